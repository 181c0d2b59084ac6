package veltavel.server;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JButton;

import org.apache.commons.io.FileUtils;

import net.minecraft.server.MinecraftServer;
import unnamed.DedicatedServer;
import unnamed.ad;
import unnamed.jv;
import veltavel.client.EduLoginData;
import veltavel.global.Version;
import veltavel.global.localization.security.PasswordHash;

/** A server started as its jar starts it (nogui) in the test install; players connect as clients do. */
class HookTestServer {
	static final File ROOT = new File("").getAbsoluteFile().getParentFile();
	static final File WORLD = new File(ROOT, "worlds/tmpworld");
	static final String PASSWORD = "teacher";
	static final List<String> LOG = new CopyOnWriteArrayList<String>();
	private static final Logger SERVER_LOG = Logger.getLogger("Server");
	static DedicatedServer server;

	/** Lays out the install (teacher password set, current world format plus the given world settings) and starts the server. */
	static DedicatedServer start(String... worldSettings) throws Exception {
		FileUtils.deleteDirectory(new File(ROOT, "settings"));
		FileUtils.deleteDirectory(new File(ROOT, "worlds"));
		write("settings/serverwizardsettings.ini", "language=en", "password=" + PasswordHash.encode(PASSWORD));
		write("server/server.properties", "level-name=../worlds/tmpworld", "level-seed=1");
		write("worlds/tmpworld/EduWorldSettings.ini", "edu-world-format=0.2", String.join("\n", worldSettings));
		return startAsIs();
	}

	/** Starts the server on the install as it is and waits until it is up. */
	static DedicatedServer startAsIs() throws Exception {
		System.setIn(new ByteArrayInputStream(new byte[0]));
		SERVER_LOG.addHandler(new Handler() {
			public void publish(LogRecord record) {
				LOG.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		Thread main = new Thread(() -> {
			try {
				MinecraftServer.main(new String[] {"nogui", "-worldtype=WORLD_TYPE_NEW"});
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		main.setDaemon(true);
		main.start();
		for (int i = 0; i < 400 && LOG.stream().noneMatch(l -> l.startsWith("Done")); i++) {
			Thread.sleep(50);
		}
		server = (DedicatedServer) MinecraftServer.F();
		return server;
	}

	static File write(String path, String... lines) throws IOException {
		File file = new File(ROOT, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), String.join("\n", lines).concat("\n").getBytes("UTF-8"));
		return file;
	}

	static EduLoginData client(String alias, boolean teacher, String teacherPassword, String aliasPasswordHash, boolean doNotProtect) {
		return new EduLoginData(Version.getProtocolVersion(), "skin", alias, "user_" + alias, teacher, teacherPassword, false, aliasPasswordHash, doNotProtect);
	}

	/** A teacher or a student logged in as the client would log in. */
	static jv connect(String alias, boolean teacher) throws IOException {
		return server.getConfigurationManager().connect(client(alias, teacher, teacher ? PASSWORD : "", "", true));
	}

	/** Runs a command line for the sender, as typed, and returns what the sender was told last. */
	static String run(ad sender, String line) {
		int before = LOG.size();
		server.G().a(sender, line);
		if (sender instanceof jv) {
			List<String> chat = ((jv) sender).chatLines;
			return chat.isEmpty() ? null : chat.get(chat.size() - 1);
		}
		return LOG.size() > before ? LOG.get(LOG.size() - 1) : null;
	}

	/** The first button of a dialog (Yes, or OK). */
	static JButton findButton(Container root) {
		JButton found = null;
		for (int i = 0; found == null && i < root.getComponentCount(); i++) {
			Component c = root.getComponent(i);
			found = c instanceof JButton ? (JButton) c : c instanceof Container ? findButton((Container) c) : null;
		}
		return found;
	}
}
