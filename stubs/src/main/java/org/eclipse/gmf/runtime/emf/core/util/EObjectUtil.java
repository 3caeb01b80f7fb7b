/*
 * Stand-in for the GMF runtime's EObject helpers: who refers to an element.
 */
package org.eclipse.gmf.runtime.emf.core.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class EObjectUtil {

	/** the elements that refer to eObject through one of the given references */
	public static Collection getReferencers(EObject eObject, EReference[] features) {
		Notifier scope = eObject.eResource() == null ? EcoreUtil.getRootContainer(eObject)
				: eObject.eResource().getResourceSet() == null ? eObject.eResource()
						: eObject.eResource().getResourceSet();
		List<EReference> wanted = Arrays.asList(features);
		List<EObject> result = new ArrayList<EObject>();
		for (EStructuralFeature.Setting setting : EcoreUtil.UsageCrossReferencer.find(eObject, Collections.singleton(scope))) {
			if (wanted.contains(setting.getEStructuralFeature()) && !result.contains(setting.getEObject())) {
				result.add(setting.getEObject());
			}
		}
		return result;
	}
}
