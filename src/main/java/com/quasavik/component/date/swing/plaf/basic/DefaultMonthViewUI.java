/*
 * Draws a month view from Swing labels and buttons: a bar with previous and next buttons, a grid
 * of month panels, and an optional status bar with Today and None buttons. installUI registers one
 * handler on the view's properties and on its month, week and date selection models. Every notice
 * that can change what is shown makes update() discard all children and build them again from the
 * current state. Clicking a day, a week number or a day-of-week name writes to the selection or
 * week model, whose event in turn causes the rebuild.
 */
package com.quasavik.component.date.swing.plaf.basic;

import com.quasavik.component.date.swing.DateSelectionModel;
import com.quasavik.component.date.swing.JMonthView;
import com.quasavik.component.date.swing.MonthModel;
import com.quasavik.component.date.swing.WeekModel;
import com.quasavik.component.date.swing.event.MonthModelEvent;
import com.quasavik.component.date.swing.event.MonthModelListener;
import com.quasavik.component.date.swing.event.WeekModelEvent;
import com.quasavik.component.date.swing.event.WeekModelListener;
import com.quasavik.component.date.swing.plaf.DateUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;

/**
 * Shows a month view as panels of labels, one panel a month, rebuilt on each change of the view
 * or its models.
 */
public class DefaultMonthViewUI extends DateUI {
	/**
	 * The month view's properties that change what it shows.
	 */
	private static final List<String> SHOWN_PROPERTIES = Arrays.asList("columns", "rows",
			"todayButtonText", "noneButtonText", "todayButtonVisible", "noneButtonVisible",
			"statusVisible", "locale", "font", "enabled", "timeZone", "dateSelectionModel");

	protected JMonthView monthView;

	private Handler handler;

	public static ComponentUI createUI(JComponent c) {
		return new DefaultMonthViewUI();
	}

	@Override
	public void installUI(JComponent c) {
		monthView = (JMonthView) c;
		monthView.setLayout(new BorderLayout());
		handler = new Handler();
		monthView.addPropertyChangeListener(handler);
		monthView.getMonthModel().addMonthModelListener(handler);
		monthView.getWeekModel().addWeekModelListener(handler);
		monthView.getDateSelectionModel().addChangeListener(handler);
		update();
	}

	@Override
	public void uninstallUI(JComponent c) {
		monthView.removePropertyChangeListener(handler);
		monthView.getMonthModel().removeMonthModelListener(handler);
		monthView.getWeekModel().removeWeekModelListener(handler);
		monthView.getDateSelectionModel().removeChangeListener(handler);
		monthView.removeAll();
		monthView.setLayout(null);
		monthView = null;
	}

	/**
	 * Builds the view anew: the scrolling buttons, rows x columns months from the view's month
	 * on, and the status bar.
	 */
	protected void update() {
		// Each update replaces every child, so no cell outlives the state it was built from.
		monthView.removeAll();
		JPanel scrolling = new JPanel(new BorderLayout());
		scrolling.add(createButton("<", "previous"), BorderLayout.WEST);
		scrolling.add(createButton(">", "next"), BorderLayout.EAST);
		monthView.add(scrolling, BorderLayout.NORTH);

		// Columns is still 0 while JMonthView's constructor installs this UI.
		JPanel months = new JPanel(new GridLayout(0, Math.max(monthView.getColumns(), 1)));
		Calendar first = monthView.getCalendar();
		// Clearing drops the time of day, so every day in the grid falls at the start of its day
		// and can be compared with startOfDay.
		first.clear();
		first.set(monthView.getYear(), monthView.getMonth(), 1);
		for (int i = 0; i < monthView.getRows() * monthView.getColumns(); i++) {
			months.add(createMonth(first));
			// Adding a month rolls the year over: month 11 of a year is followed by month 0 of the
			// next.
			first.add(Calendar.MONTH, 1);
		}
		monthView.add(months, BorderLayout.CENTER);

		if (monthView.isStatusVisible()) {
			JPanel status = new JPanel();
			if (monthView.isTodayButtonVisible()) {
				String text = monthView.getTodayButtonText();
				// A null text falls back to English labels.
				status.add(createButton(text == null ? "Today" : text, "today"));
			}
			if (monthView.isNoneButtonVisible()) {
				String text = monthView.getNoneButtonText();
				status.add(createButton(text == null ? "None" : text, "none"));
			}
			monthView.add(status, BorderLayout.SOUTH);
		}
		// Children were replaced after layout, so the view must be laid out and painted again.
		monthView.revalidate();
		monthView.repaint();
	}

