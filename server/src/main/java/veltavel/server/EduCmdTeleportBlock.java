/*
 * The "eduteleportblock" command: names a teleport location, and sets which named locations the
 * teleport block at x y z allows (comma list under the key "x.y.z"). Teachers only.
 */
package veltavel.server;

import veltavel.global.util.FileTools;

import unnamed.CommandBase;
import unnamed.ad;
import unnamed.bv;

public class EduCmdTeleportBlock extends CommandBase {

	@Override
	public String getCommandName() {
		return "eduteleportblock";
	}

	@Override
	public void processCommand(ad sender, String[] args) {
		if (EduCmdGeneral.refuseStudent(sender)) {
			return;
		}
		try {
			String sub = args[0].toLowerCase();
			if (sub.equals("location") && args.length == 5) {
				FileTools.writeProperty(EduServerSettings.getS().pathMapTeleportLocationsFile, args[1], EduCmdGeneral.blockKey(args, 2));
			} else if (sub.equals("allow") && args.length == 5) {
				FileTools.writeProperty(EduServerSettings.getS().pathMapAllowedTeleports, EduCmdGeneral.blockKey(args, 1), args[4]);
			} else {
				throw new IllegalArgumentException();
			}
			EduCmdGeneral.answer(sender, bv.a().a("EduCmd.saved"));
		} catch (RuntimeException e) {
			EduCmdGeneral.answer(sender, bv.a().a("EduCmd.usage") + " /eduteleportblock <location <name> <x> <y> <z>|allow <x> <y> <z> <name,name...>>");
		}
	}
}
