/*
 * Tests /edubuild: a teacher sets how many blocks one dig removes, the dig and its undo are driven
 * through the block-dig hooks, and the amount limits and who may set them are checked. Both tests
 * share one server started in start.
 */
package veltavel.server;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.DedicatedServer;
import unnamed.fb;
import unnamed.js;
import unnamed.jv;

class CommandBuildTest {
	static DedicatedServer server;
	static js world;

	@BeforeAll
	static void start() throws Exception {
		server = HookTestServer.start();
		world = server.a(0);
	}

	/** A finished dig at x y z on the given face, as the host handles it around the hooks. */
	static void dig(jv player, int x, int y, int z, int face) {
		// Order matters: the pre hook sees the block still in place, then the block is read and
		// cleared, and the post hook gets the removed id and meta. The pre hook must return false.
		fb packet = new fb(x, y, z, face, 2);
		assertFalse(EduServerHooks.getS().netserverhandler_preHandleBlockDig(packet, player));
		int id = world.a(x, y, z);
		int meta = world.h(x, y, z);
		world.c(x, y, z, 0);
		EduServerHooks.getS().netserverhandler_postHandleBlockDig(packet, player, id, meta);
	}

	@Test
	void theDigAmountDigsALineAndUndoPutsItBack() throws Exception {
		jv teacher = HookTestServer.connect("Ms Lee", true);
		for (int x = 0; x < 6; x++) {
			// Each block in the row gets its own id, 1 + x, and its own meta, x, so undo can be
			// checked to restore both exactly.
			world.f(x, 60, 0, 1 + x, x, 2);
		}
		assertEquals("Dig amount set to 3", HookTestServer.run(teacher, "/edubuild dig 3"));
		dig(teacher, 0, 60, 0, 4);
		for (int x = 0; x < 6; x++) {
			// Dig amount 3 at x 0 on face 4 clears x 0, 1 and 2, and leaves x 3 to 5 with ids 4 to
			// 6.
			assertEquals(x < 3 ? 0 : 1 + x, world.a(x, 60, 0), "x=" + x);
		}
		assertEquals("Your last dig was undone.", HookTestServer.run(teacher, "/edubuild undo"));
		for (int x = 0; x < 6; x++) {
			assertEquals(1 + x, world.a(x, 60, 0), "x=" + x);
			assertEquals(x, world.h(x, 60, 0), "x=" + x);
		}
		// Undo keeps only the last dig, so a second undo has nothing left.
		assertEquals("Nothing to undo.", HookTestServer.run(teacher, "/edubuild undo"));

		// a dig on the top face goes down
		world.c(0, 50, 0, 3);
		world.c(0, 49, 0, 3);
		HookTestServer.run(teacher, "/edubuild dig 2");
		dig(teacher, 0, 50, 0, 1);
		assertEquals(0, world.a(0, 49, 0));
	}

	@Test
	void amountsAreCheckedAndOnlyTeachersOrAllowedStudentsSetThem() throws Exception {
		jv teacher = HookTestServer.connect("Mr Fox", true);
		jv student = HookTestServer.connect("Ann", false);
		// 46 is one above the limit and is refused, so the teacher's amount stays at its starting
		// value of 1.
		assertEquals("The dig amount must be between 1 and 45.", HookTestServer.run(teacher, "/edubuild dig 46"));
		assertEquals(1, teacher.playerabilities.getDigBlocksAmount());
		assertEquals("Place amount set to 45", HookTestServer.run(teacher, "/edubuild place 45"));
		assertTrue(HookTestServer.run(teacher, "/edubuild dig many").startsWith("Usage:"));

		// The student is refused until isBuildModeAllowed is set on his abilities directly.
		assertEquals("Your build mode is not allowed.", HookTestServer.run(student, "/edubuild dig 5"));
		student.playerabilities.isBuildModeAllowed = true;
		assertEquals("Dig amount set to 5", HookTestServer.run(student, "/edubuild dig 5"));
	}
}
