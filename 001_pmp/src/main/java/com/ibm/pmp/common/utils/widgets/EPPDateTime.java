package com.ibm.pmp.common.utils.widgets;

import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;
import java.text.DateFormat;
import java.text.DateFormat.Field;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * EPPDateTime provides a numeric bean style of using base SWT Text widgets to
 * allow mouse control of changing dates and times from the UI.
 */
public class EPPDateTime extends EPPComposite implements Runnable, DisposeListener, MouseListener {

	private static final String copyright = "Licensed materials - Property of Example Corp. (C) Copyright Example Corp. All Rights Reserved."; //$NON-NLS-1$

	/** 300 ms initial trigger */
	private static final int INITIAL_DELAY_PERIOD_MILLIS = 300;

	/**
	 * Approximately 16 increments per second<br>
	 * (For rapid incrementing or decrementing of values)
	 */
	private static final int REPEAT_PERIOD_MILLIS = 60;

	/**
	 * Step added to the chosen calendar field on each tick; mouseDown picks the sign from
	 * whichever arrow was pressed.
	 */
	private static final int INCREMENT = +1;

	private static final int DECREMENT = -1;

	private Display display;

	private Text textField;

	private Calendar calendar;

	private DateFormat dateFormat;

	private Composite buttonComposite;

	private Button incrementButton;

	private Button decrementButton;

	private Timer timer;

	private TimerTask timerTask;

	private int updateValue = 0;

	/**
	 * Field selected when the widget is built. When it is null, after setCalendar() or a time-zone
	 * pick, run() only redraws without changing the date.
	 */
	private Field formatField = DateFormat.Field.SECOND;

	private int calendarField = Calendar.SECOND;

	private EPPValueChangeEvent vce;
	
	private boolean isValid = true;

	/**
	 * Construct an EPPDateTime initialized with the current date and time.
	 * 
	 * @param parent The composite this is contained within.
	 */
	public EPPDateTime(Composite parent) {
		this(parent, (Calendar) null);
	}

	/**
	 * @param parent
	 * @param initial
	 *            If initial if not null, will be used as the calendar to start
	 *            using. If null, a calendar with the current date and time
	 *            is used.
	 */
	public EPPDateTime(Composite parent, Calendar initial) {
		super(parent, SWT.BORDER);
		// Listens for disposal of this widget to stop the timer. isValid then keeps later runs from
		// touching the disposed text field.
		addDisposeListener(this);
		if (initial != null) {
			// The given Calendar is used as is, so arrow clicks change the caller's instance.
			calendar = initial;
		} else {
			calendar = Calendar.getInstance();
		}
		dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);

		display = getDisplay();

		// Set up the Layout
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;

		// Calls the superclass because this class's setLayout() ignores every layout.
		super.setLayout(gridLayout);

		// Set up the Text Field
		textField = new Text(this, SWT.CENTER | SWT.SINGLE);
		// Read-only text. The user only selects part of the formatted date, and that selection
		// decides which field the arrows change.
		textField.setEditable(false);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.horizontalSpan = 1;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = SWT.CENTER;
		textField.setLayoutData(gridData);
		String dateText = dateFormat.format(calendar.getTime());
		textField.setText(dateText);
		selectField(formatField);

		// Set up the button composite
		buttonComposite = new Composite(this, SWT.NONE);
		RowLayout rowLayout = new RowLayout();
		rowLayout.fill = true;
		rowLayout.wrap = false;
		rowLayout.pack = false;
		rowLayout.justify = false;
		rowLayout.type = SWT.VERTICAL;
		rowLayout.marginLeft = 0;
		rowLayout.marginTop = 0;
		rowLayout.marginRight = 0;
		rowLayout.marginBottom = 0;
		rowLayout.spacing = 0;
		buttonComposite.setLayout(rowLayout);
		gridData = new GridData();
		gridData.horizontalAlignment = SWT.CENTER;
		gridData.verticalAlignment = SWT.CENTER;
		buttonComposite.setLayoutData(gridData);

		// Set up the buttons
		incrementButton = new Button(buttonComposite, SWT.ARROW | SWT.UP);
		incrementButton.addMouseListener(this);
		Point buttonExtent = incrementButton.computeSize(-1, -1, false);
		// Each arrow gets half its natural height so the pair stacks to about one button's height;
		// a natural 20 px arrow gives two 10 px buttons.
		RowData rowData = new RowData(buttonExtent.x, buttonExtent.y / 2);
		incrementButton.setLayoutData(rowData);

		decrementButton = new Button(buttonComposite, SWT.ARROW | SWT.DOWN);
		decrementButton.addMouseListener(this);
		rowData = new RowData(buttonExtent.x, buttonExtent.y / 2);
		decrementButton.setLayoutData(rowData);

		// Set up the common Event to Notify on value changes
		vce = new EPPValueChangeEvent(this, 1447249153);
		
