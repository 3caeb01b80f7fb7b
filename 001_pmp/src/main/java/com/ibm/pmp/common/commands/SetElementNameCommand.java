package com.ibm.pmp.common.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;

/**
 * 
 * Command to set the name of a Model Element
 *
 */
public class SetElementNameCommand extends AbstractTransactionalCommand {
	

	private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  (C) Copyright IBM Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static String commandLabel = "Set Name command";
	private EObject currentObject = null;
	private String newName = null;
	private ICommand theFirstCmd;
      
     /**
      * 
      * @param domain
      * @param earlierCommand:
      * command to retrieve the element
      * to rename
      * @param newName
      */       		
     public SetElementNameCommand(TransactionalEditingDomain domain,   	                          
                          ICommand earlierCommand, String newName) {		         
                 // No affected files are passed because the element is only known once the earlier
                 // command has run, and that command must have executed first.
                 super(domain, commandLabel, null);
                 theFirstCmd = earlierCommand;
                 this.newName = newName;
     }

     /**
      * Create command to change the name of the given element
      * @param domain
      * @param eObject
      * @param newName
      */
     public SetElementNameCommand(TransactionalEditingDomain domain,   	                          
    		  						EObject eObject,
    		  						String newName) {		         
                 // Here the element is known up front, so its file is listed as affected.
                 super(domain, commandLabel, getWorkspaceFiles(eObject));
                 this.currentObject = eObject;
                 this.newName = newName;
                   		  
     }
     
     /* (non-Javadoc)
      * @see org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand#doExecuteWithResult(org.eclipse.core.runtime.IProgressMonitor, org.eclipse.core.runtime.IAdaptable)
      */
     protected CommandResult doExecuteWithResult(IProgressMonitor monitor,
                          IAdaptable info) throws ExecutionException {
    	 CommandResult result = CommandResult.newOKCommandResult();

    	 try {
    		 
    		 // currentObject is set only by the EObject constructor; after the other constructor
    		 // it is null and theFirstCmd is used instead.
    		 if (currentObject == null) {
    			 // If object not passed in then assume it is returned from the first command    			   	   
    			 EMFCoreUtil.setName((EObject) theFirstCmd.getCommandResult().getReturnValue(), newName);   			 
    		 } else {
   			 
    			 // else use object passed in
    			 EMFCoreUtil.setName(currentObject, newName);
    		 }
    		 return result;            
    	 }
          catch (Exception e) {
               // Any failure, such as an earlier result that is not an EObject, is reported as
               // this one ExecutionException.
               throw new ExecutionException("Error attempting to change name.");
          }
     }
}
