/*
 * Skeleton UI delegate for a date picker built from an extended combo box and a month view.
 * installUI stores the picker, writes picker font and colour defaults into UIManager and applies
 * them unless the application set its own, asks subclasses for the month view, combo box and
 * layout, then calls each update hook once and registers a property listener that calls the
 * matching hook on later changes. installKeyboardActions, which installUI does not call, copies
 * the combo box key bindings and actions onto the month view. Popup visibility is delegated to the
 * combo box.
 */
package com.quasavik.component.date.swing.plaf.basic;

import com.quasavik.component.date.swing.JDatePicker;
import com.quasavik.component.date.swing.JMonthView;
import com.quasavik.component.date.swing.plaf.DateUI;
import com.quasavik.component.util.swing.JComboBoxExt;

import java.awt.Color;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;

public abstract class AbstractDatePickerUI extends DateUI {
	protected JDatePicker datePicker;

	protected JComboBoxExt comboBox;

	protected JMonthView monthView;

	private PropertyChangeListener propertyChangeListener;

	/**
	 * A property name besides plain background that makes the change handler redo the background.
	 */
	private static final String BACKGROUND_ON_EDITABLE =
		"JDatePicker.backgroundOnEditable";

	/**
	 * Alternating keys and values; the colours start from the look-and-feel combo box colours,
	 * falling back to black text on white when those keys are unset.
	 */
	protected Object[] createDefaults() {
		return new Object[] {
			"DatePicker.font", new FontUIResource("Dialog", Font.PLAIN, 12),
			"DatePicker.foreground",
				new ColorUIResource(getInternalColor("ComboBox.foreground", Color.BLACK)),
			"DatePicker.background",
				new ColorUIResource(getInternalColor("ComboBox.background", Color.WHITE))
		};
	}

