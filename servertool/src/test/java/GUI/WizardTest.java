/*
 * Starts the tool once with two saved worlds, Castle and Mill, and one template, Village, then
 * drives the world wizard that the main window's buttons open. The tests share the wizard and its
 * files: the saved-world test deletes Mill and adds Farm, and the missing-properties test deletes
 * server.properties and writes it back with a level-name.
 */
package GUI;

import static GUI.StartInstall.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.ListModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import aldaren.AldaRenController;

class WizardTest {

	/**
	 * Castle's settings give the wizard a description, pvp on and animals off to show, and let the
	 * saved description be read back.
	 */
	static final String CASTLE = "worlds/savedworlds/Castle/EduWorldSettings.ini";
	static StartGUI gui;
	static AldaRenGUI wizard;

	@BeforeAll
	static void startTheTool() throws Exception {
		layOut();
		write(CASTLE, "description=An old castle\npvp=true\nspawn-animals=false");
		write("worlds/savedworlds/Mill/EduWorldSettings.ini", "description=Mill");
		write("worlds/templates/Village/EduWorldSettings.ini", "");
		gui = start();
		wizard = gui.getAldaRen();
	}

	/**
	 * Copies a ListModel into a List by index, so its contents can be compared with List.of in one
	 * assertion.
	 */
	static List<Object> items(ListModel<?> model) {
		List<Object> all = new ArrayList<Object>();
		for (int i = 0; i < model.getSize(); i++) {
			all.add(model.getElementAt(i));
		}
		return all;
	}

	@Test
	void savedWorldsAreListedShownEditedDeletedAndRefreshed() throws Exception {
		click(field(gui, "savedWorldButton"));
		assertTrue(wizard.isShowing());
		// The saved-world button sets worldType to 3; the create-world button in the next test
		// sets 4.
		assertEquals(3, wizard.controller.worldType);
		assertTrue(wizard.savedWorldControls.isVisible());
		assertEquals(List.of("Castle", "Mill"), items(wizard.getMapList().getModel()));
		assertEquals(List.of("Village"), items(wizard.getMapListModel()), "templates have their own list");

		// Selecting fills the description, name and rule toggles from the world's
		// EduWorldSettings.ini; freeze-students is absent from Castle's file, so its toggle stays
		// off.
		edt(() -> wizard.getMapList().setSelectedValue("Castle", false));
		assertEquals("An old castle", wizard.getDescriptionArea().getText());
		assertEquals("Castle", wizard.nameField.getText());
		assertTrue(wizard.gameRuleButtons.get("pvp").isSelected());
		assertEquals("Player vs player on", wizard.gameRuleButtons.get("pvp").getText());
		assertEquals("Animals off", wizard.gameRuleButtons.get("spawn-animals").getText());
		assertFalse(wizard.gameRuleButtons.get("freeze-students").isSelected(), "a missing key is off");
		assertEquals("Freeze students off", wizard.gameRuleButtons.get("freeze-students").getText());

		edt(() -> wizard.getDescriptionArea().setText("A castle on a hill"));
		click(field(wizard, "saveDescriptionButton"));
		assertEquals("A castle on a hill", read(CASTLE, "description"));
		assertTrue(wizard.getSaveLabel().isVisible());

		edt(() -> wizard.getMapList().setSelectedValue("Mill", false));
		StringBuilder seen = new StringBuilder();
		// The delete question is answered Yes from the dialog handler; afterwards the folder is
		// gone, the list holds only Castle and nothing is selected, so the button is disabled.
		click(wizard.selectedMapButton, d -> {
			seen.append(text(d.getContentPane()));
			find(d.getContentPane(), JButton.class, "Yes").doClick();
		});
		assertTrue(seen.toString().contains("Do you really want to delete the world Mill?"), seen.toString());
		assertFalse(new File("worlds/savedworlds/Mill").exists());
		assertEquals(List.of("Castle"), items(wizard.getMapList().getModel()));
		assertFalse(wizard.selectedMapButton.isEnabled());

		write("worlds/savedworlds/Farm/EduWorldSettings.ini", "description=Farm");
		// The refresh item sits on the main window, yet it reloads the wizard's list from disk,
		// which picks up Farm.
		click(field(gui, "refreshWorldsItem"));
		assertEquals(List.of("Castle", "Farm"), items(wizard.getMapList().getModel()));

		StringBuilder notices = new StringBuilder();
		// Nothing is selected after the delete and refresh, so Play and the description save each
		// answer with a notice, gathered one per line.
		click(wizard.playButton, close(notices));
		click(field(wizard, "saveDescriptionButton"), close(notices));
		assertEquals("Select a world to load first.\nSelect a world before saving its description.\n", notices.toString());
	}

	@Test
	void newWorldScreenNeedsAWorldTypeBeforePlay() throws Exception {
		click(field(gui, "createWorldButton"));
		assertEquals(4, wizard.controller.worldType);
		assertFalse(wizard.savedWorldControls.isVisible());
		assertTrue(wizard.settingsPanel.isShowing());
		// No world type is picked yet, so getWorldType is 0 and Play answers with the notice below
		// without writing level-type.
		assertEquals(0, wizard.getWorldType());
		StringBuilder notice = new StringBuilder();
		click(wizard.playButton, close(notice));
		assertEquals("Choose a world type first: random seed, set seed or super flat.\n", notice.toString());
		assertNull(read(PROPERTIES, "level-type"), "nothing is written");
	}

	@Test
	void aMissingServerPropertiesFileShowsError202AndGoesOn() throws Exception {
		new File(PROPERTIES).delete();
		StringBuilder seen = new StringBuilder();
		// The constructor reports the missing file as error 202 in a dialog yet still returns a
		// controller.
		AldaRenController controller = answer(() -> new AldaRenController(wizard), close(seen));
		assertNotNull(controller);
		assertTrue(seen.toString().contains("202"), seen.toString());
		assertTrue(seen.toString().contains("server.properties was not found."), seen.toString());
		// Writes the file back so later tests find a server.properties with a level-name again.
		write(PROPERTIES, "level-name=../worlds/tmpworld");
	}
}
