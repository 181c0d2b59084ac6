/*
 * Starts WorldEdit for this server, configured from worldedit.ini (key "wand-item": the id of the
 * selection wand), and turns the server's players into WorldEdit players.
 */
package veltavel.server;

import java.io.File;

import com.sk89q.worldedit.LocalConfiguration;
import com.sk89q.worldedit.ServerInterface;
import com.sk89q.worldedit.WorldEdit;

import veltavel.global.util.FileTools;

import unnamed.ServerConfigurationManager;
import unnamed.jv;

public class Edu_WE_WorldEdit {
	public WorldEdit controller;
	private final ServerInterface serverInterface = new ServerInterface() {
	};
	private final ServerConfigurationManager configManager;

	public Edu_WE_WorldEdit(String configPath, ServerConfigurationManager configManager) {
		this.configManager = configManager;
		LocalConfiguration config = new LocalConfiguration();
		String wand = new File(configPath).exists() ? FileTools.readProperty(configPath, "wand-item") : null;
		if (wand != null && wand.trim().matches("\\d+")) {
			config.wandItem = Integer.parseInt(wand.trim());
		}
		controller = new WorldEdit(serverInterface, config);
	}

	public WorldEdit getWorldEdit() {
		return controller;
	}

	public ServerInterface getServerinterface() {
		return serverInterface;
	}

	// Null when the player is not online on this server
	public Edu_WE_LocalPlayer createLocalPlayer(jv player) {
		if (configManager.f(player.getName()) != player) {
			return null;
		}
		return new Edu_WE_LocalPlayer(serverInterface, player);
	}
}
