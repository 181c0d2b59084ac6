/*
 * Shows the tray's Swing popup menu at the click point when the popup trigger fires on the tray
 * icon (TrayIcon itself only shows AWT menus).
 */
package GUI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

public class TrayMouseListener extends MouseAdapter {

    private final JPopupMenu popup;

    public TrayMouseListener(StartGUI owner, JPopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            // the popup has no component to hang on, so it is its own invoker, placed on the screen
            popup.setLocation(e.getX(), e.getY());
            popup.setInvoker(popup);
            popup.setVisible(true);
        }
    }
}
