/*
 * Builds an SWT DateTime widget by class name through reflection and serves each
 * EPPDateDelegateInterface call by looking up a public method on it by name and parameter types,
 * then invoking it. The class is resolved only at run time, so a missing class shows up as a
 * logged warning instead of a link error. Each method catches Exception and logs at WARNING:
 * getters then return 0 and setters do nothing. If construction fails, dateTimeObj stays null,
 * every later call fails inside its try and is logged, and getDateField returns null.
 */
package com.ibm.pmp.common.utils.widgets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;

/**
 * Delegate that creates and drives the SWT DateTime widget via reflection.
 * 
 */
public class SWTDateTimeDelegate implements EPPDateDelegateInterface {
	
	private static final String copyright = "Licensed materials - Property of Examplesoft " +
       " 5655-FIN 5724-D96  (C) Copyright Examplesoft Ltd. 2005,2011 " +
       " All Rights Reserved. " +
       "US Government Users Restricted Rights - Use, duplication or disclosure " +
       "restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";
	private static Logger logger = Logger.getLogger(SWTDateTimeDelegate.class
			.getName());

	private Composite parentComposite;

	private EPPSimpleTime dateField;
	
	private Composite dateTime;

	private Object dateTimeObj;
	
	/**
	 * Fully qualified name resolved by Class.forName in the constructor.
	 */
	private static String className = "org.eclipse.swt.widgets.DateTime";

