/*
 * Stand-in for the mod loader's ender pearl teleport event: who teleports, and where to.
 */
package net.minecraftforge.event.entity.living;

import unnamed.of;

public class EnderTeleportEvent {
	public final of entityLiving;
	public double targetX, targetY, targetZ;

	public EnderTeleportEvent(of entity, double targetX, double targetY, double targetZ) {
		entityLiving = entity;
		this.targetX = targetX;
		this.targetY = targetY;
		this.targetZ = targetZ;
	}
}
