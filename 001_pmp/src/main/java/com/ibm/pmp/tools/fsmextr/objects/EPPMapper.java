/*
 * Wraps a UML class carrying the mapper stereotype, built either from a model element or from an
 * extraction DTO, and can turn itself back into model-building commands. The model constructor
 * reads four stereotype properties, then follows stereotyped dependencies to collect sorted format
 * and ISF format wrappers. The DTO constructor copies the scalar fields and adds at most one
 * format of each kind. getCreateElementCommand later replays this state as one composite operation
 * that creates the mappers package, the mapper class, and the first format of each list, linked to
 * the mapper by dependencies.
 */
package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.commands.CreateRelationshipCommand;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.dto.MapperDTOWarpper;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.CompositeEMFOperation;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Relationship;

/**
 * Wrapper class for the UML "Mapper" class.
 * 
 * 
 */
public class EPPMapper implements Comparable<EPPMapper> { 
    
	private static Logger logger = Logger.getLogger(EPPMapper.class.getName());
	
	/**
	 * Fully qualified name of the mapper stereotype. The model constructor reads property values
	 * under it, and getCreateElementCommand applies it to the new class; EPPFormat's stereotype
	 * names play the same role for the linked formats.
	 */
	public static final String qualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_MAPPER"));  

	private org.eclipse.uml2.uml.Class umlMapperClass;
	
	private String name;
	private String iD;
	private String description;
	private String inbound;
	private String physicalTransmissionType;
	
	/**
	 * Both lists start empty so the DTO constructor can add to them; the model constructor
	 * replaces them with freshly built sorted lists.
	 */
	private List<EPPFormat> formats = new ArrayList<EPPFormat>();  
	private List<EPPFormat> isfFormats = new ArrayList<EPPFormat>();

	/**
	 * Constructor
	 * @param mapper
	 */
	public EPPMapper(org.eclipse.uml2.uml.Class mapper) {
		umlMapperClass = mapper;
		name = mapper.getName();
		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Mapper_Description");
		description = (String)CommonModelUtil.getStereotypePropertyValue(mapper,qualifiedStereotypeName,attributeName);  
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID");
		iD = (String)CommonModelUtil.getStereotypePropertyValue(mapper,qualifiedStereotypeName,attributeName);  
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Mapper_InBound");
		
		// The inbound property holds an enumeration literal, so only the literal's name is kept,
		// making inbound a plain string like the other fields.
		EnumerationLiteral temp = ((EnumerationLiteral)
				CommonModelUtil.getStereotypePropertyValue(mapper,qualifiedStereotypeName,attributeName));
		inbound = temp.getName();
		
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Mapper_PhysicalTransmissionType");
		physicalTransmissionType = (String)CommonModelUtil.getStereotypePropertyValue(mapper,qualifiedStereotypeName,attributeName);  
		
		// These run last because both init methods query umlMapperClass, which is assigned at the
		// top of the constructor.
		formats = initFormats();
		isfFormats = initISFFormats();
		
	}
	
	/**
	 * Constructor
	 * @param mapperDTO
	 */
	public EPPMapper(MapperDTOWarpper mapperDTO) {
		name = mapperDTO.getName() != null ? mapperDTO.getName() : null;
		// The DTO id is turned into text with toPlainString so it matches the string iD that the
		// model constructor reads and that compareTo and the creation key use.
		iD = mapperDTO.getId() != null ? mapperDTO.getId().toPlainString() : null;
		description = mapperDTO.getDescription() != null ? mapperDTO.getDescription() : null;
		inbound = mapperDTO.getInbound() != null ? mapperDTO.getInbound() : null;
		physicalTransmissionType = mapperDTO.getPtType() != null ? mapperDTO.getPtType() : null;

		// For now, assume just one format object was found.
		// TODO: figure out how to handle multiple format objects.
		if(mapperDTO.getFormatDTO() != null) {
			formats.add(new EPPFormat(mapperDTO.getFormatDTO()));
		}
		// The ISF format is handled independently of the plain format, so a DTO may supply either,
		// both or neither.
		if(mapperDTO.getIsfFormatDTO() != null) {
			isfFormats.add(new EPPFormat(mapperDTO.getIsfFormatDTO()));
		}
	}
	
