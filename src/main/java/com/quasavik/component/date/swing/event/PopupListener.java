/*
 * Callbacks fired before the popup shows, before it hides, and when its visibility changes.
 */
package com.quasavik.component.date.swing.event;

import java.util.EventListener;

public interface PopupListener extends EventListener
{
	public void popupWillBecomeVisible( PopupEvent e );
	
	public void popupWillBecomeInvisible( PopupEvent e );
	
	public void visibleChanged( PopupEvent e );
}
