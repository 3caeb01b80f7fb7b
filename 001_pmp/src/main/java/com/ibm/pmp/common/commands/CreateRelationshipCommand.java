/*
 * Finds or creates a dependency between a source and a target element that two earlier commands
 * produced, and can tag it with a keyword annotation and a stereotype. Lookup goes in a fixed
 * order: first a static cache keyed by the parameter values with the source name, target name,
 * keyword, stereotype name and type; then a search of the model through CommonModelUtil; only then
 * creation through the UML element factory. The cache is shared by all instances and lasts until
 * clearCache is called, so repeated commands reuse one relationship. Both earlier commands must
 * have executed and returned elements before this one runs.
 */
package com.ibm.pmp.common.commands;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.xtools.uml.type.UMLElementFactory;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.gmf.runtime.emf.type.core.IMetamodelType;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Relationship;
import org.eclipse.uml2.uml.Stereotype;

/**
 * 
 * Command to create a new Relationship between two model elements
 *
 */
public class CreateRelationshipCommand extends AbstractTransactionalCommand {
	
	private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  (C) Copyright IBM Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static String commandLabel = "Create Relationship ommand";
	/**
	 * Annotation source under which the keyword is recorded as a detail entry on a new
	 * relationship.
	 */
	private static String sourceTag = "http://www.eclipse.org/uml2/2.0.0/UML";
	private static int DEFAULT_BUTTON_INDEX_YES = 0;
    private static int DEFAULT_BUTTON_INDEX_YES_TO_ALL = 1;
    private static int DEFAULT_BUTTON_INDEX_NO = 2;
    private static int DEFAULT_BUTTON_INDEX_CANCEL = 3;
	private ICommand sourceCommand;
	private ICommand targetCommand;
	private TransactionalEditingDomain domain;
	private EObject container;
	private String keyWord;
	private String qualifiedStereoTypeName;
	private IMetamodelType iMetamodelType;
	private Map commandParameters;
	private static boolean overwriteFlag = false;
	/**
	 * Static, so entries live across command instances; lookups depend on the value equality
	 * defined by CacheKey.
	 */
	private static Hashtable<CacheKey, Element> eppRelationships = new Hashtable<CacheKey,Element>();
      
     /**
      * 
      * @param domain
      * @param commandParameters
      * @param sourceCommand:
      * command to retrieve the source element
      * @param targetCommand:
      * command to retrieve the target element
      * @param iMetamodelType
      * @param keyWord
      * @param qualifiedStereoTypeName
      */       		
     public CreateRelationshipCommand(TransactionalEditingDomain domain,   	    
    		 					Map commandParameters,
                          		ICommand sourceCommand, 
                          		ICommand targetCommand,
                          		IMetamodelType iMetamodelType,
                          		String keyWord,
                          		String qualifiedStereoTypeName) {		         
                 // No affected files are passed; the domain is also kept in a field.
                 super(domain, commandLabel, null);
                 this.domain = domain;
                 this.commandParameters = commandParameters;
                 this.sourceCommand = sourceCommand;
                 this.targetCommand = targetCommand;
                 this.iMetamodelType = iMetamodelType;
                 this.keyWord = keyWord;
                 this.qualifiedStereoTypeName = qualifiedStereoTypeName;
     }
     
