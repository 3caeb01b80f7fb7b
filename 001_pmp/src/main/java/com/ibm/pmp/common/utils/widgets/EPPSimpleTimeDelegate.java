/*
 * Adapts an EPPSimpleTime widget to EPPDateDelegateInterface by forwarding every call to one
 * instance built in the constructor. The class keeps no state of its own beyond the parent and
 * widget references, so all results and side effects come from that widget.
 */
package com.ibm.pmp.common.utils.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;

/**
 * Delegate wrapping the EPPSimpleTime widget.
 * 
 *
 */
public class EPPSimpleTimeDelegate implements EPPDateDelegateInterface {
	 
	private static final String copyright = "Licensed materials - Property of Examplesoft " +
       " 5655-FIN 5724-D96  (C) Copyright Examplesoft Ltd. 2005,2011 " +
       " All Rights Reserved. " +
       "US Government Users Restricted Rights - Use, duplication or disclosure " +
       "restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";
	private Composite parentComposite;
	private EPPSimpleTime dateField;
	
	/**
	 * Constructor.
	 */
	public EPPSimpleTimeDelegate(Composite p){
		parentComposite = p;
		// Built on the given parent with SWT.CENTER | SWT.SINGLE and a null third argument.
		dateField = new EPPSimpleTime(parentComposite, SWT.CENTER | SWT.SINGLE, null);
	}
	public int getDay() {
		return dateField.getDay();
	}

	public int getHours() {
		return dateField.getHours();
	}

	public int getMinutes() {
		return dateField.getMinutes();
	}

	public int getMonth() {
		return dateField.getMonth();
	}

	public int getSeconds() {
		return dateField.getSeconds();
	}

	public int getYear() {
		return dateField.getYear();
	}

	public void setEnabled(boolean b) {
		dateField.setEnabled(b);

	}

	public void setTime(int hour, int minute, int second) {
		dateField.setTime(hour, minute, second);

	}

	public void setDate(int year, int month, int day) {
		dateField.setDate(year, month, day);

	}

	public void setLayoutData(FormData dateLayout) {
		dateField.setLayoutData(dateLayout);

	}

	public void setVisible(boolean b) {
		dateField.setVisible(b);

	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#getDateField()
	 */
	public Composite getDateField() {
		// Hands out the wrapped widget so callers can place it or attach listeners directly.
		return dateField;
	}

}
