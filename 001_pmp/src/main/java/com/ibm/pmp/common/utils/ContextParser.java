/*
 * Turns $Context condition text into a tree of ContextMacro objects, in either of two syntaxes.
 * parseNEW reads the function form, such as $ContextEQ{acct,5} or $ContextAND{...}, and passes
 * each piece inside an AND or OR group to parseMacro, which builds one leaf. parseOLD reads the
 * infix form, such as $Context{acct} = 5 AND $Context{flag} IS NULL, and uses operatorMap, filled
 * by the constructor, to turn operator text into a macro name. In both, type 1 marks a single
 * comparison, 2 an AND group and 3 an OR group. Failures leave the public methods as
 * ContextParserException, with other exceptions wrapped by their message.
 */
package com.ibm.pmp.common.utils;

import com.ibm.pmp.common.exceptions.ContextParserException;
import com.ibm.pmp.tools.fsmextr.objects.ContextMacro;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class parses a $Context string and creates a tree of 
 * ContextMacro objects.
 */
public class ContextParser
{
    private static final String copyright ="Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  (C) Copyright Example Vendor Co. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Co.";
    /**
     * Used only by parseOLD, both to spot the start of a context reference and, through its
     * nine-character length, to skip to the context name.
     */
    public static final String $CONTEXT_BRACE = "$Context{";
    /**
     * parseNEW matches this prefix ignoring case and skips its eight characters to reach the macro
     * name; parseMacro skips the same eight characters without looking at them.
     */
    public static final String $CONTEXT       = "$Context";
    private static final String LEFT_BRACE         = "{";
    private static final String RIGHT_BRACE        = "}";
    /**
     * The trailing blank keeps these from matching the start of a longer word. After a blank, it
     * is also the text parseOLD searches for to end a parameter.
     */
    private static final String AND_OPERATOR       = "AND ";
    private static final String OR_OPERATOR        = "OR ";
    /**
     * The operator texts from here down are what parseOLD looks for right after a context
     * reference, and they are the keys of operatorMap.
     */
    private static final String EQ_OPERATOR        = "=";
    private static final String NE_OPERATOR        = "<>";
    private static final String NULL_OPERATOR      = "IS NULL";
    private static final String NOTNULL_OPERATOR   = "IS NOT NULL";
    private static final String LT_OPERATOR        = "<";
    private static final String GT_OPERATOR        = ">";
    /**
     * Greater-or-equal is written "=>" here. parseOLD tests it among the two-character operators,
     * before "=" alone, so it is not read as EQ; text starting ">=" fits none of parseOLD's
     * operator branches and ends in the unexpected-operator error.
     */
    private static final String GE_OPERATOR        = "=>";
    private static final String LE_OPERATOR        = "<=";
    /**
     * parseOLD takes "IN" as an operator only when "(" follows it after any blanks; text such as
     * "INx" ends in the unexpected-operator error.
     */
    private static final String IN_OPERATOR        = "IN";
    private static final String NOT_IN_OPERATOR    = "NOT IN";    
    /**
     * parseNEW compares the word between $Context and the first left brace with these names,
     * ignoring case; parseOLD stores them as the macro name of each node it builds.
     */
    private static final String AND_MACRO       = "AND";
    private static final String OR_MACRO        = "OR";
    private static final String EQ_MACRO        = "EQ";
    private static final String NE_MACRO        = "NE";
    private static final String NULL_MACRO      = "NULL";
    private static final String NOTNULL_MACRO   = "NOTNULL";
    private static final String LT_MACRO        = "LT";
    private static final String GT_MACRO        = "GT";
    private static final String GE_MACRO        = "GE";
    private static final String LE_MACRO        = "LE";
    private static final String IN_MACRO        = "IN";
    private static final String NOT_IN_MACRO    = "NOTIN";
    private static final String QUOTE           = "'";
    private static final String COMMA           = ",";
    private static final String BLANK           = " ";
    /**
     * parseOLD finds the first "null" in "IS NULL" or "IS NOT NULL" and ends the operator text
     * four characters after it.
     */
    private static final String NULLStr         = "NULL";
    /**
     * Maps upper-case operator text to its macro name. parseOLD upper-cases the text it found
     * before each lookup, so "is null" and "Is Null" both give NULL. Each instance has its own
     * map.
     */
    private HashMap<String, String> operatorMap = new HashMap<String, String>();

