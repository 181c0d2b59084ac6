/*
 * Runs the server once for each world type in a child JVM, so that every case gets a fresh server
 * and its exit code can be checked. The test method lays out an install, writes a jar named
 * AldaRen.jar whose manifest runs ToolMarker, and starts this class's main in a child process. It
 * passes the world type as an argument and the dialog answer as a system property. The child
 * prints the window's title, icon flag, world information, MOTD and world folder, then stops the
 * server through the Stop dialog. The parent reads the child's output file and checks those lines,
 * the files the server wrote and, for the Return answer, the marker file ToolMarker leaves.
 */
package veltavel.server;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import net.minecraft.server.MinecraftServer;
import unnamed.is;
import veltavel.server.gui.servergui.EduServerGui;

class ServerStartTest {
	/** The server tool's jar stand-in: records that it was started, in its working folder. */
	public static class ToolMarker {
		/**
		 * Creates an empty file named tool-started in the working folder; the test waits for it
		 * after the Return answer.
		 */
		public static void main(String[] args) throws Exception {
			Files.write(Paths.get("tool-started"), new byte[0]);
		}
	}

	/**
	 * Child JVM: starts the server as the jar does with the given arguments, prints what its window
	 * shows (title, icon, world information) and the server's MOTD and world folder, then stops it
	 * through the Stop dialog, answering with the option named in the system property "answer".
	 */
	public static void main(String[] args) throws Exception {
		Thread server = new Thread(() -> {
			try {
				MinecraftServer.main(args);
			} catch (Exception e) {
				e.printStackTrace();
				// Exit code 3 makes the parent's exit-code assert fail and show the stack trace in
				// the output.
				System.exit(3);
			}
		});
		server.start();
		// waitFor polls every 50 ms up to 300 times, so the window has about 15 seconds to appear.
		ServerTestInstall.waitFor(() -> EduServerGui.getServerGUI != null && EduServerGui.getServerGUI.isShowing());
		EduServerGui gui = EduServerGui.getServerGUI;
		ServerTestInstall.onEdt(() -> {
			JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(gui);
			System.out.println("title=" + frame.getTitle() + "|icon=" + (frame.getIconImage() != null));
			gui.EduCommandsTabWorldInformation.doClick();
			JEditorPane info = ServerTestInstall.find(gui.currentCommandsTab, JEditorPane.class, p -> true);
			// Collapses every run of tags and whitespace into one space, so "<b>World type</b>:
			// New" becomes "World type : New", the form the expected strings use.
			System.out.println("info=" + info.getText().replaceAll("(<[^>]*>|\\s)+", " "));
			System.out.println("motd=" + ((is) MinecraftServer.F()).motd + "|folder=" + MinecraftServer.F().getFolderName());
		});
		// The click is queued on the event thread and the call sleeps 500 ms, while the answering
		// thread finds the focused dialog and clicks the button whose text equals the answer
		// property.
		ServerTestInstall.answer(() -> {
			SwingUtilities.invokeLater(() -> gui.buttonStopServer.doClick());
			Thread.sleep(500);
			return null;
		}, d -> ServerTestInstall.find(d, AbstractButton.class, b -> b.getText().equals(System.getProperty("answer"))).doClick());
		// main returns once the server's main thread ends, so a clean stop gives exit code 0.
		server.join();
	}

