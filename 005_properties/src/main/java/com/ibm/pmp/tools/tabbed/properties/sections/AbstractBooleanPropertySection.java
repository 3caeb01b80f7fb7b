/*
 * Provides the base for a property section that edits one boolean feature of the selected model
 * elements with a single checkbox beside a name label. Clicking the box calls
 * handleCheckBoxModified, which compares the selection with getFeatureValue. On a change it writes
 * a Boolean to every selected element through setFeatureValue in one composite command. Model
 * notifications arrive in update and schedule refresh, which sets the box from getFeatureValue.
 */
package com.ibm.pmp.tools.tabbed.properties.sections;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public abstract class AbstractBooleanPropertySection
    extends AbstractModelerPropertySection {
    
    private static final String copyright = 
        "Licensed materials - Property of Example Corp  " + //$NON-NLS-1$
        "5655-FIN " +//$NON-NLS-1$
        "5724-D96 " +//$NON-NLS-1$
        " (C) Copyright Example Corp. 2005,2011 " +//$NON-NLS-1$
        " All Rights Reserved. US Government Users Restricted " +//$NON-NLS-1$
        "Rights - Use, duplication or disclosure restricted by GSA " +//$NON-NLS-1$
        "ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    
    protected Button checkBox;
    protected CLabel nameLabel;

    protected abstract void setFeatureValue(EObject eObject, Object value);
    
    protected abstract String getPropertyChangeCommandName();
    
    public void createControls(
            Composite parent,
            TabbedPropertySheetPage aTabbedPropertySheetPage) {
        
        super.createControls(
                parent,
                aTabbedPropertySheetPage);
        
        Composite composite = 
            getWidgetFactory().createFlatFormComposite(
                    parent);
            
        // The checkbox has no text of its own; its caption is the separate name label placed to
        // its left.
        this.checkBox = getWidgetFactory().createButton(
                composite, 
                null, 
                SWT.CHECK);

        this.checkBox.setEnabled(true);
        
        FormData data = 
            new FormData();
        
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
        this.checkBox.setLayoutData(data);
            
        this.nameLabel = getWidgetFactory().createCLabel (
                composite, 
                getPropertyNameLabel());
        
        data = new FormData();
        data.left = new FormAttachment(0, 0);
        data.right = new FormAttachment(this.checkBox, -5);
        data.top = 
            new FormAttachment(
                this.checkBox, 
                    0, 
                    SWT.CENTER);

        this.nameLabel.setLayoutData(data);
        
        this.checkBox.addSelectionListener(
            new SelectionAdapter() {
            
                public void widgetSelected(SelectionEvent e) {
                
                    handleCheckBoxModified();
                }
            });
    }
    
    public void aboutToBeShown() {
        
        super.aboutToBeShown();
    }
    
    /**
     * The refresh is posted through postUpdateRequest rather than run here. The runnable checks
     * again for disposal and for a deleted notifier, because either can change between posting and
     * running.
     */
    public void update(
            Notification notification, 
            EObject element) {
            
        if (!isDisposed()) {
            
            postUpdateRequest(
                new Runnable() {
                    
                    public void run() {
                        
                        if (!AbstractBooleanPropertySection.this.isDisposed() && !AbstractBooleanPropertySection.this.isNotifierDeleted(notification)) {
                                
                            AbstractBooleanPropertySection.this.refresh();
                        }
                    }
               });
        }
    }
    
    /**
     * Compares the new selection with the model first. Only a real change builds one command per
     * selected element, each storing the same Boolean, runs them together and then refreshes.
     */
    protected void handleCheckBoxModified(
          ) {
        
        final boolean selected = this.checkBox.getSelection();
        
        boolean equals = isEqual(selected);
        
        if (!equals) {
        
            final Object value = new Boolean(selected);
            ArrayList commands = new ArrayList();
            
            for (final Iterator it = getEObjectList().iterator(); it.hasNext();) {
                final EObject next = (EObject)it.next();
                    
                commands.add(
                    createCommand(
                        getPropertyChangeCommandName(),
                        next,
                        new Runnable() {
                            public void run() {
                                setFeatureValue(next, value);
                            }
                        }));
            }
            
            executeAsCompositeCommand(
                getPropertyChangeCommandName(), 
                commands);
        
            this.refresh();
        }
    }
    
	public void refresh() {
		try {
			// getFeatureValue must return a Boolean here. A null or another type fails, and the
			// exception is printed instead of thrown, leaving the box as it was.
			this.checkBox.setSelection((Boolean) getFeatureValue());
		} catch (Exception excp) {
			excp.printStackTrace();
		}
	}

    /**
     * Subclasses return the feature's current value, expected to be a Boolean or null; both
     * refresh and isEqual use it.
     */
    protected abstract Object getFeatureValue();

    public void hideControls() {
        
        this.nameLabel.setVisible(false);
        this.checkBox.setVisible(false);
    }
    
    public void showControls() {
        
        this.nameLabel.setVisible(true);
        this.checkBox.setVisible(true);
    }

    protected abstract String getPropertyNameLabel();

    protected abstract String getMaxPropertyNameLabel();
    
    /**
     * Treats a missing model value as equal, so nothing is written. For example, with
     * getFeatureValue returning null and the box checked, result stays true and
     * handleCheckBoxModified returns without a command. Otherwise it compares the selection with
     * the unboxed value.
     */
    protected boolean isEqual(
    		boolean selected) {
    	
    	boolean result = true;
    	
		Boolean value = (Boolean) getFeatureValue();
		if (value != null) {
			result = selected == value;
		}
        
		return result;
    }
}
