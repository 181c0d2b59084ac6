/*
 * The "eduteleport" command: a teacher moves every student to the world spawn; a player moves
 * himself to the spawn or up to the surface while the world settings allow students to.
 */
package veltavel.server;

import net.minecraft.server.MinecraftServer;

import veltavel.common.EduEnums;

import unnamed.CommandBase;
import unnamed.abw;
import unnamed.ad;
import unnamed.als;
import unnamed.bv;
import unnamed.jv;
import unnamed.ls;

public class EduCmdTeleport extends CommandBase {

	@Override
	public String getCommandName() {
		return "eduteleport";
	}

	@Override
	public void processCommand(ad sender, String[] args) {
		String sub = args.length == 1 ? args[0].toLowerCase() : "";
		boolean teacher = EduCmdGeneral.isTeacher(sender);
		als spawn = MinecraftServer.F().a(0).N();
		if (sub.equals("teleportalltospawn")) {
			if (EduCmdGeneral.refuseStudent(sender)) {
				return;
			}
			for (jv student : EduCmdGeneral.getOnlineStudents()) {
				student.a.eduTeleportPlayerTo(spawn.c() + 0.5, spawn.d(), spawn.e() + 0.5, student.A, student.B);
			}
			EduCmdGeneral.answer(sender, bv.a().a("EduCmd.teleportedAllToSpawn"));
		} else if ((sub.equals("spawn") || sub.equals("surface")) && sender instanceof jv) {
			EduWorldSettingsHandler worldSettings = EduServerSettings.getS().settingsWorldHandler;
			if (!teacher && !(sub.equals("spawn") ? worldSettings.getGameStudentsCanTeleportToSpawn() : worldSettings.getGameStudentsCanTeleportToSurface())) {
				EduCmdGeneral.answer(sender, bv.a().a("EduCmd.teleportNotAllowed"));
				return;
			}
			jv player = (jv) sender;
			if (sub.equals("spawn")) {
				player.a.eduTeleportPlayerTo(spawn.c() + 0.5, spawn.d(), spawn.e() + 0.5, player.A, player.B);
			} else {
				// Stand on the highest block of the player's column
				int x = ls.c(player.u);
				int z = ls.c(player.w);
				abw map = MinecraftServer.F().getWorldManager(player.ar);
				int y = EduEnums.MAP_HEIGHT;
				while (y > 0 && map.a(x, y - 1, z) == 0) {
					y--;
				}
				player.a.eduTeleportPlayerTo(x + 0.5, y, z + 0.5, player.A, player.B);
			}
		} else {
			EduCmdGeneral.answer(sender, bv.a().a("EduCmd.usage") + " /eduteleport <teleportalltospawn|spawn|surface>");
		}
	}
}
