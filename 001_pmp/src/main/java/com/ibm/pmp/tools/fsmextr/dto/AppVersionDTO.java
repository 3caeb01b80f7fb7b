/*
 * Holds one application-version record as mutable fields, with value equality, hashing, copying
 * and a text dump. Whenever setId runs, the numeric id is also written into a separate key object,
 * so getKeyObject and getId report the same id. equals compares every data field but not the key
 * object. hashCode draws only on fields that equals also compares. clone yields a copy whose
 * Timestamps can be changed without touching the source.
 */
package com.ibm.pmp.tools.fsmextr.dto;

import java.io.Serializable;
import java.sql.Timestamp;

public class AppVersionDTO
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
	 * it, so assigning the protected id field directly leaves the key holding the old id.
	 */
	private AppVersionDTOKey key = new AppVersionDTOKey();

	protected long id;

	protected String name;

	protected long applicationId;

	protected Timestamp lastModified;

	protected Timestamp effectiveDate;

	protected Timestamp expiryDate;

	protected String modelName;

	protected Timestamp modelLastSaved;

	protected Timestamp modelExport;

	protected String modelExtractComment;

	protected String modifier;

	/**
	 * Leaves id and applicationId at 0 and every other field null; the key object already exists
	 * through its initializer.
	 */
	public AppVersionDTO()
	{
		super();
	}

	/**
	 * Returns this instance's own key object rather than a copy, so it reflects any later setId
	 * call.
	 */
	public AppVersionDTOKey getKeyObject()
	{
		return key;
	}

	public long getId()
	{
		return id;
	}

	public void setId(long value)
	{
		this.id = value;
		// Keeping the key in step here is why clone sets the id through this method instead of
		// assigning the field.
		key.setId(value);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public long getApplicationId()
	{
		return applicationId;
	}

	public void setApplicationId(long applicationId)
	{
		this.applicationId = applicationId;
	}

	public Timestamp getLastModified()
	{
		return lastModified;
	}

	public void setLastModified(Timestamp lastModified)
	{
		this.lastModified = lastModified;
	}

	public Timestamp getEffectiveDate()
	{
		return effectiveDate;
	}

	public void setEffectiveDate(Timestamp effectiveDate)
	{
		this.effectiveDate = effectiveDate;
	}

	public Timestamp getExpiryDate()
	{
		return expiryDate;
	}

	public void setExpiryDate(Timestamp expiryDate)
	{
		this.expiryDate = expiryDate;
	}

	public String getModelName()
	{
		return modelName;
	}

	public void setModelName(String modelName)
	{
		this.modelName = modelName;
	}

	public Timestamp getModelLastSaved()
	{
		return modelLastSaved;
	}

	public void setModelLastSaved(Timestamp modelLastSaved)
	{
		this.modelLastSaved = modelLastSaved;
	}

	public Timestamp getModelExport()
	{
		return modelExport;
	}

	public void setModelExport(Timestamp modelExport)
	{
		this.modelExport = modelExport;
	}

	public String getModelExtractComment()
	{
		return modelExtractComment;
	}

	public void setModelExtractComment(String modelExtractComment)
	{
		this.modelExtractComment = modelExtractComment;
	}

	public String getModifier()
	{
		return modifier;
	}

	public void setModifier(String modifier)
	{
		this.modifier = modifier;
	}

	public boolean equals(Object obj)
	{
		// Compares field by field in declaration order and returns false at the first difference;
		// for each reference field two nulls count as equal and null against non-null as
		// different; the key object is left out.
		if (this == obj)
		{
			return true;
		}

		// instanceof also admits subclass instances, so a subclass is judged here on these fields
		// alone.
		if (obj == null || !(obj instanceof AppVersionDTO))
		{
			return false;
		}

		AppVersionDTO bean = (AppVersionDTO) obj;

		// id and applicationId are primitives, so == compares their values directly.
		if (this.id != bean.id)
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

		if (this.applicationId != bean.applicationId)
		{
			return false;
		}

		// Timestamp equality also weighs nanoseconds, so two timestamps that differ only below the
		// millisecond compare unequal.
		if (this.lastModified == null)
		{
			if (bean.lastModified != null)
			{
				return false;
			}
		}
		else if (!this.lastModified.equals(bean.lastModified))
		{
			return false;
		}

		if (this.effectiveDate == null)
		{
			if (bean.effectiveDate != null)
			{
				return false;
			}
		}
		else if (!this.effectiveDate.equals(bean.effectiveDate))
		{
			return false;
		}

		if (this.expiryDate == null)
		{
			if (bean.expiryDate != null)
			{
				return false;
			}
		}
		else if (!this.expiryDate.equals(bean.expiryDate))
		{
			return false;
		}

		if (this.modelName == null)
		{
			if (bean.modelName != null)
			{
				return false;
			}
		}
		else if (!this.modelName.equals(bean.modelName))
		{
			return false;
		}

		if (this.modelLastSaved == null)
		{
			if (bean.modelLastSaved != null)
			{
				return false;
			}
		}
		else if (!this.modelLastSaved.equals(bean.modelLastSaved))
		{
			return false;
		}

		if (this.modelExport == null)
		{
			if (bean.modelExport != null)
			{
				return false;
			}
		}
		else if (!this.modelExport.equals(bean.modelExport))
		{
			return false;
		}

		if (this.modelExtractComment == null)
		{
			if (bean.modelExtractComment != null)
			{
				return false;
			}
		}
		else if (!this.modelExtractComment.equals(bean.modelExtractComment))
		{
			return false;
		}

		if (this.modifier == null)
		{
			if (bean.modifier != null)
			{
				return false;
			}
		}
		else if (!this.modifier.equals(bean.modifier))
		{
			return false;
		}

		return true;
	}

	public int hashCode()
	{
		// Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, then mixes in name
		// and applicationId with multiplier 31; for example id 5, name null and applicationId 2
		// give 5, then 31*5+0 = 155, then 31*155+2 = 4807.
		int result = (int) (id ^ (id >>> 32));
		result = 31 * result + (name == null ? 0 : name.hashCode());
		result = 31 * result + (int) (applicationId ^ (applicationId >>> 32));
		return result;
	}

	/**
	 * Builds a fresh instance instead of calling super.clone. Timestamps are copied because they
	 * are mutable, and Strings are shared because they are immutable. The id is set through setId,
	 * so the copy's own key object carries it.
	 */
	public Object clone()
	{
		AppVersionDTO bean = new AppVersionDTO();

		bean.setId(this.id);

		bean.name = this.name;

		bean.applicationId = this.applicationId;

		// A null source timestamp stays null in the copy, since the fresh instance starts with
		// null fields.
		if (this.lastModified != null)
		{
			bean.lastModified = (Timestamp) this.lastModified.clone();
		}

		if (this.effectiveDate != null)
		{
			bean.effectiveDate = (Timestamp) this.effectiveDate.clone();
		}

		if (this.expiryDate != null)
		{
			bean.expiryDate = (Timestamp) this.expiryDate.clone();
		}

		bean.modelName = this.modelName;

		if (this.modelLastSaved != null)
		{
			bean.modelLastSaved = (Timestamp) this.modelLastSaved.clone();
		}

		if (this.modelExport != null)
		{
			bean.modelExport = (Timestamp) this.modelExport.clone();
		}

		bean.modelExtractComment = this.modelExtractComment;

		bean.modifier = this.modifier;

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
		sb.append("[").append("name").append(" = ").append(name).append("]").append(sep);
		sb.append("[").append("applicationId").append(" = ").append(applicationId).append("]").append(sep);
		sb.append("[").append("lastModified").append(" = ").append(lastModified).append("]").append(sep);
		sb.append("[").append("effectiveDate").append(" = ").append(effectiveDate).append("]").append(sep);
		sb.append("[").append("expiryDate").append(" = ").append(expiryDate).append("]").append(sep);
		sb.append("[").append("modelName").append(" = ").append(modelName).append("]").append(sep);
		sb.append("[").append("modelLastSaved").append(" = ").append(modelLastSaved).append("]").append(sep);
		sb.append("[").append("modelExport").append(" = ").append(modelExport).append("]").append(sep);
		sb.append("[").append("modelExtractComment").append(" = ").append(modelExtractComment).append("]").append(sep);
		// The last field line is also ended by the separator, so the result always finishes with a
		// line break.
		sb.append("[").append("modifier").append(" = ").append(modifier).append("]").append(sep);

		return sb.toString();
	}

}