    /**
     * Fills operatorMap for this instance. Only parseOLD reads it; parseNEW and parseMacro use the
     * macro-name constants directly.
     */
    public ContextParser()
    {
            operatorMap.put(AND_OPERATOR.toUpperCase(), AND_MACRO);
            operatorMap.put(OR_OPERATOR.toUpperCase(), OR_MACRO);
            operatorMap.put(EQ_OPERATOR.toUpperCase(), EQ_MACRO);   
            operatorMap.put(NE_OPERATOR.toUpperCase(), NE_MACRO);  
            operatorMap.put(NULL_OPERATOR.toUpperCase(), NULL_MACRO);
            operatorMap.put(NOTNULL_OPERATOR.toUpperCase(), NOTNULL_MACRO);            
            operatorMap.put(LT_OPERATOR.toUpperCase(), LT_MACRO);
            operatorMap.put(GT_OPERATOR.toUpperCase(), GT_MACRO);
            operatorMap.put(GE_OPERATOR.toUpperCase(), GE_MACRO);
            operatorMap.put(LE_OPERATOR.toUpperCase(), LE_MACRO); 
            operatorMap.put(IN_OPERATOR.toUpperCase(), IN_MACRO);
            operatorMap.put(NOT_IN_OPERATOR.toUpperCase(), NOT_IN_MACRO);
    }

