package com.quasavik.component.date.swing;

import com.quasavik.component.date.swing.plaf.basic.DefaultMonthViewUI;

import java.util.Calendar;
import java.util.Date;

import javax.swing.UIManager;

/**
 * This component allows the user to select a date from a calendar.
 */
public class JMonthView extends JMonth {
	/**
	 * UI class name.
	 */
	private static final String uiClassID = "MonthViewUI";

	/**
	 * Number of columns.
	 */
	protected int columns;

	/**
	 * Number of rows.
	 */
	protected int rows;

	/**
	 * Offset of scrolling through calendars.
	 */
	protected int scrollingDelta;

	/**
	 * Text for 'Today' button.
	 */
	protected String todayButtonText;

	/**
	 * Text for 'None' button.
	 */
	protected String noneButtonText;

	/**
	 * When <code>true</code> 'Today' button is visible.
	 */
	protected boolean todayButtonVisible;

	/**
	 * When <code>true</code> 'None' button is visible.
	 */
	protected boolean noneButtonVisible;

	/**
	 * When <code>true</code> status bar is visible.
	 */
	protected boolean statusVisible;

	/**
	 * Create an instance of <code>JMonthView</code>.
	 */
	public JMonthView() {
		// Each setter fires a property change, so listeners see the defaults arrive from the zero
		// or false field values: both buttons and the status bar shown, a one-by-one grid,
		// scrolling by one month.
		super();
		setNoneButtonVisible(true);
		setTodayButtonVisible(true);
		setStatusVisible(true);
		setRows(1);
		setColumns(1);
		setScrollingDelta(1);
	}

