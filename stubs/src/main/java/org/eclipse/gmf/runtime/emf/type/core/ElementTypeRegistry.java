/*
 * Stand-in for the GMF runtime's element type registry: one metamodel type per UML metaclass,
 * found by id (the last segment of the id names the metaclass, as "com.ibm.xtools.uml.class"
 * or "CLASS") or by an element's metaclass.
 */
package org.eclipse.gmf.runtime.emf.type.core;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.UMLPackage;

public class ElementTypeRegistry {

	private static final ElementTypeRegistry INSTANCE = new ElementTypeRegistry();

	private final Map<String, IElementType> typesById = new HashMap<String, IElementType>();

	private final Map<EClass, IMetamodelType> typesByEClass = new HashMap<EClass, IMetamodelType>();

	public static ElementTypeRegistry getInstance() {
		return INSTANCE;
	}

	/** the type with this id, or null when the id names no UML metaclass */
	public synchronized IElementType getType(String id) {
		IElementType type = typesById.get(id);
		if (type == null) {
			String name = id.substring(id.lastIndexOf('.') + 1);
			for (EClassifier classifier : UMLPackage.eINSTANCE.getEClassifiers()) {
				if (classifier instanceof EClass && classifier.getName().equalsIgnoreCase(name)) {
					type = getMetamodelType((EClass) classifier);
					typesById.put(id, type);
				}
			}
		}
		return type;
	}

	/** the metamodel type of a metaclass (EClass) or of an element's metaclass (EObject), or null */
	public synchronized IElementType getElementType(Object object) {
		if (object instanceof EClass) {
			return getMetamodelType((EClass) object);
		}
		return object instanceof EObject ? getMetamodelType(((EObject) object).eClass()) : null;
	}

	private IMetamodelType getMetamodelType(EClass eClass) {
		IMetamodelType type = typesByEClass.get(eClass);
		if (type == null) {
			type = new MetamodelType(eClass.getName(), eClass, null);
			typesByEClass.put(eClass, type);
		}
		return type;
	}
}
