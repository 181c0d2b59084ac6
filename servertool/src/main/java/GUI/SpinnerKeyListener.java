/*
 * Hands key releases in the player spinner to the settings window.
 */
package GUI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class SpinnerKeyListener extends KeyAdapter {

    private final ServerSettingsGUI frame;

    public SpinnerKeyListener(ServerSettingsGUI frame) {
        this.frame = frame;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        frame.playerSpinnerKeyReleased(evt);
    }
}
