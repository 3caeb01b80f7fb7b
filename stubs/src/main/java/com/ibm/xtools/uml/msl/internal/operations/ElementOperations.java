/*
 * Stand-in for the modeling workbench's element operations: an element's documentation, kept as
 * the body of its first owned comment.
 */
package com.ibm.xtools.uml.msl.internal.operations;

import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Element;

public class ElementOperations {

	/** the documentation, or "" when the element has none */
	public static String getDocumentation(Element element) {
		if (element.getOwnedComments().isEmpty()) {
			return "";
		}
		Comment comment = element.getOwnedComments().get(0);
		return comment.getBody() == null ? "" : comment.getBody();
	}
}
