/*
 * Stand-in for WorldEdit's LocalPlayer: what WorldEdit asks of a player on the server.
 */
package com.sk89q.worldedit;

public abstract class LocalPlayer {
	protected final ServerInterface server;

	protected LocalPlayer(ServerInterface server) {
		this.server = server;
	}

	public abstract String getName();

	// Block position {x, y, z} of the player's feet
	public abstract int[] getBlockIn();

	public abstract int getItemInHand();

	public abstract void print(String message);
}
