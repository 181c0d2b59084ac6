/*
 * The map-share sign-in state: the signed-in user's id and the service's session token. One state
 * for the whole tool (the account screen, the own-maps filter and the uploads read it).
 */
package lanmetix.account;

public final class Session {

	private static Session instance;
	private String userId;
	private String token;

	public static synchronized Session getInstance() {
		if (instance == null) {
			instance = new Session();
		}
		return instance;
	}

	public synchronized boolean requiresLogin() {
		return token == null;
	}

	public synchronized String getUserId() {
		return userId;
	}

	public synchronized String getToken() {
		return token;
	}

	public synchronized void signIn(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}

	public synchronized void signOut() {
		userId = null;
		token = null;
	}
}
