/*
 * Lets the diagram's semantic service create UML constraints whose context is a transition.
 * understandsRequest and supportsCreateComponentElementRequest decide whether a create-component
 * request belongs here. getCreateComponentElementCommand repeats the constraint-on-transition test
 * and then hands the request to getCommand. getCommand translates it into an edit-command request
 * and asks the context's element type for the command.
 */
package com.ibm.pmp.diagrameditor.extension.providers;

import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.core.internal.edithelpers.ElementTypeEditHelper;
import org.eclipse.gmf.runtime.diagram.core.internal.services.semantic.AbstractSemanticProvider;
import org.eclipse.gmf.runtime.diagram.core.internal.services.semantic.CreateComponentElementRequest;
import org.eclipse.gmf.runtime.diagram.core.internal.services.semantic.CreateElementRequest;
import org.eclipse.gmf.runtime.diagram.core.internal.services.semantic.SemanticRequest;
import org.eclipse.gmf.runtime.diagram.core.internal.util.SemanticRequestTranslator;
import org.eclipse.gmf.runtime.diagram.ui.l10n.DiagramUIMessages;
import org.eclipse.gmf.runtime.emf.core.util.EObjectContainmentUtil;
import org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Semantic provider that handles the creation of constraints on transitions
 */
public class EPPStatechartSemanticProvider extends AbstractSemanticProvider {
	private static final String copyright = "Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  "+ //$NON-NLS-1$
											"(C) Copyright Example Vendor 2005,2011  All Rights Reserved. US Government "+ //$NON-NLS-1$
											"Users Restricted Rights - Use, duplication or disclosure restricted "+ //$NON-NLS-1$
											"by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
    private static Logger logger = Logger.getLogger(EPPStatechartSemanticProvider.class.getName());			
    private static String CREATE = String.valueOf(DiagramUIMessages.Command_Create_Label);

	
 
	/**
	 * supportsCreateComponentElementRequest accepts each listed EClass and any subtype of it, so a
	 * Transition request passes without the constraint checks.
	 */
	@SuppressWarnings({"unchecked" })
	private static final EClass[] _supportedElements = {
		// here we show the classes that are enabled for semantic handling
		UMLPackage.Literals.TRANSITION 	    
	};
		
     
	/**
	 * Answers true only for a create_component_element request whose element type's EClass is
	 * Constraint or a subtype and whose context object's EClass is Transition or a subtype.
	 * Requests that are not a CreateComponentElementRequest always give false.
	 */
	@Override
	protected boolean understandsRequest(SemanticRequest semanticRequest) {
		
		boolean result = false;                
        Object requestType = semanticRequest.getRequestType();
        EClass elementTypeClass = null;
        if (semanticRequest instanceof CreateComponentElementRequest) {            
            CreateComponentElementRequest cceRequest =(CreateComponentElementRequest)semanticRequest;
            if(cceRequest.getElementType() != null && cceRequest.getElementType() instanceof IElementType) {                
                IElementType elementType = cceRequest.getElementType();
                elementTypeClass = elementType.getEClass();
            }            
            if("create_component_element" == requestType && UMLPackage.Literals.CONSTRAINT.isSuperTypeOf(elementTypeClass)){ //$NON-NLS-1$
            	
                if(cceRequest.getContextObject() != null && UMLPackage.Literals.TRANSITION.isSuperTypeOf(cceRequest.getContextObject().eClass())) {                    
                    result = true;
                }                                            	
           
            }            
        }
        
        // Only positive answers are logged, so declined requests leave no trace in the log.
        if (result){
            if (semanticRequest != null) {                
                logger.info("understandsRequest [" + result + "][" + semanticRequest.getRequestType() + "] context[" + semanticRequest.getContext() + "].");
            }   	
        }
        return result;
	}

