/*
 * Stand-in for the game's player list of the server window.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;
import javax.swing.Timer;

public class jd extends JList<String> {
	public jd(final is server) {
		new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] names = server.af().eduGetPlayerAliasList();
				setListData(names[0].isEmpty() ? new String[0] : names);
			}
		}).start();
	}
}
