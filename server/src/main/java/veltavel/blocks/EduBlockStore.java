/*
 * One remembered block: its position, id, metadata and dimension.
 */
package veltavel.blocks;

public class EduBlockStore {
	public final int x, y, z, blockId, meta, dim;

	public EduBlockStore(int x, int y, int z, int blockId, int meta, int dim) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.blockId = blockId;
		this.meta = meta;
		this.dim = dim;
	}
}
