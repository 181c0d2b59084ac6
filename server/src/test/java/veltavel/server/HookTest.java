/*
 * Calls EduServerHooks' pre-handle methods directly against one running server, with one teacher
 * and one student connected in start, and checks the boolean each hook returns. Some tests change
 * server state through /educommand lines sent with HookTestServer.run. These commands work as
 * toggles: studentsMayNotDig sends its command twice to leave studentBuild as it found it, while
 * the egg and leaves tests leave their toggles switched. The shared world, teacher and student
 * carry state from one test to the next.
 */
package veltavel.server;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraftforge.event.entity.living.EnderTeleportEvent;
import unnamed.DedicatedServer;
import unnamed.aqz;
import unnamed.eu;
import unnamed.fb;
import unnamed.js;
import unnamed.jv;
import unnamed.nb;
import unnamed.nn;
import unnamed.ye;
import veltavel.Blocks;
import veltavel.global.util.FileTools;

class HookTest {
	static DedicatedServer server;
	static js world;
	/**
	 * The hooks object is taken once from EduServerHooks.getS() and shared by all tests.
	 */
	static EduServerHooks hooks = EduServerHooks.getS();
	static jv teacher, student;

	@BeforeAll
	static void start() throws Exception {
		server = HookTestServer.start();
		world = server.a(0);
		teacher = HookTestServer.connect("Ms Lee", true);
		student = HookTestServer.connect("Tom", false);
	}

	/**
	 * Builds an nn whose u, v and w fields are set to x, 64 and z, to pass to the mount hook.
	 */
	static nn entityAt(double x, double z) {
		nn entity = new nn();
		entity.u = x;
		entity.v = 64;
		entity.w = z;
		return entity;
	}

	@Test
	void aBorderBlockSendsAStudentBackAndStopsHisMountAndPearlButNotATeacher() throws Exception {
		world.c(30, 10, 30, Blocks.blockBorder.cF);
		for (jv player : new jv[] {student, teacher}) {
			player.u = 30.5;
			player.w = 30.5;
			player.q = world;
			// Each player starts with u at 30.5 and is handed to the flying hook with the values
			// 28.5, 64 and 30.5. The same call is made for the student and for the teacher.
			hooks.netserverhandler_preHandleFlying(new eu(30.5, 64, 30.5), player, 28.5, 64, 30.5);
		}
		// Only the student's u is reset to 28.5 and told "You can't go there."; the teacher's
		// stays 30.5.
		assertEquals(28.5, student.u);
		assertEquals("You can't go there.", student.chatLines.get(student.chatLines.size() - 1));
		assertEquals(30.5, teacher.u);

		student.u = teacher.u = 20.5;
		// With u at 20.5 for both players, the mount and pearl hooks refuse the student at 40.5
		// but allow 25.5 and 10.5. The teacher is allowed at 40.5.
		assertFalse(hooks.entity_preHandleMount(student, entityAt(40.5, 30.5)));
		assertTrue(hooks.entity_preHandleMount(student, entityAt(25.5, 30.5)));
		assertTrue(hooks.entity_preHandleMount(teacher, entityAt(40.5, 30.5)));
		assertFalse(hooks.preHandleEnderPearlTeleport(student, new EnderTeleportEvent(student, 40.5, 64, 30.5)));
		assertTrue(hooks.preHandleEnderPearlTeleport(student, new EnderTeleportEvent(student, 10.5, 64, 30.5)));
	}

	@Test
	void studentsMayNotDigOrHitWhereStudentsMayNotBuild() throws Exception {
		world.c(1, 60, 1, 1);
		world.c(2, 60, 2, Blocks.blockBorder.cF);
		// Before studentBuild is switched on, the dig hook refuses the student at 1,60,1 and
		// allows 2,60,2, and the teacher is refused at 2,60,2. The hook's answer can therefore
		// depend on both the position and the player.
		assertFalse(hooks.netserverhandler_preHandleBlockDig(new fb(1, 60, 1, 1, 0), student));
		assertTrue(hooks.netserverhandler_preHandleBlockDig(new fb(2, 60, 2, 1, 0), student));
		assertFalse(hooks.netserverhandler_preHandleBlockDig(new fb(2, 60, 2, 1, 0), teacher));
		assertFalse(hooks.entityminecart_preOnHit(new nb(student), 1.5, 60, 1.5));

		// After the toggle the student's dig and minecart hit at 1,60,1 pass. The hanging hit
		// passes for the student only, not for the teacher and not for a plain nn.
		HookTestServer.run(server, "/educommand studentBuild");
		assertTrue(hooks.netserverhandler_preHandleBlockDig(new fb(1, 60, 1, 1, 0), student));
		assertTrue(hooks.entityminecart_preOnHit(new nb(student), 1.5, 60, 1.5));
		assertTrue(hooks.entityhanging_preOnHit(new nb(student), 1, 60, 1));
		assertFalse(hooks.entityhanging_preOnHit(new nb(teacher), 1, 60, 1));
		assertFalse(hooks.entityhanging_preOnHit(new nb(new nn()), 1, 60, 1));
		// Switches studentBuild back, so later tests see its first state again.
		HookTestServer.run(server, "/educommand studentBuild");
	}

