/*
 * The tray item "File transfers": shows the map-share info window, where the transfers are listed.
 */
package GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FileTransfersListener implements ActionListener {

    private final StartGUI owner;

    public FileTransfersListener(StartGUI owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.getLanmeTix().infoWindow.setVisible(true);
        owner.getLanmeTix().infoWindow.toFront();
    }
}
