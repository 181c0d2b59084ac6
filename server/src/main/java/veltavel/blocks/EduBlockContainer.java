/*
 * The blocks of one undo step, fill selection or WorldEdit selection, in the order they were added.
 */
package veltavel.blocks;

import java.util.ArrayList;
import java.util.List;

public class EduBlockContainer {
	private final List<EduBlockStore> blockList = new ArrayList<EduBlockStore>();

	public void addBlockToList(int x, int y, int z, int blockId, int meta, int dim) {
		blockList.add(new EduBlockStore(x, y, z, blockId, meta, dim));
	}

	public void addBlockToList(EduBlockStore blockStore) {
		blockList.add(blockStore);
	}

	public List<EduBlockStore> getBlockList() {
		return blockList;
	}
}
