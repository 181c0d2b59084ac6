/*
 * Runs server upkeep on a minimum-priority thread that starts itself in the constructor and loops
 * forever. Each pass sleeps 5000 ms and updates the server status. Every 4th pass it saves sign
 * data and pushes log actions, and every 12th pass it runs the idle check when kicking idle
 * players is enabled. An exception in a pass is printed and the loop carries on.
 */
package veltavel.server;

import java.util.Iterator;

import veltavel.global.localization.LocalizationManager;

import net.minecraft.server.MinecraftServer;

import unnamed.jv;

public class EduServerThread extends Thread {
	private static long waitTime = 5000;

	private int counter = 0;
	MinecraftServer server;

	public EduServerThread() {
		setPriority(Thread.MIN_PRIORITY);
		server = MinecraftServer.F();
		start();
	}

	@Override
	public void run() {
		for (;;) {
			try {
				Thread.sleep(waitTime);
				counter++;
				EduServerStatusHelper.updateStatus();
				// every 20 seconds
				if (counter % 4 == 0) {
					excecuteAllDataCommands();
				}
				// every 60 seconds
				if (counter % 12 == 0 && EduServerSettings.getS().settingsServerHandler.getSettingKickIdlePlayers()) {
					handleIdlePlayers();
				}
				// reset the counter after a long runtime
				if (counter > 1000) {
					counter = 0;
				}
			} catch (Exception e) {
				System.out.println("Exception running EDU Thread: "
						+ e.getMessage());
				e.printStackTrace();
			}
		}
	}

	private void handleIdlePlayers() {
		for (Iterator iterator = MinecraftServer.a(server).a_2.iterator(); iterator.hasNext();) {
				jv entity = (jv)iterator.next();
				entity.playerabilities.updateIdleState(entity.u, entity.v, entity.w, entity.B, entity.A);
				// The count rises at most once per 60-second check, so with the default interval
				// of 5 a player must stay still over five consecutive checks.
				if (entity.playerabilities.getIdleCount() >= EduServerSettings.getS().settingsServerHandler.getSettingKickIdlePlayersInterval()) {
					// Non-ops always get the KickedForIdling text passed to entity.a.c; ops get it
					// only when kick-idle-ops is true.
					if (!MinecraftServer.a(server).eduIsOp(entity.bu)) {
						entity.a.c(LocalizationManager.getInstance().getTranslation("EduserverThread.KickedForIdling"));
					} else if (EduServerSettings.getS().settingsServerHandler.getSettingKickIdleOps()) {
						entity.a.c(LocalizationManager.getInstance().getTranslation("EduserverThread.KickedForIdling"));
					}
				}
		}
	}
	
	private static void saveSignDataToFile() {
		EduServerSignHelper.saveSignDataToFile();
	}
	
	private static void pushLogActionsToFile() {
		EduLogActionHandler.getS().pushChangesToFile();
	}
	
	/**
	 * Signs are saved before log actions are pushed; being public and static, this can also be
	 * called outside the loop.
	 */
	public static void excecuteAllDataCommands() {
		saveSignDataToFile();
		pushLogActionsToFile();
	}
	

}