	@ParameterizedTest
	@CsvSource({"WORLD_TYPE_NEW,Quit", "WORLD_TYPE_SAVED,Quit", "WORLD_TYPE_TEMPLATE,Quit", "WORLD_TYPE_TUTORIAL,Return to the server tool",
			"WORLD_TYPE_LASTPLAYED,Quit", "WORLD_TYPE_UNKNOWN,Quit"})
	void startsWithEachWorldTypeShowsItAndStopsThroughTheDialog(String worldType, String answer) throws Exception {
		// The extra properties set a flat level type with a custom generator string, which the NEW
		// case expects to see in the world information.
		ServerTestInstall.layOut("level-type=FLAT", "generator-settings=2;7,2x3,2;1");
		ServerTestInstall.write("settings/serverwizardsettings.ini", "language=en", "password=x", "saved-map-name=castle");
		ServerTestInstall.write("worlds/tmpworld/EduMapInfo.ini", "name_en=Old Town", "author=Ann Lee", "mapVersion=3", "worldInfoURL=http://localhost/town");
		// Only the template case writes a motd line; the other cases write an empty line.
		ServerTestInstall.write("worlds/tmpworld/EduWorldSettings.ini", "edu-world-format=0.2", worldType.endsWith("TEMPLATE") ? "motd=Class 5b" : "");
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, ToolMarker.class.getName());
		// The Class-Path points at the location ToolMarker was loaded from, so running the jar can
		// find that class.
		manifest.getMainAttributes().put(Attributes.Name.CLASS_PATH, new File(ToolMarker.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toURI().toString());
		// The jar holds only the manifest; closing the stream at once writes it.
		new JarOutputStream(new FileOutputStream(new File(ServerTestInstall.ROOT, "AldaRen.jar")), manifest).close();

		File output = new File(ServerTestInstall.ROOT, "child.txt");
		// The child gets the world type and, as one further argument, a single string of JVM
		// options.
		Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Danswer=" + answer,
				"-cp", System.getProperty("java.class.path"), ServerStartTest.class.getName(), worldType, "-XX:ParallelGCThreads=8 -Xincgc")
				.redirectErrorStream(true).redirectOutput(output).start();
		// After 60 seconds the child is killed and waited for, so the exit-code assert below fails
		// with the output attached.
		if (!child.waitFor(60, TimeUnit.SECONDS)) {
			child.destroyForcibly().waitFor();
		}
		String out = new String(Files.readAllBytes(output.toPath()), "UTF-8");
		assertEquals(0, child.exitValue(), out);

		assertTrue(out.contains("title=VeltaVel Server 1.6.4 Classroom|icon=true"), out);
		// Cuts out the world-information line, between the info= and motd= markers.
		String info = out.substring(out.indexOf("info="), out.indexOf("motd="));
		String[] expected = {
				worldType.endsWith("NEW") ? "World type : New world Level type : Superflat Flat world generator settings : 2;7,2x3,2;1"
						: worldType.endsWith("SAVED") ? "World type : Saved world Save name : castle"
						: worldType.endsWith("TEMPLATE") ? "World type : World template Name : Old Town Authors : Ann Lee Version : 3"
						: worldType.endsWith("TUTORIAL") ? "World type : Tutorial world"
						: worldType.endsWith("LASTPLAYED") ? "World type : Last played world" : "World type : Standalone world",
				"The world seed is 4711. Spawn position: 0.64.0 The world has not been saved yet."};
		for (String part : expected) {
			assertTrue(info.contains(part), info);
		}
		// The template case expects the MOTD from its world settings file; every other case
		// expects the default text.
		assertTrue(out.contains("motd=" + (worldType.endsWith("TEMPLATE") ? "Class 5b" : "MinecraftEdu Server") + "|folder=../worlds/tmpworld"), out);
		String worldSettings = ServerTestInstall.read("worlds/tmpworld/EduWorldSettings.ini");
		// The server adds its version keys to the world settings file while it starts.
		assertTrue(worldSettings.contains("minecraft-version=1.6.4") && worldSettings.contains("minecraftedu-version=1.64"), worldSettings);
		assertTrue(ServerTestInstall.read("worlds/tmpworld/level.txt").contains("seed=4711"));
		// Only the Return answer starts the tool jar, so only then does the test wait for its
		// marker file.
		if (answer.startsWith("Return")) {
			ServerTestInstall.waitFor(() -> new File(ServerTestInstall.ROOT, "tool-started").exists());
		}
	}
}
