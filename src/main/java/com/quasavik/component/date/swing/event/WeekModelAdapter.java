/*
 * Empty implementations of all five week model callbacks, so a subclass overrides only those it
 * handles.
 */
package com.quasavik.component.date.swing.event;

public class WeekModelAdapter implements WeekModelListener
{
	public void selectedWeekChanged( WeekModelEvent e )
	{
	}

	public void dowNamesChanged( WeekModelEvent e )
	{
	}

	public void dowFirstChanged( WeekModelEvent e )
	{
	}

	public void selectedDowChanged( WeekModelEvent e )
	{
	}

	public void weekNumbersChanged( WeekModelEvent e )
	{
	}
}
