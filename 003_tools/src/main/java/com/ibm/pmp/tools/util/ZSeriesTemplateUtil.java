package com.ibm.pmp.tools.util;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.gmf.runtime.common.core.util.StringStatics;

public class ZSeriesTemplateUtil extends TemplateUtil {

	protected static final String TEMPLATE_FILE_NAME = "zOStemplates";
	protected static final int    MAX_LINE_LENGTH    = 69;
	
	public ZSeriesTemplateUtil(Plugin plugin, String templateFileName) {
		super(plugin, templateFileName);
	}
	
	@Override
	public String map(String template,String marker, String value){

		StringBuffer result = new StringBuffer();
		
		if(template.indexOf(marker) == -1){
			return template;
		}
		
		String[] segs = template.split("\\$\\{"+marker+"\\}");

		if(value==null){
			value = "{NULL}";
		}else if(isStringLiteral(segs)){
			if(value.length() >= MAX_LINE_LENGTH){
				value = splitLiteral(value);
			}
		}
		
		result.append(segs[0]);
		for(int ix=1;ix<segs.length;ix++){
			result.append(value);
			result.append(segs[ix]);
		}
		
		return result.toString();
		
	}

	private String splitLiteral(String value) {
		// Break the literal every 65 characters and continue it on a new line with ||
		
		if(value.length()<= MAX_LINE_LENGTH){
			// A value of exactly 69 characters passes map but comes back unsplit here.
			return value;
		}
		
		
		StringBuffer tempLine = new StringBuffer();
		int count = 0 ;
		for(int x=0;x<value.length();x++){
			tempLine.append(value.charAt(x));
			count++;
			// After each 65 characters the literal is closed, a newline is added and it is
			// reopened with ||'. If the 65th character starts a doubled quote, that quote closes
			// the line and the next line starts with ||'' plus the second quote, so the escaped
			// pair stays whole.
			if(count >=65){
				if(value.charAt(x)=='\'' && x<value.length() && x+1<value.length() && value.charAt(x+1)=='\''){
					tempLine.append("")
							.append(StringStatics.PLATFORM_NEWLINE)
							.append("||''");		
				}else{
					tempLine.append("'")
							.append(StringStatics.PLATFORM_NEWLINE)
							.append("||'");
				}
				count = 0;
			}
		}
		// The value is returned without trimming so that its own leading and trailing spaces are kept.
		return tempLine.toString();

	}
	
	private String splitLiteral_OLD(String value){
		//Split on whitespace
		
		String splitChar = " ";
		String[] words = value.split(splitChar);
		
		StringBuffer splitLiteral = new StringBuffer();
		StringBuffer newLine = new StringBuffer();
		
		for (int x=0;x<words.length;x++){
			String splitSeg = (String) words[x];
			
			if(newLine.length()<MAX_LINE_LENGTH && (newLine.length()+splitSeg.length())< MAX_LINE_LENGTH){
				
				if(splitSeg.equalsIgnoreCase("where")){
					if( (newLine.length()+splitSeg.length()+words[x+1].length() ) >= MAX_LINE_LENGTH){
						splitLiteral.append(StringStatics.PLATFORM_NEWLINE);
						newLine.setLength(0);
						newLine.append(" ").append(splitSeg).append(splitChar);												
					}else{
						newLine.append(splitSeg).append(splitChar);
					}
				}else{
					//Continue to build line
					newLine.append(splitSeg).append(splitChar);
				}
			}else{
				
				splitLiteral.append(StringStatics.PLATFORM_NEWLINE);
				newLine.setLength(0);
				newLine.append(" ").append(splitSeg).append(splitChar);
								
			}
			
		}
		
		if(newLine.length() > 0){
			splitLiteral.append(newLine);
		}
		
		return splitLiteral.toString().trim();
	}
	
	/**
	 * Tells whether the placeholder directly follows a single quote.
	 * @param segs the template split at the placeholder
	 * @return true if the first segment ends with a single quote
	 */
	private boolean isStringLiteral(String[] segs){

		// Only the first occurrence is checked.
		return segs[0].endsWith("'");
	}	
	
}
