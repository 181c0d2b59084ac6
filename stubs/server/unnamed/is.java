/*
 * Stand-in for the game's dedicated server base: server.properties, MOTD, world folder, build
 * height and log. As a command sender (the console) it writes the answers to the log.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Random;

import net.minecraft.server.MinecraftServer;

public abstract class is extends MinecraftServer implements ad {
	private final Properties properties = new Properties();
	public String motd;

	public is(File propertiesFile) throws IOException {
		e("Loading properties");
		if (propertiesFile.exists()) {
			try (InputStream in = new FileInputStream(propertiesFile)) {
				properties.load(in);
			}
		}
		motd = a("motd", "A Minecraft Server");
		k(a("level-name", "world"));
		String seedText = a("level-seed", "").trim();
		try {
			seed = seedText.isEmpty() ? new Random().nextLong() : Long.parseLong(seedText);
		} catch (NumberFormatException e) {
			seed = seedText.hashCode();
		}
	}

	/** the configuration manager */
	public ServerConfigurationManager af() {
		return eduGetServerConfigManager();
	}

	/** a server.properties value */
	public String a(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}

	/** sets the MOTD */
	public void n(String motd) {
		this.motd = motd;
	}

	/** sets the world folder */
	public void k(String folder) {
		folderName = folder;
	}

	/** the build height limit */
	public int ad() {
		return Integer.parseInt(a("max-build-height", "256"));
	}

	public LogAgent an() {
		return log;
	}

	public void a(cv message) {
		e(message.toString());
	}
}
