/*
 * Keeps the main window in the tray while it is minimised: a minimised window is hidden, and the
 * tray's "Open Servertool" restores it. Made only where the desktop has a tray; it registers
 * itself on the window.
 */
package GUI;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

public class TrayRestoreListener implements WindowStateListener {

    private final StartGUI owner;

    public TrayRestoreListener(StartGUI owner) {
        this.owner = owner;
        owner.addWindowStateListener(this);
    }

    @Override
    public void windowStateChanged(WindowEvent e) {
        if ((e.getNewState() & Frame.ICONIFIED) != 0) {
            owner.setVisible(false);
        }
    }
}
