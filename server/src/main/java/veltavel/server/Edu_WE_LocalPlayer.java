/*
 * WorldEdit's view of one server player: name, position, held item and messages.
 */
package veltavel.server;

import com.sk89q.worldedit.LocalPlayer;
import com.sk89q.worldedit.ServerInterface;

import unnamed.jv;
import unnamed.ls;

/**
 * Each call reads from or writes to the one server player given to the constructor.
 */
public class Edu_WE_LocalPlayer extends LocalPlayer {
	private final jv player;

	public Edu_WE_LocalPlayer(ServerInterface server, jv player) {
		super(server);
		this.player = player;
	}

	@Override
	public String getName() {
		return player.getName();
	}

	@Override
	public int[] getBlockIn() {
		// Builds a new array on each call, so a caller that changes it leaves the player
		// untouched; the entries come from u, v and w in that order.
		return new int[] {ls.c(player.u), ls.c(player.v), ls.c(player.w)};
	}

	@Override
	public int getItemInHand() {
		return player.heldItemId;
	}

	@Override
	public void print(String message) {
		player.a(message);
	}
}
