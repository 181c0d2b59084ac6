/*
 * The settings window's Basic settings button: shows the basic card.
 */
package GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class BasicSettingsListener implements ActionListener {

    private final ServerSettingsGUI frame;

    public BasicSettingsListener(ServerSettingsGUI frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        frame.basicSettingsButtonClicked(evt);
    }
}
