/*
 * The tray item "Quit": leaves through exitProgram, which asks first while transfers or a task run.
 */
package GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class QuitListener implements ActionListener {

    private final StartGUI owner;

    public QuitListener(StartGUI owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.exitProgram();
    }
}
