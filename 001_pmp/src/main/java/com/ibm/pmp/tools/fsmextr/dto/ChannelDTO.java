/*
 * Holds a channel record as mutable fields: ids and numeric settings as BigDecimal, flags, names
 * and queue names as Strings, and two dates as Timestamps. setId also writes the id into a
 * separate key object that getKeyObject returns. equals compares every data field, while hashCode
 * uses only id. clone builds a copy whose BigDecimals and Timestamps are new objects, and toString
 * lists every field.
 */
package com.ibm.pmp.tools.fsmextr.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

public class ChannelDTO
	implements Serializable, Cloneable
{

	private static final String copyright =
		"Licensed materials - Property of Contoso  5655-FIN 5724-D96 "
		+ " (C) Copyright Contoso 2005,2011  All Rights Reserved."
		+ " US Government Users Restricted Rights - Use, duplication"
		+ " or disclosure restricted by GSA ADP Schedule Contract"
		+ " with Contoso";

	/**
	 * Created with the instance and never replaced here; setId is the only method that writes to
	 * it, so assigning the protected id field directly leaves the key with its old id.
	 */
	private ChannelKeyDTO key = new ChannelKeyDTO();

	/**
	 * Null until setId is called; equals, hashCode and clone all accept a null id.
	 */
	protected BigDecimal id;

	protected BigDecimal partyId;

	protected BigDecimal formatId;

	protected BigDecimal mapperId;

	protected BigDecimal validatorId;

	protected String name;

	protected String participant;

	protected String description;

	protected String inbound;

	protected String open;

	protected String logData;

	protected String qMgr;

	protected String qName;

	protected BigDecimal sequence;

	protected Timestamp effDate;

	protected Timestamp endDate;

	protected BigDecimal ccsid;

	protected BigDecimal encoding;

	protected BigDecimal validateMsg;

	protected BigDecimal validateIsf;

	protected String masterFlag;

	protected String transport;

	protected String location;

	protected String param;

	/**
	 * Leaves every field null, while the key object already exists through its initializer, so
	 * getKeyObject does not return null.
	 */
	public ChannelDTO()
	{
		super();
	}

	/**
	 * Returns this instance's own key object rather than a copy, so it reflects any later setId
	 * call.
	 */
	public ChannelKeyDTO getKeyObject()
	{
		return key;
	}

	public BigDecimal getId()
	{
		return id;
	}

	public void setId(BigDecimal value)
	{
		this.id = value;
		// Keeps the key in step with id; clone relies on this by setting the copy's id through
		// this method.
		key.setId(value);
	}

	public BigDecimal getPartyId()
	{
		return partyId;
	}

	public void setPartyId(BigDecimal partyId)
	{
		this.partyId = partyId;
	}

	public BigDecimal getFormatId()
	{
		return formatId;
	}

	public void setFormatId(BigDecimal formatId)
	{
		this.formatId = formatId;
	}

	public BigDecimal getMapperId()
	{
		return mapperId;
	}

	public void setMapperId(BigDecimal mapperId)
	{
		this.mapperId = mapperId;
	}

	public BigDecimal getValidatorId()
	{
		return validatorId;
	}

	public void setValidatorId(BigDecimal validatorId)
	{
		this.validatorId = validatorId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getParticipant()
	{
		return participant;
	}

	public void setParticipant(String participant)
	{
		this.participant = participant;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getInbound()
	{
		return inbound;
	}

	public void setInbound(String inbound)
	{
		this.inbound = inbound;
	}

	public String getOpen()
	{
		return open;
	}

	public void setOpen(String open)
	{
		this.open = open;
	}

	public String getLogData()
	{
		return logData;
	}

	public void setLogData(String logData)
	{
		this.logData = logData;
	}

	public String getQMgr()
	{
		return qMgr;
	}

	public void setQMgr(String qMgr)
	{
		this.qMgr = qMgr;
	}

	public String getQName()
	{
		return qName;
	}

	public void setQName(String qName)
	{
		this.qName = qName;
	}

	public BigDecimal getSequence()
	{
		return sequence;
	}

	public void setSequence(BigDecimal sequence)
	{
		this.sequence = sequence;
	}

	public Timestamp getEffDate()
	{
		return effDate;
	}

	public void setEffDate(Timestamp effDate)
	{
		this.effDate = effDate;
	}

	public Timestamp getEndDate()
	{
		return endDate;
	}

	public void setEndDate(Timestamp endDate)
	{
		this.endDate = endDate;
	}

	public BigDecimal getCcsid()
	{
		return ccsid;
	}

	public void setCcsid(BigDecimal ccsid)
	{
		this.ccsid = ccsid;
	}

	public BigDecimal getEncoding()
	{
		return encoding;
	}

	public void setEncoding(BigDecimal encoding)
	{
		this.encoding = encoding;
	}

	public BigDecimal getValidateMsg()
	{
		return validateMsg;
	}

	public void setValidateMsg(BigDecimal validateMsg)
	{
		this.validateMsg = validateMsg;
	}

	public BigDecimal getValidateIsf()
	{
		return validateIsf;
	}

	public void setValidateIsf(BigDecimal validateIsf)
	{
		this.validateIsf = validateIsf;
	}

	public String getMasterFlag()
	{
		return masterFlag;
	}

	public void setMasterFlag(String masterFlag)
	{
		this.masterFlag = masterFlag;
	}

	public String getTransport()
	{
		return transport;
	}

	public void setTransport(String transport)
	{
		this.transport = transport;
	}

	public String getLocation()
	{
		return location;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	public String getParam()
	{
		return param;
	}

	public void setParam(String param)
	{
		this.param = param;
	}

	public boolean equals(Object obj)
	{
		// Checks the fields one by one in declaration order and stops at the first difference; for
		// each, two nulls count as equal and null against non-null as different. The key object is
		// not compared.
		if (this == obj)
		{
			return true;
		}

		// instanceof also admits subclass instances, so a subclass is judged here on these fields
		// alone.
		if (obj == null || !(obj instanceof ChannelDTO))
		{
			return false;
		}

		ChannelDTO bean = (ChannelDTO) obj;

		// BigDecimal.equals weighs scale as well as value, so 1.0 and 1.00 are unequal; the same
		// holds for every BigDecimal field below.
		if (this.id == null)
		{
			if (bean.id != null)
			{
				return false;
			}
		}
		else if (!this.id.equals(bean.id))
		{
			return false;
		}

		if (this.partyId == null)
		{
			if (bean.partyId != null)
			{
				return false;
			}
		}
		else if (!this.partyId.equals(bean.partyId))
		{
			return false;
		}

		if (this.formatId == null)
		{
			if (bean.formatId != null)
			{
				return false;
			}
		}
		else if (!this.formatId.equals(bean.formatId))
		{
			return false;
		}

		if (this.mapperId == null)
		{
			if (bean.mapperId != null)
			{
				return false;
			}
		}
		else if (!this.mapperId.equals(bean.mapperId))
		{
			return false;
		}

		if (this.validatorId == null)
		{
			if (bean.validatorId != null)
			{
				return false;
			}
		}
		else if (!this.validatorId.equals(bean.validatorId))
		{
			return false;
		}

		if (this.name == null)
		{
			if (bean.name != null)
			{
				return false;
			}
		}
		else if (!this.name.equals(bean.name))
		{
			return false;
		}

		if (this.participant == null)
		{
			if (bean.participant != null)
			{
				return false;
			}
		}
		else if (!this.participant.equals(bean.participant))
		{
			return false;
		}

		if (this.description == null)
		{
			if (bean.description != null)
			{
				return false;
			}
		}
		else if (!this.description.equals(bean.description))
		{
			return false;
		}

		if (this.inbound == null)
		{
			if (bean.inbound != null)
			{
				return false;
			}
		}
		else if (!this.inbound.equals(bean.inbound))
		{
			return false;
		}

		if (this.open == null)
		{
			if (bean.open != null)
			{
				return false;
			}
		}
		else if (!this.open.equals(bean.open))
		{
			return false;
		}

		if (this.logData == null)
		{
			if (bean.logData != null)
			{
				return false;
			}
		}
		else if (!this.logData.equals(bean.logData))
		{
			return false;
		}

		if (this.qMgr == null)
		{
			if (bean.qMgr != null)
			{
				return false;
			}
		}
		else if (!this.qMgr.equals(bean.qMgr))
		{
			return false;
		}

		if (this.qName == null)
		{
			if (bean.qName != null)
			{
				return false;
			}
		}
		else if (!this.qName.equals(bean.qName))
		{
			return false;
		}

		if (this.sequence == null)
		{
			if (bean.sequence != null)
			{
				return false;
			}
		}
		else if (!this.sequence.equals(bean.sequence))
		{
			return false;
		}

		// Timestamp equality also weighs nanoseconds, so two dates differing only below the
		// millisecond compare unequal.
		if (this.effDate == null)
		{
			if (bean.effDate != null)
			{
				return false;
			}
		}
		else if (!this.effDate.equals(bean.effDate))
		{
			return false;
		}

		if (this.endDate == null)
		{
			if (bean.endDate != null)
			{
				return false;
			}
		}
		else if (!this.endDate.equals(bean.endDate))
		{
			return false;
		}

		if (this.ccsid == null)
		{
			if (bean.ccsid != null)
			{
				return false;
			}
		}
		else if (!this.ccsid.equals(bean.ccsid))
		{
			return false;
		}

		if (this.encoding == null)
		{
			if (bean.encoding != null)
			{
				return false;
			}
		}
		else if (!this.encoding.equals(bean.encoding))
		{
			return false;
		}

		if (this.validateMsg == null)
		{
			if (bean.validateMsg != null)
			{
				return false;
			}
		}
		else if (!this.validateMsg.equals(bean.validateMsg))
		{
			return false;
		}

		if (this.validateIsf == null)
		{
			if (bean.validateIsf != null)
			{
				return false;
			}
		}
		else if (!this.validateIsf.equals(bean.validateIsf))
		{
			return false;
		}

		if (this.masterFlag == null)
		{
			if (bean.masterFlag != null)
			{
				return false;
			}
		}
		else if (!this.masterFlag.equals(bean.masterFlag))
		{
			return false;
		}

		if (this.transport == null)
		{
			if (bean.transport != null)
			{
				return false;
			}
		}
		else if (!this.transport.equals(bean.transport))
		{
			return false;
		}

		if (this.location == null)
		{
			if (bean.location != null)
			{
				return false;
			}
		}
		else if (!this.location.equals(bean.location))
		{
			return false;
		}

		if (this.param == null)
		{
			if (bean.param != null)
			{
				return false;
			}
		}
		else if (!this.param.equals(bean.param))
		{
			return false;
		}

		// Reached only when all 24 fields match.
		return true;
	}

	/**
	 * Hashes the id, one of the fields that equals compares.
	 */
	public int hashCode()
	{
		// BigDecimal.hashCode also depends on scale, so ids 1.0 and 1.00 hash differently, as
		// equals treats them as different. Channels with the same id but other differing fields
		// share a hash yet compare unequal, and a null id always hashes to 0.
		return id == null ? 0 : id.hashCode();
	}

	public Object clone()
	{
		// Starting from a fresh instance means any field not copied below stays null, and the copy
		// gets its own key object.
		ChannelDTO bean = new ChannelDTO();

		// The copy keeps its own newly created key object, and id is assigned through setId so
		// that key holds the same id.
		if (this.id != null)
		{
			bean.setId(new BigDecimal(this.id.toString()));
		}

		if (this.partyId != null)
		{
			// Each BigDecimal is rebuilt from its string form, which keeps both unscaled value and
			// scale; 12.50 comes back as 12.50, not 12.5, so the copy still equals the original.
			bean.partyId = new BigDecimal(this.partyId.toString());
		}

		if (this.formatId != null)
		{
			bean.formatId = new BigDecimal(this.formatId.toString());
		}

		if (this.mapperId != null)
		{
			bean.mapperId = new BigDecimal(this.mapperId.toString());
		}

		if (this.validatorId != null)
		{
			bean.validatorId = new BigDecimal(this.validatorId.toString());
		}

		// Strings are immutable, so sharing the reference cannot let one object change the other.
		bean.name = this.name;

		bean.participant = this.participant;

		bean.description = this.description;

		bean.inbound = this.inbound;

		bean.open = this.open;

		bean.logData = this.logData;

		bean.qMgr = this.qMgr;

		bean.qName = this.qName;

		if (this.sequence != null)
		{
			bean.sequence = new BigDecimal(this.sequence.toString());
		}

		if (this.effDate != null)
		{
			// Timestamps are mutable, so each is cloned; a shared instance would let setTime on
			// the copy alter the original.
			bean.effDate = (Timestamp) this.effDate.clone();
		}

		if (this.endDate != null)
		{
			bean.endDate = (Timestamp) this.endDate.clone();
		}

		if (this.ccsid != null)
		{
			bean.ccsid = new BigDecimal(this.ccsid.toString());
		}

		if (this.encoding != null)
		{
			bean.encoding = new BigDecimal(this.encoding.toString());
		}

		if (this.validateMsg != null)
		{
			bean.validateMsg = new BigDecimal(this.validateMsg.toString());
		}

		if (this.validateIsf != null)
		{
			bean.validateIsf = new BigDecimal(this.validateIsf.toString());
		}

		bean.masterFlag = this.masterFlag;

		bean.transport = this.transport;

		bean.location = this.location;

		bean.param = this.param;

		return bean;
	}

	public String toString()
	{
		// Builds a first line with the runtime class name, then one line per field in the form
		// [name = value], each ended by CRLF; null fields print as null.
		final String sep = "\r\n";
		StringBuffer sb = new StringBuffer();

		sb.append(getClass().getName()).append(sep);
		sb.append("[").append("id").append(" = ").append(id).append("]").append(sep);
		sb.append("[").append("partyId").append(" = ").append(partyId).append("]").append(sep);
		sb.append("[").append("formatId").append(" = ").append(formatId).append("]").append(sep);
		sb.append("[").append("mapperId").append(" = ").append(mapperId).append("]").append(sep);
		sb.append("[").append("validatorId").append(" = ").append(validatorId).append("]").append(sep);
		sb.append("[").append("name").append(" = ").append(name).append("]").append(sep);
		sb.append("[").append("participant").append(" = ").append(participant).append("]").append(sep);
		sb.append("[").append("description").append(" = ").append(description).append("]").append(sep);
		sb.append("[").append("inbound").append(" = ").append(inbound).append("]").append(sep);
		sb.append("[").append("open").append(" = ").append(open).append("]").append(sep);
		sb.append("[").append("logData").append(" = ").append(logData).append("]").append(sep);
		sb.append("[").append("qMgr").append(" = ").append(qMgr).append("]").append(sep);
		sb.append("[").append("qName").append(" = ").append(qName).append("]").append(sep);
		sb.append("[").append("sequence").append(" = ").append(sequence).append("]").append(sep);
		sb.append("[").append("effDate").append(" = ").append(effDate).append("]").append(sep);
		sb.append("[").append("endDate").append(" = ").append(endDate).append("]").append(sep);
		sb.append("[").append("ccsid").append(" = ").append(ccsid).append("]").append(sep);
		sb.append("[").append("encoding").append(" = ").append(encoding).append("]").append(sep);
		sb.append("[").append("validateMsg").append(" = ").append(validateMsg).append("]").append(sep);
		sb.append("[").append("validateIsf").append(" = ").append(validateIsf).append("]").append(sep);
		sb.append("[").append("masterFlag").append(" = ").append(masterFlag).append("]").append(sep);
		sb.append("[").append("transport").append(" = ").append(transport).append("]").append(sep);
		sb.append("[").append("location").append(" = ").append(location).append("]").append(sep);
		// The last field line is also ended by the separator, so the result always finishes with a
		// line break.
		sb.append("[").append("param").append(" = ").append(param).append("]").append(sep);

		return sb.toString();
	}

}
