/*
 * Functions of the server mod used by the window and the hooks.
 */
package veltavel.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import lanmetix.table.dialog.AbstractDialogFilter;
import veltavel.Blocks;
import veltavel.global.localization.security.PasswordHash;
import veltavel.global.util.FileTools;

import unnamed.jv;

public class EduServerFunctions {
	/**
	 * Asks for the teacher password and stores its MD5 as "password" in the server tool's settings,
	 * where the login check reads it, with its length and first character as the tool stores them. With onlyIfNotSet, asks only when none is stored yet.
	 */
	public static void setTeacherPassword(boolean onlyIfNotSet) {
		String settingsFile = EduServerSettings.getS().pathAldaRenFile;
		String stored = FileTools.readProperty(settingsFile, "password");
		if (onlyIfNotSet && stored != null && !stored.isEmpty()) {
			return;
		}
		String password = AbstractDialogFilter.askPassword("EduServerFunctions.teacherPassword", "EduServerFunctions.enterTeacherPassword", onlyIfNotSet);
		if (password != null && !password.isEmpty()) {
			FileTools.writeProperty(settingsFile, "password", PasswordHash.encode(password));
			FileTools.writeProperty(settingsFile, "password-length", Integer.toString(password.length()));
			FileTools.writeProperty(settingsFile, "password-first-character", password.substring(0, 1));
		}
	}

	/**
	 * True stops the action: a student may not dig while student building is disabled, nor break a
	 * world border block. Ops (teachers) may dig anywhere.
	 */
	public static boolean cannotDigHere(jv player, int x, int y, int z) {
		if (player.b_5.eduGetServerConfigManager().eduIsOp(player.getName())) {
			return false;
		}
		return EduServerSettings.getS().settingsWorldHandler.getWorldStudentBuildDisabled() || player.q.a(x, y, z) == Blocks.blockBorder.cF;
	}

	/**
	 * The block behind x y z seen from the clicked face (0 bottom, 1 top, 2 north, 3 south, 4 west,
	 * 5 east), that is one step further in the digging direction, as {x, y, z}.
	 */
	public static int[] determineFacingAndReturnCoordinateReversed(int x, int y, int z, int face) {
		int[] behind = {x, y, z};
		switch (face) {
		case 0: behind[1]++; break;
		case 1: behind[1]--; break;
		case 2: behind[2]++; break;
		case 3: behind[2]--; break;
		case 4: behind[0]++; break;
		case 5: behind[0]--; break;
		}
		return behind;
	}

	/**
	 * True when the command's name (without the chat slash) is a line of bannedservercommands.txt.
	 */
	public static boolean isCommandBanned(String rawCommand) {
		String name = rawCommand.trim().replaceFirst("^/", "").split(" ")[0];
		try {
			for (String line : Files.readAllLines(Paths.get(EduServerSettings.getS().pathBannedCommandsFile))) {
				if (!line.trim().isEmpty() && line.trim().replaceFirst("^/", "").equalsIgnoreCase(name)) {
					return true;
				}
			}
		} catch (IOException e) {
			System.out.println("Could not read the banned commands: " + e);
		}
		return false;
	}
}
