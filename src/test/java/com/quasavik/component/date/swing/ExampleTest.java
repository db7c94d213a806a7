/*
 * Compiles example/DateComponentsExample.java with the system Java compiler into a temporary
 * directory, then runs its main through a class loader whose parent is the test's own, while
 * System.out is captured. In the visible frame titled "Date components" it sets the same date on
 * the month view, the date picker and the date field, which sit at content indices 0 to 2, and
 * then disposes the frame. It expects one printed line per component, in that order.
 */
package com.quasavik.component.date.swing;

import static com.quasavik.component.date.swing.SwingTests.date;
import static com.quasavik.component.date.swing.SwingTests.onEdt;
import static org.junit.Assert.assertEquals;

import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFrame;
import javax.tools.ToolProvider;

import org.junit.Test;

public class ExampleTest {
	@Test
	public void exampleShowsTheComponentsAndPrintsEachDateChosen() throws Exception {
		Path classes = Files.createTempDirectory("example");
		// A return of 0 means compilation succeeded. The test's class path lets the example
		// compile against these components, and the source path is relative to the working
		// directory.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(),
				"-cp", System.getProperty("java.class.path"), "example/DateComponentsExample.java"));
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Autoflush keeps every println in the buffer; the finally block restores the real stream
		// even when the run fails.
		System.setOut(new PrintStream(printed, true));
		try (URLClassLoader loader = new URLClassLoader(new URL[] { classes.toUri().toURL() },
				getClass().getClassLoader())) {
			loader.loadClass("DateComponentsExample").getMethod("main", String[].class)
					.invoke(null, (Object) new String[0]);
			onEdt(() -> {
				for (Frame frame : Frame.getFrames()) {
					if (frame.isVisible() && frame.getTitle().equals("Date components")) {
						Container content = ((JFrame) frame).getContentPane();
						Date date = date(2021, Calendar.MARCH, 10);
						((JMonthView) content.getComponent(0)).getDateSelectionModel().setSelectedDate(date);
						((JDatePicker) content.getComponent(1)).getDateSelectionModel().setSelectedDate(date);
						((JDateField) content.getComponent(2)).setDate(date);
						frame.dispose();
					}
				}
			});
		} finally {
			System.setOut(out);
		}
		// The expected lines use Date.toString of the same date, and %n is the platform line
		// separator.
		String date = date(2021, Calendar.MARCH, 10).toString();
		assertEquals(String.format("month view: %s%ndate picker: %s%ndate field: %s%n", date, date, date),
				printed.toString());
	}
}
