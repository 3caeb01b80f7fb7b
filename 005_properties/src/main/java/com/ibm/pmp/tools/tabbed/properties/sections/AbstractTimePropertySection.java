/*
 * Shows one time-of-day property of the selected model elements in a tabbed property sheet and
 * writes edits back as commands. createControls builds an entry-widget delegate and a name label,
 * and wires a change listener that calls handleTextModified. That method formats the entered
 * fields with the TIME_FORMAT message pattern and stops if isEqual reports no change. Otherwise it
 * runs one setFeatureValue per selected object inside a composite command and then calls refresh.
 * refresh parses the stored string with the same pattern and pushes hours, minutes and seconds
 * back into the delegate; subclasses supply feature access, labels and the command name.
 */
package com.ibm.pmp.tools.tabbed.properties.sections;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface;
import com.ibm.pmp.common.utils.widgets.EPPSimpleTimeDelegate;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.uml2.uml.NamedElement;

public abstract class AbstractTimePropertySection extends
    AbstractModelerPropertySection {

	private static Logger logger = Logger
			.getLogger(AbstractTimePropertySection.class.getName());

	/**
	 * The delegate implementation depends on whether the SWT DateTime class is present; all reads
	 * and writes of the time go through it, and it is null until createControls runs.
	 */
	private EPPDateDelegateInterface dateField;
    protected CLabel nameLabel;
	protected TextChangeHelper listener;

	public static final int TIME = 0x00000080;
	public static final int SHORT = 0x00008000;

    protected abstract void setFeatureValue(EObject object, Object value);

    protected abstract String getFeatureValue();

    protected abstract String getPropertyChangeCommandName();

    /**
     * Receives the freshly formatted text; returning true makes handleTextModified leave the model
     * untouched, so no command is created.
     */
    protected abstract boolean isEqual(String text);

    protected abstract String getPropertyNameLabel();

    /**
     * Used only to size the label column, so the entry field starts after the widest label text.
     */
    protected abstract String getMaxPropertyNameLabel();

	/**
	 * Must run before refresh or handleTextModified, since both use dateField, which is only
	 * assigned here.
	 */
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		Composite composite = getWidgetFactory()
				.createFlatFormComposite(parent);

		// Use the native SWT DateTime widget when it is available
		if (CommonModelUtil
				.isClassExists("org.eclipse.swt.widgets.DateTime")) {
			dateField = new SWTDateTimeDelegate(composite, 33589376);
		} else {
			dateField = new EPPSimpleTimeDelegate(composite);
		}

		// The field keeps its default size; its left edge sits at the standard label width for the
		// longest label, and it is 4 pixels from the top.
		FormData data = new FormData(-1, -1);
		data.left = new FormAttachment(0, getStandardLabelWidth(composite,
				new String[] { getMaxPropertyNameLabel() }));
		data.top = new FormAttachment(0, 4);
		dateField.setLayoutData(data);

		nameLabel = getWidgetFactory().createCLabel(composite, getPropertyNameLabel());
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		// The label ends 5 pixels left of the field and is vertically centred on it.
		data.right = new FormAttachment(dateField.getDateField(), -5);
		data.top = new FormAttachment(dateField.getDateField(), 0, SWT.CENTER);
		nameLabel.setLayoutData(data);

		listener = new TextChangeHelper() {
			public void textChanged(Control control) {
				handleTextModified();
			}
		};
		// Both typed changes and the Enter key go to handleTextModified, so every edit may write
		// to the model.
		listener.startListeningTo(dateField.getDateField());
		listener.startListeningForEnter(dateField.getDateField());
	}

	protected void handleTextModified() {
		SimpleDateFormat dtf = new SimpleDateFormat(Messages
				.getString("TIME_FORMAT").trim());
		// Only year through seconds are set, so the milliseconds keep the current clock value.
		GregorianCalendar date = new GregorianCalendar();
		date.set(dateField.getYear(), dateField.getMonth(), dateField.getDay(),
				dateField.getHours(), dateField.getMinutes(), dateField
						.getSeconds());

		// Kept final so each Runnable below can capture it.
		final String newText = dtf.format(date.getTime());
		boolean equals = isEqual(newText);
		if (equals) {
			return;
		} else {
			final List<ICommand> commands = new ArrayList<ICommand>();
			// Builds one command per selected object; each Runnable captures its own element, and
			// all run together as a single composite command.
			for (final Iterator it = getEObjectList().iterator(); it.hasNext();) {
				final EObject next = (EObject) it.next();
				Runnable r = new Runnable() {
					public void run() {
						setFeatureValue(next, newText);
					}
				};
				commands.add(createCommand(getPropertyChangeCommandName(), next,
						r));
			}
			executeAsCompositeCommand(getPropertyChangeCommandName(), commands);
			// Reloads the widget from the model, so it shows the value that was actually stored.
			refresh();
		}
	}

	public void refresh() {
		String dateStr = null;
		// Other failures, such as a null string reaching parse or an element that is not a
		// NamedElement in the log call, end up in the outer handler and are only logged.
		try {
			GregorianCalendar calendar = new GregorianCalendar();
			dateStr = getFeatureValue();
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(Messages.getString(
						"TIME_FORMAT").trim());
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
								.append(this.getPropertyNameLabel()).append(
										"].").toString(), e);

				// An unparsable stored value is shown as the time part of
				// CommonModelUtil.getNullDate.
				calendar.setTime(CommonModelUtil.getNullDate());
			}
			// Only the time-of-day fields are pushed; any date part of the parsed value is
			// ignored.
			dateField.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar
					.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
		} catch (Exception e) {
			// Log the error.
			logger.log(Level.WARNING, new StringBuilder().append(
					"Error updating the [").append(nameLabel).append(
					"] control.").toString(), e);
		}
	}

	/**
	 * Toggles the label and the field together, so they never show apart.
	 */
	public void hideControls() {
		nameLabel.setVisible(false);
		dateField.setVisible(false);
	}

	public void showControls() {
		nameLabel.setVisible(true);
		dateField.setVisible(true);
	}

}
