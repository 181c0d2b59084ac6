/*
 * The settings window's Save button: writes the settings through saveSettings.
 */
package GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SaveSettingsListener implements ActionListener {

    private final ServerSettingsGUI frame;

    public SaveSettingsListener(ServerSettingsGUI frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        frame.saveSettings(evt);
    }
}
