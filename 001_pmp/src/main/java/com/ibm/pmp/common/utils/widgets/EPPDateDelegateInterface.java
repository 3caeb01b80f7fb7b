/*
 * Declares what a date-and-time field delegate must offer: FormData placement, visibility,
 * enablement, access to its underlying Composite, and reading or writing year, month, day, hours,
 * minutes and seconds as separate ints.
 */
package com.ibm.pmp.common.utils.widgets;

import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;

public interface EPPDateDelegateInterface {

    public static final String copyright = "Licensed materials - Property of Example Corp. (C) Copyright Example Corp. All Rights Reserved."; //$NON-NLS-1$

    public abstract void setLayoutData(FormData formData);

    public abstract void setVisible(boolean b);

    public abstract Composite getDateField();

    public abstract int getYear();

    public abstract int getMonth();

    public abstract int getDay();

    public abstract int getHours();

    public abstract int getMinutes();

    public abstract int getSeconds();

    /**
     * Time and date are set by separate calls, in hours-minutes-seconds and year-month-day order.
     */
    public abstract void setTime(int hh, int mm, int sec);

    public abstract void setDate(int yyyy, int mm, int dd);

    public abstract void setEnabled(boolean b);

}
