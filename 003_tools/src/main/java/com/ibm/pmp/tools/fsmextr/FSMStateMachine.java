/*
 * Wraps one stereotyped UML state machine as sorted records of its states, transitions and
 * resolution actions, with names cut to fixed lengths for extraction. The constructor first reads
 * the machine's own stereotype properties. It then builds an FSMState for each owned element that
 * is not a pseudostate, and an FSMTransition for each transition whose source is not a
 * pseudostate, and sorts both lists by their compareTo orders. The inner classes read the
 * enclosing instance's stereotype name constants, so they can only be created through an
 * FSMStateMachine. Ids are not stored: each getter asks NextIdMap, keyed by the model element or
 * by a name.
 */
package com.ibm.pmp.tools.fsmextr;

import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.NextIdMap;
import com.ibm.pmp.tools.util.ModelUtil;
import com.ibm.pmp.tools.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.Vertex;

public class FSMStateMachine implements Comparable<FSMStateMachine> {

	private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * A snapshot of one state taken at construction: name, alert flags and image file. Its
	 * resolution actions are instead rebuilt from the model on each request.
	 */
	public class FSMState implements Comparable<FSMState> {
		/**
		 * Length limits applied through StringUtil.truncate to the state name, each resolution
		 * action name and the image file name.
		 */
		private final int LENGTH_FSM_STATE_NAME = 40;
		private final int LENGTH_FSM_STATE_RESOLUTION_ACTION = 50;
		private final int LENGTH_FSM_IMAGE_FILE = 100;

		private Vertex state; // the state in the FSM
		private String name = null;
		/**
		 * Both alert flags start as "N" and are overwritten only when the state carries the alert
		 * stereotype. The values read there may be null, which the getters turn back into "N".
		 */
		private String operationsAlertFlag = "N";
		private String customerAlertFlag = "N";
		private ArrayList<ResolutionAction> resolutionActions = new ArrayList<ResolutionAction>();
		private String imageFile = null;

		public FSMState(Vertex state) {
			this.state = state;

			// Name
			this.name = StringUtil.truncate(state.getName(), LENGTH_FSM_STATE_NAME);

			// Operations Alert Flag and Customer Alert Flag
			if (state.getAppliedStereotype(ModelUtil.getStereotypeQulifiedName(STEREOTYPE_PMP_ALERT)) != null) {
				operationsAlertFlag = ModelUtil.getStereotypePropertyValue(state, STEREOTYPE_PMP_ALERT,
						"OperationsAlertFlag");
				customerAlertFlag = ModelUtil.getStereotypePropertyValue(state, STEREOTYPE_PMP_ALERT,
						"CustomerAlertFlag");
			}

			// Image
			if (state.getAppliedStereotype(ModelUtil.getStereotypeQulifiedName(STEREOTYPE_PMP_STATE)) != null) {
				String imageFileName = ModelUtil.getStereotypePropertyValue(state, STEREOTYPE_PMP_STATE,
						"Image");
				// A value of "Custom", in any letter case, means the real file name is held in a
				// second property, ImageCustomFileName, which is read instead.
				if ("Custom".equalsIgnoreCase(imageFileName))
					imageFileName = ModelUtil.getStereotypePropertyValue(state, STEREOTYPE_PMP_STATE,
							"ImageCustomFileName");

				// A name with no dot gets ".gif" appended, so "Open" becomes "Open.gif" while
				// "alarm.png" is kept as it is. A null or empty name leaves imageFile null.
				if (imageFileName != null && !"".equalsIgnoreCase(imageFileName))
					imageFile = (imageFileName.indexOf('.') == -1) ? imageFileName + ".gif" : imageFileName;
			}
		}

		/**
		 * @return state
		 */
		public Vertex getState() {
			return state;
		}

		/**
		 * Not cached: each call asks NextIdMap for the id of the wrapped vertex.
		 */
		public Integer getID() {
			return NextIdMap.getFSMStateId(state);
		}

