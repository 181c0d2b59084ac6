/*
 * Checks the settings handlers against files in the test install. The first test gives the wizard
 * settings handler missing and unparsable values and expects defaults. It also expects a setter to
 * rewrite only its own key and keep the other lines. The world settings handler is checked for its
 * defaults on a missing file and for values that survive a reread. The properties handler is
 * checked for its defaults and for saving that keeps the existing first line. The second test runs
 * the hooks' init with a saved world type and checks the paths EduServerSettings derives beside
 * the server folder, in the settings language.
 */
package veltavel.server;

import static org.junit.jupiter.api.Assertions.*;
import static veltavel.server.ServerTestInstall.*;

import java.io.File;

import org.junit.jupiter.api.Test;

import veltavel.server.gui.servergui.EduServerGui;

class SettingsHandlersTest {
	@Test
	void handlersGiveDefaultsForMissingOrBadValuesAndSaveKeepingTheOtherLines() throws Exception {
		layOut();
		// Both "soon" and "maybe" cannot be parsed, so the getters below must fall back to their
		// defaults.
		File file = write("settings/serverwizardsettings.ini", "language=de", "kick-idle-players-interval=soon", "alias-protection=maybe");
		EduServerSettingsHandler server = new EduServerSettingsHandler(file, "");
		assertTrue(server.getSettingStorePlayersWithAlias());
		// 5 is the default interval when the stored value is not a number.
		assertEquals(5, server.getSettingKickIdlePlayersInterval());
		assertFalse(server.getSettingAliasProtection());
		server.setSettingAliasProtection(true);
		assertTrue(new EduServerSettingsHandler(file, "").getSettingAliasProtection());
		// Stripping \r makes the check independent of line endings; the unparsable lines stay as
		// they were and only the saved key is added.
		assertEquals("language=de\nkick-idle-players-interval=soon\nalias-protection=true\n", read("settings/serverwizardsettings.ini").replace("\r", ""));

		File worldFile = new File(WORLD, "EduWorldSettings.ini");
		// The world file does not exist yet, so every getter below returns its default.
		EduWorldSettingsHandler world = new EduWorldSettingsHandler(worldFile);
		assertEquals("", world.getMOTD());
		assertEquals(0, world.getGameMode());
		assertEquals(1, world.getDifficulty());
		assertTrue(world.getGameStudentsCanTeleportToSpawn() && world.getWorldAnimalsEnabled() && world.getSettingGenerateStructures());
		assertFalse(world.getWorldFireAndTntDisabled() || world.getGameStudentsFreezed());
		world.setWelcomeMessage("Hi \"you\"");
		world.setWorldFireAndTntDisabled(true);
		world.setGameMode(3);
		EduWorldSettingsHandler reread = new EduWorldSettingsHandler(worldFile);
		// Quotes in the message must survive being written and read again.
		assertEquals("Hi \"you\"", reread.getWelcomeMessage());
		assertTrue(reread.getWorldFireAndTntDisabled());
		assertEquals(3, reread.getGameMode());
		// The file is created by the first setter, so the welcome line comes first.
		assertTrue(read("worlds/tmpworld/EduWorldSettings.ini").startsWith("welcome="));

		// The path is relative to the working directory, which is the server folder, so this is
		// the same file the check below reads as server/server.properties.
		EduServerPropertiesHandler properties = new EduServerPropertiesHandler(new File("server.properties"));
		assertEquals("DEFAULT", properties.getSettingLevelType());
		assertTrue(properties.getSettingOnlineMode());
		properties.setSettingOnlineMode(false);
		assertTrue(read("server/server.properties").startsWith("level-name=../worlds/tmpworld\n"));
		assertFalse(new EduServerPropertiesHandler(new File("server.properties")).getSettingOnlineMode());
	}

	@Test
	void pathsLieBesideTheServerFolderInTheSettingsLanguageOnceInitHasRun() throws Exception {
		layOut();
		write("settings/serverwizardsettings.ini", "language=de", "saved-map-name=castle");
		// The second argument is the JVM options string, as the launcher passes it.
		EduServerHooks.getS().init(null, new String[] {"WORLD_TYPE_SAVED", "-XX:ParallelGCThreads=8"});
		EduServerSettings settings = EduServerSettings.getS();
		assertEquals("WORLD_TYPE_SAVED", settings.world_type);
		assertEquals("castle", EduServerGui.worldSaveName);
		assertEquals("../settings/serverwizardsettings.ini", settings.pathAldaRenFile);
		assertEquals("../worlds/tmpworld", settings.pathTmpWorld);
		assertEquals("../worlds/savedworlds", settings.pathSavedMaps);
		assertEquals("../worlds/tmpworld/EduWorldSettings.ini", settings.pathMapEduSettings);
		assertEquals("../worlds/tmpworld/VeltaVel/signLocations_de.ini", settings.pathMapSignLocationsFile);
		assertTrue(new File(WORLD, "VeltaVel/tips_de.txt").exists());
		// pathCurrentDir is the absolute server folder with a trailing slash.
		assertEquals(SERVER.getPath() + "/", settings.pathCurrentDir);
	}
}
