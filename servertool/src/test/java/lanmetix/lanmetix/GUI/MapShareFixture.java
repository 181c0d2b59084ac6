/*
 * Sets up and drives the map-share tests: serviceMap fills a data folder, startService runs the
 * map-share service on it and returns its port, layout writes an install folder in the working
 * directory pointing at that port, and startTool boots the tool into the shared gui. The rest are
 * Swing helpers: edt runs work on the event thread and hands back its result, find and click
 * locate buttons by their "key" client property, showing and waitFor look for or wait on state,
 * and answer presses a button in a modal message opened by a click. gui and service are static and
 * shared by every test class that imports them.
 */
package lanmetix.lanmetix.GUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;

import GUI.StartGUI;
import config.ServerPaths;
import lanmetix.manager.LanmeTixManager;
import lanmetix.util.Util;
import veltavel.global.AppSetup;

/** The install folder, the map-share stand-in and the tool, as the map-share tests use them. */
final class MapShareFixture {

	static StartGUI gui;
	/**
	 * The running service process, started by startService and destroyed by the tests' cleanup or
	 * by the shutdown hook.
	 */
	static Process service;

	/** Lays out the working directory as an install folder pointing at the service's port. */
	static void layout(int port) throws IOException {
		// The working directory is the install folder, so these three folders are wiped before
		// each layout.
		for (String folder : new String[] {"settings", "server", "worlds"}) {
			FileUtils.deleteDirectory(new File(folder));
		}
		write("settings/serverwizardsettings.ini", "language=en\npassword=x\npassword-length=4\n"
				+ "password-first-character=a\nmapshare-url=http://localhost:" + port + "/\n");
		write("server/server.properties", "level-name=../worlds/tmpworld\n");
		write("server/minecraftedu_server.jar", "");
		write("worlds/savedworlds/Fort/EduWorldSettings.ini", "description=A fort\n");
		write("worlds/savedworlds/Fort/level.dat", "fort");
	}

