/*
 * Stand-in for the game's stats panel of the server window: memory, tick time, players, MOTD.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.Timer;

public class je extends JLabel {
	public je(final is server) {
		setVerticalAlignment(TOP);
		setPreferredSize(new Dimension(256, 90));
		ActionListener update = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Runtime rt = Runtime.getRuntime();
				long used = rt.totalMemory() - rt.freeMemory();
				setText(String.format("<html>Memory use: %d mb (%d%% free)<br>Avg tick: %d ms<br>Players: %d<br>MOTD: %s</html>",
						used / 1048576, (rt.maxMemory() - used) * 100 / rt.maxMemory(), server.tickMillis, server.af().a_2.size(), server.motd));
			}
		};
		update.actionPerformed(null);
		new Timer(500, update).start();
	}
}
