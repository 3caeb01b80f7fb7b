/*
 * Collects UML elements from a model: Signals and Activities found among packaged elements,
 * optionally kept only when a given stereotype is applied, plus the effects of the model's
 * transitions. Each public finder scans the model's own packaged elements and hands every nested
 * Package to a private overload that repeats the same scan recursively, appending its matches in
 * place. Results therefore come out depth-first in containment order. A small helper also escapes
 * single quotes by doubling them.
 */
package com.ibm.pmp.diagrameditor.extension.util;

import com.ibm.pmp.common.utils.CommonModelUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.PackageableElement;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Transition;

public class ModelUtil {

	/* All Signals in the model (Event elements) */

    public static List<Signal> getEvents(Model model){
    	
    	// A null stereotype name turns off filtering, so every Signal in the model and its nested
    	// packages is returned.
    	return getEventsWithStereoType(model,null);
    	
    }
    
    /**
     * A Signal is kept when no name is given or getAppliedStereotype finds that stereotype on it.
     * Other elements that are not Packages are ignored. The result is a new list, empty when
     * nothing matches.
     */
    public static List<Signal> getEventsWithStereoType(Model model, String qualifiedStereotypeName){
    	List<Signal> results = new ArrayList<Signal>();

    	EList packagedElements = model.getPackagedElements();
		
		Iterator<PackageableElement> it = packagedElements.iterator();
		while(it.hasNext()){
			Object member = it.next();
			if(member instanceof Signal){
				Signal nSignal = (Signal)member;
				if (qualifiedStereotypeName != null){
					Stereotype sType = nSignal.getAppliedStereotype(qualifiedStereotypeName);
					if(sType != null)
						results.add(nSignal);
				}
				else{
					results.add(nSignal);
				}
			}else if(member instanceof org.eclipse.uml2.uml.Package){
				// The private overload is chosen here because the argument is cast to Package, so
				// nested Models are searched too.
				results.addAll(getEvents((org.eclipse.uml2.uml.Package)member,qualifiedStereotypeName));
			}
		}
		
		return results;
    }
    
    /**
     * Recursion depth equals the package nesting depth. Each level builds its own list, which the
     * caller merges.
     */
    private static Collection<? extends Signal> getEvents(
			org.eclipse.uml2.uml.Package packageIn, String qualifiedStereotypeName) {
    	List<Signal> results = new ArrayList<Signal>();

    	EList packagedElements = packageIn.getPackagedElements();
		
		Iterator<PackageableElement> it = packagedElements.iterator();
		while(it.hasNext()){
			Object member = it.next();
			if(member instanceof Signal){
				Signal nSignal = (Signal)member;
				if (qualifiedStereotypeName != null){
					Stereotype sType = nSignal.getAppliedStereotype(qualifiedStereotypeName);
					if(sType != null)
						results.add(nSignal);
				}
				else{
					results.add(nSignal);
				}
			}else if(member instanceof org.eclipse.uml2.uml.Package){
				results.addAll(getEvents((org.eclipse.uml2.uml.Package)member,qualifiedStereotypeName));
			}
		}
		
		return results;
	}

	/* All actions in the model (Action elements) */
    public static List<Activity> getActions(Model model){
    	// Null again means no stereotype filter.
    	return getActionsWithStereoType(model,null);
    }
    
	/* All actions in the model with specified stereotype (Action elements) with the right stereotype */
	public static List<Activity> getActionsWithStereoType(Model model, String qualifiedStereotypeName){

    	// Only Activities that are packaged elements are found. Activities owned by other element
    	// kinds are never visited.
    	List<Activity> results = new ArrayList<Activity>();

    	EList packagedElements = model.getPackagedElements();
		
		Iterator<PackageableElement> it = packagedElements.iterator();
		while(it.hasNext()){
			Object member = it.next();
			if(member instanceof Activity){
				Activity activity = (Activity)member;
				if (qualifiedStereotypeName != null){
					Stereotype sType = activity.getAppliedStereotype(qualifiedStereotypeName);
					if(sType != null)
						results.add(activity);
				}
				else{
					results.add(activity);
				}
			}else if(member instanceof org.eclipse.uml2.uml.Package){
				results.addAll(getActions((org.eclipse.uml2.uml.Package)member,qualifiedStereotypeName));
			}
		}
		
		return results;
	
	}

	/**
	 * Same scan as the Signal overload, but for Activities in a nested package.
	 */
	private static Collection<? extends Activity> getActions(
			org.eclipse.uml2.uml.Package packageIn, String qualifiedStereotypeName) {
    	List<Activity> results = new ArrayList<Activity>();

    	EList packagedElements = packageIn.getPackagedElements();
		
		Iterator<PackageableElement> it = packagedElements.iterator();
		while(it.hasNext()){
			Object member = it.next();
			if(member instanceof Activity){
				Activity activity = (Activity)member;
				if (qualifiedStereotypeName != null){
					Stereotype sType = activity.getAppliedStereotype(qualifiedStereotypeName);
					if(sType != null)
						results.add(activity);
				}
				else{
					results.add(activity);
				}
			}else if(member instanceof org.eclipse.uml2.uml.Package){
				results.addAll(getActions((org.eclipse.uml2.uml.Package)member,qualifiedStereotypeName));
			}
		}
		
		return results;
	}

	/* The effects of all transitions in the model */
    public static List<Behavior> getActivities(Model model){
    	// Adds one entry per transition, in the order of the list that
    	// CommonModelUtil.getTransitions returns. A transition with no effect adds null, so the
    	// size always equals the transition count.
    	List<Behavior> results = new ArrayList<Behavior>();

    	List<Transition> transitions  = CommonModelUtil.getTransitions(model);
    	Iterator<Transition> it = transitions.iterator();
    	while(it.hasNext()){
    		Transition transition = it.next();
    		results.add(transition.getEffect());
    	}
    	

		return results;
    }
    

    private static final String copyright = "Licensed materials - Property of Example Corp.  All Rights Reserved."; //$NON-NLS-1$



	/**
	 * Each entry is passed to replaceAll as a regular expression and, in the replacement, prefixed
	 * with a single quote.
	 */
	public static final String[] escapeRequiredCharacters = { "'" };

	/**
	 * Escapes all the respective characters in the string
	 * 
	 * @param in
	 *            The string to escape
	 * @return The string, with the characters escaped
	 * 
	 */
	public static String escape(String in) {
		// Entries are applied in turn to the previous output, so "it's" becomes "it''s". Null
		// input throws NullPointerException at replaceAll.
		String out = in;
		for (int i = 0; i < escapeRequiredCharacters.length; i++) {
			out = out.replaceAll(escapeRequiredCharacters[i], "'"
					+ escapeRequiredCharacters[i]);
		}
		return out;
	}
}