		// Set up the timer operation for updating in response to button presses
		timer = new Timer();
	}

	/**
	 * There is no support for user-specific layout; this method does nothing.
	 * 
	 * @param l
	 */
	public void setLayout(Layout l) {
	// Do nothing
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.widgets.Composite#computeSize(int, int, boolean)
	 */
	public Point computeSize(int wHint, int hHint, boolean changed) {
		// Width is the text width plus two space widths plus the arrow column. A hint replaces
		// that dimension, and twice the border width is added either way. For example, text 180,
		// space 4, arrows 16 and border 1 give 180 + 8 + 16 + 2 = 206.
		String s = dateFormat.format(calendar.getTime());
		GC gc = new GC(this);
		Point textExtent = gc.stringExtent(s);
		// Pad with 2 spaces.
		int spacer = gc.stringExtent(" ").x; //$NON-NLS-1$
		gc.dispose();
		Point buttonExtent = buttonComposite.computeSize(-1, -1, false);
		int width = buttonExtent.x + textExtent.x + (2 * spacer);
		int height = Math.max(buttonExtent.y, textExtent.y);
		int borderWidthX2 = 2 * getBorderWidth(); // Width Specified as single.
		if (wHint != SWT.DEFAULT) {
			width = wHint;
		}
		if (hHint != SWT.DEFAULT) {
			height = hHint;
		}
		return new Point(width + borderWidthX2, height + borderWidthX2);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.events.DisposeListener#widgetDisposed(org.eclipse.swt.events.DisposeEvent)
	 */
	public void widgetDisposed(DisposeEvent de) {
		isValid = false;
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.events.MouseListener#mouseDoubleClick(org.eclipse.swt.events.MouseEvent)
	 */
	public void mouseDoubleClick(MouseEvent me) {
	// Do Nothing
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.events.MouseListener#mouseDown(org.eclipse.swt.events.MouseEvent)
	 */
	public void mouseDown(MouseEvent me) {
		// Maps the selected text run to a Calendar field and starts repeating after 300 ms, then
		// every 60 ms. With no selection or a time-zone selection, nothing is scheduled, and
		// mouseUp's single run() only redraws.
		if (calendar != null) {
			formatField = this.getField();
			if (formatField == DateFormat.Field.TIME_ZONE) {
				formatField = null;
				calendarField = -1;
			} else if (formatField != null) {
				// getCalendarField() reports -1 for both one-based hour fields, which
				// Calendar.add() would reject, so both are stepped through Calendar.HOUR.
				if (formatField == DateFormat.Field.HOUR1 || formatField == DateFormat.Field.HOUR_OF_DAY1) {
					calendarField = Calendar.HOUR;
				} else {
					calendarField = formatField.getCalendarField();
				}
				if (me.getSource() == incrementButton) {
					updateValue = INCREMENT;
				} else {
					updateValue = DECREMENT;
				}
				timerTask = new EPPCallbackTimerTask(display, this);
				timer.schedule(timerTask, INITIAL_DELAY_PERIOD_MILLIS, REPEAT_PERIOD_MILLIS);
			} else {
				calendarField = -1;
			}
		} else {
			if(isValid) {
				textField.setText(""); //$NON-NLS-1$
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.events.MouseListener#mouseUp(org.eclipse.swt.events.MouseEvent)
	 */
	public void mouseUp(MouseEvent me) {
		// Cancels first, then runs once, so a click shorter than the initial delay changes the
		// value by exactly one step. A long press adds this step after the repeats.
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		this.run();
		textField.setFocus();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// Called on the display thread by the timer task, by mouseUp() and through setCalendar().
		// Each call with a field set moves the calendar one step, reformats the text, reselects
		// the field and notifies listeners. isValid guards only the text field.
		if (calendar != null) {
			if (formatField != null) {
				// Calendar.add carries into larger fields; stepping seconds up from 59 gives 0 and
				// adds a minute.
				calendar.add(calendarField, updateValue);
				if(isValid) {
					textField.setText(dateFormat.format(calendar.getTime()));
					selectField(formatField);
				}
				fireValueChangeEvent(vce);
			} else {
				if(isValid) {
					textField.setText(dateFormat.format(calendar.getTime()));
				}
			}
		} else {
			if(isValid) {
				textField.setText(""); //$NON-NLS-1$
			}
		}
	}

	/**
	 * @param newCalendar
	 */
	public void setCalendar(Calendar newCalendar) {
		// Clearing the field makes the queued run() redraw the new date instead of stepping it. A
		// null calendar blanks the text.
		calendar = newCalendar;
		formatField = null;
		display.asyncExec(this);
	}

	/**
	 * @return The current calendar
	 */
	public Calendar getCalendar() {
		return calendar;
	}

	/**
	 * Returns the DateFormat field at the selection start, or null when nothing is selected or
	 * that character carries no field attribute.
	 */
	private Field getField() {
		Point selection = textField.getSelection();

		int start = selection.x;
		int end = selection.y;

		if (start != end) {
			AttributedCharacterIterator iterator = dateFormat.formatToCharacterIterator(calendar.getTime());
			Field returnField = null;
			DateFormat.Field field = null;
			for (char c = iterator.first(), i = 0; c != CharacterIterator.DONE; c = iterator.next(), ++i) {
				if (i == start) {
					Map attrs = iterator.getAttributes();
					for (Iterator iter = attrs.values().iterator(); iter.hasNext();) {
						Object obj = iter.next();
						if (obj instanceof DateFormat.Field) {
							field = (Field) obj;
							break;
						}
					}
					returnField = field;
					break;
				}
			}
			return returnField;
		} else {
			return null;
		}
	}

	/**
	 * Selects the given field's run in the text, but only if the run lies within the text's
	 * current length.
	 */
	private void selectField(Field field) {
		final int length = textField.getCharCount();
		AttributedCharacterIterator iterator = dateFormat.formatToCharacterIterator(calendar.getTime());
		iterator.first();
		Map attrs = null;
		while (iterator.next() != CharacterIterator.DONE) {
			attrs = iterator.getAttributes();
			if (attrs != null && attrs.containsKey(field)) {
				int start = iterator.getRunStart(field);
				int end = iterator.getRunLimit(field);
				if (start != -1 && end != -1 && start <= length && end <= length) {
					textField.setSelection(start, end);
				}
				break;
			}
		}
	}

	/**
	 * This starts a Shell with the EPPDateTime stretched to fill it and shows
	 * the current time and date.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());
		shell.setSize(250, 50);
		shell.setText("CalendarSpinner"); //$NON-NLS-1$
		new EPPDateTime(shell);
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}
}
