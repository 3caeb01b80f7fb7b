/*
 * Loads every file in a template folder inside the plugin bundle into a map keyed by file name,
 * then fills ${name} placeholders in those templates. The constructor resolves the folder with
 * getPath and reads it with loadTemplates, which drops prefixed lines and passes each text through
 * formatContent. If either step throws, the error is only logged and the map stays empty, so
 * getTemplate returns null. Callers fetch a template, call map once per variable, then call
 * translateNull to turn {NULL} markers into SQL NULL.
 */
package com.ibm.pmp.tools.util;

import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.tools.fsmextr.FsmExtractorPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.Bundle;

/**
 * Loads the SQL templates shipped with the plugin and fills in
 * their placeholders.
 */
public class TemplateUtil {
    
	/**
	 * Maps a template file name to its formatted text; only loadTemplates fills it.
	 */
	Hashtable<String,String> templates = new Hashtable<String, String>();
	Logger logger = Logger.getLogger("Template");

	public static final String VALUE_NULL = "{NULL}";
	public static final String TEMPLATE_FOLDER_NAME = "templates"; // name of the root dir for all templates
	public static final String DEFAULT_TEMPLATE_FOLDER_NAME = TEMPLATE_FOLDER_NAME+"/v1.07 GA"; // Default template folder
	
	private String templateFileName = null;

	/**
	 * The name is a folder under the templates root, for example "v1.07 GA" gives "templates/v1.07
	 * GA". The object is still built when loading fails.
	 */
	public TemplateUtil(Plugin plugin,String templateFileName){
		this.templateFileName = TEMPLATE_FOLDER_NAME+"/"+templateFileName;
 
		String path = null;
		try {
			path = getPath();
			loadTemplates(path);
		} catch (FileNotFoundException fe){
			logger.log(Level.SEVERE,"can not load template:"+path, fe);
		} catch (IOException ie){
			logger.log(Level.SEVERE,"can not load template,"+path,ie);
		}
		
	}

	public String getTemplate(String templateId){
		
		return templates.get(templateId);
	}

	public String map(String template,String variable, String value) {
		return map(template,variable,value,true,null);
	}

	
	/**
	 * Splits the template at each literal placeholder and rejoins the pieces with the value. A
	 * null value becomes {NULL} when nullable is true, otherwise an empty string, and the double
	 * quotes around the placeholder are then stripped.
	 */
	public String map(String template,String variable, String value,boolean nullable,String prefixValue) {
		String newValue = null;
		String placeHolder = "${"+variable+"}";
		StringBuffer result = new StringBuffer();
		

		if(template.indexOf(placeHolder) == -1){
			return template;
		}
		
		if(template.contains(placeHolder) ){	
			String[] segs = template.split("\\$\\{"+variable+"\\}");
			if(value==null){
				if (nullable) 
				{
					newValue = VALUE_NULL;
				}					
				else
				{
					newValue = "";
				}					
				
				// Every occurrence must be surrounded by double quotes before
				// removeQuotes trims every segment. For example, x="${v}" with a null value
				// becomes x={NULL}.
				if(isQuoted(segs)){
					removeQuotes(segs);
				}
			}else{
				newValue = value;
			}
		
			result.append(segs[0]);
			for(int ix=1;ix<segs.length;ix++){
				result.append(newValue);
				// Only for a null value, one character is dropped from a segment that starts with
				// prefixValue. For example, with prefix "," the segment ",b" is appended as "b".
				if ( prefixValue != null && value == null && segs[ix].startsWith(prefixValue) )
				{
					result.append(segs[ix].substring(1));
				}
				else
				{
					result.append(segs[ix]);
				}
			}

		}
		return result.toString();
		
	}

	
	/**
	 * Relies on isQuoted: it drops the closing quote from the first segment, both quotes from
	 * middle segments and the opening quote from the last one.
	 */
	private void removeQuotes(String[] segs) {
		for(int ix=0;ix<segs.length;ix++){
			
			if(ix==0){
				segs[ix] = segs[ix].substring(0,segs[ix].length()-1);
			}else if(ix==(segs.length-1)){
				segs[ix] = segs[ix].substring(1);
			}else{
				segs[ix] = segs[ix].substring(1,segs[ix].length()-1);
			}
		}
	}

	/**
	 * Needs at least two segments, and each adjacent pair must meet at double quotes. For example,
	 * ["x=\"", "\""] passes, but ["x=", "\""] fails.
	 */
	private boolean isQuoted(String[] segs) {
		boolean result = false;
		if(segs.length > 1){
			result = true;
			for(int ix=1;ix<segs.length;ix++){
				if(!(segs[ix-1].endsWith("\"") && segs[ix].startsWith("\""))){
					result = false;
				}
			}
		}
		return result;
	}
	
