/*
 * Checks each way of starting the server from end to end. The tool runs in a child JVM with a list
 * of actions, and the server jar is a probe that records how it was started. The tests then read
 * that record together with the world folders and settings files the launch leaves behind.
 */
package GUI;

import static GUI.StartInstall.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each launch runs the tool in a child JVM, which exits once the server probe is started. */
class LaunchTest {

	/**
	 * This is the absolute server folder under the test working directory, and the probe's first
	 * record line, its working folder, must equal it.
	 */
	static final String SERVER = Path.of("server").toAbsolutePath().toString();

	@BeforeEach
	void install() throws Exception {
		layOut();
		write("worlds/tmpworld/live.txt", "live");
		write("worlds/savedworlds/Castle/EduWorldSettings.ini", "description=Castle");
		write("worlds/savedworlds/Castle/region.dat", "castle");
	}

	/** The probe's record: working folder, JVM options, arguments, jar. */
	static String[] launch(String... actions) throws Exception {
		// With launches set to true, child waits up to 150 × 100 ms for launched.txt after the
		// child exits. run holds the output, the exit code and the record.
		String[] run = child(true, actions);
		assertTrue(run[0].contains("STARTED"), run[0]);
		// Exit 0 shows that the launch itself ended the child, while 3 would mean nothing ended it
		// and 4 that a step threw.
		assertEquals("0", run[1], run[0]);
		String[] record = run[2].split("\n");
		// The probe writes four lines, so any other count means it did not run or its record is
		// incomplete.
		assertEquals(4, record.length, run[0]);
		assertEquals(SERVER, record[0], "the server runs in the server folder");
		assertTrue(record[2].split("\\|")[1].startsWith("-XX:ParallelGCThreads=8 "), record[2]);
		return record;
	}

	static boolean exists(String file) {
		return new File(file).exists();
	}

	@Test
	void lastPlayedKeepsTheLiveWorld() throws Exception {
		String[] record = launch("loadLastButton");
		assertTrue(record[1].contains("-Xmx1024M"), record[1]);
		assertEquals("minecraftedu_server.jar", record[3]);
		// The first program argument names the kind of world that was started.
		assertTrue(record[2].startsWith("WORLD_TYPE_LASTPLAYED|"));
		assertTrue(exists("worlds/tmpworld/live.txt"));
		// Launching the last played world leaves the live world in place and makes no backup of
		// it.
		assertFalse(exists("worlds/backup/live.txt"));
		assertEquals("false", read(SETTINGS, "loaded-saved-map"));
	}

	@Test
	void tutorialReplacesTheLiveWorldAfterTheBackups() throws Exception {
		assertTrue(launch("tutorialButton")[2].startsWith("WORLD_TYPE_TUTORIAL|"));
		assertEquals("Tutorial", read("worlds/tmpworld/EduWorldSettings.ini", "description"));
		assertFalse(exists("worlds/tmpworld/live.txt"));
		assertTrue(exists("worlds/backup/live.txt"), "the live world is backed up");
		assertTrue(exists("worlds/backup2/EduWorldSettings.ini"), "the loaded world is backed up");
		assertEquals("DEFAULT", read(PROPERTIES, "level-type"));
		assertEquals("../worlds/tmpworld", read(PROPERTIES, "level-name"));
	}

	@Test
	void savedWorldIsCopiedInAndRecorded() throws Exception {
		assertTrue(launch("saved:Castle")[2].startsWith("WORLD_TYPE_SAVED|"));
		assertTrue(exists("worlds/tmpworld/region.dat"));
		assertEquals("true", read(SETTINGS, "loaded-saved-map"));
		assertEquals("Castle", read(SETTINGS, "saved-map-name"));
		assertEquals("worlds/savedworlds/Castle/EduWorldSettings.ini", read(SETTINGS, "level-name"));
	}