	protected void initializeDefaults() {
		Object[] defaults = createDefaults();
		// Writes into the global UIManager table, so every picker installed afterwards reads the
		// same values.
		for (int i = 0; i < defaults.length; i += 2)
			UIManager.put(defaults[i], defaults[i + 1]);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.plaf.ComponentUI#installUI(javax.swing.JComponent)
	 */
	@Override
	public void installUI(JComponent c) {
		// Every later install step uses this field; anything but a JDatePicker fails here with
		// ClassCastException.
		datePicker = (JDatePicker) c;
		installDefaults();
		installComponents();
		installListeners();
	}

	protected void installDefaults() {
		initializeDefaults();

		Font font = datePicker.getFont();
		// Null or UIResource values came from a look and feel and may be replaced; a font or
		// colour the application set is kept.
		if (font == null || font instanceof UIResource) {
			datePicker.setFont(UIManager.getFont("DatePicker.font"));
		}

		Color foreground = datePicker.getForeground();
		if (foreground == null || foreground instanceof UIResource) {
			datePicker.setForeground(UIManager
					.getColor("DatePicker.foreground"));
		}

		Color background = datePicker.getBackground();
		if (background == null || background instanceof UIResource) {
			datePicker.setBackground(UIManager
					.getColor("DatePicker.background"));
		}
	}

	protected void installComponents() {
		// The month view is created before the combo box, so a createComboBox override can already
		// read monthView.
		monthView = createMonthView();
		comboBox = createComboBox();
		datePicker.setLayout(createLayout());
		// Uses the named form of add, so the layout manager receives the combo box with an empty
		// name through addLayoutComponent.
		datePicker.add("", comboBox);
		// The picker itself fills no background; only the combo box and what lies behind the
		// picker show.
		datePicker.setOpaque(false);

		// Each hook runs once here so the new children start in step with the picker's current
		// properties; afterwards the listener calls a hook only when its property changes.
		updateFont();
		updateDateSelectionModel();
		updateEnabled();
		updateLocale();
		updateEditable();
		updateDateFormat();
		updateTimeZone();
		updateISOWeekNumbers();
		updateToolTipText();
		updateBackground();
		updateForeground();
	}

	protected abstract LayoutManager createLayout();

	protected abstract JMonthView createMonthView();

	protected abstract JComboBoxExt createComboBox();

	protected abstract JButton createPopupOKButton();

	protected abstract JButton createPopupCancelButton();

	protected void installListeners() {
		propertyChangeListener = createPropertyChangeListener();
		if (propertyChangeListener != null) {
			datePicker.addPropertyChangeListener(propertyChangeListener);
		}
	}

	protected PropertyChangeListener createPropertyChangeListener() {
		return new PropertyChangeHandler();
	}

	protected void installKeyboardActions() {
		// comboBox's keys
		if (monthView.getUI() == null) {
			return;
		}
		// Each key the combo box binds while it or a child has focus is copied into the month
		// view's focused map unless the month view already binds that key, so the month view's own
		// bindings take precedence.
		InputMap im = comboBox.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke[] keys = im.allKeys();
		if (keys != null) {
			for (int i = 0; i < keys.length; i++) {
				if (monthView.getInputMap(JComponent.WHEN_FOCUSED).get(
						keys[i]) == null) {
					monthView.getInputMap(JComponent.WHEN_FOCUSED).put(keys[i],
							im.get(keys[i]));
				}
			}
		}
		// comboBox's actions
		Object[] actionKeys = comboBox.getActionMap().allKeys();
		if (actionKeys != null) {
			for (int i = 0; i < actionKeys.length; i++) {
				monthView.getActionMap().put(
						actionKeys[i],
						new MonthView2ComboWrapperAction(comboBox,
								actionKeys[i]));
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.plaf.ComponentUI#uninstallUI(javax.swing.JComponent)
	 */
	@Override
	public void uninstallUI(JComponent c) {
		// uninstallComponents comes last because it nulls datePicker, which each of the earlier
		// steps uses.
		uninstallListeners();
		uninstallDefaults();
		uninstallKeyboardActions();
		uninstallComponents();
	}

	protected void uninstallDefaults() {
		LookAndFeel.uninstallBorder(datePicker);
	}

	protected void uninstallComponents() {
		datePicker.removeAll();
		datePicker.setLayout(null);

		datePicker = null;
		comboBox = null;
		monthView = null;
	}

	protected void uninstallKeyboardActions() {
		SwingUtilities.replaceUIInputMap(datePicker, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, null);
		SwingUtilities.replaceUIActionMap(datePicker, null);
	}

	protected void uninstallListeners() {
		if (propertyChangeListener != null) {
			datePicker.removePropertyChangeListener(propertyChangeListener);
		}
	}

	public void setPopupVisible(JDatePicker c, boolean v) {
		// The picker argument is not used; this acts on the delegate's combo box and so works only
		// while installed.
		comboBox.setPopupVisible(v);
	}

	public boolean isPopupVisible(JDatePicker c) {
		return comboBox.isPopupVisible();
	}

	protected abstract void updateEnabled();

	protected abstract void updateFont();

	protected abstract void updateDateSelectionModel();

	protected abstract void updateLocale();

	protected abstract void updateEditable();

	protected abstract void updateTimeZone();

	protected abstract void updateISOWeekNumbers();

	protected abstract void updateToolTipText();

	protected abstract void updateForeground();

	protected abstract void updateBackground();

	protected abstract void updateDateFormat();

	private class PropertyChangeHandler implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent e) {
			String name = e.getPropertyName();

			// Property names not listed here are ignored; dateFormat repaints the combo box after
			// its hook, and emptySelectionText has no hook and only repaints.
			if (name.equals("font")) {
				updateFont();
			} else if (name.equals("ToolTipText")) {
				updateToolTipText();
			} else if (name.equals("background")) {
				updateBackground();
			} else if (name.equals(BACKGROUND_ON_EDITABLE)) {
				updateBackground();
			} else if (name.equals("foreground")) {
				updateForeground();
			} else if (name.equals("dateSelectionModel")) {
				updateDateSelectionModel();
			} else if (name.equals("enabled")) {
				updateEnabled();
			} else if (name.equals("locale")) {
				updateLocale();
			} else if (name.equals("editable")) {
				updateEditable();
			} else if (name.equals("dateFormat")) {
				updateDateFormat();
				comboBox.repaint();
			} else if (name.equals("timeZone")) {
				updateTimeZone();
			} else if (name.equals("isoWeekNumbers")) {
				updateISOWeekNumbers();
			} else if (name.equals("emptySelectionText")) {
				comboBox.repaint();
			}
		}
	}

	/**
	 * Registers a custom date combo box UI.
	 * 
	 * @param id
	 *            the identifier for the combo box UI class
	 * @param uiClass
	 *            the combo box UI class
	 */
	public static void registerDateComboBoxUI(String id, Class uiClass) {
		// Registration is delegated to JComboBoxExt under the given id.
		JComboBoxExt.addComboBoxUI(id, uiClass);
	}

	/**
	 * Unregisters the custom date combo box UI.
	 * 
	 * @param id
	 *            the identifier for the combo box UI class.
	 */
	public static void unregisterDateComboBoxUI(String id) {
		JComboBoxExt.removeComboBoxUI(id);
	}

	/**
	 * Placed in the month view's action map to run the combo box action of the same key, so keys
	 * copied from the combo keep working while the month view has focus; being an inner class, it
	 * reads this delegate's monthView.
	 */
	class MonthView2ComboWrapperAction extends AbstractAction {
		private JComboBox comboBox;

		private Object key;

		public MonthView2ComboWrapperAction(JComboBox comboBox, Object key) {
			this.comboBox = comboBox;
			this.key = key;
		}

		public void actionPerformed(ActionEvent e) {
			// Looked up on each call, so whatever action the combo box holds for the key at that
			// moment is the one run.
			Action comboAction = comboBox.getActionMap().get(key);
			// For hidePopup and enterPressed the month view first fires an action event with
			// escPressed or enterPressed as command, so its listeners hear of the key before the
			// combo box acts.
			if ("hidePopup".equals(key)) {
				monthView.setActionCommand("escPressed");
				monthView.fireActionEvent();
			}
			if ("enterPressed".equals(key)) {
				monthView.setActionCommand("enterPressed");
				monthView.fireActionEvent();
			}
			// The event is reissued with the combo box as source, keeping the original id and
			// command, so the combo action sees its own combo box as source.
			comboAction.actionPerformed(new ActionEvent(comboBox, e.getID(), e
					.getActionCommand()));
		}
	}
}
