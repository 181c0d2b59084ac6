/*
 * The teleport block: the named locations it allows are a comma list under its "x.y.z" in the
 * world's allowed-teleports file; when it allows exactly one, a player on it is moved there at
 * once (with more, the client lets the player choose).
 */
package veltavel.blocks;

import net.minecraft.server.MinecraftServer;

import veltavel.global.util.FileTools;
import veltavel.server.EduServerSettings;

import unnamed.aqz;
import unnamed.jv;

public class EduBlockTeleport extends aqz {

	public EduBlockTeleport(int id) {
		super(id);
	}

	public static void teleportPlayerIfOneAllowedLocation(jv player, String coords, MinecraftServer server) {
		String allowed = FileTools.readProperty(EduServerSettings.getS().pathMapAllowedTeleports, coords);
		if (allowed == null || allowed.trim().isEmpty() || allowed.contains(",")) {
			return;
		}
		String location = FileTools.readProperty(EduServerSettings.getS().pathMapTeleportLocationsFile, allowed.trim());
		if (location == null || location.isEmpty()) {
			return;
		}
		String[] xyz = location.split("\\.");
		player.a.eduTeleportPlayerTo(Integer.parseInt(xyz[0]) + 0.5, Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]) + 0.5, player.A, player.B);
	}
}
