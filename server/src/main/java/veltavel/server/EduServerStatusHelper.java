/*
 * The status light and task text of the server window: 0 red (busy), 1 yellow (lagging), 2 green
 * (running). While manualFlag is set, a hook owns the status and updateStatus leaves it.
 */
package veltavel.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import veltavel.server.gui.servergui.EduServerGui;

import unnamed.bv;

public class EduServerStatusHelper {
	public static Icon imageRed = light(Color.RED), imageYellow = light(Color.YELLOW), imageGreen = light(new Color(0, 170, 0));
	public static boolean manualFlag = false;
	private static final String[] STATUS_KEYS = {"serverGui.statusBusy", "serverGui.statusLagging", "serverGui.statusRunning"};
	private static int status = 0;
	private static String currentTaskText = "";

	private static Icon light(Color color) {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(color);
		g.fillOval(1, 1, 13, 13);
		g.setColor(Color.DARK_GRAY);
		g.drawOval(1, 1, 13, 13);
		g.dispose();
		return new ImageIcon(image);
	}

	public static void setStatus(int newStatus) {
		status = newStatus;
		show();
	}

	public static void setCurrentTaskText(String text) {
		currentTaskText = text;
		show();
	}

	// The server runs: green unless a hook has set the status
	public static void updateStatus() {
		if (!manualFlag) {
			status = 2;
		}
		show();
	}

	private static void show() {
		final int shown = status;
		final String text = currentTaskText;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (EduServerGui.getServerGUI != null) {
					JLabel light = EduServerGui.getServerGUI.serverStatusImageLabel;
					light.setIcon(shown == 0 ? imageRed : shown == 1 ? imageYellow : imageGreen);
					light.setText(text);
					light.setToolTipText(bv.a().a(STATUS_KEYS[shown]));
				}
			}
		});
	}
}
