/*
 * Reports a transition that has no edge on any diagram belonging to its containing state machine.
 * Candidate diagrams are gathered from an annotation on that state machine. Each diagram's edges
 * are then searched for one whose semantic element is the transition. Success is returned on the
 * first hit, and failure is returned only when no diagram has a matching edge.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Transition;

public class UnusedTransition extends AbstractTransitionConstraint {
	
	/*
	 * A transition is used if it is drawn on at least one diagram of its state machine.
	 */
	@Override
	IStatus validateElement(IValidationContext context, Transition transition) {
		// default status is success
		IStatus result = context.createSuccessStatus();
		// If the state machine has no matching diagrams, the loop does not run and the transition
		// fails.
		StateMachine stateMachine = transition.containingStateMachine();
		List<Diagram> diagrams = getDiagrams(stateMachine);
		Iterator<Diagram> diagramsIterator = diagrams.iterator();
		while ( diagramsIterator.hasNext()) {
			Diagram diagram = diagramsIterator.next();
			if ( isTransitionExists(transition, diagram) ) {
				return result;
			}
		}
		//status is failure
		result = getFailureStatus(context, Collections.singleton(transition), new Object[] { transition });
		return result;
	}
	
	/**
	 * Walks the diagram's edge list and compares each edge's semantic element with the transition.
	 * Edges without an element are passed over.
	 */
	private boolean isTransitionExists(Transition transition, Diagram diagram) {
		boolean result = false;
		EList edges = diagram.getEdges();
		Iterator<Edge> edgesIterator = edges.iterator();
		while (edgesIterator.hasNext()) {
			Edge edge = edgesIterator.next();
		    if (edge.getElement() != null)
		    {
		      if (edge.getElement().equals(transition))
		      {
		    	  result = true;
		    	  break;
		      }
		    }
		}
		return result;
	}
	
	private List<Diagram> getDiagrams(StateMachine stateMachine) {
		List<Diagram> results = new ArrayList<Diagram>();
		// Diagrams are read from the contents of the state machine's "uml2.diagrams" annotation.
		// Without that annotation the list stays empty.
		EAnnotation eAnnotation = stateMachine.getEAnnotation("uml2.diagrams");
		if (eAnnotation != null) {
			EList eObjects = eAnnotation.getContents();
			Iterator<EObject> eObjectsIterator = eObjects.iterator();
			while (eObjectsIterator.hasNext()) {
				EObject eObject = eObjectsIterator.next();
				if (eObject instanceof Diagram) {
					// Only diagrams whose element is this state machine are kept. Other objects or
					// diagrams stored in the same annotation are ignored.
					if ((((Diagram) eObject).getElement()).equals(stateMachine)) {
						results.add((Diagram) eObject);
					}
				}
			}
		}
		return results;	
	}
}
