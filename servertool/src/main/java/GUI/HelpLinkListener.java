/*
 * The settings window's help link: a click opens the launch-parameter help page.
 */
package GUI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class HelpLinkListener extends MouseAdapter {

    private final ServerSettingsGUI frame;

    public HelpLinkListener(ServerSettingsGUI frame) {
        this.frame = frame;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        frame.openParametersHelp(evt);
    }
}
