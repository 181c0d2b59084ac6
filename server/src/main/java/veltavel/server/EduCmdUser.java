/*
 * The "eduuser" command: freezes, unfreezes, mutes or unmutes one student. Teachers only.
 */
package veltavel.server;

import net.minecraft.server.MinecraftServer;

import unnamed.CommandBase;
import unnamed.ad;
import unnamed.bv;
import unnamed.jv;

public class EduCmdUser extends CommandBase {

	@Override
	public String getCommandName() {
		return "eduuser";
	}

	@Override
	public void processCommand(ad sender, String[] args) {
		// Students are refused before any argument is checked, so they never see the usage text.
		if (EduCmdGeneral.refuseStudent(sender)) {
			return;
		}
		if (args.length != 2) {
			EduCmdGeneral.answer(sender, bv.a().a("EduCmd.usage") + " /eduuser <freeze|unfreeze|mute|unmute> <alias>");
			return;
		}
		// A null result is reported with the alias exactly as typed, and nothing is changed.
		jv student = MinecraftServer.F().eduGetServerConfigManager().f(args[1]);
		if (student == null) {
			EduCmdGeneral.answer(sender, bv.a().a("EduCmd.playerNotFound") + " " + args[1]);
			return;
		}
		// The switch compares the lowercased word, so "Freeze" and "FREEZE" reach the same case.
		// equalsIgnoreCase then picks on or off; for example, "Unmute" passes false.
		switch (args[0].toLowerCase()) {
		case "freeze":
		case "unfreeze":
			EduCmdGeneral.freezeStudent(student, args[0].equalsIgnoreCase("freeze"));
			break;
		case "mute":
		case "unmute":
			EduCmdGeneral.muteStudent(student, args[0].equalsIgnoreCase("mute"));
			break;
		// Returns before the confirmation, so only a recognized action is echoed back.
		default:
			EduCmdGeneral.answer(sender, bv.a().a("EduCmd.unknownSubcommand") + " " + args[0]);
			return;
		}
		// Confirms with the alias and the lowercased action, for example "student7: mute".
		EduCmdGeneral.answer(sender, args[1] + ": " + args[0].toLowerCase());
	}
}
