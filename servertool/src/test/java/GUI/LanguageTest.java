/*
 * Drives the language menu of a freshly started tool. A choice must be stored in the settings file
 * and must relabel the main window, the settings window and the wizard at once, including windows
 * that were opened before the switch.
 */
package GUI;

import static GUI.StartInstall.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class LanguageTest {

	@Test
	void choosingALanguageStoresItAndEveryWindowShowsItsTexts() throws Exception {
		// layOut gives a fresh install, and start runs the tool's main and returns its main
		// window.
		layOut();
		StartGUI gui = start();
		JMenu menu = field(gui, "languageMenu");
		assertEquals(2, menu.getItemCount());
		assertEquals("English", menu.getItem(0).getText());
		JMenuItem german = menu.getItem(1);
		assertEquals("German", german.getText());
		assertNotNull(german.getIcon(), "each language shows its flag");
		// Both other windows are opened before the switch, so the check covers windows that
		// already exist, not only ones built afterwards.
		click(field(gui, "serverSettingsItem"));
		click(field(gui, "savedWorldButton"));

		click(german);
		assertEquals("de", read(SETTINGS, "language"));
		assertEquals("Server mit Tutorial-Welt starten", ((JButton) field(gui, "tutorialButton")).getText());
		assertEquals("Sprache", menu.getText());
		ServerSettingsGUI settings = field(gui, "serverSettings");
		assertEquals("Servereinstellungen", settings.getTitle());
		assertEquals("Einstellungen speichern", ((JButton) field(settings, "saveButton")).getText());
		assertEquals("Friedlich", settings.difficultyBox.getItemAt(0));
		AldaRenGUI wizard = gui.getAldaRen();
		assertEquals("Gespeicherte Welt wählen", wizard.getHeaderLabel().getText());
		assertEquals("Spielen", wizard.playButton.getText());
		assertEquals("Schüler einfrieren aus", wizard.gameRuleButtons.get("freeze-students").getText());

		// Item 0 is English, and switching back must restore both the stored code and the wizard's
		// texts.
		click(menu.getItem(0));
		assertEquals("en", read(SETTINGS, "language"));
		assertEquals("Play", wizard.playButton.getText());
		assertEquals("Select saved world", wizard.getHeaderLabel().getText());
	}
}
