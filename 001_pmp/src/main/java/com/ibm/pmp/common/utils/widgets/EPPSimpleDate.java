package com.ibm.pmp.common.utils.widgets;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Widget for simple date entry.
 * 
 */
public class EPPSimpleDate extends Composite implements Listener
{
   private static final String copyright = "Licensed materials - Property of Examplesoft " +
         " 5655-FIN 5724-D96  (C) Copyright Examplesoft Ltd. 2005,2011 " +
         " All Rights Reserved. " +
         "US Government Users Restricted Rights - Use, duplication or disclosure " +
         "restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";
   
    private Calendar calendar;
    private Text text;
    boolean ignore;

    /**
     * Constructor
     * 
     * @param parent The parent composite.
     * @param style The widget style.
     * @param initial An initial calendar (can be null)
     */
    public EPPSimpleDate (Composite parent, int style, Calendar initial)
    {
        super (parent, style);
        if (initial != null)
            calendar = initial;
        else
            calendar = Calendar.getInstance ();

        // create layout
        GridLayout gridLayout = new GridLayout ();
        gridLayout.numColumns = 2;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 0;
        gridLayout.verticalSpacing = 0;
        super.setLayout (gridLayout);

        text = new Text (this, SWT.BORDER);
        GridData gridData = new GridData ();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.horizontalSpan = 1;
        gridData.grabExcessHorizontalSpace = true;
        gridData.verticalAlignment = GridData.CENTER;
        text.setLayoutData (gridData);

        //set initial text
        text.setText ("YYYY/MM/DD");
        text.addListener (SWT.Verify, this);
    }


    /**
     * Returns the year stored by the receiver.
     * 
     * @return an int representing the year (1..9999)
     */
    public int getYear ()
    {
        return calendar.get (Calendar.YEAR);
    }


    /**
     * Returns the month stored by the receiver.
     * 
     * @return an int representing the month (0..11)
     */
    public int getMonth ()
    {
        return calendar.get (Calendar.MONTH);
    }


    /**
     * Returns the day of month stored by the receiver.
     * 
     * @return an int representing the day of month (1..31)
     */
    public int getDay ()
    {
        return calendar.get (Calendar.DAY_OF_MONTH);
    }


    /**
     * Returns the hours stored by the receiver.
     * 
     * @return an int representing the hours (0..23)
     */
    public int getHours ()
    {
        return calendar.get (Calendar.HOUR_OF_DAY);
    }


    /**
     * Returns the minutes stored by the receiver.
     * 
     * @return an int representing the minutes (0..59)
     */
    public int getMinutes ()
    {
        return calendar.get (Calendar.MINUTE);
    }


    /**
     * Returns the seconds stored by the receiver.
     * 
     * @return an int representing the seconds (0..59)
     */
    public int getSeconds ()
    {
        return calendar.get (Calendar.SECOND);
    }


    /**
     * Sets the year, month and day stored by the receiver to
     * the ones specified.
     * 
     * @param year an int representing the year (1..9999)
     * @param month an int representing the month (0..11)
     * @param day an int representing the day of month (1..31)
     * 
     */
    public void setTimeDate (int year, int month, int day)
    {
        calendar.set (year, month, day);
        SimpleDateFormat df = new SimpleDateFormat ("yyyy/MM/dd");

        text.setSelection (0);
        text.insert (df.format (calendar.getTime ()));

        text.setSelection (0);
    }

	 /**
	  * Sets the year, month and day stored by the receiver to
	  * the ones specified.
	  * 
	  * @param year an int representing the stored year (1..9999)
	  * @param month an int representing the stored month (0..11)
	  * @param day an int representing the stored day of month (1..31)
	  * 
	  */
	 public void setDate (int year, int month, int day)
	 {
	     calendar.set (year, month, day);
	     SimpleDateFormat df = new SimpleDateFormat ("yyyy/MM/dd");

	     text.setSelection (0);
	     text.insert (df.format (calendar.getTime ()));

	     text.setSelection (0);
	 }

