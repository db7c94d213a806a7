/*
 * Holds the shown month and year, the date taken as today, a time zone and the month names, and
 * tells month model listeners when the month, the names or today change. The month starts as the
 * current one in the default time zone. isTrailingNext, isTrailingPrevious and isToday read a
 * date's fields in the model's time zone and compare them with the shown month or with today.
 */
package com.quasavik.component.date.swing;

import com.quasavik.component.date.swing.event.MonthModelEvent;
import com.quasavik.component.date.swing.event.MonthModelListener;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BiConsumer;

import javax.swing.event.EventListenerList;

/**
 * A month model that starts on the current month, in the default time zone and locale.
 */
public class DefaultMonthModel implements MonthModel {
	private final EventListenerList listenerList = new EventListenerList();

	private int month;

	private int year;

	/**
	 * Set once at construction; it does not move on with the clock unless setToday is called.
	 */
	private Date today = new Date();

	private TimeZone timeZone = TimeZone.getDefault();

	private String[] monthNames;

	public DefaultMonthModel() {
		Calendar calendar = Calendar.getInstance(timeZone);
		month = calendar.get(Calendar.MONTH);
		year = calendar.get(Calendar.YEAR);
		monthNames = new DateFormatSymbols().getMonths();
	}

	public void addMonthModelListener(MonthModelListener l) {
		listenerList.add(MonthModelListener.class, l);
	}

	public void removeMonthModelListener(MonthModelListener l) {
		listenerList.remove(MonthModelListener.class, l);
	}

	/**
	 * Returns the month names of the locale, indexed by Calendar.MONTH.
	 */
	public String[] getMonthNames() {
		return monthNames;
	}

	/**
	 * Takes the month names from the given locale.
	 */
	public void setLocale(Locale locale) {
		monthNames = new DateFormatSymbols(locale).getMonths();
		fire(MonthModelListener::monthNamesChanged);
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	/**
	 * Both single-field setters go through setMonth(int, int), keeping the other field as it is.
	 */
	public void setMonth(int month) {
		setMonth(month, year);
	}

	public void setYear(int year) {
		setMonth(month, year);
	}

	/**
	 * Values are stored as given, with no range check, and monthChanged fires even when they equal
	 * the current ones.
	 */
	public void setMonth(int month, int year) {
		this.month = month;
		this.year = year;
		fire(MonthModelListener::monthChanged);
	}

	public boolean isTrailingNext(Date date) {
		return compareMonth(date) > 0;
	}

	public boolean isTrailingPrevious(Date date) {
		return compareMonth(date) < 0;
	}

	/**
	 * Compares the month of the given date, in the model's time zone, with the model's month.
	 */
	private int compareMonth(Date date) {
		Calendar calendar = Calendar.getInstance(timeZone);
		calendar.setTime(date);
		// Counting months from year zero puts both on one scale: with the model on month 11 of
		// year Y, a date in month 0 of year Y+1 gives Y*12+12 against Y*12+11, so it is later.
		return Integer.compare(calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH),
				year * 12 + month);
	}

	public boolean isToday(Date date) {
		Calendar calendar = Calendar.getInstance(timeZone);
		calendar.setTime(today);
		int todayYear = calendar.get(Calendar.YEAR);
		// YEAR and DAY_OF_YEAR together pick out one day, so a date at any hour of that day
		// matches.
		int todayDay = calendar.get(Calendar.DAY_OF_YEAR);
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR) == todayYear
				&& calendar.get(Calendar.DAY_OF_YEAR) == todayDay;
	}

	public void setToday(Date today) {
		this.today = today;
		fire(MonthModelListener::todayChanged);
	}

	public Date getToday() {
		return today;
	}

	public void setTimeZone(TimeZone timeZone) {
		// No event is fired here; the month and year stay as they were.
		this.timeZone = timeZone;
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}

	private void fire(BiConsumer<MonthModelListener, MonthModelEvent> callback) {
		// One event, with this model as its source, goes to each listener in turn.
		MonthModelEvent e = new MonthModelEvent(this);
		for (MonthModelListener l : listenerList.getListeners(MonthModelListener.class)) {
			callback.accept(l, e);
		}
	}
}
