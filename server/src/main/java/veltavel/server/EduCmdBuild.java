/*
 * The "edubuild" command: sets how many blocks a dig or a placement takes and undoes the player's
 * last multi-dig. Teachers, and students whose build mode is allowed.
 */
package veltavel.server;

import net.minecraft.server.MinecraftServer;

import veltavel.blocks.EduBlockContainer;
import veltavel.blocks.EduBlockStore;

import unnamed.CommandBase;
import unnamed.ad;
import unnamed.bv;
import unnamed.jv;

public class EduCmdBuild extends CommandBase {

	@Override
	public String getCommandName() {
		return "edubuild";
	}

	@Override
	public void processCommand(ad sender, String[] args) {
		if (!(sender instanceof jv)) {
			EduCmdGeneral.answer(sender, bv.a().a("EduCmd.playersOnly"));
			return;
		}
		jv player = (jv) sender;
		if (!EduCmdGeneral.isTeacher(sender) && !player.playerabilities.isBuildModeAllowed) {
			EduCmdGeneral.answer(sender, bv.a().a("EduCmd.buildNotAllowed"));
			return;
		}
		String sub = args.length > 0 ? args[0].toLowerCase() : "";
		try {
			if (sub.equals("dig") && args.length == 2) {
				EduCmdGeneral.answer(sender, player.playerabilities.setDigBlocksAmount(Integer.parseInt(args[1])));
				return;
			} else if (sub.equals("place") && args.length == 2) {
				EduCmdGeneral.answer(sender, player.playerabilities.setPlaceBlocksAmount(Integer.parseInt(args[1])));
				return;
			}
		} catch (NumberFormatException e) {
			// answered with the usage below
		}
		if (sub.equals("undo") && args.length == 1) {
			EduBlockContainer lastDig = player.playerabilities.undoDigList.takeLastUndoContainer();
			if (lastDig == null) {
				EduCmdGeneral.answer(sender, bv.a().a("EduCmd.nothingToUndo"));
				return;
			}
			// Put the original blocks back, the last removed first
			for (int i = lastDig.getBlockList().size() - 1; i >= 0; i--) {
				EduBlockStore block = lastDig.getBlockList().get(i);
				MinecraftServer.F().getWorldManager(block.dim).f(block.x, block.y, block.z, block.blockId, block.meta, 2);
			}
			EduCmdGeneral.answer(sender, bv.a().a("EduCmd.undone"));
			return;
		}
		EduCmdGeneral.answer(sender, bv.a().a("EduCmd.usage") + " /edubuild <dig <amount>|place <amount>|undo>");
	}
}
