/*
 * Builds a frame with a month view, a date picker and a date field, and prints each date they
 * report. The view and the picker report through a change listener on their date selection models,
 * which reads the selected date when told; the field reports through its "date" property change,
 * whose new value is the date.
 */
import com.quasavik.component.date.swing.JDateField;
import com.quasavik.component.date.swing.JDatePicker;
import com.quasavik.component.date.swing.JMonthView;

import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Opens a frame with a month view, a date picker and a date field, and prints each date chosen.
 */
public class DateComponentsExample {
	public static void main(String[] args) {
		// Swing components are built and shown on the event dispatch thread, so all of this runs
		// there later.
		SwingUtilities.invokeLater(() -> {
			JMonthView monthView = new JMonthView();
			monthView.getDateSelectionModel().addChangeListener(
					e -> System.out.println("month view: " + monthView.getDateSelectionModel().getSelectedDate()));
			JDatePicker datePicker = new JDatePicker();
			datePicker.getDateSelectionModel().addChangeListener(
					e -> System.out.println("date picker: " + datePicker.getDateSelectionModel().getSelectedDate()));
			JDateField dateField = new JDateField();
			// The date is set before the listener is added, so this first date is not printed.
			dateField.setDate(new Date());
			dateField.addPropertyChangeListener("date", e -> System.out.println("date field: " + e.getNewValue()));

			JFrame frame = new JFrame("Date components");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setLayout(new FlowLayout());
			frame.add(monthView);
			frame.add(datePicker);
			frame.add(dateField);
			frame.pack();
			frame.setVisible(true);
		});
	}
}
