/*
 * Keeps the server window from being made smaller than its controls need.
 */
package veltavel.server.gui.servergui.adapters;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

public class EduServerGuiComponentAdapter extends ComponentAdapter {
	/**
	 * The smallest frame size, in pixels, that a resize may leave.
	 */
	private static final int MIN_WIDTH = 700, MIN_HEIGHT = 420;
	private JFrame frame;

	public EduServerGuiComponentAdapter(JFrame frame) {
		this.frame = frame;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		// Only the side that is too small is raised: a 500 by 600 frame becomes 700 by 600. The
		// resize that setSize fires then passes this check, so it does not loop.
		if (frame.getWidth() < MIN_WIDTH || frame.getHeight() < MIN_HEIGHT) {
			frame.setSize(Math.max(MIN_WIDTH, frame.getWidth()), Math.max(MIN_HEIGHT, frame.getHeight()));
		}
	}
}