    /**
     * Use this method to parse a $Context String into a tree of
     * ContextMacro objects.  The parameter should be in a format like:
     * $ContextEQ{name,parameter}
     * 
     * @param contextString
     * @return a ContextMacro for a single macro, or a ContextMacro
     *        holding the sub macros if the string uses the AND or OR
     *        macro; null if the string does not start with $Context.
     * @throws ContextParserException
     */
    public ContextMacro parseNEW(String contextString)
     throws ContextParserException
    {
        ContextMacro  result        = null;
        // main macro that will be returned to caller
        ContextMacro  mainMacro     = new ContextMacro();
        int           rightBracePos = 0;
        int           leftBracePos  = 0;
        int           commaPos      = 0;
        String        remainingText = "";
        try
        {
            // Trimming first lets leading blanks pass the prefix test. A null argument throws
            // NullPointerException here, which the last catch turns into the general-exception
            // message.
            contextString = contextString.trim();
            // The prefix test ignores case. When it fails nothing is parsed, and result stays null
            // for the return at the end.
            if (contextString.toLowerCase().startsWith($CONTEXT.toLowerCase())) // starts with $Context
            {
                // start processing the string   
                ContextMacro newMacro = new ContextMacro();
               
                // The first left brace ends the macro name. The string starts with $Context, which
                // holds no brace, so this index is at least eight when found.
                leftBracePos = contextString.indexOf(LEFT_BRACE);
                if (leftBracePos == -1)
                {
                    throw new ContextParserException(Messages.getString("ContextExtractor_MSG_LEFTBRACE_MISSING"));
                }
                
                // Example: "$ContextEQ{acct,5}" gives "EQ". The name is not trimmed, so
                // "$ContextEQ {acct,5}" yields "EQ ", which fails every name test below and ends
                // in the unexpected-macro-name error.
                String macroName = contextString.substring($CONTEXT.length(),leftBracePos);
                newMacro.setMacroName(macroName);
                // From here index 0 holds the left brace, which is why the names and parameters
                // below are cut from index 1.
                contextString = contextString.substring(leftBracePos);
 
                if (macroName.equalsIgnoreCase(NULL_MACRO) ||
                    macroName.equalsIgnoreCase(NOTNULL_MACRO))
                {
                    // Type 1 marks a leaf; for NULL and NOTNULL it carries a context name and no
                    // parameter.
                    newMacro.setType(1); 

                    // get the context name
                    rightBracePos = contextString.indexOf(RIGHT_BRACE);
                    if (rightBracePos == -1)
                        throw new ContextParserException(Messages.getString("ContextExtractor_MSG_RIGHTBRACE_MISSING"));
                    // The context name is everything between the braces, trimmed before it is
                    // stored: "{ acct }" gives "acct".
                    String contextName = contextString.substring(1,rightBracePos);
                    if (contextName == null || contextName.trim().length() == 0)
                        throw new ContextParserException(Messages.getString("ContextExtractor_MSG_CONTEXT_VAR_MISSING"));
                    newMacro.setContextName(contextName.trim());
                    result = newMacro;
                    // remainingText keeps the closing brace as its first character, so the
                    // trailing-text check near the end allows that one character plus trailing
                    // blanks.
                    remainingText = contextString.substring(rightBracePos);
                }
                else // not NULL or NOTNULL ?
                {
                    if (macroName.equalsIgnoreCase(EQ_MACRO) ||
                        macroName.equalsIgnoreCase(NE_MACRO) ||
                        macroName.equalsIgnoreCase(LT_MACRO) ||
                        macroName.equalsIgnoreCase(GT_MACRO) ||
                        macroName.equalsIgnoreCase(GE_MACRO) ||
                        macroName.equalsIgnoreCase(LE_MACRO) ||
                        macroName.equalsIgnoreCase(IN_MACRO) ||
                        macroName.equalsIgnoreCase(NOT_IN_MACRO))  
                    {
                        newMacro.setType(1);                       
                        // The first comma splits the context name from the parameter; later commas
                        // stay in the parameter, so "$ContextIN{acct,1,2,3}" gives name "acct" and
                        // parameter "1,2,3".
                        commaPos = contextString.indexOf(COMMA);
                        if (commaPos == -1)
                            throw new ContextParserException(Messages.getString("ContextExtractor_MSG_COMMA_MISSING"));
                        String contextName = contextString.substring(1,commaPos);
                        if (contextName == null || contextName.trim().length() == 0)
                            throw new ContextParserException(Messages.getString("ContextExtractor_MSG_CONTEXT_VAR_MISSING"));
                        newMacro.setContextName(contextName.trim());
                        // The right brace is found independently of the comma. If it comes first,
                        // as in "{acct}x,", the parameter substring throws and the
                        // general-exception message results; a parameter therefore cannot contain
                        // a right brace.
                        rightBracePos = contextString.indexOf(RIGHT_BRACE);
                        if (rightBracePos == -1)
                            throw new ContextParserException(Messages.getString("ContextExtractor_MSG_RIGHTBRACE_MISSING"));
                        // With "{acct, 'X'}" the comma is at 5 and the brace at 10, so the
                        // parameter is " 'X'" and is stored trimmed as "'X'".
                        String parameter = contextString.substring(commaPos + 1,rightBracePos);
                        if (parameter == null || parameter.trim().length() == 0)
                            throw new ContextParserException(Messages.getString("ContextExtractor_MSG_PARAMETER_VAR_MISSING"));
                        newMacro.setParameter(parameter.trim());
                        result = newMacro;
                        remainingText = contextString.substring(rightBracePos);
                    }
                    else
                    if (macroName.equalsIgnoreCase(AND_MACRO) ||
                        macroName.equalsIgnoreCase(OR_MACRO))
                    {
                        // set the type of the main macro (2 = AND, 3 = OR)
                        if (macroName.equalsIgnoreCase(AND_MACRO))
                            mainMacro.setType(2);
                        else
                            mainMacro.setType(3);
                        // get everything between the left and right brace
                        leftBracePos = contextString.indexOf(LEFT_BRACE);
                        if (leftBracePos == -1)
                        {
                            throw new ContextParserException(Messages.getString("ContextExtractor_MSG_LEFTBRACE_MISSING"));
                        }
                        // The last right brace closes the group, so the braces of the sub-macros
                        // stay inside. Example: "$ContextAND{$ContextEQ{a,1}, $ContextNULL{b}}"
                        // leaves "$ContextEQ{a,1}, $ContextNULL{b}" as the inner text.
                        rightBracePos = contextString.lastIndexOf(RIGHT_BRACE);
                        if (rightBracePos == -1)
                        {
                            throw new ContextParserException(Messages.getString("ContextExtractor_MSG_RIGHTBRACE_MISSING"));
                        }
                        // Text after the last brace is kept for the trailing-text check at the
                        // end; it cannot hold another right brace.
                        remainingText = contextString.substring(rightBracePos);
                        contextString = contextString.substring(leftBracePos+1,rightBracePos);
                        contextString = contextString.trim();

                        // process the remaining sub-macros...
                        while (contextString.length() > 0)
                        {
                            // Only one separating comma is dropped. Blanks before it are removed
                            // here, and blanks after it by the trim of each piece below.
                            contextString = contextString.trim();
                            if (contextString.startsWith(COMMA))
                                contextString = contextString.substring(1);
                            // The first right brace ends the current sub-macro, so a sub-macro
                            // cannot hold braces of its own. A nested AND or OR is cut short here,
                            // and parseMacro then rejects it as an unexpected macro name.
                            rightBracePos = contextString.indexOf(RIGHT_BRACE);
                            // A trailing comma, as in "$ContextEQ{a,1},", leaves empty text once
                            // the comma is dropped, and the missing brace raises the right-brace
                            // error.
                            if (rightBracePos == -1)
                            {
                                throw new ContextParserException(Messages.getString("ContextExtractor_MSG_RIGHTBRACE_MISSING"));
                            }
                            else
                                rightBracePos++; // include right brace in substring()
                            // Taking the text up to and including the brace hands parseMacro one
                            // whole macro; the rest, starting at the comma or blanks, is handled
                            // on the next pass.
                            String tempString = contextString.substring(0,rightBracePos);
                            tempString = tempString.trim();

                            newMacro = parseMacro(tempString);
                            // Each parsed leaf is appended to the group in the order it appears in
                            // the text.
                            if (newMacro != null)
    					        mainMacro.addMacro(newMacro);
                            contextString = contextString.substring(rightBracePos);
                        }
                        // An empty group such as "$ContextAND{}" skips the loop and returns a
                        // group with no sub-macros.
                        result = mainMacro;
                    }
                    else
                    {
                        // something unexpected - error
                        throw new ContextParserException(Messages.formatString("ContextExtractor_MSG_UNEXPECTED_MACRONAME",
                                                        new Object[]{new StringBuilder("$Context").append(macroName).toString()}));
                    }
                }

                // Checks the text after the closing brace: "}" alone or with trailing blanks
                // passes, while "} x" fails and the message shows "x".
                if (remainingText.trim().length() > 1)
                    // unexpected characters  
                    throw new ContextParserException(Messages.formatString("ContextExtractor_MSG_UNEXPECTED_CHARACTERS",
                                                     new Object[]{remainingText.substring(1).trim()}));                                
            }
           
            return result;
        }
        catch (ContextParserException excp)
        {
            // The parser's own exceptions pass through unchanged so their messages are not wrapped
            // a second time.
            throw excp;
        }
        catch (Exception excp)
        {
            // Any other failure, such as a NullPointerException or an out-of-range substring,
            // becomes the general-exception message carrying the original message text.
            throw new ContextParserException(Messages.formatString("ContextExtractor_MSG_GENERAL_EXCEPTION",
                                           new Object[]{excp.getMessage()}));
        }        
    }

