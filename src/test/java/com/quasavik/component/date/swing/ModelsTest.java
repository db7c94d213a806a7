/*
 * Tests DefaultWeekModel and DefaultMonthModel without any UI. It checks week numbers under US
 * rules and under ISO rules, which listener callbacks fire and in what order, and query results
 * such as isToday, trailing days, day names, the day-of-week order and the month and year derived
 * from a selected ISO week.
 */
package com.quasavik.component.date.swing;

import static com.quasavik.component.date.swing.SwingTests.date;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quasavik.component.date.swing.event.MonthModelAdapter;
import com.quasavik.component.date.swing.event.MonthModelEvent;
import com.quasavik.component.date.swing.event.WeekModelAdapter;
import com.quasavik.component.date.swing.event.WeekModelEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

public class ModelsTest {
	/**
	 * Callback names are logged in call order for comparison with an expected list.
	 */
	private final List<String> events = new ArrayList<>();

	@Test
	public void weekNumbersAreIsoOrTheLocales() {
		DefaultWeekModel model = new DefaultWeekModel();
		model.setLocale(Locale.US);
		TimeZone zone = TimeZone.getDefault();
		// US weeks start on Sunday, and week 1 holds 1 January (27 Dec to 2 Jan), so Sunday 3
		// January 2021 starts week 2.
		assertEquals(2, model.getWeekNumber(date(2021, Calendar.JANUARY, 3), zone));
		model.setISOWeekNumbers(true);
		// ISO weeks start on Monday, and week 1 holds the first Thursday (7 January), so 3 January
		// is still in week 53 of 2020 and 4 January starts week 1.
		assertEquals(53, model.getWeekNumber(date(2021, Calendar.JANUARY, 3), zone));
		assertEquals(1, model.getWeekNumber(date(2021, Calendar.JANUARY, 4), zone));
	}

	@Test
	public void monthModelTellsEachChange() {
		DefaultMonthModel model = new DefaultMonthModel();
		model.addMonthModelListener(new MonthModelAdapter() {
			public void monthChanged(MonthModelEvent e) {
				events.add("month");
			}

			public void monthNamesChanged(MonthModelEvent e) {
				events.add("names");
			}

			public void todayChanged(MonthModelEvent e) {
				events.add("today");
			}
		});
		// Each setter is expected to fire exactly one callback, in call order.
		model.setMonth(Calendar.MARCH, 2021);
		model.setLocale(Locale.GERMANY);
		model.setToday(date(2021, Calendar.MARCH, 5));
		assertEquals(List.of("month", "names", "today"), events);
		assertEquals("März", model.getMonthNames()[Calendar.MARCH]);
		assertTrue(model.isToday(date(2021, Calendar.MARCH, 5)));
		assertFalse(model.isToday(date(2021, Calendar.MARCH, 6)));
		// With March 2021 shown, 28 February is a trailing day from the month before and 1 April
		// one from the month after, while 31 March is not trailing.
		assertTrue(model.isTrailingPrevious(date(2021, Calendar.FEBRUARY, 28)));
		assertTrue(model.isTrailingNext(date(2021, Calendar.APRIL, 1)));
		assertFalse(model.isTrailingNext(date(2021, Calendar.MARCH, 31)));
	}

	@Test
	public void weekModelTellsEachAllowedChange() {
		DefaultWeekModel model = new DefaultWeekModel();
		model.addWeekModelListener(new WeekModelAdapter() {
			public void selectedWeekChanged(WeekModelEvent e) {
				events.add("week");
			}

			public void dowNamesChanged(WeekModelEvent e) {
				events.add("names");
			}

			public void dowFirstChanged(WeekModelEvent e) {
				events.add("first");
			}

			public void selectedDowChanged(WeekModelEvent e) {
				events.add("dow");
			}

			public void weekNumbersChanged(WeekModelEvent e) {
				events.add("numbers");
			}
		});
		// Week and day-of-week selection are not yet allowed, so these calls are expected to log
		// nothing and to leave the NO_SELECTED values.
		model.setSelectedWeek(10, 2021);
		model.setSelectedDow(Calendar.MONDAY, 10);
		assertEquals(WeekModel.NO_SELECTED_MONTH, model.getSelectedMonth());
		assertEquals(WeekModel.NO_SELECTED_DOW, model.getSelectedDow());
		model.setLocale(Locale.GERMANY);
		model.setDowFirst(Calendar.MONDAY);
		model.setISOWeekNumbers(true);
		model.setWeekSelectionAllowed(true);
		model.setSelectedWeek(53, 2020);
		model.setDowSelectionAllowed(true);
		model.setSelectedDow(Calendar.FRIDAY, WeekModel.NO_SELECTED_WEEK);
		// Only five callbacks are logged, so the two calls that allow selection add no entries of
		// their own.
		assertEquals(List.of("names", "first", "numbers", "week", "dow"), events);
		assertEquals("Mo.", model.getDowNames()[Calendar.MONDAY]);
		// With Monday first, the Calendar constants run from MONDAY (2) and wrap round to SUNDAY
		// (1).
		assertArrayEquals(new int[] { 2, 3, 4, 5, 6, 7, 1 }, model.getDows());
		// ISO week 53 of 2020 (28 Dec to 3 Jan) is reported as December 2020.
		assertEquals(Calendar.DECEMBER, model.getSelectedMonth());
		assertEquals(2020, model.getSelectedYear());
		assertEquals(Calendar.FRIDAY, model.getSelectedDow());
	}
}
