/*
 * Stand-in for the game's dedicated server: its start as the game runs it, calling the mod's
 * hooks where the game calls them, the tick loop, commands from standard input, and the stop.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import veltavel.server.EduServerHooks;
import veltavel.server.gui.servergui.EduServerGui;

public class DedicatedServer extends is {
	public DedicatedServer(File propertiesFile) throws IOException {
		super(propertiesFile);
	}

	/** queues a command for the next tick */
	public void a(String command, ad sender) {
		queueCommand(command, sender);
	}

	/** the command manager */
	public il G() {
		return commandManager;
	}

	public ServerConfigurationManager getConfigurationManager() {
		return eduGetServerConfigManager();
	}

	/**
	 * Unlike the game's dedicated server, this start binds no network port; players are added
	 * through ServerConfigurationManager.connect instead.
	 */
	public void startServer(String[] args) throws Exception {
		long start = System.currentTimeMillis();
		e("Starting minecraft server version " + z());
		EduServerHooks hooks = EduServerHooks.getS();
		hooks.init(this, args);
		commandManager = new il(this);
		hooks.ServerCommandManager_postRegisterCommands(commandManager);
		if (!hooks.minecraftserver_preLoadAllWorlds()) {
			e("Preparing level \"" + getFolderName() + "\"");
			e("Preparing start region for level 0");
			a(0);
		}
		hooks.minecraftserver_postLoadAllWorlds();
		hooks.minecraftserver_preServerStarted();
		hooks.minecraftserver_postServerStartedBeforeLoadingWorld(this);
		if (!Arrays.asList(args).contains("nogui")) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					EduServerGui.createServerGUI(DedicatedServer.this);
					EduServerGui.getServerGUI.startTimer();
				}
			});
		}
		e(String.format("Done (%.3fs)! For help, type \"help\" or \"?\"", (System.currentTimeMillis() - start) / 1000.0));
		Thread console = new Thread("Server console handler") {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
					for (String line; (line = in.readLine()) != null;) {
						queueCommand(line, DedicatedServer.this);
					}
				} catch (IOException e) {
					e("Exception handling console input: " + e);
				}
			}
		};
		console.setDaemon(true);
		console.start();
		runTicks();
		e("Stopping server");
		for (Object player : eduGetServerConfigManager().a_2) {
			((jv) player).a.c("Server closed");
		}
		saveWorlds();
		hooks.minecraftserver_centerServerStopped();
		hooks.MinecraftServer_postShutdown();
		System.exit(0);
	}
}
