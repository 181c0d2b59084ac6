/*
 * Stand-in for the game's damage source: what hit, and the entity responsible.
 */
package unnamed;

public class nb {
	private final nn entity;

	public nb(nn entity) {
		this.entity = entity;
	}

	/** the entity responsible */
	public nn i() {
		return entity;
	}
}
