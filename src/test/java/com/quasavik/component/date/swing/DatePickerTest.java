/*
 * Tests JDatePicker, whose child 0 is a combo box whose drop-down holds a month view above OK and
 * Cancel buttons. A popup listener logs, in order, each show, hide and change call. The first test
 * opens the drop-down with a real mouse click, then picks days and closes it with OK, Cancel,
 * Escape and Enter in turn, checking which date is committed each time. The other tests check that
 * editing, formats, empty text, time zone, locale, week numbering and colours reach the combo box,
 * its editor and the month view and survive updateUI, and that a combo box UI registered for the
 * current look and feel is used.
 */
package com.quasavik.component.date.swing;

import static com.quasavik.component.date.swing.SwingTests.click;
import static com.quasavik.component.date.swing.SwingTests.date;
import static com.quasavik.component.date.swing.SwingTests.labels;
import static com.quasavik.component.date.swing.SwingTests.onEdt;
import static com.quasavik.component.date.swing.SwingTests.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.quasavik.component.date.swing.event.PopupEvent;
import com.quasavik.component.date.swing.event.PopupListener;
import com.quasavik.component.date.swing.plaf.basic.AbstractDatePickerUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DatePickerTest {
	/**
	 * Popup callback names are logged in call order; the first test compares the whole log at its
	 * end.
	 */
	private final List<String> events = new ArrayList<>();

	private JDatePicker picker;

	private JFrame frame;

	@Before
	public void showPicker() throws Exception {
		onEdt(() -> {
			picker = new JDatePicker();
			picker.setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
			picker.getDateSelectionModel().setSelectedDate(date(2021, Calendar.MARCH, 10));
			picker.addPopupListener(new PopupListener() {
				public void popupWillBecomeVisible(PopupEvent e) {
					events.add("show");
				}

				public void popupWillBecomeInvisible(PopupEvent e) {
					events.add("hide");
				}

				public void visibleChanged(PopupEvent e) {
					events.add("changed");
				}
			});
			frame = show(picker);
		});
	}

	@After
	public void close() throws Exception {
		onEdt(() -> frame.dispose());
	}

	@SuppressWarnings("unchecked")
	private JComboBox<Object> comboBox() {
		return (JComboBox<Object>) picker.getComponent(0);
	}

	/** The text that the combo box paints. */
	private String shown() {
		// Index -1 asks the renderer for the combo box's own display area rather than a list row.
		// The new empty JList only satisfies the list parameter, and the returned label's text is
		// what the combo box paints.
		return ((JLabel) comboBox().getRenderer().getListCellRendererComponent(new JList<>(),
				comboBox().getSelectedItem(), -1, false, false)).getText();
	}

	/** The drop-down's panel: the month view, then the OK and Cancel buttons. */
	private Container popup() {
		// Accessible child 0 of the combo box UI is its popup, and the popup's first component is
		// the panel.
		return (Container) ((Container) comboBox().getUI().getAccessibleChild(comboBox(), 0)).getComponent(0);
	}

	private JMonthView monthView() {
		return (JMonthView) popup().getComponent(0);
	}

	private void pick(String day) {
		// The first label in the month view whose text equals the day number is clicked.
		click(labels(monthView(), day).get(0));
	}

	@Test
	public void picksADateFromTheDropDown() throws Exception {
		Robot robot = new Robot();
		robot.waitForIdle();
		Point arrow = new Point();
		onEdt(() -> {
			// The arrow button is found among the combo box's children. Its screen position,
			// offset by 5 pixels, is where the robot clicks.
			for (Component c : comboBox().getComponents()) {
				if (c instanceof JButton) {
					arrow.setLocation(c.getLocationOnScreen());
				}
			}
		});
		robot.mouseMove(arrow.x + 5, arrow.y + 5);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		onEdt(() -> {
			// Opening by mouse is expected to give focus to the month view, which is where the
			// later Escape and Enter presses must go.
			assertTrue(monthView().isFocusOwner());
			pick("15");
			((JButton) ((Container) popup().getComponent(1)).getComponent(0)).doClick();
			assertFalse(picker.isPopupVisible());
			assertEquals("2021-03-15", shown());
			picker.setPopupVisible(true);
			pick("20");
			assertEquals("2021-03-20", shown());
			((JButton) ((Container) popup().getComponent(1)).getComponent(1)).doClick();
			assertEquals("2021-03-15", shown());
			picker.setPopupVisible(true);
			pick("20");
		});
		robot.waitForIdle();
		// Escape acts like Cancel, so the picked 20 is dropped again.
		robot.keyPress(KeyEvent.VK_ESCAPE);
		robot.keyRelease(KeyEvent.VK_ESCAPE);
		robot.waitForIdle();
		onEdt(() -> {
			assertFalse(picker.isPopupVisible());
			assertEquals("2021-03-15", shown());
			picker.setPopupVisible(true);
			pick("21");
		});
		robot.waitForIdle();
		// Enter acts like OK, so 21 is committed.
		robot.keyPress(KeyEvent.VK_ENTER);
		robot.keyRelease(KeyEvent.VK_ENTER);
		robot.waitForIdle();
		onEdt(() -> {
			assertFalse(picker.isPopupVisible());
			assertEquals("2021-03-21", shown());
		});
		// The drop-down is opened four times (the mouse click and three setPopupVisible calls) and
		// closed four times (OK, Cancel, Escape, Enter). Each cycle logs "show changed hide
		// changed". The extra space after the join matches the trailing space of repeat(4).
		assertEquals("show changed hide changed ".repeat(4), String.join(" ", events) + " ");
	}

	@Test
	public void settingsTakeEffectAndSurviveUpdateUI() throws Exception {
		onEdt(() -> {
			// In editable mode, text plus an action event becomes the selected date. "nonsense"
			// leaves the date unchanged and puts back "2021-04-01".
			picker.setEditable(true);
			JTextField editor = (JTextField) comboBox().getEditor().getEditorComponent();
			assertEquals("2021-03-10", editor.getText());
			editor.setText("2021-04-01");
			editor.postActionEvent();
			assertEquals(date(2021, Calendar.APRIL, 1), picker.getDateSelectionModel().getSelectedDate());
			editor.setText("nonsense");
			editor.postActionEvent();
			assertEquals("2021-04-01", editor.getText());

			// A new format rewrites the editor text at once: 1 April 2021 becomes "01.04.2021".
			picker.setDateFormat(new SimpleDateFormat("dd.MM.yyyy"));
			assertEquals("01.04.2021", editor.getText());
			picker.setEditable(false);
			assertEquals("01.04.2021", shown());
			// With no date selected, the combo box paints the empty-selection text.
			picker.getDateSelectionModel().setSelectedDate(null);
			picker.setEmptySelectionText("no date");
			assertEquals("no date", shown());

			picker.setTimeZone(TimeZone.getTimeZone("Pacific/Honolulu"));
			picker.setISOWeekNumbers(true);
			picker.setLocale(Locale.GERMANY);
			picker.setEnabled(false);
			picker.setFont(new Font("Dialog", Font.BOLD, 17));
			picker.setForeground(Color.RED);
			picker.setBackground(Color.YELLOW);
			picker.setToolTipText("tip");
			picker.setEditable(true);
			// The editor does not take the picker's background until the
			// "JDatePicker.backgroundOnEditable" client property is TRUE; after that it is
			// expected to be yellow.
			assertNotEquals(Color.YELLOW, comboBox().getEditor().getEditorComponent().getBackground());
			picker.putClientProperty("JDatePicker.backgroundOnEditable", Boolean.TRUE);
			// The second pass runs after updateUI, so every setting must survive reinstalling the
			// UI.
			for (int i = 0; i < 2; i++) {
				assertEquals("Pacific/Honolulu", monthView().getTimeZone().getID());
				assertTrue(monthView().getWeekModel().isISOWeekNumbers());
				// Locale.GERMANY reaches the month view's month names.
				assertEquals("März", monthView().getMonthModel().getMonthNames()[Calendar.MARCH]);
				assertFalse(comboBox().isEnabled());
				assertEquals(17, comboBox().getFont().getSize());
				assertEquals(Color.RED, comboBox().getForeground());
				assertEquals(Color.YELLOW, comboBox().getBackground());
				assertEquals(Color.YELLOW, comboBox().getEditor().getEditorComponent().getBackground());
				assertEquals("tip", comboBox().getToolTipText());
				assertEquals("no date", shown());
				picker.updateUI();
			}
		});
	}

	/**
	 * A UI class with a public static createUI(JComponent), which is the form Swing uses to create
	 * UI delegates.
	 */
	public static class PlainComboBoxUI extends BasicComboBoxUI {
		public static ComponentUI createUI(JComponent c) {
			return new PlainComboBoxUI();
		}
	}

	@Test
	public void usesTheRegisteredComboBoxUI() throws Exception {
		onEdt(() -> {
			String id = UIManager.getLookAndFeel().getID();
			// Registered under the current look and feel's ID, this class takes effect on the next
			// updateUI, and the drop-down must still show the month view. After it is
			// unregistered, another updateUI replaces it.
			AbstractDatePickerUI.registerDateComboBoxUI(id, PlainComboBoxUI.class);
			picker.updateUI();
			assertEquals(PlainComboBoxUI.class, comboBox().getUI().getClass());
			picker.setPopupVisible(true);
			assertTrue(monthView().isShowing());
			picker.setPopupVisible(false);
			AbstractDatePickerUI.unregisterDateComboBoxUI(id);
			picker.updateUI();
			assertNotEquals(PlainComboBoxUI.class, comboBox().getUI().getClass());
		});
	}
}