		public String getName() {
			return name;
		}

		public String getOperationsAlertFlag() {
			return (operationsAlertFlag == null) ? "N" : operationsAlertFlag;
		}

		public String getCustomerAlertFlag() {
			return (customerAlertFlag == null) ? "N" : customerAlertFlag;
		}
		
		/**
		 * @return the resolutionActions
		 */
		public ArrayList<ResolutionAction> getResolutionActions() {
			// Replaces the resolutionActions field with a fresh list on every call, one entry per
			// owned Constraint carrying the resolution stereotype. A list returned by an earlier
			// call is not updated.
			String flag;
			Collection<Element> ownedConstraints = CommonModelUtil.getOwnedElements(state, Constraint.class,
					ModelUtil.getStereotypeQulifiedName(STEREOTYPE_PMP_RESOLUTION));
			resolutionActions = new ArrayList<ResolutionAction>();

			for (Element element : ownedConstraints) {
				Constraint constraint = (Constraint) element;
				flag = ModelUtil.getStereotypePropertyValue(constraint, STEREOTYPE_PMP_RESOLUTION,
						"DualAuthorizationFlag");
				// A missing or empty DualAuthorizationFlag property counts as "N".
				if (flag == null || flag.length() == 0)
					flag = "N";
				// Each action records this state's id and the constraint name cut to 50
				// characters.
				resolutionActions.add(new ResolutionAction(getID(), StringUtil.truncate(constraint.getName(),
						LENGTH_FSM_STATE_RESOLUTION_ACTION), flag));
			}

			return resolutionActions;
		}

		public String getImageFile() {
			// An empty file name is reported as null, the same as an absent image, so callers need
			// only one check.
			return (imageFile == null || "".equalsIgnoreCase(imageFile)) ? null : StringUtil.truncate(imageFile,
					LENGTH_FSM_IMAGE_FILE);
		}

		/**
		 * Orders states by name alone. A null name is compared as the text "NULL", so it sorts
		 * among the other names by that text rather than first or last.
		 */
		public int compareTo(FSMState o) {
			int comparison = 0;

			String thisStateName = (getName() == null) ? "NULL" : getName();
			String thatStateName = (o.getName() == null) ? "NULL" : o.getName();
			comparison = thisStateName.compareTo(thatStateName);
			if (comparison != 0)
				return comparison;

			return 0;
		}

	}

	/**
	 * A snapshot of one transition, filled entirely in the constructor from the guard, source,
	 * target, effect and constraints of the wrapped Transition.
	 */
	public class FSMTransition implements Comparable<FSMTransition> {
		private final int LENGTH_FSM_STATE_NAME = 40;

		private Transition transition = null;

		private String name = null;

		private String fromStateName = null;
		private String toStateName = null;
		private String objFilter = null;
		private String fsmActionName = null;
		private String overrideSelection = null;
		private String eventFilter = null;
		private String priority = null;

		/**
		 * @return name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @return eventFilter
		 */
		public String getEventFilter() {
			return eventFilter;
		}

		/**
		 * Keyed by the transition's name, so it passes NextIdMap.getFSMEventId the same key as an
		 * event whose name matches.
		 */
		public Integer getEventTypeId() {
			return NextIdMap.getFSMEventId(name);
		}

		/**
		 * @return fromStateName
		 */
		public String getFromStateName() {
			return fromStateName;
		}

		/**
		 * @return fsmActionName
		 */
		public String getFsmActionName() {
			return fsmActionName;
		}

		/**
		 * @return objFilter
		 */
		public String getObjFilter() {
			return objFilter;
		}

		/**
		 * @return id
		 */
		public Integer getId() {
			return NextIdMap.getFSMTransitionId(getTransition());
		}

		/**
		 * @return overrideSelection
		 */
		public String getOverrideSelection() {
			return overrideSelection;
		}

