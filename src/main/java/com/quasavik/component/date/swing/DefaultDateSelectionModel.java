/*
 * Keeps one selected date, or null for none, and tells every change listener after each real
 * change, sharing one event whose source is this model.
 */
package com.quasavik.component.date.swing;

import java.util.Date;
import java.util.Objects;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Holds one selected date, or none, and tells its listeners when it changes.
 */
public class DefaultDateSelectionModel implements DateSelectionModel {
	private final EventListenerList listenerList = new EventListenerList();

	private Date selectedDate;

	public Date getSelectedDate() {
		return selectedDate;
	}

	public void setSelectedDate(Date date) {
		// Equal dates, or null twice, make no change and so no event.
		if (Objects.equals(selectedDate, date)) {
			return;
		}
		selectedDate = date;
		ChangeEvent e = new ChangeEvent(this);
		// getListeners returns an array, so a listener added or removed while listeners are told
		// does not alter this loop.
		for (ChangeListener l : listenerList.getListeners(ChangeListener.class)) {
			l.stateChanged(e);
		}
	}

	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}

	public void removeChangeListener(ChangeListener l) {
		listenerList.remove(ChangeListener.class, l);
	}
}
