/*
 * Stand-in for the game's math helper.
 */
package unnamed;

public class ls {
	/** floor of a double as int */
	public static int c(double d) {
		int i = (int) d;
		return d < i ? i - 1 : i;
	}
}
