package com.ibm.pmp.tools.fsmextr.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Holds one system schedule record: opening hours and the days of the week they apply to.
 */
public class SysScheduleDTO implements Serializable, Cloneable {

	/** SYS_SCHEDULE.ID column */
	protected BigDecimal id;

	/** SYS_SCHEDULE.PARTY_ID column */
	protected BigDecimal partyId;

	/** SYS_SCHEDULE.OPEN_TIME column */
	protected String openTime;

	/** SYS_SCHEDULE.CLOSE_TIME column */
	protected String closeTime;

	/** SYS_SCHEDULE.MON_FLAG column */
	protected String monFlag;

	/** SYS_SCHEDULE.TUE_FLAG column */
	protected String tueFlag;

	/** SYS_SCHEDULE.WED_FLAG column */
	protected String wedFlag;

	/** SYS_SCHEDULE.THU_FLAG column */
	protected String thuFlag;

	/** SYS_SCHEDULE.FRI_FLAG column */
	protected String friFlag;

	/** SYS_SCHEDULE.SAT_FLAG column */
	protected String satFlag;

	/** SYS_SCHEDULE.SUN_FLAG column */
	protected String sunFlag;

	/** SYS_SCHEDULE.TYPE column */
	protected String type;

	/** gets SYS_SCHEDULE.ID */
	public BigDecimal getId() {
		return id;
	}

	/**
	 * sets SYS_SCHEDULE.ID
	 * 
	 * @param id
	 */
	public void setId(BigDecimal id) {
		this.id = id;
	}

	/** gets SYS_SCHEDULE.PARTY_ID */
	public BigDecimal getPartyId() {
		return partyId;
	}

	/**
	 * sets SYS_SCHEDULE.PARTY_ID
	 * 
	 * @param partyId
	 */
	public void setPartyId(BigDecimal partyId) {
		this.partyId = partyId;
	}

	/** gets SYS_SCHEDULE.OPEN_TIME */
	public String getOpenTime() {
		return openTime;
	}

	/**
	 * sets SYS_SCHEDULE.OPEN_TIME
	 * 
	 * @param openTime
	 */
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	/** gets SYS_SCHEDULE.CLOSE_TIME */
	public String getCloseTime() {
		return closeTime;
	}

	/**
	 * sets SYS_SCHEDULE.CLOSE_TIME
	 * 
	 * @param closeTime
	 */
	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	/** gets SYS_SCHEDULE.MON_FLAG */
	public String getMonFlag() {
		return monFlag;
	}

	/**
	 * sets SYS_SCHEDULE.MON_FLAG
	 * 
	 * @param monFlag
	 */
	public void setMonFlag(String monFlag) {
		this.monFlag = monFlag;
	}

	/** gets SYS_SCHEDULE.TUE_FLAG */
	public String getTueFlag() {
		return tueFlag;
	}

	/**
	 * sets SYS_SCHEDULE.TUE_FLAG
	 * 
	 * @param tueFlag
	 */
	public void setTueFlag(String tueFlag) {
		this.tueFlag = tueFlag;
	}

	/** gets SYS_SCHEDULE.WED_FLAG */
	public String getWedFlag() {
		return wedFlag;
	}

	/**
	 * sets SYS_SCHEDULE.WED_FLAG
	 * 
	 * @param wedFlag
	 */
	public void setWedFlag(String wedFlag) {
		this.wedFlag = wedFlag;
	}

	/** gets SYS_SCHEDULE.THU_FLAG */
	public String getThuFlag() {
		return thuFlag;
	}

	/**
	 * sets SYS_SCHEDULE.THU_FLAG
	 * 
	 * @param thuFlag
	 */
	public void setThuFlag(String thuFlag) {
		this.thuFlag = thuFlag;
	}

	/** gets SYS_SCHEDULE.FRI_FLAG */
	public String getFriFlag() {
		return friFlag;
	}

	/**
	 * sets SYS_SCHEDULE.FRI_FLAG
	 * 
	 * @param friFlag
	 */
	public void setFriFlag(String friFlag) {
		this.friFlag = friFlag;
	}

	/** gets SYS_SCHEDULE.SAT_FLAG */
	public String getSatFlag() {
		return satFlag;
	}

	/**
	 * sets SYS_SCHEDULE.SAT_FLAG
	 * 
	 * @param satFlag
	 */
	public void setSatFlag(String satFlag) {
		this.satFlag = satFlag;
	}

	/** gets SYS_SCHEDULE.SUN_FLAG */
	public String getSunFlag() {
		return sunFlag;
	}

	/**
	 * sets SYS_SCHEDULE.SUN_FLAG
	 * 
	 * @param sunFlag
	 */
	public void setSunFlag(String sunFlag) {
		this.sunFlag = sunFlag;
	}

