/*
 * Stand-in for the game server's core: the running server, its worlds, configuration manager,
 * command queue, log and tick loop, and the server jar's main (reads server.properties from the
 * working directory and starts the dedicated server).
 */
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.DedicatedServer;
import unnamed.LogAgent;
import unnamed.ServerConfigurationManager;
import unnamed.ad;
import unnamed.il;
import unnamed.js;
import veltavel.server.EduServerHooks;

public abstract class MinecraftServer {
	private static MinecraftServer instance;
	protected final LogAgent log = new LogAgent();
	private final ServerConfigurationManager configManager = new ServerConfigurationManager(this);
	private final Map<Integer, js> worlds = new ConcurrentSkipListMap<Integer, js>();
	private final Queue<Object[]> pendingCommands = new ConcurrentLinkedQueue<Object[]>();
	protected il commandManager;
	protected String folderName;
	protected long seed;
	private volatile boolean running = true;
	/** world auto-saving (save-on / save-off) */
	public volatile boolean saving = true;
	public int difficulty = 1;
	/** how long the last tick took, in ms */
	public volatile long tickMillis;

	protected MinecraftServer() {
		instance = this;
	}

	public static void main(String[] args) throws Exception {
		new DedicatedServer(new File("server.properties")).startServer(args);
	}

	/** the running server */
	public static MinecraftServer F() {
		return instance;
	}

	public static ServerConfigurationManager a(MinecraftServer server) {
		return server.configManager;
	}

	public ServerConfigurationManager eduGetServerConfigManager() {
		return configManager;
	}

	/** logs an info line */
	public void e(String line) {
		log.a().info(line);
	}

	/** the game version */
	public String z() {
		return "1.6.4";
	}

	public String getFolderName() {
		return folderName;
	}

	/** the world of a dimension, loaded on first use */
	public synchronized js a(int dimension) {
		js world = worlds.get(dimension);
		if (world == null) {
			try {
				world = new js(this, dimension, seed);
			} catch (IOException | RuntimeException e) {
				throw new IllegalStateException("Could not load the world in " + folderName, e);
			}
			worlds.put(dimension, world);
		}
		return world;
	}

	public js getWorldManager(int dimension) {
		return a(dimension);
	}

	public synchronized boolean saveWorlds() {
		try {
			for (js world : worlds.values()) {
				world.save();
			}
			return true;
		} catch (IOException e) {
			e("Could not save the world: " + e);
			return false;
		}
	}

	public void queueCommand(String line, ad sender) {
		pendingCommands.add(new Object[] {line, sender});
	}

	public void initiateShutdown() {
		running = false;
	}

	/** ticks every 50 ms until stopped: commands, world time, the mod's tick hook, auto-save */
	protected void runTicks() throws InterruptedException {
		long last = System.currentTimeMillis();
		for (long tick = 1; running; tick++) {
			long now = System.currentTimeMillis();
			if (now - last > 2000) {
				e("Can't keep up! Did the system time change, or is the server overloaded?");
			}
			for (Object[] queued; (queued = pendingCommands.poll()) != null;) {
				commandManager.a((ad) queued[1], (String) queued[0]);
			}
			for (js world : worlds.values()) {
				world.b(world.J() + 1);
			}
			EduServerHooks.getS().MinecraftServer_runServerTick(a(0), now - last);
			if (saving && tick % 6000 == 0) {
				saveWorlds();
			}
			last = now;
			tickMillis = System.currentTimeMillis() - now;
			Thread.sleep(Math.max(1, 50 - tickMillis));
		}
	}
}
