/*
 * Starts the tool once against an install folder whose map-share URL names port 1, then drives the
 * template window: listing, filtering and refreshing templates, the notice when Play has no
 * template, map info, creating a template from the saved world Fort, and Play. window and table
 * are shared by all tests, and templates() writes the castle and cells templates several of them
 * read. The Play test runs main in a child JVM, since Play ends the process it runs in.
 */
package lanmetix.lanmetix.GUI;

import static lanmetix.lanmetix.GUI.MapShareFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import lanmetix.table.MapTableModel;
import lanmetix.table.PreviewCell;
import veltavel.global.localization.LocalizationManager;
import veltavel.global.util.FileTools;

/** Choose world template, map info, create world template and Play, from the main window. */
class TemplateWindowTest {

	static GUILanmeTix window;
	static JTable table;

	@BeforeAll
	static void start() throws Exception {
		layout(1);
		startTool();
		window = gui.getLanmeTix();
		table = field(window, "localTable");
	}

	static void templates() throws Exception {
		// castle has two names, a category with subcategory, a date three days back and a preview;
		// cells has neither date nor preview, which the listing and filter checks tell apart.
		template("castle", "name_en=Castle\nname_de=Burg\ndescription_en=Walls and towers\nauthor=alice\nmapVersion=2\n"
				+ "category=History\nsubcategory=Art\ndate=" + LocalDate.now().minusDays(3) + "\nlanguages=en,de\n", true);
		template("cells", "name_en=Cells\nauthor=bob\ncategory=Science\nsubcategory=Biology\nlanguages=en\n", false);
	}

	/**
	 * Ids in view order, mapping each row through the table's sorting to its model entry.
	 */
	static List<String> shown() {
		List<String> ids = new ArrayList<String>();
		for (int row = 0; row < table.getRowCount(); row++) {
			ids.add(((MapTableModel) table.getModel()).getEntry(table.convertRowIndexToModel(row)).getId());
		}
		return ids;
	}

	static void select(String id) throws Exception {
		edt(() -> {
			// An id that is not listed gives index -1, and setRowSelectionInterval throws.
			table.setRowSelectionInterval(shown().indexOf(id), shown().indexOf(id));
			return null;
		});
	}

	/**
	 * Paints the preview cell onto a transparent image and returns the alpha of its centre pixel:
	 * 0 means nothing was drawn there.
	 */
	static int drawn(Object cell) {
		BufferedImage image = new BufferedImage(PreviewCell.WIDTH, PreviewCell.HEIGHT, BufferedImage.TYPE_INT_ARGB);
		((PreviewCell) cell).paintIcon(null, image.getGraphics(), 0, 0);
		// >>> 24 keeps the top byte of the ARGB value, the alpha.
		return image.getRGB(PreviewCell.WIDTH / 2, PreviewCell.HEIGHT / 2) >>> 24;
	}

	static String text(Object panel, int index) {
		return ((JLabel) ((JPanel) panel).getComponent(index)).getText();
	}

	@Test
	void templateWindowListsFiltersAndRefreshes() throws Exception {
		// With the templates folder gone and the manager refreshed, the table has no rows and its
		// first header reads "No maps found".
		FileUtils.deleteDirectory(new File("worlds/templates"));
		window.getMapManager().refresh();
		edt(() -> gui.showScreen(1, 0));
		assertTrue(window.isShowing());
		assertEquals("No maps found", table.getColumnName(0));

		templates();
		edt(() -> {
			((JMenuItem) field(gui, "refreshTemplatesItem")).doClick();
			return null;
		});
		assertEquals(List.of("castle", "cells"), shown());
		assertTrue(gui.getAldaRen().getMapListModel().contains("castle"), "the wizard's list follows");
		assertEquals("Preview", table.getColumnName(0));
		// castle's opaque preview gives non-zero alpha; cells has no preview, so its cell draws
		// nothing at the centre.
		assertNotEquals(0, drawn(table.getValueAt(0, 0)));
		assertEquals(0, drawn(table.getValueAt(1, 0)));
		assertTrue(text(table.getValueAt(0, 1), 0).contains("History > Art"));
		// castle's date is three days back, giving "3 days old"; cells has no date, giving "- days
		// old".
		assertEquals("3 days old", text(table.getValueAt(0, 1), 1));
		assertEquals("- days old", text(table.getValueAt(1, 1), 1));

		GUILanmeTix.FilterBar bar = field(window, "filters");
		// Each case is search text, match mode, scope and filter indices, then the ids expected;
		// "bob" under match mode 1 keeps only cells, whose author is bob, and "zzz" matches
		// nothing.
		Object[][] cases = {{"cel", 0, 0, 0, List.of("cells")}, {"bob", 1, 0, 0, List.of("cells")},
				{"CAS", 2, 0, 0, List.of("castle")}, {"", 0, 1, 0, List.of("castle")},
				{"", 0, 0, 3, List.of("castle")}, {"", 0, 0, 1, List.of("castle")},
				{"", 0, 0, 6, List.of("cells")}, {"zzz", 0, 0, 0, List.of()}};
		for (Object[] c : cases) {
			edt(() -> {
				bar.searchField.setText((String) c[0]);
				bar.matchModeBox.setSelectedIndex((Integer) c[1]);
				bar.scopeBox.setSelectedIndex((Integer) c[2]);
				bar.filterBox.setSelectedIndex((Integer) c[3]);
				return null;
			});
			assertEquals(c[4], shown(), () -> "filter " + List.of(c));
		}
		// Clears search and filter so the shared table shows both templates again for later tests.
		edt(() -> {
			bar.searchField.setText("");
			bar.filterBox.setSelectedIndex(0);
			return null;
		});
		assertEquals(2, table.getRowCount());
	}

