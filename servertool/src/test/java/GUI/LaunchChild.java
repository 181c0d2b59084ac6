package GUI;

import static GUI.StartInstall.*;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The tool in a child JVM, for paths that end in System.exit: prints and closes (Yes where offered)
 * every dialog, then does the actions named in its arguments; exits with 3 if nothing ends it, 4
 * if the start or an action throws.
 */
public class LaunchChild {

	public static void main(String[] args) throws Exception {
		Thread closer = new Thread(() -> {
			while (true) {
				JDialog d = showing();
				if (d != null) {
					edt(() -> {
						System.out.println("DIALOG " + text(d.getContentPane()).replace('\n', ' '));
						AbstractButton yes = find(d.getContentPane(), AbstractButton.class, "Yes");
						if (yes != null) {
							yes.doClick();
						} else {
							d.dispose();
						}
					});
				}
				pause(100);
			}
		});
		closer.setDaemon(true);
		closer.start();
		try {
			run(args);
		} catch (Throwable t) {
			t.printStackTrace();
			System.exit(4);
		}
		pause(3000);
		System.exit(3);
	}

	static void run(String[] args) throws Exception {
		StartGUI gui = start();
		System.out.println("STARTED");
		AldaRenGUI wizard = gui.getAldaRen();
		for (String action : args) {
			String[] parts = action.split(":", 3);
			edt(() -> {
				if (parts[0].equals("saved")) {
					((AbstractButton) field(gui, "savedWorldButton")).doClick();
					wizard.getMapList().setSelectedValue(parts[1], false);
					wizard.playButton.doClick();
				} else if (parts[0].equals("new")) {
					((AbstractButton) field(gui, "createWorldButton")).doClick();
					wizard.spawnAnimalsBox.setSelected(false);
					((JRadioButton) field(wizard, parts[1] + "Button")).setSelected(true);
					wizard.getSeedField().setText("hello");
					((JTextField) field(wizard, "customField")).setText(parts.length > 2 ? parts[2] : "");
					wizard.playButton.doClick();
				} else if (parts[0].equals("quit")) {
					new QuitListener(gui).actionPerformed(null);
				} else {
					((AbstractButton) field(gui, parts[0])).doClick();
				}
			});
		}
	}
}