	/**
	 * Replaces the {NULL} markers, quoted or not, with the SQL keyword NULL.
	 * @param sql the filled-in template
	 * @return the SQL with the markers replaced
	 */
	public String translateNull(String sql){
		
		String ret = sql;
		// The quoted form is replaced first so the single quotes go too; otherwise the second
		// replace would leave 'NULL'.
		ret = sql.replaceAll("'\\{NULL\\}'", "NULL");
		ret = ret.replaceAll("\\{NULL\\}", "NULL");
		return ret;
	}
	

	/*
	 * Resolves the template folder inside the plugin bundle to a file system path.
	 */
	public String getPath() throws IOException {
		Bundle bundle = FsmExtractorPlugin.getDefault().getBundle();
		Path path = new Path(templateFileName);
		URL fileURL = FileLocator.find(bundle,path,null);
		if(fileURL == null){
			throw new FileNotFoundException(templateFileName);
		}
		return FileLocator.resolve(fileURL).getPath();

	}
	

	/**
	 * Returns the names of the direct subfolders of the templates root, or null when that root is
	 * missing or is not a directory.
	 */
	public static String[] getFolderList() throws IOException {
		String[] result = null;
		Bundle bundle = FsmExtractorPlugin.getDefault().getBundle();
		Path path = new Path(TEMPLATE_FOLDER_NAME);
		URL fileURL = FileLocator.find(bundle,path,null);
		if(fileURL == null){
			return result;
		}
		String fullpath = FileLocator.resolve(fileURL).getPath();
		
		FileFilter folderFilter = new FileFilter() {
			public boolean accept(File file) {
				return file.isDirectory();
			}
		};

		File dir = new File(fullpath);
		if (dir.isDirectory()) {		
			File[] files = dir.listFiles(folderFilter);
			result = new String[files.length];
			for (int x=0; x<files.length; x++) {
				result[x] = files[x].getName();
			}			
			return result;
		}
		
		return result;
	}
	
	/**
	 * Reads each file in the folder line by line, skips lines that start with the
	 * SQL_FORMAT_PREFIX message, and rejoins the rest with CRLF. The buffer is cleared for each
	 * file because it is reused.
	 */
	protected void loadTemplates(String path) throws FileNotFoundException, IOException{
		
		StringBuffer contents = new StringBuffer();
		String line;
		
		File dir = new File(path);
		if(dir.isDirectory()){
			File[] files = dir.listFiles();
			for(int i=0;i<files.length;i++){
				FileInputStream in = new FileInputStream(files[i]);
				contents.setLength(0);
				BufferedReader datain = new BufferedReader(new InputStreamReader(in));
				while(datain.ready()){
					line = datain.readLine();						
					if ( !line.startsWith(CommonMessages.getString("SQL_FORMAT_PREFIX")) ) //$NON-NLS-1$
					{
						contents.append(line).append("\r\n");										
					}
				}
				datain.close();
				// format the content before storing it
				templates.put(files[i].getName(),formatContent(contents.toString()));
			}
			
		}
		
	}
	
	/**
	 * Inserts a line break after every comma that is outside a double-quoted
	 * literal, unless the comma is the last character or is already followed
	 * by a line break.
	 */
	private String formatContent(String content) 
	{
		
		StringBuilder sb = new StringBuilder();
		boolean insideQuote=false;
		
		boolean EOF=false;
		
		char currentChar;
		for (int index=0; index<content.length(); index++)
		{
			// On the last character no lookahead is done, because the remaining substring would be
			// empty.
			EOF = (index == content.length()-1);
			currentChar=content.charAt(index);
			
			if (currentChar=='"')
				insideQuote = !insideQuote;
			
			if (!insideQuote)
			{
				// A comma already followed by a line break, even after spaces, is left alone. For
				// example, "a,b" becomes "a,\r\nb", but "a, \nb" stays unchanged.
				if (!EOF && currentChar==','&&(nextChar(content.substring(index+1))!='\r') && nextChar(content.substring(index+1))!='\n')				
				{
					sb.append(currentChar).append("\r\n");
				}
				else
				{
					sb.append(currentChar);			
				}
				
			}
			else
				sb.append(currentChar);			
				
				
		}
		return sb.toString();
	}
	
	/**
	 * Skips leading spaces only, so a tab counts as the next character.
	 */
	private char nextChar(String content)
	{		
		return removeSpacesOnly(content).charAt(0);
	}
	
	private String removeSpacesOnly(String str) {
		return str.replaceAll("^ +", "");
	}
}
