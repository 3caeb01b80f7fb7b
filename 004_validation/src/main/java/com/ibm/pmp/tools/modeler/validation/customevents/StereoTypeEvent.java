/*
 * Turns a batch of EMF change notifications into custom "StereoTypeEvent" notifications for the
 * EMF validation service. generateNotifications keeps only notifications whose notifier is a
 * dynamic stereotype application. It picks the changed value according to the event type and wraps
 * each EObject value in a new notification of the registered custom event type. If an exception is
 * thrown, processing stops and the notifications built so far are returned.
 */
package com.ibm.pmp.tools.modeler.validation.customevents;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Logger;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.validation.EMFEventType;
import org.eclipse.emf.validation.service.INotificationGenerator;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Generates a "StereoTypeEvent" notification for changes made on stereotype applications.
 */
public class StereoTypeEvent implements INotificationGenerator {

	private static final String copyright =
		  "Licensed materials - Property of IBM  5655-FIN 5724-D96  (C) Copyright IBM Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The logger
	 */
	private static Logger logger = Logger.getLogger(StereoTypeEvent.class
			.getName());

	/**
	 * This function handles the notifications generator.
	 *
	 * @return Collection
	 * @param notifications
	 *            Collection
	 *
	 */
	public Collection<Notification> generateNotifications(Collection notifications) {

		Collection<Notification> results = new ArrayList<Notification>();
		try {
			Iterator<? extends Notification> iter = notifications.iterator();
			while (iter.hasNext()) {
				org.eclipse.emf.common.notify.Notification notification = (org.eclipse.emf.common.notify.Notification) iter
						.next();
				// These are reset for each notification, so one entry's outcome never carries over
				// into the next.
				boolean isStereoType = false;
				Object notifier = null;
					  if (notification.getNotifier() instanceof DynamicEObjectImpl) {
									DynamicEObjectImpl dynamicEObjectImpl = (DynamicEObjectImpl)notification.getNotifier();
									// a stereotype application's EClass references its Stereotype in the UML annotation
									EAnnotation eAnnotation = dynamicEObjectImpl.eClass().getEAnnotation("http://www.eclipse.org/uml2/2.0.0/UML");
									// The notification is skipped unless the annotation exists,
									// has at least one reference, and its first reference is a
									// Stereotype.
									if (eAnnotation != null && eAnnotation.getReferences() != null && !eAnnotation.getReferences().isEmpty() && eAnnotation.getReferences().get(0) instanceof Stereotype) {
										isStereoType = true;
									}
							}
				  if(isStereoType) {
					    // SET reports the new value and REMOVE reports the old, detached value.
					    // Any other event type, ADD included, leaves notifier null, so nothing is
					    // emitted for it.
					    switch(notification.getEventType())
					    {
						    case Notification.SET:
						    	notifier = notification.getNewValue();
						    	break;
						    case Notification.REMOVE:
						    	notifier = notification.getOldValue();
						    	break;
						    default:
								break;
						    	
					    }
					    // This check also drops null and plain attribute values such as strings or
					    // booleans, so only model objects become targets.
					    if (notifier instanceof InternalEObject) {
							// The custom event type is looked up by name and converted to its int
							// notification type.
							int eventtype = EMFEventType.getInstance("StereoTypeEvent").toNotificationType();
							// The notification names no feature and carries no old or new value;
							// it only identifies the changed object.
							results.add( new ENotificationImpl((InternalEObject)notifier, eventtype, ENotificationImpl.NO_FEATURE_ID, (Object)null, (Object)null));
					  }
					  
					
				   }
				}
		} catch (Exception excp) {
			// Notifications collected before the failure are still returned.
			excp.printStackTrace();
		}
		return results;
	}
}
