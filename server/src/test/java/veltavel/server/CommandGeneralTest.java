/*
 * Tests /educommand: the freeze and mute switches for all students, each on-off world setting its
 * subcommand flips, and the creative-mode switch. Commands run either with the server as sender or
 * as a player through HookTestServer. The tests share one server, and results are read back from
 * EduServerSettings and its world settings handler.
 */
package veltavel.server;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.DedicatedServer;
import unnamed.ace;
import unnamed.ef;
import unnamed.jv;

class CommandGeneralTest {
	static DedicatedServer server;

	@BeforeAll
	static void start() throws Exception {
		server = HookTestServer.start();
	}

	@Test
	void freezeAndMuteAllStudentsFromTheWindowHoldStudentsAndTheirNextLogin() throws Exception {
		jv teacher = HookTestServer.connect("Ms Lee", true);
		jv student = HookTestServer.connect("Tom", false);
		// Sent with the server as sender; the reply shows the switch is now on.
		assertEquals("freezeallstudents on", HookTestServer.run(server, "/educommand freezeallstudents"));
		HookTestServer.run(server, "/educommand muteallstudents");
		assertTrue(student.playerabilities.isFreezed && student.playerabilities.isMuted);
		assertFalse(teacher.playerabilities.isFreezed || teacher.playerabilities.isMuted);
		// The switch is stored in the world settings as well as applied to the players online.
		assertTrue(EduServerSettings.getS().settingsWorldHandler.getGameStudentsFreezed());

		// After a disconnect, reconnecting as Tom must bring back both flags, so they outlast the
		// connection.
		student.a.c("gone");
		jv again = HookTestServer.connect("Tom", false);
		assertTrue(again.playerabilities.isFreezed && again.playerabilities.isMuted);

		// Running each switch a second time, now as a teacher, turns it off for the player online
		// and empties both stored student lists.
		HookTestServer.run(teacher, "/educommand freezeallstudents");
		HookTestServer.run(teacher, "/educommand muteallstudents");
		assertFalse(again.playerabilities.isFreezed || again.playerabilities.isMuted);
		assertTrue(EduServerSettings.getS().freezedStudentList.isEmpty() && EduServerSettings.getS().mutedStudentList.isEmpty());
	}

	@Test
	void eachSubcommandFlipsItsSettingAndStudentsMayNotRunThem() throws Exception {
		EduWorldSettingsHandler world = EduServerSettings.getS().settingsWorldHandler;
		// Each pair is subcommand:getter suffix. The getter is found by reflection as "get" plus
		// the suffix, so a renamed getter fails at run time with NoSuchMethodException.
		String flips = "studentscanteleport:GameStudentsCanTeleportToSpawn studentscanunstuck:GameStudentsCanTeleportToSurface nether:GameAllowOtherDimensions"
				+ " pvp:GamePVPEnabled timespeed:WorldSpeedFast weathereffects:WorldWeatherDisabled firetnt:WorldFireAndTntDisabled"
				+ " studentBuild:WorldStudentBuildDisabled tropification:WorldTropificationEnabled monsters:WorldMonstersEnabled"
				+ " animals:WorldAnimalsEnabled villagers:WorldVillagersEnabled";
		jv student = HookTestServer.connect("Ann", false);
		for (String pair : flips.split(" ")) {
			String[] flip = pair.split(":");
			Method getter = EduWorldSettingsHandler.class.getMethod("get" + flip[1]);
			boolean before = (Boolean) getter.invoke(world);
			// A student's attempt is refused and leaves the value alone. The server's run then
			// must invert whatever the starting value was, so the loop does not depend on earlier
			// state.
			assertEquals("Only teachers may use this command.", HookTestServer.run(student, "/educommand " + flip[0]));
			assertEquals(before, getter.invoke(world), flip[0]);
			HookTestServer.run(server, "/educommand " + flip[0]);
			assertEquals(!before, getter.invoke(world), flip[0]);
		}
		assertEquals("Unknown subcommand: realism", HookTestServer.run(server, "/educommand realism"));

		HookTestServer.run(server, "/educommand enablecreativemode");
		assertEquals(1, world.getGameMode());
		assertEquals(ace.CREATIVE, student.eduGetItemInWorldManager().gameType);
		// The last packet sent to the student must be the ef carrying 3 and 1; the 1 matches the
		// stored game mode checked above.
		ef mode = (ef) student.a.sentPackets.get(student.a.sentPackets.size() - 1);
		assertEquals(3, mode.a);
		assertEquals(1, mode.b);
	}
}
