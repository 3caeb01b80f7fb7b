package com.ibm.pmp.common.utils;

import com.ibm.pmp.tools.fsmextr.objects.EPPCalendarGroup;
import com.ibm.pmp.tools.fsmextr.objects.EPPChannel;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationScheme;
import com.ibm.pmp.tools.fsmextr.objects.EPPFormat;
import com.ibm.pmp.tools.fsmextr.objects.EPPInvolvedParty;
import com.ibm.pmp.tools.fsmextr.objects.EPPMapper;
import com.ibm.pmp.tools.fsmextr.objects.EPPService;
import com.ibm.pmp.tools.fsmextr.objects.EPPServiceParticipant;
import com.ibm.pmp.tools.fsmextr.objects.EPPSysCalendar;
import com.ibm.pmp.tools.fsmextr.objects.EPPSysSchedule;
import com.ibm.pmp.tools.fsmextr.objects.EPPValueCategory;
import com.ibm.xtools.uml.type.UMLElementTypes;
import com.ibm.xtools.uml.ui.internal.dialogs.SelectElementDialog;
import com.ibm.xtools.uml.ui.internal.dialogs.UMLSelectElementDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.gmf.runtime.emf.type.core.IMetamodelType;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.DirectedRelationship;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.ElementImport;
import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.PackageImport;
import org.eclipse.uml2.uml.PackageableElement;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.Relationship;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Transition;

/**
 * Common Utilities used by PMP designed software products.
 * 
 */
public class CommonModelUtil {
	/* base profile stereotypes */
	private static final String copyright = "Licensed materials - Property of Example Vendor "
			+ " 5655-FIN 5724-D96  (C) Copyright Example Vendor 2005,2011  All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * These names are resolved from the message bundle once, at class load, and then wrapped with
	 * the profile prefix where they are used.
	 */
	private static String profileName = Messages.getString("PROFILE_NAME");
	private static String eppChannelStereoTypeName = Messages
			.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL");
	private static String eppInvolvedPartyStereoTypeName = Messages
			.getString("PROFILE_STEREOTYPE_NAME_EPP_INVOLVED_PARTY");
	private static String eppServiceStereoTypeName = Messages
			.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE");
	private static String eppMapperStereoTypeName = Messages
			.getString("PROFILE_STEREOTYPE_NAME_EPP_MAPPER");
	private static String eppFormatStereoTypeName = Messages
			.getString("PROFILE_STEREOTYPE_NAME_EPP_FORMAT");

	/* Setup profile name */
	public static final String PROFILE_NAME = Messages.getString("PROFILE_NAME");

	/* Characters that escape() doubles */
	public static final String[] escapeRequiredCharacters = { "'" };
	/* Shared Logger */
	private static Logger logger = Logger.getLogger(CommonModelUtil.class.getName());

	/**
	 * Returns the "Default::Documentation" comment from an EPS Element.
	 * 
	 * 
	 */
	public static String getComment(Element element) {
		String result = null;

		Iterator commentsIterator = element.getOwnedComments().iterator();

		// The loop does not stop at a match, so if several comments carry the stereotype the last
		// one wins. Null means none was found.
		while (commentsIterator.hasNext()) {
			Comment comment = (Comment) commentsIterator.next();
			/* is this comment the "Default::Documentation" comment */
			if (comment.getAppliedStereotype("Default::Documentation") != null) {
				result = comment.getBody();
			}
		}

		return result;
	}

	/**
	 * Get sorted MultiStatus by error, warning, info. An input IStatus that is
	 * not a MultiStatus counts as its own one child.
	 * 
	 * @return MultiStatus
	 */
	public static MultiStatus getSortedMultiStatus(IStatus status) {
		// All four statuses share the plugin id, code and message of the input. Only the children
		// of a MultiStatus input are sorted; its own message is dropped.
		MultiStatus result = new MultiStatus(status.getPlugin(), status.getCode(),
				"Some model constraints failed; see messages for details.", null);

		MultiStatus errorMultiStatus = new MultiStatus(status.getPlugin(), status.getCode(),
				"Some model constraints failed; see messages for details.", null);

		MultiStatus warningMultiStatus = new MultiStatus(status.getPlugin(), status.getCode(),
				"Some model constraints failed; see messages for details.", null);

		MultiStatus infoMultiStatus = new MultiStatus(status.getPlugin(), status.getCode(),
				"Some model constraints failed; see messages for details.", null);

		IStatus[] resArray = status.isMultiStatus() ? status.getChildren() : new IStatus[] { status };
		for (int x = 0; x < resArray.length; x++) {
			IStatus iStatus = resArray[x];
			// matches tests severity bits. Children with severity OK or CANCEL match none of the
			// three branches and are dropped from the result.
			if (iStatus.matches(IStatus.ERROR)) {
				errorMultiStatus.add(iStatus);
			} else {
				if (iStatus.matches(IStatus.WARNING)) {
					warningMultiStatus.add(iStatus);
				} else {
					if (iStatus.matches(IStatus.INFO)) {
						infoMultiStatus.add(iStatus);
					}
				}
			}
		}
		// merge adds a MultiStatus's children instead of the status itself, so the result is one
		// flat list with errors first, then warnings, then infos. Within each group the input
		// order is kept. The result's severity becomes the highest merged one, and a MultiStatus
		// input without children yields an OK status.
		result.merge(errorMultiStatus);
		result.merge(warningMultiStatus);
		result.merge(infoMultiStatus);

		return result;
	}

