package com.quasavik.component.util.swing;

import java.util.HashMap;
import java.util.Map;

import javax.accessibility.Accessible;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;

/**
 * A combo box whose drop-down shows a given component in place of the list, and which uses the
 * combo box UI class registered for the current look and feel, if any.
 */
public class JComboBoxExt extends JComboBox<Object> {
	/**
	 * Combo box UI classes by look and feel ID.
	 */
	private static final Map<String, Class<?>> comboBoxUIs = new HashMap<>();

	private JComponent popupComponent;

	/**
	 * Registers the combo box UI class to use under the look and feel whose ID is <code>id</code>.
	 */
	public static void addComboBoxUI(String id, Class<?> uiClass) {
		comboBoxUIs.put(id, uiClass);
	}

	/**
	 * Unregisters the combo box UI class of the look and feel whose ID is <code>id</code>.
	 */
	public static void removeComboBoxUI(String id) {
		comboBoxUIs.remove(id);
	}

	/**
	 * Sets the component that the drop-down shows.
	 */
	public void setPopupComponent(JComponent popupComponent) {
		this.popupComponent = popupComponent;
		installPopupComponent();
	}

	/**
	 * Installs the registered UI class, else the look and feel's own, and puts the popup
	 * component into its drop-down.
	 */
	@Override
	public void updateUI() {
		Class<?> uiClass = comboBoxUIs.get(UIManager.getLookAndFeel().getID());
		if (uiClass == null) {
			super.updateUI();
		} else {
			try {
				setUI((ComboBoxUI) uiClass.getMethod("createUI", JComponent.class).invoke(null, this));
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("Cannot create " + uiClass.getName(), e);
			}
		}
		installPopupComponent();
	}

	/**
	 * The drop-down of a Basic combo box UI is its accessible child 0, a popup menu.
	 */
	private void installPopupComponent() {
		Accessible popup = getUI().getAccessibleChild(this, 0);
		if (popupComponent != null && popup instanceof JPopupMenu) {
			((JPopupMenu) popup).removeAll();
			((JPopupMenu) popup).add(popupComponent);
		}
	}
}
