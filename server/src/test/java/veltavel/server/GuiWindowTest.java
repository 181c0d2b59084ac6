/*
 * Drives the server window's Swing controls against one running server and checks the files,
 * server fields and connected players they change. Buttons are clicked on the event thread through
 * onEdt. Dialogs that a click opens are answered through clickAnswering, and their text is
 * collected with clickForMessage. Settings tabs are rebuilt after a change, so controls are looked
 * up again by their label after each click. All tests share the server and the window started in
 * startServer, and the players they connect stay connected.
 */
package veltavel.server;

import static org.junit.jupiter.api.Assertions.*;
import static veltavel.server.ServerTestInstall.*;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkListener;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.DedicatedServer;
import unnamed.ace;
import unnamed.ey;
import unnamed.jv;
import veltavel.client.EduLoginData;
import veltavel.global.Version;
import veltavel.global.localization.security.PasswordHash;
import veltavel.global.swing.HyperlinkListenerOpenUrl;
import veltavel.global.util.FileTools;
import veltavel.packets.EduPacketAssignment;
import veltavel.server.gui.servergui.EduServerGui;

class GuiWindowTest {
	static DedicatedServer server;
	static EduServerGui gui;
	/**
	 * A one-element array so that the lambda passed to clickAnswering can store the dialog's text,
	 * which clickForMessage returns once the click has been answered.
	 */
	static String[] message = new String[1];

	@BeforeAll
	static void startServer() throws Exception {
		// The install is laid out first, so that start finds the settings it needs.
		// EduServerGui.getServerGUI is read only after start returns.
		layOut();
		server = ServerTestInstall.start("WORLD_TYPE_NEW");
		gui = EduServerGui.getServerGUI;
	}

	static jv connect(String alias, boolean teacher) throws Exception {
		// A teacher sends PASSWORD and a student sends an empty password. The alias is also used
		// as the user name.
		return server.getConfigurationManager().connect(new EduLoginData(Version.getProtocolVersion(), "skin", alias, alias, teacher, teacher ? PASSWORD : "", false, "", true));
	}

	static void click(AbstractButton button) throws Exception {
		onEdt(button::doClick);
	}

	static String clickForMessage(AbstractButton button) throws Exception {
		// Returns whatever messageOf read from the dialog the click opened.
		clickAnswering(button, d -> message[0] = messageOf(d));
		return message[0];
	}

	static JCheckBox checkBox(String text) {
		// Searches only the tab currently shown, so the right tab must be clicked before calling
		// this.
		return find(gui.currentCommandsTab, JCheckBox.class, c -> c.getText().equals(text));
	}

	@Test
	void northBarSavesTheMapAndSwitchesBetweenLogAndCommands() throws Exception {
		// The save name is set through the combo box's editor, and the click then saves under that
		// name.
		onEdt(() -> gui.textfieldSaveName.getEditor().setItem("lesson 1"));
		click(gui.buttonSaveMap);
		assertTrue(new File(ROOT, "worlds/savedworlds/lesson 1/level.txt").exists());
		assertTrue(new File(ROOT, "worlds/savedworlds/lesson 1/EduWorldSettings.ini").exists());
		assertTrue(gui.saveLabel.getText().endsWith(": lesson 1"));
		click(gui.EduCommandsTabWorldInformation);
		// Tags and runs of whitespace are collapsed to single spaces, so the sentence can be
		// matched regardless of how the HTML wraps it.
		String info = find(gui.currentCommandsTab, JEditorPane.class, p -> true).getText().replaceAll("(<[^>]*>|\\s)+", " ");
		assertTrue(info.contains("The world was saved 0 minutes ago under the name: lesson 1"), info);

		click(gui.buttonAdvancedSettings);
		// The advanced button swaps the log panel into the window in place of the commands tab.
		// The commands button at the end swaps them back.
		assertTrue(gui.logComponent.getParent() == gui && gui.currentCommandsTab.getParent() == null);
		JTextField commandLine = find(gui.logComponent, JTextField.class, f -> true);
		onEdt(() -> {
			commandLine.setText("say hello class");
			// postActionEvent runs the command as if Enter had been pressed. The test then expects
			// the field to be emptied and the server's answer to appear in the log.
			commandLine.postActionEvent();
		});
		JTextArea log = find(gui.logComponent, JTextArea.class, a -> true);
		// The command is handled off the event thread, so the log is polled rather than read at
		// once.
		waitFor(() -> log.getText().contains("[Server] hello class"));
		assertEquals("", commandLine.getText());

		click(gui.buttonCommands);
		assertTrue(gui.logComponent.getParent() == null && gui.currentCommandsTab.getParent() == gui);
	}

