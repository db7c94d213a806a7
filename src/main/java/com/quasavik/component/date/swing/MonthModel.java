package com.quasavik.component.date.swing;

import com.quasavik.component.date.swing.event.MonthModelListener;

import java.util.Date;
import java.util.TimeZone;

/**
 * Model of the month a month component shows, plus the date marked as 'today'. Month numbers
 * follow Calendar.MONTH, so January is 0, and years follow Calendar.YEAR. setMonth(int, int)
 * changes both values in one call. isTrailingNext and isTrailingPrevious tell the renderer which
 * days belong to the neighbouring months. The model's time zone applies when it renders or uses
 * dates. Listeners receive a change through one of three MonthModelListener callbacks: month,
 * month names, or today.
 */
public interface MonthModel
{
	/* === LISTENERS === */

	/**
	 * Adds a listener to the list that's notified each time a change to the month data occurs.
	 * 
	 * @see MonthModelListener
	 */
	public void addMonthModelListener( MonthModelListener l );

	/**
	 * Removes a listener from the list that's notified each time a change to the month data occurs.
	 * 
	 * @see MonthModelListener
	 */
	public void removeMonthModelListener( MonthModelListener l );

	/* === NAME === */

	/**
	 * Gets the array of month names modelled by this month component.
	 * 
	 * @see java.util.Calendar
	 */
	public String[] getMonthNames();

	/* === CALENDAR === */

	/**
	 * Gets the month number which is modelled by this month component.
	 * 
	 * @see java.util.Calendar#MONTH
	 */
	public int getMonth();

	/**
	 * Gets the year number which is modelled by this month component.
	 * 
	 * @see java.util.Calendar#YEAR
	 */
	public int getYear();

	/**
	 * Sets the month number which should become the highlighted month.
	 * 
	 * @param month
	 *            the month to highlight
	 * 
	 * @see java.util.Calendar#MONTH
	 */
	public void setMonth( int month );

	/**
	 * Sets the year number which should become the highlighted year.
	 * 
	 * @param year
	 *            the year to highlight
	 * 
	 * @see java.util.Calendar#YEAR
	 */
	public void setYear( int year );

	/**
	 * Sets both the month and year. This is a convenience method to set both at the same time. The
	 * month number should become the highlighted month and the year number the highlighted year.
	 * 
	 * @param month
	 *            the month to highlight
	 * @param year
	 *            the year to highlight
	 * 
	 * @see java.util.Calendar#MONTH
	 * @see java.util.Calendar#YEAR
	 */
	public void setMonth( int month, int year );

	/**
	 * Indicates if a certain date should be displayed as trailing of the next month.
	 * 
	 * @param date
	 *            the date to check
	 * @return <code>true</code> if the date should be rendered as trailing day
	 */
	public boolean isTrailingNext( Date date );

	/**
	 * Indicates if a certain date should be displayed as trailing of the previous month.
	 * 
	 * @param date
	 *            the date to check
	 * @return <code>true</code> if the date should be rendered as trailing day
	 */
	public boolean isTrailingPrevious( Date date );

	/* === TODAY === */

	/**
	 * Indicates if a certain date should be highlighted as 'today'.
	 * 
	 * @param date
	 *            the date to check
	 * @return <code>true</code> if the date should be rendered as 'today'
	 */
	public boolean isToday( Date date );

	/**
	 * Sets the date which should be highlighted as 'today'.
	 * 
	 * @param today
	 *            the date which should be highlighted as 'today'
	 */
	public void setToday( Date today );

	/**
	 * Gets the date which should be highlighted as 'today'.
	 * 
	 * @see #setToday(java.util.Date)
	 */
	public Date getToday();

	/* === TIMEZONE === */

	/**
	 * Sets the timezone to be used when rendering or using the data model.
	 * 
	 * @param timeZone
	 *            the timezone to be used when rendering or using the date model
	 */
	public void setTimeZone( TimeZone timeZone );

	/**
	 * Gets the timezone that's used when rendering or using the data model.
	 */
	public TimeZone getTimeZone();
}
