/*
 * Stand-in for WorldEdit's WorldEdit controller: keeps a selection per player and handles //pos1,
 * //pos2, //sel and the wand's arm swing. Every other command is left to the server (false).
 */
package com.sk89q.worldedit;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.regions.CuboidRegionSelector;

public class WorldEdit {
	private final LocalConfiguration config;
	private final Map<String, LocalSession> sessions = new HashMap<String, LocalSession>();

	public WorldEdit(ServerInterface server, LocalConfiguration config) {
		this.config = config;
	}

	public LocalSession getSession(LocalPlayer player) {
		return sessions.computeIfAbsent(player.getName(), name -> new LocalSession());
	}

	// split[0] is the command as typed in chat ("//pos1"); the chat slash is dropped first
	public boolean handleCommand(LocalPlayer player, String[] split) {
		String command = split[0].startsWith("/") ? split[0].substring(1) : split[0];
		LocalSession session = getSession(player);
		if (command.equalsIgnoreCase("/pos1") || command.equalsIgnoreCase("/pos2")) {
			int[] pos = player.getBlockIn();
			boolean first = command.endsWith("1");
			if (first) {
				session.getRegionSelector().selectPrimary(pos);
			} else {
				session.getRegionSelector().selectSecondary(pos);
			}
			player.print((first ? "First" : "Second") + " position set to (" + pos[0] + ", " + pos[1] + ", " + pos[2] + ").");
			return true;
		}
		if (command.equalsIgnoreCase("/sel") && (split.length == 1 || split[1].equalsIgnoreCase("cuboid"))) {
			session.setRegionSelector(new CuboidRegionSelector());
			player.print(split.length == 1 ? "Selection cleared." : "Cuboid: left click for point 1, right click for point 2");
			return true;
		}
		return false;
	}

	// With the wand in hand, an arm swing selects the block the player stands on as the first corner
	public boolean handleArmSwing(LocalPlayer player) {
		if (player.getItemInHand() != config.wandItem) {
			return false;
		}
		int[] feet = player.getBlockIn();
		int[] pos = {feet[0], feet[1] - 1, feet[2]};
		getSession(player).getRegionSelector().selectPrimary(pos);
		player.print("First position set to (" + pos[0] + ", " + pos[1] + ", " + pos[2] + ").");
		return true;
	}
}
