/*
 * Holds one context macro: either a single macro with a name, a context and an optional parameter,
 * or an AND/OR group of child macros, and renders it as macro text. The constructors choose the
 * form, and addMacro and addContextMacros grow a group's child list. toString picks its output
 * from the type code. isEmpty looks only at the macro name, so a group built without a name counts
 * as empty.
 */
package com.ibm.pmp.tools.fsmextr.objects;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds data for context macros. 
 *  
 */
public class ContextMacro {

	private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  " // NON-NLS-1
			+ "(C) Copyright IBM Corp. 2005,2011  All Rights Reserved. " // NON-NLS-1
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " // NON-NLS-1
			+ "GSA ADP Schedule Contract with IBM Corp."; // NON-NLS-1  

	/**
	 * Type codes that select the toString output; UNSET, or any value not listed here, renders as
	 * an empty string.
	 */
	public final static int MACRO_TYPE_UNSET = 0;
	public final static int MACRO_TYPE_NORMAL = 1;
	public final static int MACRO_TYPE_AND = 2;
	public final static int MACRO_TYPE_OR = 3;

	private int type;
	private String macroName;
	private String contextName;
	private String parameter;
	
	/**
	 * Child macros, read only when rendering AND/OR groups. The list constructor and
	 * setContextMacros store the caller's list itself, so later adds go into that list.
	 */
	private ArrayList contextMacros = new ArrayList();
	
	public ContextMacro() {
		type = MACRO_TYPE_UNSET;
	}
	public ContextMacro(int type, String macroName, String contextName, String parameter) {
		this.type = type;
		this.macroName = macroName;
		this.contextName = contextName;
		this.parameter = parameter;
	}
	public ContextMacro(int type, ArrayList contextMacros) {
		this.type = type;
		this.contextMacros = contextMacros;
	}
	
	public void addMacro(ContextMacro contextMacro) {
		contextMacros.add(contextMacro);
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getMacroName() {
		return macroName;
	}
	public void setMacroName(String macroName) {
		this.macroName = macroName;
	}
	public String getContextName() {
		return contextName;
	}
	public void setContextName(String contextName) {
		this.contextName = contextName;
	}
	public String getParameter() {
		return parameter;
	}
	public void setParameter(String parameter) {
		this.parameter = parameter;
	}
	public ArrayList getContextMacros() {
		return contextMacros;
	}
	public void setContextMacros(ArrayList contextMacros) {
		this.contextMacros = contextMacros;
	}
	
	public void addContextMacros(ArrayList addcontextMacros) {
		this.contextMacros.addAll(addcontextMacros);
	}
	
	/**
	 * @return <code>true</code> if the macro name is null or blank
	 */
	public boolean isEmpty() {
		boolean result = false;
		
		// A null, empty or whitespace-only name such as "  " counts as empty.
		if (this.macroName == null || (this.macroName != null && this.macroName.trim().length() == 0)) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 *  
	 * @return The string representation for the context 
	 */
	public String toString() {
		String result = null;
		
		StringBuffer strb = new StringBuffer();
		if (type == MACRO_TYPE_NORMAL) {
			// Name "Foo", context "C" and parameter "p" give $ContextFoo{C,p}; with a null
			// parameter the result is $ContextFoo{C}.
			strb.append("$Context").append(macroName).append("{").append(contextName); //NON-NLS-1
			if (parameter != null) {
				strb.append(",").append(parameter);
			}
			strb.append("}");
		} else if (type == MACRO_TYPE_AND || type == MACRO_TYPE_OR) {
			strb.append("$Context");
			if (type == MACRO_TYPE_AND) {
				strb.append("AND");
			} else {
				strb.append("OR"); //NON-NLS-1
			}
			strb.append("{"); //NON-NLS-1

			// Each child is written from its own name, context and parameter, whatever its type,
			// with commas between children. Under AND, children A{x} and B{y,1} give
			// $ContextAND{$ContextA{x},$ContextB{y,1}}, and an empty list gives $ContextAND{}.
			Iterator macroIter = contextMacros.iterator();
			boolean first = true;
			while (macroIter.hasNext()) {
				ContextMacro contextmacro = (ContextMacro) macroIter.next();
				if (first) {
					first = false;
				} else {
					strb.append(",");
				}
				strb
					.append("$Context")
					.append(contextmacro.getMacroName())
					.append("{")
					.append(contextmacro.getContextName());
				
				if (contextmacro.getParameter() != null) {
					strb.append(",").append(contextmacro.getParameter());
				}
				strb.append("}");
			}
			strb.append("}");
		}
		// When neither branch matched, the buffer is still empty, so the result is "".
		result = strb.toString();

		return result;
	}
	
}
