/*
 * Stand-in for the game's entity: id, position, rotation, dimension, world and the entity it rides.
 */
package unnamed;

public class nn {
	private static int nextId = 1;

	/** entity id */
	public int k = nextId++;
	/** position */
	public double u, v, w;
	/** yaw and pitch */
	public float A, B;
	/** dimension */
	public int ar;
	/** the entity ridden, or null */
	public nn o;
	/** the world */
	public abw q;

	/** whether it rides something */
	public boolean ag() {
		return o != null;
	}
}
