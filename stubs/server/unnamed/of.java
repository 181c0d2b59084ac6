/*
 * Stand-in for the game's living entity.
 */
package unnamed;

public class of extends nn {
}
