/*
 * Stand-in for the game's server configuration manager: the online players, the ops, packets to
 * players, and connect(), what a connecting client makes the server do (the login and the join).
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.MinecraftServer;
import veltavel.server.EduLoginData;
import veltavel.server.EduServerHooks;

public class ServerConfigurationManager {
	/** the online players (jv) */
	public final List a_2 = new CopyOnWriteArrayList();
	/** why the last connect was refused, null after an accepted one */
	public String lastLoginRefusal;
	private final Set<String> ops = new HashSet<String>();
	private final MinecraftServer server;

	public ServerConfigurationManager(MinecraftServer server) {
		this.server = server;
	}

	/** the aliases online, {""} when nobody is */
	public String[] eduGetPlayerAliasList() {
		String[] names = new String[a_2.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((jv) a_2.get(i)).getName();
		}
		return names.length == 0 ? new String[] {""} : names;
	}

	/** makes the alias an op */
	public synchronized void b(String alias) {
		ops.add(alias.toLowerCase());
	}

	/** takes op away */
	public synchronized void c(String alias) {
		ops.remove(alias.toLowerCase());
	}

	public synchronized boolean eduIsOp(String alias) {
		return alias != null && ops.contains(alias.toLowerCase());
	}

	/** the online player of that name, or null */
	public jv f(String alias) {
		for (Object player : a_2) {
			if (((jv) player).getName().equalsIgnoreCase(alias)) {
				return (jv) player;
			}
		}
		return null;
	}

	public void sendPacketToPlayer(String alias, ey packet) {
		jv player = f(alias);
		if (player != null) {
			player.a.b(packet);
		}
	}

	public void sendPacketToAll(ey packet) {
		for (Object player : a_2) {
			((jv) player).a.b(packet);
		}
	}

	/**
	 * A client connects with its login data: the server reads it, lets the mod check the login,
	 * and creates and adds the player. Returns null when the login is refused.
	 */
	public jv connect(veltavel.client.EduLoginData clientData) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		clientData.writeDataToServer(new DataOutputStream(bytes));
		EduLoginData data = new EduLoginData();
		data.readDataFromClient(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		jy login = new jy();
		lastLoginRefusal = null;
		if (EduServerHooks.getS().netloginhandler_preHandleLogin(login, data)) {
			lastLoginRefusal = login.kickReason;
			server.e("Disconnecting " + data.playerOriginalUsername + ": " + login.kickReason);
			return null;
		}
		jv player = new jv(server, server.a(0), data.playerOriginalUsername);
		EduServerHooks.getS().netloginhandler_preDoLoginCreateCharacter(player, data);
		a_2.add(player);
		EduServerHooks.getS().netloginhandler_postDoLoginCreateCharacter(player, player.a);
		server.e(player.getName() + "[/127.0.0.1] logged in with entity id " + player.k + " at (" + player.u + ", " + player.v + ", " + player.w + ")");
		return player;
	}
}