	/**
	 * Set up wrapper objects for the "Format" classes related to this mapper.
	 */
	private List<EPPFormat> initFormats() {
		String targetQualifiedStereoTypeName = EPPFormat.qualifiedStereotypeName;
		List<EPPFormat> results = new ArrayList<EPPFormat>();
		
		String qualifiedStereoTypeName = EPPFormat.qualifiedStereotypeName_EXT_Relationship;		
		// Finds dependencies from this mapper that carry the EXT relationship stereotype and whose
		// targets are classes with the format stereotype; unlike initISFFormats, this call passes
		// a trailing true argument.
		Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(umlMapperClass,qualifiedStereoTypeName,org.eclipse.uml2.uml.Class.class,targetQualifiedStereoTypeName,null,true).iterator();
		while(ownedElementsIterator.hasNext()) {
			Relationship rel = ownedElementsIterator.next();
			EList suppliers = ((Dependency)rel).getSuppliers();
			Iterator supplierIterator = suppliers.iterator();
			// only look at first supplier.
			if(supplierIterator.hasNext()) {
				NamedElement ne = (NamedElement)supplierIterator.next();
				results.add(new EPPFormat((org.eclipse.uml2.uml.Class)ne));
			}
		}
		// Sorting uses EPPFormat's ordering, so get(0), which getCreateElementCommand replays, is
		// the first format in that order rather than in model order.
		Collections.sort(results);
		return results;  
	}
	
	/**
	 * Do the same for ISF formats
	 */
	private List<EPPFormat> initISFFormats() {
		String targetQualifiedStereoTypeName = EPPFormat.qualifiedStereotypeName;
		List<EPPFormat> results = new ArrayList<EPPFormat>();
		
		String qualifiedStereoTypeName = EPPFormat.qualifiedStereotypeName_ISF_Relationship;		
		// Same walk as initFormats, but over the ISF relationship stereotype and without the
		// trailing true argument.
		Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(umlMapperClass,qualifiedStereoTypeName,org.eclipse.uml2.uml.Class.class,targetQualifiedStereoTypeName,null).iterator();
		while(ownedElementsIterator.hasNext()) {
			Relationship rel = ownedElementsIterator.next();
			EList suppliers = ((Dependency)rel).getSuppliers();
			Iterator supplierIterator = suppliers.iterator();
			// only look at first supplier.
			if(supplierIterator.hasNext()) {
				NamedElement ne = (NamedElement)supplierIterator.next();
				results.add(new EPPFormat((org.eclipse.uml2.uml.Class)ne));
			}
		}
		Collections.sort(results);
		return results;  
	}
	
	/**
	 * Orders by iD alone, and a missing iD sorts lower: a mapper with iD "7" sorts after one with
	 * no iD, and two mappers without an iD compare as 0. iD is compared as a string, so "10" sorts
	 * before "9". The other fields are ignored, so this can return 0 for mappers that equals
	 * reports as different.
	 */
	public int compareTo(EPPMapper oThat) {
		if (this == oThat) return 0;

		int comparison = 0;
		if (iD != null && oThat.iD != null) {
			comparison = iD.compareTo(oThat.iD);
		} else if (iD != null) {
			comparison = 1;
		} else if (oThat.iD != null) {
			comparison = -1;
		} else {
			comparison = 0;
		}
		if (comparison != 0) return comparison;

		return 0;
	}
	
	/**
	 * Combines the same five scalar fields that equals compares, with each null counting as 0, so
	 * equal mappers hash alike; the UML class and the format lists take no part.
	 */
	public int hashCode() {
		int result = 1;
		result = 31 * result + ((description == null) ? 0 : description.hashCode());
		result = 31 * result + ((iD == null) ? 0 : iD.hashCode());
		result = 31 * result + ((inbound == null) ? 0 : inbound.hashCode());
		result = 31 * result + ((name == null) ? 0 : name.hashCode());
		result = 31 * result + ((physicalTransmissionType == null) ? 0 : physicalTransmissionType.hashCode());
		return result;
	}
	
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EPPMapper other = (EPPMapper) obj;
		if (description == null) {
			if (other.description != null)
				return false;
		} else if (!description.equals(other.description))
			return false;
		if (inbound == null) {
			if (other.inbound != null)
				return false;
		} else if (!inbound.equals(other.inbound))
			return false;
		if (iD == null) {
			if (other.iD != null)
				return false;
		} else if (!iD.equals(other.iD))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (physicalTransmissionType == null) {
			if (other.physicalTransmissionType != null)
				return false;
		} else if (!physicalTransmissionType.equals(other.physicalTransmissionType))
			return false;
		return true;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getInbound() {
		return inbound;
	}

	public void setInbound(String inbound) {
		this.inbound = inbound;
	}

	public String getPhysicalTransmissionType() {
		return physicalTransmissionType;
	}

	public void setPhysicalTransmissionType(String physicalTransmissionType) {
		this.physicalTransmissionType = physicalTransmissionType;
	}

	public List<EPPFormat> getFormats() {
		return formats;
	}
	
	public String getID() {
		return iD;
	}

	public void setID(String id) {
		this.iD = id;
	}

	public void setFormats(List<EPPFormat> formats) {
		this.formats = formats;
	}
	
