package com.ibm.pmp.tools.fsmextr.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * DTO for a service participant.
 */
public class SvcParticipantDTO implements Serializable,Cloneable{	
	//*****************
	//Fields
	//*****************
	private SvcParticipantKeyDTO key = new SvcParticipantKeyDTO();

    private static final String copyright = 
    	 "Licensed materials - Property of Northwind Systems " +
         " 5655-FIN 5724-D96 " + 
         " (C) Copyright Northwind Systems 2005,2011 " +
         " All Rights Reserved." +
         " US Government Users Restricted Rights - Use, duplication or disclosure " +
         "restricted by GSA ADP Schedule Contract with Northwind Systems.";


	
    // Fields      
	protected java.math.BigDecimal objId;
	/**
	 * equals, hashCode, clone and toString each list the fields from here to masterFlag one by one,
	 * so a new field has to be added to all four.
	 */
	protected java.math.BigDecimal serviceId;
	protected java.math.BigDecimal channelInId;
	protected java.math.BigDecimal channelOutId;	
    protected java.lang.String name;
    protected java.lang.String role;
    protected java.lang.String rank;
    protected java.util.Date procDate;
    protected java.lang.String openTime;
    protected java.lang.String closeTime;
    protected java.math.BigDecimal auditSeq;
    protected java.lang.String type;
    protected java.lang.String status;
    protected java.lang.String subType;
	protected java.lang.String objClass;
	protected java.math.BigDecimal ownerId;
	protected java.lang.String masterFlag;
	
	
	
	//*****************
	//Methods
	//*****************

	
	public SvcParticipantKeyDTO getKeyObject() {
		// Returns the live key instance held by this DTO, so changes made through it change this
		// DTO's key.
		return key;
	}	

	/** 
	 * Getter of    OBJ_ID              
	 * @return BigDecimal
	*/
	public java.math.BigDecimal getObjId() {
		return objId;
	}

	/** 
	 * Setter of 	OBJ_ID, also updates the key object
	 * @param objId
	*/
	public void setObjId(java.math.BigDecimal objId) {		
		// Only this setter keeps the key's id in step with objId; code that assigns the objId
		// field directly leaves the key object as it was.
		this.objId = objId;
		key.setId(objId);

	}

	
	/** 
	 * Getter of    SERVICE_ID          
	 * @return BigDecimal
	*/
	public java.math.BigDecimal getServiceId() {
		return serviceId;
	}

	/** 
	 * Setter of 	SERVICE_ID
	 * @param serviceId
	*/
	public void setServiceId(java.math.BigDecimal serviceId) {
		this.serviceId = serviceId;
	}
	
	
	
	/** 
	 * Getter of    CHANNEL_IN_ID          
	 * @return BigDecimal
	*/
	public java.math.BigDecimal getChannelInId() {
		return channelInId;
	}

	/** 
	 * Setter of 	CHANNEL_IN_ID 
	 * @param channelInId
	*/
	public void setChannelInId(java.math.BigDecimal channelInId) {
		this.channelInId = channelInId;
	}

	
	
	/** 
	 * Getter of    CHANNEL_OUT_ID        
	 * @return BigDecimal
	*/
	public java.math.BigDecimal getChannelOutId() {
		return channelOutId;
	}

	/** 
	 * Setter of 	CHANNEL_OUT_ID
	 * @param channelOutId
	*/
	public void setChannelOutId(java.math.BigDecimal channelOutId) {
		this.channelOutId = channelOutId;
	}

		
	
	
	/** 
	 * Getter of    NAME              
	 * @return String
	*/
	public java.lang.String getName() {
		return name;
	}

	/** 
	 * Setter of 	NAME
	 * @param name
	*/
	public void setName(java.lang.String name) {
		this.name = name;
	}
	
	
	
	/** 
	 * Getter of    ROLE             
	 * @return String
	*/
	public java.lang.String getRole() {
		return role;
	}

	/** 
	 * Setter of 	ROLE
	 * @param role_fld 
	*/
	public void setRole(java.lang.String role_fld) {
		this.role = role_fld;
	}
	
	
	
	/** 
	 * Getter of    RANK             
	 * @return String
	*/
	public java.lang.String getRank() {
		return rank;
	}

	/** 
	 * Setter of 	RANK
	 * @param rank_fld 
	*/
	public void setRank(java.lang.String rank_fld) {
		this.rank = rank_fld;
	}
	
		
	
	
	/** 
	 * Getter of    PROC_DATE        
	 * @return Date
	*/
	public java.util.Date getProcDate() {
		return procDate;
	}

	/** 
	 * Setter of 	PROC_DATE 
	 * @param procDate
	*/
	public void setProcDate(java.util.Date procDate) {
		this.procDate = procDate;
	}
	
	
	
	/** 
	 * Getter of    OPEN_TIME
	 * @return String
	*/
	public java.lang.String getOpenTime() {
		return openTime;
	}

