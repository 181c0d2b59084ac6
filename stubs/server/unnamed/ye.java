/*
 * Stand-in for the game's item stack: item id, count and damage value.
 */
package unnamed;

public class ye {
	public final int itemID, stackSize;
	private final int damage;

	public ye(int itemID, int stackSize, int damage) {
		this.itemID = itemID;
		this.stackSize = stackSize;
		this.damage = damage;
	}

	/** the damage value (for a spawn egg the entity id) */
	public int k() {
		return damage;
	}
}
