package com.quasavik.component.date.swing;

import com.quasavik.component.date.swing.event.WeekModelEvent;
import com.quasavik.component.date.swing.event.WeekModelListener;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BiConsumer;

import javax.swing.event.EventListenerList;

/**
 * A week model in the default locale, with its first day of week, locale week numbers and no
 * selection; selecting a week or a day of week is not allowed until it is set so.
 */
public class DefaultWeekModel implements WeekModel {
	private final EventListenerList listenerList = new EventListenerList();

	private Locale locale = Locale.getDefault();

	private String[] dowNames = new DateFormatSymbols(locale).getShortWeekdays();

	private int dowFirst = Calendar.getInstance(locale).getFirstDayOfWeek();

	private boolean isoWeekNumbers;

	private boolean weekSelectionAllowed;

	private boolean dowSelectionAllowed;

	private int selectedWeek = NO_SELECTED_WEEK;

	private int selectedMonth = NO_SELECTED_MONTH;

	private int selectedYear = NO_SELECTED_YEAR;

	private int selectedDow = NO_SELECTED_DOW;

	public void addWeekModelListener(WeekModelListener l) {
		listenerList.add(WeekModelListener.class, l);
	}

	public void removeWeekModelListener(WeekModelListener l) {
		listenerList.remove(WeekModelListener.class, l);
	}

	/**
	 * Returns the short day of week names of the locale, indexed by Calendar.DAY_OF_WEEK.
	 */
	public String[] getDowNames() {
		return dowNames;
	}

	/**
	 * Takes the day of week names and the week numbering from the given locale.
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
		dowNames = new DateFormatSymbols(locale).getShortWeekdays();
		fire(WeekModelListener::dowNamesChanged);
	}

	public int getSelectedWeek() {
		return selectedWeek;
	}

	/**
	 * Selects the week, and the month of its first day, unless week selection is not allowed.
	 */
	public void setSelectedWeek(int week, int year) {
		if (!weekSelectionAllowed) {
			return;
		}
		Calendar calendar = getCalendar(TimeZone.getDefault());
		calendar.setWeekDate(year, week, calendar.getFirstDayOfWeek());
		selectedWeek = week;
		selectedYear = year;
		selectedMonth = week == NO_SELECTED_WEEK ? NO_SELECTED_MONTH : calendar.get(Calendar.MONTH);
		fire(WeekModelListener::selectedWeekChanged);
	}

	public boolean isWeekSelectionAllowed() {
		return weekSelectionAllowed;
	}

	public void setWeekSelectionAllowed(boolean allowed) {
		weekSelectionAllowed = allowed;
	}

	public int getSelectedMonth() {
		return selectedMonth;
	}

	public int getSelectedYear() {
		return selectedYear;
	}

	public int getSelectedDow() {
		return selectedDow;
	}

	/**
	 * Selects the day of week in every week, unless day of week selection is not allowed; the
	 * week is not kept.
	 */
	public void setSelectedDow(int dow, int week) {
		if (!dowSelectionAllowed) {
			return;
		}
		selectedDow = dow;
		fire(WeekModelListener::selectedDowChanged);
	}

	public boolean isDowSelectionAllowed() {
		return dowSelectionAllowed;
	}

	public void setDowSelectionAllowed(boolean allowed) {
		dowSelectionAllowed = allowed;
	}

	public int getDowFirst() {
		return dowFirst;
	}

	public void setDowFirst(int day) {
		dowFirst = day;
		fire(WeekModelListener::dowFirstChanged);
	}

	public void setISOWeekNumbers(boolean iso) {
		isoWeekNumbers = iso;
		fire(WeekModelListener::weekNumbersChanged);
	}

	public boolean isISOWeekNumbers() {
		return isoWeekNumbers;
	}

	public int getWeekNumber(Date date, TimeZone zone) {
		Calendar calendar = getCalendar(zone);
		calendar.setTime(date);
		return calendar.get(Calendar.WEEK_OF_YEAR);
	}

	/**
	 * Returns the seven days of the week, from the first day of week on.
	 */
	public int[] getDows() {
		int[] dows = new int[7];
		for (int i = 0; i < 7; i++) {
			dows[i] = (dowFirst - 1 + i) % 7 + 1;
		}
		return dows;
	}

	/**
	 * Returns a calendar that counts weeks the ISO way when ISO week numbers are on, else the
	 * locale's way.
	 */
	private Calendar getCalendar(TimeZone zone) {
		Calendar calendar = Calendar.getInstance(zone, locale);
		if (isoWeekNumbers) {
			calendar.setFirstDayOfWeek(Calendar.MONDAY);
			calendar.setMinimalDaysInFirstWeek(4);
		}
		return calendar;
	}

	private void fire(BiConsumer<WeekModelListener, WeekModelEvent> callback) {
		WeekModelEvent e = new WeekModelEvent(this);
		for (WeekModelListener l : listenerList.getListeners(WeekModelListener.class)) {
			callback.accept(l, e);
		}
	}
}
