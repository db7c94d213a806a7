package com.quasavik.component.date.swing;

import com.quasavik.component.date.swing.plaf.basic.DefaultDateFieldUI;

import java.text.DateFormat;
import java.util.Date;
import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * This component shows a date in a text field, where the user may type another.
 */
public class JDateField extends JComponent {
	/**
	 * UI class name.
	 */
	private static final String uiClassID = "DateFieldUI";

	private Date date;

	private DateFormat dateFormat = DateFormat.getDateInstance();

	/**
	 * Creates a field with no date.
	 */
	public JDateField() {
		updateUI();
	}

	public Date getDate() {
		return date;
	}

	/**
	 * Sets the date and fires "date" when it changes.
	 */
	public void setDate(Date date) {
		if (Objects.equals(this.date, date)) {
			return;
		}
		Date old = this.date;
		this.date = date;
		firePropertyChange("date", old, date);
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	/**
	 * Sets the format that shows the date and reads a typed one, and fires "dateFormat".
	 */
	public void setDateFormat(DateFormat dateFormat) {
		DateFormat old = this.dateFormat;
		this.dateFormat = dateFormat;
		firePropertyChange("dateFormat", old, dateFormat);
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
			UIManager.put(uiClassID, DefaultDateFieldUI.class.getName());
		}
	}
}
