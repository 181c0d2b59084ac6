/*
 * Stand-in for the game's log handler of the server window: each record goes first to the mod's
 * guilogoutputhandler_prePublish (which may translate it), then into the text area.
 */
package unnamed;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import veltavel.server.EduServerHooks;

public class jg extends Handler {
	private final JTextArea area;

	public jg(JTextArea area) {
		this.area = area;
	}

	@Override
	public void publish(LogRecord record) {
		if (EduServerHooks.getS().guilogoutputhandler_prePublish(record)) {
			return;
		}
		final String line = LogAgent.format(record);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				area.append(line);
				area.setCaretPosition(area.getDocument().getLength());
			}
		});
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() {
	}
}
