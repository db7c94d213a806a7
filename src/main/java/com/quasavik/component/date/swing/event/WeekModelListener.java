/*
 * Five callbacks for week model changes: selected week or day of week, day names, first day, week
 * numbers.
 */
package com.quasavik.component.date.swing.event;

import java.util.EventListener;

public interface WeekModelListener extends EventListener
{
	public void selectedWeekChanged( WeekModelEvent e );

	public void dowNamesChanged( WeekModelEvent e );

	public void dowFirstChanged( WeekModelEvent e );

	public void selectedDowChanged( WeekModelEvent e );

	public void weekNumbersChanged( WeekModelEvent e );
}
