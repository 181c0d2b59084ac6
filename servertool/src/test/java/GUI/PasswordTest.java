/*
 * Checks the teacher password flow. A first start with an empty settings file keeps asking until a
 * valid password is given. It then stores the password as lower-case MD5 hex with its length and
 * first character. Later the menu item shows a masked hint and can replace the password.
 */
package GUI;

import static GUI.StartInstall.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class PasswordTest {

	/**
	 * This step types into the dialog's password field and presses the OK button, found by the
	 * look and feel's own OK text.
	 */
	static Consumer<JDialog> type(String password) {
		return d -> {
			find(d.getContentPane(), JPasswordField.class, null).setText(password);
			find(d.getContentPane(), AbstractButton.class, UIManager.getString("OptionPane.okButtonText")).doClick();
		};
	}

	@Test
	void firstStartRequiresAPasswordOf4To14CharactersAndTheMenuMayChangeIt() throws Exception {
		layOut();
		write(SETTINGS, "");
		StringBuilder seen = new StringBuilder();
		// The steps answer the dialogs strictly in turn: each typed entry is followed by closing
		// the message it produces.
		StartGUI gui = answer(StartInstall::start,
				close(seen), close(seen), // closing the first dialog is no way out
				type("abc"), close(seen),
				type("fifteen chars!!"), close(seen),
				type("secret1"), close(seen));
		// The regex drops lines that start with <html>, so only plain message text is compared.
		// "abc" (3 characters) and the 15-character entry each give the length message once.
		assertEquals("A teacher password must be set before the server tool can be used.\n"
				+ "The password must be 4 to 14 characters long and not only spaces.\n"
				+ "The password must be 4 to 14 characters long and not only spaces.\n"
				+ "The teacher password of the server has been set.\n", seen.toString().replaceAll("(?m)^<html>.*\n", ""));
		assertEquals("e5e86212b9af265ceaa0d65f329d0f32", read(SETTINGS, "password"), "MD5 of secret1, the form the server compares");
		// "secret1" has 7 characters and begins with s.
		assertEquals("7", read(SETTINGS, "password-length"));
		assertEquals("s", read(SETTINGS, "password-first-character"));
		assertTrue(gui.isShowing());

		StringBuilder shown = new StringBuilder();
		click(field(gui, "changePasswordItem"), close(shown));
		// The hint is the first character followed by six asterisks, one for each of the remaining
		// characters of the seven-character password.
		assertTrue(shown.toString().contains("The current teacher password is: s******"), shown.toString());
		assertEquals("e5e86212b9af265ceaa0d65f329d0f32", read(SETTINGS, "password"), "closing the dialog changes nothing");

		click(field(gui, "changePasswordItem"), type("newpass"), close(new StringBuilder()));
		assertEquals("e68902d475f36c79d5ef695f80af1b9a", read(SETTINGS, "password"));
		assertEquals("7", read(SETTINGS, "password-length"));
		// "newpass" also has 7 characters, so only the hash and the first character change.
		assertEquals("n", read(SETTINGS, "password-first-character"));
	}
}
