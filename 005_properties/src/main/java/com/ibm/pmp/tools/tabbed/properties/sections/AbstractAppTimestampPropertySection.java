/*
 * Provides the base for a property section that edits one timestamp feature of the selected model
 * elements through a date widget, a time widget and two exclusive flags, Null Date and Deploy
 * Time. Subclasses supply the labels and the feature access through getFeatureValue,
 * setFeatureValue and isEqual, which all exchange an EPPDateFieldWrapper. createControls builds
 * and lays out the widgets and routes every edit, Enter press or checkbox click to
 * handleTextModified. That method formats the widgets into a wrapper and, if it differs from the
 * model, writes it to every selected element in one composite command. refresh runs the other way,
 * reading the wrapper back into the widgets, and it and the other methods need createControls to
 * have run first.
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

public abstract class AbstractAppTimestampPropertySection
    extends AbstractModelerPropertySection {
    
    private static final String copyright = 
        "Licensed materials - Property of Example Corp  " + //$NON-NLS-1$
        "5655-FIN " +//$NON-NLS-1$
        "5724-D96 " +//$NON-NLS-1$
        " (C) Copyright Example Corp. 2005,2011 " +//$NON-NLS-1$
        " All Rights Reserved. US Government Users Restricted " +//$NON-NLS-1$
        "Rights - Use, duplication or disclosure restricted by GSA " +//$NON-NLS-1$
        "ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    private static Logger logger =
        Logger.getLogger(AbstractAppTimestampPropertySection.class.getName());
    
    /**
     * Date and time widgets are held through the delegate interface, so the rest of the class
     * works the same whichever widget implementation createControls picks.
     */
    private EPPDateDelegateInterface dateField;
    private EPPDateDelegateInterface timeField;
    
    /**
     * The listeners on these two checkboxes leave at most one of them selected, and while either
     * one is selected the date widget is disabled.
     */
    protected Button nullDate;
    protected Button deployDate;
    
    protected CLabel nameLabel;
    
    protected TextChangeHelper listener;
    
    public static final int DATE = 0x20;
    public static final int TIME = 0x80;
    public static final int LONG = 0x10000000;
    
    protected abstract void setFeatureValue(EObject eObject, EPPDateFieldWrapper dateFieldWrapper);
    
    protected abstract EPPDateFieldWrapper getFeatureValue();
    
    protected abstract String getPropertyChangeCommandName();
    
    protected abstract boolean isEqual(EPPDateFieldWrapper dateFieldWrapper);
    
    /**
     * Returns no tooltip by default, so createControls sets none; a subclass that returns text
     * gets it on the name label.
     */
    public String getToolTipText() {
        return null; 
    }

    protected abstract String getPropertyNameLabel();

    protected abstract String getMaxPropertyNameLabel();
    
    @Override
    public void createControls(
            Composite parent,
            TabbedPropertySheetPage tabbedPropertySheetPage) {
        
        super.createControls(
                parent,
                tabbedPropertySheetPage);
        
        Composite composite = 
            getWidgetFactory().createFlatFormComposite(
                    parent);

        // Uses the SWT DateTime based delegate when that class can be loaded at runtime and the
        // simple delegate otherwise; the same check is repeated for the time field below.
        if (CommonModelUtil.isClassExists("org.eclipse.swt.widgets.DateTime")) { //$NON-NLS-1$
            this.dateField = 
                new SWTDateTimeDelegate(
                        composite, 
                        301991968);
        } else {
            this.dateField = 
                new EPPSimpleDateDelegate(
                        composite);
        }
        FormData data = 
            new FormData(
                    -1,    // width
                    -1); // height
        
        // The widget starts at the standard label width computed for the longest label text, so
        // the name label attached to its left has room, and it sits 4 pixels from the top.
        data.left = 
            new FormAttachment(
                    0, 
                    getStandardLabelWidth(
                            composite, 
                            new String[] {
                                getMaxPropertyNameLabel()}));
        data.top = 
            new FormAttachment(
                    0, 
                    4);
        this.dateField.setLayoutData(data);
        this.dateField.setEnabled(true);
        
        if (CommonModelUtil.isClassExists("org.eclipse.swt.widgets.DateTime")) { //$NON-NLS-1$
            this.timeField = 
                new SWTDateTimeDelegate(
                        composite, 
                        301992064);
        } else {
            this.timeField = 
                new EPPSimpleDateDelegate(
                        composite);
        }
        data = 
            new FormData(
                    -1,    // width
                    -1); // height
        
        // The time field sits at the right edge of the date field and is centred on it vertically;
        // the two checkboxes then chain to the right in the same way.
        data.left = 
            new FormAttachment(
                    this.dateField.getDateField(), 
                    0, 
                    SWT.RIGHT);
        data.top = 
            new FormAttachment(
                this.dateField.getDateField(), 
                    0, 
                    SWT.CENTER);
        this.timeField.setLayoutData(data);
        this.timeField.setEnabled(true);
        
        this.nullDate = 
            getWidgetFactory().createButton(
                    composite, 
                    "Null Date", //$NON-NLS-1$
                    SWT.CHECK);
        data = 
            new FormData(
                    -1,    // width
                    -1); // height
        
        data.left = 
            new FormAttachment(
                this.timeField.getDateField(), 
                    0, 
                    SWT.RIGHT);
        data.top = 
            new FormAttachment(
                this.timeField.getDateField(), 
                    0, 
                    SWT.CENTER);
        this.nullDate.setLayoutData(data);
        // Checking Null Date disables the date field and clears Deploy Time, so clicks never leave
        // both flags set; unchecking re-enables the date field. The time field is not touched here
        // and only follows the flags in refresh.
        this.nullDate.addListener(SWT.Selection, new Listener () {
            public void handleEvent (Event event) {
                Button widget = (Button) event.widget;
                boolean selected = widget.getSelection();

                if (selected) {
                    AbstractAppTimestampPropertySection.this.dateField.setEnabled(false);
                    AbstractAppTimestampPropertySection.this.deployDate.setSelection(false);
                } else {
                    AbstractAppTimestampPropertySection.this.dateField.setEnabled(true);
                }

                // Ensure the property is updated AFTER the uncheck of
                // Deploy date.
                handleTextModified();
            }
        });

        this.deployDate = 
            getWidgetFactory().createButton(
                    composite, 
                    "Deploy Time", //$NON-NLS-1$
                    SWT.CHECK);
        data = 
            new FormData(
                    -1,    // width
                    -1); // height
        
        data.left = 
            new FormAttachment(
                this.nullDate, 
                    0, 
                    SWT.RIGHT);
        data.top = 
            new FormAttachment(
                this.nullDate, 
                    0, 
                    SWT.CENTER);
        this.deployDate.setLayoutData(data);
        // Mirror of the Null Date listener with the roles swapped: selecting Deploy Time disables
        // the date field and clears Null Date.
        this.deployDate.addListener(SWT.Selection, new Listener () {
            public void handleEvent (Event event) {
                Button widget = (Button) event.widget;
                boolean selected = widget.getSelection();

                if (selected) {
                    AbstractAppTimestampPropertySection.this.dateField.setEnabled(false);
                    AbstractAppTimestampPropertySection.this.nullDate.setSelection(false);
                } else {
                    AbstractAppTimestampPropertySection.this.dateField.setEnabled(true);
                }

                handleTextModified();
            }
        });

        this.nameLabel = 
            getWidgetFactory().createCLabel (
                composite, 
                getPropertyNameLabel());
        
        data = new FormData();
        data.left = new FormAttachment(0, 0);
        // The label runs from the left edge to 5 pixels before the date widget and is centred on
        // it vertically.
        data.right = new FormAttachment(this.dateField.getDateField(), -5);
        data.top = 
            new FormAttachment(
                this.dateField.getDateField(), 
                    0, 
                    SWT.CENTER);

        this.nameLabel.setLayoutData(data);
        
        if (getToolTipText() != null) {
            this.nameLabel.setToolTipText(
                getToolTipText());
        }
        
        // Text edits in either field reach handleTextModified through this helper, and so do Enter
        // presses registered by startListeningForEnter.
        this.listener = 
            new TextChangeHelper() {
                
                @Override
                public void textChanged(Control control) {
                    
                    handleTextModified();
                }
           };
        this.listener.startListeningTo(this.dateField.getDateField());
        this.listener.startListeningForEnter(this.dateField.getDateField());
        
        this.listener.startListeningTo(this.timeField.getDateField());
        this.listener.startListeningForEnter(this.timeField.getDateField());
    }
    
    /**
     * Builds the wrapper from the current widget state and writes it only when isEqual says the
     * model holds something different. The date string is always computed from the widgets, even
     * when a flag is set, so the stored wrapper carries both the flags and the last shown date.
     */
    protected void handleTextModified(
          ) {
        
        SimpleDateFormat sdf = 
            new SimpleDateFormat(
                    Messages.getString("DATE_TIME_FORMAT")); //$NON-NLS-1$
        GregorianCalendar cal = 
            new GregorianCalendar();
        // Calendar months are zero-based, so the delegate's getMonth must be zero-based too.
        // refresh writes cal.get(Calendar.MONTH) back into the delegate, which keeps the two in
        // step: a value of 0 is January on both sides.
        cal.set(
            this.dateField.getYear(),
            this.dateField.getMonth(),
            this.dateField.getDay(),
            this.timeField.getHours(),
            this.timeField.getMinutes(),
            this.timeField.getSeconds());
        // A new GregorianCalendar holds the current time, and set with six fields leaves its
        // milliseconds untouched; clearing them makes the same widget values always give the same
        // instant.
        cal.set(Calendar.MILLISECOND, 0);
        
        final EPPDateFieldWrapper dateFieldData = 
            new EPPDateFieldWrapper(this.deployDate.getSelection(), this.nullDate.getSelection(), sdf.format(cal.getTime()));
        
        // Do nothing if the value hasn't changed.
        boolean equals = isEqual(dateFieldData);
        
        // Only a difference leads on to the commands and the refresh below; when the values are
        // equal, the widgets keep the user's input as it is.
        if (!equals) {
            
            ArrayList<ICommand> commands = new ArrayList<ICommand>();
            
            // Builds one command per selected element, each running setFeatureValue with the same
            // wrapper. Running them as one composite command under the same name groups the change
            // to all selected elements into a single operation.
            for (final Iterator it = getEObjectList().iterator(); it.hasNext();) {
                final EObject next = (EObject)it.next();
                    
                commands.add(createCommand(
                        getPropertyChangeCommandName(),
                        next,
                        new Runnable() {
                            public void run() {
                                setFeatureValue(next, dateFieldData);
                            }
                        }));
            }
            
            executeAsCompositeCommand(
                getPropertyChangeCommandName(), 
                commands);
        
            // Re-reads the stored value, so the widgets and the checkbox enablement reflect what
            // the subclass wrote.
            this.refresh();
        }
    }
    
    /**
     * Copies the subclass's wrapper into the widgets. A null date string shows the null calendar
     * from CommonModelUtil. A string that fails to parse with DATE_TIME_FORMAT is logged with the
     * element's qualified name and shown as the null date instead. Both fields are disabled while
     * either flag is set. Any other exception, such as one from a null wrapper, is logged and
     * leaves the remaining widgets unchanged.
     */
    public void refresh() {
        
        String dateStr = null;
        
        try {
            GregorianCalendar cal =
                new GregorianCalendar();

            EPPDateFieldWrapper data = (EPPDateFieldWrapper) getFeatureValue();

            if (data.getDateStr() == null) {
                cal = CommonModelUtil.getNullCalendar();                
                this.dateField.setDate(
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH));
                this.timeField.setTime(
                        cal.get(Calendar.HOUR_OF_DAY),
                        cal.get(Calendar.MINUTE),
                        cal.get(Calendar.SECOND));
            } else {
                // Both the stored string and the format pattern are trimmed before parsing, so
                // surrounding spaces do not cause a parse failure.
                dateStr = data.getDateStr().trim();
                
                try {
                    SimpleDateFormat simpleDate = 
                        new SimpleDateFormat(
                                Messages.getString("DATE_TIME_FORMAT").trim()); //$NON-NLS-1$
                        
                    Date aDate = simpleDate.parse(
                            dateStr);
                    cal.setTime(aDate);
                } catch (ParseException excp) {
                    logger.log(
                            Level.WARNING,
                            "Error parsing the date string[" +//$NON-NLS-1$
                            dateStr + 
                            "] for [" +//$NON-NLS-1$
                            ((NamedElement) getEObject()).getQualifiedName() + 
                            "] [" +//$NON-NLS-1$
                            getPropertyNameLabel() + 
                            "].", //$NON-NLS-1$
                            excp);
                    cal.setTime(
                            CommonModelUtil.getNullDate());
                }
            
                this.dateField.setDate(
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));
                this.timeField.setTime(
                        cal.get(Calendar.HOUR_OF_DAY),
                        cal.get(Calendar.MINUTE),
                        cal.get(Calendar.SECOND));
            }
            this.nullDate.setSelection(data.isNullFlag());
            this.deployDate.setSelection(data.isDeployFlag());
            this.dateField.setEnabled(!data.isNullFlag() && !data.isDeployFlag());
            this.timeField.setEnabled(!data.isNullFlag() && !data.isDeployFlag());
        } catch(Exception excp) {
            logger.log(
                    Level.WARNING,
                    "Error updating the [" + this.nameLabel + "] control.", //$NON-NLS-1$ //$NON-NLS-2$
                    excp);
        }
    }
    
    /**
     * Toggles the visibility of all five widgets. It assumes createControls has already run,
     * because until then the fields are null.
     */
    public void hideControls() {
        
        this.nameLabel.setVisible(false);
        this.dateField.setVisible(false);
        this.timeField.setVisible(false);
        this.nullDate.setVisible(false);
        this.deployDate.setVisible(false);
    }
    
    public void showControls() {
        
        this.nameLabel.setVisible(true);
        this.dateField.setVisible(true);
        this.timeField.setVisible(true);
        this.nullDate.setVisible(true);
        this.deployDate.setVisible(true);
    }
}
