/*
 * The "educommand" command the server window sends: each subcommand flips a world setting at once
 * and applies it to the online students where a hook or list reads it. Teachers only.
 */
package veltavel.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

import unnamed.CommandBase;
import unnamed.ace;
import unnamed.ad;
import unnamed.bv;
import unnamed.cv;
import unnamed.ef;
import unnamed.jv;

public class EduCmdGeneral extends CommandBase {

	@Override
	public String getCommandName() {
		return "educommand";
	}

	@Override
	public void processCommand(ad sender, String[] args) {
		if (refuseStudent(sender)) {
			return;
		}
		if (args.length != 1) {
			answer(sender, bv.a().a("EduCmd.usage") + " /educommand <setting>");
			return;
		}
		EduWorldSettingsHandler worldSettings = EduServerSettings.getS().settingsWorldHandler;
		boolean state;
		switch (args[0].toLowerCase()) {
		case "freezeallstudents":
			state = !worldSettings.getGameStudentsFreezed();
			worldSettings.setGameStudentsFreezed(state);
			for (jv student : getOnlineStudents()) {
				freezeStudent(student, state);
			}
			if (!state) {
				EduServerSettings.getS().freezedStudentList.clear();
			}
			break;
		case "muteallstudents":
			state = !worldSettings.getGameStudentsMuted();
			worldSettings.setGameStudentsMuted(state);
			for (jv student : getOnlineStudents()) {
				muteStudent(student, state);
			}
			if (!state) {
				EduServerSettings.getS().mutedStudentList.clear();
			}
			break;
		case "enablecreativemode":
			state = true;
			worldSettings.setGameMode(1);
			for (Object player : MinecraftServer.F().eduGetServerConfigManager().a_2) {
				((jv) player).eduGetItemInWorldManager().a(ace.CREATIVE);
				((jv) player).a.b(new ef(3, ace.CREATIVE.a()));
			}
			break;
		case "studentscanteleport":
			state = !worldSettings.getGameStudentsCanTeleportToSpawn();
			worldSettings.setGameStudentsCanTeleportToSpawn(state);
			break;
		case "studentscanunstuck":
			state = !worldSettings.getGameStudentsCanTeleportToSurface();
			worldSettings.setGameStudentsCanTeleportToSurface(state);
			break;
		case "nether":
			state = !worldSettings.getGameAllowOtherDimensions();
			worldSettings.setGameAllowOtherDimensions(state);
			break;
		case "pvp":
			state = !worldSettings.getGamePVPEnabled();
			worldSettings.setGamePVPEnabled(state);
			break;
		case "timespeed":
			state = !worldSettings.getWorldSpeedFast();
			worldSettings.setWorldSpeedFast(state);
			break;
		case "weathereffects":
			state = worldSettings.getWorldWeatherDisabled();
			worldSettings.setWorldWeatherDisabled(!state);
			break;
		case "firetnt":
			state = worldSettings.getWorldFireAndTntDisabled();
			worldSettings.setWorldFireAndTntDisabled(!state);
			break;
		case "studentbuild":
			state = worldSettings.getWorldStudentBuildDisabled();
			worldSettings.setWorldStudentBuildDisabled(!state);
			break;
		case "tropification":
			state = !worldSettings.getWorldTropificationEnabled();
			worldSettings.setWorldTropificationEnabled(state);
			break;
		case "monsters":
			state = !worldSettings.getWorldMonstersEnabled();
			worldSettings.setWorldMonstersEnabled(state);
			break;
		case "animals":
			state = !worldSettings.getWorldAnimalsEnabled();
			worldSettings.setWorldAnimalsEnabled(state);
			break;
		case "villagers":
			state = !worldSettings.getWorldVillagersEnabled();
			worldSettings.setWorldVillagersEnabled(state);
			break;
		default:
			answer(sender, bv.a().a("EduCmd.unknownSubcommand") + " " + args[0]);
			return;
		}
		answer(sender, args[0] + " " + bv.a().a(state ? "EduCmd.on" : "EduCmd.off"));
	}

	// Freezes or unfreezes a student and keeps the list read at login up to date
	static void freezeStudent(jv student, boolean freeze) {
		student.freezePlayer(freeze);
		EduServerSettings.getS().freezedStudentList.remove(student.getName());
		if (freeze) {
			EduServerSettings.getS().freezedStudentList.add(student.getName());
		}
	}

	// Mutes or unmutes a student and keeps the list read at login up to date
	static void muteStudent(jv student, boolean mute) {
		student.mutePlayer(mute);
		EduServerSettings.getS().mutedStudentList.remove(student.getName());
		if (mute) {
			EduServerSettings.getS().mutedStudentList.add(student.getName());
		}
	}

	static List<jv> getOnlineStudents() {
		List<jv> students = new ArrayList<jv>();
		for (Object player : MinecraftServer.F().eduGetServerConfigManager().a_2) {
			if (!MinecraftServer.F().eduGetServerConfigManager().eduIsOp(((jv) player).getName())) {
				students.add((jv) player);
			}
		}
		return students;
	}

	// The console and the server window are teachers; a player is one when he is an op
	static boolean isTeacher(ad sender) {
		return !(sender instanceof jv) || MinecraftServer.F().eduGetServerConfigManager().eduIsOp(((jv) sender).getName());
	}

	// Tells a student that the command is for teachers only; true when the sender was refused
	static boolean refuseStudent(ad sender) {
		if (isTeacher(sender)) {
			return false;
		}
		answer(sender, bv.a().a("EduCmd.teachersOnly"));
		return true;
	}

	// The key "x.y.z" of the block whose coordinates are the three arguments from the given index
	static String blockKey(String[] args, int from) {
		return Integer.parseInt(args[from]) + "." + Integer.parseInt(args[from + 1]) + "." + Integer.parseInt(args[from + 2]);
	}

	static void answer(ad sender, String text) {
		sender.a(cv.d(text));
	}
}
