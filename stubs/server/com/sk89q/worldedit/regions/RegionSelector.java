/*
 * Stand-in for WorldEdit's RegionSelector: takes the first and second corner of a selection.
 */
package com.sk89q.worldedit.regions;

public interface RegionSelector {
	boolean selectPrimary(int[] position);

	boolean selectSecondary(int[] position);
}