	/**
	 * Ensures that the given date is visible.
	 * 
	 * @param date
	 *            Date which must be visible.
	 */
	public void scrollDateToVisible(Date date) {
		if (date == null) {
			return;
		}
		// The shown range runs from the first instant of the current month to the last millisecond
		// of the last month in the grid. With March shown and 2 rows by 3 columns, six months show
		// and the range ends on 31 August at 23:59:59.999.
		Calendar calendar = getCalendar();
		// clear() zeroes every field first; set(...) below leaves milliseconds alone, so without
		// it start could fall after midnight on the first.
		calendar.clear();
		calendar.set(getYear(), getMonth(), 1, 0, 0, 0);
		Date start = calendar.getTime();
		calendar.add(Calendar.MONTH, getRows() * getColumns() - 1);
		// The month is moved before the day is set to its actual maximum, so month lengths and
		// leap years are respected.
		calendar.set(Calendar.DAY_OF_MONTH, calendar
				.getActualMaximum(Calendar.DAY_OF_MONTH));
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		Date end = calendar.getTime();
		// A date before the range becomes the first shown month. A date after it becomes the last
		// shown month. A date inside the range leaves the view as it is.
		if (date.before(start)) {
			calendar.setTime(date);
			setMonth(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
		} else if (date.after(end)) {
			calendar.setTime(date);
			// Step back by the grid size less one. With six months shown and an October date, the
			// first shown month becomes May.
			calendar.add(Calendar.MONTH, -getRows() * getColumns() + 1);
			setMonth(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
		}
	}

	/**
	 * Returns the number of columns in the month view.
	 * 
	 * @return Number of columns.
	 */
	public int getColumns() {
		return columns;
	}

	/**
	 * Sets the number of columns in the month view.
	 * If <code>columns</code> is less than 1, throws
	 * <code>IllegalArgumentException</code>.
	 * 
	 * @param columns
	 *            Number of columns.
	 * @throws IllegalArgumentException
	 *             If <code>columns</code> is less than 1.
	 */
	public void setColumns(int columns) throws IllegalArgumentException {
		// At least one column is needed, so rows times columns is at least 1 and
		// scrollDateToVisible never works with an empty grid.
		if (columns < 1) {
			throw new IllegalArgumentException("The number of columns"
					+ " must be at least 1.");
		}
		int oldValue = this.columns;
		this.columns = columns;
		firePropertyChange("columns", oldValue, this.columns);
	}

	/**
	 * Returns the number of rows in the month view.
	 * 
	 * @return Number of rows.
	 */
	public int getRows() {
		return rows;
	}

	/**
	 * Sets the number of rows in the month view.
	 * 
	 * @param rows
	 *            Number of rows.
	 * @throws IllegalArgumentException
	 *             If <code>rows</code> is less than 1.
	 */
	public void setRows(int rows) throws IllegalArgumentException {
		if (rows < 1) {
			throw new IllegalArgumentException("The number of rows"
					+ " must be at least 1.");
		}
		int oldRows = this.rows;
		this.rows = rows;
		firePropertyChange("rows", oldRows, this.rows);
	}

	/**
	 * Returns the offset in the months through which the scrolling is done.
	 * 
	 * @return The offset in the months.
	 */
	public int getScrollingDelta() {
		return scrollingDelta;
	}

	/**
	 * Sets the offset in the months through which the scrolling is done.
	 * 
	 * @param delta
	 *            The offset in the months.
	 */
	public void setScrollingDelta(int delta) {
		// Unlike rows and columns, the value is stored without a bound check.
		int old = this.scrollingDelta;
		this.scrollingDelta = delta;
		firePropertyChange("scrollingDelta", old, this.scrollingDelta);
	}

	/**
	 * Returns the text of 'Today' button.
	 * 
	 * @return Text of 'Today' button.
	 * @see #setTodayButtonText(String)
	 */
	public String getTodayButtonText() {
		return todayButtonText;
	}

	/**
	 * Sets the text of 'Today' button.
	 * 
	 * @param todayButtonText
	 *            Text of the 'Today' button.
	 * @see #getTodayButtonText()
	 */
	public void setTodayButtonText(String todayButtonText) {
		String old = this.todayButtonText;
		this.todayButtonText = todayButtonText;
		firePropertyChange("todayButtonText", old, this.todayButtonText);
	}

	/**
	 * Returns the text of 'None' button.
	 * 
	 * @return Text of 'None' button.
	 * @see #setNoneButtonText(String)
	 */
	public String getNoneButtonText() {
		return noneButtonText;
	}

	/**
	 * Sets the text of 'None' button.
	 * 
	 * @param noneButtonText
	 *            Text of the 'None' button.
	 */
	public void setNoneButtonText(String noneButtonText) {
		String old = this.noneButtonText;
		this.noneButtonText = noneButtonText;
		firePropertyChange("noneButtonText", old, this.noneButtonText);
	}

	/**
	 * Returns visibility of 'Today' button.
	 * 
	 * @return True if 'Today' button is visible.
	 */
	public boolean isTodayButtonVisible() {
		return todayButtonVisible;
	}

	/**
	 * Changes visibility of 'Today' button.
	 * 
	 * @param todayButtonVisible
	 *            True if 'Today' button will be visible.
	 */
	public void setTodayButtonVisible(boolean todayButtonVisible) {
		boolean old = this.todayButtonVisible;
		this.todayButtonVisible = todayButtonVisible;
		firePropertyChange("todayButtonVisible", old, this.todayButtonVisible);
	}

	/**
	 * Returns visibility of 'None' button.
	 * 
	 * @return True if 'None' button is visible.
	 */
	public boolean isNoneButtonVisible() {
		return noneButtonVisible;
	}

	/**
	 * Changes visibility of 'None' button.
	 * 
	 * @param noneButtonVisible
	 *            True if 'None' button will be visible.
	 */
	public void setNoneButtonVisible(boolean noneButtonVisible) {
		boolean old = this.noneButtonVisible;
		this.noneButtonVisible = noneButtonVisible;
		firePropertyChange("noneButtonVisible", old, this.noneButtonVisible);
	}

	/**
	 * Returns visibility of the bottom panel.
	 * 
	 * @return True if the bottom panel is visible.
	 */
	public boolean isStatusVisible() {
		return statusVisible;
	}

	/**
	 * Changes visibility of the bottom panel.
	 * 
	 * @param isVisible
	 *            True if the bottom panel will be visible.
	 */
	public void setStatusVisible(boolean isVisible) {
		boolean oldValue = this.statusVisible;
		this.statusVisible = isVisible;
		firePropertyChange("statusVisible", oldValue, this.statusVisible);
	}

	/**
	 * Returns the name of the L&F class that renders this component.
	 * 
	 * @return <code>uiClassID</code>.
	 * @see JComponent#getUIClassID
	 * @see UIDefaults#getUI
	 */
	@Override
	public String getUIClassID() {
		// UIManager looks up the UI delegate under this key.
		return uiClassID;
	}

	static {
		// The default delegate is registered only when no look and feel has supplied one, so an
		// entry put there earlier is kept.
		if (UIManager.get(uiClassID) == null) {
			UIManager.put(uiClassID, DefaultMonthViewUI.class.getName());
		}
	}
}
