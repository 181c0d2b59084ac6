/*
 * The tray item "Open Servertool": shows the main window again, un-minimised and in front.
 */
package GUI;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class OpenServerToolListener implements ActionListener {

    private final StartGUI owner;

    public OpenServerToolListener(StartGUI owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.setVisible(true);
        owner.setExtendedState(Frame.NORMAL);
        owner.toFront();
    }
}
