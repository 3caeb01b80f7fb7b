/*
 * Models a format element that can be built either from a FormatDTO or from an existing UML class
 * carrying the format stereotype, and can turn itself back into model-creation commands. Both
 * constructors fill the same seven text fields: name, ID, description and the four message fields.
 * equals and hashCode compare exactly those seven, while compareTo orders by ID alone.
 * getCreateElementCommand chains a package-creation command and a class-creation command into one
 * composite operation. The class command takes its stereotype values from getSteteoTypeAttributes,
 * which uses the same localized attribute names the UML constructor reads from.
 */
package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.dto.FormatDTO;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.CompositeEMFOperation;
import org.eclipse.uml2.uml.Class;

/**
 * Represents Format element
 * 
 */
public class EPPFormat implements Comparable<EPPFormat> {
    private static final String copyright = "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  "
            + //$NON-NLS-1$
            "(C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights -"
            + //$NON-NLS-1$
            " Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /**
     * Resolved once when the class loads, from a localized message key. The UML constructor reads
     * property values under this stereotype, and the create command applies it to the new class.
     */
    public static final String qualifiedStereotypeName = CommonModelUtil
            .getStereotypeQulifiedName(Messages
                    .getString("PROFILE_STEREOTYPE_NAME_EPP_FORMAT")); //$NON-NLS-1$
    public static final String qualifiedStereotypeName_EXT_Relationship = CommonModelUtil
            .getStereotypeQulifiedName(Messages
                    .getString("PROFILE_STEREOTYPE_NAME_RELATIONAHIP_EXT_FORMAT")); //$NON-NLS-1$
    public static final String qualifiedStereotypeName_ISF_Relationship = CommonModelUtil
    .getStereotypeQulifiedName(Messages
            .getString("PROFILE_STEREOTYPE_NAME_RELATIONAHIP_ISF_FORMAT")); //$NON-NLS-1$

 

    private Class umlFormatClass; // This element may be NULL if element object was
    // created reading values from DTO

    private String name;
    /**
     * Held as text on both construction paths. It is half of the element key built in
     * getCreateElementCommand and the only field compareTo looks at.
     */
    private String iD;
    private String description;

    private String messageDomain;
    private String messageFormat;
    private String messageSet;
    private String messageType;

    private String sqlInsert;

    /**
     * Copies the DTO fields directly, and each conditional yields either the getter's value or
     * null. umlFormatClass stays null on this path.
     */
    public EPPFormat(FormatDTO formatDTO) {
        this.description = ((formatDTO.getDescription() != null) ? formatDTO
                .getDescription() : null);
        // The null check comes before toPlainString, so a null DTO ID gives a null ID here instead
        // of throwing.
        this.iD = ((formatDTO.getId() != null) ? formatDTO.getId().toPlainString()
                : null);

        this.messageDomain = ((formatDTO.getMsgDomain() != null) ? formatDTO
                .getMsgDomain() : null);
        this.messageFormat = ((formatDTO.getMsgFormat() != null) ? formatDTO
                .getMsgFormat() : null);
        this.messageSet = ((formatDTO.getMsgSet() != null) ? formatDTO.getMsgSet()
                : null);
        this.messageType = ((formatDTO.getMsgType() != null) ? formatDTO.getMsgType() :
            null );
        // The name is copied from the description, so both fields hold the same text. For example,
        // a description of "Payments" gives the name "Payments", which later becomes the created
        // class name.
        this.name = description;


      
    }