	/**
	 * Creates the panel of the month that starts at <code>first</code>: its name and year, the
	 * day of week names, and six weeks, each with its week number.
	 */
	private JPanel createMonth(Calendar first) {
		MonthModel monthModel = monthView.getMonthModel();
		WeekModel weekModel = monthView.getWeekModel();
		DateSelectionModel selectionModel = monthView.getDateSelectionModel();
		int month = first.get(Calendar.MONTH);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(createCell(monthModel.getMonthNames()[month] + " " + first.get(Calendar.YEAR),
				false, null), BorderLayout.NORTH);

		// Seven rows of eight cells: a header row and six weeks, each led by a column for week
		// numbers.
		JPanel days = new JPanel(new GridLayout(7, 8));
		days.setBackground(getInternalColor("window", Color.WHITE));
		days.add(createCell("", false, null));
		for (int dow : weekModel.getDows()) {
			// The names array is indexed by Calendar's day constants, which getDows returns in
			// display order from the first day of the week.
			days.add(createCell(weekModel.getDowNames()[dow], dow == weekModel.getSelectedDow(),
					() -> weekModel.setSelectedDow(dow, WeekModel.NO_SELECTED_WEEK)));
		}
		Calendar day = (Calendar) first.clone();
		// Steps back to the first day of the week on or before the 1st. With the 1st on a Thursday
		// (5) and Monday (2) as the first day, (5 - 2 + 7) % 7 = 3 days back. The +7 keeps the
		// remainder non-negative, so a 1st on a Sunday (1) goes 6 days back.
		day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) - weekModel.getDowFirst() + 7) % 7));
		// The selection may carry a time of day while grid days fall at midnight, so it is moved
		// to the start of its day before the equality test.
		Date selected = startOfDay(selectionModel.getSelectedDate());
		// Six weeks, 42 days, cover any month, since even a 31-day month that starts on the last
		// day of the week ends in the sixth row.
		for (int row = 0; row < 6; row++) {
			// A row is numbered by its middle day, which lies in the week that most of it does,
			// and the week belongs to the year that its first week or last weeks say.
			Calendar middle = (Calendar) day.clone();
			middle.add(Calendar.DATE, 3);
			int week = weekModel.getWeekNumber(middle.getTime(), monthView.getTimeZone());
			int year = middle.get(Calendar.YEAR);
			// A row numbered week 1 whose middle falls in December belongs to the next year, and a
			// row numbered above 50 whose middle falls in January belongs to the previous year, so
			// the selected week is compared with the right year.
			if (week == 1 && middle.get(Calendar.MONTH) == Calendar.DECEMBER) {
				year++;
			} else if (week > 50 && middle.get(Calendar.MONTH) == Calendar.JANUARY) {
				year--;
			}
			// The lambda needs an effectively final copy, because year may be reassigned above.
			int weekYear = year;
			days.add(createCell(String.valueOf(week),
					week == weekModel.getSelectedWeek() && year == weekModel.getSelectedYear(),
					() -> weekModel.setSelectedWeek(week, weekYear)));
			for (int i = 0; i < 7; i++) {
				// Each cell's action captures its own date, so the clicked day is the one
				// selected.
				Date date = day.getTime();
				boolean marked = date.equals(selected);
				JLabel cell = createCell(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), marked,
						() -> selectionModel.setSelectedDate(date));
				// Days of the neighbouring months are greyed unless selected, in which case the
				// highlight colours stay.
				if (!marked && day.get(Calendar.MONTH) != month) {
					cell.setForeground(getInternalColor("textInactiveText", Color.GRAY));
				}
				if (monthModel.isToday(date)) {
					cell.setBorder(BorderFactory.createLineBorder(
							getInternalColor("controlDkShadow", Color.DARK_GRAY)));
				}
				days.add(cell);
				day.add(Calendar.DATE, 1);
			}
		}
		panel.add(days, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Creates a label that runs <code>action</code>, if any, when clicked while the view is
	 * enabled, highlighted when <code>marked</code>.
	 */
	private JLabel createCell(String text, boolean marked, Runnable action) {
		JLabel cell = new JLabel(text, JLabel.CENTER);
		cell.setFont(monthView.getFont());
		cell.setEnabled(monthView.isEnabled());
		if (marked) {
			// A JLabel paints its background only when opaque.
			cell.setOpaque(true);
			cell.setBackground(getInternalColor("textHighlight", Color.BLUE));
			cell.setForeground(getInternalColor("textHighlightText", Color.WHITE));
		}
		if (action != null) {
			cell.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Enabled is checked at the click, not when the cell was built.
					if (monthView.isEnabled()) {
						action.run();
					}
				}
			});
		}
		return cell;
	}

	private JButton createButton(String text, String command) {
		JButton button = new JButton(text);
		button.setActionCommand(command);
		button.addActionListener(handler);
		button.setFont(monthView.getFont());
		button.setEnabled(monthView.isEnabled());
		// The view, not its buttons, keeps the focus, so its key bindings stay in force.
		button.setFocusable(false);
		return button;
	}

	/**
	 * Returns the first instant of the date's day in the view's time zone, or <code>null</code>.
	 */
	private Date startOfDay(Date date) {
		// With no selection, or no today, the result stays null and matches no day.
		if (date == null) {
			return null;
		}
		Calendar calendar = monthView.getCalendar();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	private class Handler implements PropertyChangeListener, ChangeListener, ActionListener,
			MonthModelListener, WeekModelListener {
		public void propertyChange(PropertyChangeEvent e) {
			// Moves this handler from the old selection model to the new one, so that only the
			// current model's changes cause a rebuild.
			if ("dateSelectionModel".equals(e.getPropertyName())) {
				((DateSelectionModel) e.getOldValue()).removeChangeListener(this);
				((DateSelectionModel) e.getNewValue()).addChangeListener(this);
			}
			if (SHOWN_PROPERTIES.contains(e.getPropertyName())) {
				update();
			}
		}

		/**
		 * A new selection is scrolled into view.
		 */
		public void stateChanged(ChangeEvent e) {
			monthView.scrollDateToVisible(monthView.getDateSelectionModel().getSelectedDate());
			update();
		}

		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();
			// Scrolls from the 1st of the shown month by the scrolling delta: month 10 with a
			// delta of 3 going forward gives month 1 of the next year.
			if (command.equals("previous") || command.equals("next")) {
				Calendar calendar = monthView.getCalendar();
				calendar.clear();
				calendar.set(monthView.getYear(), monthView.getMonth(), 1);
				calendar.add(Calendar.MONTH, command.equals("next") ? monthView.getScrollingDelta()
						: -monthView.getScrollingDelta());
				monthView.setMonth(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
			} else if (command.equals("today")) {
				Date today = startOfDay(monthView.getMonthModel().getToday());
				monthView.getDateSelectionModel().setSelectedDate(today);
				monthView.scrollDateToVisible(today);
			} else {
				monthView.getDateSelectionModel().setSelectedDate(null);
			}
		}

		/**
		 * Each month and week model event rebuilds the whole view.
		 */
		public void monthChanged(MonthModelEvent e) {
			update();
		}

		public void monthNamesChanged(MonthModelEvent e) {
			update();
		}

		public void todayChanged(MonthModelEvent e) {
			update();
		}

		public void selectedWeekChanged(WeekModelEvent e) {
			update();
		}

		public void dowNamesChanged(WeekModelEvent e) {
			update();
		}

		public void dowFirstChanged(WeekModelEvent e) {
			update();
		}

		public void selectedDowChanged(WeekModelEvent e) {
			update();
		}

		public void weekNumbersChanged(WeekModelEvent e) {
			update();
		}
	}
}
