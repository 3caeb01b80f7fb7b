package com.ibm.pmp.common.utils;

/**
 * The EPPDateFieldWrapper wraps information about date values for
 * comparision purposes.
 */
public class EPPDateFieldWrapper
{
    private static final String copyright =
          "Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  " +
          "(C) Copyright Example Vendor Co. 2005,2011  All Rights Reserved. US Government Users Restricted " +
          "Rights - Use, duplication or disclosure restricted by GSA ADP " +
          "Schedule Contract with Example Vendor Co.";
	
    private boolean   nullFlag;
    private boolean   deployFlag;
    private String    dateStr;

    /**
     * This form leaves deployFlag false.
     */
    public EPPDateFieldWrapper(boolean theNullFlag,
                               String theDateStr)
    {
        nullFlag = theNullFlag;
        dateStr  = theDateStr;
    }

    public EPPDateFieldWrapper(boolean theDeployFlag, boolean theNullFlag,
            String theDateStr)
    {
        deployFlag = theDeployFlag;
        nullFlag = theNullFlag;
        dateStr  = theDateStr;
    }

    /**
     * Returns the deployFlag
     */
    public boolean isDeployFlag() {
        return deployFlag;
    }
    /**
     * Sets the deployFlag.
     * @param deployFlag
     */
    public void setDeployFlag(boolean deployFlag) {
        this.deployFlag = deployFlag;
    }
    public boolean isNullFlag() {
        return nullFlag;
    }
    public void setNullFlag(boolean theNullFlag) {
        nullFlag = theNullFlag;
    }
    public String getDateStr() {
        return dateStr;
    }
    public void setDateStr(String theDateStr) {
        dateStr = theDateStr;
    }
    /**
     * Returns 0 for the same object, or for equal date strings with equal flags. The date strings
     * decide first, a null date sorting before any other, then the null flag, then the deploy flag,
     * an unset flag first. The strings compare as text, so "9" sorts after "10". A null argument
     * throws NullPointerException.
     */
    public int compareTo(EPPDateFieldWrapper oThat) 
    {
        if (this == oThat)
            return 0;
 
        int comparison = 0;
        if (dateStr != null && oThat.dateStr != null)
            comparison = dateStr.compareTo(oThat.dateStr);
        else comparison = (dateStr == null ? 0 : 1) - (oThat.dateStr == null ? 0 : 1);

        if (comparison == 0 && nullFlag != oThat.nullFlag)
            comparison = nullFlag ? 1 : -1;
        if (comparison == 0 && deployFlag != oThat.deployFlag)
            comparison = deployFlag ? 1 : -1;

        return comparison;        
    }
}