		/**
		 * @return toStateName
		 */
		public String getToStateName() {
			return toStateName;
		}

		public Transition getTransition() {
			return transition;
		}

		/**
		 * Each value stays null when its model part is absent. Priority is read as text only when
		 * the transition stereotype is applied. overrideSelection comes from the transition
		 * constraint carrying the object selector stereotype.
		 */
		public FSMTransition(Transition trans) {
			transition = trans;

			// Transition name
			this.name = trans.getName();

			// the event on the transition
			Constraint transGuard = transition.getGuard();
			// The guard's specification string becomes the event filter after ModelUtil.escape.
			// With no guard or no specification, the filter stays null.
			if (transGuard != null && transGuard.getSpecification() != null) {
				String eventFilterValue = transGuard.getSpecification().stringValue();
				if (eventFilterValue != null)
					this.eventFilter = ModelUtil.escape(eventFilterValue);
			}

			// the source state name
			Vertex source = transition.getSource();
			if (source != null)
				this.fromStateName = StringUtil.truncate(source.getName(), LENGTH_FSM_STATE_NAME);

			// the target state name
			Vertex target = transition.getTarget();
			if (target != null)
				this.toStateName = StringUtil.truncate(target.getName(), LENGTH_FSM_STATE_NAME);

			// the transition action
			Behavior effect = transition.getEffect();
			if (effect != null)
				this.fsmActionName = effect.getName();

			// the object filter
			Collection<Constraint> transitionConstraints = ModelUtil.getConstrainedBy(transition, "PMP_ObjFilter");
			// Only the first constraint returned is used; any further object filter constraints
			// are ignored.
			for (Iterator<Constraint> iterator2 = transitionConstraints.iterator(); iterator2.hasNext();) {
				Constraint constraint = iterator2.next();
				this.objFilter = ModelUtil.getConstraintBody(constraint);
				break;// to handle only one instance
			}

			// Override Selection
			overrideSelection = ModelUtil.getTransitionConstraintBody(STEREOTYPE_PMP_OBJECT_SELECTOR,
					transition);

			// Priority
			if (trans.getAppliedStereotype(ModelUtil.getStereotypeQulifiedName(STEREOTYPE_PMP_TRANSITION)) != null)
				priority = ModelUtil.getStereotypePropertyValue(trans, STEREOTYPE_PMP_TRANSITION,
						"priority");

		}

		/**
		 * @return the priority
		 */
		public String getPriority() {
			return priority;
		}

		/**
		 * Orders by source name, then target name, object filter, action name and event filter,
		 * with each null compared as "NULL". Transition name and priority take no part, so two
		 * transitions that differ only in those compare equal.
		 */
		public int compareTo(FSMTransition o) {
			int comparison = 0;

			String thisSourceStateName = (getFromStateName() == null) ? "NULL" : getFromStateName();
			String otherSourceStateName = (o.getFromStateName() == null) ? "NULL" : o.getFromStateName();
			comparison = thisSourceStateName.compareTo(otherSourceStateName);
			if (comparison != 0)
				return comparison;

			String thisTargetStateName = (getToStateName() == null) ? "NULL" : getToStateName();
			String otherTargetStateName = (o.getToStateName() == null) ? "NULL" : o.getToStateName();
			comparison = thisTargetStateName.compareTo(otherTargetStateName);
			if (comparison != 0)
				return comparison;

			String thisObjFilterValue = (getObjFilter() == null) ? "NULL" : getObjFilter();
			String otherObjFilterValue = (o.getObjFilter() == null) ? "NULL" : o.getObjFilter();
			comparison = thisObjFilterValue.compareTo(otherObjFilterValue);
			if (comparison != 0)
				return comparison;

			String thisFsmActionName = (getFsmActionName() == null) ? "NULL" : getFsmActionName();
			String otherFsmActionName = (o.getFsmActionName() == null) ? "NULL" : o.getFsmActionName();
			comparison = thisFsmActionName.compareTo(otherFsmActionName);
			if (comparison != 0)
				return comparison;

			String thisEventFilterValue = (getEventFilter() == null) ? "NULL" : getEventFilter();
			String otherEventFilterValue = (o.getEventFilter() == null) ? "NULL" : o.getEventFilter();
			comparison = thisEventFilterValue.compareTo(otherEventFilterValue);
			if (comparison != 0)
				return comparison;

			return 0;
		}

	}