	 /**
	  * Sets the hours, minutes and seconds stored by the receiver to
	  * the ones specified. The text shows only the date, so it is left as it is.
	  * 
	  * @param hours an int representing the hours (0..23)
	  * @param minutes an int representing the minutes (0..59)
	  * @param seconds an int representing the seconds (0..59)
	  * 
	  */
	 public void setTime (int hours, int minutes, int seconds)
	 {
	     calendar.set (Calendar.HOUR_OF_DAY, hours);
	     calendar.set (Calendar.MINUTE, minutes);
	     calendar.set (Calendar.SECOND, seconds);
	 }

	 /**
     * Enables the receiver if the argument is true, and disables it otherwise. A disabled control is typically not selectable from the user interface and draws with an inactive or "grayed" look.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
    	text.setEnabled(enabled);
    	super.setEnabled(enabled);
    }
    
    
    /**
     * Adds the listener for the given event type to both the text field and the receiver.
     */
    @Override
    public void addListener(int eventType, Listener listener)
    {
    	text.addListener(eventType, listener);
    	super.addListener(eventType, listener);
    }


    /* (non-Javadoc)
     * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
     */
    public void handleEvent (Event event)
    {
        if (ignore)
            return;
        event.doit = false;
        StringBuffer buffer = new StringBuffer (event.text);
        char[] chars = new char[buffer.length ()];
        buffer.getChars (0, chars.length, chars, 0);

        //if backspacing
        if (event.character == '\u0008')
        {
            for (int i = event.start; i < event.end; i++)
            {
                switch (i)
                {
                    case 0 :
                    case 1 :
                    case 2 :
                    case 3 :
                        buffer.append ('Y');
                        break;
                    case 4 :
                    case 7 :
                        buffer.append ('/');
                        break;
                    case 5 :
                    case 6 :
                        buffer.append ('M');
                        break;
                    case 8 :
                    case 9 :
                        buffer.append ('D');
                        break;
                    default :
                        return;
                }
            }
            text.setSelection (event.start, event.start + buffer.length ());
            ignore = true;
            text.insert (buffer.toString ());
            ignore = false;
            text.setSelection (event.start, event.start);
            return;
        }

        //check for valid characters being added
        int start = event.start;
        if (start > 9)
            return;
        int index = 0;
        for (int i = 0; i < chars.length; i++)
        {
            if (start + index == 4 || start + index == 7)
            {
                if (chars[i] == '/')
                {
                    index++;
                    continue;
                }
                buffer.insert (index++, '/');
            }
            if ('0' > chars[i] || chars[i] > '9')
                return;
            if (start + index == 5 && '1' < chars[i])
                return;
            if (start + index == 8 && '3' < chars[i])
                return;
            index++;
        }

        //buffer now has what is being added
        String newText = buffer.toString ();
        int length = newText.length ();

        //now get text of control and validate result..
        StringBuffer date = new StringBuffer (text.getText ());
        date.replace (event.start, event.start + length, newText);

        //set calendar to a non leap year for initial day, month test.
        Calendar work = (Calendar) calendar.clone ();
        work.set (Calendar.YEAR, 1901);
        work.set (Calendar.MONTH, 0);
        work.set (Calendar.DAY_OF_MONTH, 1);

        //Verify year...
        String yyyy = date.substring (0, 4);
        if (yyyy.indexOf ('Y') == -1)
        {
            int year = Integer.parseInt (yyyy);
            work.set (Calendar.YEAR, year);
        }

        //Verify month
        String mm = date.substring (5, 7);
        if (mm.indexOf ('M') == -1)
        {
            int month = Integer.parseInt (mm) - 1;
            int maxMonth = work.getActualMaximum (Calendar.MONTH);
            if (month < 0 || month > maxMonth)
                return;
            work.set (Calendar.MONTH, month);
        }

        //verify day
        String dd = date.substring (8, 10);
        if (dd.indexOf('D') == -1)
        {
            int day = Integer.parseInt (dd);
            int maxDay = work.getActualMaximum (Calendar.DAY_OF_MONTH);
            if (1 > day || day > maxDay)
                return;
            work.set (Calendar.DAY_OF_MONTH, day);
        } else
        {
            //February: the first day digit may not exceed 2
            if (work.get (Calendar.MONTH) == 1)
            {
                char firstChar = date.charAt (8);
                if (firstChar != 'D' && firstChar > '2')
                    return;
            }
        }
        calendar.setTime (work.getTime ());
        //put in text control
        text.setSelection (event.start, event.start + length);
        ignore = true;
        text.insert (newText);
        ignore = false;

    }
}
