/*
 * Stand-in for the GMF runtime's request translator: turns a semantic request into the edit
 * request that element types answer, parameters included.
 */
package org.eclipse.gmf.runtime.diagram.core.internal.util;

import java.util.Iterator;
import java.util.Map;

import org.eclipse.gmf.runtime.diagram.core.internal.services.semantic.CreateComponentElementRequest;
import org.eclipse.gmf.runtime.diagram.core.internal.services.semantic.SemanticRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

public class SemanticRequestTranslator {

	/** the edit request for a create request, or null for a request of another kind */
	public static IEditCommandRequest translate(SemanticRequest request) {
		if (!(request instanceof CreateComponentElementRequest)) {
			return null;
		}
		CreateComponentElementRequest create = (CreateComponentElementRequest) request;
		IEditCommandRequest result = new CreateElementRequest(create.getContextObject(), create.getElementType());
		for (Iterator i = request.getParameters().entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			result.setParameter((String) entry.getKey(), entry.getValue());
		}
		return result;
	}
}
