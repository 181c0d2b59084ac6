/*
 * Stand-in for the game's translator under its readable name; it shares bv's one table.
 */
package unnamed;

public class Translator extends bv {
	private static final Translator instance = new Translator();

	public static Translator a() {
		return instance;
	}

	public static Translator getInstance() {
		return instance;
	}

	public String translate(String key) {
		return a(key);
	}
}