	/** 
	 * Setter of 	OPEN_TIME
	 * @param openTime
	*/
	public void setOpenTime(java.lang.String openTime) {
		this.openTime = openTime;
	}
	
	
	
	/** 
	 * Getter of    CLOSE_TIME      
	 * @return String
	*/
	public java.lang.String getCloseTime() {
		return closeTime;
	}

	/** 
	 * Setter of 	CLOSE_TIME
	 * @param closeTime
	*/
	public void setCloseTime(java.lang.String closeTime) {
		this.closeTime = closeTime;
	}
	
	
	
	/** 
	 * Getter of    AUDIT_SEQ      
	 * @return BigDecimal
	*/
	public java.math.BigDecimal getAuditSeq() {
		return auditSeq;
	}

	/** 
	 * Setter of 	AUDIT_SEQ
	 * @param auditSeq 
	*/
	public void setAuditSeq(java.math.BigDecimal auditSeq) {
		this.auditSeq = auditSeq;
	}


	
	/** 
	 * Getter of    TYPE      
	 * @return String
	*/
	public java.lang.String getType() {
		return type;
	}
	
	/** 
	 * Setter of 	TYPE
	 * @param type  
	*/
	public void setType(java.lang.String type) {
		this.type = type;
	}

	
	
	/** 
	 * Getter of    STATUS      
	 * @return String
	*/
	public java.lang.String getStatus() {
		return status;
	}
	
	/** 
	 * Setter of 	STATUS
	 * @param status  
	*/
	public void setStatus(java.lang.String status) {
		this.status = status;
	}

	
	
	/** 
	 * Getter of    SUBTYPE      
	 * @return String
	*/
	public java.lang.String getSubType() {
		return subType;
	}
	
	/** 
	 * Setter of 	SUBTYPE
	 * @param subType 
	*/
	public void setSubType(java.lang.String subType) {
		this.subType = subType;
	}	
	
	
	/** 
	 * Getter of    OBJ_CLASS 
	 * @return String
	*/
	public java.lang.String getObjClass() {
		return objClass;
	}
	
	/** 
	 * Setter of 	OBJ_CLASS
	 * @param objClass 
	*/
	public void setObjClass(java.lang.String objClass) {
		this.objClass = objClass;
	}	
	
	

	/** 
	 * Getter of    OWNER_ID 
	 * @return BigDecimal
	*/
	public java.math.BigDecimal getOwnerId() {
		return ownerId;
	}
	
	/** 
	 * Setter of 	OWNER_ID
	 * @param ownerId 
	*/
	public void setOwnerId(java.math.BigDecimal ownerId) {
		this.ownerId = ownerId;
	}
	
	
	
	/** 
	 * Getter of    MASTER_FLAG 
	 * @return String
	*/
	public java.lang.String getMasterFlag() {
		return masterFlag;
	}
	
	/** 
	 * Setter of 	MASTER_FLAG
	 * @param masterFlag 
	*/
	public void setMasterFlag(java.lang.String masterFlag) {
		this.masterFlag = masterFlag;
	}
	
	
	
