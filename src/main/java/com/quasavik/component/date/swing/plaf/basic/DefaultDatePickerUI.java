package com.quasavik.component.date.swing.plaf.basic;

import com.quasavik.component.date.swing.JMonthView;
import com.quasavik.component.util.swing.JComboBoxExt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Shows the picker's selected date in a combo box whose drop-down is a month view with OK and
 * Cancel buttons. The combo box's model holds the selected date, or nothing.
 */
public class DefaultDatePickerUI extends AbstractDatePickerUI {
	private final Handler handler = new Handler();

	/**
	 * The date selected when the drop-down opened, which Cancel puts back.
	 */
	private Date popupDate;

	public static ComponentUI createUI(JComponent c) {
		return new DefaultDatePickerUI();
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		// The month view's UI is installed by now.
		installKeyboardActions();
	}

	/**
	 * A layout that fills the picker with the combo box and accepts any constraint.
	 */
	protected LayoutManager createLayout() {
		return new GridLayout(1, 1);
	}

	protected JMonthView createMonthView() {
		JMonthView view = new JMonthView();
		view.addActionListener(handler);
		view.addHierarchyListener(handler);
		return view;
	}

	protected JComboBoxExt createComboBox() {
		JComboBoxExt box = new JComboBoxExt();
		box.setRenderer(new DateRenderer());
		box.setEditor(new DateEditor());
		// Sizes the combo box for a long date in the format, whether one is selected or not.
		box.setPrototypeDisplayValue(new GregorianCalendar(2000, Calendar.SEPTEMBER, 27).getTime());
		JButton ok = createPopupOKButton();
		ok.addActionListener(e -> setPopupVisible(datePicker, false));
		JButton cancel = createPopupCancelButton();
		cancel.addActionListener(e -> cancel());
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		JPanel popup = new JPanel(new BorderLayout());
		popup.add(monthView, BorderLayout.CENTER);
		popup.add(buttons, BorderLayout.SOUTH);
		box.setPopupComponent(popup);
		box.addPopupMenuListener(handler);
		box.addActionListener(handler);
		return box;
	}

	protected JButton createPopupOKButton() {
		return createPopupButton(UIManager.getString("OptionPane.okButtonText"));
	}

	protected JButton createPopupCancelButton() {
		return createPopupButton(UIManager.getString("OptionPane.cancelButtonText"));
	}

	private JButton createPopupButton(String text) {
		JButton button = new JButton(text);
		// The month view keeps the focus, so Escape and Enter reach it.
		button.setFocusable(false);
		return button;
	}

	/**
	 * Puts back the date selected when the drop-down opened, and closes it.
	 */
	private void cancel() {
		datePicker.getDateSelectionModel().setSelectedDate(popupDate);
		setPopupVisible(datePicker, false);
	}

	@Override
	protected void uninstallListeners() {
		super.uninstallListeners();
		monthView.getDateSelectionModel().removeChangeListener(handler);
	}

	/**
	 * Shows the selected date in the combo box and its editor.
	 */
	private void updateSelection() {
		Date date = datePicker.getDateSelectionModel().getSelectedDate();
		DefaultComboBoxModel<Object> model = (DefaultComboBoxModel<Object>) comboBox.getModel();
		model.removeAllElements();
		if (date != null) {
			model.addElement(date);
		}
		comboBox.configureEditor(comboBox.getEditor(), date);
	}

	/**
	 * Returns the picker's date format, in the picker's time zone.
	 */
	private DateFormat getDateFormat() {
		DateFormat format = datePicker.getDateFormat();
		format.setTimeZone(datePicker.getTimeZone());
		return format;
	}

	protected void updateEnabled() {
		comboBox.setEnabled(datePicker.isEnabled());
	}

	protected void updateFont() {
		comboBox.setFont(datePicker.getFont());
	}

