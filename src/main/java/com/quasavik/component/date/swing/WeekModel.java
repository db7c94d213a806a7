package com.quasavik.component.date.swing;

import com.quasavik.component.date.swing.event.WeekModelListener;

import java.util.Date;
import java.util.TimeZone;

/**
 * Model of the week and day-of-week selection of a month component, with day names, first day of
 * week and week numbering.
 */
public interface WeekModel
{
	/* === CONSTANTS === */

	/**
	 * Specifies that no week number was selected.
	 */
	public static final int NO_SELECTED_WEEK = -1;

	/**
	 * Specifies that no month number was selected.
	 */
	public static final int NO_SELECTED_MONTH = -1;

	/**
	 * Specifies that no year number was selected.
	 */
	public static final int NO_SELECTED_YEAR = -1;

	/**
	 * Specifies that no day of week was selected.
	 */
	public static final int NO_SELECTED_DOW = -1;

	/* === LISTENERS === */

	/**
	 * Adds a listener to the list that's notified each time a change to the week/dow data occurs.
	 * 
	 * @see WeekModelListener
	 */
	public void addWeekModelListener( WeekModelListener l );

	/**
	 * Removes a listener from the list that's notified each time a change to the week/dow data
	 * occurs.
	 * 
	 * @see WeekModelListener
	 */
	public void removeWeekModelListener( WeekModelListener l );

	/* === DOW NAMES === */

	/**
	 * Gets the array of day of week names modelled by this week component.
	 * 
	 * @see java.util.Calendar
	 */
	public String[] getDowNames();

	/* === SELECTED WEEK AND DAY === */

	/**
	 * Gets the week of year number which is currently selected.
	 * 
	 * @return the week of year number which is currently selected
	 * @see #NO_SELECTED_WEEK
	 */
	public int getSelectedWeek();

	/**
	 * Sets the week number which should become the selected week.
	 * 
	 * @param week
	 *            the week of the year to select
	 * @param year
	 *            the year to which the week of the year belongs
	 * @see #setWeekSelectionAllowed(boolean)
	 */
	public void setSelectedWeek( int week, int year );

	/**
	 * Indicates whether selecting a week is allowed.
	 * 
	 * @return <code>true</code> if changes to the selected week are allowed, 
	 * 		otherwise <code>false</code>
	 * @see #setWeekSelectionAllowed(boolean)
	 */
	public boolean isWeekSelectionAllowed();

	/**
	 * Sets whether selecting a week is allowed.
	 * 
	 * @param allowed
	 *            <code>true</code> for allowing week selection,
	 *            <code>false</code> for not
	 * @see WeekModel#isWeekSelectionAllowed()
	 */
	public void setWeekSelectionAllowed( boolean allowed );

	/**
	 * Gets month number which corresponds with the selected week of the year number.
	 * 
	 * @return the month number which corresponds with the selected week of the year number
	 */
	public int getSelectedMonth();

	/**
	 * Gets year number which corresponds with the selected week of the year number.
	 * 
	 * @return the year number which corresponds with the selected week of the year number
	 */
	public int getSelectedYear();

	/**
	 * Gets day of week number which the user has selected.
	 * 
	 * @return the day of week number which the user has selected
	 * @see #NO_SELECTED_DOW
	 * @see #setSelectedDow(int, int)
	 */
	public int getSelectedDow();

	/**
	 * Sets the day of week number which should become the selected day of week.
	 * 
	 * @param dow
	 *            the day of week to select
	 * @param week
	 *            the week to which the day of week belongs
	 * @see #NO_SELECTED_DOW
	 * @see #getSelectedDow()
	 */
	public void setSelectedDow( int dow, int week );

	/**
	 * Indicates whether selecting a day of week is allowed.
	 * 
	 * @return <code>true</code> if changes to the selected day of week are allowed, 
	 * 		otherwise <code>false</code>
	 * @see #setDowSelectionAllowed(boolean)
	 */
	public boolean isDowSelectionAllowed();

	/**
	 * Sets whether changes to the selected day of week number are allowed.
	 * 
	 * @param allowed
	 *            <code>true</code> for allowing day of week selection,
	 *            <code>false</code> for not
	 * @see #isDowSelectionAllowed()
	 */
	public void setDowSelectionAllowed( boolean allowed );

	/**
	 * Gets the day of the week which should be displayed as first day.
	 * 
	 * @see java.util.Calendar#SUNDAY
	 * @see java.util.Calendar#MONDAY
	 * @see java.util.Calendar#TUESDAY
	 * @see java.util.Calendar#WEDNESDAY
	 * @see java.util.Calendar#THURSDAY
	 * @see java.util.Calendar#FRIDAY
	 * @see java.util.Calendar#SATURDAY
	 */
	public int getDowFirst();

	/**
	 * Sets the day of the week which should be displayed as first day.
	 * 
	 * @param day
	 *            the day which should be used as first day of week.
	 * @see java.util.Calendar#SUNDAY
	 * @see java.util.Calendar#MONDAY
	 * @see java.util.Calendar#TUESDAY
	 * @see java.util.Calendar#WEDNESDAY
	 * @see java.util.Calendar#THURSDAY
	 * @see java.util.Calendar#FRIDAY
	 * @see java.util.Calendar#SATURDAY
	 */
	public void setDowFirst( int day );

	/* === WEEK NUMBERS === */

	/**
	 * Sets whether ISO week numbers are used.
	 * 
	 * @param iso
	 *            <code>true</code> for ISO week numbers, or <code>false</code>
	 *            if not
	 */
	public void setISOWeekNumbers( boolean iso );

	/**
	 * Indicates whether ISO week numbers are used.
	 * 
	 * @return <code>true</code> if ISO week numbers are used, or <code>false</code>
	 *         if not
	 */
	public boolean isISOWeekNumbers();

	/**
	 * Returns the week number of the given date in the given time zone.
	 */
	public int getWeekNumber( Date date, TimeZone zone );

	/* === DOW NUMBERS === */

	/**
	 * Gets the days of the week.
	 * 
	 * @see java.util.Calendar#SUNDAY
	 * @see java.util.Calendar#MONDAY
	 * @see java.util.Calendar#TUESDAY
	 * @see java.util.Calendar#WEDNESDAY
	 * @see java.util.Calendar#THURSDAY
	 * @see java.util.Calendar#FRIDAY
	 * @see java.util.Calendar#SATURDAY
	 */
	public int[] getDows();
}
