/*
 * Shows a full date-and-time property that may also be marked null, and writes edits back as
 * commands. Values pass to and from subclasses as an EPPDateFieldWrapper, which pairs a null flag
 * with a string in the DATE_TIME_FORMAT pattern. A "Null Date" check box next to the field
 * disables entry while it is checked. Toggling the box triggers the same update path as editing
 * the field. refresh either shows CommonModelUtil.getNullCalendar with the box checked when no
 * string is stored, or parses the stored string and applies its flag to both the field and the
 * box.
 */
package com.ibm.pmp.tools.tabbed.properties.sections;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.EPPDateFieldWrapper;
import com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface;
import com.ibm.pmp.common.utils.widgets.EPPSimpleDateDelegate;
import com.ibm.pmp.common.utils.widgets.SWTDateTimeDelegate;
import com.ibm.pmp.tools.tabbed.properties.TextChangeHelper;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.uml2.uml.NamedElement;

public abstract class AbstractTimestampPropertySection extends
		AbstractModelerPropertySection {

	private static Logger logger = Logger
			.getLogger(AbstractTimestampPropertySection.class.getName());

	/**
	 * The delegate is chosen in createControls by whether the SWT DateTime class exists; it is
	 * null before that.
	 */
	private EPPDateDelegateInterface dateField;
	/**
	 * Its selection becomes the null flag written to the model, and refresh sets it from the
	 * stored value.
	 */
	protected Button nullDate;
    protected CLabel nameLabel;
	protected TextChangeHelper listener;

	public static final int DATE = 0x00000020;
	public static final int LONG = 0x10000000;

    protected abstract void setFeatureValue(EObject object, EPPDateFieldWrapper dateFieldData);

    protected abstract EPPDateFieldWrapper getFeatureValue();

    protected abstract String getPropertyChangeCommandName();

    /**
     * Returning true stops handleTextModified before any command is built.
     */
    protected abstract boolean isEqual(EPPDateFieldWrapper next);

    protected abstract String getPropertyNameLabel();

    protected abstract String getMaxPropertyNameLabel();

	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		Composite composite = getWidgetFactory()
				.createFlatFormComposite(parent);

		// Use the native SWT DateTime widget when it is available
		if (CommonModelUtil
				.isClassExists("org.eclipse.swt.widgets.DateTime")) {
			dateField = new SWTDateTimeDelegate(composite, 301991968);
		} else {
			dateField = new EPPSimpleDateDelegate(composite);
		}

		FormData data = new FormData(-1, -1);
		data.left = new FormAttachment(0, getStandardLabelWidth(composite,
				new String[] { getMaxPropertyNameLabel() }));
		data.top = new FormAttachment(0, 4);
		dateField.setLayoutData(data);
		// Starts enabled; the check box handler and refresh change this afterwards.
		dateField.setEnabled(true);

		nullDate = getWidgetFactory().createButton(composite, "Null Date",
				SWT.CHECK);
		data = new FormData(-1, -1);
		// The check box sits directly right of the field and is vertically centred on it.
		data.left = new FormAttachment(dateField.getDateField(), 0, SWT.RIGHT);
		data.top = new FormAttachment(dateField.getDateField(), 0, SWT.CENTER);
		nullDate.setLayoutData(data);
		// The check box disables the field while checked, then calls handleTextModified, so the
		// flag is written at once even though the date text did not change.
		nullDate.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				Button button = (Button) e.widget;
				boolean checked = button.getSelection();
				if (checked) {
					dateField.setEnabled(false);
				} else {
					dateField.setEnabled(true);
				}
				handleTextModified();
			}
		});

		nameLabel = getWidgetFactory().createCLabel(composite, getPropertyNameLabel());
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(dateField.getDateField(), -5);
		data.top = new FormAttachment(dateField.getDateField(), 0, SWT.CENTER);
		nameLabel.setLayoutData(data);

		listener = new TextChangeHelper() {
			public void textChanged(Control control) {
				handleTextModified();
			}
		};
		listener.startListeningTo(dateField.getDateField());
		listener.startListeningForEnter(dateField.getDateField());
	}

	protected void handleTextModified() {
		SimpleDateFormat dtf = new SimpleDateFormat(Messages
				.getString("DATE_TIME_FORMAT"));
		GregorianCalendar date = new GregorianCalendar();
		date.set(dateField.getYear(), dateField.getMonth(), dateField.getDay(),
				dateField.getHours(), dateField.getMinutes(), dateField
						.getSeconds());
		// Milliseconds are cleared so the calendar holds only the six entered fields, not the
		// current clock's milliseconds.
		date.set(Calendar.MILLISECOND, 0);

		String theText = dtf.format(date.getTime());
		nullDate.getSelection();
		// The wrapper pairs the check box state with the formatted date. With the box checked, the
		// text is still whatever the disabled field shows, so a checked box with a shown date is
		// stored as the pair (true, that date).
		final EPPDateFieldWrapper dateFieldData = new EPPDateFieldWrapper(
				nullDate.getSelection(), dtf.format(date.getTime()));

		boolean equals = isEqual(dateFieldData);
		if (equals) {
			return;
		} else {
			final List<ICommand> commands = new ArrayList<ICommand>();
			// One command per selected object, each capturing its own element, runs as a single
			// composite command.
			for (final Iterator it = getEObjectList().iterator(); it.hasNext();) {
				final EObject next = (EObject) it.next();
				Runnable r = new Runnable() {
					public void run() {
						setFeatureValue(next, dateFieldData);
					}
				};
				commands.add(createCommand(getPropertyChangeCommandName(), next,
						r));
			}
			executeAsCompositeCommand(getPropertyChangeCommandName(), commands);
			// Re-reads the model so the field, its enabled state and the check box match what was
			// stored.
			refresh();
		}
	}

	public void refresh() {
		String dateStr = null;
		// Failures outside the parse, such as getFeatureValue returning null, are caught below and
		// only logged.
		try {
			GregorianCalendar calendar = new GregorianCalendar();
			EPPDateFieldWrapper eppDateFieldWrapper = getFeatureValue();
			// No stored string means a null date: the field is disabled, filled from
			// CommonModelUtil.getNullCalendar, and the box is checked.
			if (eppDateFieldWrapper.getDateStr() == null) {
				dateField.setEnabled(false);
				GregorianCalendar nullCalendar = CommonModelUtil.getNullCalendar();

				dateField.setDate(nullCalendar.get(Calendar.YEAR), nullCalendar
						.get(Calendar.MONTH), nullCalendar
						.get(Calendar.DAY_OF_MONTH));
				dateField.setTime(nullCalendar.get(Calendar.HOUR_OF_DAY),
						nullCalendar.get(Calendar.MINUTE), nullCalendar
								.get(Calendar.SECOND));
				nullDate.setSelection(true);

			} else {
				// The stored string and the pattern are both trimmed before parsing, so
				// surrounding spaces do not cause a ParseException.
				dateStr = eppDateFieldWrapper.getDateStr().trim();
				try {
					SimpleDateFormat sdf = new SimpleDateFormat(Messages
							.getString("DATE_TIME_FORMAT").trim());
					Date date = sdf.parse(dateStr);
					calendar.setTime(date);
				} catch (ParseException e) {
					// Log the error.
					logger.log(Level.WARNING,
							new StringBuilder().append(
									"Error parsing the date string[").append(
									dateStr).append("] for [").append(
									((NamedElement) getEObject())
											.getQualifiedName()).append("] [")
									.append(this.getPropertyNameLabel())
									.append("].").toString(), e);
					// An unparsable value is shown as CommonModelUtil.getNullDate, but the stored
					// null flag is still applied below.
					calendar.setTime(CommonModelUtil.getNullDate());
				}
				// A stored value whose null flag is set shows its date greyed out with the box
				// checked.
				dateField.setEnabled(!eppDateFieldWrapper.isNullFlag());
				dateField.setDate(calendar.get(Calendar.YEAR), calendar
						.get(Calendar.MONTH), calendar
						.get(Calendar.DAY_OF_MONTH));
				dateField.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar
						.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
				nullDate.setSelection(eppDateFieldWrapper.isNullFlag());
			}
		} catch (Exception e) {
			// Log the error.
			logger.log(Level.WARNING, new StringBuilder().append(
					"Error updating the [").append(nameLabel).append(
					"] control.").toString(), e);
		}

	}

	/**
	 * Hides the check box along with the label and field, so the section disappears as one unit.
	 */
	public void hideControls() {
		nameLabel.setVisible(false);
		dateField.setVisible(false);
		nullDate.setVisible(false);
	}

	public void showControls() {
		nameLabel.setVisible(true);
		dateField.setVisible(true);
		nullDate.setVisible(true);
	}

}
