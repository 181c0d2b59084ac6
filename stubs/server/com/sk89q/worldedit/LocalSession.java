/*
 * Stand-in for WorldEdit's LocalSession: one player's selection.
 */
package com.sk89q.worldedit;

import com.sk89q.worldedit.regions.CuboidRegionSelector;
import com.sk89q.worldedit.regions.RegionSelector;

/**
 * Keeps only a region selector, unlike WorldEdit's fuller session.
 */
public class LocalSession {
	private RegionSelector selector = new CuboidRegionSelector();

	public RegionSelector getRegionSelector() {
		return selector;
	}

	public void setRegionSelector(RegionSelector selector) {
		this.selector = selector;
	}
}