     /* (non-Javadoc)
      * @see org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand#doExecuteWithResult(org.eclipse.core.runtime.IProgressMonitor, org.eclipse.core.runtime.IAdaptable)
      */
     protected CommandResult doExecuteWithResult(IProgressMonitor monitor,
                          IAdaptable info) throws ExecutionException {
    	 CommandResult result = CommandResult.newOKCommandResult();
    	 
    	 try {    		 
    		 
    		 // The source part of the key is the parameter values followed by the source qualified
    		 // name, for example parameter value "X" and source "Model::A" give "XModel::A", so
    		 // the same ends with different parameters give separate entries.
    		 CacheKey cacheKey = new CacheKey( 
    				 getCommandParametersString() + EMFCoreUtil.getQualifiedName((EObject) sourceCommand.getCommandResult().getReturnValue(), true),
    				 EMFCoreUtil.getQualifiedName((EObject) targetCommand.getCommandResult().getReturnValue(), true),
    				 keyWord,
    				 qualifiedStereoTypeName,
    				 iMetamodelType.toString());
            // check hashmap cache for existing element
    		 Element existingElement = getCacheEntry(cacheKey);
    		// If in hash map then use element in hash map 
            if (existingElement != null) {
                result = CommandResult.newOKCommandResult(existingElement);             	
            } else {

            	// element not in hash map, need to check if it already exists in the model
            	existingElement = getModelElement();
            	if (existingElement != null) {
            		result = CommandResult.newOKCommandResult(existingElement);                	
                } else {

            		// element not in hash map or in model, need to create it
            		result = CommandResult.newOKCommandResult(createModelElement(monitor, info));                	
                }
            }
    		 return result;            
    	 }
          catch (Exception e) {
               // Any failure, including an earlier command with no element result, becomes this
               // exception; only the metamodel type is named and the cause is not attached.
               throw new ExecutionException("Error attempting to create new model element: type[" + iMetamodelType + "].");
          }
     }
     
     
     /*
      * Function to create model element
      */
     private Element createModelElement(IProgressMonitor monitor,
    		 							IAdaptable info) throws ExecutionException {
    	 // initialise to null
    	 Element result = null;
    	 
         ICommand createRelationshipCommand = null;
         // Reports a subtask on the monitor, so the caller must supply a non-null monitor.
         monitor.subTask("Creating Relationship.");

         // The type is always a dependency owned by the source element, from source to target;
         // iMetamodelType is used only in the cache key.
         createRelationshipCommand = UMLElementFactory.getCreateRelationshipCommand(
        		 (EObject) sourceCommand.getCommandResult().getReturnValue(),
        		 UMLElementTypes.DEPENDENCY,
        		 (EObject) sourceCommand.getCommandResult().getReturnValue(),
        		 (EObject) targetCommand.getCommandResult().getReturnValue());
         
         // run the command if it can be executed
         if (createRelationshipCommand != null && createRelationshipCommand.canExecute()) {
        	 createRelationshipCommand.execute(monitor, info);
        	 // relationship will always be a Relationship
        	 Relationship newElement = (Relationship)createRelationshipCommand.getCommandResult().getReturnValue();
        	 EAnnotation eAnnotation = null;
        	 // The keyword is stored once as a detail whose key and value are both the keyword, in
        	 // an annotation that is reused if present or created if not.
        	 if (keyWord != null) {
        		 eAnnotation = newElement.getEAnnotation(sourceTag);
        		 if (eAnnotation == null) {
        		      eAnnotation = newElement.createEAnnotation(sourceTag);
        		 }
        		 EMap details = eAnnotation.getDetails();
        		 if (!details.containsKey(keyWord)) {
        		      details.put(keyWord, keyWord);
        		 }
        	 }

        	 // The stereotype is looked up by qualified name among those applicable to the new
        	 // relationship and then applied.
        	 if (qualifiedStereoTypeName != null) {
             	// apply stereotype
             	Stereotype stereoType = newElement.getApplicableStereotype(qualifiedStereoTypeName);
             	newElement.applyStereotype(stereoType);     
        	 }

        	 // Built the same way as the lookup key in doExecuteWithResult, so an identical later
        	 // command finds this element in the cache.
        	 CacheKey cacheKey = new CacheKey( 
    				 getCommandParametersString() + EMFCoreUtil.getQualifiedName((EObject) sourceCommand.getCommandResult().getReturnValue(), true),
    				 EMFCoreUtil.getQualifiedName((EObject) targetCommand.getCommandResult().getReturnValue(), true),
    				 keyWord,
    				 qualifiedStereoTypeName,
    				 iMetamodelType.toString());
        	 addCacheEntry(cacheKey, newElement);	
        	 
        	 // return new element
            result = newElement; 
			// One unit of work is reported only when a relationship was actually created.
			monitor.worked(1);
         }
         // Null when the factory returned no command or the command could not execute.
         return result;
     }

	/**
	 * Returns the keyword, not the name of the relationship.
	 */
	public String getName() {
		return keyWord;
	}
	
	/**
	 * Returns null when no equal key is cached.
	 */
	public static Element getCacheEntry(CacheKey cacheKey) {
		Element result = null;
		
		result = eppRelationships.get(cacheKey);
		
		return result;
	}

	/**
	 * An entry with an equal key is replaced.
	 */
	public static void addCacheEntry(CacheKey cacheKey, Element element) {
		eppRelationships.put(cacheKey,element);
	}