	public List<EPPFormat> getISFFormats() {
		return isfFormats;
	}

	public void setISFFormats(List<EPPFormat> isfFormats) {
		this.isfFormats = isfFormats;
	}

	/**
	 * Returns the wrapped mapper class, which stays null for mappers built from a DTO.
	 */
	public org.eclipse.uml2.uml.Class getUmlFormatClass() {
		return umlMapperClass;
	}

	
	/**
	 * Builds the operation without executing it, adding children in this order: the package
	 * command, then the mapper class created under it, then, for each non-empty format list, its
	 * first format's composite followed by the dependency linking the mapper to it. Each
	 * relationship is added after the commands for both of its ends. Only index 0 of each list is
	 * replayed; later formats are left out.
	 */
	public CompositeEMFOperation getCreateElementCommand(TransactionalEditingDomain domain, CreateEPPElementCommand previousCommand) {
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(
				domain, Messages.getString("EPP_COMMAND_LABEL_CREATE_MAPPER_COMPOSITE"));
		
		// previousCommand goes to the package command and to each format's command; the mapper
		// command receives the package command in that position instead.
		CreateEPPElementCommand createMappersPackageCommand = new CreateEPPElementCommand(domain, Messages.getString("EPP_COMMAND_LABEL_CREATE_MAPPER_PACKAGE"),null, previousCommand , UMLElementTypes.PACKAGE, Messages.getString("ImportConfigData.PACKAGE_LOCATION_MAPPERS"),null,null);
		compositeCommand.add(createMappersPackageCommand);
		EPPElementKey key = new EPPElementKey(new ArrayList<String>(Arrays.asList("","")));
		// The mapper class is keyed by the pair of name and iD and carries the four attributes
		// from getSteteoTypeAttributes.
		CreateEPPElementCommand createMapperCommand = new CreateEPPElementCommand(domain, Messages.getString("EPP_COMMAND_LABEL_CREATE_MAPPER"), null,createMappersPackageCommand, UMLElementTypes.CLASS, name, new EPPElementKey(new ArrayList<String>(Arrays.asList(name,iD))), qualifiedStereotypeName,getSteteoTypeAttributes());
		compositeCommand.add(createMapperCommand);
		if(!getFormats().isEmpty()) {
			CompositeEMFOperation createFormatCommand = getFormats().get(0).getCreateElementCommand(domain, previousCommand);
			compositeCommand.add(createFormatCommand);
			compositeCommand.add(getRelationshipCommand(domain,createMapperCommand,createFormatCommand,null,EPPFormat.qualifiedStereotypeName_EXT_Relationship));
		}
		if(!getISFFormats().isEmpty()) {
			CompositeEMFOperation createFormatCommand = getISFFormats().get(0).getCreateElementCommand(domain, previousCommand);
			compositeCommand.add(createFormatCommand);
			compositeCommand.add(getRelationshipCommand(domain,createMapperCommand,createFormatCommand,null,EPPFormat.qualifiedStereotypeName_ISF_Relationship));
		}
		return compositeCommand;	
	}
	
	/**
	 * Wraps one CreateRelationshipCommand from the mapper command to the format's creation
	 * command. The format composite must hold that creation command as its second child, because
	 * listIterator(1).next() reads index 1 and casts it.
	 */
	private CompositeEMFOperation getRelationshipCommand(TransactionalEditingDomain domain, CreateEPPElementCommand createEPPMapperCommand, CompositeEMFOperation createChildCompositeCommand,String keyword, String qualifiedStereoTypeName) {
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(domain,Messages.getString("EPP_COMMAND_LABEL_CREATE_RELATIONSHIP"));
		CreateEPPElementCommand createTargetCommand = (CreateEPPElementCommand)createChildCompositeCommand.listIterator(1).next();
		Map<String,Object>keyValueMap = new HashMap<String,Object>();
		// The dependency is given the mapper's iD under the ID attribute name.
		keyValueMap.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"),iD);
		compositeCommand.add(new CreateRelationshipCommand(domain,keyValueMap,createEPPMapperCommand,createTargetCommand,UMLElementTypes.DEPENDENCY,keyword,qualifiedStereoTypeName));
		return compositeCommand;
	}


	/**
	 * Uses the same message keys that the model constructor reads from, so the values written here
	 * sit under the attribute names they are read back from. name is not included because it
	 * becomes the class name.
	 */
	public Map<String, Object> getSteteoTypeAttributes() {
		Map<String, Object> result = new HashMap<String, Object>();
		
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Mapper_Description"), description);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), iD);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Mapper_InBound"), inbound);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Mapper_PhysicalTransmissionType"), physicalTransmissionType);

		return result;
	}			
	
}
