/*
 * Closing the server window stops the server cleanly (the window itself does nothing on close).
 */
package veltavel.server.gui.servergui.adapters;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import veltavel.common.EduCommandEnums;

import unnamed.DedicatedServer;

public class EduServerGuiWindowAdapter extends WindowAdapter {
	private DedicatedServer dedicatedServer;

	public EduServerGuiWindowAdapter(DedicatedServer dedicatedServer) {
		this.dedicatedServer = dedicatedServer;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dedicatedServer.a(EduCommandEnums.ORIG_CMD_SERVERSTOP, dedicatedServer);
	}
}