	/**
	 * return the count of all elements of the given stereotype owned by the
	 * given parent.
	 * 
	 * 
	 */
	public static int getElementCount(final Element parentElement, final String qualifiedStereotypeName) {

		int result = 0;

		try {
			Iterator<Element> it = parentElement.getOwnedElements().iterator();
			while (it.hasNext()) {
				Element member = (Element) it.next();
				// Only direct children are counted. With a null stereotype name the count is
				// always 0; it does not count all children.
				if (qualifiedStereotypeName != null) {
					if (member.getAppliedStereotype(qualifiedStereotypeName) != null) {
						result++;
					}
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error retrieving count of elements.", e);
		}

		return result;
	}

	/**
	 * return the count of diagrams attached to the given parent whose name
	 * starts with the given name.
	 * 
	 * 
	 */
	public static int getDiagramElementCount(final Element parentElement, final String name) {

		int result = 0;

		try {
			Iterator thisIter = parentElement.eContents().iterator();
			while (thisIter.hasNext()) {
				EObject eo = (EObject) thisIter.next();
				if (eo instanceof EAnnotation) {
					String source = ((EAnnotation) eo).getSource();
					// The match is case-insensitive on the end of the annotation source, so any
					// source ending in "diagrams" qualifies. A null source or a null diagram name
					// throws, and the catch then returns the count so far.
					if (source.toLowerCase().endsWith("diagrams".toLowerCase())) {
						EList diags = ((EAnnotation) eo).getContents();
						Iterator diagsIter = diags.iterator();
						while (diagsIter.hasNext()) {
							Object diagram = diagsIter.next();
							if (diagram instanceof org.eclipse.gmf.runtime.notation.impl.DiagramImpl) {
								org.eclipse.gmf.runtime.notation.impl.DiagramImpl thisDiagram = (org.eclipse.gmf.runtime.notation.impl.DiagramImpl) diagram;
								// An empty name prefix matches every named diagram.
								if (thisDiagram.getName().startsWith(name)) {
									result++;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error retrieving count of diagram elements.", e);
		}

		return result;
	}

	/**
	 * return the count of all elements with the given name and, optionally,
	 * the given stereotype owned by the given parent.
	 * 
	 * 
	 */
	public static int getElementCount(final Element parentElement, final String name, final String qualifiedStereotypeName) {

		int result = 0;

		try {
			Iterator<Element> it = parentElement.getOwnedElements().iterator();
			while (it.hasNext()) {
				Element member = (Element) it.next();
				if (member instanceof NamedElement) {
					// A null name throws, and the catch below turns that into a count of 0. A null
					// stereotype name counts every same-named direct child.
					if (name.equals(((NamedElement) member).getName())) {
						if (qualifiedStereotypeName != null) {
							if (member.getAppliedStereotype(qualifiedStereotypeName) != null) {
								result++;
							}
						} else {
							result++;
						}
					}
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error retrieving count of elements.", e);
		}

		return result;
	}

	/**
	 * Given a model element, return a list containing all elements that are
	 * dependency targets of the given element.
	 * 
	 * 
	 */
	public static List<Element> getDependencyTargets(final Element element,
			final Class targetType, final String qualifiedStereotypeName) {

		List<Element> result = new ArrayList<Element>();

		List<Relationship> relationships = CommonModelUtil.getRelationships(
				element, null, targetType, qualifiedStereotypeName, null,
				false);

		// A dependency that passed on its first supplier contributes all of its suppliers,
		// including ones that would not match type or stereotype themselves.
		for (Relationship relationship : relationships) {
			if (relationship instanceof Dependency) {
				EList suppliers = ((Dependency) relationship).getSuppliers();
				Iterator supplierIter = suppliers.iterator();
				while (supplierIter.hasNext()) {
					NamedElement namedElement = (NamedElement) supplierIter
							.next();
					result.add(namedElement);
				}
			}
		}

		return result;
	}

	/**
	 * Given a model element, return a list containing all elements that are
	 * dependency targets of the given element.
	 * 
	 * 
	 */
	public static List<Element> getAllDependencyTargets(final Element element,
			final Class targetType, final String qualifiedStereotypeName) {

		// A fresh visited list per call keeps separate searches independent. The result is
		// transitive: targets of targets are included, in depth-first order.
		List<Element> cycleList = new ArrayList<Element>();
		List<Element> result = new ArrayList<Element>();

		// Recursive call and getting complete feed
		result = getDependencyTargetsCycle(element, targetType,
				qualifiedStereotypeName, cycleList);

		return result;
	}

	/**
	 * Recusrive call to get all dependencies.
	 * 
	 * 
	 */
	public static List<Element> getDependencyTargetsCycle(
			final Element element, final Class targetType,
			final String qualifiedStereotypeName, final List<Element> cycleList) {

		List<Element> result = new ArrayList<Element>();

		List<Relationship> relationships = CommonModelUtil.getRelationships(
				element, null, targetType, qualifiedStereotypeName, null,
				false);

		for (Relationship relationship : relationships) {
			if (relationship instanceof Dependency) {
				EList suppliers = ((Dependency) relationship).getSuppliers();
				Iterator supplierIter = suppliers.iterator();
				while (supplierIter.hasNext()) {
					NamedElement namedElement = (NamedElement) supplierIter
							.next();

					/*
					 * Skip the element if it has already been
					 * visited
					 */
					if (cycleList.contains(namedElement)) {
						continue;
					}
					result.add(namedElement);
					// The element is marked visited before recursing so that a cycle leading back
					// to it is cut off. The starting element is never marked, so a cycle back to
					// it adds it to the result once.
					cycleList.add(namedElement);

					/*
					 * Recursive call to let the function get in to the
					 * depth
					 */
					result.addAll(getDependencyTargetsCycle(namedElement,
							targetType, qualifiedStereotypeName, cycleList));

				}
			}
		}

		/* Each cycle should provide a result */
		return result;
	}

	/**
	 * Given a model element, return a list containing elements that are
	 * linked to the element.
	 * 
	 * 
	 */
	public static List<Relationship> getRelationships(final Element element,
			final Class targetType, final String targetQualifiedStereotypeName) {
		return getRelationships(element, null, targetType,
				targetQualifiedStereotypeName, null, false);
	}

	/**
	 * Given a model element, return a list containing elements that are
	 * linked to the element.
	 * 
	 * 
	 */
	public static List<Relationship> getRelationships(final Element element,
			final String qualifiedStereoTypeName, final Class targetType,
			final String targetQualifiedStereotypeName, final String keyWord) {
		return getRelationships(element, qualifiedStereoTypeName, targetType,
				targetQualifiedStereotypeName, keyWord, false);
	}

	/**
	 * Given a model element, return a list containing elements that are
	 * linked to the element.
	 * 
	 * 
	 */
	public static List<Relationship> getRelationships(final Element element,
			final String qualifiedStereoTypeName, final Class targetType,
			final String targetQualifiedStereotypeName, final String keyWord, final boolean keyWordNotExist) {

		List<Relationship> result = new ArrayList<Relationship>();

		boolean keywordChecked = false;
		boolean stereoTypeChecked = false;

		try {
			// Only dependencies where the element is the source (client) are considered; incoming
			// dependencies are ignored.
			Iterator<DirectedRelationship> relationshipIterator = element
					.getSourceDirectedRelationships(
							UMLElementTypes.DEPENDENCY.getEClass()).iterator();
			while (relationshipIterator.hasNext()) {
				Relationship rel = (Relationship) relationshipIterator.next();

				keywordChecked = false;
				stereoTypeChecked = false;

				if (rel instanceof Dependency) {

					// check keyword
					if (keyWord != null) {
						EList keywords = rel.getKeywords();
						if (keywords != null) {
							if (keywords.contains(keyWord)) {
								if (keyWordNotExist) {
									keywordChecked = false;
								} else {
									keywordChecked = true;
								}
							} else if (keyWordNotExist) {
								keywordChecked = true;
							}
						} else if (keyWordNotExist) {
							keywordChecked = true;
						}
					} else {
						keywordChecked = true;
					}

					// check stereoType
					if (keywordChecked) {
						if (qualifiedStereoTypeName != null) {
							if (rel.getAppliedStereotype(qualifiedStereoTypeName) != null) {
								stereoTypeChecked = true;
							} else {
								stereoTypeChecked = false;
							}
						} else {
							stereoTypeChecked = true;
						}

						// check if target's class and stereoType match
						if (stereoTypeChecked) {
							EList suppliers = ((Dependency) rel).getSuppliers();
							Iterator supplierIterator = suppliers.iterator();
							// Only the first supplier decides whether the dependency matches. Any
							// further suppliers are neither tested here nor excluded.
							if (supplierIterator.hasNext()) {
								NamedElement ne = (NamedElement) supplierIterator
										.next();

								// targetType must not be null. A null type throws; the catch logs
								// it and returns what was gathered so far.
								if (targetType.isInstance(ne)) {
									if (targetQualifiedStereotypeName == null) {

										result.add(rel);

									} else {
										if (ne.getAppliedStereotype(targetQualifiedStereotypeName) != null) {

											result.add(rel);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error retrieving element dependencies.", e);
		}

		return result;
	}

	/**
	 * Get involved dependencies for channel
	 * 
	 * 
	 */
	public static Set<Element> getAllOwnedObjects(final Element element,
			final Class targetType,
			final String keyWord, final boolean keyWordNotExist) {

		// A set is used because the same element can be reached through several dependencies or
		// value categories, and each should appear once. HashSet iteration order is not stable.
		Set<Element> result = new HashSet();

		boolean keywordChecked = false;

		try {

			// Get all value categories from the package

			List<Element> objValueCategories = getOwnedElements(
																element,
																org.eclipse.uml2.uml.Class.class,
																getQualifiedStereotypeName(Messages
																.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_CATEGORY")));
			for (Element objValueCategory : objValueCategories) {
				result.add(objValueCategory);
				// Get object value keys from the package
				List<Element> objValueKeys = getOwnedElements(
						element,
						org.eclipse.uml2.uml.Class.class,
						getQualifiedStereotypeName(Messages
								.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_KEY")));
				result.addAll(objValueKeys);

			}

			// getRelationships covers every dependency the element takes part in, in either
			// direction, unlike getRelationships in this class, which looks only at outgoing ones.
			Iterator<Relationship> ownedElementsIterator = element
					.getRelationships(UMLElementTypes.DEPENDENCY.getEClass())
					.iterator();
			while (ownedElementsIterator.hasNext()) {
				Relationship rel = ownedElementsIterator.next();

				keywordChecked = false;

				if (rel instanceof Dependency) {

					// check keyword
					if (keyWord != null) {
						EList keywords = rel.getKeywords();
						if (keywords != null) {
							if (keywords.contains(keyWord)) {
								keywordChecked = !keyWordNotExist;
							} else if (keyWordNotExist) {
								keywordChecked = true;
							}
						} else if (keyWordNotExist) {
							keywordChecked = true;
						}
					} else {
						keywordChecked = true;
					}

					if (keywordChecked) {

						// check if target's class and stereoType match

						EList suppliers = ((Dependency) rel).getSuppliers();
						Iterator supplierIterator = suppliers.iterator();
						if (supplierIterator.hasNext()) {

							NamedElement ne = (NamedElement) supplierIterator
									.next();
							if (targetType.isInstance(ne)) {
								// Only channels, services and involved parties start the
								// expansion. Each such supplier then pulls in its mappers, their
								// formats, its involved parties and their calendar data.
								if (ne
										.getAppliedStereotype(getStereotypeQulifiedName(eppChannelStereoTypeName)) != null
										|| ne.getAppliedStereotype(getStereotypeQulifiedName(eppServiceStereoTypeName)) != null
										|| ne.getAppliedStereotype(EPPInvolvedParty.qualifiedStereotypeName) != null) {
									result.add(ne);

									// Getting Mapper
									Iterator<Relationship> relsIterator = getRelationships(
											ne,
											org.eclipse.uml2.uml.Class.class,
											getStereotypeQulifiedName(eppMapperStereoTypeName))
											.iterator();

									while (relsIterator.hasNext()) {
										Relationship rel1 = relsIterator.next();

										EList suppliers1 = ((Dependency) rel1)
												.getSuppliers();
										Iterator supplierIterator1 = suppliers1
												.iterator();
										if (supplierIterator1.hasNext()) {

											NamedElement mapper = (NamedElement) supplierIterator1
													.next();
											if (targetType.isInstance(mapper)
													&& mapper
															.getAppliedStereotype(getStereotypeQulifiedName(eppMapperStereoTypeName)) != null) {
												result.add(mapper);

												// Getting Format
												Iterator<Relationship> relsIterator2 = getRelationships(
														mapper,
														org.eclipse.uml2.uml.Class.class,
														getStereotypeQulifiedName(eppFormatStereoTypeName))
														.iterator();

												while (relsIterator2.hasNext()) {
													Relationship rel2 = relsIterator2
															.next();

													EList suppliers2 = ((Dependency) rel2)
															.getSuppliers();
													Iterator supplierIterator2 = suppliers2
															.iterator();
													if (supplierIterator2
															.hasNext()) {

														NamedElement format = (NamedElement) supplierIterator2
																.next();
														if (targetType
																.isInstance(format)
																&& format
																		.getAppliedStereotype(getStereotypeQulifiedName(eppFormatStereoTypeName)) != null) {
															result.add(format);
														}
													}

												}

											}
										}
									}

									/* Get Involved Parties */
									List<Element> ips = CommonModelUtil
											.getAllDependencyTargets(
													ne,
													org.eclipse.uml2.uml.Class.class,
													getStereotypeQulifiedName(eppInvolvedPartyStereoTypeName));
									result.addAll(ips);

									// Iterator Ips and get Calendar information
									Iterator ipsIter = ips.iterator();
									Element involvedParty;

									while (ipsIter.hasNext()) {
										involvedParty = (Element) ipsIter
												.next();
										List<Element> eppCalendarGroups = getAllDependencyTargets(
												involvedParty,
												org.eclipse.uml2.uml.Class.class,
												EPPCalendarGroup.qualifiedStereotypeName);

										/*
										 * Get EPPCalendarGroups from model.
										 * Iterate trough them, get Calendars and
										 * Schedule
										 */
										for (Element eppCalendarGroup : eppCalendarGroups) {
											result.add(eppCalendarGroup);
											// Calendars and schedules are searched at any depth
											// under the group, not only among its direct children.
											List<Element> eppCalendars = getOwnedElements(
													eppCalendarGroup,
													org.eclipse.uml2.uml.Class.class,
													EPPSysCalendar.qualifiedStereotypeName);
											if (!eppCalendars.isEmpty()) {
												result.addAll(eppCalendars);
											}

											List<Element> eppSchedules = getOwnedElements(
													eppCalendarGroup,
													org.eclipse.uml2.uml.Class.class,
													EPPSysSchedule.qualifiedStereotypeName);
											if (!eppSchedules.isEmpty()) {
												result.addAll(eppSchedules);
											}
										}

									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error retrieving element dependencies.", e);
		}

		return result;
	}

	/**
	 * Given a stereotype qualified name, and property name, return property
	 * string value.
	 * 
	 * 
	 */
	public static String getStereotypePropertyValueAsString(final Element element,
			final String qualifiedStereotypeName, final String property) {

		String ret = null;

		Stereotype stereotype = element.getAppliedStereotype(qualifiedStereotypeName);
		if (stereotype != null) {
			Object prop = element.getValue(stereotype, property);
			if (prop != null) {
				// assume string value
				if (prop instanceof String) {
					ret = (String) prop;
				} else {
					if (prop instanceof EnumerationLiteral) {
						ret = ((EnumerationLiteral) prop).getName();
					} else {
						if (prop instanceof Boolean) {
							ret = (((Boolean) prop).booleanValue()) ? "Y"
									: "N";
						} else {
							if (prop instanceof Integer) {
								ret = prop.toString();
							}
						}
					}
				}
			}
			// escape quotes
			ret = (ret == null) ? null : escape(ret);
		}
		return ret;
	}

	/*
	 * Get property value
	 */
	public static Object getStereotypePropertyValue(final Element element,
			final String qualifiedStereotypeName, final String property) {

		Object result = null;

		Stereotype stereotype = element
				.getAppliedStereotype(qualifiedStereotypeName);
		if (stereotype != null) {
			result = element.getValue(stereotype, property);
		}
		return result;
	}

	/**
	 * get all EPS Event signals without the stereotype.
	 * 
	 * 
	 */
	public static List<Signal> getEvents(final Model model) {
		return getEventsWithStereoType(model, null);
	}

	/**
	 * get all EPS Event with the given stereotype owned by the given parent
	 * element.
	 * 
	 * 
	 */
	public static List<Signal> getEventsWithStereoType(final Model model,
			final String qualifiedStereotypeName) {
		List<Signal> results = new ArrayList<Signal>();
		EList packagedElements = model.getPackagedElements();

		Iterator<PackageableElement> it = packagedElements.iterator();
		while (it.hasNext()) {

			Object member = it.next();

			if (member instanceof Signal) {
				Signal nSignal = (Signal) member;
				if (qualifiedStereotypeName != null) {
					if (nSignal.getAppliedStereotype(qualifiedStereotypeName) != null) {
						results.add(nSignal);
					}
				} else {
					results.add(nSignal);
				}
			} else {
				if (member instanceof org.eclipse.uml2.uml.Package) {
					// Recursion follows nested packages only. Signals owned by classes or other
					// non-package elements are not found.
					results.addAll(getEvents(
							(org.eclipse.uml2.uml.Package) member,
							qualifiedStereotypeName));
				}
			}

		}

		return results;
	}

	/* get states with stereotype for EPP state machines */
	public static List<State> getStatesWithStereoType(final Model model,
			final String qualifiedStereotypeName) {
		List<State> results = new ArrayList<State>();
		// allOwnedElements reaches states at any depth, including those inside state machines and
		// regions.
		EList allOwnedElements = model.allOwnedElements();

		Iterator<PackageableElement> it = allOwnedElements.iterator();
		while (it.hasNext()) {

			Object member = it.next();

			if (member instanceof State) {
				State state = (State) member;
				if (qualifiedStereotypeName != null) {
					if (state.getAppliedStereotype(qualifiedStereotypeName) != null) {
						results.add(state);
					}
				} else {
					results.add(state);
				}
			}
		}

		return results;
	}

	/* get states with stereotype for EPP state machines */
	public static List<State> getStatesWithStereoType_OLD(
																final Model model,
																final String qualifiedStereotypeName) {
		List<State> results = new ArrayList<State>();
		EList packagedElements = model.getPackagedElements();

		Iterator<PackageableElement> it = packagedElements.iterator();
		// Only packaged elements are examined, so states held inside state machines are not
		// reached by this walk.
		while (it.hasNext()) {

			Object member = it.next();

			if (member instanceof State) {
				State state = (State) member;
				if (qualifiedStereotypeName != null) {
					if (state.getAppliedStereotype(qualifiedStereotypeName) != null) {
						results.add(state);
					}
				} else {
					results.add(state);
				}
			} else {
				if (member instanceof org.eclipse.uml2.uml.Package) {
					results.addAll(getStates(
								(org.eclipse.uml2.uml.Package) member,
								qualifiedStereotypeName));
				}
			}

		}

		return results;
	}

	/* get classification scheme for EPP state machines */
	public static List<org.eclipse.uml2.uml.Package> getClassificationScheme(
			final org.eclipse.uml2.uml.Package searchPackage,
			final String qualifiedStereotypeName, final String schemeName) {
		List<org.eclipse.uml2.uml.Package> results = new ArrayList<org.eclipse.uml2.uml.Package>();
		EList packagedElements = searchPackage.getPackagedElements();

		Iterator<PackageableElement> it = packagedElements.iterator();
		while (it.hasNext()) {

			Object member = it.next();

			// Only direct child packages are checked. A null stereotype name always gives an empty
			// list, and a package with a null name throws when a stereotype is given.
			if (member instanceof org.eclipse.uml2.uml.Package) {
				org.eclipse.uml2.uml.Package pkg = (org.eclipse.uml2.uml.Package) member;
				if (qualifiedStereotypeName != null) {
					if (pkg.getAppliedStereotype(qualifiedStereotypeName) != null
							&& pkg.getName().equals(schemeName)) {
						results.add(pkg);
					}
				}
			}
		}

		return results;
	}

	/* get all EPS Event with the given stereotype owned by the given parent package. */
	@SuppressWarnings("unchecked")
	private static Collection<? extends Signal> getEvents(
			final org.eclipse.uml2.uml.Package packageIn,
			final String qualifiedStereotypeName) {
		List<Signal> results = new ArrayList<Signal>();
		EList packagedElements = packageIn.getPackagedElements();

		Iterator<PackageableElement> it = packagedElements.iterator();
		while (it.hasNext()) {

			Object member = it.next();

			if (member instanceof Signal) {

				Signal nSignal = (Signal) member;
				if (qualifiedStereotypeName != null) {
					if (nSignal.getAppliedStereotype(qualifiedStereotypeName) != null) {
						results.add(nSignal);
					}
				} else {
					results.add(nSignal);
				}
			} else {
				if (member instanceof org.eclipse.uml2.uml.Package) {
					results.addAll(getEvents(
												(org.eclipse.uml2.uml.Package) member,
												qualifiedStereotypeName));
				}
			}
		}

		return results;

	}

	@SuppressWarnings("unchecked")
	private static Collection<? extends State> getStates(
														final org.eclipse.uml2.uml.Package packageIn,
														final String qualifiedStereotypeName) {
		List<State> results = new ArrayList<State>();
		EList packagedElements = packageIn.getPackagedElements();

		Iterator<PackageableElement> it = packagedElements.iterator();
		while (it.hasNext()) {

			Object member = it.next();

			if (member instanceof org.eclipse.uml2.uml.State) {

				org.eclipse.uml2.uml.State state = (org.eclipse.uml2.uml.State) member;
				if (qualifiedStereotypeName != null) {
					if (state.getAppliedStereotype(qualifiedStereotypeName) != null) {
						results.add(state);
					}
				} else {
					results.add(state);
				}
			} else {
				if (member instanceof org.eclipse.uml2.uml.Package) {
					results.addAll(getStates(
											(org.eclipse.uml2.uml.Package) member,
											qualifiedStereotypeName));
				}
			}
		}

		return results;

	}

	/**
	 * get all EPS Action without the stereotype.
	 * 
	 * 
	 */
	public static List<Activity> getActions(final Model model) {
		return getActionsWithStereoType(model, null);
	}

	/**
	 * get all EPS Action with the given stereotype owned by the given parent.
	 * 
	 * 
	 */
	public static List<Activity> getActionsWithStereoType(final Model model,
			final String qualifiedStereotypeName) {
		List<Activity> results = new ArrayList<Activity>();
		EList packagedElements = model.getPackagedElements();

		Iterator<PackageableElement> it = packagedElements.iterator();
		while (it.hasNext()) {

			Object member = it.next();

			if (member instanceof Activity) {
				Activity Activity = (Activity) member;
				if (qualifiedStereotypeName != null) {
					if (Activity.getAppliedStereotype(qualifiedStereotypeName) != null) {
						results.add(Activity);
					}
				} else {
					results.add(Activity);
				}
			} else {
				if (member instanceof org.eclipse.uml2.uml.Package) {
					results.addAll(getActions(
												(org.eclipse.uml2.uml.Package) member,
												qualifiedStereotypeName));
				}
			}
		}

		return results;
	}

	/* get all EPS Action with the given stereotype owned by the given parent package. */
	@SuppressWarnings("unchecked")
	private static Collection<? extends Activity> getActions(
			final org.eclipse.uml2.uml.Package packageIn,
			final String qualifiedStereotypeName) {
		List<Activity> results = new ArrayList<Activity>();
		EList packagedElements = packageIn.getPackagedElements();

		Iterator<PackageableElement> it = packagedElements.iterator();
		while (it.hasNext()) {

			Object member = it.next();

			if (member instanceof Activity) {

				Activity activity = (Activity) member;
				if (qualifiedStereotypeName != null) {
					if (activity.getAppliedStereotype(qualifiedStereotypeName) != null) {
						results.add(activity);
					}
				} else {
					results.add(activity);
				}
			} else {
				if (member instanceof org.eclipse.uml2.uml.Package) {
					results.addAll(getActions(
												(org.eclipse.uml2.uml.Package) member,
												qualifiedStereotypeName));
				}
			}
		}

		return results;

	}

	/**
	 * get all EPS Constraints (without stereotype) owned by the given parent
	 * model.
	 * 
	 * 
	 */
	@SuppressWarnings("unchecked")
	public static List<Constraint> getConstraints(final Model model) {
		List<Constraint> results = new ArrayList<Constraint>();
		EList packagedElements = model.allOwnedElements();

		Iterator<PackageableElement> it = packagedElements.iterator();
		while (it.hasNext()) {

			Object member = it.next();

			// use "allOwnedElements" to get constraints which are owned
			// by objects i.e. operations etc

			if (member instanceof Constraint) {
				results.add((Constraint) member);
			} else if (member instanceof PackageImport) {
				// Imported packages are searched in full, but an import found inside them is not
				// followed further.
				EList piElements = ((PackageImport) member).getImportedPackage()
						.allOwnedElements();
				Iterator<PackageableElement> piElement = piElements.iterator();
				while (piElement.hasNext()) {
					Object piMember = piElement.next();
					if (piMember instanceof Constraint) {
						results.add((Constraint) piMember);
					}
				}
			} else if (member instanceof ElementImport) {
				Object piElement = ((ElementImport) member).getImportedElement();
				if (piElement instanceof Constraint) {
					results.add((Constraint) piElement);
				}

			}
		}

		return results;
	}

	/**
	 * get all EPS Transitions owned by the given parent model.
	 * 
	 * 
	 */
	public static List<Transition> getTransitions(final Model model) {
		List<Transition> results = new ArrayList<Transition>();
		EList packagedElements = model.getPackagedElements();

		Iterator<PackageableElement> it = packagedElements.iterator();
		while (it.hasNext()) {

			Object member = it.next();

			if (member instanceof Transition) {
				Transition transition = (Transition) member;
				results.add(transition);
			} else {
				if (member instanceof org.eclipse.uml2.uml.Package) {
					results.addAll(getTransitions((org.eclipse.uml2.uml.Package) member));
				} else if (member instanceof StateMachine) {
					results.addAll(getTransitions((StateMachine) member));
				}
			}
		}

		return results;
	}

	/* get all EPS Transitions owned by the given parent package. */
	@SuppressWarnings("unchecked")
	private static Collection<? extends Transition> getTransitions(
			final org.eclipse.uml2.uml.Package packageIn) {
		List<Transition> results = new ArrayList<Transition>();
		EList packagedElements = packageIn.getPackagedElements();

		Iterator<PackageableElement> it = packagedElements.iterator();
		while (it.hasNext()) {

			Object member = it.next();

			if (member instanceof Transition) {

				Transition transition = (Transition) member;
				results.add(transition);
			} else {
				if (member instanceof org.eclipse.uml2.uml.Package) {
					results.addAll(getTransitions((org.eclipse.uml2.uml.Package) member));
				} else {
					// Inside a package, a state machine contributes every transition it owns at
					// any depth, including those in nested regions.
					if (member instanceof StateMachine) {
						results.addAll(getTransitions((StateMachine) member));
					}
				}
			}
		}

		return results;

	}

	/* get all EPS Transitions owned by the given state machine. */
	private static Collection<? extends Transition> getTransitions(
			final StateMachine stateMachine) {
		List<Transition> results = new ArrayList<Transition>();

		Iterator it = stateMachine.allOwnedElements().iterator();

		while (it.hasNext()) {
			Object smObj = it.next();
			if (smObj instanceof Transition) {
				Transition trans = (Transition) smObj;
				results.add(trans);
			}
		}

		return results;
	}

	/**
	 * get all EPS activities owned by the given parent model
	 * 
	 * 
	 */
	public static List<Behavior> getActivities(final Model model) {
		List<Behavior> results = new ArrayList<Behavior>();

		List<Transition> transitions = getTransitions(model);

		Iterator<Transition> it = transitions.iterator();
		while (it.hasNext()) {
			Transition transition = (Transition) it.next();
			// A transition without an effect adds a null entry, so the list can hold nulls and has
			// one entry per transition.
			results.add(transition.getEffect());
		}

		return results;
	}

	/**
	 * get desired stereotype.
	 * 
	 * 
	 */
	public static Stereotype getStereotype(final Element element,
			final String stereotypeName) {
		String stereotypeQualifier = getStereotypeQulifiedName(stereotypeName);
		Stereotype stereotype = element
				.getAppliedStereotype(stereotypeQualifier);
		return stereotype;
	}

	/**
	 * check if stereotype is present.
	 * 
	 * 
	 */
	public static boolean hasStereotype(final Element element,
			final String stereotypeName) {
		boolean ret = false;
		Stereotype stereotype = getStereotype(element, stereotypeName);
		if (stereotype != null) {
			ret = true;
		}
		return ret;
	}

	/**
	 * get the stereo type name prepended with profile name
	 * 
	 * 
	 */
	public static String getStereotypeQulifiedName(final String stereotypeName) {
		// This check makes the method idempotent: "Foo" becomes PROFILE_NAME + "::Foo", and a name
		// that already has the prefix is returned unchanged.
		if (stereotypeName.startsWith(PROFILE_NAME + "::")) {
			return stereotypeName;
		}
		return PROFILE_NAME + "::" + stereotypeName;
	}

	/*
	 * Given a related state, a stereotype qualified name, and a transition,
	 * return transition constraint body.
	 * In the case of a list of comma delimeted list of strings, the
	 * provided string is returned "as-is"
	 */
	public static String getTransitionConstraintBody(final State relatedState,
			final String stereoTypeName, final Transition transition) {

		String ret = null;

		Iterator<Constraint> it = relatedState.getOwnedRules().iterator();
		while (it.hasNext()) {
			Constraint constraint = it.next();
			if (hasStereotype(constraint, stereoTypeName)) {
				// Only constraints owned by the state are searched. The first one that is
				// stereotyped and constrains the transition is used, in owned-rules order.
				if (constraint.getConstrainedElements().contains(transition)) {
					// The body is escaped the same way as stereotype property strings, so quotes
					// come back doubled. A constraint without a specification throws here.
					ret = constraint.getSpecification().stringValue();
					// escape quotes
					ret = escape(ret);
					break; // Only 1 desired
				}
			}
		}
		return ret;
	}

	/**
	 * Get all UML constraints on an element
	 * 
	 * @param element
	 * @return a set of constraints
	 */
	public static Set<Constraint> getConstrainedBy(Element element) {
		Set<Constraint> result = new LinkedHashSet<Constraint>();

		if (element == null) {
			return result;
		}

		// Every call rescans every constraint in the model, including imported ones. The linked
		// set removes a constraint reached twice through imports and keeps the order of discovery.
		Collection<Constraint> constraints = getConstraints(element.getModel());
		Iterator<Constraint> constraintsIterator = constraints.iterator();
		while (constraintsIterator.hasNext()) {
			Constraint constraint = constraintsIterator.next();
			EList constrainedElements = constraint.getConstrainedElements();
			Iterator<Element> constraintsElementsIterator = constrainedElements
					.iterator();
			while (constraintsElementsIterator.hasNext()) {
				Element constrainedElement = constraintsElementsIterator
						.next();
				if (constrainedElement.equals(element)) {
					result.add(constraint);
				}
			}
		}

		return result;

	}

	/**
	 * Doubles every single quote in the given string.
	 * 
	 */
	public static String escape(final String in) {
		String out = in;
		// replaceAll treats both the pattern and the replacement as regular expressions. A single
		// quote is literal in both, but any entry added to escapeRequiredCharacters that is a
		// regex metacharacter, such as "." or "$", would need quoting. A null input throws.
		for (int i = 0; i < escapeRequiredCharacters.length; i++) {
			// Each listed character is doubled: "it's" becomes "it''s".
			out = out.replaceAll(escapeRequiredCharacters[i], "'"
					+ escapeRequiredCharacters[i]);
		}
		return out;
	}

	/**
	 * Given a State, get the stateMachine which contains this state.
	 * 
	 * The state is expected to be owned by a Region, so the StateMachine is
	 * retrieved directly from the Region.
	 * 
	 */
	public static StateMachine getStateMachine(final State state) {
		StateMachine result = null;
		// A state whose owner is not a Region yields null. A region owned by a composite state has
		// no state machine of its own, so nested states also yield null.
		if (state.getOwner() instanceof Region) {
			Region region = (Region) state.getOwner();
			result = region.getStateMachine();
		}
		return result;
	}

	/**
	 * Find a model element by object type and name in a package
	 * 
	 * 
	 * 
	 * 
	 * 
	 */
	public static Element getElement(final org.eclipse.uml2.uml.Package packageLocation,
			final Class type, final String name) {
		return getElement(packageLocation, type, name, null);
	}

	/**
	 * Find a model element by object type and name in a package and optionally
	 * having a specific stereotype
	 * 
	 * 
	 * 
	 * 
	 * 
	 */
	public static Element getElement(
			final org.eclipse.uml2.uml.Package packageLocation,
			final Class type,
			final String name, final String qualifiedStereoTypeName) {

		Element result = null;

		try {
			Iterator elementsIterator = packageLocation.allOwnedElements()
					.iterator();
			while (elementsIterator.hasNext()) {
				Element element = (Element) elementsIterator.next();
				// Elements are visited depth-first in containment order, and the first match is
				// returned. A null name throws, and the catch turns that into a null result.
				if (type.isInstance(element)) {
					if (name.equals(EMFCoreUtil.getName(element))) {
						if (qualifiedStereoTypeName == null) {
							result = element;
							return result;
						} else {
							if (element.getAppliedStereotype(qualifiedStereoTypeName) != null) {
								result = element;
								return result;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occurred.", e);
		}

		return result;
	}

	/**
	 * Find all model elements by object type and name in a package and
	 * optionally having a specific stereotype
	 * 
	 * 
	 * 
	 * 
	 * 
	 */
	public static List<Element> getAllElements(
			final Element packageLocation,
			final Class type,
			final String name, final String qualifiedStereoTypeName) {

		List<Element> result = new ArrayList<Element>();

		if (packageLocation == null) {
			return result;
		}

		try {
			// The candidates include the contents of imported packages and elements, not only
			// elements owned under packageLocation.
			List<Element> allElements = getAllElements(packageLocation,
					qualifiedStereoTypeName);
			Iterator elementsIterator = allElements.iterator();

			while (elementsIterator.hasNext()) {
				Element element = (Element) elementsIterator.next();
				if (type.isInstance(element)) {
					// A stereotype name is required. With a null stereotype name nothing is added
					// in either branch, so the result is always empty.
					if (name != null) {

						if (name.equals(EMFCoreUtil.getName(element))) {
							if (qualifiedStereoTypeName != null) {
								if (element.getAppliedStereotype(qualifiedStereoTypeName) != null) {
									result.add(element);
								}
							}
						}

					} else {
						if (qualifiedStereoTypeName != null) {
							if (element.getAppliedStereotype(qualifiedStereoTypeName) != null) {
								result.add(element);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occurred.", e);
		}

		return result;
	}

	/**
	 * Find the attributes of a signal by name and stereotype
	 * 
	 * 
	 * 
	 * 
	 * 
	 */
	public static List<Element> getAllAttributes(
			final Signal event,
			final String name,
			final String qualifiedStereoTypeName) {

		List<Element> result = new ArrayList<Element>();

		if (event == null) {
			return result;
		}

		try {

			EList properties = event.getAttributes();
			Iterator<Property> propertiesIterator = properties.iterator();

			while (propertiesIterator.hasNext()) {
				Element element = (Element) propertiesIterator.next();
				// As in getAllElements, a null stereotype name always gives an empty list. A null
				// name matches attributes by stereotype alone.
				if (name != null) {

					if (name.equals(EMFCoreUtil.getName(element))) {
						if (qualifiedStereoTypeName != null) {
							if (element.getAppliedStereotype(qualifiedStereoTypeName) != null) {
								result.add(element);
							}
						}
					}

				} else {
					if (qualifiedStereoTypeName != null) {
						if (element.getAppliedStereotype(qualifiedStereoTypeName) != null) {
							result.add(element);
						}
					}
				}
			}

		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occurred.", e);
		}

		return result;
	}

	/**
	 * Find a model element by object type and name in a package and optionally
	 * having a specific stereotype
	 * 
	 * 
	 * 
	 * 
	 * 
	 */
	public static Element getElement(final Element location, final Class type,
			final String name, final String qualifiedStereoTypeName) {

		Element result = null;

		try {
			Iterator elementsIterator = location.allOwnedElements().iterator();
			while (elementsIterator.hasNext()) {
				Element element = (Element) elementsIterator.next();
				if (type.isInstance(element)) {
					if (name.equals(EMFCoreUtil.getName(element))) {
						if (qualifiedStereoTypeName == null) {
							result = element;
							return result;
						} else {
							if (element.getAppliedStereotype(qualifiedStereoTypeName) != null) {
								result = element;
								return result;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occurred.", e);
		}

		return result;
	}

	/**
	 * Find a tool object by stereotype name/type in a package
	 * 
	 * 
	 * 
	 * 
	 * 
	 */
	public static org.eclipse.uml2.uml.Class getObject(
			final org.eclipse.uml2.uml.Package packageLocation,
			final String qualifiedStereoTypeName, final String name) {

		org.eclipse.uml2.uml.Class result = null;

		try {
			Iterator elementsIterator = packageLocation.allOwnedElements()
					.iterator();
			while (elementsIterator.hasNext()) {
				Element element = (Element) elementsIterator.next();
				if (element instanceof org.eclipse.uml2.uml.Class) {
					org.eclipse.uml2.uml.Class classElement = (org.eclipse.uml2.uml.Class) element;
					// A null name throws, and the catch turns that into a null result. Only
					// classes are considered.
					if (name.equals(classElement.getName())) {
						if ((classElement.getAppliedStereotype(qualifiedStereoTypeName)) != null) {
							result = classElement;
							return result;
						}
					}
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occurred.", e);
		}

		return result;
	}

	/**
	 * Find a relationship by object type and name in a package
	 * 
	 * 
	 * 
	 * 
	 * 
	 */
	public static Relationship getRelationship(final Element container,
			final IMetamodelType dependency, final Element source,
			final Element target) {

		Relationship result = null;

		try {
			Iterator<Relationship> relationshipsIterator = source
					.getRelationships(dependency.getEClass()).iterator();
			while (relationshipsIterator.hasNext()) {

				Relationship relationship = relationshipsIterator.next();
				// The relationship must be contained directly by the given container; one with no
				// container throws, and the catch then returns null. The target must be among the
				// dependency's suppliers.
				if (relationship.eContainer().equals(container)
						&& relationship instanceof Dependency) {

					Dependency dep = (Dependency) relationship;
					if (dep.getTargets().contains(target)) {
						result = relationship;
						return result;
					}
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occurred.", e);
		}

		return result;
	}

	/**
	 * Turns a date string into a calendar, using the null calendar value as the fallback; see
	 * getNullCalendar.
	 */
	public static GregorianCalendar parseDateString(
			final SimpleDateFormat simpleDateFormat, final String dateString) {

		// Create a Gregorian calendar

		GregorianCalendar calendar = new GregorianCalendar();

		// A null string and an unparseable string both give the null date. Callers cannot tell
		// missing input from malformed input, and a real value of 9999-12-31 23:59:59 looks the
		// same as either.
		if (dateString == null) {
			calendar.setTime(getNullDate());
			return calendar;
		}

		Date parsedDate = null;

		try {
			// parse(String) throws only when nothing at the start matches, and it ignores trailing
			// text. With pattern yyyy-MM-dd, "2010-01-05xyz" parses as 5 January 2010. The caller
			// owns the format instance and its leniency.
			parsedDate = simpleDateFormat.parse(dateString);
		} catch (ParseException e) {
			parsedDate = getNullDate();
		}

		calendar.setTime(parsedDate);

		return calendar;
	}

	/**
	 * getFormattedTimeStamp
	 * 
	 * 
	 */
	public static String getFormattedTimeStamp(final Date dateIn) {
		// Get a timeStamp Format

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				Messages.getString("DATE_TIME_FORMAT").trim());
		return dateFormat.format(dateIn); // formatted Date
	}

	/**
	 * getFormattedDate
	 * 
	 * 
	 */
	public static String getFormattedDate(final Date dateIn) {
		// Get a date Format

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				Messages.getString("DATE_FORMAT").trim());
		return dateFormat.format(dateIn); // formatted Date
	}

	/**
	 * getFormattedTime
	 * 
	 * 
	 */
	public static String getFormattedTime(final Date dateIn) {
		// Get a time Format

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				Messages.getString("TIME_FORMAT").trim());
		return dateFormat.format(dateIn); // formatted Date
	}

	/**
	 * Get an instance of a null Date
	 * 
	 * 
	 */
	public static Date getNullDate() {

		return getNullCalendar().getTime();
	}

	/**
	 * Get an instance of the current Date
	 * 
	 * 
	 */
	public static Date getCurrentDate() {

		GregorianCalendar calendar = new GregorianCalendar();

		return calendar.getTime();
	}

	/**
	 * Get an instance of a null Calendar
	 * 
	 * 
	 */
	public static GregorianCalendar getNullCalendar() {

		// We return a GregorianCalendar with a date of Dec 31, 9999 at
		// 23:59:59

		GregorianCalendar calendar = new GregorianCalendar();

		// Clearing all fields first zeroes the milliseconds, so every null calendar is the same
		// instant and compares equal to the others.
		calendar.clear();

		// getMaximum gives 11 for MONTH (December, since months count from 0), 31 for DATE, 23 for
		// HOUR_OF_DAY and 59 for MINUTE and SECOND. The moment is built in the default time zone,
		// so its epoch value differs between time zones.
		calendar.set(9999, calendar.getMaximum(Calendar.MONTH),
				calendar.getMaximum(Calendar.DATE),
				calendar.getMaximum(Calendar.HOUR_OF_DAY),
				calendar.getMaximum(Calendar.MINUTE),
				calendar.getMaximum(Calendar.SECOND));

		return calendar;
	}

	/**
	 * Let the user select the desired parent package
	 * 
	 * @return location package
	 * 
	 */
	public static org.eclipse.uml2.uml.Package getFolderLocation(final String title,
			final Model model) {

		return CommonModelUtil.getFolderLocation(title, model, null);
	}

	/**
	 * Let the user select the desired parent package
	 * 
	 * 
	 */
	public static org.eclipse.uml2.uml.Package getFolderLocation(final String title,
			final Model model, final Object initialObject) {

		SelectElementDialog dialog = CommonModelUtil.getDiagramOwnerSelectionDialog(
																	title,
																	model);
		if (initialObject != null) {
			dialog.setInitialSelectedElement(initialObject);
		}
		// Expand the element tree four levels deep
		dialog.setBrowseTreeAutoExpandLevel(4);
		org.eclipse.uml2.uml.Package obj = null;
		// The method returns null when the dialog is cancelled. Multi-select is off, so only the
		// first selected element is taken.
		if (dialog.open() == Window.OK) {
			obj = (org.eclipse.uml2.uml.Package) dialog.getSelectedElements().get(0);
		}
		return obj;
	}

	/**
	 * @param title
	 * @param context
	 * 
	 * 
	 */
	public static SelectElementDialog getDiagramOwnerSelectionDialog(
			final String title,
			final Object context) {
		// The context must be an EObject, or this cast throws ClassCastException.
		UMLSelectElementDialog dialog = new UMLSelectElementDialog(
																	(EObject) context,
																	Collections.singletonList(UMLElementTypes.PACKAGE)) {

			/* Only packages are displayed */
			protected boolean isDisplayable(final Object element) {
				boolean result = false;
				if (element != null
						&& element instanceof org.eclipse.uml2.uml.Package) {
					result = true;
				}

				return result;
			}

			/* Only a package is a valid selection */
			protected boolean isValidSelection(final List selectedElements) {
				boolean result = false;

				if (selectedElements != null) {
					// Only the first selected element decides validity; multi-select is turned off
					// below.
					Element element = (Element) selectedElements.get(0);
					if (element != null
							&& element instanceof org.eclipse.uml2.uml.Package) {
						result = true;
					}
				}

				return result;
			}
		};
		dialog.setIsMultiSelectable(false);
		dialog.setDialogTitle(title);
		dialog.showSearch(true);

		return dialog;
	}

	/**
	 * @param state
	 *            Get State
	 * @return aFSM
	 * 
	 * 
	 *         The logic below assumes that every state belongs to a Region
	 *         and that every Region belongs to a FSM. If you have problems
	 *         with running the extractor in a model with region-less FSM
	 *         then fix this code.
	 */
	public static StateMachine getFSM(final State state) {
		StateMachine result = null;
		// getContainer gives the owning region, or null when there is none. As in getStateMachine,
		// a region inside a composite state has no state machine, so nested states return null.
		Region region = state.getContainer();
		if (region != null) {
			result = region.getStateMachine();
		}
		return result;
	}

	/**
	 * getElements
	 * 
	 * 
	 */
	public static List<Element> getOwnedElements(
			final Element packageIn,
			final Class className,
			final String qualifiedStereoTypeName) {
		List<Element> results = new ArrayList<Element>();
		Iterator<Element> ownedElementsIter = packageIn.allOwnedElements().iterator();
		while (ownedElementsIter.hasNext()) {
			Element ownedElement = ownedElementsIter.next();
			// The search uses allOwnedElements, so it reaches any depth below packageIn but never
			// includes packageIn itself. A null stereotype name returns every element of the given
			// type.
			if (className.isInstance(ownedElement)) {
				if (qualifiedStereoTypeName != null) {
					if (ownedElement
							.getAppliedStereotype(qualifiedStereoTypeName) != null) {
						results.add(ownedElement);
					}
				} else {
					results.add(ownedElement);
				}
			}
		}

		return results;
	}

	public static String getQualifiedStereotypeName(final String stereotypeName) {
		// Unlike getStereotypeQulifiedName, this always prefixes, so passing a name that is
		// already qualified doubles the profile prefix.
		return PROFILE_NAME + "::" + stereotypeName;
	}

	/**
	 * Creates Next ID for EPP
	 * 
	 * 
	 */

	public static BigDecimal getNextID(final String qualifiedStereotypeName, 
									   final EObject eppObject) {
		// Starts at 0 so that a model with no IDs yields 1.
		BigDecimal result = new BigDecimal(0);

		// The caller's object must be a UML Element; any other EObject throws ClassCastException
		// here.
		Collection<Element> eppElements = getOwnedElements(((Element) eppObject).getModel(),
													org.eclipse.uml2.uml.Class.class,
													qualifiedStereotypeName);

		for (Element element : eppElements) {
			Stereotype appliedStereotype = element
					.getAppliedStereotype(qualifiedStereotypeName);
			if (element.hasValue(appliedStereotype,
					Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"))) {
				String valIntegerStr = (String) element.getValue(
																	appliedStereotype,
																	Messages
																		.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"));
				// IDs are stored as strings. A value that is not numeric throws
				// NumberFormatException out of this method, because nothing here catches it.
				BigDecimal valInteger = new BigDecimal(valIntegerStr);

				// compareTo ignores scale, so "12" and "12.0" count as the same maximum.
				if (valInteger.compareTo(result) > 0) {
					result = valInteger;
				}
			}
		}
		// Next ID is the highest existing value plus one. For stored IDs "7", "12" and "3" the
		// result is 13. Gaps are never reused, and every call rescans the whole model.
		result = result.add(new BigDecimal(1));

		return result;
	}

	/**
	 * getResource
	 * 
	 * Return the workspace IResource holding the given EObject
	 * 
	 * 
	 */
	public static IResource getIResource(final EObject eObject) {

		IResource result = null;

		try {
			Resource resource = eObject.eResource();
			URI resourceURI = resource.getURI();
			StringBuffer platformString = new StringBuffer();
			// Segment 0 is skipped. For platform:/resource/Proj/models/a.emx the segments are
			// resource, Proj, models and a.emx, and the path built is "/Proj/models/a.emx".
			for (int x = 0; x < resourceURI.segmentCount(); x++) {
				if (x > 0) {
					// Each segment is URI-decoded so that escaped characters such as %20 match the
					// real workspace names.
					platformString.append("/" + URI.decode(resourceURI.segment(x)));
				}
			}
			// findMember returns null when no such workspace member exists. A resource-less object
			// makes resource.getURI() throw, and that case is logged below and also returns null.
			result = ResourcesPlugin.getWorkspace().getRoot()
					.findMember(platformString.toString());
		} catch (Exception e) {
			logger.log(Level.WARNING, "Unable to find object IResource.", e);
		}

		return result;
	}

	/**
	 * Returns true if the loaded model is applied with the EPPModel UML
	 * profile.
	 * 
	 * 
	 */
	public static boolean isEPPModel(final Model model) {
		// The lookup is by the profile's qualified name, taken from the message bundle at class
		// load.
		return model.getAppliedProfile(PROFILE_NAME) != null;
	}

	/**
	 * Method to retrieve an list of all orphaned EPPServices
	 * 
	 * 
	 */
	public static List<EPPService> retrieveOrphanedServices(
			final Model umlModel) {
		List<EPPService> results = new ArrayList<EPPService>();

		/* Introduce list to store the services targeted by service participants */
		List<Element> targetServices = new ArrayList<Element>();

		List<Element> serviceParticipants = getOwnedElements(umlModel,
				org.eclipse.uml2.uml.Class.class, getQualifiedStereotypeName(Messages
						.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT")));
		Iterator iter = serviceParticipants.iterator();
		while (iter.hasNext()) {
			Element serviceParticipant = (Element) iter.next();
			// Reach is transitive through dependency chains. A service that any participant
			// reaches, directly or through intermediate elements, is not orphaned.
			targetServices.addAll(getAllDependencyTargets(
					serviceParticipant,
					org.eclipse.uml2.uml.Class.class,
					getQualifiedStereotypeName(Messages
							.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE"))));
		}

		/* Get the list of all service elements */
		List<Element> services = getOwnedElements(umlModel, org.eclipse.uml2.uml.Class.class,
				getQualifiedStereotypeName(Messages
						.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE")));

		/*
		 * Now we have list of targeted services and list of all services, so
		 * we can compare them
		 */
		iter = services.iterator();
		while (iter.hasNext()) {
			Element service = (Element) iter.next();
			// This is a linear list scan inside a loop, so the cost grows with services times
			// targeted services.
			if (!targetServices.contains(service)) {
				results.add(new EPPService((org.eclipse.uml2.uml.Class) service));
			}
		}

		return results;
	}

	/**
	 * Method to retrieve an list of all orphaned EPPServiceParticipants
	 * 
	 * 
	 */
	public static List<EPPServiceParticipant> retrieveOrphanedServiceParticipants(
			final Model umlModel) {

		List<EPPServiceParticipant> results = new ArrayList<EPPServiceParticipant>();

		/* Introduce list to store the targeted services */
		List<Element> targetServices = new ArrayList<Element>();

		try {

			/* Get the list of all service participants elements */
			List<Element> serviceParticipants = getOwnedElements(
					umlModel,
					org.eclipse.uml2.uml.Class.class,
					getQualifiedStereotypeName(Messages
							.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT")));

			/*
			 * A service participant without any targeted service is
			 * orphaned
			 */
			for (Element serviceParticipant : serviceParticipants) {
				List<Element> participantTargets = getAllDependencyTargets(
						serviceParticipant,
						org.eclipse.uml2.uml.Class.class,
						getQualifiedStereotypeName(Messages
								.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE")));
				targetServices.addAll(participantTargets);

				// A participant is orphaned when no service is reachable from it by dependencies.
				// The other participants' targets play no part in this test.
				if (participantTargets.isEmpty()) {
					results.add(new EPPServiceParticipant(
							(org.eclipse.uml2.uml.Class) serviceParticipant));
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occurred.", e);
		}

		return results;
	}

	/**
	 * Method to retrieve an list of all orphaned EPPChannels
	 * 
	 * 
	 */
	public static List<EPPChannel> retrieveOrphanedChannels(final Model umlModel) {

		List<EPPChannel> results = new ArrayList<EPPChannel>();

		/* Introduce list to store the channels targeted by service participants */
		List<Element> targetChannels = new ArrayList<Element>();

		List<Element> serviceParticipants = CommonModelUtil.getOwnedElements(
				umlModel, org.eclipse.uml2.uml.Class.class, getQualifiedStereotypeName(Messages
						.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT")));
		Iterator iter = serviceParticipants.iterator();
		while (iter.hasNext()) {
			Element serviceParticipant = (Element) iter.next();
			targetChannels.addAll(getAllDependencyTargets(serviceParticipant,
					org.eclipse.uml2.uml.Class.class, getQualifiedStereotypeName(Messages
							.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL"))));
		}
		/* Get the list of all channels elements */
		List<Element> channels = getOwnedElements(umlModel, org.eclipse.uml2.uml.Class.class,
				getQualifiedStereotypeName(Messages
						.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL")));

		/*
		 * Now we have list of targeted channels and list of all channels, so
		 * we can compare them
		 */
		iter = channels.iterator();
		while (iter.hasNext()) {
			Element channel = (Element) iter.next();
			if (!targetChannels.contains(channel)) {
				results.add(new EPPChannel((org.eclipse.uml2.uml.Class) channel));
			}
		}

		return results;
	}

	/**
	 * Method to retrieve an list of all orphaned EPPMappers
	 * 
	 * 
	 */
	public static List<EPPMapper> retrieveOrphanedMappers(final Model umlModel) {

		List<EPPMapper> results = new ArrayList<EPPMapper>();

		/* Introduce list to store the mappers targeted by channels */
		List<Element> targetFormats = new ArrayList<Element>();

		/* Get the list of all channels */
		List<Element> mappers = CommonModelUtil.getOwnedElements(umlModel,
				org.eclipse.uml2.uml.Class.class, getQualifiedStereotypeName(Messages
						.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL")));
		Iterator iter = mappers.iterator();
		while (iter.hasNext()) {
			Element mapper = (Element) iter.next();
			targetFormats.addAll(getAllDependencyTargets(mapper, org.eclipse.uml2.uml.Class.class,
					getQualifiedStereotypeName(Messages
							.getString("PROFILE_STEREOTYPE_NAME_EPP_MAPPER"))));
		}

		/* Get the list of all mapper elements */
		List<Element> formats = getOwnedElements(umlModel, org.eclipse.uml2.uml.Class.class,
				getQualifiedStereotypeName(Messages
						.getString("PROFILE_STEREOTYPE_NAME_EPP_MAPPER")));

		/*
		 * Now we have list of targeted mappers and list of all mappers, so
		 * we can compare them
		 */
		iter = formats.iterator();
		while (iter.hasNext()) {
			Element format = (Element) iter.next();
			if (!targetFormats.contains(format)) {
				results.add(new EPPMapper((org.eclipse.uml2.uml.Class) format));
			}
		}

		return results;
	}

	/**
	 * Method to retrieve an list of all EPPClassification schemes
	 * 
	 * 
	 * 
	 * 
	 * 
	 */
	public static List<EPPClassificationScheme> retrieveAllSchemes(
			final EList list) {

		List<EPPClassificationScheme> results = new ArrayList<EPPClassificationScheme>();

		Iterator<Element> ownedElementsIter = list.iterator();
		while (ownedElementsIter.hasNext()) {

			Element ownedElement = ownedElementsIter.next();

			// An element import of a stereotyped package gives one non-local scheme. An imported
			// package without the stereotype is searched for stereotyped packages anywhere below
			// it.
			if (ownedElement instanceof org.eclipse.uml2.uml.ElementImport) {
				PackageableElement importedElement = ((org.eclipse.uml2.uml.ElementImport) ownedElement)
						.getImportedElement();
				if (importedElement instanceof org.eclipse.uml2.uml.Package) {
					if (importedElement
							.getAppliedStereotype(EPPClassificationScheme.qualifiedStereotypeName) != null) {
						EPPClassificationScheme classificationScheme = new EPPClassificationScheme(
								(org.eclipse.uml2.uml.Package) importedElement);
						classificationScheme.setLocal(false);
						results.add(classificationScheme);
					} else {
						results.addAll(retrieveAllSchemes(importedElement,
								false));
					}
				}
			} else if (ownedElement instanceof org.eclipse.uml2.uml.PackageImport) {
				// For package imports only the contents are tested; the imported package itself is
				// not checked for the stereotype.
				results.addAll(retrieveAllSchemes(
						((org.eclipse.uml2.uml.PackageImport) ownedElement)
								.getImportedPackage(), false));
			} else if (ownedElement instanceof org.eclipse.uml2.uml.Package) {
				// If we are dealing with a package, then check if it is an
				// EPPClassificationScheme
				// instance. If it is, then add the
				// EPPClassificationScheme to our list
				if (ownedElement
						.getAppliedStereotype(EPPClassificationScheme.qualifiedStereotypeName) != null) {
					EPPClassificationScheme classificationScheme = new EPPClassificationScheme(
							(org.eclipse.uml2.uml.Package) ownedElement);
					classificationScheme.setLocal(true);
					results.add(classificationScheme);
				}
			}

		}
		return results;
	}

	/* Method to retrieve an list of all EPPClassification schemes */
	public static List<EPPClassificationScheme> retrieveAllSchemes(
			final Element element, final boolean localLocation) {
		List<EPPClassificationScheme> results = new ArrayList<EPPClassificationScheme>();

		// allOwnedElements excludes the element itself, so a scheme package passed in here is not
		// returned.
		Iterator<Element> ownedElementsIter = element.allOwnedElements().iterator();
		while (ownedElementsIter.hasNext()) {
			Element ownedElement = ownedElementsIter.next();
			if (org.eclipse.uml2.uml.Package.class.isInstance(ownedElement)
					&& ownedElement
							.getAppliedStereotype(EPPClassificationScheme.qualifiedStereotypeName) != null) {
				EPPClassificationScheme classificationScheme = new EPPClassificationScheme(
						(org.eclipse.uml2.uml.Package) ownedElement);
				classificationScheme.setLocal(localLocation);
				results.add(classificationScheme);
			}
		}

		return results;
	}

	/**
	 * Method to retrieve an list of all EPPValueCategories
	 * 
	 * 
	 * 
	 * 
	 * 
	 */
	public static List<EPPValueCategory> retrieveAllValueCategories(
			final EList list) {
		List<EPPValueCategory> results = new ArrayList<EPPValueCategory>();

		Iterator<Element> ownedElementsIter = list.iterator();
		while (ownedElementsIter.hasNext()) {
			Element ownedElement = ownedElementsIter.next();
			// Every element of the list is printed to standard output, whether or not it matches.
			System.out.println("values[" + ownedElement + "].");
			// This follows the same rules as retrieveAllSchemes: imported packages give non-local
			// categories, and owned packages count only when they carry the stereotype directly.
			if (ownedElement instanceof org.eclipse.uml2.uml.ElementImport) {
				PackageableElement importedElement = ((org.eclipse.uml2.uml.ElementImport) ownedElement)
						.getImportedElement();
				if (importedElement instanceof org.eclipse.uml2.uml.Package) {
					if (importedElement
							.getAppliedStereotype(EPPValueCategory.qualifiedStereotypeName) != null) {
						EPPValueCategory valueCategory = new EPPValueCategory(
								(org.eclipse.uml2.uml.Package) importedElement);
						valueCategory.setLocal(false);
						results.add(valueCategory);
					} else {
						results.addAll(retrieveAllValueCategories(
								importedElement, false));
					}
				}
			} else if (ownedElement instanceof org.eclipse.uml2.uml.PackageImport) {
				results.addAll(retrieveAllValueCategories(
						((org.eclipse.uml2.uml.PackageImport) ownedElement)
								.getImportedPackage(), false));
			} else if (ownedElement instanceof org.eclipse.uml2.uml.Package) {
				// If we are dealing with a package, then check if it is an
				// EPPValueCategory
				// instance. If it is, then add the
				// EPPValueCategory to our list
				if (ownedElement
						.getAppliedStereotype(EPPValueCategory.qualifiedStereotypeName) != null) {
					EPPValueCategory valueCategory = new EPPValueCategory(
							(org.eclipse.uml2.uml.Package) ownedElement);
					valueCategory.setLocal(true);
					results.add(valueCategory);
				}
			}
		}

		return results;
	}

	/* Method to retrieve an list of all EPPValueCategories */
	public static List<EPPValueCategory> retrieveAllValueCategories(
			final Element element, final boolean localLocation) {
		List<EPPValueCategory> results = new ArrayList<EPPValueCategory>();

		Iterator<Element> ownedElementsIter = element.allOwnedElements().iterator();
		while (ownedElementsIter.hasNext()) {
			Element ownedElement = ownedElementsIter.next();
			if (org.eclipse.uml2.uml.Package.class.isInstance(ownedElement)
					&& ownedElement.getAppliedStereotype(EPPValueCategory.qualifiedStereotypeName) != null) {
				EPPValueCategory eppValueCategory = new EPPValueCategory((org.eclipse.uml2.uml.Package) ownedElement);
				eppValueCategory.setLocal(localLocation);
				results.add(eppValueCategory);
			}
		}

		return results;
	}

	/**
	 * Retrieves all the EPPSerice Partlicipants from the model
	 * 
	 * 
	 */
	public static List<EPPServiceParticipant> retrieveAllServiceParticipants(
			final Model model) {

		List<EPPServiceParticipant> results = null;

		{
			results = new ArrayList<EPPServiceParticipant>();
			Iterator<Element> ownedElementsIter = model.allOwnedElements()
					.iterator();
			while (ownedElementsIter.hasNext()) {
				Element ownedElement = ownedElementsIter.next();
				// Only classes with the participant stereotype count, at any depth of the model.
				if (org.eclipse.uml2.uml.Class.class.isInstance(ownedElement)
						&& ownedElement.getAppliedStereotype(EPPServiceParticipant.qualifiedStereotypeName) != null) {
					results.add(new EPPServiceParticipant(
							(org.eclipse.uml2.uml.Class) ownedElement));
				}
			}
		}

		return results;
	}

	/**
	 * retrieveAllCalendarGroups
	 * 
	 * 
	 */
	public static List<EPPCalendarGroup> retrieveAllCalendarGroups(
			final Model model) {
		List<EPPCalendarGroup> results = new ArrayList<EPPCalendarGroup>();
		Iterator<Element> ownedElementsIter = model.allOwnedElements()
				.iterator();
		while (ownedElementsIter.hasNext()) {
			Element ownedElement = ownedElementsIter.next();
			if (org.eclipse.uml2.uml.Class.class.isInstance(ownedElement)
					&& ownedElement.getAppliedStereotype(EPPCalendarGroup.qualifiedStereotypeName) != null) {
				results.add(new EPPCalendarGroup(
						(org.eclipse.uml2.uml.Class) ownedElement));
			}
		}

		return results;
	}

	/**
	 * Retrieves all the EPPMappers from the model
	 * 
	 * 
	 */
	public static List<EPPMapper> retrieveAllMappers(final Model model) {
		List<EPPMapper> results = new ArrayList<EPPMapper>();
		Iterator<Element> ownedElementsIter = model.allOwnedElements()
				.iterator();
		while (ownedElementsIter.hasNext()) {
			Element ownedElement = ownedElementsIter.next();
			if (org.eclipse.uml2.uml.Class.class.isInstance(ownedElement)
					&& ownedElement.getAppliedStereotype(EPPMapper.qualifiedStereotypeName) != null) {
				results.add(new EPPMapper(
						(org.eclipse.uml2.uml.Class) ownedElement));
			}
		}

		return results;
	}

	/**
	 * retrieveOrphanedFormats
	 * 
	 * 
	 */
	public static List<EPPFormat> retrieveOrphanedFormats(final Model umlModel) {

		List<EPPFormat> results = new ArrayList<EPPFormat>();

		/* Introduce list to store the formats targeted by mappers */
		List<Element> targetFormats = new ArrayList<Element>();

		/* Get the list of all mappers */
		List<Element> mappers = CommonModelUtil.getOwnedElements(umlModel,
				org.eclipse.uml2.uml.Class.class, getQualifiedStereotypeName(Messages
						.getString("PROFILE_STEREOTYPE_NAME_EPP_MAPPER")));
		Iterator iter = mappers.iterator();
		while (iter.hasNext()) {
			Element mapper = (Element) iter.next();
			// A format is orphaned when no mapper reaches it through dependency chains.
			targetFormats.addAll(getAllDependencyTargets(mapper, org.eclipse.uml2.uml.Class.class,
					getQualifiedStereotypeName(Messages
							.getString("PROFILE_STEREOTYPE_NAME_EPP_FORMAT"))));
		}

		/* Get the list of all formats */
		List<Element> formats = getOwnedElements(umlModel, org.eclipse.uml2.uml.Class.class,
				getQualifiedStereotypeName(Messages
						.getString("PROFILE_STEREOTYPE_NAME_EPP_FORMAT")));

		/*
		 * Now we have list of targeted formats and list of all formats, so
		 * we can compare them
		 */
		iter = formats.iterator();
		while (iter.hasNext()) {
			Element format = (Element) iter.next();
			if (!targetFormats.contains(format)) {
				results.add(new EPPFormat((org.eclipse.uml2.uml.Class) format));
			}
		}

		return results;
	}

	/**
	 * Method to retrieve an list of all orphaned EPPParties from the model
	 * 
	 * 
	 */
	public static List<EPPInvolvedParty> retrieveOrphanedParties(
			final Model umlModel) {

		List<EPPInvolvedParty> results = new ArrayList<EPPInvolvedParty>();

		/* Introduce list to store target involved parties from the channels */
		List<Element> targetIPs = new ArrayList<Element>();

		/* Get the list of all channels */
		List<Element> channels = getOwnedElements(umlModel, org.eclipse.uml2.uml.Class.class,
				EPPChannel.qualifiedStereotypeName);
		Iterator iter = channels.iterator();
		while (iter.hasNext()) {
			Element channel = (Element) iter.next();
			// An involved party is orphaned when no channel reaches it through dependency chains.
			targetIPs.addAll(getAllDependencyTargets(channel, org.eclipse.uml2.uml.Class.class,
					EPPInvolvedParty.qualifiedStereotypeName));
		}

		/* Get the list of all involved party elements */
		List<Element> involvedParties = getOwnedElements(umlModel, org.eclipse.uml2.uml.Class.class,
				EPPInvolvedParty.qualifiedStereotypeName);

		/*
		 * Now we have list of targeted involved parties and list of all
		 * involved parties, so we can compare them
		 */
		iter = involvedParties.iterator();
		while (iter.hasNext()) {
			Element involvedParty = (Element) iter.next();
			if (!targetIPs.contains(involvedParty)) {
				// Orphans are built with an empty list as the second constructor argument.
				results.add(new EPPInvolvedParty(
						(org.eclipse.uml2.uml.Class) involvedParty,
						new ArrayList()));
			}
		}

		return results;
	}

	/**
	 * Utility method to determine if a required class exists.
	 * 
	 * 
	 */
	public static boolean isClassExists(final String className) {
		try {
			// forName initializes the class, so its static initializers run. It resolves through
			// this class's loader, so a class that loader cannot see reports false even if it
			// exists elsewhere.
			Class.forName(className);
		} catch (ClassNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * trim the trailing spaces of a string
	 * 
	 * @param text
	 *            the incoming text (trailing spaces to be removed)
	 * @return the text after removal of the trailing spaces
	 * 
	 */

	public static String trimRight(final String text) {
		if (text == null)
			return text;
		int idx = text.length() - 1;
		if (idx >= 0) {
			// Only the space character is removed, not tabs or other whitespace. "ab  " gives
			// "ab", "   " gives "", and an empty string or null is returned as is.
			while (idx >= 0 && text.charAt(idx) == ' ') {
				idx--;
			}

			if (idx < 0) {
				return "";
			}

			return text.substring(0, idx + 1);
		}
		return text;
	}

	public static IResource extractSelection(final ISelection sel) {
		if (!(sel instanceof IStructuredSelection)) {
			return null;
		}

		IStructuredSelection ss = (IStructuredSelection) sel;
		// Only the first selected element is considered. getAdapter may return null, which is
		// passed on to the caller.
		Object element = ss.getFirstElement();
		if (element instanceof IResource) {
			return (IResource) element;
		}
		if (!(element instanceof IAdaptable)) {
			return null;
		}
		IAdaptable adaptable = (IAdaptable) element;
		Object adapter = adaptable.getAdapter(IResource.class);
		return (IResource) adapter;
	}

	@SuppressWarnings("unchecked")
	public static List<Element> getAllElements(final Element element,
			final String qualifiedStereotypeName) {
		return getAllElements(element, qualifiedStereotypeName, new HashSet<Element>());
	}

	private static List<Element> getAllElements(final Element element,
			final String qualifiedStereotypeName, final Set<Element> inProgress) {
		List<Element> results = new ArrayList<Element>();
		// An import that is already being followed on the current path is skipped.
		if (!inProgress.add(element)) {
			return results;
		}
		EList packagedElements = element.allOwnedElements();

		Iterator<PackageableElement> it = packagedElements.iterator();
		while (it.hasNext()) {

			Object member = it.next();

			// Imports are expanded in place: the imported package's or element's owned contents
			// join the results, each filtered by the same stereotype. The imported element itself
			// is not tested.
			if (member instanceof PackageImport) {
				results.addAll(
						getAllElements(
								((PackageImport) member).getImportedPackage(),
								qualifiedStereotypeName, inProgress));

			} else if (member instanceof ElementImport) {
				results.addAll(
						getAllElements(
								((ElementImport) member).getImportedElement(),
								qualifiedStereotypeName, inProgress));
			} else if (member instanceof Element) {
				Element thisElement = (Element) member;
				if (qualifiedStereotypeName != null) {
					if (thisElement
							.getAppliedStereotype(qualifiedStereotypeName) != null) {
						results.add(thisElement);
					}
				} else {
					results.add(thisElement);
				}
			}
		}
		inProgress.remove(element);
		return results;
	}

	@SuppressWarnings("unchecked")
	public static List<Element> getReferencedElements(final Element element,
			final String qualifiedStereotypeName) {
		List<Element> results = new ArrayList<Element>();
		EList packagedElements = element.allOwnedElements();

		Iterator<PackageableElement> it = packagedElements.iterator();
		while (it.hasNext()) {

			Object member = it.next();

			// Unlike getAllElements, the element's own contents are skipped; only the contents of
			// its imports are returned.
			if (member instanceof PackageImport) {
				results.addAll(getAllElements(
						((PackageImport) member).getImportedPackage(),
						qualifiedStereotypeName));

			} else if (member instanceof ElementImport) {
				results.addAll(getAllElements(
						((ElementImport) member).getImportedElement(),
						qualifiedStereotypeName));
			}
		}

		return results;
	}
}
