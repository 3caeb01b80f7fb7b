/*
 * Builds "StereoTypePropertyEvent" notifications for the validation service when a stereotype
 * application attached to a UML Property changes. generateNotifications uses the same
 * stereotype-application test as StereoTypeEvent. It then reads dynamic feature slot 0 of the
 * notifier and, when that slot holds a Property, emits a notification targeting the Property for
 * any event type. generateNotifications_OLD instead watches Resource-level ADD and REMOVE
 * notifications and emits "StereoTypeEvent" notifications for added or removed stereotype
 * applications. Both methods stop at the first exception and return what they have collected so
 * far.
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
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.validation.EMFEventType;
import org.eclipse.emf.validation.service.INotificationGenerator;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Generates a "StereoTypePropertyEvent" notification for changes made on stereotype applications of Properties.
 */
public class StereoTypePropertyEvent implements INotificationGenerator {

	private static final String copyright =
		  "Licensed materials - Property of IBM  5655-FIN 5724-D96  (C) Copyright IBM Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The logger
	 */
	private static Logger logger = Logger.getLogger(StereoTypePropertyEvent.class
			.getName());

	/**
	 * This function handles the notifications generator.
	 *
	 * @return Collection
	 * @param notifications
	 *            Collection
	 */
	public Collection<Notification> generateNotifications(Collection notifications) {

		Collection<Notification> results = new ArrayList<Notification>();
		try {
			Iterator<? extends Notification> iter = notifications.iterator();
			while (iter.hasNext()) {
				boolean isStereoType = false;
				
				org.eclipse.emf.common.notify.Notification notification = (org.eclipse.emf.common.notify.Notification) iter.next();
				
				Object notifier = null;
				// This is declared outside the if so the check below can use it. It stays null for
				// non-dynamic notifiers, and the leading isStereoType test short-circuits before
				// it would be dereferenced.
				DynamicEObjectImpl dynamicEObjectImpl = null;
				if (notification.getNotifier() instanceof DynamicEObjectImpl) {
							dynamicEObjectImpl = (DynamicEObjectImpl)notification.getNotifier();
							// a stereotype application's EClass references its Stereotype in the UML annotation
							EAnnotation eAnnotation = dynamicEObjectImpl.eClass().getEAnnotation("http://www.eclipse.org/uml2/2.0.0/UML");
							if (eAnnotation != null && eAnnotation.getReferences() != null && !eAnnotation.getReferences().isEmpty() && eAnnotation.getReferences().get(0) instanceof Stereotype) {
									isStereoType = true;
							}	
				  }
				  // Unlike StereoTypeEvent, no event type is filtered out here: SET, ADD, REMOVE
				  // and all others qualify as long as slot 0 holds a Property.
				  if (isStereoType && dynamicEObjectImpl.dynamicGet(0) != null && dynamicEObjectImpl.dynamicGet(0) instanceof Property) {
							  	 notifier = dynamicEObjectImpl.dynamicGet(0);
							  	 // The event type is logged as its int code, for example 1 for
							  	 // Notification.SET.
							  	 logger.info("Stereotype property change event ["+notification.getEventType()+"] triggered for [" + notifier +"].");
								 int eventtype = EMFEventType.getInstance("StereoTypePropertyEvent").toNotificationType();
								 // The target is the Property read from slot 0, not the stereotype
								 // application itself, so constraints for this event receive the
								 // Property.
								 results.add( new ENotificationImpl((InternalEObject)notifier, eventtype, ENotificationImpl.NO_FEATURE_ID, (Object)null, (Object)null));
				   }
			
			}
		} catch (Exception excp) {
			excp.printStackTrace();
		}
		return results;
	}
	
	public Collection<Notification> generateNotifications_OLD(Collection<? extends Notification> notifications) {

		// obj is shared across iterations and reset to null for each Resource notification, so a
		// value from an earlier notification is never reused.
		Object obj = null;

		DynamicEObjectImpl dynamicEObjectImpl = null;

		Collection<Notification> results = new ArrayList<Notification>();
		try {
			Iterator<? extends Notification> iter = notifications.iterator();
			while (iter.hasNext()) {
				org.eclipse.emf.common.notify.Notification notification = (org.eclipse.emf.common.notify.Notification) iter
						.next();
				boolean isStereoType = false;
					  // Only notifications whose notifier is a Resource are considered. ADD takes
					  // the new value and REMOVE the old one; other types leave obj null.
					  if (notification.getNotifier() instanceof Resource) {
						    obj =null;
						    switch(notification.getEventType())
						    {
							    case Notification.ADD:
							    	obj = notification.getNewValue();
							    	break;
							    case Notification.REMOVE:
							    	obj = notification.getOldValue();
							    	break;
							    default:
									break;
							    	
						    }
						    if (obj != null) {
						    	if ( obj instanceof DynamicEObjectImpl) {
									dynamicEObjectImpl = (DynamicEObjectImpl)obj;
									EAnnotation eAnnotation = dynamicEObjectImpl.eClass().getEAnnotation("http://www.eclipse.org/uml2/2.0.0/UML");
									// This uses the same stereotype test as generateNotifications
									// but reads the annotation of the added or removed object.
									if (eAnnotation.getReferences() != null && !eAnnotation.getReferences().isEmpty() && eAnnotation.getReferences().get(0) instanceof Stereotype) {
										isStereoType = true;
									}	
							    }
						    
						    	
						    	if(isStereoType) {
						    		logger.info("Stereotype change event.");
						    		int eventtype = EMFEventType.getInstance("StereoTypeEvent").toNotificationType();
						    		// isStereoType can only be true after obj passed the
						    		// DynamicEObjectImpl check, so the cast to InternalEObject
						    		// holds.
						    		results.add( new ENotificationImpl((InternalEObject)obj, eventtype, ENotificationImpl.NO_FEATURE_ID, (Object)null, (Object)null));
						    	}
					    }
						    	
					  }
				}
		} catch (Exception excp) {
			// Notifications gathered before the exception are still returned.
			excp.printStackTrace();
		}
		return results;
	}
}
