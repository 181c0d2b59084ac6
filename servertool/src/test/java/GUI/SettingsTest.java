/*
 * Checks the server settings window against one tool started for the whole class. It covers
 * default repair of missing or bad files, saving and reopening, the edition's player cap, the
 * optional custom server type, digit-only fields, the help link and the window's own main. All
 * tests share one install and one window, so each opens the window again after changing the files.
 */
package GUI;

import static GUI.StartInstall.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import veltavel.global.Version;

class SettingsTest {

	/**
	 * This is the expected launch-parameters default, both when it is written for a missing
	 * settings file and when the reset button restores it.
	 */
	static final String TEMPLATE = "%JAVAEXEC% %PERFORMANCEPARAMS% -Xmx%RAM%M -Xms%RAM%M -jar %SERVERTYPE%_server.jar";
	static StartGUI gui;
	static ServerSettingsGUI settings;

	/**
	 * BeforeAll runs once, so later tests see whatever files and field values earlier tests left
	 * behind.
	 */
	@BeforeAll
	static void startTheTool() throws Exception {
		layOut();
		gui = start();
		settings = field(gui, "serverSettings");
	}

	/**
	 * Each click reopens the same window, and the assertion requires it to be showing as soon as
	 * the click returns.
	 */
	static void open() throws Exception {
		click(field(gui, "serverSettingsItem"));
		assertTrue(settings.isShowing());
	}

	@Test
	void missingFilesGetTheirDefaults() throws Exception {
		// Deleting both files makes opening the window write defaults into each.
		new File(SETTINGS).delete();
		new File(PROPERTIES).delete();
		open();
		assertEquals("10", read(PROPERTIES, "view-distance"));
		assertEquals("0", read(PROPERTIES, "difficulty"));
		assertEquals("false", read(PROPERTIES, "online-mode"));
		assertEquals("999", read(PROPERTIES, "max-players"), "the cap of the classroom edition");
		assertEquals("1024", read(SETTINGS, "ram"));
		assertEquals("true", read(SETTINGS, "take-backups"));
		assertEquals(TEMPLATE, read(SETTINGS, "launch-parameters"));
		assertEquals("minecraftedu", read(SETTINGS, "server-type"));
		assertEquals(10, settings.viewDistanceSlider.getValue());
		assertEquals("1024", settings.ramField.getText());
		assertEquals(0, settings.serverTypeBox.getSelectedIndex());

		// Values that are not numbers must be replaced by the same defaults when the window opens.
		write(PROPERTIES, "view-distance=far\ndifficulty=hard\nmax-players=many");
		open();
		assertEquals("10", read(PROPERTIES, "view-distance"), "text that is no number is repaired");
		assertEquals("0", read(PROPERTIES, "difficulty"));
		assertEquals("999", read(PROPERTIES, "max-players"));
	}

	@Test
	void savedSettingsAreWrittenAndShownOnReopening() throws Exception {
		open();
		click(settings.advancedSettingsButton);
		assertTrue(((JPanel) field(settings, "advancedPanel")).isVisible());
		// Fields are set directly on the event thread, which bypasses the key filters tested
		// further down.
		edt(() -> {
			settings.serverTypeBox.setSelectedIndex(1);
			settings.playerSpinner.setValue(20);
			settings.viewDistanceSlider.setValue(7);
			settings.backupsBox.setSelectedIndex(1);
			settings.portField.setText("25570");
			settings.ramField.setText("2048");
			settings.ipField.setText("127.0.0.1");
		});
		// Reset restores only the launch parameter template, and the other edits stay in place for
		// the save.
		click(field(settings, "resetButton"));
		assertEquals(TEMPLATE, settings.launchParamsField.getText());
		click(field(settings, "saveButton"));
		assertTrue(settings.statusLabel.isVisible());
		// Server type index 1 is saved by its name, not its index.
		assertEquals("minecraft", read(SETTINGS, "server-type"));
		assertEquals("20", read(PROPERTIES, "max-players"));
		assertEquals("7", read(PROPERTIES, "view-distance"));
		assertEquals("25570", read(PROPERTIES, "server-port"));
		assertEquals("false", read(SETTINGS, "take-backups"));
		assertEquals("2048", read(SETTINGS, "ram"));
		assertEquals("127.0.0.1", read(SETTINGS, "server-ip"));
		// This waits up to 200 × 50 ms, 10 seconds, for the label to hide.
		for (int i = 0; i < 200 && settings.statusLabel.isVisible(); i++) {
			pause(50);
		}
		assertFalse(settings.statusLabel.isVisible(), "the timer hides the saved label");

		// Hiding the window and putting a stray 1 in ramField checks that reopening shows the
		// saved values, not the leftover field text.
		edt(() -> {
			settings.setVisible(false);
			settings.ramField.setText("1");
		});
		click(field(settings, "basicSettingsButton"));
		new TraySettingsListener(gui).actionPerformed(null); // the tray's Settings opens the same window
		assertTrue(settings.isShowing());
		assertEquals("2048", settings.ramField.getText());
		assertEquals(1, settings.serverTypeBox.getSelectedIndex());
		assertEquals(20, settings.playerSpinner.getValue());
		assertEquals(1, settings.backupsBox.getSelectedIndex());
	}

