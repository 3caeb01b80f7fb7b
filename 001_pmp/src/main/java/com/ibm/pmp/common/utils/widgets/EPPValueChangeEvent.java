package com.ibm.pmp.common.utils.widgets;

import java.util.EventObject;

/**
 * Event sent to EPPValueChangeListeners when the value of an EPPComposite changes. The source is
 * the widget whose value changed; the id tells the widget's events apart.
 * 
 * @see EPPValueChangeListener
 * @see EPPComposite
 */
@SuppressWarnings("serial")
public class EPPValueChangeEvent extends EventObject
{
	private int id;

	/**
	 * @param source the widget whose value changed
	 * @param id the id of the event
	 */
	public EPPValueChangeEvent (Object source, int id)
	{
		super (source);
		this.id = id;
	}

	/**
	 * @return the id of the event
	 */
	public int getId ()
	{
		return id;
	}
}