    /**
     * Reads the stereotype property values of an existing UML class. Each value is cast to String:
     * a null value passes the cast, but a non-null value of another type throws
     * ClassCastException.
     */
    public EPPFormat(Class format) {
        this.umlFormatClass = format;
        this.name = format.getName();

        String attributeName = Messages
                .getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_Description"); //$NON-NLS-1$
        // The reverse of the DTO path: the description comes from the class name rather than from
        // a stereotype property, so again both fields hold the same text.
        this.description = this.name;

        attributeName = Messages
        .getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"); //$NON-NLS-1$
        // Each property is read under the format stereotype by its localized attribute name. These
        // are the same keys getSteteoTypeAttributes uses when the element is created.
        this.iD = (String) CommonModelUtil.getStereotypePropertyValue(format, qualifiedStereotypeName,
                attributeName);

        attributeName = Messages
            .getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_MessageDomain"); //$NON-NLS-1$

        this.messageDomain = (String) CommonModelUtil.getStereotypePropertyValue(format, qualifiedStereotypeName,
                attributeName);
        
        attributeName = Messages
            .getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_MessageFormat"); //$NON-NLS-1$

        this.messageFormat = (String) CommonModelUtil.getStereotypePropertyValue(format, qualifiedStereotypeName,
                attributeName);
        
        attributeName = Messages
            .getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_MessageSet"); //$NON-NLS-1$

        this.messageSet = (String) CommonModelUtil.getStereotypePropertyValue(format, qualifiedStereotypeName,
                attributeName);
        
        attributeName = Messages
            .getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_MessageType"); //$NON-NLS-1$

        this.messageType = (String) CommonModelUtil.getStereotypePropertyValue(format, qualifiedStereotypeName,
                attributeName);

    }

 
    
