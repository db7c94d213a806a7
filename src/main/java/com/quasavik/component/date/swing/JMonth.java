package com.quasavik.component.date.swing;

import com.quasavik.component.date.swing.plaf.DateUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A component that shows months: it holds a month model, a week model and a date selection
 * model, and fires action events with its action command.
 */
public class JMonth extends JComponent {
	private final DefaultMonthModel monthModel = new DefaultMonthModel();

	private final DefaultWeekModel weekModel = new DefaultWeekModel();

	private DateSelectionModel dateSelectionModel = new DefaultDateSelectionModel();

	private String actionCommand;

	/**
	 * Creates the component and installs its UI.
	 */
	public JMonth() {
		updateUI();
	}

	public MonthModel getMonthModel() {
		return monthModel;
	}

	public WeekModel getWeekModel() {
		return weekModel;
	}

	public DateSelectionModel getDateSelectionModel() {
		return dateSelectionModel;
	}

	/**
	 * Sets the model of the selected date and fires "dateSelectionModel".
	 */
	public void setDateSelectionModel(DateSelectionModel model) {
		DateSelectionModel old = this.dateSelectionModel;
		this.dateSelectionModel = model;
		firePropertyChange("dateSelectionModel", old, model);
	}

	public int getMonth() {
		return monthModel.getMonth();
	}

	public int getYear() {
		return monthModel.getYear();
	}

	/**
	 * Shows the given month, as Calendar.MONTH counts it, of the given year first.
	 */
	public void setMonth(int month, int year) {
		monthModel.setMonth(month, year);
	}

	public TimeZone getTimeZone() {
		return monthModel.getTimeZone();
	}

	/**
	 * Sets the time zone of the month model and fires "timeZone".
	 */
	public void setTimeZone(TimeZone timeZone) {
		TimeZone old = getTimeZone();
		monthModel.setTimeZone(timeZone);
		firePropertyChange("timeZone", old, timeZone);
	}

	/**
	 * Returns a new calendar in the month model's time zone and this component's locale.
	 */
	public Calendar getCalendar() {
		return Calendar.getInstance(getTimeZone(), getLocale());
	}

	/**
	 * Sets the locale, and with it the models' month and day of week names.
	 */
	@Override
	public void setLocale(Locale locale) {
		monthModel.setLocale(locale);
		weekModel.setLocale(locale);
		super.setLocale(locale);
	}

	public void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	public void removeActionListener(ActionListener l) {
		listenerList.remove(ActionListener.class, l);
	}

	public void setActionCommand(String actionCommand) {
		this.actionCommand = actionCommand;
	}

	/**
	 * Tells the action listeners, with the current action command.
	 */
	public void fireActionEvent() {
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand);
		for (ActionListener l : listenerList.getListeners(ActionListener.class)) {
			l.actionPerformed(e);
		}
	}

	public DateUI getUI() {
		return (DateUI) ui;
	}

	@Override
	public void updateUI() {
		setUI(UIManager.getUI(this));
	}
}
