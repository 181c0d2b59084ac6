/*
 * Stand-in for the game's login handler of a connecting client.
 */
package unnamed;

public class jy {
	/** null unless the login was refused */
	public String kickReason;

	public void kickUser(String reason) {
		kickReason = reason;
	}
}
