/*
 * Tests /eduuser on one named student. Freeze and mute survive a reconnect, while unfreeze and
 * unmute sent with the server as sender clear them for good. Students, unknown names and unknown
 * subcommands are refused.
 */
package veltavel.server;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.DedicatedServer;
import unnamed.jv;

class CommandUserTest {
	static DedicatedServer server;

	@BeforeAll
	static void start() throws Exception {
		server = HookTestServer.start();
	}

	@Test
	void aTeacherFreezesMutesAndReleasesOneStudentAlsoAcrossLogins() throws Exception {
		jv teacher = HookTestServer.connect("Ms Lee", true);
		jv tom = HookTestServer.connect("Tom", false);
		jv ann = HookTestServer.connect("Ann", false);
		assertEquals("Tom: freeze", HookTestServer.run(teacher, "/eduuser freeze Tom"));
		// The lowercase tom still finds Tom, so the name match ignores case.
		HookTestServer.run(teacher, "/eduuser mute tom");
		assertTrue(tom.playerabilities.isFreezed && tom.playerabilities.isMuted);
		assertFalse(ann.playerabilities.isFreezed || ann.playerabilities.isMuted);
		tom.a.c("bye");
		// Reconnecting gives a new player object, so tom is reassigned before its flags are
		// checked.
		tom = HookTestServer.connect("Tom", false);
		assertTrue(tom.playerabilities.isFreezed && tom.playerabilities.isMuted);

		HookTestServer.run(server, "eduuser unfreeze Tom");
		HookTestServer.run(server, "eduuser unmute Tom");
		assertFalse(tom.playerabilities.isFreezed || tom.playerabilities.isMuted);
		tom.a.c("bye");
		tom = HookTestServer.connect("Tom", false);
		assertFalse(tom.playerabilities.isFreezed || tom.playerabilities.isMuted);

		assertEquals("Only teachers may use this command.", HookTestServer.run(ann, "/eduuser freeze Tom"));
		assertEquals("No player online with the name Zed", HookTestServer.run(teacher, "/eduuser freeze Zed"));
		assertEquals("Unknown subcommand: kick", HookTestServer.run(teacher, "/eduuser kick Tom"));
		// The refused kick leaves Tom unfrozen.
		assertFalse(tom.playerabilities.isFreezed);
	}
}
