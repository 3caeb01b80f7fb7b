package com.ibm.pmp.tools.util;

public class StringUtil {

	/**
	 * truncates strings longer than maxSize. Otherwise send the target as is.
	 * @param target - what to evaluate
	 * @param maxSize number of characters to keep
	 * @return truncated String, if the original string was longer than maxSize, otherwise send the target.
	 */
	public static final String truncate(String target, int maxSize){
		
		String ret = target;
		// Null and empty input is returned unchanged. A negative maxSize makes substring throw for
		// any other input.
		if(ret != null && ret.length() > 0){
			ret = target.length()> maxSize ? target.substring(0,maxSize) : target;
		}
		return ret;
	}
}
