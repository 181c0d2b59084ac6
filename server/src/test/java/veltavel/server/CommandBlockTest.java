/*
 * Tests the dialog and teleport blocks. A teacher sets up a placed block with /edudialogblock or
 * /eduteleportblock, and a student then walks onto it through the move hook. The test checks where
 * the student ends up and which message he receives. Both tests share one server and its world,
 * set up once in start, and compare the reply text that HookTestServer.run returns.
 */
package veltavel.server;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.DedicatedServer;
import unnamed.eu;
import unnamed.js;
import unnamed.jv;
import veltavel.Blocks;

class CommandBlockTest {
	static DedicatedServer server;
	static js world;

	@BeforeAll
	static void start() throws Exception {
		server = HookTestServer.start();
		world = server.a(0);
	}

	/** The player moves onto x 64 z, as the host hands his move packet to the hook. */
	static void walk(jv player, double x, double z) {
		double lastX = player.u, lastY = player.v, lastZ = player.w;
		player.u = x;
		player.v = 64;
		player.w = z;
		// The fields are set before the hook runs, so it sees the new position and gets the old
		// one from lastX, lastY and lastZ. Every walk in these tests expects false back.
		assertFalse(EduServerHooks.getS().netserverhandler_preHandleFlying(new eu(x, 64, z), player, lastX, lastY, lastZ));
	}

	@Test
	void aDialogBlockWithTextAndDistanceMovesThePlayerOnAndOpensItsDialog() throws Exception {
		jv teacher = HookTestServer.connect("Ms Lee", true);
		jv tom = HookTestServer.connect("Tom", false);
		world.f(5, 63, 5, Blocks.blockDialogMessage.cF, 3, 2);
		// A second dialog block with nothing configured, one level lower than the first. Walking
		// there later must leave the player and his messages unchanged.
		world.f(7, 62, 7, Blocks.blockDialogMessage.cF, 0, 2);
		assertEquals("Only teachers may use this command.", HookTestServer.run(tom, "/edudialogblock distance 5 63 5 3"));
		assertEquals("Saved.", HookTestServer.run(teacher, "/edudialogblock text 5 63 5 Look at the bridge"));
		assertEquals("Saved.", HookTestServer.run(teacher, "/edudialogblock distance 5 63 5 3"));
		assertTrue(HookTestServer.run(teacher, "/edudialogblock distance 5 63").startsWith("Usage:"));

		walk(tom, 5.5, 5.5);
		// With distance 3 the hook moves Tom from 5.5 to 8.5 along x (5.5 + 3), leaving y and z as
		// they were.
		assertArrayEquals(new double[] {8.5, 64, 5.5}, new double[] {tom.u, tom.v, tom.w});
		assertEquals("openDialog 5.63.5 Look at the bridge", tom.eduMessages.get(tom.eduMessages.size() - 1));

		// The count is taken first, so an unchanged count shows that the unconfigured block sent
		// nothing.
		int messages = tom.eduMessages.size();
		walk(tom, 7.5, 7.5);
		assertEquals(7.5, tom.u);
		assertEquals(messages, tom.eduMessages.size());
	}

	@Test
	void aTeleportBlockWithOneAllowedLocationTeleportsThere() throws Exception {
		jv teacher = HookTestServer.connect("Mr Fox", true);
		jv ann = HookTestServer.connect("Ann", false);
		world.c(20, 63, 20, Blocks.blockTeleport.cF);
		world.c(22, 63, 22, Blocks.blockTeleport.cF);
		HookTestServer.run(teacher, "/eduteleportblock location bridge 100 70 -40");
		HookTestServer.run(teacher, "/eduteleportblock location tower -3 80 9");
		assertEquals("Saved.", HookTestServer.run(teacher, "/eduteleportblock allow 20 63 20 bridge"));
		HookTestServer.run(teacher, "/eduteleportblock allow 22 63 22 bridge,tower");
		assertTrue(HookTestServer.run(teacher, "/eduteleportblock allow 22 63 bridge").startsWith("Usage:"));

		// The block at 20 63 20 allows only bridge, so Ann lands at bridge's 100 70 -40 shifted
		// half a block on x and z: 100.5, 70, -39.5.
		walk(ann, 20.5, 20.5);
		assertArrayEquals(new double[] {100.5, 70, -39.5}, new double[] {ann.u, ann.v, ann.w});
		// The block at 22 63 22 allows two locations, and the walk leaves Ann where she stepped,
		// at x 22.5.
		walk(ann, 22.5, 22.5);
		assertEquals(22.5, ann.u);
	}
}
