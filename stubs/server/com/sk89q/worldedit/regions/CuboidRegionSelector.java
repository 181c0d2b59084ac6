/*
 * Stand-in for WorldEdit's CuboidRegionSelector: a box between two corners, each null until set.
 */
package com.sk89q.worldedit.regions;

public class CuboidRegionSelector implements RegionSelector {
	private int[] pos1;
	private int[] pos2;

	public boolean selectPrimary(int[] position) {
		pos1 = position.clone();
		return true;
	}

	public boolean selectSecondary(int[] position) {
		pos2 = position.clone();
		return true;
	}

	public int[] getPrimaryPosition() {
		return pos1;
	}

	public int[] getSecondaryPosition() {
		return pos2;
	}
}