	/**
	 * The month view shares the picker's date selection model.
	 */
	protected void updateDateSelectionModel() {
		monthView.getDateSelectionModel().removeChangeListener(handler);
		monthView.setDateSelectionModel(datePicker.getDateSelectionModel());
		monthView.getDateSelectionModel().addChangeListener(handler);
		updateSelection();
	}

	protected void updateLocale() {
		monthView.setLocale(datePicker.getLocale());
	}

	protected void updateEditable() {
		comboBox.setEditable(datePicker.isEditable());
		updateBackground();
	}

	protected void updateTimeZone() {
		monthView.setTimeZone(datePicker.getTimeZone());
		updateSelection();
	}

	protected void updateISOWeekNumbers() {
		monthView.getWeekModel().setISOWeekNumbers(datePicker.isISOWeekNumbers());
	}

	protected void updateToolTipText() {
		comboBox.setToolTipText(datePicker.getToolTipText());
	}

	protected void updateForeground() {
		comboBox.setForeground(datePicker.getForeground());
	}

	/**
	 * The background goes to the combo box, and to the editor too where the client property
	 * "JDatePicker.backgroundOnEditable" is <code>Boolean.TRUE</code>.
	 */
	protected void updateBackground() {
		comboBox.setBackground(datePicker.getBackground());
		Component editor = comboBox.getEditor().getEditorComponent();
		editor.setBackground(Boolean.TRUE.equals(datePicker.getClientProperty(
				"JDatePicker.backgroundOnEditable")) ? datePicker.getBackground()
				: UIManager.getColor("TextField.background"));
	}

	protected void updateDateFormat() {
		updateSelection();
	}

	/**
	 * Shows a date in the picker's format, and no date as the empty selection text.
	 */
	private class DateRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			return super.getListCellRendererComponent(list, value instanceof Date ? getDateFormat()
					.format(value) : datePicker.getEmptySelectionText(), index, isSelected, cellHasFocus);
		}
	}

	/**
	 * Edits a date as text in the picker's format; text that does not parse is its item as it is.
	 */
	private class DateEditor extends BasicComboBoxEditor {
		@Override
		public void setItem(Object item) {
			super.setItem(item instanceof Date ? getDateFormat().format(item) : item);
		}

		@Override
		public Object getItem() {
			try {
				return getDateFormat().parse(editor.getText());
			} catch (ParseException e) {
				return editor.getText();
			}
		}
	}

	private class Handler implements ActionListener, ChangeListener, HierarchyListener,
			PopupMenuListener {
		/**
		 * Escape in the month view cancels; Enter needs nothing, as the day picked is selected
		 * and the combo box's own action closes the drop-down. A date typed in the editor is
		 * selected when it parses, and the selected date shown again when it does not.
		 */
		public void actionPerformed(ActionEvent e) {
			if ("escPressed".equals(e.getActionCommand())) {
				cancel();
			} else if ("comboBoxEdited".equals(e.getActionCommand())) {
				Object item = comboBox.getSelectedItem();
				if (item instanceof Date) {
					datePicker.getDateSelectionModel().setSelectedDate((Date) item);
				}
				updateSelection();
			}
		}

		public void stateChanged(ChangeEvent e) {
			updateSelection();
		}

		/**
		 * The month view takes the focus when the drop-down shows it. The change is temporary, as
		 * for a menu, so the combo box does not close its drop-down on losing the focus.
		 */
		public void hierarchyChanged(HierarchyEvent e) {
			if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
				if (monthView.isShowing()) {
					monthView.requestFocus(true);
				}
				datePicker.fireVisibleChanged();
			}
		}

		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			popupDate = datePicker.getDateSelectionModel().getSelectedDate();
			monthView.scrollDateToVisible(popupDate);
			datePicker.firePopupWillBecomeVisible();
		}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			datePicker.firePopupWillBecomeInvisible();
		}

		public void popupMenuCanceled(PopupMenuEvent e) {
		}
	}
}