	/**
	 * Constructor.
	 **/
	public SWTDateTimeDelegate(Composite p, int thisStyle) {
		parentComposite = p;

		try {
			// create the object via reflection.
			Class cfoo = Class.forName(className);
			// Needs a public constructor taking exactly (Composite, int), the usual SWT widget
			// form of parent and style bits.
			Constructor con = cfoo.getConstructor(
					new Class[] { Composite.class, int.class });
			// thisStyle is boxed to Integer here and unboxed by reflection to match the int
			// parameter.
			dateTimeObj = con.newInstance(new Object[] { p, thisStyle });
		} catch (Exception e) {
			// After a failure dateTimeObj remains null, so each delegate method later logs its own
			// warning.
			logger.log(Level.WARNING,
					"Error instantiating the DateTime class.", e);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#getDay()
	 */
	public int getDay() {
		String methodName = "getDay";
		int result = 0;
		Class []types = new Class[0];
		try{
			// The method is looked up again on every call on the runtime class of the widget; no
			// Method is cached.
			Method method = dateTimeObj.getClass().getMethod(methodName, types);
			Object res = method.invoke(dateTimeObj);
			// Assumes an int return boxed as Integer; on any failure result stays 0, which cannot
			// be told apart from a real value of 0.
			result = ((Integer)res).intValue();
		}catch(Exception e){
			logger.log(Level.WARNING, "Error getting the day value.", e);		
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#getHours()
	 */
	public int getHours() {
		String methodName = "getHours";
		int result = 0;
		Class []types = new Class[0];
		try{
			Method method = dateTimeObj.getClass().getMethod(methodName, types);
			Object res = method.invoke(dateTimeObj);
			// Same lookup and fallback as getDay: 0 on any error.
			result = ((Integer)res).intValue();
		}catch(Exception e){
			logger.log(Level.WARNING, "Error getting the hour value.", e);		
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#getMinutes()
	 */
	public int getMinutes() {
		String methodName = "getMinutes";
		int result = 0;
		Class []types = new Class[0];
		try{
			Method method = dateTimeObj.getClass().getMethod(methodName, types);
			Object res = method.invoke(dateTimeObj);
			result = ((Integer)res).intValue();
		}catch(Exception e){
			logger.log(Level.WARNING, "Error getting the minutes value.", e);		
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#getMonth()
	 */
	public int getMonth() {
		String methodName = "getMonth";
		int result = 0;
		Class []types = new Class[0];
		try{
			Method method = dateTimeObj.getClass().getMethod(methodName, types);
			Object res = method.invoke(dateTimeObj);
			// SWT DateTime reports the month zero-based, matching EPPSimpleDate and
			// Calendar.MONTH.
			result = ((Integer)res).intValue();
		}catch(Exception e){
			logger.log(Level.WARNING, "Error getting the month value.", e);		
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#getSeconds()
	 */
	public int getSeconds() {
		String methodName = "getSeconds";
		int result = 0;
		Class []types = new Class[0];
		try{
			Method method = dateTimeObj.getClass().getMethod(methodName, types);
			Object res = method.invoke(dateTimeObj);
			result = ((Integer)res).intValue();
		}catch(Exception e){
			logger.log(Level.WARNING, "Error getting the seconds value.", e);		
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#getYear()
	 */
	public int getYear() {
		String methodName = "getYear";
		int result = 0;
		Class []types = new Class[0];
		try{
			Method method = dateTimeObj.getClass().getMethod(methodName, types);
			Object res = method.invoke(dateTimeObj);
			result = ((Integer)res).intValue();
		}catch(Exception e){
			logger.log(Level.WARNING, "Error getting the year value.", e);		
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#setEnabled(boolean)
	 */
	public void setEnabled(boolean b) {
		String methodName = "setEnabled";
		Class []types = new Class[]{boolean.class};
		try{
			Method method = dateTimeObj.getClass().getMethod(methodName, types);
			// b is boxed to Boolean and unboxed to match the boolean parameter.
			method.invoke(dateTimeObj, b);
		}catch(Exception e){
			logger.log(Level.WARNING, "Error setting the enabled status.", e);
		}

	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#setTime(int, int, int)
	 */
	public void setTime(int hour, int minute, int second) {
		String methodName = "setTime";
		Class []types = new Class[]{int.class, int.class, int.class};
		try{
			dateTimeObj.getClass().getMethods();
			Method method = dateTimeObj.getClass().getMethod(methodName, types);
			// The three ints are passed in order to setTime(int, int, int) on the widget.
			method.invoke(dateTimeObj, hour, minute, second);
		}catch(Exception e){
			logger.log(Level.WARNING, "Error setting the Time", e);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#setDate(int, int, int)
	 */
	public void setDate(int hour, int minute, int second) {
		String methodName = "setDate";
		Class []types = new Class[]{int.class, int.class, int.class};
		try{
			dateTimeObj.getClass().getMethods();
			Method method = dateTimeObj.getClass().getMethod(methodName, types);
			// Arguments go positionally to DateTime's setDate(int, int, int), so the first is
			// taken as year, the second as zero-based month and the third as day, whatever the
			// parameter names here say.
			method.invoke(dateTimeObj, hour, minute, second);
		}catch(Exception e){
			logger.log(Level.WARNING, "Error setting the Date", e);
		}
		
	}
	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#setLayoutData(org.eclipse.swt.layout.FormData)
	 */
	public void setLayoutData(FormData dateLayout) {
		String methodName = "setLayoutData";
		// getMethod matches declared parameter types exactly, and Control.setLayoutData is
		// declared with Object, so Object.class is needed; FormData.class would give
		// NoSuchMethodException.
		Class []types = new Class[]{Object.class};
		try{
			dateTimeObj.getClass().getMethods();
			Method method = dateTimeObj.getClass().getMethod(methodName, types);
			method.invoke(dateTimeObj, dateLayout);
		}catch(Exception e){
			logger.log(Level.WARNING, "Error setting the layoutDate", e);
		}

	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#setVisible(boolean)
	 */
	public void setVisible(boolean b) {
		String methodName = "setVisible";
		Class []types = new Class[]{boolean.class};
		try{
			Method method = dateTimeObj.getClass().getMethod(methodName, types);
			// Like setEnabled, the call is logged and skipped if the widget was never created.
			method.invoke(dateTimeObj, b);
		}catch(Exception e){
			logger.log(Level.WARNING, "Error setting the visibility status.", e);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface#getDateField()
	 */
	public Composite getDateField() {
		// DateTime extends Composite, so the cast holds; a failed construction leaves null, which
		// the cast returns unchanged.
		return (Composite) dateTimeObj;
	}

}
