/*
 * Tests AbstractDialogFilter.askPassword and RingBuffer.setFixedSize. askPassword blocks until its
 * dialog closes, so answer() calls it on the test thread while a second thread polls for the
 * focused dialog and acts on it on the event thread. find() walks the component tree to reach the
 * password field and the OK or Cancel button.
 */
package lanmetix.table.dialog;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import veltavel.global.ui.RingBuffer;

public class AbstractDialogFilterTest {

	/** Runs the dialog call, and from another thread acts on the dialog once it shows. */
	static <T> T answer(Callable<T> call, Consumer<JDialog> action) throws Exception {
		// Polls up to 200 times 50 ms, about ten seconds; if no dialog shows in that time the
		// thread ends and the call must return on its own.
		Thread answerer = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					// Only a focused dialog is taken, so a leftover dialog that shows but is not
					// focused is passed over.
					if (w instanceof JDialog && w.isShowing() && w.isFocused()) {
						try {
							// The action runs on the event thread; an exception in it ends only
							// this helper thread, not the test.
							SwingUtilities.invokeAndWait(() -> action.accept((JDialog) w));
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		answerer.start();
		T result = call.call();
		// Joining makes sure the action has finished before the result is handed back.
		answerer.join();
		return result;
	}

	/** The first component of the type under root, a button also by its text. */
	public static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (Component c : root.getComponents()) {
			// A non-null text only works for button types, because the match casts the component
			// to AbstractButton.
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
				return type.cast(c);
			}
			// Depth first: a nested container is searched before its later siblings, and the first
			// match in that order wins.
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	void askPasswordGivesTheTypedTextOnOkAndNullOnCancelOrClose() throws Exception {
		// The option pane's OK and Cancel labels under the current look and feel, used to find the
		// buttons by text.
		String ok = UIManager.getString("OptionPane.okButtonText");
		String cancel = UIManager.getString("OptionPane.cancelButtonText");

		assertEquals("secret", answer(() -> AbstractDialogFilter.askPassword("t", "l", false), d -> {
			find(d.getContentPane(), JPasswordField.class, null).setText("secret");
			find(d.getContentPane(), AbstractButton.class, ok).doClick();
		}));
		// The same typed text with Cancel gives null.
		assertNull(answer(() -> AbstractDialogFilter.askPassword("t", "l", false), d -> {
			find(d.getContentPane(), JPasswordField.class, null).setText("secret");
			find(d.getContentPane(), AbstractButton.class, cancel).doClick();
		}));
		// Closing the dialog with dispose rather than a button also gives null.
		assertNull(answer(() -> AbstractDialogFilter.askPassword("t", "l", true), d -> {
			find(d.getContentPane(), JPasswordField.class, null).setText("secret");
			d.dispose();
		}));
	}

	@Test
	void aFixedSizeIsTheGivenSize() {
		JPanel panel = new JPanel();
		RingBuffer.setFixedSize(panel, 200, 100);
		// A fixed size of 200 by 100 shows as the panel's maximum size.
		assertEquals(new Dimension(200, 100), panel.getMaximumSize());
	}
}
