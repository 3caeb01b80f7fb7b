/*
 * Hands out small integer ids for state-machine elements and EPP objects, remembering each one so
 * an equal key gets the same id until the next reset. Each get...Id method looks its key up in its
 * own static Hashtable and, on a miss, stores the next value from a synchronized counter. All EPP
 * kinds share one counter, so their ids do not repeat across kinds between resets. Machines,
 * states, events, transitions, publish rules, event contexts and resolution actions each have
 * their own counter. resetCounter rewinds every counter and empties every table.
 */
package com.ibm.pmp.common.utils;

import com.ibm.pmp.tools.fsmextr.objects.EPPChannel;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationCode;
import com.ibm.pmp.tools.fsmextr.objects.EPPFormat;
import com.ibm.pmp.tools.fsmextr.objects.EPPInvolvedParty;
import com.ibm.pmp.tools.fsmextr.objects.EPPMapper;
import com.ibm.pmp.tools.fsmextr.objects.EPPObj;
import com.ibm.pmp.tools.fsmextr.objects.EPPService;
import com.ibm.pmp.tools.fsmextr.objects.EPPServiceParticipant;
import com.ibm.pmp.tools.fsmextr.objects.EPPValueKey;

import java.util.Hashtable;

import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.Vertex;

//Identity maps assigning numeric ids to FSM and EPP elements.
public class NextIdMap {

    private static final String copyright =
        "Licensed materials - Property of Sample Vendor  5655-FIN 5724-D96  "+
        "(C) Copyright Sample Vendor 2005,2011  All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	/**
	 * Hashtable lookups use the key's equals and hashCode, and a null key throws
	 * NullPointerException.
	 */
	static Hashtable<StateMachine, Integer> fsms = new Hashtable<StateMachine, Integer>();
	static Hashtable<Vertex, Integer> fsmStates = new Hashtable<Vertex, Integer>();
	/**
	 * Events, publish rules and resolution actions are keyed by string, so equal strings share one
	 * id.
	 */
	static Hashtable<String, Integer> fsmEvents = new Hashtable<String, Integer>();
	static Hashtable<String, Integer> fsmPublishRules = new Hashtable<String, Integer>();
	static Hashtable<Object, Object> fsmEventContexts = new Hashtable<Object, Object>();
	static Hashtable<Transition, Integer> fsmTransitions = new Hashtable<Transition, Integer>();
	static Hashtable<String, Integer> resolutionActions = new Hashtable<String, Integer>();
	static Hashtable<EPPServiceParticipant, Integer> eppServiceParticipants = new Hashtable<EPPServiceParticipant, Integer>();
	static Hashtable<EPPObj, Integer> eppObjects = new Hashtable<EPPObj, Integer>();
	static Hashtable<EPPService, Integer> eppServices = new Hashtable<EPPService, Integer>();
	static Hashtable<EPPInvolvedParty, Integer> eppInvolvedParties = new Hashtable<EPPInvolvedParty, Integer>();
	static Hashtable<EPPChannel, Integer> eppChannels = new Hashtable<EPPChannel, Integer>();
	static Hashtable<EPPMapper, Integer> eppMappers = new Hashtable<EPPMapper, Integer>();
	static Hashtable<EPPFormat, Integer> eppFormats = new Hashtable<EPPFormat, Integer>();
	static Hashtable<EPPClassificationCode, Integer> eppCodes = new Hashtable<EPPClassificationCode, Integer>();
	static Hashtable<EPPValueKey, Integer> eppKeys = new Hashtable<EPPValueKey, Integer>();
	
	/**
	 * Each counter holds the next id to hand out and starts at 0; counter feeds all the EPP
	 * tables, and each of the others feeds one FSM table.
	 */
	static int counter = 0;
	static int counterFSM = 0;
	static int counterState = 0;
	static int counterEvent = 0;
	static int counterPublishRule = 0;
	static int counterEventContext = 0;
	static int counterResolutionAction = 0;
	static int counterTransition = 0;
	
	/**
	 * Post-increment returns the current value and then advances it, so the first call after
	 * resetCounter(0) gives 0 and the next gives 1. Static synchronized methods lock the class, so
	 * two callers cannot receive the same value.
	 */
	synchronized static Integer getNextId() {
		return counter++;
	}

	synchronized static Integer getNextTransitionId() {
		return counterTransition++;
	}

	synchronized static Integer getNextFSMId() {
		return counterFSM++;
	}
	
	synchronized static Integer getNextStateId() {
		return counterState++;
	}
	
	synchronized static Integer getNextEventId() {
		return counterEvent++;
	}
	
	synchronized static Integer getNextEventContextId() {
		return counterEventContext++;
	}
	
	synchronized static Integer getNextPublishRuleId() {
		return counterPublishRule++;
	}
	
	synchronized static Integer getNextResolutionActionId() {
		return counterResolutionAction++;
	}
	
	/**
	 * Get-or-assign: on a miss it stores the next FSM id, then reads the table again, so both
	 * paths return the stored value. Example after resetCounter(0): machine A gives 0, machine B
	 * gives 1, and A again gives 0.
	 */
	public static Integer getFSMId(StateMachine sm) {
		if (fsms.get(sm) == null) {
			fsms.put(sm, getNextFSMId());
		}
		return fsms.get(sm);
	}
	
