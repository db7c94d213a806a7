package com.quasavik.component.date.swing;

import java.util.Date;

import javax.swing.event.ChangeListener;

/**
 * Model of the date selected in a date component: one date, or none.
 */
public interface DateSelectionModel {
	/**
	 * Returns the selected date, or <code>null</code> when none is selected.
	 */
	public Date getSelectedDate();

	/**
	 * Selects the given date; <code>null</code> clears the selection.
	 */
	public void setSelectedDate(Date date);

	/**
	 * Adds a listener that is told of each change of the selection.
	 */
	public void addChangeListener(ChangeListener l);

	/**
	 * Removes a listener added by {@link #addChangeListener(ChangeListener)}.
	 */
	public void removeChangeListener(ChangeListener l);
}