	/**
	 * Static, so it clears the cache for every instance and resets the flag to false.
	 */
	public static void clearCache() {
		overwriteFlag=false;
		eppRelationships.clear();
	}
	
	/*
	 * Function to check if model element already exists in model
	 */
	private Element getModelElement() {
		// initialise to null
		Element result=null;
		
		result=CommonModelUtil.getRelationship((Element) 
	        									sourceCommand.getCommandResult().getReturnValue(),
	        									UMLElementTypes.DEPENDENCY,
	        									(Element) sourceCommand.getCommandResult().getReturnValue(),
	    										(Element) targetCommand.getCommandResult().getReturnValue());
	
		return result;

	}
	
	/**
	 * Joins only the map values, in the map's iteration order, with no separator and no keys. For
	 * example, values "1" and "23" give "123". A null or empty map gives an empty string.
	 */
	private String getCommandParametersString() {
		StringBuffer keyValue = new StringBuffer();
		if (commandParameters != null && !commandParameters.isEmpty()) {
			
			Iterator parmsIterator = commandParameters.entrySet().iterator();
			while (parmsIterator.hasNext()) {
				Map.Entry entry = (Map.Entry) parmsIterator.next();
				keyValue.append(entry.getValue());
			}
		}
		
		return keyValue.toString();
	}
	
	/**
	 * Value key over five strings; equality and hash use all five, and null fields compare equal
	 * to null.
	 */
	public class CacheKey {

		private String sourceQualifiedName;
		private String targetQualifiedName;
		private String iMetamodelType;
		private String keyWord;
		private String qualifiedStereoTypeName;

		/**
		 * Despite the parameter names, the first two arguments are qualified-name strings, and the
		 * first carries the parameter-value prefix.
		 */
		public CacheKey(String sourceCommand, 
						String targetCommand,
						String keyWord,
						String qualifiedStereoTypeName,
						String iMetamodelType) {
			this.sourceQualifiedName = sourceCommand;
			this.targetQualifiedName = targetCommand;
			this.keyWord = keyWord;
			this.qualifiedStereoTypeName = qualifiedStereoTypeName;
			this.iMetamodelType = iMetamodelType;
		}

		/**
		 * Leaves every field null; such a key equals any other key whose fields are all null.
		 */
		public CacheKey() {
		}
		
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((iMetamodelType == null) ? 0 : iMetamodelType.hashCode());
			result = prime
					* result
					+ ((sourceQualifiedName == null) ? 0 : sourceQualifiedName
							.hashCode());
			result = prime
					* result
					+ ((targetQualifiedName == null) ? 0 : targetQualifiedName
							.hashCode());
			result = prime * result + ((keyWord == null) ? 0 : keyWord.hashCode());
			result = prime
					* result
					+ ((qualifiedStereoTypeName == null) ? 0 : qualifiedStereoTypeName.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			CacheKey other = (CacheKey) obj;
			if (iMetamodelType == null) {
				if (other.iMetamodelType != null)
					return false;
			} else if (!iMetamodelType.equals(other.iMetamodelType))
				return false;
			if (sourceQualifiedName == null) {
				if (other.sourceQualifiedName != null)
					return false;
			} else if (!sourceQualifiedName.equals(other.sourceQualifiedName))
				return false;
			if (targetQualifiedName == null) {
				if (other.targetQualifiedName != null)
					return false;
			} else if (!targetQualifiedName.equals(other.targetQualifiedName))
				return false;
			if (keyWord == null) {
				if (other.keyWord != null)
					return false;
			} else if (!keyWord.equals(other.keyWord))
				return false;
			if (qualifiedStereoTypeName == null) {
				if (other.qualifiedStereoTypeName != null)
					return false;
			} else if (!qualifiedStereoTypeName.equals(other.qualifiedStereoTypeName))
				return false;
			return true;
		}

		/**
		 * Accessors expose four of the five fields; the metamodel type string has no getter.
		 */
		public String getSourceQualifiedName() {
			return sourceQualifiedName;
		}

		public String getTargetQualifiedName() {
			return targetQualifiedName;
		}

		public String getKeyWord() {
			return keyWord;
		}

		public String getQualifiedStereoTypeName() {
			return qualifiedStereoTypeName;
		}
	}
}
