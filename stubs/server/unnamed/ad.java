/*
 * Stand-in for the game's command sender: whoever runs a command gets the answer through a(cv).
 */
package unnamed;

public interface ad {
	void a(cv message);
}
