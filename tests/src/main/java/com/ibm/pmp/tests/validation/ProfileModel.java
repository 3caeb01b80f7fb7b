package com.ibm.pmp.tests.validation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.RollbackException;
import org.eclipse.emf.transaction.Transaction;
import org.eclipse.emf.transaction.impl.InternalTransaction;
import org.eclipse.emf.transaction.impl.InternalTransactionalEditingDomain;
import org.eclipse.emf.validation.model.EvaluationMode;
import org.eclipse.emf.validation.model.IConstraintStatus;
import org.eclipse.emf.validation.service.IBatchValidator;
import org.eclipse.emf.validation.service.ModelValidationService;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.PseudostateKind;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.Vertex;

import com.ibm.xtools.modeler.ui.UMLModeler;

/**
 * Builds small models with the PMP FSM Profile applied in the host's editing domain, and runs the
 * batch validation on them as the SQL actions do.
 */
class ProfileModel {

	static final String PROFILE_URI = "pathmap://PMP_PROFILES/PMPFSMProfile.profile.uml";

	static final String PLUGIN = "com.ibm.pmp.tools.modeler.validation.";

	final Model model;

	private InternalTransaction building;

	/**
	 * A new model with the profile applied, in a file of the workspace project "models". It is
	 * built in a write transaction without live validation, open until validate() or built().
	 */
	ProfileModel(String name) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("models");
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		ResourceSet resourceSet = domain().getResourceSet();
		Profile profile = (Profile) EcoreUtil.getObjectByType(
				resourceSet.getResource(URI.createURI(PROFILE_URI), true).getContents(), UMLPackage.Literals.PROFILE);
		building = domain().startTransaction(false, Collections.singletonMap(Transaction.OPTION_NO_VALIDATION, Boolean.TRUE));
		Resource resource = resourceSet.createResource(URI.createPlatformResourceURI("models/" + name + ".uml", true));
		model = UMLFactory.eINSTANCE.createModel();
		model.setName(name);
		resource.getContents().add(model);
		model.applyProfile(profile);
	}

	static InternalTransactionalEditingDomain domain() {
		return (InternalTransactionalEditingDomain) UMLModeler.getEditingDomain();
	}

	/** ends the building and saves the model */
	void built() throws Exception {
		if (building != null) {
			building.commit();
			building = null;
			model.eResource().save(null);
		}
	}

	/**
	 * Makes a change in a write transaction on the editing domain, as an edit in the workbench.
	 * Returns the status of the commit (the live validation's result) or of the rollback.
	 */
	static IStatus edit(Runnable change) throws InterruptedException {
		InternalTransaction transaction = domain().startTransaction(false, null);
		change.run();
		try {
			transaction.commit();
			return transaction.getStatus();
		} catch (RollbackException e) {
			return e.getStatus();
		}
	}

	/** applies the profile's stereotype (unless it is) and sets its attributes (name, value, ...) */
	static <T extends Element> T apply(T element, String stereotypeName, Object... values) {
		Stereotype stereotype = element.getApplicableStereotype("PMP FSM Profile::" + stereotypeName);
		if (!element.isStereotypeApplied(stereotype)) {
			element.applyStereotype(stereotype);
		}
		for (int i = 0; i < values.length; i += 2) {
			element.setValue(stereotype, (String) values[i], values[i + 1]);
		}
		return element;
	}

	StateMachine fsm(String name, String masterObjectSelector) {
		StateMachine fsm = apply((StateMachine) model.createPackagedElement(name, UMLPackage.Literals.STATE_MACHINE),
				"PMP_Fsm", "MasterObjectSelector", masterObjectSelector);
		fsm.createOwnedComment().setBody("The life of " + name);
		fsm.createRegion("Region");
		Diagram diagram = NotationFactory.eINSTANCE.createDiagram();
		diagram.setElement(fsm);
		fsm.createEAnnotation("uml2.diagrams").getContents().add(diagram);
		return fsm;
	}

	Signal event(String name) {
		return apply((Signal) model.createPackagedElement(name, UMLPackage.Literals.SIGNAL), "PMP_Event");
	}

	static State state(StateMachine fsm, String name) {
		return apply((State) fsm.getRegions().get(0).createSubvertex(name, UMLPackage.Literals.STATE), "PMP_State");
	}

	static Pseudostate initial(StateMachine fsm) {
		Pseudostate initial = (Pseudostate) fsm.getRegions().get(0).createSubvertex("Initial", UMLPackage.Literals.PSEUDOSTATE);
		initial.setKind(PseudostateKind.INITIAL_LITERAL);
		return initial;
	}

	/** a constraint owned by owner on the constrained element, with the stereotype (if any) and the body */
	static Constraint rule(Namespace owner, String name, String stereotype, String body, Element constrained) {
		Constraint rule = owner.createOwnedRule(name);
		if (stereotype != null) {
			apply(rule, stereotype);
		}
		((OpaqueExpression) rule.createSpecification(null, null, UMLPackage.Literals.OPAQUE_EXPRESSION)).getBodies().add(body);
		rule.getConstrainedElements().add(constrained);
		return rule;
	}

	Activity action(String name) {
		Activity action = apply((Activity) model.createPackagedElement(name, UMLPackage.Literals.ACTIVITY), "PMP_Action");
		action.createOwnedComment().setBody("Does " + name);
		return action;
	}

	/** a transition of the state machine, shown on its diagram, with an effect named after an action */
	static Transition transition(String name, Vertex source, Vertex target, String effect) {
		StateMachine fsm = source.containingStateMachine();
		Region region = fsm.getRegions().get(0);
		Transition transition = region.createTransition(name);
		transition.setSource(source);
		transition.setTarget(target);
		if (effect != null) {
			transition.createEffect(effect, UMLPackage.Literals.ACTIVITY);
		}
		Edge edge = NotationFactory.eINSTANCE.createEdge();
		edge.setElement(transition);
		((Diagram) fsm.getEAnnotation("uml2.diagrams").getContents().get(0)).insertEdge(edge);
		return transition;
	}

	IStatus validate() throws Exception {
		built();
		IBatchValidator validator = (IBatchValidator) ModelValidationService.getInstance().newValidator(EvaluationMode.BATCH);
		return validator.validate(model);
	}

	/** the failures (leaves of the result) of one constraint, by its id without the plug-in prefix */
	static List<IConstraintStatus> failures(IStatus result, String constraint) {
		List<IConstraintStatus> found = new ArrayList<IConstraintStatus>();
		if (result.isMultiStatus()) {
			for (IStatus child : result.getChildren()) {
				found.addAll(failures(child, constraint));
			}
		} else if (result instanceof IConstraintStatus && !result.isOK()
				&& ((IConstraintStatus) result).getConstraint().getDescriptor().getId().equals(PLUGIN + constraint)) {
			found.add((IConstraintStatus) result);
		}
		return found;
	}

	/**
	 * The message of the one failure of the constraint on the element: the failure targeting it,
	 * else the one naming it among its elements (a failure found through an import).
	 */
	static String failure(IStatus result, String constraint, EObject element) {
		List<IConstraintStatus> onTarget = new ArrayList<IConstraintStatus>();
		List<IConstraintStatus> inLocus = new ArrayList<IConstraintStatus>();
		for (IConstraintStatus status : failures(result, constraint)) {
			if (status.getTarget() == element) {
				onTarget.add(status);
			} else if (status.getResultLocus().contains(element)) {
				inLocus.add(status);
			}
		}
		List<IConstraintStatus> found = onTarget.isEmpty() ? inLocus : onTarget;
		if (found.size() != 1) {
			throw new AssertionError(constraint + " reported " + element + " " + found.size() + " times in" + describe(result));
		}
		return found.get(0).getMessage();
	}

	static String describe(IStatus status) {
		StringBuilder text = new StringBuilder();
		if (status.isMultiStatus()) {
			for (IStatus child : status.getChildren()) {
				text.append(describe(child));
			}
		} else if (!status.isOK() && status instanceof IConstraintStatus) {
			text.append('\n').append(((IConstraintStatus) status).getConstraint().getDescriptor().getId())
					.append(": ").append(status.getMessage());
		}
		return text.toString();
	}
}
