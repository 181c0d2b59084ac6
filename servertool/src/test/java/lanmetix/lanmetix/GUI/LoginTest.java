/*
 * Starts a map-share service process with two accounts and one map owned by each, points a fresh
 * install folder at its port and starts the tool, then signs in through the account screen. A
 * wrong password is refused with a message; the right one opens the account screen listing only
 * the signed-in user's maps, and signing out returns to the template window. The service process
 * is destroyed after all tests.
 */
package lanmetix.lanmetix.GUI;

import static lanmetix.lanmetix.GUI.MapShareFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import lanmetix.account.Session;
import lanmetix.table.MapTableModel;
import veltavel.global.localization.LocalizationManager;

/** Settings > Login and the account screen against the map-share stand-in. */
class LoginTest {

	@BeforeAll
	static void start() throws Exception {
		File data = Files.createTempDirectory("mapshare").toFile();
		write(new File(data, "users.properties").getPath(), "teacher=classroom\nguest=guest\n");
		serviceMap(data, "castle", "teacher", "Castle");
		serviceMap(data, "river", "guest", "River");
		layout(startService(data));
		startTool();
	}

	@AfterAll
	static void stop() {
		service.destroy();
	}

	@Test
	void signInRefusedThenAcceptedShowsOwnMapsAndSignsOut() throws Exception {
		// No one is signed in, so showScreen(5, 0) returns the login frame instead of the account
		// screen.
		JFrame login = edt(() -> gui.showScreen(5, 0));
		assertTrue(login instanceof GUILogin && login.isShowing(), "the account screen asks for the sign-in first");
		edt(() -> {
			((JTextField) field(login, "userField")).setText("teacher");
			((JPasswordField) field(login, "passwordField")).setText("wrong");
			return null;
		});
		assertEquals(LocalizationManager.getInstance().getTranslation("LoginRefused"),
				answer(() -> {
					// The sign-in click opens a modal message, so answer presses OK from another
					// thread and returns the message text.
					find(login.getContentPane(), "SignIn").doClick();
					return null;
				}, "OK"));
		assertTrue(Session.getInstance().requiresLogin());

		edt(() -> {
			((JPasswordField) field(login, "passwordField")).setText("classroom");
			return null;
		});
		click(login.getContentPane(), "SignIn");
		GUIAccount account = gui.getLanmeTix().getAccountFrame();
		assertTrue(account.isShowing());
		assertFalse(login.isShowing());
		assertEquals("teacher", Session.getInstance().getUserId());
		JTable table = field(account, "table");
		// The rows come from the service, so the test polls until one appears.
		waitFor(() -> table.getRowCount() > 0);
		// convertRowIndexToModel maps the first view row through any sorting to its entry; river,
		// owned by guest, must not be listed.
		assertEquals(List.of("castle"), List.of(((MapTableModel) table.getModel()).getEntry(table.convertRowIndexToModel(0)).getId()));
		assertEquals(1, table.getRowCount(), "only the user's own maps");
		assertTrue(((JLabel) field(account, "userLabel")).getText().endsWith("teacher"));

		click(account.getContentPane(), "SignOut");
		assertTrue(Session.getInstance().requiresLogin());
		assertFalse(account.isShowing());
		assertTrue(gui.getLanmeTix().isShowing());
	}
}
