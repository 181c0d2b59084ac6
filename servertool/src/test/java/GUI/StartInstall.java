package GUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.commons.io.FileUtils;

import lanmetix.table.dialog.AbstractDialogFilterTest;
import veltavel.global.util.FileTools;

/** Test harness: lays out the install folder (the tests' working directory), starts the tool and answers its dialogs. */
final class StartInstall {

	static final String SETTINGS = "settings/serverwizardsettings.ini";
	static final String PROPERTIES = "server/server.properties";

	/** A fresh install: server jar (a LaunchProbe) and server.properties, tutorial world, teacher password set. */
	static void layOut() throws Exception {
		for (String folder : new String[] {"settings", "server", "worlds"}) {
			FileUtils.deleteDirectory(new File(folder));
		}
		write(PROPERTIES, "level-name=../worlds/tmpworld");
		probeJar("server/minecraftedu_server.jar");
		write("worlds/tutorial/EduWorldSettings.ini", "description=Tutorial");
		write(SETTINGS, "password=x\npassword-length=6\npassword-first-character=s");
	}

	static void write(String file, String text) throws Exception {
		Files.createDirectories(Path.of(file).toAbsolutePath().getParent());
		Files.writeString(Path.of(file), text + "\n");
	}

	static String read(String file, String key) {
		return FileTools.readProperty(file, key);
	}

	/** A runnable jar whose main is LaunchProbe, standing for the server jar. */
	static void probeJar(String file) throws Exception {
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, LaunchProbe.class.getName());
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file), manifest);
				InputStream in = LaunchProbe.class.getResourceAsStream("LaunchProbe.class")) {
			out.putNextEntry(new JarEntry("GUI/LaunchProbe.class"));
			in.transferTo(out);
		}
	}

	/** Starts the tool as its main does and returns the main window. */
	static StartGUI start() throws Exception {
		aldaren.Main.main(new String[0]);
		return mainWindow();
	}

	static StartGUI mainWindow() {
		for (Window w : Window.getWindows()) {
			if (w instanceof StartGUI) {
				return (StartGUI) w;
			}
		}
		throw new AssertionError("no main window");
	}

	/**
	 * Runs LaunchChild with the actions and returns its output (dialogs), its exit code and, when a
	 * launch is awaited, what the server probe recorded in server/launched.txt.
	 */
	static String[] child(boolean launches, String... actions) throws Exception {
		Path launched = Path.of("server/launched.txt");
		Files.deleteIfExists(launched);
		List<String> command = new ArrayList<String>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), LaunchChild.class.getName()));
		command.addAll(List.of(actions));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes());
		int exit = process.waitFor();
		for (int i = 0; i < 150 && launches && !Files.exists(launched); i++) {
			pause(100);
		}
		return new String[] {out, Integer.toString(exit), Files.exists(launched) ? Files.readString(launched) : ""};
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static void edt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The showing dialog once it has the focus: a JOptionPane undoes a click made before. */
	static JDialog showing() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && w.isFocused()) {
				return (JDialog) w;
			}
		}
		return null;
	}

	/** Runs the call; another thread handles each dialog that shows, in turn, with the next step. */
	@SafeVarargs
	static <T> T answer(Callable<T> call, Consumer<JDialog>... steps) throws Exception {
		Thread answerer = new Thread(() -> {
			for (Consumer<JDialog> step : steps) {
				JDialog dialog = null;
				for (int i = 0; i < 300 && (dialog = showing()) == null; i++) {
					pause(50);
				}
				if (dialog == null) {
					return;
				}
				JDialog shown = dialog;
				edt(() -> step.accept(shown));
				for (int i = 0; i < 100 && shown.isShowing(); i++) {
					pause(50);
				}
			}
		});
		answerer.start();
		T result = call.call();
		answerer.join();
		return result;
	}

	/** Clicks a button of the tool on the event thread, answering the dialogs it shows. */
	@SafeVarargs
	static void click(AbstractButton button, Consumer<JDialog>... steps) throws Exception {
		answer(() -> {
			edt(button::doClick);
			return null;
		}, steps);
	}

	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** All text a dialog shows. */
	static String text(Container root) {
		StringBuilder all = new StringBuilder();
		for (Component c : root.getComponents()) {
			String shown = c instanceof JLabel ? ((JLabel) c).getText() : c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
			if (shown != null && !shown.isEmpty()) {
				all.append(shown).append('\n');
			}
			if (c instanceof Container) {
				all.append(text((Container) c));
			}
		}
		return all.toString();
	}

	static <T extends Component> T find(Container root, Class<T> type, String text) {
		return AbstractDialogFilterTest.find(root, type, text);
	}

	/** A step that notes the dialog's text and closes it. */
	static Consumer<JDialog> close(StringBuilder seen) {
		return d -> {
			seen.append(text(d.getContentPane()));
			d.dispose();
		};
	}
}
