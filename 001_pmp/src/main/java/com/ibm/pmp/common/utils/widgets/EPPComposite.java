package com.ibm.pmp.common.utils.widgets;

import org.eclipse.swt.widgets.Composite;

/**
 * EPPComposite provides some framework for creating EPP-type Widgets to SWT.
 * Currently it implements a basic event paradigm and is an attempt to make
 * events in the EPP space similar to events in the core SWT space. The SWT
 * package, however, uses some concrete classes for its events that allow it to
 * perform some work that would otherwise have to be done manually. The
 * disadvantage of having to do some work manually means that it is still
 * required in many cases to use the Listener API of SWT.
 * 
 * @see EPPValueChangeEvent
 * @see EPPValueChangeListener
 * @see EPPDateTime
 */
public abstract class EPPComposite extends Composite {
	
	private static final String copyright = "Licensed materials - Property of Example Corp. (C) Copyright Example Corp. All Rights Reserved."; //$NON-NLS-1$
	
	/**
	 * @see Composite#Composite(Composite, int)
	 * 
	 * @param parent
	 * @param style
	 */
	protected EPPComposite(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * Notifies all registered listeners of the given event.
	 * 
	 * @param vce
	 */
	protected void fireValueChangeEvent(EPPValueChangeEvent vce) {
		// Reads the array reference once. Add and remove replace the array rather than edit it, so
		// listeners may register or unregister during notification without affecting this loop.
		EPPValueChangeListener[] listeners = listenerArray;
		for (int i = 0, len = listeners.length; i < len; ++i) {
			listeners[i].valueChange(vce);
		}
	}

	/**
	 * Shared empty array. addEPPValueChangeListener tests for it by identity, and the field is
	 * reset to it when the last listener is removed.
	 */
	protected static final EPPValueChangeListener[] NULL_LISTENER_ARRAY = new EPPValueChangeListener[0];

	protected EPPValueChangeListener[] listenerArray = NULL_LISTENER_ARRAY;

	/**
	 * Copy-on-write append. A null listener is ignored and duplicates are kept, so a listener
	 * added twice is notified twice.
	 */
	public synchronized void addEPPValueChangeListener(EPPValueChangeListener vcl) {
		if (vcl == null) return;
		if (listenerArray == NULL_LISTENER_ARRAY) {
			listenerArray = new EPPValueChangeListener[] { vcl };
		} else {
			int length = listenerArray.length;
			EPPValueChangeListener[] tmp = new EPPValueChangeListener[length + 1];
			System.arraycopy(listenerArray, 0, tmp, 0, length);
			tmp[length] = vcl;
			listenerArray = tmp;
		}
	}

	public synchronized void removeEPPValueChangeListener(EPPValueChangeListener vcl) {
		if (vcl == null) return;
		int index = -1;
		// Search from back to front.
		for (int i = listenerArray.length - 1; i >= 0; --i) {
			if (listenerArray[i].equals(vcl)) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			int newLength = listenerArray.length - 1;
			if (newLength == 0) {
				listenerArray = NULL_LISTENER_ARRAY;
			} else {
				EPPValueChangeListener[] tmp = new EPPValueChangeListener[newLength];
				System.arraycopy(listenerArray, 0, tmp, 0, index);
				if (index < newLength) {
					System.arraycopy(listenerArray, index + 1, tmp, index, newLength - index);
				}
				listenerArray = tmp;
			}
		}
	}
}
