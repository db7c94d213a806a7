/*
 * Event carrying only its source, passed to popup listener callbacks.
 */
package com.quasavik.component.date.swing.event;

import java.util.EventObject;

public class PopupEvent extends EventObject
{
	public PopupEvent( Object source )
	{
		super( source );
	}
}