    /**
     * Parses an individual macro.
     * @param contextString
     * @return
     * @throws ContextParserException
     */
    private ContextMacro parseMacro(String contextString)
     throws ContextParserException
    {
        
        ContextMacro  result        = null;
        ContextMacro  newMacro      = new ContextMacro();
        int           rightBracePos = 0;
        int           leftBracePos  = 0;
        int           commaPos      = 0;

        try
        {
            // The first eight characters are skipped whatever they hold. With no left brace, or
            // one before index eight, substring throws and the general-exception message results.
            // parseNEW only passes pieces that end at a right brace.
            leftBracePos = contextString.indexOf(LEFT_BRACE);
            String macroName = contextString.substring($CONTEXT.length(),leftBracePos);
            newMacro.setMacroName(macroName);
            contextString = contextString.substring(leftBracePos);
 
            // Same leaf rules as in parseNEW, but with no trailing-text check, since each piece
            // ends at its first right brace.
            if (macroName.equalsIgnoreCase(NULL_MACRO) ||
                macroName.equalsIgnoreCase(NOTNULL_MACRO))
            {
                newMacro.setType(1); 

                // get the context name
                rightBracePos = contextString.indexOf(RIGHT_BRACE);
                if (rightBracePos == -1)
                    throw new ContextParserException(Messages.getString("ContextExtractor_MSG_RIGHTBRACE_MISSING"));
                String contextName = contextString.substring(1,rightBracePos);
                if (contextName == null || contextName.trim().length() == 0)
                    throw new ContextParserException(Messages.getString("ContextExtractor_MSG_CONTEXT_VAR_MISSING"));
                newMacro.setContextName(contextName.trim());
            }
            else // not NULL or NOTNULL ?
            {
                if (macroName.equalsIgnoreCase(EQ_MACRO) ||
                    macroName.equalsIgnoreCase(NE_MACRO) ||
                    macroName.equalsIgnoreCase(LT_MACRO) ||
                    macroName.equalsIgnoreCase(GT_MACRO) ||
                    macroName.equalsIgnoreCase(GE_MACRO) ||
                    macroName.equalsIgnoreCase(LE_MACRO) ||
                    macroName.equalsIgnoreCase(IN_MACRO) ||
                    macroName.equalsIgnoreCase(NOT_IN_MACRO))
                {
                    newMacro.setType(1);                       
                    commaPos = contextString.indexOf(COMMA);
                    if (commaPos == -1)
                        throw new ContextParserException(Messages.getString("ContextExtractor_MSG_COMMA_MISSING"));
                    String contextName = contextString.substring(1,commaPos);
                    if (contextName == null || contextName.trim().length() == 0)
                        throw new ContextParserException(Messages.getString("ContextExtractor_MSG_CONTEXT_VAR_MISSING"));
                    newMacro.setContextName(contextName.trim());
                    rightBracePos = contextString.indexOf(RIGHT_BRACE);
                    if (rightBracePos == -1)
                        throw new ContextParserException(Messages.getString("ContextExtractor_MSG_RIGHTBRACE_MISSING"));
                    String parameter = contextString.substring(commaPos + 1,rightBracePos);
                    if (parameter == null || parameter.trim().length() == 0)
                        throw new ContextParserException(Messages.getString("ContextExtractor_MSG_PARAMETER_VAR_MISSING"));
                    newMacro.setParameter(parameter.trim());
                }
                else
                {
                    // AND and OR also land here, so a group cannot hold another group.
                    throw new ContextParserException(Messages.formatString("ContextExtractor_MSG_UNEXPECTED_MACRONAME",
                                                         new Object[]{new StringBuilder("$Context").append(macroName).toString()}));
                }
            }
        }
        catch (ContextParserException excp)
        {
            throw excp;
        }
        catch (Exception excp)
        {
            // Wrapped in the same way as in parseNEW.
            throw new ContextParserException(Messages.formatString("ContextExtractor_MSG_GENERAL_EXCEPTION",
                                           new Object[]{excp.getMessage()}));
        }
        // Reached only when nothing was thrown, so this method never returns null.
        result = newMacro;
        return result;
    }

