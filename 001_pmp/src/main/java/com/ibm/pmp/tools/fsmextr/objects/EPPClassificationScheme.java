/*
 * Wraps a UML package that carries the classification-scheme stereotype, or just a scheme name,
 * and holds the stereotyped classes inside it as a sorted list of EPPClassificationCode objects.
 * The package constructor takes the name from the package, marks the scheme local and builds the
 * code list at once. The name-only constructor leaves the list empty and local unset until
 * setLocal is called. Ordering is by name and then local before non-local, while equals and
 * hashCode look at the name alone.
 */
package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.uml2.uml.Element;

public class EPPClassificationScheme implements Comparable<EPPClassificationScheme>{
	private static final String copyright = 
		"Licensed materials - Property of Acme Widgets Ltd.  " +
		"5655-FIN " +
		"5724-D96  " +
		"(C) Copyright Acme Widgets Ltd. 2005,2011  " +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule " +
		"Contract with Acme Widgets Ltd.";
	
    private static Logger logger = Logger.getLogger(EPPClassificationScheme.class.getName());
	
	private org.eclipse.uml2.uml.Package scheme;
	private String name;
	private Boolean local;
	/**
	 * Qualified stereotype name, resolved from a message key once when the class is initialised.
	 */
	public static final String qualifiedStereotypeName = 
			CommonModelUtil
			.getStereotypeQulifiedName(
					Messages
					.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME")); //$NON-NLS-1$
	
	/**
	 * Starts empty so that a scheme built from a name alone still returns a non-null list from
	 * getCodes.
	 */
	private List<EPPClassificationCode> codes = new ArrayList<EPPClassificationCode>();
	
	
	public EPPClassificationScheme(String schemeName) {
		super();
		this.name = schemeName;
	}

	public EPPClassificationScheme(org.eclipse.uml2.uml.Package scheme){
		super();
		this.scheme = scheme;
		this.name = scheme.getName();
		this.local = true;
		this.codes = initCodes();		
	}
	
	/**
	 * Walks every element the package owns directly or indirectly and keeps only UML classes with
	 * the code stereotype applied. It tags each code with this scheme's name and sorts the codes
	 * by their natural order. It needs scheme and name already set, which is why the constructor
	 * assigns them before calling it.
	 */
	private List<EPPClassificationCode> initCodes(){
		List<EPPClassificationCode> results = new ArrayList<EPPClassificationCode>();
		Iterator<Element> ownedElementsIter = scheme.allOwnedElements().iterator();
		Element ownedElement;
		while (ownedElementsIter.hasNext()){
			ownedElement = ownedElementsIter.next();
			if (org.eclipse.uml2.uml.Class.class.isInstance(ownedElement)){
				if (ownedElement.getAppliedStereotype(EPPClassificationCode.qualifiedStereotypeName)!= null){
					results.add(new EPPClassificationCode((org.eclipse.uml2.uml.Class) ownedElement, this.name));
				}
			}
		}
		Collections.sort(results);
		return results;
	}
	
	public int compareTo(EPPClassificationScheme oThat) {
        if ( this == oThat ) return 0;
        
        int comparison = 0;
        
        comparison = this.name.compareTo(oThat.name);
        if (comparison != 0) return comparison;
        
        
        // With equal names, a local scheme sorts before a non-local one. For two schemes named X,
        // comparing the local one with the other gives -1, the reverse gives 1, and two of the
        // same kind give 0.
        if (this.local){
        	if (oThat.local){
        		comparison = 0;
        	}else{
        		comparison = -1;
        	}
        }else{
        	if (oThat.local){
        		comparison = 1;
        	}else{
        		comparison = 0;
        	}
        }
        if (comparison != 0) return comparison;

        return comparison;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	/**
	 * Classification Schemes are considered unique solely on the name.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EPPClassificationScheme other = (EPPClassificationScheme) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<EPPClassificationCode> getCodes() {
		return codes;
	}

	public void setCodes(List<EPPClassificationCode> codes) {
		this.codes = codes;
	}

	public Boolean getLocal() {
		return local;
	}

	public void setLocal(Boolean local) {
		this.local = local;
	}


}
