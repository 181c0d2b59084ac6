/*
 * Stand-in for the game's block: a block id, registered in the block list when made.
 */
package unnamed;

public class aqz {
	public static final aqz[] blocksList = new aqz[4096];
	/** sand */
	public static final aqz J = new aqz(12);

	/** the block id */
	public final int cF;

	public aqz(int id) {
		if (blocksList[id] != null) {
			throw new IllegalArgumentException("Slot " + id + " is already occupied");
		}
		cF = id;
		blocksList[id] = this;
	}
}
