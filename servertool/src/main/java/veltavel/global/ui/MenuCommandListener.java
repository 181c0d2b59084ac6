/*
 * Hands a menu item's action to its TimedFrame's dispatchCommand.
 */
package veltavel.global.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class MenuCommandListener implements ActionListener {

	private TimedFrame frame;

	public MenuCommandListener(TimedFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		frame.dispatchCommand(e);
	}
}
