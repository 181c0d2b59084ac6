/*
 * Stand-in for the game's world: block ids and metadata kept by position, and the world time.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class abw {
	/** {x, y, z, id, meta} of every block that is not air, by packed position */
	protected final Map<Long, int[]> blocks = new HashMap<Long, int[]>();
	protected long time;

	private static long key(int x, int y, int z) {
		return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
	}

	/** block id at a position, 0 for air */
	public synchronized int a(int x, int y, int z) {
		int[] block = blocks.get(key(x, y, z));
		return block == null ? 0 : block[3];
	}

	/** block metadata at a position */
	public synchronized int h(int x, int y, int z) {
		int[] block = blocks.get(key(x, y, z));
		return block == null ? 0 : block[4];
	}

	/** sets a block with metadata 0 */
	public boolean c(int x, int y, int z, int id) {
		return f(x, y, z, id, 0, 3);
	}

	/** sets a block and its metadata; the flags (neighbour updates) mean nothing here */
	public synchronized boolean f(int x, int y, int z, int id, int meta, int flags) {
		if (id == 0) {
			blocks.remove(key(x, y, z));
		} else {
			blocks.put(key(x, y, z), new int[] {x, y, z, id, meta});
		}
		return true;
	}

	/** world time in ticks */
	public synchronized long J() {
		return time;
	}
}
