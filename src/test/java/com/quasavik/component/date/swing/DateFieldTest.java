/*
 * Drives a JDateField through its first child, a text field, both with robot key presses and with
 * direct calls on the event dispatch thread. The first test checks which "date" property events
 * typing fires and what text the field shows afterwards. The second test checks that font,
 * colours, enabled state and tool tip set on the field are found on the text field, both before
 * and after updateUI.
 */
package com.quasavik.component.date.swing;

import static com.quasavik.component.date.swing.SwingTests.date;
import static com.quasavik.component.date.swing.SwingTests.onEdt;
import static com.quasavik.component.date.swing.SwingTests.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.Font;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.Test;

public class DateFieldTest {
	private JDateField field;

	/**
	 * The tests treat the field's child 0 as its text field and read or write all text there.
	 */
	private JTextField text() {
		return (JTextField) field.getComponent(0);
	}

	/**
	 * The text is set on the event dispatch thread, but Enter goes through the robot so that it
	 * reaches whichever component has focus. waitForIdle lets the key events be handled before the
	 * caller asserts.
	 */
	private void typeAndEnter(Robot robot, String typed) throws Exception {
		onEdt(() -> text().setText(typed));
		robot.keyPress(KeyEvent.VK_ENTER);
		robot.keyRelease(KeyEvent.VK_ENTER);
		robot.waitForIdle();
	}

	@Test
	public void typedDatesBecomeTheFieldsDate() throws Exception {
		List<Object> fired = new ArrayList<>();
		// A one-element array lets the lambda store the frame that the last block disposes.
		JFrame[] frame = new JFrame[1];
		onEdt(() -> {
			field = new JDateField();
			field.setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
			field.setDate(date(2021, Calendar.MARCH, 10));
			field.addPropertyChangeListener("date", e -> fired.add(e.getNewValue()));
			frame[0] = show(field);
			assertEquals("2021-03-10", text().getText());
			// The robot's Enter presses reach the text field only if it holds focus.
			text().requestFocusInWindow();
		});
		Robot robot = new Robot();
		robot.waitForIdle();
		typeAndEnter(robot, "2021-04-01");
		typeAndEnter(robot, "2021-04-02");
		// Unparseable text is expected to fire no event and to put back the last valid date, so
		// the listener holds just two dates and the text reads "2021-04-02".
		typeAndEnter(robot, "nonsense");
		onEdt(() -> {
			assertEquals(List.of(date(2021, Calendar.APRIL, 1), date(2021, Calendar.APRIL, 2)), fired);
			assertEquals("2021-04-02", text().getText());
			// Once the pattern changes, setDate formats with it: 5 May 2021 shows as "05.05.2021".
			field.setDateFormat(new SimpleDateFormat("dd.MM.yyyy"));
			field.setDate(date(2021, Calendar.MAY, 5));
			assertEquals("05.05.2021", text().getText());
			frame[0].dispose();
		});
	}

	@Test
	public void settingsReachTheTextFieldAndSurviveUpdateUI() throws Exception {
		onEdt(() -> {
			field = new JDateField();
			assertEquals(UIManager.getFont("DateField.font"), text().getFont());
			field.setFont(new Font("Dialog", Font.BOLD, 17));
			field.setForeground(Color.RED);
			field.setBackground(Color.YELLOW);
			field.setEnabled(false);
			field.setToolTipText("tip");
			// On the second pass the same assertions run after updateUI, so each setting must
			// survive the UI being reinstalled.
			for (int i = 0; i < 2; i++) {
				assertEquals(17, text().getFont().getSize());
				assertEquals(Color.RED, text().getForeground());
				assertEquals(Color.YELLOW, text().getBackground());
				assertFalse(text().isEnabled());
				assertEquals("tip", text().getToolTipText());
				field.updateUI();
			}
		});
	}
}
