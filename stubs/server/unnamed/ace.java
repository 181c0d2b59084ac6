/*
 * Stand-in for the game's game types, with the edu game type the mod adds (stored as 3).
 */
package unnamed;

public enum ace {
	SURVIVAL(0), CREATIVE(1), EDU(3);

	private final int id;

	ace(int id) {
		this.id = id;
	}

	/** the id sent to clients and stored in the settings */
	public int a() {
		return id;
	}
}
