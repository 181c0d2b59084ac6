/*
 * Rebuilds the server window's current command panel every minute, so it shows settings changed
 * in game and the age of the last save.
 */
package veltavel.server.gui.servergui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class EduServerGUITimer {
	private final Timer timer;

	public EduServerGUITimer(final EduServerGui serverGui) {
		timer = new Timer(60000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				serverGui.refreshCurrentCommandsPanel();
			}
		});
	}

	public void startTimer() {
		timer.start();
	}
}
