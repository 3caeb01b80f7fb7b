/*
 * Flags a PMP state whose name matches more than one classification code. The check walks from the
 * state up to its state machine and reads the machine's ObjectType. The ObjectType picks one
 * scheme name, and every package in the model with that name and the classification-scheme
 * stereotype is then searched. Each code whose name equals the state name is counted and kept.
 * More than one match produces a failure whose resources are the matched codes.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationCode;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationScheme;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Checks that the name of a state does not match more than one 
 * classification code in the classification schemes of its object type
 *
 */
public class StateClassificationCodeDuplicate  extends
		AbstractStateConstraint {

	/**
	 * Computed once per constraint instance and reused for every state it checks.
	 */
	String qualifiedStereoTypeName = CommonModelUtil
			.getQualifiedStereotypeName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_PMP_STATE"));

	@Override
	IStatus validateElement(IValidationContext context, State state) {
		IStatus result = context.createSuccessStatus();

		List<Element> dups = new ArrayList<Element>();
		
		if (state.getAppliedStereotype(qualifiedStereoTypeName) != null) {
			
			String qualifiedFSMStereoTypeName = CommonModelUtil.getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_PMP_FSM"));
			String qualifiedClassificationSchemeStereoTypeName = CommonModelUtil.getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME"));
			
			// Starts at 0, so every path that skips the search (no FSM stereotype, unknown
			// ObjectType) ends in success.
			int numberFound = 0;
			String schemeName = null;
			StateMachine fsm = CommonModelUtil.getFSM(state);
			Stereotype stereotype = fsm.getAppliedStereotype(qualifiedFSMStereoTypeName);
			if (stereotype != null){
				
				String objectType = CommonModelUtil.getStereotypePropertyValueAsString(fsm, qualifiedFSMStereoTypeName, CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjectType"));  //$NON-NLS-1$				
			
				// Only TRANSMISSION, TRANSACTION and BATCH map to a scheme; any other value leaves
				// schemeName null.
				if (objectType != null){
					if (objectType.equals("TRANSMISSION")) //$NON-NLS-1$
					{
						schemeName = CommonMessages.getString("OBJSTATUS_PT"); //$NON-NLS-1$
					} 
					else if (objectType.equals("TRANSACTION")) //$NON-NLS-1$
					{
						schemeName = CommonMessages.getString("OBJSTATUS_TXN"); //$NON-NLS-1$
					}
					if (objectType.equals("BATCH")) //$NON-NLS-1$
					{
						schemeName = CommonMessages.getString("OBJSTATUS_BAT"); //$NON-NLS-1$
					}
				}
	
				if (schemeName != null){
					
					// Several packages may share the scheme name, and matches are summed across
					// all of them.
					List<Element> allSchemes = CommonModelUtil.getAllElements(state.getModel(), org.eclipse.uml2.uml.Package.class, schemeName, qualifiedClassificationSchemeStereoTypeName);						
					
					for (Element element : allSchemes) {
						EPPClassificationScheme eppClassificationScheme = new EPPClassificationScheme((org.eclipse.uml2.uml.Package)element);
						List<EPPClassificationCode> codes = eppClassificationScheme.getCodes();
				        for (EPPClassificationCode eppClassificationCode : codes) {
				        	// Names are compared exactly and with case; a state "Open" does not
				        	// match a code "OPEN".
				        	if (state.getName().equals(eppClassificationCode.getName())){
				        		numberFound++;
				        		// The code elements, not the state, become the failure resources,
				        		// so the report points at each clashing code.
				        		dups.add(eppClassificationCode.getCode());
				        	}
						}
				        
				        
					}
				}
			}
			

			// Exactly one match passes. If "Open" matches codes in two scheme packages,
			// numberFound is 2 and the failure lists both codes.
			if (numberFound > 1){
				result = getFailureStatus(
						context,
						dups,
						new Object[] {state, schemeName });
			}
		}
		return result;
	}
}
