/*
 * The dialog block: a player walking over it is moved the block's teleport distance in the
 * direction of its metadata (0 south, 1 west, 2 north, 3 east) and shown its dialog text. Text and
 * distance are stored under "x.y.z" in the world's info files (see EduCmdDialogBlock).
 */
package veltavel.blocks;

import net.minecraft.server.MinecraftServer;

import veltavel.global.util.FileTools;
import veltavel.server.EduServerSettings;

import unnamed.aqz;
import unnamed.jv;

public class EduBlockDialogMessage extends aqz {

	public EduBlockDialogMessage(int id) {
		super(id);
	}

	public static void teleportPlayerToDirection(jv player, int x, int y, int z) {
		int distance = getTeleportDistance(x, y, z);
		int direction = MinecraftServer.F().getWorldManager(player.ar).h(x, y, z) & 3;
		int dx = direction == 1 ? -distance : direction == 3 ? distance : 0;
		int dz = direction == 0 ? distance : direction == 2 ? -distance : 0;
		if (distance != 0) {
			player.a.eduTeleportPlayerTo(x + dx + 0.5, player.v, z + dz + 0.5, player.A, player.B);
		}
	}

	// 0 when none is set: the block then opens no dialog
	public static int getTeleportDistance(int x, int y, int z) {
		String distance = FileTools.readProperty(EduServerSettings.getS().pathMapNoteSettingsFile, x + "." + y + "." + z);
		try {
			return Integer.parseInt(distance.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static void openDialogGUI(jv player, int x, int y, int z) {
		String text = FileTools.readProperty(EduServerSettings.getS().pathMapNoteLocationsFile, x + "." + y + "." + z);
		player.sendEduServerMessage("openDialog " + x + "." + y + "." + z + " " + (text == null ? "" : text));
	}
}
