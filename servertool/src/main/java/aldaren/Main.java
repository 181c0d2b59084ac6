/*
 * Starts the server launcher. Shared app setup runs first, then the tool is registered with its
 * root and translations folders, and a lock file in the working directory keeps only one instance
 * running. Proxy settings are then loaded from the config folder, Swing tooltips are tuned, map
 * sharing and Util are initialized, and only after all of that is the start dialog shown.
 */
package aldaren;

import GUI.StartGUI;

import config.ServerPaths;

import java.io.File;

import javax.swing.ToolTipManager;

import lanmetix.manager.LanmeTixManager;
import lanmetix.util.Util;

import veltavel.global.AppSetup;
import veltavel.global.ProxySettings;
import veltavel.global.util.SingleInstanceLock;

public class Main {
	public static void main(String[] args) {
		AppSetup.initialize();
		// apple ui stuff
		System.setProperty("com.apple.mrj.application.apple.menu.about.name", "MinecraftEdu Servertool");
		ServerPaths paths = new ServerPaths();
		AppSetup.launch("MinecraftEdu Server Launcher", "servertool", "servertool", new File(ServerPaths.rootFolder), new File("../translations/"), "language", 0, 1.6);
		
		// single instance lock
		File lockFile = new File("AldaRenLock.lock");
		// The lock file name is relative, so the lock is per working directory.
		SingleInstanceLock.acquire(lockFile);
	
		ProxySettings.loadProxySettings(new File(new ServerPaths().configFolder));
		
		// make tooltips appear quickly and stay for a long time
		ToolTipManager.sharedInstance().setInitialDelay(0);
		// Tooltips appear at once and stay for 10000 ms, which is ten seconds.
		ToolTipManager.sharedInstance().setDismissDelay(10000);

		LanmeTixManager.getInstance().initialize();

		Util.initialize();

		// build gui
		StartGUI dialog = new StartGUI();
		dialog.setVisible(true);

	}
}
