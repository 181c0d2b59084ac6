/*
 * Starts one server for every test in this class and checks the background thread's work on it.
 * startServer lays out an install with idle kicking on, one tip and one sign location, then
 * shortens EduServerThread's static waitTime through reflection before the server starts, so the
 * thread's loop runs almost at once. The first test checks the green status icon, the sign and log
 * files written back, and the idle kick. The second test makes the period long again before it
 * drives the tick hook and the log directly.
 */
package veltavel.server;

import static org.junit.jupiter.api.Assertions.*;
import static veltavel.server.ServerTestInstall.*;

import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.DedicatedServer;
import unnamed.js;
import unnamed.jv;
import veltavel.client.EduLoginData;
import veltavel.global.Version;
import veltavel.server.gui.servergui.EduServerGui;

class ServerBackgroundTest {
	static DedicatedServer server;

	@BeforeAll
	static void startServer() throws Exception {
		layOut();
		// Replaces the settings layOut wrote, turning idle kicking on with an interval of 1 so
		// that the zeroed timestamps in the first test count as idle.
		write("settings/serverwizardsettings.ini", "language=en", "password=x", "kick-idle-players=true", "kick-idle-players-interval=1");
		write("worlds/tmpworld/VeltaVel/tips_en.txt", "Look up!");
		write("worlds/tmpworld/VeltaVel/signLocations_en.ini", "1.2.3=Welcome");
		// The background thread's period, 5 s, made short
		waitTime(20);
		server = start("WORLD_TYPE_LASTPLAYED");
	}

	/**
	 * Writes the private static field through reflection; set takes null because the field is
	 * static, and the boxed long must fit the field's type.
	 */
	static void waitTime(long millis) throws Exception {
		Field waitTime = EduServerThread.class.getDeclaredField("waitTime");
		waitTime.setAccessible(true);
		waitTime.set(null, millis);
	}

	static jv connect(String alias) throws Exception {
		// Passes the alias as both name arguments and uses the current protocol version.
		return server.getConfigurationManager().connect(new EduLoginData(Version.getProtocolVersion(), "skin", alias, alias, false, "", false, "", true));
	}

	@Test
	@SuppressWarnings("unchecked")
	void backgroundThreadShowsTheServerRunningSavesDataAndKicksIdleStudents() throws Exception {
		waitFor(() -> EduServerGui.getServerGUI.serverStatusImageLabel.getIcon() == EduServerStatusHelper.imageGreen);

		// Empties the file so the wait below can only pass once the server has written the sign
		// location back.
		write("worlds/tmpworld/VeltaVel/signLocations_en.ini", "");
		Field pending = EduLogActionHandler.class.getDeclaredField("pendingActions");
		pending.setAccessible(true);
		// Adds to the list while holding the handler's monitor, so the add cannot interleave with
		// other code that locks the same handler.
		synchronized (EduLogActionHandler.getS()) {
			((List<String>) pending.get(EduLogActionHandler.getS())).add("lesson;started");
		}
		waitFor(() -> read("worlds/tmpworld/VeltaVel/signLocations_en.ini").contains("1.2.3=Welcome"));
		waitFor(() -> read("worlds/tmpworld/VeltaVel/log.csv").contains("lesson;started"));

		jv student = connect("bob"), teacher = connect("tom");
		server.getConfigurationManager().b("tom");
		// Zeroes both timestamps, so bob and tom differ only in the call made for tom above; the
		// asserts expect only bob to be kicked.
		student.playerabilities.timeStamp = teacher.playerabilities.timeStamp = 0;
		waitFor(() -> student.a.kickReason != null);
		assertEquals("You were kicked for being idle too long.", student.a.kickReason);
		assertNull(server.getConfigurationManager().f("bob"));
		assertNull(teacher.a.kickReason);
	}

	@Test
	void tickHookKeepsFastTimeSendsTipsShowsLaggingAndLogLinesAreTranslated() throws Exception {
		// A long period keeps the background thread from changing the status icon while the tick
		// hook's effect is checked below.
		waitTime(600000);
		Thread.sleep(100);
		js world = server.a(0);
		jv student = connect("amy");
		EduServerSettings.getS().settingsWorldHandler.setWorldSpeedFast(true);
		world.b(5000);
		waitFor(() -> world.J() >= 1000 && world.J() < 4000);
		EduServerSettings.getS().settingsWorldHandler.setWorldSpeedFast(false);
		world.b(10055);
		waitFor(() -> student.chatLines.contains("\u00a7eLook up!"));

		EduServerHooks.getS().MinecraftServer_runServerTick(world, 3000);
		// Flushes the event queue, so the icon update from the tick hook has run before the
		// assert.
		onEdt(() -> {});
		assertSame(EduServerStatusHelper.imageYellow, EduServerGui.getServerGUI.serverStatusImageLabel.getIcon());

		server.e("Starting minecraft server version 1.6.4");
		JTextArea log = find(EduServerGui.getServerGUI.logComponent, JTextArea.class, a -> true);
		// The log area should show the line with an [INFO] tag and without the word "minecraft".
		waitFor(() -> log.getText().contains("[INFO] Starting server version 1.6.4"));
	}
}