	@Test
	void playWithoutTemplateAnswersWithNotice() throws Exception {
		edt(() -> gui.showScreen(1, 0));
		edt(() -> {
			// With no template chosen, the template button answers with the translated notice,
			// which answer presses OK on.
			window.getTemplatePanel().getSelection().setSelectedItem(null);
			return null;
		});
		assertEquals(LocalizationManager.getInstance().getTranslation("Please select world template first."),
				answer(() -> {
					window.templateButton.doClick();
					return null;
				}, "OK"));
	}

	@Test
	void mapInfoShowsTheSelectedTemplate() throws Exception {
		templates();
		window.getMapManager().refresh();
		edt(() -> gui.showScreen(1, 0));
		select("castle");
		assertEquals("castle", window.getTemplatePanel().getSelection().getSelectedItem().toString());
		// worldType 2 makes getWorldPath name the selected template's settings file.
		gui.getWizardData().worldType = 2;
		assertEquals(new File("worlds/templates/castle/EduWorldSettings.ini").getPath(), gui.getWizardData().getWorldPath());

		// Map info replaces the template window with a GUIMapInfo frame listing the entry's
		// fields; Back brings the template window back.
		click(window.getContentPane(), "MapInfo");
		GUIMapInfo info = showing(GUIMapInfo.class);
		assertFalse(window.isShowing());
		String text = ((JTextArea) field(info, "text")).getText();
		for (String line : new String[] {"Name (de): Burg", "Name (en): Castle", "Description: Walls and towers",
				"Author: alice", "Version: 2", "Category: History > Art", "Languages: en, de"}) {
			assertTrue(text.contains(line), line + " in " + text);
		}
		click(info.getContentPane(), "Back");
		assertTrue(window.isShowing());
	}

	@Test
	void createTemplateFromSavedWorld() throws Exception {
		edt(() -> gui.showScreen(1, 0));
		click(window.getContentPane(), "CreateTemplate");
		GUICreateWorldTemplate form = showing(GUICreateWorldTemplate.class);
		assertEquals("Fort", ((JComboBox) field(form, "worldBox")).getSelectedItem());
		// Create with an empty name is refused with the translated TemplateNameMissing message.
		assertEquals(LocalizationManager.getInstance().getTranslation("TemplateNameMissing"),
				answer(() -> {
					find(form.getContentPane(), "Create").doClick();
					return null;
				}, "OK"));

		edt(() -> {
			((JTextField) field(form, "nameField")).setText("Old Fort");
			((JTextField) field(form, "authorField")).setText("carol");
			((JComboBox) field(form, "categoryBox")).setSelectedIndex(2);
			return null;
		});
		click(form.getContentPane(), "Create");
		// The folder id comes from the name, "Old Fort" becoming old-fort; the new template also
		// gets today's date and a level.dat.
		String info = "worlds/templates/old-fort/EduMapInfo.ini";
		assertEquals("Old Fort", FileTools.readProperty(info, "name_en"));
		assertEquals("History", FileTools.readProperty(info, "category"));
		assertEquals(LocalDate.now().toString(), FileTools.readProperty(info, "date"));
		assertTrue(new File("worlds/templates/old-fort/level.dat").exists());
		assertTrue(shown().contains("old-fort"));
		assertTrue(window.isShowing());
	}

	@Test
	void playLaunchesTheSelectedTemplate() throws Exception {
		templates();
		// The child JVM runs main below with this classpath in the same working directory, so it
		// sees the templates written just above.
		Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), TemplateWindowTest.class.getName()).inheritIO().start();
		boolean ended = child.waitFor(60, TimeUnit.SECONDS);
		// Kills the child if it still runs after 60 seconds; ended is then false and the assertion
		// fails.
		child.destroyForcibly();
		assertTrue(ended);
		// main ends with System.exit(1), so exit code 0 shows Play ended the child itself;
		// Castle's info is then in tmpworld and level-name names castle.
		assertEquals(0, child.exitValue());
		assertEquals("Castle", FileTools.readProperty("worlds/tmpworld/EduMapInfo.ini", "name_en"));
		assertTrue(FileTools.readProperty("settings/serverwizardsettings.ini", "level-name").contains("castle"));
	}

	/** The child of playLaunchesTheSelectedTemplate: picks castle and presses Play. */
	public static void main(String[] args) throws Exception {
		startTool();
		window = gui.getLanmeTix();
		table = field(window, "localTable");
		edt(() -> gui.showScreen(1, 0));
		select("castle");
		edt(() -> {
			window.templateButton.doClick();
			return null;
		});
		// Reached only if Play returned without ending the process, which makes the parent's
		// exit-code check fail.
		System.exit(1);
	}
}
