package com.quasavik.component.date.swing.plaf.basic;

import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Shows the date field's date in a formatted text field, which sets a typed date on the field on
 * Enter or when it loses the focus, and puts the date back when the text does not parse.
 */
public class DefaultDateFieldUI extends AbstractDateFieldUI {
	/**
	 * Shows a change of the field's date or format.
	 */
	private final PropertyChangeListener dateListener = e -> {
		if (e.getPropertyName().equals("date")) {
			formattedTextField().setValue(dateField.getDate());
		} else if (e.getPropertyName().equals("dateFormat")) {
			updateDateFormat();
		}
	};

	public static ComponentUI createUI(JComponent c) {
		return new DefaultDateFieldUI();
	}

	/**
	 * A layout that fills the field with the text field and accepts any constraint.
	 */
	protected LayoutManager createLayout() {
		return new GridLayout(1, 1);
	}

	protected JTextField createTextField() {
		JFormattedTextField field = new JFormattedTextField() {
			/**
			 * Enter on text that does not parse puts the date's text back.
			 */
			@Override
			protected void invalidEdit() {
				super.invalidEdit();
				setValue(getValue());
			}
		};
		field.addPropertyChangeListener("value", e -> dateField.setDate((Date) e.getNewValue()));
		return field;
	}

	@Override
	protected void installComponents() {
		super.installComponents();
		updateDateFormat();
	}

	@Override
	protected void installListeners() {
		super.installListeners();
		dateField.addPropertyChangeListener(dateListener);
	}

	@Override
	protected void uninstallListeners() {
		super.uninstallListeners();
		dateField.removePropertyChangeListener(dateListener);
	}

	private JFormattedTextField formattedTextField() {
		return (JFormattedTextField) textField;
	}

	private void updateDateFormat() {
		formattedTextField().setFormatterFactory(new DefaultFormatterFactory(
				new DateFormatter(dateField.getDateFormat())));
		formattedTextField().setValue(dateField.getDate());
	}

	protected void updateEnabled() {
		textField.setEnabled(dateField.isEnabled());
	}

	protected void updateFont() {
		textField.setFont(dateField.getFont());
	}

	protected void updateForeground() {
		textField.setForeground(dateField.getForeground());
	}

	protected void updateBackground() {
		textField.setBackground(dateField.getBackground());
	}

	protected void updateToolTipText() {
		textField.setToolTipText(dateField.getToolTipText());
	}
}
