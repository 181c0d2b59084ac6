/*
 * Stand-in for the game's per-player item-in-world manager: the game type and breaking blocks.
 */
package unnamed;

import veltavel.server.EduServerHooks;

public class ItemInWorldManager {
	public ace gameType = ace.SURVIVAL;
	private final jv player;

	public ItemInWorldManager(jv player) {
		this.player = player;
	}

	/** sets the game type and the capabilities that go with it */
	public void a(ace type) {
		gameType = type;
		uc capabilities = player.capabilities;
		if (!EduServerHooks.getS().enumGameType_preConfigurePlayerCapabilitiesInGamemode(type, capabilities)) {
			capabilities.a = capabilities.c = capabilities.d = type == ace.CREATIVE;
			capabilities.b = capabilities.b && capabilities.c;
		}
	}

	/** breaks the block */
	public boolean a(int x, int y, int z) {
		return player.q.c(x, y, z, 0);
	}

	/** removes the block without drops */
	public void EduSetRemoveBlock(int x, int y, int z) {
		player.q.f(x, y, z, 0, 0, 2);
	}
}
