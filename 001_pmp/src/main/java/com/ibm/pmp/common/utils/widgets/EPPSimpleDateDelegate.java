/*
 * Adapts an EPPSimpleDate widget to EPPDateDelegateInterface by passing each getter and setter
 * straight to one widget built in the constructor. The widget keeps a Calendar and a YYYY/MM/DD
 * text field, and every getter reads that Calendar, so values reflect only what setDate, setTime
 * or accepted keystrokes have stored.
 */
package com.ibm.pmp.common.utils.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;

public class EPPSimpleDateDelegate implements EPPDateDelegateInterface {
	
	   private static final String copyright = "Licensed materials - Property of Examplesoft " +
       " 5655-FIN 5724-D96  (C) Copyright Examplesoft Ltd. 2005,2011 " +
       " All Rights Reserved. " +
       "US Government Users Restricted Rights - Use, duplication or disclosure " +
       "restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";
	   
	private Composite parentComposite;

	private EPPSimpleDate dateField;
	
	/**
	 * Constructor
	 */
	public EPPSimpleDateDelegate(Composite p){
		parentComposite = p;
		// A null third argument makes EPPSimpleDate start from Calendar.getInstance, so an
		// untouched field reports the current date and time while its text still shows the
		// YYYY/MM/DD placeholder.
		dateField = new EPPSimpleDate(parentComposite, SWT.CENTER | SWT.SINGLE, null);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#getDay()
	 */
	public int getDay() {
		return dateField.getDay();
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#getHours()
	 */
	public int getHours() {
		// The hour comes from the widget's Calendar; only setTime changes it, since the text holds
		// the date alone.
		return dateField.getHours();
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#getMinutes()
	 */
	public int getMinutes() {
		return dateField.getMinutes();
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#getMonth()
	 */
	public int getMonth() {
		// Zero-based, as Calendar.MONTH returns it: March gives 2.
		return dateField.getMonth();
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#getSeconds()
	 */
	public int getSeconds() {
		return dateField.getSeconds();
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#getYear()
	 */
	public int getYear() {
		return dateField.getYear();
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#setEnabled(boolean)
	 */
	public void setEnabled(boolean b) {
		// EPPSimpleDate enables or disables both its inner Text and the composite itself.
		dateField.setEnabled(b);

	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#setDate(int, int, int)
	 */
	public void setDate(int year, int month, int day) {
		// Month is zero-based here and shown one-based in the text: month 2 is written as 03 in
		// the yyyy/MM/dd form.
		dateField.setDate(year, month, day);

	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#setLayoutData(org.eclipse.swt.layout.FormData)
	 */
	public void setLayoutData(FormData dateLayout) {
		// The layout data goes on the composite as a whole, not on its inner text field.
		dateField.setLayoutData(dateLayout);

	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#setVisible(boolean)
	 */
	public void setVisible(boolean b) {
		dateField.setVisible(b);

	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#getDateField()
	 */
	public Composite getDateField() {
		// Returns the EPPSimpleDate itself; its addListener registers a listener on both the inner
		// Text and the composite.
		return dateField;
	}


	public void setTime (int hours, int minutes, int seconds) {
		// Only the hour, minute and second fields of the Calendar change; the displayed text stays
		// as it is.
		dateField.setTime(hours, minutes, seconds);
	}


	public void setTimeStamp (int year, int month, int day, int hours, int minutes, int seconds) { }	
}
