/*
 * Test helpers that run code synchronously on the event dispatch thread, open a frame, build
 * calendar dates, and find labels by text and click them.
 */
package com.quasavik.component.date.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Runs test code on the event dispatch thread and finds and clicks components.
 */
final class SwingTests {
	interface Block {
		void run() throws Exception;
	}

	/**
	 * Blocks until the block has run on the event dispatch thread. Any exception from the block,
	 * checked or not, arrives here wrapped in a RuntimeException whose cause is the original;
	 * errors are rethrown unwrapped.
	 */
	static void onEdt(Block block) throws Exception {
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					block.run();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw (Exception) e.getCause();
		}
	}

	static JFrame show(Component... components) {
		JFrame frame = new JFrame();
		frame.setLayout(new FlowLayout());
		for (Component c : components) {
			frame.add(c);
		}
		frame.setBounds(20, 20, 800, 600);
		frame.setVisible(true);
		return frame;
	}

	/**
	 * The month is zero-based as in GregorianCalendar, so 0 is January; the time is midnight in
	 * the default time zone.
	 */
	static Date date(int year, int month, int day) {
		return new GregorianCalendar(year, month, day).getTime();
	}

	/**
	 * Searches depth-first in component order and does not look inside a matching label.
	 */
	static List<JLabel> labels(Container root, String text) {
		List<JLabel> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (c instanceof JLabel && text.equals(((JLabel) c).getText())) {
				found.add((JLabel) c);
			} else if (c instanceof Container) {
				found.addAll(labels((Container) c, text));
			}
		}
		return found;
	}

	static void click(Component c) {
		// Sends only a MOUSE_CLICKED event at (1, 1) with click count 1, so only mouseClicked
		// handlers react, not press or release ones.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
	}
}