	/**
	 * Draws from the shared counter: after resetCounter(0), a new participant gets 0 and a service
	 * registered right after gets 1, not 0.
	 */
	public static Integer getEPPServiceParticipantId(EPPServiceParticipant serviceParticipant) {
		if (eppServiceParticipants.get(serviceParticipant) == null) {
			eppServiceParticipants.put(serviceParticipant, getNextId());
		}
		return eppServiceParticipants.get(serviceParticipant);
	}
	
	public static Integer getEPPObjectId(EPPObj object) {
		if (eppObjects.get(object) == null) {
			eppObjects.put(object, getNextId());
		}
		return eppObjects.get(object);
	}

	public static Integer getEPPServiceId(EPPService service) {
		if (eppServices.get(service) == null) {
			eppServices.put(service, getNextId());
		}
		return eppServices.get(service);
	}
		
	public static Integer getEPPInvolvedPartyId(EPPInvolvedParty involvedParty) {
		if (eppInvolvedParties.get(involvedParty) == null) {
			eppInvolvedParties.put(involvedParty, getNextId());
		}
		return eppInvolvedParties.get(involvedParty);
	}
		
	public static Integer getEPPChannelId(EPPChannel channel) {
		if (eppChannels.get(channel) == null) {
			eppChannels.put(channel, getNextId());
		}
		return eppChannels.get(channel);
	}
		
	public static Integer getEPPFormatId(EPPFormat format) {
		if (eppFormats.get(format) == null) {
			eppFormats.put(format, getNextId());
		}
		return eppFormats.get(format);
	}
	
	public static Integer getEPPMapperId(EPPMapper mapper) {
		if (eppMappers.get(mapper) == null) {
			eppMappers.put(mapper, getNextId());
		}
		return eppMappers.get(mapper);
	}
	
	/**
	 * States have their own counter, so a state can carry the same number as an EPP object or a
	 * transition.
	 */
	public static Integer getFSMStateId(Vertex state) {
		if (fsmStates.get(state) == null) {
			fsmStates.put(state, getNextStateId());
		}
		return fsmStates.get(state);
	}
	
	/**
	 * Keyed by the event type string alone, so every event of one type shares an id.
	 */
	public static Integer getFSMEventId(String eventType) {
		if (fsmEvents.get(eventType) == null) {
			fsmEvents.put(eventType, getNextEventId());
		}
		return fsmEvents.get(eventType);
	}
	
	public static Integer getFSMPublishRuleId(String publishRuleName) {
		if (fsmPublishRules.get(publishRuleName) == null) {
			fsmPublishRules.put(publishRuleName, getNextPublishRuleId());
		}
		return fsmPublishRules.get(publishRuleName);
	}
	
	/**
	 * Unlike the other getters, this looks nothing up and stores nothing: every call returns a new
	 * id, for example 0, 1 and 2 for three calls after resetCounter(0).
	 */
	public static Integer getFSMEventContextId() {
		return getNextEventContextId();
	}

	public static Integer getFSMTransitionId(Transition trans) {
		if (fsmTransitions.get(trans) == null) {
			fsmTransitions.put(trans, getNextTransitionId());
		}
		return fsmTransitions.get(trans);
	}
	
	/**
	 * The key is whatever string the caller builds; only equal strings map to the same id.
	 */
	public static Integer getResolutionActionId(String stateId_resolutionAction) {
		if (resolutionActions.get(stateId_resolutionAction) == null) {
			resolutionActions.put(stateId_resolutionAction, getNextResolutionActionId());
		}
		return resolutionActions.get(stateId_resolutionAction);
	}
	
	public static Integer getEPPCodeId(EPPClassificationCode eppCode) {
		if (eppCodes.get(eppCode) == null) {
			eppCodes.put(eppCode, getNextId());
		}
		return eppCodes.get(eppCode);
	}

	public static Integer getEPPKeyId(EPPValueKey eppKey) {
		if (eppKeys.get(eppKey) == null) {
			eppKeys.put(eppKey, getNextId());
		}
		return eppKeys.get(eppKey);
	}
	
	/**
	 * Checks whether an id was already assigned, without assigning one as
	 * getEPPServiceParticipantId would.
	 */
	public static boolean exists(EPPServiceParticipant eppServiceParticipant) {
		return (eppServiceParticipants.get(eppServiceParticipant) != null);
	}
	
	public static boolean exists(EPPFormat eppFormat) {
		return (eppFormats.get(eppFormat) != null);
	}
	
	public static boolean exists(EPPMapper eppMapper) {
		return (eppMappers.get(eppMapper) != null);
	}
	
	/**
	 * Sets all eight counters to initCounter and clears all sixteen tables, so earlier keys get
	 * fresh ids on their next lookup. Example: resetCounter(100) makes the next EPP id and the
	 * next FSM id both 100.
	 */
	public static void resetCounter(int initCounter) {
		counter = initCounter;
		counterFSM = initCounter;		
		counterEvent = initCounter;		
		counterEventContext = initCounter;
		counterState = initCounter;
		counterPublishRule = initCounter;
		counterResolutionAction = initCounter;
		counterTransition = initCounter;

		fsms.clear();
		fsmStates.clear();
		fsmEvents.clear();
		fsmPublishRules.clear();
		fsmEventContexts.clear();
		fsmTransitions.clear();
		resolutionActions.clear();
		eppServiceParticipants.clear();
		eppObjects.clear();
		eppServices.clear();
		eppInvolvedParties.clear();
		eppChannels.clear();
		eppMappers.clear();
		eppFormats.clear();
		eppCodes.clear();
		eppKeys.clear();
	}

}
