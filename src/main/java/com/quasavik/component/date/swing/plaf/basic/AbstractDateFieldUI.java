/*
 * Skeleton UI delegate for a date field that holds one text field. installUI casts the component,
 * writes the field defaults into UIManager, copies font and colours onto the field unless the
 * application set its own, builds the layout and text field, then listens for property changes.
 * Subclasses supply the layout, the text field and the update hooks, which run once at install and
 * again whenever the matching property changes. uninstallUI removes the listener, border and
 * children and drops its references, so the delegate can be installed again.
 */
package com.quasavik.component.date.swing.plaf.basic;

import com.quasavik.component.date.swing.JDateField;
import com.quasavik.component.date.swing.plaf.DateUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;

public abstract class AbstractDateFieldUI extends DateUI
{
	protected JDateField dateField;

	protected JTextField textField;

	private PropertyChangeListener propertyChangeListener;

	/**
	 * Can be overridden to add custom UIDefaults.
	 */
	protected Object[] createDefaults()
	{
		// Keys and values alternate in the array, which initializeDefaults reads in pairs; colours
		// are wrapped as UIResource so a later look-and-feel change may replace them.
		return new Object[] { "DateField.font", new FontUIResource( "Dialog", Font.PLAIN, 12 ),
				"DateField.foreground", new ColorUIResource( getInternalColor( "controlText", Color.BLACK ) ),
				"DateField.background", new ColorUIResource( getInternalColor( "window", Color.WHITE ) ) };
	}

	protected void initializeDefaults()
	{
		Object[] defaults = createDefaults();
		// Puts each key/value pair into the global UIManager defaults, so every date field sees
		// them; an odd-length array would overrun on the last key.
		for ( int i = 0; i < defaults.length; i += 2 )
		{
			UIManager.put( defaults[i], defaults[i + 1] );
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.plaf.ComponentUI#installUI(javax.swing.JComponent)
	 */
	@Override
	public void installUI( JComponent c )
	{
		// Must be set first because every install step reads it; a component that is not a
		// JDateField throws ClassCastException here.
		dateField = (JDateField)c;
		installDefaults();
		installComponents();
		installListeners();
		installKeyboardActions();
	}

	protected void installDefaults()
	{
		initializeDefaults();

		Font font = dateField.getFont();
		// Only null or UIResource values are replaced, so a font or colour the application set
		// itself survives installation.
		if ( ( font == null ) || ( font instanceof UIResource ) )
		{
			dateField.setFont( UIManager.getFont( "DateField.font" ) );
		}

		Color foreground = dateField.getForeground();
		if ( ( foreground == null ) || ( foreground instanceof UIResource ) )
		{
			dateField.setForeground( UIManager.getColor( "DateField.foreground" ) );
		}

		Color background = dateField.getBackground();
		if ( ( background == null ) || ( background instanceof UIResource ) )
		{
			dateField.setBackground( UIManager.getColor( "DateField.background" ) );
		}
	}

	protected void installComponents()
	{
		dateField.setLayout( createLayout() );

		// The text field is created and added before the update hooks run, so the hooks can reach
		// it through textField.
		textField = createTextField();
		dateField.add( textField, "" );

		updateFont();
		updateForeground();
		updateBackground();
		updateEnabled();
		updateToolTipText();
	}

	protected abstract LayoutManager createLayout();

	protected abstract JTextField createTextField();

	protected void installListeners()
	{
		propertyChangeListener = createPropertyChangeListener();
		if ( propertyChangeListener != null )
		{
			dateField.addPropertyChangeListener( propertyChangeListener );
		}
	}

	private PropertyChangeListener createPropertyChangeListener()
	{
		return new PropertyChangeHandler();
	}

	protected void installKeyboardActions()
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.plaf.ComponentUI#uninstallUI(javax.swing.JComponent)
	 */
	@Override
	public void uninstallUI( JComponent c )
	{
		// Listener removal must come before uninstallComponents, which nulls dateField that the
		// earlier steps still use.
		uninstallKeyboardActions();
		uninstallListeners();
		uninstallDefaults();
		uninstallComponents();
	}

	protected void uninstallKeyboardActions()
	{
	}

	protected void uninstallListeners()
	{
		if ( propertyChangeListener != null )
		{
			dateField.removePropertyChangeListener( propertyChangeListener );
			propertyChangeListener = null;
		}
	}

	protected void uninstallDefaults()
	{
		LookAndFeel.uninstallBorder( dateField );
	}

	protected void uninstallComponents()
	{
		dateField.removeAll();
		dateField.setLayout( null );

		// Dropping both references lets this delegate be installed on another field; until then,
		// dateField and textField are null.
		dateField = null;
		textField = null;
	}

	protected abstract void updateEnabled();

	protected abstract void updateFont();

	protected abstract void updateForeground();

	protected abstract void updateBackground();

	protected abstract void updateToolTipText();

	private class PropertyChangeHandler implements PropertyChangeListener
	{
		public void propertyChange( PropertyChangeEvent e )
		{
			String name = e.getPropertyName();

			// Names other than these five are ignored, and matching is case-sensitive, so the
			// tooltip property must be exactly "ToolTipText".
			if ( name.equals( "font" ) )
			{
				updateFont();
			}
			else if ( name.equals( "ToolTipText" ) )
			{
				updateToolTipText();
			}
			else if ( name.equals( "enabled" ) )
			{
				updateEnabled();
			}
			else if ( name.equals( "foreground" ) )
			{
				updateForeground();
			}
			else if ( name.equals( "background" ) )
			{
				updateBackground();
			}
		}
	}
}