    /**
     * OLD VERSION
     */
    public ContextMacro parseOLD(String contextString)
     throws ContextParserException
    {
        
        ContextMacro  result      = null;
        // Once any context reference has been read, text that is not AND, OR or another reference
        // raises an error instead of quietly ending the parse.
        boolean       macroFound  = false;
        // main macro that will be returned to caller
        ContextMacro  mainMacro = new ContextMacro();
        // Holds leaves read before the first AND or OR; once the group type is fixed they move
        // into mainMacro, and later leaves go there directly.
        ArrayList foundMacros = new ArrayList();
        try
        {
            while (contextString.length() > 0)
            {
                // Each pass trims first, so blanks between tokens never reach the tests below.
                contextString = contextString.trim();
                if (contextString.length() == 0)
                    break;
                // A leading quote is dropped, one character per pass.
                if (contextString.startsWith(QUOTE) ||
                    contextString.startsWith(BLANK))
                {
                    contextString = contextString.substring(1);
                }
                else if (contextString.toLowerCase().startsWith(AND_OPERATOR.toLowerCase())) // starts with AND
                {
                    // Type 0 means no AND or OR has been seen yet. The first operator fixes the
                    // group type, and a later operator of the other kind raises the mixed-macros
                    // error.
                    if (mainMacro.getType() == 0)
                    {
                        mainMacro.setType(2);
                        mainMacro.setMacroName(AND_MACRO);
                        // there were other macros already found that need to be added...
                        if (!foundMacros.isEmpty())
                        {
                            mainMacro.addContextMacros(foundMacros);
                            // Clearing matters: otherwise the single-leaf test at the end could
                            // replace the group with the one leaf read before the operator.
                            foundMacros.clear();
                        }
                    }
                    else if (mainMacro.getType() == 2)
                    {   
                        ;  // continue processing 
                    }
                    else // an OR macro was already found
                    {
                        throw new ContextParserException(Messages.getString("ContextExtractor_MSG_MIXED_MACROS"));
                    }
                    // Skips the four characters of "AND ", its blank included.
                    contextString = contextString.substring(AND_OPERATOR.length());
                }
                else
                if (contextString.toLowerCase().startsWith(OR_OPERATOR.toLowerCase())) // starts with OR
                {
                    if (mainMacro.getType() == 0)
                    {
                        mainMacro.setType(3);
                        mainMacro.setMacroName(OR_MACRO);
                        // there were other macros already found that need to be added...
                        if (!foundMacros.isEmpty())
                        {
                            mainMacro.addContextMacros(foundMacros);
                            foundMacros.clear();
                        }
                    }
                    else if (mainMacro.getType() == 3)
                    {   
                        ;  // continue processing 
                    }
                    else // an AND macro was already found
                    {
                        throw new ContextParserException(Messages.getString("ContextExtractor_MSG_MIXED_MACROS"));
                    }
                    // Skips the three characters of "OR ", its blank included.
                    contextString = contextString.substring(OR_OPERATOR.length());
                }
                else
                if (contextString.toLowerCase().startsWith($CONTEXT_BRACE.toLowerCase())) // starts with $Context{
                {
                    macroFound = true;
                    // start processing the string   
                    ContextMacro newMacro = new ContextMacro();
                    newMacro.setType(1); 
                    // The first right brace ends the context name. The text starts with the nine
                    // characters of $Context{, so any brace found lies past index zero, and the
                    // test below only asks whether one exists.
                    int endBrace = contextString.indexOf(RIGHT_BRACE);
                    if (endBrace > 0) // found a right brace?
                    {
                        // extract the context name
                        newMacro.setContextName(contextString.substring($CONTEXT_BRACE.length(),endBrace));
                        contextString = contextString.substring(endBrace+1);
                        contextString = contextString.trim();
                        // A quote between the reference and the operator is dropped.
                        if (contextString.startsWith(QUOTE))  // strip off beginning quote if present
                        {
                            contextString = contextString.substring(1); 
                            contextString = contextString.trim();
                        }
                        if (contextString.toLowerCase().startsWith(NOTNULL_OPERATOR.toLowerCase()) ||
                            contextString.toLowerCase().startsWith(NULL_OPERATOR.toLowerCase()))
                        {
                             // The operator runs to the end of the first "null": in "IS NOT NULL"
                             // that word starts at 7, giving 11 characters; in "IS NULL" it starts
                             // at 3, giving 7. Case is kept here and removed only for the map
                             // lookup.
                             String foundOperator = contextString.substring(0,contextString.toLowerCase().indexOf(NULLStr.toLowerCase()) + NULLStr.length());
                             if (foundOperator == null || foundOperator.trim().length() == 0)
                             {
                                 throw new ContextParserException(Messages.getString("ContextExtractor_MSG_OPERATOR_MISSING"));
                             }
                             contextString = contextString.substring(foundOperator.length());
                             newMacro.setMacroName(operatorMap.get(foundOperator.toUpperCase()));
                             // Once the group type is set, leaves go straight into mainMacro;
                             // before that they wait in foundMacros.
                             if (mainMacro.getType() == 2 ||
                                 mainMacro.getType() == 3)
                                 mainMacro.addMacro(newMacro);
                             else
                                 foundMacros.add(newMacro);
                        }                        
                        else
                        if ((contextString.toLowerCase().startsWith(IN_OPERATOR.toLowerCase()) && contextString.substring(2).trim().startsWith("(")) || 
                            contextString.toLowerCase().startsWith(NE_OPERATOR.toLowerCase()) || 
                            contextString.toLowerCase().startsWith(GE_OPERATOR.toLowerCase()) || 
                            contextString.toLowerCase().startsWith(LE_OPERATOR.toLowerCase()))
                        {
                             // Two-character operators are tested before single characters, so
                             // "<>" and "<=" are not read as "<" and "=>" not as "="; all four
                             // texts this branch accepts are exactly two characters long.
                             String foundOperator = contextString.substring(0,2);
                             if (foundOperator == null || foundOperator.trim().length() == 0)
                             {
                                 throw new ContextParserException(Messages.getString("ContextExtractor_MSG_OPERATOR_MISSING"));
                             }
                             contextString = contextString.substring(foundOperator.length());
                             newMacro.setMacroName(operatorMap.get(foundOperator.toUpperCase()));
                             // find the first occurance of AND or OR after the parameter
                             int endOfParm = (BLANK + contextString.toUpperCase()).indexOf(BLANK + AND_OPERATOR.toUpperCase());
                             if (endOfParm == -1)
                                 endOfParm = (BLANK + contextString.toUpperCase()).indexOf(BLANK + OR_OPERATOR.toUpperCase());
                             if (endOfParm == -1)
                                 endOfParm = contextString.length();
                             // The parameter is stored untrimmed, blanks and any quotes included.
                             newMacro.setParameter(contextString.substring(0,endOfParm));
                             contextString = contextString.substring(endOfParm);
                             if (mainMacro.getType() == 2 ||
                                 mainMacro.getType() == 3)
                                 mainMacro.addMacro(newMacro);
                             else
                                 foundMacros.add(newMacro);
                        }
                        // the operator must be just one character long at this point...
                        else if (contextString.toLowerCase().startsWith(EQ_OPERATOR.toLowerCase()) || 
                            (contextString.toLowerCase().startsWith(LT_OPERATOR.toLowerCase()) && 
                             !contextString.substring(1,2).equalsIgnoreCase(GT_OPERATOR) && 
                             !contextString.substring(1,2).equalsIgnoreCase(EQ_OPERATOR)) ||
                             (contextString.toLowerCase().startsWith(GT_OPERATOR.toLowerCase()) && 
                             (!contextString.substring(1,2).equalsIgnoreCase(EQ_OPERATOR))))
                        {
                             // This branch rules out "<>", "<=" and ">=" by looking at the second
                             // character; when "<" or ">" is the last character of the text,
                             // substring(1,2) throws and the general-exception message results.
                             String foundOperator = contextString.substring(0,1);
                             if (foundOperator == null || foundOperator.trim().length() == 0)
                             {
                                 throw new ContextParserException(Messages.getString("ContextExtractor_MSG_OPERATOR_MISSING"));
                             }
                             contextString = contextString.substring(foundOperator.length());
                             newMacro.setMacroName(operatorMap.get(foundOperator.toUpperCase()));
                             // find the first occurance of AND or OR after the parameter
                             int endOfParm = (BLANK + contextString.toUpperCase()).indexOf(BLANK + AND_OPERATOR.toUpperCase());
                             if (endOfParm == -1)
                                 endOfParm = (BLANK + contextString.toUpperCase()).indexOf(BLANK + OR_OPERATOR.toUpperCase());
                             if (endOfParm == -1)
                                 endOfParm = contextString.length();
                             newMacro.setParameter(contextString.substring(0,endOfParm));
                             contextString = contextString.substring(endOfParm);
                             if (mainMacro.getType() == 2 ||
                                 mainMacro.getType() == 3)
                                 mainMacro.addMacro(newMacro);
                             else
                                 foundMacros.add(newMacro);
                        }
                        // check for longer operators
                        else if (contextString.toLowerCase().startsWith(NOT_IN_OPERATOR.toLowerCase()))
                        {
                             // "NOT IN" is six characters with one blank, and it must be written
                             // with exactly that blank to match; unlike IN, no "(" is required
                             // after it.
                             String foundOperator = contextString.substring(0,NOT_IN_OPERATOR.length());
                             if (foundOperator == null || foundOperator.trim().length() == 0)
                             {
                                 throw new ContextParserException(Messages.getString("ContextExtractor_MSG_OPERATOR_MISSING"));
                             }
                             contextString = contextString.substring(foundOperator.length());
                             newMacro.setMacroName(operatorMap.get(foundOperator.toUpperCase()));
                             // find the first occurance of AND or OR after the parameter
                             int endOfParm = (BLANK + contextString.toUpperCase()).indexOf(BLANK + AND_OPERATOR.toUpperCase());
                             if (endOfParm == -1)
                                 endOfParm = (BLANK + contextString.toUpperCase()).indexOf(BLANK + OR_OPERATOR.toUpperCase());
                             if (endOfParm == -1)
                                 endOfParm = contextString.length();
                             newMacro.setParameter(contextString.substring(0,endOfParm));
                             contextString = contextString.substring(endOfParm);
                             if (mainMacro.getType() == 2 ||
                                 mainMacro.getType() == 3)
                                 mainMacro.addMacro(newMacro);
                             else
                                 foundMacros.add(newMacro);
                        }
                        else
                        {    // unrecognized operator
                             // Any other text after a context reference ends here with that text
                             // in the message, including empty text, as for "$Context{a}" alone.
                             throw new ContextParserException(Messages.formatString("ContextExtractor_MSG_UNEXPECTED_OPERATOR",
                                                                   new Object[]{contextString}));
                        }
                    }
                    else // no right brace found
                        throw new ContextParserException(Messages.getString("ContextExtractor_MSG_RIGHTBRACE_MISSING"));
                }
                else // macro not found
                if (macroFound) // macro was found already 
                    throw new ContextParserException(Messages.formatString("ContextExtractor_MSG_UNEXPECTED_SUBSTRING",
                                                                   new Object[]{contextString}));
                else  // macro not found and no other text
                {
                    // Text that is neither an operator nor a reference, met before any reference,
                    // ends the loop and leaves the rest unread.
                    break;
                }
            }
    
            // A single macro without AND/OR operators is returned by itself.
            if (foundMacros.size() == 1)
            {
                // A single leaf read with no AND or OR is returned on its own, with type 1.
                mainMacro = (ContextMacro)foundMacros.get(0);
            }
        
            // mainMacro's type changes only through an AND, an OR or the single-leaf swap; if it
            // still reads 0, null is returned, as for an empty string or text such as "foo".
            if (mainMacro.getType() != 0)
                result = mainMacro;

            return result;
        }
        catch (ContextParserException excp)
        {
            // Passed through unchanged, as in parseNEW.
            throw excp;
        }
        catch (Exception excp)
        {
            // Other failures, such as a null argument, become the general-exception message
            // carrying the original message text.
            throw new ContextParserException(Messages.formatString("ContextExtractor_MSG_GENERAL_EXCEPTION",
                                           new Object[]{excp.getMessage()}));
        }        
    }
}
