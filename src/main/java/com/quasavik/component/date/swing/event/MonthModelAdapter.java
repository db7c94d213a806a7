/*
 * Empty implementations of every month model callback; subclasses override just the ones needed.
 */
package com.quasavik.component.date.swing.event;

public class MonthModelAdapter implements MonthModelListener {
	public void monthChanged(MonthModelEvent e) {
	}

	public void monthNamesChanged(MonthModelEvent e) {
	}

	public void todayChanged(MonthModelEvent e) {
	}
}
