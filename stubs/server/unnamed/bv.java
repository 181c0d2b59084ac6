/*
 * Stand-in for the game's string translator: one table, loaded from the language file
 * /veltavel/lang/en_US.lang (key=value lines, # comments); an unknown key translates to itself.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class bv {
	private static final Map<String, String> table = new HashMap<String, String>();
	private static bv instance;

	static {
		try (InputStream in = bv.class.getResourceAsStream("/veltavel/lang/en_US.lang")) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String line; (line = reader.readLine()) != null;) {
				int eq = line.indexOf('=');
				if (eq > 0 && !line.startsWith("#")) {
					table.put(line.substring(0, eq), line.substring(eq + 1));
				}
			}
		} catch (IOException | NullPointerException e) {
			System.out.println("Could not load the language file: " + e);
		}
	}

	public static bv a() {
		if (instance == null) {
			instance = new bv();
		}
		return instance;
	}

	public String a(String key) {
		String value = table.get(key);
		return value == null ? key : value;
	}
}
