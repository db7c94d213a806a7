/*
 * Event carrying only its source, passed to week model listeners.
 */
package com.quasavik.component.date.swing.event;

import java.util.EventObject;

public class WeekModelEvent extends EventObject
{
	public WeekModelEvent( Object source )
	{
		super( source );
	}
}
