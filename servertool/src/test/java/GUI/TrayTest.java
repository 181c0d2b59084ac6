/*
 * Drives the tray listeners by hand on a window from start(): minimising hides the window, the
 * Open listener restores it in normal state, the file transfers listener shows the LanmeTix info
 * window, and the tray mouse listener opens its popup only on a popup-trigger event.
 */
package GUI;

import static GUI.StartInstall.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;

/** Xvfb has no system tray, so the tray's pieces are joined here as StartGUI joins them where there is one; Quit is in LaunchTest. */
class TrayTest {

	@Test
	void theTrayPopupOpensTheWindowsAndTheMinimisedWindowWaitsInTheTray() throws Exception {
		layOut();
		StartGUI gui = start();
		// The listener is not kept; constructing it hooks it to gui, as the hidden window below
		// shows.
		new TrayRestoreListener(gui);
		edt(() -> gui.dispatchEvent(new WindowEvent(gui, WindowEvent.WINDOW_STATE_CHANGED, Frame.NORMAL, Frame.ICONIFIED)));
		assertFalse(gui.isVisible(), "minimised into the tray");
		edt(() -> new OpenServerToolListener(gui).actionPerformed(null));
		assertTrue(gui.isShowing());
		assertEquals(Frame.NORMAL, gui.getExtendedState());

		edt(() -> new FileTransfersListener(gui).actionPerformed(null));
		assertTrue(gui.getLanmeTix().infoWindow.isShowing());

		JPopupMenu popup = new JPopupMenu();
		popup.add(new JMenuItem("Quit"));
		TrayMouseListener mouse = new TrayMouseListener(gui, popup);
		// A press with popup trigger false must leave the popup closed; only the release with
		// popup trigger true opens it.
		edt(() -> mouse.mousePressed(new MouseEvent(gui, MouseEvent.MOUSE_PRESSED, 0, 0, 50, 60, 1, false)));
		assertFalse(popup.isVisible());
		edt(() -> mouse.mouseReleased(new MouseEvent(gui, MouseEvent.MOUSE_RELEASED, 0, 0, 50, 60, 1, true)));
		assertTrue(popup.isVisible());
		edt(() -> popup.setVisible(false));
	}
}
