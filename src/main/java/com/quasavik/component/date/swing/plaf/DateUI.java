/*
 * Base UI delegate for date components; looks up a look-and-feel colour, falling back when the key
 * is unset.
 */
package com.quasavik.component.date.swing.plaf;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class DateUI extends ComponentUI {
	public static final Color getInternalColor(String key, Color defaultColor) {
		Color color = UIManager.getColor(key);
		if (color == null) {
			color = defaultColor;
		}

		return color;
	}

}
