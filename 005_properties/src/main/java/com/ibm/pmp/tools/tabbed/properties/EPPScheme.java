package com.ibm.pmp.tools.tabbed.properties;

import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.uml2.uml.Model;

/**
 * Epp scheme
 */
public class EPPScheme {

	// schemes name
	private String name = null;
	// list of schemes codes - EPPCode
	private List<EPPCode> eppCodes = new ArrayList<EPPCode>();

	/**
	 * Create epp scheme
	 * @param schemeName name to identify scheme
	 */
	public EPPScheme(String schemeName) {
		// Created this way, the scheme starts with an empty code list until setCodes is called.
		name = schemeName;
	}

	/**
	 * Create epp scheme
	 * @param model project model
	 * @param schemeName name to identify scheme
	 */
	public EPPScheme(Model model, String schemeName) {
		name = schemeName;
		// calling Util to get codes for given schemes
		eppCodes = Util.getSchemec(model, schemeName);
		// The codes are sorted in place in EPPCode's natural order; a later setCodes does not
		// sort.
		Collections.sort(eppCodes);
	}

	/**
	 * Return name
	 * @return scheme name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set name
	 * @param name new scheme name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Return codes
	 * @return scheme codes
	 */
	public List<EPPCode> getCodes() {
		// This is the scheme's own list, so changes made through it change the scheme.
		return eppCodes;
	}

	/**
	 * Set codes
	 * @param codes scheme codes
	 */
	public void setCodes(List<EPPCode> codes) {
		this.eppCodes = codes;
	}

	/**
	 * Get code by name
	 * @param code epp code 
	 * @return epp code object
	 */
	public EPPCode getCode(String code) {
		// Stays null when no code matches; if several share a value, the first one wins.
		EPPCode result = null;
		/* iterating over codes to find this one */
		Iterator<EPPCode> codesIter = eppCodes.iterator();
		while (codesIter.hasNext()) {
			EPPCode eppCode = (EPPCode) codesIter.next();
			if (eppCode.getCode().equals(code)) {
				result = eppCode;
				break;
			}
		}
		return result;
	}
}
