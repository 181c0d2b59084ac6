/*
 * The "edudialogblock" command: sets the dialog text and the teleport distance of the dialog block
 * at x y z, stored under the key "x.y.z" in the world's info files. Teachers only.
 */
package veltavel.server;

import java.util.Arrays;

import veltavel.global.util.FileTools;

import unnamed.CommandBase;
import unnamed.ad;
import unnamed.bv;

public class EduCmdDialogBlock extends CommandBase {

	@Override
	public String getCommandName() {
		return "edudialogblock";
	}

	@Override
	public void processCommand(ad sender, String[] args) {
		if (EduCmdGeneral.refuseStudent(sender)) {
			return;
		}
		try {
			String sub = args[0].toLowerCase();
			String key = EduCmdGeneral.blockKey(args, 1);
			if (sub.equals("text") && args.length > 4) {
				String text = String.join(" ", Arrays.copyOfRange(args, 4, args.length));
				FileTools.writeProperty(EduServerSettings.getS().pathMapNoteLocationsFile, key, text);
			} else if (sub.equals("distance") && args.length == 5) {
				FileTools.writeProperty(EduServerSettings.getS().pathMapNoteSettingsFile, key, Integer.toString(Integer.parseInt(args[4])));
			} else {
				throw new IllegalArgumentException();
			}
			EduCmdGeneral.answer(sender, bv.a().a("EduCmd.saved"));
		} catch (RuntimeException e) {
			EduCmdGeneral.answer(sender, bv.a().a("EduCmd.usage") + " /edudialogblock <text <x> <y> <z> <text>|distance <x> <y> <z> <blocks>>");
		}
	}
}
