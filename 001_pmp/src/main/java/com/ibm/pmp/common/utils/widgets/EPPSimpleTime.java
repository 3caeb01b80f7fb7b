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
 * Widget for simple time entry, the time twin of EPPSimpleDate. The text shows HH:MM:SS on a
 * 24-hour clock.
 * 
 */
public class EPPSimpleTime extends Composite implements Listener
{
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
    public EPPSimpleTime (Composite parent, int style, Calendar initial)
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
        text.setText ("HH:MM:SS");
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
     * Sets the hours, minutes and seconds stored by the receiver to
     * the ones specified and shows them.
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
        SimpleDateFormat df = new SimpleDateFormat ("HH:mm:ss");

        // The verify listener takes the inserted text over the mask from the caret on.
        text.setSelection (0);
        text.insert (df.format (calendar.getTime ()));

        text.setSelection (0);
    }

    /**
     * Sets the year, month and day stored by the receiver to
     * the ones specified. The text shows only the time, so it is left as it is.
     * 
     * @param year an int representing the stored year (1..9999)
     * @param month an int representing the stored month (0..11)
     * @param day an int representing the stored day of month (1..31)
     * 
     */
    public void setDate (int year, int month, int day)
    {
        calendar.set (year, month, day);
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
                        buffer.append ('H');
                        break;
                    case 2 :
                    case 5 :
                        buffer.append (':');
                        break;
                    case 3 :
                    case 4 :
                        buffer.append ('M');
                        break;
                    case 6 :
                    case 7 :
                        buffer.append ('S');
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
        if (start > 7)
            return;
        int index = 0;
        for (int i = 0; i < chars.length; i++)
        {
            if (start + index == 2 || start + index == 5)
            {
                if (chars[i] == ':')
                {
                    index++;
                    continue;
                }
                buffer.insert (index++, ':');
            }
            if ('0' > chars[i] || chars[i] > '9')
                return;
            if (start + index == 0 && '2' < chars[i])
                return;
            if ((start + index == 3 || start + index == 6) && '5' < chars[i])
                return;
            index++;
        }

        //buffer now has what is being added
        String newText = buffer.toString ();
        int length = newText.length ();

        //now get text of control and validate result..
        StringBuffer time = new StringBuffer (text.getText ());
        time.replace (event.start, event.start + length, newText);

        //Verify hours...
        String hh = time.substring (0, 2);
        if (hh.indexOf ('H') == -1)
        {
            int hours = Integer.parseInt (hh);
            if (hours > 23)
                return;
            calendar.set (Calendar.HOUR_OF_DAY, hours);
        }

        //Verify minutes
        String mm = time.substring (3, 5);
        if (mm.indexOf ('M') == -1)
        {
            calendar.set (Calendar.MINUTE, Integer.parseInt (mm));
        }

        //verify seconds
        String ss = time.substring (6, 8);
        if (ss.indexOf ('S') == -1)
        {
            calendar.set (Calendar.SECOND, Integer.parseInt (ss));
        }
        //put in text control
        text.setSelection (event.start, event.start + length);
        ignore = true;
        text.insert (newText);
        ignore = false;

    }
}
