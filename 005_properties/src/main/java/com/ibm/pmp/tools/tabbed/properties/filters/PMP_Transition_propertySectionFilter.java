/*
 * Lets the tabbed property sheet show a section only for a UML Transition: select turns the tested
 * object into an EObject, either through its IAdaptable adapter or by a direct cast, and accepts
 * it only if that object is a Transition.
 */
package com.ibm.pmp.tools.tabbed.properties.filters;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IFilter;
import org.eclipse.uml2.uml.Transition;

public class PMP_Transition_propertySectionFilter 
implements 
    IFilter 
{

    private static final String copyright = 
        "Licensed materials - Property of Example Corp  " + //$NON-NLS-1$
        "5655-FIN " +//$NON-NLS-1$
        "5724-D96 " +//$NON-NLS-1$
        " (C) Copyright Example Corp. 2005,2011 " +//$NON-NLS-1$
        " All Rights Reserved. US Government Users Restricted " +//$NON-NLS-1$
        "Rights - Use, duplication or disclosure restricted by GSA " +//$NON-NLS-1$
        "ADP Schedule Contract with Example Corp."; //$NON-NLS-1$


    public PMP_Transition_propertySectionFilter() {
        super();
    }

    public boolean select(
            Object toTest) {

        EObject eObject = null;
        if (toTest instanceof IAdaptable) {
            
            IAdaptable adaptable = (IAdaptable) toTest;
            // The adapter may return null when the object has no EObject form, and a null eObject
            // makes select return false.
            eObject = (EObject) adaptable.getAdapter(EObject.class);
        } else if (toTest instanceof EObject){
            
            eObject = (EObject) toTest;
        }
        
        if (eObject != null && eObject instanceof Transition) {
            return true;
        }
        return false;
    }

}
