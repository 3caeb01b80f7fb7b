/*
 * Reports a failure for a state carrying the PMP state stereotype when its owning state machine's
 * object type selects a classification scheme and no code in that scheme has the state's name. The
 * object type, read from the FSM stereotype, picks a scheme name. The model is then searched for
 * packages carrying the classification scheme stereotype, and the codes of matching schemes are
 * compared with the state name. A model with no classification schemes, an object type with no
 * mapped scheme, or an FSM without its stereotype all give success.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationCode;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationScheme;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Constraint which checks whether state has a defined classification code when classification scheme
 * is defined for container FSM.
 *
 */
public class StateClassificationCodeMissing extends AbstractStateConstraint {

	private static final String copyright =
        "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  " +
        "(C) Copyright Example Corp. 2005,2011  " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with Example Corp.";
	/**
	 * Qualified name of the PMP state stereotype, built once per constraint instance; states
	 * without this stereotype are never checked.
	 */
	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_STATE")); 
	
	@Override
    IStatus validateElement(IValidationContext context, State state) {

        IStatus result = context.createSuccessStatus();

        if (state.getAppliedStereotype(qualifiedStereoTypeName) != null) {
            String qualifiedFSMStereoTypeName = CommonModelUtil.getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_PMP_FSM"));
            String qualifiedClassificationSchemeStereoTypeName = CommonModelUtil.getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME"));

            // Starts false and is set true by each passing case; a failure needs both found false
            // and the FSM stereotype present, so a machine without that stereotype never fails.
            boolean found = false;
            String schemeName = null;

            StateMachine fsm = CommonModelUtil.getFSM(state);
            Stereotype stereotype = fsm.getAppliedStereotype(qualifiedFSMStereoTypeName);
            
            if (stereotype != null) {
            	String objectType = CommonModelUtil.getStereotypePropertyValueAsString(fsm, qualifiedFSMStereoTypeName, CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjectType"));
                if (objectType != null) {
                	// Maps object types to scheme names: TRANSMISSION, TRANSACTION and, just
                	// below, BATCH each select their own scheme, while any other type leaves
                	// schemeName null and the state passes.
                	if (objectType.equals("TRANSMISSION")) {
                		schemeName = CommonMessages.getString("EPP_CLASSIFICATION_SCHEME_OBJSTATUS_PT");
                	} else if (objectType.equals("TRANSACTION")) {
                		schemeName = CommonMessages.getString("EPP_CLASSIFICATION_SCHEME_OBJSTATUS_TXN");
                	}
                	
              	if (objectType.equals("BATCH")) {
                		schemeName = CommonMessages.getString("EPP_CLASSIFICATION_SCHEME_OBJSTATUS_BAT");
                	}
                }
                
                if (schemeName != null) {
                    List<Element> allElements = CommonModelUtil.getAllElements(state.getModel(), qualifiedClassificationSchemeStereoTypeName);
                    
                    // An empty search means the model defines no classification schemes, so the
                    // state passes whatever its name is.
                    if (allElements.size() == 0) { 
                        // no classification schemes defined
                        found = true;
                    }
                    // Narrows the search to packages with the scheme stereotype under the chosen
                    // name; the name is compared again below before the codes are read.
                    List<Element> allSchemes = CommonModelUtil.getAllElements(state.getModel(), org.eclipse.uml2.uml.Package.class, schemeName, qualifiedClassificationSchemeStereoTypeName);
                    for (Element element : allSchemes) {
                        EPPClassificationScheme eppClassificationScheme = new EPPClassificationScheme((org.eclipse.uml2.uml.Package) element);
                        if (eppClassificationScheme.getName().equals(schemeName)) {
                            List<EPPClassificationCode> codes = eppClassificationScheme.getCodes();
                            // Matching is exact and case-sensitive on code name against state
                            // name, e.g. state OPEN passes only if a matching scheme holds a code
                            // named OPEN; the first hit stops scanning that scheme's codes.
                            for (EPPClassificationCode eppClassificationCode : codes) {
                                if (state.getName().equals(eppClassificationCode.getName())) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // OK scheme name null
                    found = true;
                }
            }

            if (found == false && stereotype != null) {
                // The state and the expected scheme name become the message arguments, and the
                // state alone is the reported element.
                result = getFailureStatus(context, (Collection) Collections.singleton(state), new Object[] { state, schemeName });
            }
        }

        return result;
    }
}
