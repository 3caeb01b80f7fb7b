/*
 * Decides whether EPP menu actions are enabled for a selected model element. doTestAttribute maps
 * each attribute name to one private check and passes it the qualified stereotype name that check
 * needs. Most checks look for that stereotype on the selection. Some reach the element through a
 * ModelServerElement, others adapt the target to an EObject through IAdaptable. The two constraint
 * checks instead inspect the constraints already attached to a transition. The stereotype names
 * are static, so they are resolved once when the class loads and are then shared by every check.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.diagrameditor.extension.util.Messages;
import com.ibm.pmp.tools.fsmextr.objects.EPPCalendarGroup;
import com.ibm.xtools.modeler.ui.providers.internal.action.ModelerModelActionFilterProvider;
import com.ibm.xtools.uml.navigator.ModelServerElement;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.Transition;

public class EPPActionFilterProvider extends ModelerModelActionFilterProvider {

	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";
	/**
	 * The name argument of doTestAttribute must equal one of these strings exactly, because equals
	 * is case-sensitive and no other matching is done.
	 */
	private static final String CAN_ADD_OBJFILTER_CONSTRAINT = "canAddEPPObjFilterConstraint";
	private static final String CAN_ADD_OBJECTSELECTOR_CONSTRAINT = "canAddEPPObjectSelectorConstraint";
	private static final String CAN_ADD_VALUE_KEY = "canAddEPPValueKey";
	private static final String CAN_ADD_CLASSIFICATION_CODE = "canAddEPPClassificationCode";
	private static final String CAN_ADD_EPP_CONFIG_ITEM = "canAddEPPConfigItem";
	private static final String CAN_ADD_EPP_OBJ_VALUE_CATEGORY = "canAddEPPObjValueCategory";
	private static final String CAN_ADD_EPP_OBJ_VALUE_KEY = "canAddEPPObjValueKey";
	private static final String CAN_ADD_EPP_CALENDAR = "canAddEPPCalendar";
	private static final String CAN_ADD_EPP_SCHEDULE = "canAddEPPSchedule";
	private static final String CAN_ADD_EPP_EVENT_ATTRIBUTE = "canAddEPPEventAttribute";
    /**
     * These two names are literal profile::stereotype strings, unlike the fields below, which are
     * built from message bundle keys.
     */
    private static String OBJFILTER_STEREOTYPE_NAME = "PMP FSM Profile::PMP_ObjFilter";
    private static String OBJECTSELECTOR_STEREOTYPE_NAME = "PMP FSM Profile::PMP_ObjectSelector";
    /**
     * The value-category and classification-scheme names are also read directly by
     * canAddEPPConfigItem, whatever argument it receives.
     */
    private static String EPPValueCategoryQualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_VALUE_CATEGORY"));
    private static String EPPClassificationSchemeQualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME"));
    private static String EPPServiceParticipantQualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT"));
    private static String EPPObjValueCategoryQualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_CATEGORY"));
    private static String EPPEventQualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_EVENT"));
    
	@Override
	protected boolean doTestAttribute(Object target, String name, String value) {
		// The first matching name wins. The value argument is never read, and any name not listed
		// returns true, so this provider never blocks attribute tests that it does not own.
		if (name.equals(CAN_ADD_OBJFILTER_CONSTRAINT)) {
			return canAddEPPConstraint(target, OBJFILTER_STEREOTYPE_NAME);
		} else if (name.equals(CAN_ADD_OBJECTSELECTOR_CONSTRAINT)) {
			return canAddEPPConstraint(target, OBJECTSELECTOR_STEREOTYPE_NAME);
		} else if (name.equals(CAN_ADD_VALUE_KEY)) {
			return canAddEPPValueKey(target, EPPValueCategoryQualifiedStereoTypeName);
		} else if (name.equals(CAN_ADD_CLASSIFICATION_CODE)) {
			return canAddEPPClassificationCode(target, EPPClassificationSchemeQualifiedStereoTypeName);
		} else if (name.equals(CAN_ADD_EPP_CONFIG_ITEM)) {
			return canAddEPPConfigItem(target, EPPClassificationSchemeQualifiedStereoTypeName);
		} else if (name.equals(CAN_ADD_EPP_OBJ_VALUE_CATEGORY)) {
			return canAddEPPObjValueCategory(target, EPPServiceParticipantQualifiedStereoTypeName);
		} else if (name.equals(CAN_ADD_EPP_OBJ_VALUE_KEY)) {
			return canAddEPPObjValueKey(target, EPPObjValueCategoryQualifiedStereoTypeName);
		} else if (name.equals(CAN_ADD_EPP_CALENDAR)) {
			// The calendar and schedule checks test the same calendar-group stereotype, so the two
			// actions are always enabled together.
			return canAddEPPCalendar(target, EPPCalendarGroup.qualifiedStereotypeName);
		} else if (name.equals(CAN_ADD_EPP_SCHEDULE)) {
			return canAddEPPSchedule(target, EPPCalendarGroup.qualifiedStereotypeName);
		} else if (name.equals(CAN_ADD_EPP_EVENT_ATTRIBUTE)) {
			return canAddEPPEventAttribute(target, EPPEventQualifiedStereoTypeName);
		} else {
			return true;
		}
	}

	/**
	 * Gives true only when the target is a ModelServerElement whose wrapped element carries the
	 * given stereotype. Any other target type gives false.
	 */
	private boolean canAddEPPObjValueKey(Object target, String objValueCategoryQualifiedStereoTypeName) {
		
		boolean result = false;
		if (target instanceof ModelServerElement) {
			ModelServerElement modelServerElement = (ModelServerElement) target;
			Element element = (Element) modelServerElement.getElement();
			
			if(element.getAppliedStereotype(objValueCategoryQualifiedStereoTypeName) != null) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Uses the same ModelServerElement test as canAddEPPObjValueKey, here applied to the
	 * service-participant stereotype.
	 */
	private boolean canAddEPPObjValueCategory(Object target, String serviceParticipantQualifiedStereoTypeName) {
		
		boolean result = false;
		if (target instanceof ModelServerElement) {
			ModelServerElement modelServerElement = (ModelServerElement) target;
			Element element = (Element) modelServerElement.getElement();
			
			if(element.getAppliedStereotype(serviceParticipantQualifiedStereoTypeName) != null) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Is identical in logic to canAddEPPSchedule, and both are called with the calendar-group
	 * name.
	 */
	private boolean canAddEPPCalendar(Object target, String involvedPartyQualifiedStereoTypeName) {
		
		boolean result = false;
		if (target instanceof ModelServerElement) {
			ModelServerElement modelServerElement = (ModelServerElement) target;
			Element element = (Element) modelServerElement.getElement();
			
			if(element.getAppliedStereotype(involvedPartyQualifiedStereoTypeName) != null) {
				result = true;
			}
		}
		return result;
	}

	private boolean canAddEPPSchedule(Object target, String involvedPartyQualifiedStereoTypeName) {
		
		boolean result = false;
		if (target instanceof ModelServerElement) {
			ModelServerElement modelServerElement = (ModelServerElement) target;
			Element element = (Element) modelServerElement.getElement();
			
			if(element.getAppliedStereotype(involvedPartyQualifiedStereoTypeName) != null) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Allows a constraint unless the target is a transition that already has a constraint with
	 * this stereotype. For example, a transition with one ObjFilter constraint blocks a second
	 * ObjFilter but still allows an ObjectSelector.
	 */
	private boolean canAddEPPConstraint(Object target, String qualifiedStereotypeName) {
		
		boolean result = true;
		
		// The target must implement IAdaptable, otherwise this cast throws ClassCastException.
		EObject obj = (EObject) ((IAdaptable) target).getAdapter(EObject.class);
		View adapter = (View) ((IAdaptable) target).getAdapter(View.class);
		
		// Non-transition targets skip the loop and keep the default true.
		if (obj instanceof Transition) {
		Transition transition = (Transition) obj;
			
			//For a transition we don't want to add the same kind of constraint twice
			//Hence check the constraints already attached to it for this stereotype
			Set transitionConstraints = CommonModelUtil.getConstrainedBy(transition);
			Iterator constraintsIter = transitionConstraints.iterator();
			while (constraintsIter.hasNext()) {
				Object constraintObject = constraintsIter.next();
				if (constraintObject instanceof Constraint) {
					Constraint constraint = (Constraint) constraintObject;
					// The first constraint that matches settles the answer, so the loop stops
					// there.
					if(constraint.getAppliedStereotype(qualifiedStereotypeName) != null) {
						result = false;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Requires the adapted object to be a Package with the value-category stereotype; anything
	 * else gives false.
	 */
	private boolean canAddEPPValueKey(Object target, String qualifiedStereotypeName) {
		
		boolean result = false;
		EObject obj = (EObject) ((IAdaptable) target).getAdapter(EObject.class);
		if (obj instanceof Package) {
			Package valueCategory = (Package) obj;
			
			if(valueCategory.getAppliedStereotype(qualifiedStereotypeName) != null) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Same shape as canAddEPPValueKey, but it requires the classification-scheme stereotype on the
	 * package.
	 */
	private boolean canAddEPPClassificationCode(Object target, String qualifiedStereotypeName) {
		
		boolean result = false;
		EObject obj = (EObject) ((IAdaptable) target).getAdapter(EObject.class);
		if (obj instanceof Package) {
			Package valueCategory = (Package) obj;
			
			if(valueCategory.getAppliedStereotype(qualifiedStereotypeName) != null) {
				result = true;
			}
		}
		return result;
	}
	/**
	 * Has the opposite sense: it defaults to true and returns false only for a package that
	 * carries the classification-scheme or value-category stereotype. Non-package targets stay
	 * true.
	 */
	private boolean canAddEPPConfigItem(Object target, String qualifiedStereotypeName) {
		
		boolean result = true;
		EObject obj = (EObject) ((IAdaptable) target).getAdapter(EObject.class);
		if (obj instanceof Package) {
			Package valueCategory = (Package) obj;
			
			if(valueCategory.getAppliedStereotype(EPPClassificationSchemeQualifiedStereoTypeName) != null ||
					valueCategory.getAppliedStereotype(EPPValueCategoryQualifiedStereoTypeName) != null) {
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Requires a Signal with the event stereotype; other element kinds give false.
	 */
	private boolean canAddEPPEventAttribute(Object target, String eppEventQualifiedStereotypeName) {
		
		boolean result = false;
		EObject obj = (EObject) ((IAdaptable) target).getAdapter(EObject.class);
		if (obj instanceof Signal) {
			Signal eppEvent = (Signal) obj;
			
			if(eppEvent.getAppliedStereotype(eppEventQualifiedStereotypeName) != null) {
				result = true;
			}
		}
		return result;
	}
}
