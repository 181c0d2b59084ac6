/*
 * Hands the player spinner's property changes to the settings window.
 */
package GUI;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class PlayerSpinnerListener implements PropertyChangeListener {

    private final ServerSettingsGUI frame;

    public PlayerSpinnerListener(ServerSettingsGUI frame) {
        this.frame = frame;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        frame.playerSpinnerPropertyChange(evt);
    }
}
