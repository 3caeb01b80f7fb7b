/*
 * Walks a UML model and its imports, collecting stereotyped state machines and event signals into
 * tables keyed by name. traverseModel starts at level 0. A nested package keeps its level, each
 * package or element import adds one, and a package already on the current path is not entered
 * again. When a name repeats, processStateMachine and processEvent keep the entry found at the
 * smallest level, so elements owned directly win over imported ones. The inner FSMEvent and
 * FSMExpContext classes read the stereotype name constants of the enclosing FSMUmlModel.
 */
package com.ibm.pmp.tools.fsmextr;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.common.utils.NextIdMap;
import com.ibm.pmp.tools.fsmextr.objects.EPPChannel;
import com.ibm.pmp.tools.fsmextr.objects.EPPPublishRule;
import com.ibm.pmp.tools.util.ModelUtil;
import com.ibm.pmp.tools.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.ElementImport;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.PackageImport;
import org.eclipse.uml2.uml.PackageableElement;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.StateMachine;

public class FSMUmlModel {

	private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * One event signal, with its message properties, expected contexts and publish rules, all read
	 * in the constructor.
	 */
	public class FSMEvent implements Comparable<FSMEvent> {

		private final int LENGTH_EVENT_NAME = 40;

		private Signal event = null;
		private Integer msgId = null;
		private String name = null;
		private String msgCatalog = null;
		private String logEventFlag = null;
		private String renderAsMsg = null;
		private Integer aggregThreshold = null;

		private int level;

		private List<FSMExpContext> expContexts = new ArrayList<FSMExpContext>();

		private List<EPPPublishRule> publishRules = new ArrayList<EPPPublishRule>();

		/**
		 * @return expContexts
		 */
		public List<FSMExpContext> getExpContexts() {
			return expContexts;
		}

		/**
		 * @return publishRules
		 */
		public List<EPPPublishRule> getPublishRules() {
			return publishRules;
		}

		/**
		 * @param publishRules
		 *            the publishRules to set
		 */
		public void setPublishRules(List<EPPPublishRule> publishRules) {
			this.publishRules = publishRules;
		}

		/**
		 * @return aggregThreshold
		 */
		public Integer getAggregThreshold() {
			return aggregThreshold;
		}

		/**
		 * @return event
		 */
		public Signal getEvent() {
			return event;
		}

		public Integer getId() {
			return NextIdMap.getFSMEventId(this.name);
		}

		/**
		 * @return logEventFlag
		 */
		public String getLogEventFlag() {
			return logEventFlag;
		}

		/**
		 * @return msgCatalog
		 */
		public String getMsgCatalog() {
			return msgCatalog;
		}

		/**
		 * @return msgId
		 */
		public Integer getMsgId() {
			return msgId;
		}

		/**
		 * @return name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @return renderAsMsg
		 */
		public String getRenderAsMsg() {
			return renderAsMsg;
		}

		public FSMEvent(Signal event, int level) {

			this.event = event;
			this.level = level;

			if (event != null) {
				this.name = StringUtil.truncate(event.getName(), LENGTH_EVENT_NAME);
			}
			// Message properties are read only when the signal has the event stereotype. A signal
			// carrying only the publish rule stereotype keeps them null and contributes just its
			// attributes below.
			if (CommonModelUtil.hasStereotype(this.event, Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_EVENT"))) {

				String aggregationThreshold = ModelUtil.getStereotypePropertyValue(this.event,
						STEREOTYPE_PMP_EVENT,
						"AggregationThreshold");
				// Integer.valueOf throws NumberFormatException for non-numeric text such as "ten".
				// An absent or empty value leaves the field null.
				if (aggregationThreshold != null && aggregationThreshold.length() > 0)
					this.aggregThreshold = Integer.valueOf(aggregationThreshold);

				this.logEventFlag = ModelUtil.getStereotypePropertyValue(this.event, STEREOTYPE_PMP_EVENT,
						"LogEventFlag");
				this.msgCatalog = ModelUtil.getStereotypePropertyValue(this.event, STEREOTYPE_PMP_EVENT,
						"MessageCatalog");

				String msgID = ModelUtil.getStereotypePropertyValue(this.event, STEREOTYPE_PMP_EVENT,
						"MessageID");
				if (msgID != null && msgID.length() > 0)
					this.msgId = Integer.valueOf(msgID);

				this.renderAsMsg = ModelUtil.getStereotypePropertyValue(this.event, STEREOTYPE_PMP_EVENT,
						"RenderAsMessageFlag");

			}

			// Each owned attribute may yield an expected context, a publish rule, both or neither,
			// depending on the stereotypes applied to it.
			for (Iterator<Property> iterator = event.getOwnedAttributes().iterator(); iterator.hasNext();) {
				Property attribute = iterator.next();

				if (ModelUtil.hasStereotype(attribute, STEREOTYPE_PMP_EXP_CONTEXT))
					this.expContexts.add(new FSMExpContext(attribute));

				if (attribute.getAppliedStereotype(EPPPublishRule.qualifiedStereotypeName) != null) {
					this.publishRules.add(new EPPPublishRule(attribute));
				}
			}
			Collections.sort(this.expContexts);
			Collections.sort(this.publishRules);

		}

		/**
		 * Orders by the truncated name, so both events need a non-null name.
		 */
		public int compareTo(FSMEvent fsmEvent) {
			return this.getName().compareTo(fsmEvent.getName());
		}

		/**
		 * @return the level
		 */
		public int getLevel() {
			return level;
		}

	}

