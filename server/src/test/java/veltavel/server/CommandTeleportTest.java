/*
 * Tests /eduteleport: sending every student to spawn, and a student moving himself to spawn or to
 * the surface only while the world allows it, with teachers unaffected. start sets 10 70 -5 on the
 * shared server, which the tests then expect as the spawn.
 */
package veltavel.server;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.DedicatedServer;
import unnamed.jv;

class CommandTeleportTest {
	static DedicatedServer server;

	@BeforeAll
	static void start() throws Exception {
		server = HookTestServer.start();
		server.a(0).N().a(10, 70, -5);
	}

	/**
	 * Sets the position fields directly, without any hook, so only the command under test moves
	 * the player.
	 */
	static void place(jv player, double x, double y, double z) {
		player.u = x;
		player.v = y;
		player.w = z;
	}

	@Test
	void teleportAllToSpawnMovesEveryStudentButNoTeacher() throws Exception {
		jv teacher = HookTestServer.connect("Ms Lee", true);
		jv tom = HookTestServer.connect("Tom", false);
		jv ann = HookTestServer.connect("Ann", false);
		place(teacher, 50, 64, 50);
		place(tom, -30, 12, 8);
		place(ann, 200, 90, 7);
		assertEquals("Only teachers may use this command.", HookTestServer.run(tom, "/eduteleport teleportalltospawn"));
		assertEquals(-30, tom.u);
		// This call has no leading slash and still succeeds.
		assertEquals("All students were teleported to the spawn.", HookTestServer.run(server, "eduteleport teleportalltospawn"));
		for (jv student : new jv[] {tom, ann}) {
			// Spawn 10 70 -5 becomes 10.5, 70, -4.5: x and z are centred in the block and y is
			// unchanged.
			assertArrayEquals(new double[] {10.5, 70, -4.5}, new double[] {student.u, student.v, student.w});
		}
		assertEquals(50, teacher.u);
	}

	@Test
	void aStudentMovesHimselfToSpawnOrSurfaceOnlyWhileAllowed() throws Exception {
		jv teacher = HookTestServer.connect("Mr Fox", true);
		jv ben = HookTestServer.connect("Ben", false);
		// With a block at y 20 above Ben at y 5, surface puts him at 21, on top of it.
		server.a(0).c(3, 20, 3, 1);
		place(ben, 3.5, 5, 3.5);
		HookTestServer.run(ben, "/eduteleport surface");
		assertEquals(21, ben.v);
		HookTestServer.run(ben, "/eduteleport spawn");
		assertEquals(70, ben.v);

		// Both subcommands worked for Ben above, so flipping these two settings turns them off for
		// students.
		HookTestServer.run(server, "/educommand studentscanteleport");
		HookTestServer.run(server, "/educommand studentscanunstuck");
		place(ben, 3.5, 5, 3.5);
		assertEquals("Students may not teleport there on this server.", HookTestServer.run(ben, "/eduteleport surface"));
		assertEquals(5, ben.v);
		place(teacher, 3.5, 5, 3.5);
		// A teacher at the same spot still reaches 21.
		HookTestServer.run(teacher, "/eduteleport surface");
		assertEquals(21, teacher.v);
	}
}
