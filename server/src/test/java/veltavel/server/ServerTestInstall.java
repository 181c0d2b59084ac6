package veltavel.server;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;

import net.minecraft.server.MinecraftServer;
import unnamed.DedicatedServer;
import veltavel.global.localization.security.PasswordHash;
import veltavel.server.gui.servergui.EduServerGui;

/** The test install (the working directory is its server folder) and a server started in it. */
class ServerTestInstall {
	static final File SERVER = new File("").getAbsoluteFile();
	static final File ROOT = SERVER.getParentFile();
	static final File WORLD = new File(ROOT, "worlds/tmpworld");
	static final String PASSWORD = "teacher";

	/** Lays out settings (teacher password set), server.properties with extra lines, an empty live world. */
	static void layOut(String... serverProperties) throws IOException {
		FileUtils.deleteDirectory(new File(ROOT, "settings"));
		FileUtils.deleteDirectory(new File(ROOT, "worlds"));
		FileUtils.cleanDirectory(SERVER);
		WORLD.mkdirs();
		write("settings/serverwizardsettings.ini", "language=en", "password=" + PasswordHash.encode(PASSWORD));
		String[] lines = new String[serverProperties.length + 2];
		lines[0] = "level-name=../worlds/tmpworld";
		lines[1] = "level-seed=4711";
		System.arraycopy(serverProperties, 0, lines, 2, serverProperties.length);
		write("server/server.properties", lines);
	}

	static File write(String path, String... lines) throws IOException {
		File file = new File(ROOT, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), String.join("\n", lines).concat("\n").getBytes("UTF-8"));
		return file;
	}

	static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(ROOT, path).toPath()), "UTF-8");
	}

	/** Starts the server as the jar's main does (it never stops in this JVM) and waits for its window. */
	static DedicatedServer start(final String... args) throws Exception {
		Thread server = new Thread(() -> {
			try {
				MinecraftServer.main(args);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		server.setDaemon(true);
		server.start();
		waitFor(() -> EduServerGui.getServerGUI != null && EduServerGui.getServerGUI.isShowing() && EduServerSettings.edumsghandler != null);
		return (DedicatedServer) MinecraftServer.F();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(50);
		}
		if (!condition.call()) {
			throw new AssertionError("timed out");
		}
	}

	/** Runs the call, and from another thread acts on the modal dialog it shows. */
	static <T> T answer(Callable<T> call, Consumer<JDialog> action) throws Exception {
		Thread answerer = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && w.isFocused()) {
						try {
							SwingUtilities.invokeAndWait(() -> action.accept((JDialog) w));
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		answerer.start();
		T result = call.call();
		answerer.join();
		return result;
	}

	/** The first component of the type under root that matches. */
	static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && test.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the button on the event thread, lets the dialog it shows be handled, then waits for the click to end. */
	static void clickAnswering(AbstractButton button, Consumer<JDialog> action) throws Exception {
		answer(() -> {
			SwingUtilities.invokeLater(button::doClick);
			Thread.sleep(300);
			return null;
		}, action);
		onEdt(() -> {});
	}

	/** The message of a dialog, which is closed. */
	static String messageOf(JDialog dialog) {
		String message = String.valueOf(find(dialog, JOptionPane.class, p -> true).getMessage());
		dialog.dispose();
		return message;
	}

	/** Runs on the event thread and waits for it. */
	static void onEdt(Runnable run) throws Exception {
		SwingUtilities.invokeAndWait(run);
	}
}