	@Test
	void informationTabsShowTheAddressAndSaveWelcomeAndMotd() throws Exception {
		click(gui.EduCommandsTabInformation);
		JEditorPane serverInfo = find(gui.currentCommandsTab, JEditorPane.class, p -> true);
		// The address shown has to be the window's ip, in bold, next to a link.
		assertTrue(serverInfo.getText().contains("<b>" + gui.ip + "</b>") && serverInfo.getText().contains("<a href="));
		// The last listener added is expected to be the one that opens links.
		assertTrue(serverInfo.getHyperlinkListeners()[serverInfo.getHyperlinkListeners().length - 1] instanceof HyperlinkListenerOpenUrl);

		click(gui.EduCommandsTabWorldInformation);
		onEdt(() -> gui.EduCommandsWorldWelcomeMessage.setText("Hello class"));
		click(gui.EduCommandsSettingsSaveWelcome);
		// Saving the welcome text writes the "welcome" property to the map settings file, and the
		// field keeps the saved text.
		assertEquals("Hello class", FileTools.readProperty(EduServerSettings.getS().pathMapEduSettings, "welcome"));
		assertEquals("Hello class", gui.EduCommandsWorldWelcomeMessage.getText());
		onEdt(() -> gui.EduCommandsSettingsMOTD.setText("Class 7"));
		click(gui.EduCommandsSettingsSaveMOTD);
		assertEquals("Class 7", FileTools.readProperty(EduServerSettings.getS().pathMapEduSettings, "motd"));
		// Saving the MOTD updates both the settings file and server.motd.
		assertEquals("Class 7", server.motd);
	}

	@Test
	void settingsTabChangesThePasswordAndTogglesEachSetting() throws Exception {
		click(gui.EduCommandsTabSettings);
		// The password dialog is filled in and confirmed from inside the answer callback.
		clickAnswering(gui.EduCommandsSettingsChangeTeacherPassword, d -> {
			find(d, JPasswordField.class, f -> true).setText("new secret");
			find(d, AbstractButton.class, b -> b.getText().equals("OK")).doClick();
		});
		// Only the hash of the password is stored, together with its length (10 for "new secret")
		// and its first character.
		assertEquals(PasswordHash.encode("new secret"), FileTools.readProperty(EduServerSettings.getS().pathAldaRenFile, "password"));
		assertEquals("10", FileTools.readProperty(EduServerSettings.getS().pathAldaRenFile, "password-length"));
		assertEquals("n", FileTools.readProperty(EduServerSettings.getS().pathAldaRenFile, "password-first-character"));
		toggleEachCheckBox();
		// After one flip each, storing players with alias ends false and alias protection ends
		// true. The online-mode setting goes to server.properties.
		assertEquals("false", FileTools.readProperty(EduServerSettings.getS().pathAldaRenFile, "store-players-with-alias"));
		assertEquals("true", FileTools.readProperty(EduServerSettings.getS().pathAldaRenFile, "alias-protection"));
		assertEquals("false", FileTools.readProperty("server.properties", "online-mode"));
	}

	/** Clicks each checkbox of the current tab and checks that the rebuilt tab shows it flipped. */
	static void toggleEachCheckBox() throws Exception {
		List<String> labels = new ArrayList<String>();
		// ArrayList.add always returns true, so the predicate never matches. Calling find
		// therefore only visits every checkbox of the tab and collects its label.
		find(gui.currentCommandsTab, JCheckBox.class, c -> !labels.add(c.getText()));
		// An empty list would let the loop pass without checking anything, so at least one
		// checkbox is required.
		assertFalse(labels.isEmpty());
		for (String label : labels) {
			// The checkbox is looked up again before and after the click, because the tab is
			// rebuilt and the clicked instance may no longer be shown.
			boolean before = checkBox(label).isSelected();
			click(checkBox(label));
			assertEquals(!before, checkBox(label).isSelected(), label);
		}
	}

	@Test
	void generalAndWorldTabsChangeEachSettingAndTheCombosApplyIt() throws Exception {
		jv student = connect("bob", false);
		click(gui.EduCommandsTabGeneral);
		toggleEachCheckBox();
		// The toggles on the General tab are expected to leave students frozen, in the settings
		// and on the connected student alike.
		assertTrue(EduServerSettings.getS().settingsWorldHandler.getGameStudentsFreezed() && student.playerabilities.isFreezed);
		click(gui.EduCommandsTabWorld);
		// Fire and TNT start allowed, so the single toggle below has to leave them disabled.
		assertTrue(checkBox("Allow fire and TNT").isSelected());
		toggleEachCheckBox();
		assertTrue(EduServerSettings.getS().settingsWorldHandler.getWorldFireAndTntDisabled());

		// Combo index 2 is stored as game mode 3. The student's game type changes later, so it is
		// polled.
		onEdt(() -> gui.EduCommandsGeneralGameMode.setSelectedIndex(2));
		assertEquals(3, EduServerSettings.getS().settingsWorldHandler.getGameMode());
		waitFor(() -> student.eduGetItemInWorldManager().gameType == ace.EDU);
		// Difficulty index 3 is stored as 3, and server.difficulty follows asynchronously.
		onEdt(() -> gui.EduCommandsGeneralDifficulty.setSelectedIndex(3));
		assertEquals(3, EduServerSettings.getS().settingsWorldHandler.getDifficulty());
		waitFor(() -> server.difficulty == 3);
		// After the tab is rebuilt, the combos are expected to show the stored choices again.
		click(gui.EduCommandsTabWorld);
		assertEquals(2, gui.EduCommandsGeneralGameMode.getSelectedIndex());
		assertEquals(3, gui.EduCommandsGeneralDifficulty.getSelectedIndex());
	}

