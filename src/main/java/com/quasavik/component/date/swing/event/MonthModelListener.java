/*
 * Three callbacks for changes to a month model's month, month names and 'today' date.
 */
package com.quasavik.component.date.swing.event;

import java.util.EventListener;

public interface MonthModelListener extends EventListener
{
	public void monthChanged( MonthModelEvent e );

	public void monthNamesChanged( MonthModelEvent e );

	public void todayChanged( MonthModelEvent e );
}
