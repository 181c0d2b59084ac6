/*
 * The settings window's reset button: puts the default launch-parameter template in the field.
 */
package GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ResetLaunchParamsListener implements ActionListener {

    private final ServerSettingsGUI frame;

    public ResetLaunchParamsListener(ServerSettingsGUI frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        frame.resetLaunchParameters(evt);
    }
}
