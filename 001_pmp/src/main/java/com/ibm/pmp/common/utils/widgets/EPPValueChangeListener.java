/*
 * Callback contract for value changes: implementers get an EPPValueChangeEvent through
 * valueChange, and extending EventListener marks the type as a listener.
 */
package com.ibm.pmp.common.utils.widgets;

import java.util.EventListener;

public interface EPPValueChangeListener extends EventListener
{
	public static final String copyright = "Licensed materials - Property of Examplesoft " +
    " 5655-FIN 5724-D96  (C) Copyright Examplesoft Ltd. 2005,2011 " +
    " All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";


	
	public void valueChange (EPPValueChangeEvent evt);
}