	/**
	 * Accepts two cases: an element type in _supportedElements or a subtype, or a Constraint (or
	 * subtype) created with a Transition as context object. A Constraint request whose context is
	 * a State yields false.
	 */
	@Override
	protected boolean supportsCreateComponentElementRequest(
			CreateComponentElementRequest req) {
		
		if (req!=null){
			logger.info("supportsCreateComponentElementRequest requestType["+req.getRequestType()+"] elementType["+req.getElementType()+"]");
		}
		boolean result = false;
		
		IElementType elementType = req.getElementType();
		EClass elemType = elementType.getEClass();		
		result = EObjectContainmentUtil.isKindAnySubtypeOfKinds(elemType , _supportedElements);
		if (!result){
            if(UMLPackage.Literals.CONSTRAINT.isSuperTypeOf(elemType)) {
            	
                if(req.getContextObject() != null && UMLPackage.Literals.TRANSITION.isSuperTypeOf(req.getContextObject().eClass())) {                    
                    return true;
                }                                            	
           
            }
		}
		
		return result;
	}
	
	/**
	 * Returns null for anything but a Constraint created on a Transition context; otherwise it
	 * returns whatever getCommand builds, which may itself be null.
	 */
	protected ICommand getCreateComponentElementCommand(
			CreateComponentElementRequest req) {
		ICommand result = null;

		
		if (req!=null){
			logger.info("getCreateComponentElementCommand reqType["+req.getRequestType()+"] elemType["+req.getElementType()+"]");
		}
		EObject context = req.getContextObject();
		
		IElementType elementType = req.getElementType();
		EClass elemType = elementType.getEClass();	
		
		// This test accepts subtypes, matching understandsRequest.
		if (UMLPackage.Literals.CONSTRAINT.isSuperTypeOf(elemType) &&
			context != null && UMLPackage.Literals.TRANSITION.isSuperTypeOf(context.eClass())){
			result = getCommand(req);
		}				
        return result;
		
		
	}
	
    /**
     * using the editHelper find the command for this context
     * 
     * @param semanticRequest
     * @return the edit command, or null if none is found
     */    
    @SuppressWarnings("unchecked")
	public ICommand getCommand(
            SemanticRequest semanticRequest) {
        // Works in three steps: translate the semantic request, find the element type of the edit
        // helper context, then ask that type for its edit command.
        ICommand result = null;
        
        IEditCommandRequest editCommandRequest 
        	= SemanticRequestTranslator.translate(semanticRequest);
        
        // A create request whose new element type uses the generic ElementTypeEditHelper is
        // answered with null at once, before the USE_EDIT_HELPERS flag is ever set.
        if (editCommandRequest instanceof CreateElementRequest) {
            CreateElementRequest createRequest = (CreateElementRequest) editCommandRequest;
            IElementType elementType = createRequest.getElementType();
            if ((elementType != null)
                    && (elementType.getEditHelper() instanceof ElementTypeEditHelper)) {
                return result;
            }
        }
        
        editCommandRequest.setParameter(
            "USE_EDIT_HELPERS", "true"); //$NON-NLS-1$ //$NON-NLS-2$
        
        IElementType elementType = null;
        Object context = editCommandRequest.getEditHelperContext();
        Map cacheMaps = (Map) editCommandRequest
            .getParameter("Cache_Maps"); //$NON-NLS-1$

        // A cache in the Cache_Maps parameter, keyed by the edit helper context, is consulted
        // first, and its Element_Type entry takes precedence over a registry lookup.
        if (cacheMaps != null) {            
            Map cacheMap = (Map)cacheMaps.get(context);
            if (cacheMap != null) {                
                elementType = (IElementType)cacheMap.get("Element_Type"); //$NON-NLS-1$
            }            
        }
        
        // Falls back to the registry when there was no cache or no cached type for this context.
        if(elementType == null) {            
            elementType = ElementTypeRegistry.getInstance().getElementType(context);            
        }
        
        // A type whose edit helper is the generic ElementTypeEditHelper is skipped, leaving result
        // null.
        if(elementType != null 
                && !(elementType.getEditHelper() instanceof ElementTypeEditHelper)) {
            result = elementType.getEditCommand(editCommandRequest);   
        } 
        
        // When there is no command or it cannot execute, the USE_EDIT_HELPERS mark is removed from
        // the request.
        if (result == null || result.canExecute() == false) {
            editCommandRequest.setParameter(
                "USE_EDIT_HELPERS", null); //$NON-NLS-1$
        }
        
        return result;
    }

}
