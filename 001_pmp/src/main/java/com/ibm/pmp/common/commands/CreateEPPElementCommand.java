/*
 * Creates a named UML package or class inside a container, optionally applying a stereotype and
 * setting its attribute values. The container is either passed in or taken from an earlier
 * command's return value. Before creating anything, execution checks a static per-stereotype
 * cache, keyed by the container's qualified name plus the element key, and then searches the
 * container for an element with the same name and stereotype. An existing package is reused. Any
 * other existing element triggers a replace prompt unless the static overwrite flag is set, and
 * the answer chooses replace, create alongside, or cancel. New elements are cached, and the caches
 * and flag are shared by all instances until clearCache runs.
 */
package com.ibm.pmp.common.commands;

import com.ibm.pmp.common.exceptions.CancelException;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.MessageDisplayHelper;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.objects.EPPCalendarGroup;
import com.ibm.pmp.tools.fsmextr.objects.EPPElementKey;
import com.ibm.pmp.tools.fsmextr.objects.EPPSysCalendar;
import com.ibm.pmp.tools.fsmextr.objects.EPPSysSchedule;
import com.ibm.xtools.uml.type.UMLElementFactory;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.PlatformUI;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class CreateEPPElementCommand extends AbstractTransactionalCommand {

	private static String commandLabel = "Create Element ommand";

	private static Logger logger = Logger.getLogger(CreateEPPElementCommand.class.getName());

	/**
	 * Button indices returned by promptToReplace. The switch in doExecuteWithResult maps each one
	 * to replace, replace-all, create alongside, or cancel.
	 */
	private static final int DEFAULT_BUTTON_INDEX_YES = 0;
	private static final int DEFAULT_BUTTON_INDEX_YES_TO_ALL = 1;
	private static final int DEFAULT_BUTTON_INDEX_NO = 2;
	private static final int DEFAULT_BUTTON_INDEX_CANCEL = 3;

	/** The previously executed command. Used to obtain the container in which this new element will be placed. */
	private ICommand previousCommand;

	/** The Editing Domain. */
	private TransactionalEditingDomain domain;

	/** Container object in which this model element is to be created. */
	private EObject container;

	/** The name of the element to create. */
	private String name;

	/** The key of the element to create. */
	private EPPElementKey elementKey;

	/** The fully qualified name of the stereotype name to apply to the element */
	private String qualifiedStereoTypeName;

	/** The IMetamodelType to create an element of */
	private IElementType iMetamodelType;

	/** Parameters used to construct the element if necessary */
	private Map commandParameters;

	/** A Map of any StereoType attribute values that are to be set on the element if necessary */
	private Map stereoTypeAttributes;

	/**
	 * Static, so one "yes to all" answer suppresses the replace prompt for every later instance
	 * until clearCache resets it.
	 */
	private static boolean overwriteFlag = false;
	/**
	 * These twelve static tables hold one cache per recognized stereotype, plus eppPackages for
	 * packages. For non-package types, entries are keyed by container qualified name + element key
	 * + stereotype name.
	 */
	private static Hashtable<String, Element> eppServiceParticipantElements = new Hashtable<String, Element>();
	private static Hashtable<String, Element> eppServiceElements = new Hashtable<String, Element>();
	private static Hashtable<String, Element> eppInvolvedPartyElements = new Hashtable<String, Element>();
	private static Hashtable<String, Element> eppChannelElements = new Hashtable<String, Element>();
	private static Hashtable<String, Element> eppMapperElements = new Hashtable<String, Element>();
	private static Hashtable<String, Element> eppFormatElements = new Hashtable<String, Element>();
	private static Hashtable<String, Element> eppObjValueCategory = new Hashtable<String, Element>();
	private static Hashtable<String, Element> eppObjValueKey = new Hashtable<String, Element>();
	private static Hashtable<String, Element> eppCalendarGroups = new Hashtable<String, Element>();
	private static Hashtable<String, Element> eppSysSchedules = new Hashtable<String, Element>();
	private static Hashtable<String, Element> eppSysCalendars = new Hashtable<String, Element>();
	private static Hashtable<String, Element> eppPackages = new Hashtable<String, Element>();

	/**
	 * Public and static: setting it to true makes every later command replace existing elements
	 * without asking.
	 */
	public static void setOverwriteFlag(boolean overwriteFlag) {
		CreateEPPElementCommand.overwriteFlag = overwriteFlag;
	}

	/**
	 * Creates a new EPP Element. The previous command is used to obtain the container object for the new element.
	 */
	public CreateEPPElementCommand(final TransactionalEditingDomain editingDomain, String label, Map commandParams, ICommand previousCommand,
			final IElementType iMetamodelType, final String name, final String qualifiedStereoTypeName, Map stereoTypeAttributes) {
		// previousCommand must have executed before this command runs. Its return value is read as
		// the container in doExecuteWithResult, createModelElement, getModelElement and
		// promptToReplace.
		super(editingDomain, label, null);

		this.domain = editingDomain;
		this.previousCommand = previousCommand;
		this.iMetamodelType = iMetamodelType;
		this.name = name;
		// The default key is a one-element list holding the name, so the cache identity follows
		// the element name.
		this.elementKey = new EPPElementKey(new ArrayList(Arrays.asList(new String[] { name })));
		this.qualifiedStereoTypeName = qualifiedStereoTypeName;
		this.commandParameters = commandParams;
		this.stereoTypeAttributes = stereoTypeAttributes;
	}

	/**
	 * Creates a new EPP Element.
	 */
	public CreateEPPElementCommand(TransactionalEditingDomain editingDomain, String label, Map commandParams, EObject container,
			IElementType iMetamodelType, String name, String qualifiedStereoTypeName, Map stereoTypeAttributes) {
		// previousCommand stays null, so every container lookup in this instance falls through to
		// the supplied container.
		super(editingDomain, label, null);

		this.domain = editingDomain;
		this.container = container;
		this.iMetamodelType = iMetamodelType;
		this.name = name;
		this.elementKey = new EPPElementKey(new ArrayList(Arrays.asList(new String[] { name })));
		this.qualifiedStereoTypeName = qualifiedStereoTypeName;
		this.commandParameters = commandParams;
		this.stereoTypeAttributes = stereoTypeAttributes;
	}

	/**
	 * Creates a new EPP Element. The previous command is used to obtain the container object for the new element.
	 */
	public CreateEPPElementCommand(final TransactionalEditingDomain editingDomain, String label, Map commandParams, ICommand previousCommand,
			final IElementType iMetamodelType, final String name, EPPElementKey elementKey, final String qualifiedStereoTypeName,
			Map stereoTypeAttributes) {
		// The caller-supplied key is used for caching instead of the name, so two elements with
		// the same name can be cached separately when their keys differ.
		super(editingDomain, label, null);

		this.domain = editingDomain;
		this.previousCommand = previousCommand;
		this.iMetamodelType = iMetamodelType;
		this.name = name;
		this.elementKey = elementKey;
		this.qualifiedStereoTypeName = qualifiedStereoTypeName;
		this.commandParameters = commandParams;
		this.stereoTypeAttributes = stereoTypeAttributes;
	}

	/**
	 * Creates a new EPP Element.
	 */
	public CreateEPPElementCommand(TransactionalEditingDomain editingDomain, String label, Map commandParams, EObject container,
			IElementType iMetamodelType, String name, EPPElementKey eppElementKey, String qualifiedStereoTypeName, Map stereoTypeAttributes) {
		super(editingDomain, label, null);

		this.domain = editingDomain;
		this.container = container;
		this.iMetamodelType = iMetamodelType;
		this.name = name;
		this.elementKey = eppElementKey;
		this.qualifiedStereoTypeName = qualifiedStereoTypeName;
		this.commandParameters = commandParams;
		this.stereoTypeAttributes = stereoTypeAttributes;
	}

	/** {@inheritDoc} */
	@Override
	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		CommandResult result = CommandResult.newOKCommandResult();
		try {
			// The container's qualified name is prefixed to the key so equal keys in different
			// containers do not collide. For example, container name "A" and key text "B" give
			// "AB", and getCacheEntry then appends the stereotype name S to look up "ABS".
			String containerName = null;
			if (container != null) {
				containerName = EMFCoreUtil.getQualifiedName(container, true);
			} else {
				containerName = EMFCoreUtil.getQualifiedName((EObject) previousCommand.getCommandResult().getReturnValue(), true);

			}

			// For a non-package type the stereotype name must be non-null, because getCacheEntry
			// calls equalsIgnoreCase on it. Otherwise the exception is wrapped by the catch below.
			Element existingElement = getCacheEntry(containerName + elementKey.toString(), qualifiedStereoTypeName, iMetamodelType);
			if (existingElement != null) {
				// If the element has already been created return it.
				result = CommandResult.newOKCommandResult(existingElement);
			} else {
				// Otherwise attempt to find the element on the structure
				existingElement = getModelElement();

				// An existing package is always reused as is, with no prompt, so content already
				// placed under it stays in place.
				if (existingElement != null) {
					if (existingElement instanceof org.eclipse.uml2.uml.Package) {
						result = CommandResult.newOKCommandResult(existingElement);
					} else {
						// The prompt is shown only while the shared overwrite flag is unset. Once
						// it is set, execution goes straight to replacing the element.
						if (!overwriteFlag) {
							int reply = promptToReplace();

							switch (reply) {
							// Yes leaves the switch and falls through to the replace call below.
							case DEFAULT_BUTTON_INDEX_YES:
								break;
							// Yes-to-all also replaces this element, and it sets the static flag
							// so later instances replace without asking.
							case DEFAULT_BUTTON_INDEX_YES_TO_ALL:
								setOverwriteFlag(true);
								break;
							// No keeps the existing element and creates a second one next to it.
							// createModelElement is called without the replace flag, so nothing is
							// destroyed.
							case DEFAULT_BUTTON_INDEX_NO:
								result = CommandResult.newOKCommandResult(createModelElement(existingElement, monitor, info));
								return result;
							case DEFAULT_BUTTON_INDEX_CANCEL:
								// The CancelException is caught by the catch below and surfaces to
								// the caller as an ExecutionException that carries it as the
								// cause.
								throw new CancelException("Canceling all.");
							default:
								// Any other reply returns the plain OK result with no value, so
								// nothing is created, replaced or cached.
								return result;
							}
						}

						result = CommandResult.newOKCommandResult(replaceModelElement(existingElement, monitor, info));

					}
				} else {
					// existingElement is null here, so this is a plain create.
					result = CommandResult.newOKCommandResult(createModelElement(existingElement, monitor, info));
				}

			}
		} catch (Exception e) {
			// The message records the type, the name and the original exception so the failing
			// element can be identified. The cause is also chained.
			throw new ExecutionException("Error attempting to create new model element: type[" + iMetamodelType + "] name[" + name + "] cause["
					+ e.toString() + "] message[" + e.getLocalizedMessage() + "].", e);
		}
		return result;
	}

	private Element replaceModelElement(Element existingElement, IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		return createModelElement(existingElement, monitor, info, true);
	}

	private Element createModelElement(Element existingElement, IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		return createModelElement(existingElement, monitor, info, false);
	}

	/**
	 * Shared by the create and replace paths. When replace is true and an element exists, that
	 * element is destroyed before the new one is created. Returns null when no create command can
	 * be executed.
	 */
	private Element createModelElement(Element existingElement, IProgressMonitor monitor, IAdaptable info, boolean replace)
			throws ExecutionException {
		Element result = null;

		monitor.subTask("Creating element [" + name + "]");

		if (existingElement != null && replace) {
			// delete existing element
			UMLElementFactory.destroyElement(existingElement, monitor);
		}

		ICommand createClassCommand = null;
		// The previous command's result is used as the container ahead of the stored container,
		// matching the order used by the other lookups.
		if (previousCommand != null) {
			// Create command using results from the previous command if available
			createClassCommand = UMLElementFactory.getCreateElementCommand((EObject) previousCommand.getCommandResult().getReturnValue(),
					iMetamodelType, commandParameters);
		} else {
			// Otherwise use the supplied container object.
			createClassCommand = UMLElementFactory.getCreateElementCommand(container, iMetamodelType, commandParameters);
		}

		// If no create command is available or it cannot execute, the method returns null. Nothing
		// is renamed, stereotyped or cached, and no progress is reported.
		if (createClassCommand != null && createClassCommand.canExecute()) {
			createClassCommand.execute(monitor, info);
			Element newObject = (Element) createClassCommand.getCommandResult().getReturnValue();
			// Rename the element to the spefied value
			ICommand changeNameCommand = new SetElementNameCommand(domain, newObject, name);
			changeNameCommand.execute(monitor, info);

			// Apply the Stereotype if one is specified
			if (qualifiedStereoTypeName != null) {

				// The stereotype must be applicable to the new element. Any failure to apply it
				// propagates and is wrapped by doExecuteWithResult.
				Stereotype stereoType = newObject.getApplicableStereotype(qualifiedStereoTypeName);
				newObject.applyStereotype(stereoType);

				// Set any StereoType attribute values if given
				if (stereoTypeAttributes != null && !stereoTypeAttributes.isEmpty()) {
					Iterator parmsIterator = stereoTypeAttributes.entrySet().iterator();
					while (parmsIterator.hasNext()) {
						Map.Entry entry = (Map.Entry) parmsIterator.next();
						// Each map key is cast to String and used as the stereotype attribute
						// name, so all keys must be Strings.
						newObject.setValue(stereoType, (String) entry.getKey(), entry.getValue());
					}
				}
			}

			// The cache name is rebuilt exactly as in doExecuteWithResult, so a later command for
			// the same container and key finds this element in the cache.
			String containerName = null;
			if (container != null) {
				containerName = EMFCoreUtil.getQualifiedName(container, true);
			} else {
				containerName = EMFCoreUtil.getQualifiedName((EObject) previousCommand.getCommandResult().getReturnValue(), true);
			}
			addCacheEntry(containerName + elementKey.toString(), qualifiedStereoTypeName, newObject, iMetamodelType);

			result = newObject;

			// Reports one unit of progress per element actually created.
			monitor.worked(1);

		}
		return result;
	}

	/**
	 * Looks up an existing element with this name and stereotype in the target container.
	 */
	private Element getModelElement() {
		Element result = null;
		// The search type follows the metamodel type: Package when creating a package, Class for
		// everything else. The name and stereotype must both match.
		if (previousCommand != null) {
			result = CommonModelUtil.getElement((Element) previousCommand.getCommandResult().getReturnValue(),
					UMLElementTypes.PACKAGE.equals(iMetamodelType) ? org.eclipse.uml2.uml.Package.class : org.eclipse.uml2.uml.Class.class,
					name, qualifiedStereoTypeName);
		} else {
			result = CommonModelUtil.getElement((Element) this.container,
					UMLElementTypes.PACKAGE.equals(iMetamodelType) ? org.eclipse.uml2.uml.Package.class : org.eclipse.uml2.uml.Class.class,
					name, qualifiedStereoTypeName);

		}
		return result;
	}

	/**
	 * Prompt the user to see if they want to replace the existing element
	 * 
	 * @return the index of the button the user selected
	 */
	private int promptToReplace() {

		int result = 0;

		// The container is resolved only to put its qualified name into the prompt text.
		Element targetContainer = null;
		if (previousCommand != null) {
			targetContainer = (Element) previousCommand.getCommandResult().getReturnValue();
		} else {
			targetContainer = (Element) container;
		}

		MessageDisplayHelper messageDisplayHelper = new MessageDisplayHelper();
		// Returns the index of the chosen button, which doExecuteWithResult compares against the
		// DEFAULT_BUTTON_INDEX constants.
		result = messageDisplayHelper.displayPromptForReplaceInUI(5, 1, Messages
				.getString("ELEMENT_REPLACE_MESSAGE_BOX_TITLE"), Messages.formatString("ELEMENT_REPLACE_MESSAGE", new Object[] { name,
				EMFCoreUtil.getQualifiedName(targetContainer, true) }));
		return result;
	}

	public String getName() {
		return name;
	}

	public EPPElementKey getElementKey() {
		return elementKey;
	}

	public String getQualifiedStereoTypeName() {
		return qualifiedStereoTypeName;
	}

	/**
	 * Shows a confirm dialog only while the overwrite flag is unset, and returns the dialog's
	 * result. A result of 256 sets the shared flag. When the flag is already set, 32 is returned
	 * without prompting. The container must be a Package, since it is cast to read its name.
	 */
	protected int getFolderLocation() {
		int val = 32;
		if (!overwriteFlag) {
			MessageBox mb = new MessageBox(PlatformUI.getWorkbench().getDisplay().getActiveShell(), 131360);
			mb.setText("Confirm Model Element Replace");
			mb.setMessage(((org.eclipse.uml2.uml.Package) this.container).getName() + " already contains an element called [" + name
					+ "]\nWould you like to replace it?");

			val = mb.open();

			if (val == 256) {
				overwriteFlag = true;
			}

		}

		
		return val;
	}

	/**
	 * Retrieve cached Element
	 * 
	 * @param name
	 *            the name of the element to retrieve
	 * @param qualifiedStereotypeName
	 * 
	 * @return the UML element corresponding to the name, or <code>null</code> if it is not cached
	 */
	public static Element getCacheEntry(String name, String qualifiedStereotypeName, IElementType metamodelType) {
		Element result = null;

		// Packages are looked up by name alone. All other types add the stereotype name and go to
		// the table chosen by that stereotype.
		if (metamodelType.equals(UMLElementTypes.PACKAGE)) {
			result = (Element) eppPackages.get(name);
		} else {

			String cacheKey = new String(name + qualifiedStereotypeName);

			// Stereotypes are compared case-insensitively against names resolved from the message
			// bundle on each call. An unrecognized stereotype matches no branch, and null is
			// returned.
			if (qualifiedStereotypeName.equalsIgnoreCase(CommonModelUtil.getStereotypeQulifiedName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT")))) {

				result = (Element) eppServiceParticipantElements.get(cacheKey);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(CommonModelUtil.getStereotypeQulifiedName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE")))) {
				result = (Element) eppServiceElements.get(cacheKey);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(CommonModelUtil.getStereotypeQulifiedName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_EPP_INVOLVED_PARTY")))) {
				result = (Element) eppInvolvedPartyElements.get(cacheKey);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(CommonModelUtil.getStereotypeQulifiedName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL")))) {
				result = (Element) eppChannelElements.get(cacheKey);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(CommonModelUtil.getStereotypeQulifiedName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_EPP_MAPPER")))) {
				result = (Element) eppMapperElements.get(cacheKey);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(CommonModelUtil.getStereotypeQulifiedName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_EPP_FORMAT")))) {
				result = (Element) eppFormatElements.get(cacheKey);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(CommonModelUtil.getStereotypeQulifiedName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_CATEGORY")))) {
				result = (Element) eppObjValueCategory.get(cacheKey);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(CommonModelUtil.getStereotypeQulifiedName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_KEY")))) {
				result = (Element) eppObjValueKey.get(cacheKey);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(EPPCalendarGroup.qualifiedStereotypeName)) {
				result = (Element) eppCalendarGroups.get(cacheKey);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(EPPSysSchedule.qualifiedStereotypeName)) {
				result = (Element) eppSysSchedules.get(cacheKey);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(EPPSysCalendar.qualifiedStereotypeName)) {
				result = (Element) eppSysCalendars.get(cacheKey);
			}
		}

		return result;
	}

	/**
	 * Add an entry to the cache
	 * 
	 * @param name
	 *            the name of the element being cached
	 * @param qualifiedStereotypeName
	 * @param element
	 *            the element to cache
	 */
	public static void addCacheEntry(String name, String qualifiedStereotypeName, Element element, IElementType metamodelType) {

		// Mirrors getCacheEntry, so both must list the same stereotypes. An element with an
		// unrecognized stereotype is never cached and is searched for in the model each time. A
		// second put with the same key replaces the earlier element.
		if (metamodelType.equals(UMLElementTypes.PACKAGE)) {
			eppPackages.put(name, element);
		} else {
			String cacheKey = new String(name + qualifiedStereotypeName);

			if (qualifiedStereotypeName.equalsIgnoreCase(CommonModelUtil.getStereotypeQulifiedName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT")))) {

				eppServiceParticipantElements.put(cacheKey, element);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(CommonModelUtil.getStereotypeQulifiedName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE")))) {
				eppServiceElements.put(cacheKey, element);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(CommonModelUtil.getStereotypeQulifiedName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_EPP_INVOLVED_PARTY")))) {
				eppInvolvedPartyElements.put(cacheKey, element);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(CommonModelUtil.getStereotypeQulifiedName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL")))) {
				eppChannelElements.put(cacheKey, element);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(CommonModelUtil.getStereotypeQulifiedName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_EPP_MAPPER")))) {
				eppMapperElements.put(cacheKey, element);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(CommonModelUtil.getStereotypeQulifiedName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_EPP_FORMAT")))) {
				eppFormatElements.put(cacheKey, element);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(CommonModelUtil.getStereotypeQulifiedName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_CATEGORY")))) {
				eppObjValueCategory.put(cacheKey, element);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(CommonModelUtil.getStereotypeQulifiedName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_KEY")))) {
				eppObjValueKey.put(cacheKey, element);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(EPPCalendarGroup.qualifiedStereotypeName)) {
				eppCalendarGroups.put(cacheKey, element);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(EPPSysSchedule.qualifiedStereotypeName)) {
				eppSysSchedules.put(cacheKey, element);
			} else if (qualifiedStereotypeName.equalsIgnoreCase(EPPSysCalendar.qualifiedStereotypeName)) {
				eppSysCalendars.put(cacheKey, element);
			}
		}

	}

	/**
	 * Clear all elements added to the cache.
	 */
	public static void clearCache() {

		// Also resets the overwrite flag, so the next run prompts again before replacing.
		overwriteFlag = false;
		eppServiceParticipantElements.clear();
		eppServiceElements.clear();
		eppInvolvedPartyElements.clear();
		eppChannelElements.clear();
		eppMapperElements.clear();
		eppFormatElements.clear();
		eppObjValueCategory.clear();
		eppObjValueKey.clear();
		eppCalendarGroups.clear();
		eppSysSchedules.clear();
		eppSysCalendars.clear();
		eppPackages.clear();
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer stbr = new StringBuffer();
		stbr.append("Name[").append(this.name).append("] ");
		stbr.append("qualifiedStereoTypeName[").append(this.qualifiedStereoTypeName).append("] ");
		stbr.append("iMetamodelType[").append(this.iMetamodelType).append("] ");
		if (stereoTypeAttributes != null && !stereoTypeAttributes.isEmpty()) {
			Iterator parmsIterator = stereoTypeAttributes.entrySet().iterator();
			while (parmsIterator.hasNext()) {
				Map.Entry entry = (Map.Entry) parmsIterator.next();
				stbr.append("stereoTypeAttribute entry Key[").append((String) entry.getKey()).append("] Value[").append(entry.getValue())
						.append("] ");
			}
		}
		// Includes the command result, so output after execution shows the created or reused
		// element.
		stbr.append("getCommandResult() [").append(this.getCommandResult()).append("] ");
		if (previousCommand != null) {
			stbr.append("previousCommand [").append(previousCommand.toString()).append("] ");
		}
		if (container != null) {
			stbr.append("container [").append(container.toString()).append("] ");
		}
		return stbr.toString();
	}

}
