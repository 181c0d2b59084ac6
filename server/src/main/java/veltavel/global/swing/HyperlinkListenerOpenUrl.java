/*
 * Opens a clicked link of an HTML text in the system browser.
 */
package veltavel.global.swing;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import veltavel.global.util.FileTools;

public class HyperlinkListenerOpenUrl implements HyperlinkListener {
	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			FileTools.openUrl(e.getURL() != null ? e.getURL().toString() : e.getDescription());
		}
	}
}
