/*
 * Builds map entries straight from template folders, and a table model, without the tool running:
 * a folder with only a world file falls back to defaults, an EduMapInfo.ini overrides them, and
 * adding a row keeps the table's selection.
 */
package lanmetix.lanmetix.GUI;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import lanmetix.model.MapEntry;
import lanmetix.table.MapTableModel;
import lanmetix.world.WorldTemplate;

/** How a template's EduMapInfo.ini, or its absence, becomes a map entry, and entries a table's rows. */
class MapShareRulesTest {

	@Test
	void entryFallsBackToFolderNameEnglishNameAndAllLanguages() throws Exception {
		File folder = Files.createTempDirectory("bare").toFile();
		// 1048576 bytes is 1024 × 1024, so the size reads "1.00" MB.
		Files.write(new File(folder, "level.dat").toPath(), new byte[1048576]);
		MapEntry bare = MapEntry.read(new WorldTemplate(folder));
		assertEquals(folder.getName(), bare.getId());
		assertEquals(folder.getName(), bare.getName("de"));
		assertTrue(bare.hasLanguage("de") && bare.hasLanguage("en"), "a map naming no languages suits all");
		assertEquals(99999, bare.getAgeInDays());
		assertEquals("1.00", bare.getSizeMb());
		assertEquals("", bare.getCategory());

		Files.write(new File(folder, "EduMapInfo.ini").toPath(),
				"name_en=Bay\nlanguages=en, fr\ndate=2001-02-30\nid=bay\n".getBytes());
		MapEntry bay = MapEntry.read(new WorldTemplate(folder));
		assertEquals("bay", bay.getId());
		assertEquals("Bay", bay.getName("de"), "the English name stands in");
		assertTrue(bay.hasLanguage("fr"));
		assertFalse(bay.hasLanguage("de"));
		assertEquals(99999, bay.getAgeInDays(), "a date that is no date is unknown");
	}

	@Test
	void anAddedEntryLeavesTheSelectedRowAsItWas() {
		MapTableModel model = new MapTableModel();
		JTable table = new JTable(model);
		model.addEntry(new MapEntry(new HashMap<String, String>(), null, null));
		table.setRowSelectionInterval(0, 0);
		model.addEntry(new MapEntry(new HashMap<String, String>(), null, null));
		assertEquals(1, table.getSelectedRowCount(), "the new row is not selected too");
	}
}
