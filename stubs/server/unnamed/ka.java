/*
 * Stand-in for the game's network handler of a logged-in player. Each packet sent is written and
 * read back into a new packet of its class, as the client would, and kept in sentPackets.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.MinecraftServer;

public class ka {
	public final List<ey> sentPackets = new CopyOnWriteArrayList<ey>();
	/** null until the player is kicked */
	public String kickReason;
	private final MinecraftServer server;
	private final jv player;

	public ka(MinecraftServer server, jv player) {
		this.server = server;
		this.player = player;
	}

	/** sends a packet */
	public void b(ey packet) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			packet.a(new DataOutputStream(bytes));
			Constructor<? extends ey> constructor = packet.getClass().getDeclaredConstructor();
			constructor.setAccessible(true);
			ey received = constructor.newInstance();
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			received.a(in);
			if (in.available() > 0) {
				throw new IllegalStateException(in.available() + " bytes left unread in " + packet.getClass().getName());
			}
			sentPackets.add(received);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("packet " + packet.getClass().getName() + " failed", e);
		}
	}

	/** kicks the player */
	public void c(String reason) {
		kickReason = reason;
		server.eduGetServerConfigManager().a_2.remove(player);
		server.e(player.getName() + " lost connection: " + reason);
	}

	public void eduTeleportPlayerTo(double x, double y, double z, float yaw, float pitch) {
		player.u = x;
		player.v = y;
		player.w = z;
		player.A = yaw;
		player.B = pitch;
		b(new eu(x, y, z));
	}
}
