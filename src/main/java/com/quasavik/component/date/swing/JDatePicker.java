/*
 * Holds a date picker's state: its date selection model, whether a date may be typed, the date
 * format, the time zone, ISO week numbering and the text for no selection. Each setter reports its
 * change as a property change named after its field. Showing and hiding the drop-down is left to
 * the installed delegate, and DefaultDatePickerUI calls the public fire methods so that popup
 * listeners hear of it. The static block registers DefaultDatePickerUI for "DatePickerUI" when the
 * class loads, before any instance exists, so the constructor's updateUI finds a delegate.
 */
package com.quasavik.component.date.swing;

import com.quasavik.component.date.swing.event.PopupEvent;
import com.quasavik.component.date.swing.event.PopupListener;
import com.quasavik.component.date.swing.plaf.basic.AbstractDatePickerUI;
import com.quasavik.component.date.swing.plaf.basic.DefaultDatePickerUI;

import java.text.DateFormat;
import java.util.TimeZone;
import java.util.function.BiConsumer;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * This component shows a selected date and lets the user pick one from a drop-down month view.
 */
public class JDatePicker extends JComponent {
	/**
	 * UI class name.
	 */
	private static final String uiClassID = "DatePickerUI";

	/**
	 * DefaultDatePickerUI gives this same model to its month view, so a day picked there becomes
	 * the picker's selection.
	 */
	private DateSelectionModel dateSelectionModel = new DefaultDateSelectionModel();

	private boolean editable;

	private DateFormat dateFormat = DateFormat.getDateInstance();

	private TimeZone timeZone = TimeZone.getDefault();

	private boolean isoWeekNumbers;

	private String emptySelectionText = "";

	/**
	 * Creates a picker with no date selected.
	 */
	public JDatePicker() {
		// Installs the delegate that UIManager has for this component's UI class ID.
		updateUI();
	}

	public DateSelectionModel getDateSelectionModel() {
		return dateSelectionModel;
	}

	public void setDateSelectionModel(DateSelectionModel model) {
		DateSelectionModel old = this.dateSelectionModel;
		this.dateSelectionModel = model;
		// Listeners get both the old and the new model; no event goes out when the two are equal
		// and non-null.
		firePropertyChange("dateSelectionModel", old, model);
	}

	public boolean isEditable() {
		return editable;
	}

	/**
	 * Sets whether a date may be typed in the picker.
	 */
	public void setEditable(boolean editable) {
		boolean old = this.editable;
		this.editable = editable;
		firePropertyChange("editable", old, editable);
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	/**
	 * Sets the format that shows the selected date and reads a typed one.
	 */
	public void setDateFormat(DateFormat dateFormat) {
		DateFormat old = this.dateFormat;
		this.dateFormat = dateFormat;
		// DefaultDatePickerUI sets the picker's time zone on this same format object each time it
		// formats or parses.
		firePropertyChange("dateFormat", old, dateFormat);
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(TimeZone timeZone) {
		TimeZone old = this.timeZone;
		this.timeZone = timeZone;
		firePropertyChange("timeZone", old, timeZone);
	}

	public boolean isISOWeekNumbers() {
		return isoWeekNumbers;
	}

	public void setISOWeekNumbers(boolean iso) {
		boolean old = this.isoWeekNumbers;
		this.isoWeekNumbers = iso;
		firePropertyChange("isoWeekNumbers", old, iso);
	}

	public String getEmptySelectionText() {
		return emptySelectionText;
	}

	/**
	 * Sets the text shown when no date is selected.
	 */
	public void setEmptySelectionText(String text) {
		String old = this.emptySelectionText;
		this.emptySelectionText = text;
		// DefaultDatePickerUI's renderer shows this text for any item that is not a Date.
		firePropertyChange("emptySelectionText", old, text);
	}

	public void setPopupVisible(boolean v) {
		getUI().setPopupVisible(this, v);
	}

	public boolean isPopupVisible() {
		return getUI().isPopupVisible(this);
	}

	public void addPopupListener(PopupListener l) {
		// The listener list inherited from JComponent also holds other kinds of listener; the
		// class key keeps popup listeners apart.
		listenerList.add(PopupListener.class, l);
	}

	public void removePopupListener(PopupListener l) {
		listenerList.remove(PopupListener.class, l);
	}

	public void firePopupWillBecomeVisible() {
		firePopupEvent(PopupListener::popupWillBecomeVisible);
	}

	public void firePopupWillBecomeInvisible() {
		firePopupEvent(PopupListener::popupWillBecomeInvisible);
	}

	public void fireVisibleChanged() {
		firePopupEvent(PopupListener::visibleChanged);
	}

	private void firePopupEvent(BiConsumer<PopupListener, PopupEvent> callback) {
		PopupEvent e = new PopupEvent(this);
		for (PopupListener l : listenerList.getListeners(PopupListener.class)) {
			callback.accept(l, e);
		}
	}

	public AbstractDatePickerUI getUI() {
		// The installed delegate must be an AbstractDatePickerUI, or this cast throws
		// ClassCastException.
		return (AbstractDatePickerUI) ui;
	}

	@Override
	public void updateUI() {
		setUI(UIManager.getUI(this));
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	static {
		// As in JMonthView, a delegate that a look and feel supplies is kept.
		if (UIManager.get(uiClassID) == null) {
			UIManager.put(uiClassID, DefaultDatePickerUI.class.getName());
		}
	}
}
