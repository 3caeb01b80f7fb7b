package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.uml2.uml.Element;

/**
 * Wraps a UML package used as a value category. equals and hashCode use only the name, while
 * compareTo also looks at local, so two equal categories can still compare as nonzero.
 */
public class EPPValueCategory implements Comparable<EPPValueCategory> {

	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";

	public static final String qualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages
			.getString("PROFILE_STEREOTYPE_NAME_EPP_VALUE_CATEGORY"));

	// LOGGER
	private static Logger logger = Logger.getLogger(EPPValueCategory.class.getName());

	private org.eclipse.uml2.uml.Package category;

	private String name;

	private Boolean local;

	private String attributeName;

	private List<EPPValueKey> keys = new ArrayList<EPPValueKey>();

	public EPPValueCategory(org.eclipse.uml2.uml.Package category) {
		this.category = category;
		this.name = category.getName();
		// Replaces the empty list from the field initializer with the keys found in the package.
		this.keys = initKeys();
	}

	private List<EPPValueKey> initKeys() {
		List<EPPValueKey> results = new ArrayList<EPPValueKey>();
		// allOwnedElements walks the whole containment tree, so stereotyped classes in nested
		// packages are collected too.
		for (Iterator<Element> ownedElementsIter = this.category.allOwnedElements().iterator(); ownedElementsIter
				.hasNext();) {
			Element ownedElement = ownedElementsIter.next();
			if (org.eclipse.uml2.uml.Class.class.isInstance(ownedElement)) {
				if (ownedElement.getAppliedStereotype(EPPValueKey.qualifiedStereotypeName) != null) {
					results.add(new EPPValueKey((org.eclipse.uml2.uml.Class) ownedElement, this.name));
				}
			}
		}
		// Keys are kept in EPPValueKey's own ordering.
		Collections.sort(results);
		return results;
	}

	public int compareTo(EPPValueCategory oThat) {
		if (this == oThat) {
			return 0;
		}
		int comparison = 0;
		// The name comes from the package and can be null, and a null name here throws
		// NullPointerException.
		comparison = this.name.compareTo(oThat.name);
		if (comparison != 0) {
			return comparison;
		}
		// local categories are ordered before non-local ones
		if (this.local) {
			if (oThat.local) {
				comparison = 0;
			} else {
				comparison = -1;
			}
		} else {
			if (oThat.local) {
				comparison = 1;
			} else {
				comparison = 0;
			}
		}
		if (comparison != 0) {
			return comparison;
		}
		return 0;
	}
	
	/**
	 * Returns a hash code for this object.
	 * 
	 * @return a hash code for this object.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	/**
	 * Returns <code>true</code> if the given object is an EPPValueCategory
	 * object and is equivalent to this one. equivalent if their name is equal
	 * 
	 * @param obj
	 *            <code>Object</code> The object to compare.
	 * @return <code>true</code> if the input object is an EPPValueCategory
	 *         object and is equivalent to this one.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EPPValueCategory other = (EPPValueCategory) obj;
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

	public List<EPPValueKey> getKeys() {
		return keys;
	}

	public void setKeys(List<EPPValueKey> keys) {
		this.keys = keys;
	}

	public Boolean getLocal() {
		return local;
	}

	public void setLocal(Boolean local) {
		this.local = local;
	}

}