	@Test
	void thePlayerLimitIsCappedByTheEditionWithItsMessage() throws Exception {
		// Reflection sets the private static edition to 1, and the finally block sets it back to 2
		// even if an assertion fails.
		Field edition = Version.class.getDeclaredField("edition");
		edition.setAccessible(true);
		edition.set(null, 1);
		try {
			open();
			edt(() -> settings.playerSpinner.setValue(15));
			StringBuilder seen = new StringBuilder();
			click(field(settings, "saveButton"), close(seen));
			// With edition 1, the value 15 is refused with this message and clamped to 10, both in
			// the file and in the spinner.
			assertEquals("The player limit must be between 0 and 10.\n", seen.toString());
			assertEquals("10", read(PROPERTIES, "max-players"));
			assertEquals(10, settings.playerSpinner.getValue());
		} finally {
			edition.set(null, 2);
		}
	}

	@Test
	void customIsOfferedOnceAndOnlyWhileItsJarExists() throws Exception {
		probeJar("server/custom_server.jar");
		write(SETTINGS, "server-type=custom");
		// Opening twice checks that the custom item is not added a second time, which would give
		// four items.
		open();
		open();
		assertEquals(3, settings.serverTypeBox.getItemCount());
		assertEquals(2, settings.serverTypeBox.getSelectedIndex());
		new File("server/custom_server.jar").delete();
		open();
		assertEquals(2, settings.serverTypeBox.getItemCount());
		// Once the jar is gone, the saved custom type falls back to the first server type.
		assertEquals("minecraftedu", read(SETTINGS, "server-type"));
	}

	@Test
	void portAndRamFieldsKeepOnlyDigits() throws Exception {
		// Only synthetic release events reach the listeners, and these do not edit the text. The
		// appended x is therefore the only change, and the filter must strip it while keeping
		// every digit.
		for (JTextField field : new JTextField[] {settings.portField, settings.ramField}) {
			edt(() -> {
				field.setText("25565");
				release(field, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
				release(field, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED);
				release(field, KeyEvent.VK_BACK_SPACE, '\b');
				release(field, KeyEvent.VK_5, '5');
				release(field, KeyEvent.VK_A, 'a', InputEvent.CTRL_DOWN_MASK);
				release(field, KeyEvent.VK_C, 'c', InputEvent.CTRL_DOWN_MASK);
				field.setText(field.getText() + "x");
				release(field, KeyEvent.VK_X, 'x');
			});
			assertEquals("25565", field.getText());
		}
	}

	/**
	 * This calls each key listener's keyReleased directly rather than posting an event, so it runs
	 * at once on the calling thread.
	 */
	static void release(JTextField field, int code, char typed) {
		release(field, code, typed, 0);
	}

	static void release(JTextField field, int code, char typed, int modifiers) {
		for (KeyListener listener : field.getKeyListeners()) {
			listener.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, modifiers, code, typed));
		}
	}

	@Test
	void helpOpensTheLaunchParameterPage() throws Exception {
		open();
		click(field(settings, "advancedSettingsButton"));
		JLabel help = field(settings, "helpLabel");
		StringBuilder seen = new StringBuilder();
		// without a browser (as under Xvfb) the page's address is shown to open by hand
		answer(() -> {
			// A mouse event with a click count of 1 at (1,1) reaches the label's mouse listener.
			edt(() -> help.dispatchEvent(new MouseEvent(help, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
			return null;
		}, close(seen));
		assertTrue(seen.toString().contains("http://wiki.example/index.php?title=Launch_Parameters"), seen.toString());
	}

	@Test
	void itsOwnMainStartsTheWindowAlone() throws Exception {
		// main opens a second, separate window, and the loop polls up to 100 × 50 ms for a showing
		// ServerSettingsGUI other than the shared one.
		ServerSettingsGUI.main(new String[0]);
		ServerSettingsGUI alone = null;
		for (int i = 0; i < 100 && alone == null; i++) {
			pause(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof ServerSettingsGUI && w != settings && w.isShowing()) {
					alone = (ServerSettingsGUI) w;
				}
			}
		}
		assertEquals("Server settings", alone.getTitle());
		// When standalone, closing the window exits the JVM. Switching to dispose keeps a later
		// close from ending the test run.
		assertEquals(WindowConstants.EXIT_ON_CLOSE, alone.getDefaultCloseOperation());
		alone.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}
}
