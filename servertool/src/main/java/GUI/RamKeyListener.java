/*
 * Key filter of the RAM field: each key release goes to ramFieldKeyReleased, which drops a
 * typed character that is not a digit.
 */
package GUI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class RamKeyListener extends KeyAdapter {

    private final ServerSettingsGUI frame;

    public RamKeyListener(ServerSettingsGUI frame) {
        this.frame = frame;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        frame.ramFieldKeyReleased(evt);
    }
}
