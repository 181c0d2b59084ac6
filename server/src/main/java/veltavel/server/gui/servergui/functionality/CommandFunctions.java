/*
 * What the server window's buttons do beyond switching views: save the live world under a name,
 * give items, and describe the selected game mode and difficulty in tooltips.
 */
package veltavel.server.gui.servergui.functionality;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import veltavel.global.util.FileTools;
import veltavel.server.EduGiveItemKeyAdapter;
import veltavel.server.EduServerSettings;
import veltavel.server.gui.servergui.EduServerGui;

import unnamed.DedicatedServer;
import unnamed.bv;

public class CommandFunctions {
	private EduServerGui serverGui;
	private DedicatedServer dedicatedServer;

	public CommandFunctions(EduServerGui serverGui, DedicatedServer dedicatedServer) {
		this.serverGui = serverGui;
		this.dedicatedServer = dedicatedServer;
	}

	private String tr(String key) {
		return bv.a().a(key);
	}

	/**
	 * Saves the world to disk, copies the live world folder to the saved worlds under the name in
	 * the save-name box, and records when and under what name it was saved.
	 */
	public void buttonSaveMapActionPerformed() {
		Object typed = serverGui.textfieldSaveName.getEditor().getItem();
		String name = typed == null ? "" : typed.toString().trim();
		if (name.isEmpty() || name.startsWith(".") || name.contains("/") || name.contains("\\")) {
			JOptionPane.showMessageDialog(serverGui, tr("serverGui.enterSaveName"));
			return;
		}
		dedicatedServer.G().a(dedicatedServer, "save-all");
		if (!FileTools.copyFolder(EduServerSettings.getS().pathTmpWorld, EduServerSettings.getS().pathSavedMaps + "/" + name)) {
			JOptionPane.showMessageDialog(serverGui, tr("serverGui.saveFailed"));
			return;
		}
		EduServerGui.worldHasBeenSaved = true;
		EduServerGui.worldSaveTime = new Date();
		EduServerGui.worldSaveName = name;
		serverGui.saveLabel.setText(tr("serverGui.worldHasBeenSavedWithName") + ": " + name);
		if (((DefaultComboBoxModel) serverGui.textfieldSaveName.getModel()).getIndexOf(name) < 0) {
			serverGui.textfieldSaveName.addItem(name);
		}
		serverGui.textfieldSaveName.setSelectedItem(name);
		serverGui.refreshCurrentCommandsPanel();
	}

	public void setGamemodeTooltipText(JComboBox comboBox) {
		comboBox.setToolTipText(tr("serverGui.gamemodeTip" + comboBox.getSelectedIndex()));
	}

	public void setDifficultyTooltipText(JComboBox comboBox) {
		comboBox.setToolTipText(tr("serverGui.difficultyTip" + comboBox.getSelectedIndex()));
	}

	/**
	 * Gives the item (name or id) in the amount typed to the user typed, or with the give-to-all
	 * label to every player online. An unknown item or user is reported and nothing is given.
	 */
	public void commandGiveItemToUser(String label) {
		int itemId = EduGiveItemKeyAdapter.getItemId(serverGui.EduCommandsGiveItem.getText());
		String amount = serverGui.EduCommandsGiveAmount.getText().trim();
		if (!amount.matches("[0-9]+")) {
			amount = "1";
		}
		List<String> users = new ArrayList<String>();
		if (label.equals(tr("serverGui.giveAll"))) {
			users.addAll(Arrays.asList(dedicatedServer.getConfigurationManager().eduGetPlayerAliasList()));
			users.remove("");
		} else if (dedicatedServer.getConfigurationManager().f(serverGui.EduCommandsGiveToUser.getText().trim()) != null) {
			users.add(serverGui.EduCommandsGiveToUser.getText().trim());
		} else {
			JOptionPane.showMessageDialog(serverGui, tr("serverGui.userNotFound"));
			return;
		}
		if (users.isEmpty()) {
			JOptionPane.showMessageDialog(serverGui, tr("serverGui.noPlayersOnServer"));
			return;
		}
		for (String user : users) {
			if (itemId < 1 || dedicatedServer.G().a(dedicatedServer, "give " + user + " " + itemId + " " + amount) == 0) {
				JOptionPane.showMessageDialog(serverGui, tr("serverGui.itemNotFound"));
				return;
			}
		}
	}
}