	@Test
	void newWorldWithASetSeedGetsAFreshWorldAndItsSettings() throws Exception {
		assertTrue(launch("new:seed")[2].startsWith("WORLD_TYPE_NEW|"));
		// LaunchChild types "hello" into the seed field, and level-seed keeps that text as typed.
		assertEquals("hello", read(PROPERTIES, "level-seed"));
		assertEquals("DEFAULT", read(PROPERTIES, "level-type"));
		String world = "worlds/tmpworld/EduWorldSettings.ini";
		assertEquals("true", read(world, "generate-structures"));
		assertEquals("false", read(world, "spawn-animals"));
		assertEquals("0.2", read(world, "edu-world-format"));
		assertFalse(exists("worlds/tmpworld/live.txt"));
	}

	@Test
	void superFlatAndRandomSeedWriteTheirGeneratorSettings() throws Exception {
		// "new:flat" leaves the custom field empty, so the default generator settings are written.
		// A third part, as in the next launch, is taken as custom settings.
		launch("new:flat");
		assertEquals("FLAT", read(PROPERTIES, "level-type"));
		assertEquals("2;7,2x3,2;1;village", read(PROPERTIES, "generator-settings"));
		launch("new:flat:3;7,5x1;1;");
		assertEquals("3;7,5x1;1;", read(PROPERTIES, "generator-settings"));
		launch("new:random");
		assertEquals("DEFAULT", read(PROPERTIES, "level-type"));
		// parseInt throws when the random seed is not a number, which fails the test.
		int seed = Integer.parseInt(read(PROPERTIES, "level-seed"));
		assertTrue(seed >= 1 && seed <= 100000, "" + seed);
	}

	@Test
	void settingsWindowsRamTypeAndBackupsReachTheLaunch() throws Exception {
		// This replaces the whole settings file, so only these keys apply to the launch.
		write(SETTINGS, "password=x\npassword-length=6\npassword-first-character=s\nram=2048\nserver-type=minecraft\ntake-backups=false");
		// A probe jar named for the other server type must be the one picked from server-type.
		probeJar("server/minecraft_server.1.6.4.jar");
		String[] record = launch("tutorialButton");
		assertTrue(record[1].contains("-Xmx2048M"), record[1]);
		assertEquals("minecraft_server.1.6.4.jar", record[3]);
		assertFalse(exists("worlds/backup/live.txt"), "take-backups=false");
		assertFalse(exists("worlds/backup2/EduWorldSettings.ini"));
	}

	@Test
	void aWorldAbove125MbShowsTheNoticeAndStillStarts() throws Exception {
		try (RandomAccessFile big = new RandomAccessFile("worlds/tmpworld/region.mca", "rw")) {
			// 130L << 20 is 130 × 1,048,576 = 136,314,880 bytes, which is past the 125 MB notice
			// limit.
			big.setLength(130L << 20);
		}
		String[] run = child(true, "loadLastButton");
		assertTrue(run[0].contains("DIALOG The world is larger than 125 MB"), run[0]);
		// The record starts with the working folder, so this shows the probe still ran after the
		// notice was closed.
		assertTrue(run[2].startsWith(SERVER), run[2]);
	}

	@Test
	void aMissingServerJarIsFatal() throws Exception {
		new File("server/minecraftedu_server.jar").delete();
		// child(false) does not wait for a record, since no launch can happen without the jar.
		String[] run = child(false);
		assertTrue(run[0].contains("DIALOG Critical error occurred."), run[0]);
		assertTrue(run[0].contains("The server jar was not found."), run[0]);
		// Exit 1 comes from the tool itself, not from LaunchChild's 3 or 4.
		assertEquals("1", run[1], "the tool ends with the dialog, as a failure");
	}

	@Test
	void quitAndCloseEndTheToolWithoutALaunch() throws Exception {
		// The menu quit and the close item must each end the child with 0 and leave launched.txt
		// absent, so the record is empty.
		for (String action : new String[] {"quit", "closeItem"}) {
			String[] run = child(false, action);
			assertTrue(run[0].contains("STARTED"), run[0]);
			assertEquals("0", run[1], run[0]);
			assertEquals("", run[2]);
		}
	}
}
