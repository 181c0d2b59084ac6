/*
 * Stand-in for the game's player capabilities: a cannot be hurt, b is flying, c may fly, d is in creative mode.
 */
package unnamed;

public class uc {
	public boolean a, b, c, d;
}