	/** A local template folder with its info, settings, a world file and, if asked, a preview. */
	static void template(String id, String info, boolean preview) throws IOException {
		write("worlds/templates/" + id + "/EduMapInfo.ini", info);
		write("worlds/templates/" + id + "/EduWorldSettings.ini", "pvp=false\n");
		write("worlds/templates/" + id + "/level.dat", id);
		if (preview) {
			// An 8 by 8 opaque RGB image, so a drawn preview has non-zero alpha.
			ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File("worlds/templates/" + id + "/preview.png"));
		}
	}

	/** A map kept by the service: its zip and its stored info. */
	static void serviceMap(File data, String id, String owner, String name) throws IOException {
		new File(data, "maps").mkdirs();
		// Each map is a zip of an info file, a settings file and one region file whose bytes are
		// the id; closing the stream in try-with-resources finishes the zip.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(data, "maps/" + id + ".zip")))) {
			for (String[] e : new String[][] {{"EduMapInfo.ini", "name_en=" + name + "\nid=" + id + "\n"},
					{"EduWorldSettings.ini", "pvp=true\n"}, {"region/r.0.0.mca", id}}) {
				zip.putNextEntry(new ZipEntry(e[0]));
				zip.write(e[1].getBytes(StandardCharsets.UTF_8));
			}
		}
		// Beside the zip the service keeps a properties record with id, owner, English name, size
		// and preview flag.
		write(new File(data, "maps/" + id + ".properties").getPath(), "id=" + id + "\nowner=" + owner
				+ "\nname_en=" + name + "\nsize=2048\npreview=false\n");
	}

	/** Starts the map-share stand-in from its source on a free loopback port. */
	static int startService(File data) throws IOException {
		File root = new File("").getAbsoluteFile();
		String source = "stubs/mapshare/src/main/java/mapshare/MapShareService.java";
		// Climbs from the working directory to the first ancestor that holds the service source;
		// if none does, root becomes null and the loop throws a NullPointerException.
		while (!new File(root, source).exists()) {
			root = root.getParentFile();
		}
		// The java launcher runs the single .java source directly, with port 0 and the data folder
		// as arguments; the service's errors go to this process's error stream.
		service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", new File(root, source).getPath(),
				"0", data.getPath()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// The hook kills the service even when the JVM ends without running the tests' cleanup.
		Runtime.getRuntime().addShutdownHook(new Thread(service::destroy));
		// Blocks until the service prints its first line, which must contain "port N": for
		// "listening on port 51234" the regex leaves "51234"; a line without that pattern stays
		// whole and parseInt fails.
		String line = new BufferedReader(new InputStreamReader(service.getInputStream())).readLine();
		return Integer.parseInt(line.replaceAll(".*port (\\d+).*", "$1"));
	}

	/** Starts the tool as aldaren.Main does, without the lock and the proxy settings. */
	static void startTool() throws Exception {
		AppSetup.initialize();
		new ServerPaths();
		AppSetup.launch("tool", "servertool", "servertool", new File(ServerPaths.rootFolder), new File("../translations/"), "language", 0, 1.6);
		LanmeTixManager.getInstance().initialize();
		Util.initialize();
		// The window is built on the event thread and stored in the shared gui before this
		// returns.
		SwingUtilities.invokeAndWait(() -> gui = new StartGUI());
	}

	static void write(String path, String text) throws IOException {
		new File(path).getAbsoluteFile().getParentFile().mkdirs();
		// Text is written as ISO-8859-1 bytes, overwriting any existing file; parent folders are
		// created first.
		Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	static <T> T edt(Callable<T> call) throws Exception {
		// A one-slot array lets the event-thread lambda hand its result back; a checked exception
		// from call is wrapped in a RuntimeException.
		Object[] result = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return (T) result[0];
	}

	static void click(Container root, String key) throws Exception {
		edt(() -> {
			find(root, key).doClick();
			return null;
		});
	}

	/**
	 * Depth-first search of the component tree for the first button whose "key" client property
	 * equals key; null if none, which makes click fail with a NullPointerException.
	 */
	static AbstractButton find(Container root, String key) {
		for (Component c : root.getComponents()) {
			if (c instanceof AbstractButton && key.equals(((JComponent) c).getClientProperty("key"))) {
				return (AbstractButton) c;
			}
			AbstractButton found = c instanceof Container ? find((Container) c, key) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The showing frame of a type. */
	static <T> T showing(Class<T> type) {
		for (Frame frame : Frame.getFrames()) {
			if (type.isInstance(frame) && frame.isShowing()) {
				return type.cast(frame);
			}
		}
		return null;
	}

	static void waitFor(BooleanSupplier condition) throws Exception {
		// Polls up to 200 times at 50 ms, about 10 seconds, then flushes the event thread so
		// queued updates land before the final check.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		edt(() -> null);
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/**
	 * Runs a click that opens a modal message and, from another thread, presses the message's
	 * button with the given text.
	 * @return the message shown
	 */
	static String answer(Callable<?> click, String button) throws Exception {
		String[] message = new String[1];
		// The click blocks inside edt while its modal dialog is open, so a second thread has to
		// find the dialog and answer it.
		Thread answerer = new Thread(() -> {
			for (int i = 0; i < 200 && message[0] == null; i++) {
				for (Window w : Window.getWindows()) {
					// Only a focused, showing dialog counts, and its first content component is
					// cast to the JOptionPane.
					if (w instanceof JDialog && w.isShowing() && w.isFocused()) {
						JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
						message[0] = pane.getMessage().toString();
						// Setting the pane's value to the button text closes the dialog and lets
						// the blocked click return; it runs on the event thread, which the modal
						// dialog keeps pumping.
						SwingUtilities.invokeLater(() -> pane.setValue(button));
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
		// If no dialog shows within about 10 seconds, the thread gives up and the method returns
		// null.
		edt(click);
		answerer.join();
		return message[0];
	}
}
