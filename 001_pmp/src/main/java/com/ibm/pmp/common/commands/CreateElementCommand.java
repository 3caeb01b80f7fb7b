/*
 * Creates a UML element of a given metamodel type inside a container that an earlier command
 * produced, and runs as one transactional command. The container is read from the earlier
 * command's result only when this command executes, so that command must already have run and
 * returned an EObject. The UML element factory builds a creation command from the container, the
 * type and the request parameters. This command runs it and passes on its result, or returns an
 * error result when no runnable command was built.
 */
package com.ibm.pmp.common.commands;

import com.ibm.xtools.uml.type.UMLElementFactory;

import java.util.Map;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.IMetamodelType;

/**
 * 
 * Command to create a new Model Element
 *
 */
public class CreateElementCommand extends AbstractTransactionalCommand {
	
	private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  (C) Copyright IBM Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static String commandLabel = "Set Name ommand";
	/**
	 * Earlier command whose result supplies the container for the new element; it is read during
	 * execution, not at construction.
	 */
	private ICommand theFirstCmd;
	private IMetamodelType iMetamodelType;
	private Map requestParameters; 
      
     /**
      * 
      * @param domain
      * @param earlierCommand:
      * command to retrieve the Package 
      * to add the new element
      * @param iMetamodelType
      * @param requestParameters
      */       		
     public CreateElementCommand(TransactionalEditingDomain domain,   	                          
                          ICommand earlierCommand, 
                          IMetamodelType iMetamodelType,
        		  		  Map requestParameters) {		         
                 // No affected files are passed, unlike the other commands here, which derive them
                 // from an element.
                 super(domain, commandLabel, null);
                 theFirstCmd = earlierCommand;
                 this.iMetamodelType = iMetamodelType;
                 this.requestParameters = requestParameters;
     }
     
     /* (non-Javadoc)
      * @see org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand#doExecuteWithResult(org.eclipse.core.runtime.IProgressMonitor, org.eclipse.core.runtime.IAdaptable)
      */
     protected CommandResult doExecuteWithResult(IProgressMonitor monitor,
                          IAdaptable info) throws ExecutionException {
    	 // Default result; it is replaced on every path through the try block, so it is only a
    	 // placeholder.
    	 CommandResult result = CommandResult.newOKCommandResult();
    	 try {    		 
    		 
    		 // get the command that creates an element of the requested type in the container
    		 ICommand createClassCommand = UMLElementFactory.getCreateElementCommand(
					 (EObject) theFirstCmd.getCommandResult().getReturnValue(),
					 iMetamodelType,
					 requestParameters);
    		 
    		 // run the command if it can be executed
    		 if (createClassCommand != null && createClassCommand.canExecute()) {
    			 // Runs the factory command directly rather than through the operation history, so
    			 // it executes inside this command's transaction.
    			 createClassCommand.execute(monitor, info);
    			 // The new element is whatever the factory command returned; callers chain on this
    			 // result as a later command's input.
    			 result = createClassCommand.getCommandResult();
			} else {
                // A null or non-executable factory command yields an error result rather than an
                // exception, so callers must check the status.
                result = CommandResult.newErrorCommandResult("Command cannot be executed [" + createClassCommand + "]");			
			}    		 
    		 return result;            
    	 }
          catch (Exception e) {
               // Any failure, including a missing or non-EObject container result, is reported as
               // this single exception without the original cause attached.
               throw new ExecutionException("Error attempting to create new Class.");
          }
     }
}