	/**
	 * Compares all seventeen value fields but not the key object, which only mirrors objId. Two
	 * nulls match, and null against non-null does not. BigDecimal.equals counts scale, so 1.0 and
	 * 1.00 differ.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (null == obj || !(obj instanceof SvcParticipantDTO)) {
			return false;   
		}
		// Fields of bean are read directly, not through getters, so a SvcParticipantDTOWarpper
		// argument is compared by its own inherited fields.
		SvcParticipantDTO bean = (SvcParticipantDTO) obj;
		if (null == objId) {
			if (null != bean.objId) {
				return false;
			}
		} else if (!objId.equals(bean.objId)) {
			return false;
		}
		if (null == serviceId) {
			if (null != bean.serviceId) {
				return false;
			}
		} else if (!serviceId.equals(bean.serviceId)) {
			return false;
		}
		if (null == channelInId) {
			if (null != bean.channelInId) {
				return false;
			}
		} else if (!channelInId.equals(bean.channelInId)) {
			return false;
		}
		if (null == channelOutId) {
			if (null != bean.channelOutId) {
				return false;
			}
		} else if (!channelOutId.equals(bean.channelOutId)) {
			return false;
		}
		if (null == name) {
			if (null != bean.name) {
				return false;
			}
		} else if (!name.equals(bean.name)) {
			return false;
		}
		if (null == role) {
			if (null != bean.role) {
				return false;
			}
		} else if (!role.equals(bean.role)) {
			return false;
		}
		if (null == rank) {
			if (null != bean.rank) {
				return false;
			}
		} else if (!rank.equals(bean.rank)) {
			return false;
		}
		// Date.equals compares millisecond instants, so two dates on the same day at different
		// times are unequal.
		if (null == procDate) {
			if (null != bean.procDate) {
				return false;
			}
		} else if (!procDate.equals(bean.procDate)) {
			return false;
		}
		if (null == openTime) {
			if (null != bean.openTime) {
				return false;
			}
		} else if (!openTime.equals(bean.openTime)) {
			return false;
		}
		if (null == closeTime) {
			if (null != bean.closeTime) {
				return false;
			}
		} else if (!closeTime.equals(bean.closeTime)) {
			return false;
		}
		if (null == auditSeq) {
			if (null != bean.auditSeq) {
				return false;
			}
		} else if (!auditSeq.equals(bean.auditSeq)) {
			return false;
		}
		if (null == type) {
			if (null != bean.type) {
				return false;
			}
		} else if (!type.equals(bean.type)) {
			return false;
		}
		if (null == status) {
			if (null != bean.status) {
				return false;
			}
		} else if (!status.equals(bean.status)) {
			return false;
		}
		if (null == subType) {
			if (null != bean.subType) {
				return false;
			}
		} else if (!subType.equals(bean.subType)) {
			return false;
		}
		if (null == objClass) {
			if (null != bean.objClass) {
				return false;
			}
		} else if (!objClass.equals(bean.objClass)) {
			return false;
		}
		if (null == ownerId) {
			if (null != bean.ownerId) {
				return false;
			}
		} else if (!ownerId.equals(bean.ownerId)) {
			return false;
		}
		if (null == masterFlag) {
			if (null != bean.masterFlag) {
				return false;
			}
		} else if (!masterFlag.equals(bean.masterFlag)) {
			return false;
		}
		return true;
	}

	/**
	 * Hashes the same seventeen value fields that equals compares.
	 */
	public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {objId, serviceId, channelInId, channelOutId,
				name, role, rank, procDate, openTime, closeTime, auditSeq, type, status, subType,
				objClass, ownerId, masterFlag});
	}
	
	
	/**
	 * Builds a fresh instance field by field instead of calling super.clone(); fields that are
	 * null in the source stay null in the copy.
	 */
	public Object clone() {
		SvcParticipantDTO bean = new SvcParticipantDTO();
		if (objId != null) {
			// Rebuilding from toString() keeps both value and scale: "1.50" gives a BigDecimal of
			// scale 2 again.
			bean.setObjId(new BigDecimal(objId.toString()));
		}
		if (serviceId != null) {
			bean.serviceId = new BigDecimal(serviceId.toString());
		}
		if (channelInId != null) {
			bean.channelInId = new BigDecimal(channelInId.toString());
		}
		if (channelOutId != null) {
			bean.channelOutId = new BigDecimal(channelOutId.toString());
		}
		// Strings are immutable, so sharing the references is enough.
		bean.name = name;
		bean.role = role;
		bean.rank = rank;
		if (procDate != null) {
			// Date is mutable; the copy gets its own instance so that later changes to either
			// object do not show in the other.
			bean.procDate = (java.util.Date) procDate.clone();
		}
		bean.openTime = openTime;
		bean.closeTime = closeTime;
		if (auditSeq != null) {
			bean.auditSeq = new BigDecimal(auditSeq.toString());
		}
		bean.type = type;
		bean.status = status;
		bean.subType = subType;
		bean.objClass = objClass;		
		bean.masterFlag = masterFlag;		
		if (ownerId != null) {
			bean.ownerId = new BigDecimal(ownerId.toString());
		}
		return bean;
	}

	
	/** Returns a String as the dump of the content of this object.
	 */
	public String toString() {
		// Each field goes on its own CRLF-terminated line as "[name = value]", with a null field
		// printed as "null".
		String sep="\r\n";
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName()).append(sep);
		sb.append("[").append("objId").append(" = ").append(objId).append("]").append(sep);
		sb.append("[").append("serviceId").append(" = ").append(serviceId).append("]").append(sep);
		sb.append("[").append("channelInId").append(" = ").append(channelInId).append("]").append(sep);
		sb.append("[").append("channelOutId").append(" = ").append(channelOutId).append("]").append(sep);
		sb.append("[").append("name").append(" = ").append(name).append("]").append(sep);
		sb.append("[").append("role").append(" = ").append(role).append("]").append(sep);
		sb.append("[").append("rank").append(" = ").append(rank).append("]").append(sep);
		sb.append("[").append("procDate").append(" = ").append(procDate).append("]").append(sep);
		sb.append("[").append("openTime").append(" = ").append(openTime).append("]").append(sep);
		sb.append("[").append("closeTime").append(" = ").append(closeTime).append("]").append(sep);
		sb.append("[").append("auditSeq").append(" = ").append(auditSeq).append("]").append(sep);
		sb.append("[").append("type").append(" = ").append(type).append("]").append(sep);
		sb.append("[").append("status").append(" = ").append(status).append("]").append(sep);
		sb.append("[").append("subType").append(" = ").append(subType).append("]").append(sep);
		sb.append("[").append("objClass").append(" = ").append(objClass).append("]").append(sep);
		sb.append("[").append("ownerId").append(" = ").append(ownerId).append("]").append(sep);
		sb.append("[").append("masterFlag").append(" = ").append(masterFlag).append("]").append(sep);
		return sb.toString();
	}

}