	/** gets SYS_SCHEDULE.TYPE */
	public String getType() {
		return type;
	}

	/**
	 * sets SYS_SCHEDULE.TYPE
	 * 
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Compares every field except the key object. A null field matches only null.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (null == obj || !(obj instanceof SysScheduleDTO)) {
			return false;
		}
		SysScheduleDTO bean = (SysScheduleDTO) obj;
		if (null == id) {
			if (null != bean.id) {
				return false;
			}
		} else if (!id.equals(bean.id)) {
			return false;
		}
		if (null == partyId) {
			if (null != bean.partyId) {
				return false;
			}
		} else if (!partyId.equals(bean.partyId)) {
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
		if (null == monFlag) {
			if (null != bean.monFlag) {
				return false;
			}
		} else if (!monFlag.equals(bean.monFlag)) {
			return false;
		}
		if (null == tueFlag) {
			if (null != bean.tueFlag) {
				return false;
			}
		} else if (!tueFlag.equals(bean.tueFlag)) {
			return false;
		}
		if (null == wedFlag) {
			if (null != bean.wedFlag) {
				return false;
			}
		} else if (!wedFlag.equals(bean.wedFlag)) {
			return false;
		}
		if (null == thuFlag) {
			if (null != bean.thuFlag) {
				return false;
			}
		} else if (!thuFlag.equals(bean.thuFlag)) {
			return false;
		}
		if (null == friFlag) {
			if (null != bean.friFlag) {
				return false;
			}
		} else if (!friFlag.equals(bean.friFlag)) {
			return false;
		}
		if (null == satFlag) {
			if (null != bean.satFlag) {
				return false;
			}
		} else if (!satFlag.equals(bean.satFlag)) {
			return false;
		}
		if (null == sunFlag) {
			if (null != bean.sunFlag) {
				return false;
			}
		} else if (!sunFlag.equals(bean.sunFlag)) {
			return false;
		}
		if (null == type) {
			if (null != bean.type) {
				return false;
			}
		} else if (!type.equals(bean.type)) {
			return false;
		}

		return true;
	}

	/**
	 * Hash code built from the same fields that equals compares.
	 */
	public int hashCode() {
		Object[] fields = { id, partyId, openTime, closeTime, monFlag, tueFlag, wedFlag, thuFlag,
				friFlag, satFlag, sunFlag, type };
		int result = 17;
		for (int i = 0; i < fields.length; i++) {
			result = 31 * result + (null == fields[i] ? 0 : fields[i].hashCode());
		}
		return result;
	}

	/**
	 * Builds a fresh instance field by field. BigDecimals are rebuilt from their string form to
	 * keep the scale and Strings are shared.
	 */
	public Object clone() {
		SysScheduleDTO bean = new SysScheduleDTO();
		if (null != id) {
			bean.id = new BigDecimal(id.toString());
		}
		if (null != partyId) {
			bean.partyId = new BigDecimal(partyId.toString());
		}
		bean.openTime = openTime;
		bean.closeTime = closeTime;
		bean.monFlag = monFlag;
		bean.tueFlag = tueFlag;
		bean.wedFlag = wedFlag;
		bean.thuFlag = thuFlag;
		bean.friFlag = friFlag;
		bean.satFlag = satFlag;
		bean.sunFlag = sunFlag;
		bean.type = type;

		return bean;
	}

	/** Returns a String as the dump of the content of this object.
	 */
	public String toString() {
		String sep = "\r\n";
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName()).append(sep);
		sb.append("[").append("id").append(" = ").append(id).append("]").append(sep);
		sb.append("[").append("partyId").append(" = ").append(partyId).append("]").append(sep);
		sb.append("[").append("openTime").append(" = ").append(openTime).append("]").append(sep);
		sb.append("[").append("closeTime").append(" = ").append(closeTime).append("]").append(sep);
		sb.append("[").append("monFlag").append(" = ").append(monFlag).append("]").append(sep);
		sb.append("[").append("tueFlag").append(" = ").append(tueFlag).append("]").append(sep);
		sb.append("[").append("wedFlag").append(" = ").append(wedFlag).append("]").append(sep);
		sb.append("[").append("thuFlag").append(" = ").append(thuFlag).append("]").append(sep);
		sb.append("[").append("friFlag").append(" = ").append(friFlag).append("]").append(sep);
		sb.append("[").append("satFlag").append(" = ").append(satFlag).append("]").append(sep);
		sb.append("[").append("sunFlag").append(" = ").append(sunFlag).append("]").append(sep);
		sb.append("[").append("type").append(" = ").append(type).append("]").append(sep);

		return sb.toString();
	}

}
