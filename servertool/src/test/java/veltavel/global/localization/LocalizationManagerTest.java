/*
 * Tests LocalizationManager's language list and lookup, the language chosen and stored in the
 * settings file, how translation files from the tool and the global layer combine, and the
 * language menu. freshManager resets the singleton's static fields by reflection and points each
 * test at its own settings file. start() then starts the manager for the tool testtool with that
 * settings file, a translations folder in the temporary directory and the settings key language.
 */
package veltavel.global.localization;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import veltavel.global.localization.language.LanguageEntry;
import veltavel.global.ui.RingBuffer;
import veltavel.global.ui.TimedFrame;
import veltavel.global.util.FileTools;

class LocalizationManagerTest {

	@TempDir
	Path dir;
	File settings;

	/** The manager starts once per JVM; each test begins with a new one. */
	@BeforeEach
	void freshManager() throws Exception {
		// Sets the instance back to null and both flags to false; if a field is renamed,
		// getDeclaredField throws NoSuchFieldException.
		for (String name : new String[]{"instance", "languageListLoaded", "localizationStarted"}) {
			Field f = LocalizationManager.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, name.equals("instance") ? null : false);
		}
		settings = dir.resolve("settings.ini").toFile();
	}

	private LocalizationManager start() {
		LocalizationManager lm = LocalizationManager.getInstance();
		lm.start("testtool", settings, dir.resolve("translations").toFile(), "language", 0);
		return lm;
	}

	@Test
	void languagesTxtListsEnglishFirst() {
		LocalizationManager lm = LocalizationManager.getInstance();
		lm.loadLanguageList();
		// A raw list, so each element is cast to LanguageEntry.
		ArrayList languages = lm.getLanguages();
		assertEquals("en", ((LanguageEntry) languages.get(0)).getLanguageCode());
		// Lookup matches the code regardless of case, so EN finds English, and also matches by
		// name, as German finds de; an unknown name gives null.
		assertEquals("English", lm.findLanguage("EN").getLanguageName());
		assertEquals("de", lm.findLanguage("German").getLanguageCode());
		assertNotNull(lm.findLanguage("de").getIcon());
		assertNull(lm.findLanguage("Klingon"));
	}

	@Test
	void aNewSettingsFileGetsEnglish() {
		LocalizationManager lm = start();
		// Starting with a settings file that does not exist writes en into it.
		assertEquals("en", FileTools.readProperty(settings.getPath(), "language"));
		assertEquals("en", lm.getCurrentLanguage().getLanguageCode());
	}

	@Test
	void theStoredLanguageIsPickedUpAndTheToolLayerOverridesTheGlobalOne() {
		FileTools.writeProperty(settings.getPath(), "language", "de");
		LocalizationManager lm = start();
		assertEquals("de", lm.getCurrentLanguage().getLanguageCode());
		assertEquals("Jawohl", lm.getTranslation("Yes"));
		assertEquals("Nein", lm.getTranslation("No"));
		// A key with no translation comes back unchanged.
		assertEquals("unknown key", lm.getTranslation("unknown key"));
	}

	@Test
	void anExternalFileReplacesTheBundledOne() throws Exception {
		Path global = Files.createDirectories(dir.resolve("translations/global"));
		// An external global file for en holding only No.
		Files.writeString(global.resolve("en"), "No=Nope\n");
		LocalizationManager lm = start();
		assertEquals("Nope", lm.getTranslation("No"));
		// ThereWasError comes back untranslated, so the external file replaces the bundled global
		// one rather than being merged with it.
		assertEquals("ThereWasError", lm.getTranslation("ThereWasError"), "the bundled global file is not read");
		// Yes still translates to Sure, so the tool layer is read apart from the replaced global
		// file.
		assertEquals("Sure", lm.getTranslation("Yes"));
	}

	@Test
	void onlyLanguagesWithAToolFileAreInstalled() throws Exception {
		Files.createDirectories(dir.resolve("translations/testtool"));
		// Only de gets a file in the external tool folder, so de is the only installed language.
		Files.writeString(dir.resolve("translations/testtool/de"), "Yes=Ja doch\n");
		LocalizationManager lm = start();
		ArrayList installed = lm.getInstalledLanguages();
		assertEquals(1, installed.size());
		assertEquals("de", ((LanguageEntry) installed.get(0)).getLanguageCode());
	}

	@Test
	void theLanguageMenuSwitchesAndStoresTheLanguage() {
		LocalizationManager lm = start();
		JMenu menu = new JMenu();
		// An anonymous frame with empty content, only there to pass to populateMenu.
		TimedFrame frame = new TimedFrame() {
			@Override
			public void buildContent() {}
		};
		RingBuffer.populateMenu(menu, frame);
		// Two items, English and German, with German at index 1.
		assertEquals(2, menu.getItemCount());
		JMenuItem german = menu.getItem(1);
		assertEquals("German", german.getText());

		// One click switches the current language and writes it to the settings file.
		german.doClick();

		assertEquals("de", lm.getCurrentLanguage().getLanguageCode());
		assertEquals("Jawohl", lm.getTranslation("Yes"));
		assertEquals("de", FileTools.readProperty(settings.getPath(), "language"));
		// Disposes the frame so its window does not outlive the test.
		frame.dispose();
	}
}