	/**
	 * One resolution action of a state. Its id is derived from the state id and the action text
	 * rather than stored.
	 */
	public class ResolutionAction implements Comparable<ResolutionAction> {

		private Integer id;
		private Integer stateId;
		private String resolutionAction;
		private String dualControlFlag;

		public ResolutionAction(Integer stateId, String resolutionAction, String dualControlFlag) {
			this.stateId = stateId;
			this.resolutionAction = resolutionAction;
			this.dualControlFlag = dualControlFlag;
		}

		/**
		 * @return the dualControlFlag
		 */
		public String getDualControlFlag() {
			return dualControlFlag;
		}

		/**
		 * @param dualControlFlag
		 *            the dualControlFlag to set
		 */
		public void setDualControlFlag(String dualControlFlag) {
			this.dualControlFlag = dualControlFlag;
		}

		/**
		 * @return the resolutionAction
		 */
		public String getResolutionAction() {
			return resolutionAction;
		}

		/**
		 * @param resolutionAction
		 *            the resolutionAction to set
		 */
		public void setResolutionAction(String resolutionAction) {
			this.resolutionAction = resolutionAction;
		}

		/**
		 * @return the stateId
		 */
		public Integer getStateId() {
			return stateId;
		}

		/**
		 * @param stateId
		 *            the stateId to set
		 */
		public void setStateId(Integer stateId) {
			this.stateId = stateId;
		}

		/**
		 * @return id
		 */
		public Integer getId() {
			// The key joins state id and action text with an underscore: state 7 with "Restart"
			// gives "7_Restart". Changing either through its setter therefore changes the id
			// returned.
			return NextIdMap.getResolutionActionId(getStateId() + "_" + getResolutionAction());
		}

		/**
		 * Orders by action text, then by dual control flag. The state id is ignored, so equal
		 * actions of different states compare equal.
		 */
		public int compareTo(ResolutionAction o) {
			int comparison = 0;

			String thisResolutionAction = (getResolutionAction() == null) ? "NULL" : getResolutionAction();
			String otherResolutionAction = (o.getResolutionAction() == null) ? "NULL" : o.getResolutionAction();
			comparison = thisResolutionAction.compareTo(otherResolutionAction);
			if (comparison != 0)
				return comparison;

			String thisDualControlFlag = (getDualControlFlag() == null) ? "NULL" : getDualControlFlag();
			String otherDualControlFlag = (o.getDualControlFlag() == null) ? "NULL" : o.getDualControlFlag();
			comparison = thisDualControlFlag.compareTo(otherDualControlFlag);
			if (comparison != 0)
				return comparison;

			return 0;
		}
	}

	/**
	 * Qualified name of the FSM stereotype. FSMUmlModel uses it to decide which state machines are
	 * wrapped at all.
	 */
	public static final String qualifiedStereotypeName = CommonModelUtil
			.getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_PMP_FSM"));
	/**
	 * Short stereotype names passed to ModelUtil lookups, both here and from the inner classes.
	 */
	public final String STEREOTYPE_PMP_FSM = "PMP_Fsm";
	public final String STEREOTYPE_PMP_ALERT = "PMP_Alert";
	public final String STEREOTYPE_PMP_RESOLUTION = "PMP_Resolution";
	public final String STEREOTYPE_PMP_OBJECT_FILTER = "PMP_ObjFilter";
	public final String STEREOTYPE_PMP_OBJECT_SELECTOR = "PMP_ObjectSelector";
	public final String STEREOTYPE_PMP_STATE = "PMP_State";
	public final String STEREOTYPE_PMP_TRANSITION = "PMP_Transition";

