/*
 * Shows a JMonthView of two months side by side, starting at February 2021, with US locale and
 * today fixed at 10 February, and inspects its component tree. Child 0 holds the scroll buttons,
 * child 1 the month panels and child 2 the Today and None buttons. The tests check titles, day
 * names, week numbers, the today border and the opaque selected cell. They also check that locale,
 * first day, ISO weeks, today and time zone changes show at once, and how clicks, buttons,
 * scrolling and week or day-name clicks change the selection.
 */
package com.quasavik.component.date.swing;

import static com.quasavik.component.date.swing.SwingTests.click;
import static com.quasavik.component.date.swing.SwingTests.date;
import static com.quasavik.component.date.swing.SwingTests.onEdt;
import static com.quasavik.component.date.swing.SwingTests.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MonthViewTest {
	private JMonthView view;

	private JFrame frame;

	@Before
	public void showView() throws Exception {
		onEdt(() -> {
			view = new JMonthView();
			view.setLocale(Locale.US);
			view.setColumns(2);
			view.setMonth(Calendar.FEBRUARY, 2021);
			view.getMonthModel().setToday(date(2021, Calendar.FEBRUARY, 10));
			frame = show(view);
		});
	}

	@After
	public void close() throws Exception {
		onEdt(() -> frame.dispose());
	}

	/** The title and the 8 x 7 cells of a shown month: corner, day names, then week number and days. */
	private Container month(int index) {
		// In each grid, index 0 is the corner and 1 to 7 are day names; each later row of 8 starts
		// with its week number, so the cell in row r and column c is 8 * r + c.
		return (Container) ((Container) view.getComponent(1)).getComponent(index);
	}

	private JLabel cell(int month, int index) {
		return (JLabel) ((Container) month(month).getComponent(1)).getComponent(index);
	}

	private String title(int month) {
		return ((JLabel) month(month).getComponent(0)).getText();
	}

	/**
	 * Region 0 holds previous (index 0) and next (index 1); region 2 holds Today (index 0) and
	 * None (index 1).
	 */
	private JButton button(int region, int index) {
		return (JButton) ((Container) view.getComponent(region)).getComponent(index);
	}

	@Test
	public void showsTheMonthsWithWeeksTodayAndSelection() throws Exception {
		onEdt(() -> {
			// An instant one hour after midnight on 15 February still selects that day.
			view.getDateSelectionModel().setSelectedDate(new Date(date(2021, Calendar.FEBRUARY, 15).getTime() + 3600000));
			assertEquals("February 2021", title(0));
			assertEquals("March 2021", title(1));
			assertEquals("Sun", cell(0, 1).getText());
			assertEquals("Sat", cell(0, 7).getText());
			// 31 January to 6 February, week 6 in the US
			assertEquals("6", cell(0, 8).getText());
			assertEquals("31", cell(0, 9).getText());
			// Cell 9 holds 31 January from the month before, so it is expected in a different
			// colour from 1 February at cell 10.
			assertNotEquals(cell(0, 10).getForeground(), cell(0, 9).getForeground());
			// Row 2 starts at 16; Sunday 7 February is cell 17, so Wednesday 10 February, today,
			// is cell 20 and gets a border, while 11 February does not.
			assertEquals("10", cell(0, 20).getText());
			assertNotNull(cell(0, 20).getBorder());
			assertNull(cell(0, 21).getBorder());
			// Monday 15 February is at 24 + 2 = 26, and the selected cell is opaque.
			assertEquals("15", cell(0, 26).getText());
			assertTrue(cell(0, 26).isOpaque());
		});
	}

	@Test
	public void changesShowAtOnce() throws Exception {
		onEdt(() -> {
			view.setRows(2);
			// Two rows by two columns make 4 month panels.
			assertEquals(4, ((Container) view.getComponent(1)).getComponentCount());
			view.setLocale(Locale.GERMANY);
			assertEquals("Februar 2021", title(0));
			view.getWeekModel().setDowFirst(Calendar.MONDAY);
			assertEquals("Mo.", cell(0, 1).getText());
			// With Monday first, the first day cell (9) is Monday 1 February.
			assertEquals("1", cell(0, 9).getText());
			view.getWeekModel().setISOWeekNumbers(true);
			// ISO week 5 runs from 1 to 7 February 2021.
			assertEquals("5", cell(0, 8).getText());
			view.getMonthModel().setToday(date(2021, Calendar.FEBRUARY, 1));
			assertNotNull(cell(0, 9).getBorder());
			// 1 February 05:00 UTC is still 31 January in Honolulu.
			view.setTimeZone(TimeZone.getTimeZone("UTC"));
			view.getMonthModel().setToday(new Date(date(2021, Calendar.FEBRUARY, 1).getTime()
					+ TimeZone.getDefault().getOffset(0) + 5 * 3600000));
			// In UTC the instant falls on 1 February, so cell 9 keeps the today border.
			assertNotNull(cell(0, 9).getBorder());
			view.setTimeZone(TimeZone.getTimeZone("Pacific/Honolulu"));
			assertNull(cell(0, 9).getBorder());
		});
	}

	@Test
	public void clicksAndButtonsSelect() throws Exception {
		onEdt(() -> {
			// Clicks below go through the handlers of a freshly installed UI.
			view.updateUI();
			DateSelectionModel selection = view.getDateSelectionModel();
			click(cell(0, 26));
			assertEquals(date(2021, Calendar.FEBRUARY, 15), selection.getSelectedDate());
			view.setMonth(Calendar.JUNE, 2021);
			// Today selects 10 February and scrolls from June back to February; None clears the
			// selection.
			button(2, 0).doClick();
			assertEquals(date(2021, Calendar.FEBRUARY, 10), selection.getSelectedDate());
			assertEquals(Calendar.FEBRUARY, view.getMonth());
			button(2, 1).doClick();
			assertNull(selection.getSelectedDate());
			view.setEnabled(false);
			// A disabled view is expected to ignore the click.
			click(cell(0, 26));
			assertNull(selection.getSelectedDate());

			view.setTodayButtonText("Heute");
			view.setNoneButtonVisible(false);
			assertEquals("Heute", button(2, 0).getText());
			// Hiding None leaves one button; hiding the status region leaves the view with two
			// children.
			assertEquals(1, ((Container) view.getComponent(2)).getComponentCount());
			view.setStatusVisible(false);
			assertEquals(2, view.getComponentCount());
		});
	}

	@Test
	public void scrollsThroughTheMonths() throws Exception {
		onEdt(() -> {
			view.setScrollingDelta(2);
			// A scrolling delta of 2 moves February to April, and two steps back from April reach
			// December 2020.
			button(0, 1).doClick();
			assertEquals("April 2021", title(0));
			button(0, 0).doClick();
			button(0, 0).doClick();
			assertEquals("December 2020", title(0));
			// With December and January shown, 1 June is brought into view as the second column,
			// so May is first.
			view.scrollDateToVisible(date(2021, Calendar.JUNE, 1));
			assertEquals("May 2021", title(0));
			// Selecting a date outside the view scrolls so that its month is first.
			view.getDateSelectionModel().setSelectedDate(date(2020, Calendar.MARCH, 1));
			assertEquals("March 2020", title(0));
		});
	}

	@Test
	public void weekAndDayOfWeekClicksFollowTheWeekModel() throws Exception {
		onEdt(() -> {
			WeekModel weeks = view.getWeekModel();
			// While selection is not allowed, clicks on a week number or a day name select
			// nothing.
			click(cell(0, 8));
			click(cell(0, 2));
			assertEquals(WeekModel.NO_SELECTED_WEEK, weeks.getSelectedWeek());
			assertEquals(WeekModel.NO_SELECTED_DOW, weeks.getSelectedDow());

			weeks.setWeekSelectionAllowed(true);
			weeks.setDowSelectionAllowed(true);
			// With Sunday first, cell 2 is the Monday name.
			click(cell(0, 2));
			assertEquals(Calendar.MONDAY, weeks.getSelectedDow());
			assertTrue(cell(0, 2).isOpaque());
			// 27 December 2020 to 2 January 2021 is the first week of 2021 in the US.
			view.setMonth(Calendar.JANUARY, 2021);
			click(cell(0, 8));
			assertEquals(1, weeks.getSelectedWeek());
			assertEquals(2021, weeks.getSelectedYear());
			assertTrue(cell(0, 8).isOpaque());
			// With ISO weeks, 28 December 2020 to 3 January 2021 is week 53 of 2020.
			weeks.setISOWeekNumbers(true);
			weeks.setDowFirst(Calendar.MONDAY);
			click(cell(0, 8));
			// After the switch, the first row of January is ISO week 53 of 2020.
			assertEquals(53, weeks.getSelectedWeek());
			assertEquals(2020, weeks.getSelectedYear());
		});
	}
}
