/*
 * Stand-in for the game's world info: the spawn position.
 */
package unnamed;

public class als {
	private int x, y = 64, z;

	/** sets the spawn */
	public void a(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int c() {
		return x;
	}

	public int d() {
		return y;
	}

	public int e() {
		return z;
	}
}
