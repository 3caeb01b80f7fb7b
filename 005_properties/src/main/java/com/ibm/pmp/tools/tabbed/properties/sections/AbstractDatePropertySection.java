/*
 * Provides the base for a property section that edits one date feature of the selected model
 * elements through a single date widget and a Null Date checkbox. Subclasses supply the labels and
 * the feature access through getFeatureValue, setFeatureValue and isEqual. These exchange an
 * EPPDateFieldWrapper holding the null flag and a date string in the DATE_FORMAT message pattern.
 * createControls builds the widgets and sends every edit, Enter press or checkbox click to
 * handleTextModified. That method writes a changed wrapper to every selected element in one
 * composite command, then calls refresh to copy the stored value back. createControls has to run
 * before any other method here, since they all use its widgets.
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

public abstract class AbstractDatePropertySection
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
        Logger.getLogger(AbstractDatePropertySection.class.getName());
    
    /**
     * Held through the delegate interface, so the same code drives whichever widget createControls
     * chooses. This one widget supplies both the date and the time parts used in
     * handleTextModified.
     */
    private EPPDateDelegateInterface dateField;
    
    protected Button nullDate;
    
    protected CLabel nameLabel;
    
    protected TextChangeHelper listener;
    
    public static final int DATE = 0x20;
    public static final int LONG = 0x10000000;
    
    protected abstract void setFeatureValue(EObject eObject, EPPDateFieldWrapper dateFieldWrapper);
    
    protected abstract EPPDateFieldWrapper getFeatureValue();
    
    protected abstract String getPropertyChangeCommandName();
    
    protected abstract boolean isEqual(EPPDateFieldWrapper dateFieldWrapper);
    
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

        // The SWT DateTime based delegate is used when that class can be loaded at runtime;
        // otherwise the simple delegate is used.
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
        
        // The widget's left edge is the standard label width for the longest label, which leaves
        // room for the name label attached to its left.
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
                this.dateField.getDateField(), 
                    0, 
                    SWT.RIGHT);
        data.top = 
            new FormAttachment(
                this.dateField.getDateField(), 
                    0, 
                    SWT.CENTER);
        this.nullDate.setLayoutData(data);
        // Checking Null Date disables the date field and unchecking re-enables it; either way the
        // new flag is written at once through handleTextModified.
        this.nullDate.addListener(SWT.Selection, new Listener () {
            public void handleEvent (Event event) {
                Button widget = (Button) event.widget;
                boolean selected = widget.getSelection();

                if (selected) {
                    AbstractDatePropertySection.this.dateField.setEnabled(false);
                } else {
                    AbstractDatePropertySection.this.dateField.setEnabled(true);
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
        // The label fills from the left edge to 5 pixels before the date widget and is centred on
        // it vertically.
        data.right = new FormAttachment(this.dateField.getDateField(), -5);
        data.top = 
            new FormAttachment(
                this.dateField.getDateField(), 
                    0, 
                    SWT.CENTER);

        this.nameLabel.setLayoutData(data);
        
        // Typing in the date widget, or pressing Enter in it, reaches handleTextModified through
        // this helper.
        this.listener = 
            new TextChangeHelper() {
                
                @Override
                public void textChanged(Control control) {
                    
                    handleTextModified();
                }
           };
        this.listener.startListeningTo(this.dateField.getDateField());
        this.listener.startListeningForEnter(this.dateField.getDateField());
    }
    
    /**
     * Turns the widget state into a wrapper and writes it only when isEqual reports a difference.
     * The date string is formatted even when Null Date is checked, so the wrapper keeps the last
     * shown date next to the flag.
     */
    protected void handleTextModified(
          ) {
        
        SimpleDateFormat sdf = 
            new SimpleDateFormat(
                    Messages.getString("DATE_FORMAT")); //$NON-NLS-1$
        GregorianCalendar cal = 
            new GregorianCalendar();
        // Hours, minutes and seconds come from the date delegate itself. The month goes straight
        // into Calendar, which counts from zero, and refresh writes cal.get(Calendar.MONTH) back
        // the same way, so a delegate month of 0 means January in both directions.
        cal.set(
            this.dateField.getYear(),
            this.dateField.getMonth(),
            this.dateField.getDay(),
            this.dateField.getHours(),
            this.dateField.getMinutes(),
            this.dateField.getSeconds());
        
        // Whatever the time parts hold, the stored string contains only the fields that the
        // DATE_FORMAT pattern includes.
        String dateStr = sdf.format(
                cal.getTime());

        boolean nullSelected = 
        	this.nullDate.getSelection();
        
        final EPPDateFieldWrapper dateFieldData = 
            new EPPDateFieldWrapper(
                    nullSelected, 
                    dateStr);
        
        // Do nothing if the value hasn't changed.
        boolean equals = isEqual(dateFieldData);
        
        // Builds one command per selected element, each storing the same wrapper, and runs them
        // together as one composite command under the subclass's command name; refresh then shows
        // what was stored.
        if (!equals) {
            
            ArrayList<ICommand> commands = new ArrayList<ICommand>();
            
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
        
            this.refresh();
        }
    }
    
    /**
     * Copies the subclass's wrapper into the widgets. The date string is parsed with the trimmed
     * DATE_FORMAT pattern. A string that fails to parse is logged with the element's qualified
     * name and replaced by the null date from CommonModelUtil. Only the date part is set back into
     * the widget, and the widget is enabled only while the null flag is clear.
     */
    public void refresh() {
        
        String dateStr = null;
        
        try {
            GregorianCalendar cal =
                new GregorianCalendar();

            EPPDateFieldWrapper data = (EPPDateFieldWrapper) getFeatureValue();

            // Any exception other than ParseException, such as one from a null wrapper, skips the
            // widget updates below and is logged by the outer catch.
            dateStr = data.getDateStr();
            
            try {
                SimpleDateFormat simpleDate = 
                    new SimpleDateFormat(
                            Messages.getString("DATE_FORMAT").trim()); //$NON-NLS-1$
                        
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
            
            this.dateField.setEnabled(!data.isNullFlag());
            
            this.dateField.setDate(
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH));
            
            this.nullDate.setSelection(data.isNullFlag());
        } catch(Exception excp) {
            logger.log(
                    Level.WARNING,
                    "Error updating the [" + this.nameLabel + "] control.", //$NON-NLS-1$ //$NON-NLS-2$
                    excp);
        }
    }

    
    
    /**
     * Toggles the visibility of the three widgets; it needs createControls to have run.
     */
    public void hideControls() {
        
        this.nameLabel.setVisible(false);
        this.dateField.setVisible(false);
        this.nullDate.setVisible(false);
    }
    
    public void showControls() {
        
        this.nameLabel.setVisible(true);
        this.dateField.setVisible(true);
        this.nullDate.setVisible(true);
    }
}
