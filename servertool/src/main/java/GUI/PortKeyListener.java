/*
 * Key filter of the port field: each key release goes to portFieldKeyReleased, which drops a
 * typed character that is not a digit.
 */
package GUI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class PortKeyListener extends KeyAdapter {

    private final ServerSettingsGUI frame;

    public PortKeyListener(ServerSettingsGUI frame) {
        this.frame = frame;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        frame.portFieldKeyReleased(evt);
    }
}