	// maximum length of the object type
	private final int LENGTH_FSM_OJB_TYPE = 40;

	// the FSM being wrapped
	private StateMachine stateMachine;

	// TAGGED VALUES OF FSM
	private String objType = null;
	private String objSelectTemplate = null;

	private String fsmName = null;

	/**
	 * Import depth at which the machine was found. FSMUmlModel keeps the machine with the smallest
	 * level when names repeat.
	 */
	private int level;

	private List<FSMState> states = new ArrayList<FSMState>();

	private List<FSMTransition> transitions = new ArrayList<FSMTransition>();

	/**
	 * Package-private. It reads the master object selector and the object type (cut to 40
	 * characters) from the FSM stereotype, then collects states and transitions.
	 */
	FSMStateMachine(StateMachine stateMachine, int level) {

		this.stateMachine = stateMachine;
		this.level = level;

		this.fsmName = stateMachine.getName();
		this.objSelectTemplate = ModelUtil.getStereotypePropertyValue(stateMachine, this.STEREOTYPE_PMP_FSM,
				"MasterObjectSelector");
		String objTypeValue = ModelUtil.getStereotypePropertyValue(stateMachine, this.STEREOTYPE_PMP_FSM, "ObjectType");
		this.objType = StringUtil.truncate(objTypeValue, this.LENGTH_FSM_OJB_TYPE);

		// states

		Collection<Element> ownedStates = ModelUtil.getOwnedElements(stateMachine, State.class);
		for (Iterator<Element> iterator = ownedStates.iterator(); iterator.hasNext();) {
			Element elementState = iterator.next();
			// pseudostates are skipped
			if (!(elementState instanceof Pseudostate)) {
				FSMState fsmState = new FSMState((State) elementState);
				this.states.add(fsmState);
			}
		}
		// Sorting by name gives states an output order that does not depend on the order in which
		// the model returns them.
		Collections.sort(this.states);

		// then transitions

		Collection<Element> ownedTransitions = ModelUtil.getOwnedElements(stateMachine, Transition.class);
		// Transitions whose source is a pseudostate, such as one leaving an initial node, are left
		// out. Each kept transition therefore starts at a vertex that is not a pseudostate.
		for (Iterator<Element> iterator = ownedTransitions.iterator(); iterator.hasNext();) {
			Element element = iterator.next();
			// transitions leaving a pseudostate are skipped
			if (!(((Transition) element).getSource() instanceof Pseudostate)) {
				FSMTransition fsmTransition = new FSMTransition((Transition) element);
				this.transitions.add(fsmTransition);
			}
		}
		// Sorted with FSMTransition.compareTo: source, target, object filter, action, then event
		// filter.
		Collections.sort(this.transitions);

	}

	public String getName() {
		return this.fsmName;
	}

	public Integer getId() {
		return NextIdMap.getFSMId(this.getStateMachine());
	}

	public String getObjSelectTemplate() {
		return objSelectTemplate;
	}

	public String getObjType() {
		return objType;
	}

	/**
	 * Returns the internal list itself, so changes made by callers affect this object.
	 */
	public List<FSMState> getStates() {
		return this.states;
	}

	public List<FSMTransition> getTransitions() {
		return this.transitions;
	}

	/**
	 * @return the stateMachine
	 */
	public StateMachine getStateMachine() {
		return stateMachine;
	}

	/**
	 * Compares the wrapped machines' names read from the model, not the stored fsmName, so both
	 * machines must have a non-null name.
	 */
	public int compareTo(FSMStateMachine o) {
		return this.stateMachine.getName().compareTo(o.stateMachine.getName());
	}

	public int getLevel() {
		return level;
	}

}
