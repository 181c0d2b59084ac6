/*
 * The tray item "Settings": opens the server settings window, as Settings > Server settings does.
 */
package GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TraySettingsListener implements ActionListener {

    private final StartGUI owner;

    public TraySettingsListener(StartGUI owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.showScreen(7, 0);
    }
}
