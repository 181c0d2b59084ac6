/*
 * Checks how the server handles logins: which logins it refuses and why, alias protection, and
 * what a joining student is sent and given. One server is started for all tests, with game mode 3,
 * an assignment and a welcome text in its world settings. refusal requires connect to return null
 * and then reads the reason the configuration manager recorded. Each test ends by calling
 * a.c("bye") on the players it connected, and the alias test turns protection off again, so later
 * tests begin without those changes.
 */
package veltavel.server;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.DedicatedServer;
import unnamed.ServerConfigurationManager;
import unnamed.ef;
import unnamed.ey;
import unnamed.ff;
import unnamed.jv;
import veltavel.client.EduLoginData;
import veltavel.common.ServerResourcePackHandler;
import veltavel.global.Version;
import veltavel.global.localization.security.PasswordHash;
import veltavel.global.util.FileTools;
import veltavel.packets.EduPacketAssignment;
import veltavel.packets.EduPacketEduStates;

class LoginTest {
	static DedicatedServer server;
	static ServerConfigurationManager players;

	@BeforeAll
	static void start() throws Exception {
		// These settings are the ones the join test expects to see sent to tom: the assignment,
		// game mode 3 and the welcome line.
		server = HookTestServer.start("gamemode=3", "assignment-title=Bridges", "assignment-description=Build one over the river", "welcome=Welcome to class");
		players = server.getConfigurationManager();
	}

	static String refusal(EduLoginData client) throws Exception {
		assertNull(players.connect(client));
		return players.lastLoginRefusal;
	}

	@Test
	void loginsAreRefusedForVersionAliasNameAndTeacherPasswordAndTeachersBecomeOps() throws Exception {
		EduLoginData old = HookTestServer.client("Tom", false, "", "", true);
		// The protocol version is one below the current one, so the login has to be refused with a
		// "Wrong version" message.
		old.eduProtocolVersion = Version.getProtocolVersion() - 1;
		assertTrue(refusal(old).startsWith("Wrong version"));
		// An alias that is only a space counts as empty.
		assertEquals("Alias name cannot be empty.", refusal(HookTestServer.client(" ", false, "", "", true)));
		assertEquals("EduWrongTeacherPassword", refusal(HookTestServer.client("Ms Lee", true, "guess", "", true)));

		jv teacher = HookTestServer.connect("Ms Lee", true);
		assertTrue(players.eduIsOp("Ms Lee"));
		assertTrue(teacher.eduMessages.contains("clientLogin isAdmin true"));
		// Names are compared ignoring case, so "ms lee" is refused while "Ms Lee" is connected.
		assertEquals("That name is already taken.", refusal(HookTestServer.client("ms lee", false, "", "", true)));

		players.b("Tom");
		jv student = HookTestServer.connect("Tom", false);
		assertFalse(players.eduIsOp("Tom"));
		assertTrue(student.eduMessages.contains("clientLogin isAdmin false"));
		teacher.a.c("bye");
		student.a.c("bye");
	}

	@Test
	void aliasProtectionPromptsProtectsAndChecksTheAliasPassword() throws Exception {
		EduServerSettings.getS().settingsServerHandler.setSettingAliasProtection(true);
		String hash = PasswordHash.encode("kiwi");
		// With protection on, an alias that is not yet reserved, sent with no hash and with
		// doNotProtect false, is refused with a prompt. Sending a hash then reserves the alias
		// under that hash.
		assertEquals("EduAliasProtectionPrompt", refusal(HookTestServer.client("Ben", false, "", "", false)));
		jv ben = players.connect(HookTestServer.client("Ben", false, "", hash, false));
		assertEquals(hash, FileTools.readProperty(EduServerSettings.getS().pathReservedAliases, "Ben"));
		ben.a.c("bye");
		// A reserved alias is refused with a wrong hash. An empty hash with doNotProtect true is
		// refused with a prompt for the password.
		assertEquals("EduAliasProtectionPasswordIncorrect", refusal(HookTestServer.client("Ben", false, "", PasswordHash.encode("pear"), false)));
		assertEquals("EduAliasProtectionPromptPassword", refusal(HookTestServer.client("Ben", false, "", "", true)));
		players.connect(HookTestServer.client("Ben", false, "", hash, false)).a.c("bye");
		players.connect(HookTestServer.client("Eve", false, "", "", true)).a.c("bye");
		// A login that asks not to protect its alias leaves no reserved entry behind.
		assertNull(FileTools.readProperty(EduServerSettings.getS().pathReservedAliases, "Eve"));
		EduServerSettings.getS().settingsServerHandler.setSettingAliasProtection(false);
	}

	@Test
	void joiningSendsPackTheStatesAssignmentGameModeLoginMessagesSpectatorsAndWelcome() throws Exception {
		// 70000 seeded random bytes, so the pack content is the same on every run.
		byte[] pack = new byte[70000];
		new Random(3).nextBytes(pack);
		Files.write(HookTestServer.WORLD.toPath().resolve("VeltaVel/textures.zip"), pack);
		jv spectator = HookTestServer.connect("Ms Lee", true);
		spectator.playerabilities.spectate = true;

		jv tom = HookTestServer.connect("Tom", false);
		List<ey> sent = tom.a.sentPackets;
		ByteArrayOutputStream joined = new ByteArrayOutputStream();
		int i = 0;
		// The leading packets are resource pack parts. Joined together they must equal the file,
		// and only the third (i == 2) is flagged last, so exactly three parts are sent.
		for (; sent.get(i) instanceof ServerResourcePackHandler.Part; i++) {
			joined.write(((ServerResourcePackHandler.Part) sent.get(i)).data);
			assertEquals(i == 2, ((ServerResourcePackHandler.Part) sent.get(i)).last);
		}
		assertArrayEquals(pack, joined.toByteArray());
		// After the pack, the next packets are expected in this order: the states, the assignment,
		// an ef with 3 and 3, and an ff listing the spectator's k.
		assertTrue(((EduPacketEduStates) sent.get(i)).eduStates);
		EduPacketAssignment assignment = (EduPacketAssignment) sent.get(i + 1);
		assertEquals("Bridges|Build one over the river", assignment.title + "|" + assignment.description);
		assertEquals(3, ((ef) sent.get(i + 2)).a);
		assertEquals(3, ((ef) sent.get(i + 2)).b);
		assertArrayEquals(new int[] {spectator.k}, ((ff) sent.get(i + 3)).a);
		assertTrue(tom.capabilities.a && !tom.capabilities.b && !tom.capabilities.c && !tom.capabilities.d);
		assertEquals(Arrays.asList("clientLogin alias Tom", "clientLogin isAdmin false", "clientLogin serverLanguage en"), tom.eduMessages);
		// The welcome text arrives as the last chat line, with a prefix added.
		assertEquals("\u00a76Welcome to class", tom.chatLines.get(tom.chatLines.size() - 1));
		assertEquals(tom.u, tom.playerabilities.lastX);
		// The alias becomes the player's name, and the user name the client sent is kept as
		// playerOriginalUsername.
		assertEquals("user_Tom", tom.playerOriginalUsername);

		jv respawned = new jv(server, server.a(0), "user_Tom");
		tom.playerabilities.isFreezed = true;
		// The respawn hook has to carry the alias and the frozen flag over from tom to the new jv.
		EduServerHooks.getS().serverconfigurationmanager_centerRespawnPlayer(respawned, tom);
		assertEquals("Tom", respawned.getName());
		assertTrue(respawned.playerabilities.isFreezed);
		tom.a.c("bye");
		spectator.a.c("bye");
	}
}