	@Test
	void giveTabCompletesItemsGivesToOneOrAllAndReportsWrongOnes() throws Exception {
		jv amy = connect("amy", false), tom = connect("tom", true);
		click(gui.EduCommandsTabGive);
		onEdt(() -> {
			gui.EduCommandsGiveItem.setText("sto");
			// setText fires no key events, so keyReleased is called directly to make the listener
			// offer completions for "sto".
			gui.textInputListener.keyReleased(new KeyEvent(gui.EduCommandsGiveItem, KeyEvent.KEY_RELEASED, 0, 0, 'o', 'o'));
		});
		assertTrue(gui.popupmenuGiveItems.isVisible());
		click((JMenuItem) gui.popupmenuGiveItems.getComponent(0));
		assertEquals("stone", gui.EduCommandsGiveItem.getText());
		onEdt(() -> {
			gui.EduCommandsGiveAmount.setText("5");
			gui.EduCommandsGiveToUser.setText("amy");
		});
		click(gui.EduCommandsGiveToUserButton);
		// Five of "stone" go only to amy, as one stack with itemID 1. tom has nothing yet.
		assertTrue(amy.inventory.size() == 1 && amy.inventory.get(0).itemID == 1 && amy.inventory.get(0).stackSize == 5 && tom.inventory.isEmpty());
		click(gui.EduCommandsGiveToAllButton);
		// Giving to all adds a second stack for amy and a first one for tom, a teacher, so
		// teachers are included.
		assertTrue(amy.inventory.size() == 2 && tom.inventory.size() == 1);

		onEdt(() -> gui.EduCommandsGiveToUser.setText("nobody"));
		assertEquals("That user is not on the server.", clickForMessage(gui.EduCommandsGiveToUserButton));
		onEdt(() -> {
			gui.EduCommandsGiveToUser.setText("amy");
			gui.EduCommandsGiveItem.setText("unobtainium");
		});
		assertEquals("There is no such item.", clickForMessage(gui.EduCommandsGiveToUserButton));
		// Neither of the two refused gives may add anything to amy's inventory.
		assertEquals(2, amy.inventory.size());
	}

	@Test
	void assignmentTabSetsSendsAndClearsAndRefusesAnEmptyTitle() throws Exception {
		jv student = connect("eve", false);
		click(gui.EduCommandsTabAssignment);
		// The number of packets already sent, used to prove that the empty-title attempt sends
		// nothing.
		int sent = student.a.sentPackets.size();
		onEdt(() -> gui.EduCommandsAssignmentTitle.setText(""));
		assertEquals("The assignment title cannot be empty.", clickForMessage(gui.EduCommandsAssignmentSetAssignmentButton));
		assertEquals(sent, student.a.sentPackets.size());

		onEdt(() -> {
			gui.EduCommandsAssignmentTitle.setText("Build a bridge");
			gui.EduCommandsAssignmentDescription.setText("Over the river");
		});
		assertEquals("The assignment was sent to every player.", clickForMessage(gui.EduCommandsAssignmentSetAssignmentButton));
		// Setting the assignment stores its title in the map settings file and sends both title
		// and description as the most recent packet.
		assertEquals("Build a bridge", FileTools.readProperty(EduServerSettings.getS().pathMapEduSettings, "assignment-title"));
		EduPacketAssignment packet = (EduPacketAssignment) last(student.a.sentPackets);
		assertEquals("Build a bridge|Over the river", packet.title + "|" + packet.description);
		assertEquals("Build a bridge", gui.EduCommandsAssignmentTitle.getText());

		assertEquals("The assignment was cleared.", clickForMessage(gui.EduCommandsAssignmentRemoveAssignmentButton));
		packet = (EduPacketAssignment) last(student.a.sentPackets);
		// Clearing sends a packet with empty title and description and empties the stored title.
		assertEquals("|", packet.title + "|" + packet.description);
		assertEquals("", EduServerSettings.getS().settingsWorldHandler.getAssignmentTitle());
	}

	static ey last(List<ey> packets) {
		// Throws IndexOutOfBoundsException on an empty list, so this is called only after a packet
		// is expected.
		return packets.get(packets.size() - 1);
	}
}