	/**
	 * One attribute of an event signal that is marked as an expected context.
	 */
	public class FSMExpContext implements Comparable<FSMExpContext> {
		private String type = null;
		private String dataType = null;
		private String aggregFlag = null;
		private Integer cardinality = null;
		private String aggregSeparator = null;

		private Property context = null;

		/**
		 * @return aggregFlag
		 */
		public String getAggregFlag() {
			return aggregFlag;
		}

		/**
		 * @return aggregSeparator
		 */
		public String getAggregSeparator() {
			return aggregSeparator;
		}

		/**
		 * @return cardinality
		 */
		public Integer getCardinality() {
			return cardinality;
		}

		/**
		 * Takes no key from this context, so the result depends only on NextIdMap's own state.
		 */
		public Integer getId() {
			return NextIdMap.getFSMEventContextId();
		}

		/**
		 * @return type
		 */
		public String getType() {
			return type;
		}

		/**
		 * @return the context
		 */
		public Property getContext() {
			return context;
		}

		public FSMExpContext(Property prop) {
			this.context = prop;

			if (this.context.getType() != null) {
				// dataType stays null for an untyped attribute.
				this.dataType = this.context.getType().getName();
			}

			this.type = this.context.getName();

			this.aggregFlag = ModelUtil.getStereotypePropertyValue(this.context,
					STEREOTYPE_PMP_EXP_CONTEXT,
					"AggregatableFlag");
			this.aggregSeparator = ModelUtil.getStereotypePropertyValue(this.context,
					STEREOTYPE_PMP_EXP_CONTEXT,
					"AggregationSeparator");

			// Cardinality is the attribute's lower multiplicity bound: 0 for [0..1], 1 for [1..*].
			this.cardinality = this.context.getLower();
		}

		/**
		 * @return dataType
		 */
		public String getDataType() {
			return dataType;
		}

		/**
		 * @param dataType
		 *            the dataType to set
		 */
		public void setDataType(String dataType) {
			this.dataType = dataType;
		}

		/**
		 * Orders by attribute name, which is held in type.
		 */
		public int compareTo(FSMExpContext fsmExpContext) {
			return this.getType().compareTo(fsmExpContext.getType());
		}
	}

	/**
	 * Machines are keyed by machine name and events by truncated event name, so each name keeps
	 * one entry.
	 */
	private Hashtable<String, FSMStateMachine> eppFSMs = new Hashtable<String, FSMStateMachine>();

	private Hashtable<String, FSMEvent> eppEvents = new Hashtable<String, FSMEvent>();

	private List<EPPChannel> eppChannels = new ArrayList<EPPChannel>();

	/**
	 * Packages on the current traversal path, used only as a guard against cycles.
	 */
	private Set<org.eclipse.uml2.uml.Package> traversing = new HashSet<org.eclipse.uml2.uml.Package>();

	public List<EPPChannel> getEppChannels() {
		return eppChannels;
	}

	public final String STEREOTYPE_PMP_EVENT = "PMP_Event";
	public final String STEREOTYPE_PMP_EXP_CONTEXT = "PMP_ExpectedContext";

	private static final Logger LOGGER = Logger.getLogger("FSMUmlModel");

	public void traverseModel(Model model) {
		traversePackage(model, 0);
	}

	/**
	 * A package that is already being traversed on the current path is skipped, so imports that
	 * lead back to it end there.
	 */
	private void traversePackage(final org.eclipse.uml2.uml.Package pkg, final int level) {
		// add returns false when pkg is already on the path. Removing pkg afterwards means a
		// package reached again by a separate route is walked again, and the duplicates it yields
		// are settled by level.
		if (traversing.add(pkg)) {
			traverseStateMachines(pkg.getOwnedElements(), level);
			traversing.remove(pkg);
		}
	}

