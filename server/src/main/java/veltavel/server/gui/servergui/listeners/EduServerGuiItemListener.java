/*
 * The world tab's game mode and difficulty boxes: a choice is stored in the world settings and
 * applied to the running server (the game mode to every player online).
 */
package veltavel.server.gui.servergui.listeners;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import veltavel.common.EduEnums;
import veltavel.server.EduServerSettings;
import veltavel.server.gui.servergui.EduServerGui;

public class EduServerGuiItemListener implements ItemListener {
	private EduServerGui serverGui;

	public EduServerGuiItemListener(EduServerGui serverGui) {
		this.serverGui = serverGui;
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() != ItemEvent.SELECTED) {
			return;
		}
		if (e.getSource() == serverGui.EduCommandsGeneralGameMode) {
			// The box lists the game modes in EduEnums order, so index 2 is the edu mode, stored as 3
			int gameMode = (Integer) EduEnums.gameModes.keySet().toArray()[serverGui.EduCommandsGeneralGameMode.getSelectedIndex()];
			EduServerSettings.getS().settingsWorldHandler.setGameMode(gameMode);
			for (String alias : serverGui.dedicatedServer.getConfigurationManager().eduGetPlayerAliasList()) {
				if (!alias.isEmpty()) {
					serverGui.executeCommandInServer("gamemode " + gameMode + " " + alias);
				}
			}
			serverGui.functionality.setGamemodeTooltipText(serverGui.EduCommandsGeneralGameMode);
		} else if (e.getSource() == serverGui.EduCommandsGeneralDifficulty) {
			int difficulty = serverGui.EduCommandsGeneralDifficulty.getSelectedIndex();
			EduServerSettings.getS().settingsWorldHandler.setDifficulty(difficulty);
			serverGui.executeCommandInServer("difficulty " + difficulty);
			serverGui.functionality.setDifficultyTooltipText(serverGui.EduCommandsGeneralDifficulty);
		}
	}
}