	@Test
	void spawnEggsOfDisabledAnimalsOrMonstersAreRefused() throws Exception {
		// Both are item 383 and differ only in the third argument, 90 for pig and 50 for creeper.
		ye pig = new ye(383, 1, 90), creeper = new ye(383, 1, 50);
		assertFalse(hooks.itemmonsterplacer_preOnItemUse(pig) || hooks.itemmonsterplacer_preOnItemUse(creeper));
		// The animals toggle lets the pig egg through but not the creeper egg. The creeper egg
		// passes only after monsters is toggled too.
		HookTestServer.run(server, "/educommand animals");
		assertTrue(hooks.itemmonsterplacer_preOnItemUse(pig));
		assertFalse(hooks.itemmonsterplacer_preOnItemUse(creeper));
		HookTestServer.run(server, "/educommand monsters");
		assertTrue(hooks.itemmonsterplacer_preOnItemUse(creeper));
	}

	@Test
	void leavesTurnGroundIntoSteppeSandAndSandIntoSteppeDirtWhenEnabled() throws Exception {
		for (int x = -101; x < -98; x++) {
			for (int z = -1; z < 2; z++) {
				for (int y = 60; y < 66; y++) {
					world.c(x, y, z, 3);
				}
				world.c(x - 100, 68, z, aqz.J.cF);
				world.c(x - 100, 66, z, Blocks.blockSteppeSand.cF);
			}
		}
		hooks.blockleaves_preBlockRemoval(world, -100, 70, 0);
		// With desertification off, one leaves removal changes none of the nine columns.
		assertEquals(0, columns(-100, 63, Blocks.blockSteppeSand.cF));
		// a teacher switches it on in the world's settings file, read at the server's start
		FileTools.writeProperty(EduServerSettings.getS().pathMapEduSettings, "desertification", "true");
		// The settings are reloaded by hand so the change takes effect without restarting the
		// server.
		EduServerSettings.getS().settingsWorldHandler.loadSettings();
		// The hook picks columns at random, so it is called 20 times to make more than one column
		// very likely to change.
		for (int i = 0; i < 20; i++) {
			hooks.blockleaves_preBlockRemoval(world, -100, 70, 0);
		}
		// the third ground block from the top, in neighbouring columns picked at random
		assertTrue(columns(-100, 63, Blocks.blockSteppeSand.cF) > 1);

		world.b(1200);
		hooks.blockleaves_preUpdateTick(world, -200, 70, 0, new Random());
		// With world.b(1200), the update tick turns nothing into steppe dirt while tropification
		// is off. With it on, world.b(5000) still turns nothing, and only the second world.b(1200)
		// does.
		assertEquals(0, columns(-200, 68, Blocks.blockSteppeDirt.cF));
		HookTestServer.run(server, "/educommand tropification");
		world.b(5000);
		hooks.blockleaves_preUpdateTick(world, -200, 70, 0, new Random());
		assertEquals(0, columns(-200, 68, Blocks.blockSteppeDirt.cF));
		world.b(1200);
		hooks.blockleaves_preUpdateTick(world, -200, 70, 0, new Random());
		int turned = columns(-200, 68, Blocks.blockSteppeDirt.cF);
		assertTrue(turned > 1, "sand in neighbouring columns picked at random");
		// Every column whose layer at 68 changed must also have its steppe sand at 66 changed.
		assertEquals(turned, columns(-200, 66, Blocks.blockSteppeDirt.cF), "steppe sand too");
	}

	/** How many of the nine columns around x, 0 hold the block at y. */
	static int columns(int x, int y, int block) {
		int found = 0;
		for (int dx = -1; dx < 2; dx++) {
			for (int z = -1; z < 2; z++) {
				// Counts matches over dx and z from -1 to 1, so the result is between 0 and 9.
				found += world.a(x + dx, y, z) == block ? 1 : 0;
			}
		}
		return found;
	}

	@Test
	void worldEditSelectionCommandsAndTheWandAreHandledFirstOtherCommandsGoOn() throws Exception {
		student.u = 4.5;
		student.v = 64;
		student.w = -7.5;
		// //pos1 returns 0 and reports 4 64 -8 for the values 4.5, 64 and -7.5, rounding each
		// down.
		assertEquals(0, server.G().a(student, "//pos1"));
		assertEquals("worldedit_location pos1 4 64 -8", student.eduMessages.get(student.eduMessages.size() - 1));
		server.G().a(student, "//sel");
		assertEquals("worldedit_location_reset", student.eduMessages.get(student.eduMessages.size() - 1));
		int sent = student.eduMessages.size();
		server.G().a(student, "//set 1");
		// //set is not a selection command, so no edu message may be added for it.
		assertEquals(sent, student.eduMessages.size(), "other commands go on to the server, the mod sends nothing");

		assertFalse(hooks.preHandleSwingItem(student));
		// With heldItemId 271 the swing hook reports handled and sends pos1 one lower in the
		// middle value (63).
		student.heldItemId = 271;
		assertTrue(hooks.preHandleSwingItem(student));
		assertEquals("worldedit_location pos1 4 63 -8", student.eduMessages.get(student.eduMessages.size() - 1));
		assertEquals(1, server.G().a(teacher, "/educommand pvp"));
	}

	@Test
	void bannedCommandsAreRefusedWithTheHooksMessage() throws Exception {
		HookTestServer.write("settings/bannedservercommands.txt", "give", "/kick");
		// The file lists "give" and "/kick", yet both match whether or not the slash is typed,
		// from a player and from the console alike.
		assertEquals("Server has banned this command: /give Tom 5", HookTestServer.run(teacher, "/give Tom 5"));
		assertEquals("Server has banned this command: kick Tom", HookTestServer.run(server, "kick Tom"));
		assertTrue(student.inventory.isEmpty());
		// A command not on the list still runs and returns 1.
		assertEquals(1, server.G().a(teacher, "/say hello"));
	}
}