	/**
	 * Members of any other kind are ignored.
	 */
	private void traverseStateMachines(final EList list, final int level) {
		for (final Iterator it = list.iterator(); it.hasNext();) {
			Object member = it.next();
			// A nested package keeps the same level, while each import adds one. A machine owned
			// by the model is at 0, and one reached through a single package import is at 1.
			if (member instanceof StateMachine)
				processStateMachine((StateMachine) member, level);
			else if (member instanceof Signal)
				processEvent((Signal) member, level);
			else if (member instanceof org.eclipse.uml2.uml.Package)
				traversePackage((org.eclipse.uml2.uml.Package) member, level);
			else if (member instanceof PackageImport)
				traversePackage(((PackageImport) member).getImportedPackage(), level + 1);
			else if (member instanceof ElementImport) {
				PackageableElement importedElement = ((ElementImport) member).getImportedElement();
				if (importedElement instanceof Signal)
					processEvent((Signal) importedElement, level + 1);
				else if (importedElement instanceof StateMachine)
					processStateMachine((StateMachine) importedElement, level + 1);
				else if (importedElement instanceof org.eclipse.uml2.uml.Package)
					traversePackage((org.eclipse.uml2.uml.Package) importedElement, level + 1);
			}
		}
	}

	private void processStateMachine(StateMachine stateMachine, int level) {
		LOGGER.info("*********** processStateMachine [" + stateMachine.toString() + "]");

		// Only machines carrying the FSM stereotype are wrapped. The wrapper is built before the
		// level check, even when it is then discarded.
		if (CommonModelUtil.hasStereotype(stateMachine, FSMStateMachine.qualifiedStereotypeName)) {
			FSMStateMachine fsmStateMachine = new FSMStateMachine(stateMachine, level);
			FSMStateMachine existingEPPFSM = eppFSMs.get(fsmStateMachine.getName());
			// A later machine replaces the entry only at a strictly smaller level; on a tie the
			// first one found is kept.
			if (existingEPPFSM == null) {
				eppFSMs.put(fsmStateMachine.getName(), fsmStateMachine);
			} else if (fsmStateMachine.getLevel() < existingEPPFSM.getLevel()) {
				eppFSMs.put(fsmStateMachine.getName(), fsmStateMachine);
			}
		}
	}


	private void processEvent(Signal signal, int level) {
		LOGGER.info("*********** processEvent [" + signal.toString() + "]");

		// A signal is taken if it carries either the event stereotype or the publish rule
		// stereotype.
		if (ModelUtil.hasStereotype(signal, "PMP_Event")
				|| ModelUtil.hasStereotype(signal, Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_EVENT_PUBLISH_RULE"))) {
			FSMEvent fsmevent = new FSMEvent(signal, level);
			FSMEvent existingEPPEvent = eppEvents.get(fsmevent.getName());
			if (existingEPPEvent == null) {
				eppEvents.put(fsmevent.getName(), fsmevent);
			} else if (fsmevent.getLevel() < existingEPPEvent.getLevel()) {
				// a signal carrying only the publish rule stereotype (not the event stereotype) just
				// contributes its publish rules to the existing event
				if (fsmevent.getEvent().getAppliedStereotype(
						CommonModelUtil.getQualifiedStereotypeName(Messages
								.getString("PROFILE_STEREOTYPE_NAME_PMP_EVENT_PUBLISH_RULE"))) != null
						&& fsmevent.getEvent().getAppliedStereotype(
								CommonModelUtil.getQualifiedStereotypeName(Messages
										.getString("PROFILE_STEREOTYPE_NAME_PMP_EVENT"))) == null) {
					// The existing event keeps its level and all its other properties. Its publish
					// rules are replaced by this signal's list.
					existingEPPEvent.setPublishRules(fsmevent.getPublishRules());
					eppEvents.put(fsmevent.getName(), existingEPPEvent);
				} else {
					// Otherwise the lower-level signal replaces the entry entirely. A signal at an
					// equal or higher level leaves the existing entry unchanged.
					eppEvents.put(fsmevent.getName(), fsmevent);
				}
			}
		}
	}

	/**
	 * @return the eppFSMs
	 */
	public Hashtable<String, FSMStateMachine> getEppFSMs() {
		// Returns the live table, not a copy, so callers see later updates and their own changes.
		return eppFSMs;
	}

	/**
	 * @return the events
	 */
	public Hashtable<String, FSMEvent> getEppEvents() {
		return eppEvents;
	}

}