    /**
     * Used to sort formats by ID
     */
    public int compareTo(EPPFormat oThat) {
        // Same instance short-circuits to 0 even when the ID is null.
        if (this == oThat)
            return 0;

        int comparison = 0;
        // IDs compare as strings, so "10" orders before "9". A null ID orders before any non-null
        // ID, and two null IDs compare as 0. Only the ID is compared, so a result of 0 does not
        // imply equals() is true.
        if (iD != null && oThat.iD != null)
            comparison = iD.compareTo(oThat.iD);
        else if (iD == null && oThat.iD == null)
            comparison = 0;
        else
            comparison = (iD == null) ? -1 : 1;
        if (comparison != 0)
            return comparison;
        else
            return 0;
    }

    
    

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Combines the same seven fields that equals compares, each step multiplying by 31, so
        // equal objects hash equally. umlFormatClass is left out of both, so a DTO-built and a
        // UML-built instance with matching values are equal.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((description == null) ? 0 : description.hashCode());
        result = prime * result + ((iD == null) ? 0 : iD.hashCode());
        result = prime * result
                + ((messageDomain == null) ? 0 : messageDomain.hashCode());
        result = prime * result
                + ((messageFormat == null) ? 0 : messageFormat.hashCode());
        result = prime * result
                + ((messageSet == null) ? 0 : messageSet.hashCode());
        result = prime * result
                + ((messageType == null) ? 0 : messageType.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so an instance of a subclass is never equal to a plain
        // EPPFormat, even with identical fields.
        if (getClass() != obj.getClass())
            return false;
        EPPFormat other = (EPPFormat) obj;
        if (description == null) {
            if (other.description != null)
                return false;
        } else if (!description.equals(other.description))
            return false;
        if (messageDomain == null) {
            if (other.messageDomain != null)
                return false;
        } else if (!messageDomain.equals(other.messageDomain))
            return false;
        if (messageFormat == null) {
            if (other.messageFormat != null)
                return false;
        } else if (!messageFormat.equals(other.messageFormat))
            return false;
        if (iD == null) {
            if (other.iD != null)
                return false;
        } else if (!iD.equals(other.iD))
            return false;
        if (messageSet == null) {
            if (other.messageSet != null)
                return false;
        } else if (!messageSet.equals(other.messageSet))
            return false;
        if (messageType == null) {
            if (other.messageType != null)
                return false;
        } else if (!messageType.equals(other.messageType))
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        return true;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        // name takes part in equals and hashCode. Changing it while the instance sits in a
        // hash-based collection leaves it under a stale hash.
        this.name = name;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return the iD
     */
    public String getID() {
        return iD;
    }

    /**
     * @param iD
     *            the iD to set
     */
    public void setID(String iD) {
        // Changes the compareTo order and the element key built in getCreateElementCommand, and
        // also affects equals and hashCode.
        this.iD = iD;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the messageDomain
     */
    public String getMessageDomain() {
        return messageDomain;
    }

    /**
     * @param messageDomain the messageDomain to set
     */
    public void setMessageDomain(String messageDomain) {
        this.messageDomain = messageDomain;
    }

    /**
     * @return the messageFormat
     */
    public String getMessageFormat() {
        return messageFormat;
    }

    /**
     * @param messageFormat the messageFormat to set
     */
    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    /**
     * @return the messageSet
     */
    public String getMessageSet() {
        return messageSet;
    }

    /**
     * @param messageSet the messageSet to set
     */
    public void setMessageSet(String messageSet) {
        this.messageSet = messageSet;
    }

    /**
     * @return the messageType
     */
    public String getMessageType() {
        return messageType;
    }

    /**
     * @param messageType the messageType to set
     */
    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * @return the umlFormatClass
     */
    public Class getUmlFormatClass() {
        return umlFormatClass;
    }



    /**
     * Returns command that creates appropriate element in the model
     * 
     * @param domain
     * 
     * @param previousCommand
     */
    public CompositeEMFOperation getCreateElementCommand(
            TransactionalEditingDomain domain,
            CreateEPPElementCommand previousCommand) {

        // We are actually creating two things:
        // - The Format object element (a class)
        // - the containing package (Formats)
        //

        CompositeEMFOperation compositeCommand = new CompositeEMFOperation(
                domain,
                Messages.getString("EPP_COMMAND_LABEL_CREATE_FORMAT_COMPOSITE")); //$NON-NLS-1$

        // COMMAND 1:
        // Create the package for formats
        CreateEPPElementCommand createFormatsPackageCommand = new CreateEPPElementCommand(
                domain,
                Messages.getString("EPP_COMMAND_LABEL_CREATE_FORMAT_PACKAGE"), //$NON-NLS-1$
                null,
                previousCommand,
                UMLElementTypes.PACKAGE,
                Messages.getString("ImportConfigData.PACKAGE_LOCATION_FORMATS"), //$NON-NLS-1$
                null, null);
        
        // Added before the class command, which is given this command as its previous command.
        // CompositeEMFOperation runs its children in insertion order, so swapping the two adds
        // would run the class creation before the package creation.
        compositeCommand.add(createFormatsPackageCommand);

        // COMMAND 2:
        // Create the Format class element, keyed by name and ID
        CreateEPPElementCommand createFormatCommand = new CreateEPPElementCommand(
                domain,
                Messages.getString("EPP_COMMAND_LABEL_CREATE_FORMAT"), //$NON-NLS-1$
                null, createFormatsPackageCommand, UMLElementTypes.CLASS, name, new EPPElementKey(
                        new ArrayList<String>( (Collection<? extends String>) Arrays.asList( new String[] { name, iD}))),

                qualifiedStereotypeName, getSteteoTypeAttributes());

                     
        // The class command above is keyed by the list [name, ID]. For a format named "Payments"
        // with ID "12", the key is ["Payments", "12"]. A null ID goes into the list as a null
        // element, since Arrays.asList accepts nulls.
        compositeCommand.add(createFormatCommand);


        // The commands are only built here. Nothing changes in the model until the returned
        // composite is executed within the given editing domain.
        return compositeCommand;
    }

    



    /**
     * Populates all attributes of this format StereoType
     */
    public Map<String, Object> getSteteoTypeAttributes() {
        // A HashMap accepts null values, so fields that are null are still entered under their
        // attribute names rather than left out.
        Map<String, Object> result = new HashMap<String, Object>();

        String attributeName = Messages
                .getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_Description"); //$NON-NLS-1$
        // Here description is written as a stereotype property, while the UML constructor takes
        // description from the class name instead of reading this property.
        result.put(attributeName, this.description);

        attributeName = Messages
        .getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"); //$NON-NLS-1$
     // The ID is written as the same String the object holds, matching the String cast the UML
     // constructor applies when reading it back.
     result.put(attributeName, this.iD);

        attributeName = Messages
                .getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_MessageDomain"); //$NON-NLS-1$

        result.put(attributeName, this.messageDomain);
        
        attributeName = Messages
            .getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_MessageFormat"); //$NON-NLS-1$

        result.put(attributeName, this.messageFormat);
        
        attributeName = Messages
            .getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_MessageSet"); //$NON-NLS-1$

        result.put(attributeName, this.messageSet);
        
        attributeName = Messages
            .getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_MessageType"); //$NON-NLS-1$

        result.put(attributeName, this.messageType);

        // The map holds six entries: description, ID and the four message fields. If two message
        // keys resolved to the same text, the later put would replace the earlier value.
        return result;
        
       
       
    }

  

}
