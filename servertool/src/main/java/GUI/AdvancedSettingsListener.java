/*
 * The settings window's Advanced settings button: shows the advanced card.
 */
package GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AdvancedSettingsListener implements ActionListener {

    private final ServerSettingsGUI frame;

    public AdvancedSettingsListener(ServerSettingsGUI frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        frame.advancedSettingsButtonClicked(evt);
    }
}
