/*
 * Records a keyword on a UML relationship as a detail entry of the EAnnotation whose source is the
 * UML2 URI in sourceTag. The annotation is created on the first call. The change is made in
 * doExecuteWithResult, so it runs inside the transaction of the editing domain passed to the
 * constructor.
 */
package com.ibm.pmp.tools.tabbed.properties.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.uml2.uml.Relationship;

public class SetRelationshipKeywordCommand extends AbstractTransactionalCommand {

	// command label
	private static String commandLabel = "Set KeyWord command";

	// the tag source
	private static String sourceTag = "http://www.eclipse.org/uml2/2.0.0/UML";
	
	// the current selected object
	private Relationship currentObject = null;

    // the keywod to set
	private String keyWord = null;

	// constructor initial the command
	public SetRelationshipKeywordCommand(TransactionalEditingDomain domain, Relationship eObject, String keyWord) {
		super(domain, commandLabel, getWorkspaceFiles(eObject));
		currentObject = eObject;
		this.keyWord  = keyWord;
	}

	protected CommandResult doExecuteWithResult(
			IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException {
		CommandResult result = CommandResult.newOKCommandResult();
		EAnnotation eAnnotation = null;
		try {
			// Reuses the relationship's existing annotation for this source, so repeated calls add
			// keywords to one annotation; a new one is created only when none exists.
			eAnnotation = currentObject.getEAnnotation(sourceTag);
			if(eAnnotation == null) {
				eAnnotation = currentObject.createEAnnotation(sourceTag);
			}
			EMap<String, String> details  = eAnnotation.getDetails();
			// The keyword is stored as both key and value; a keyword that is already present is
			// skipped, so adding it twice leaves one entry.
			if(!details.containsKey(keyWord)) {
				details.put(keyWord,keyWord);
			}
			return result;
		} catch (Exception e) {
			// Any exception while reading or changing the annotation is rethrown with a fixed
			// message, without its cause.
			throw new ExecutionException("Error attempting to add/change a keyword.");
		}
	}
}
