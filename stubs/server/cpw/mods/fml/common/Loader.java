/*
 * Stand-in for the mod loader: the mods are the jars in the server folder's mods/, each named
 * after its file without ".jar".
 */
package cpw.mods.fml.common;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Loader {
	private static final Loader instance = new Loader();

	public static Loader instance() {
		return instance;
	}

	public List<ModContainer> getModList() {
		List<ModContainer> mods = new ArrayList<ModContainer>();
		String[] jars = new File("mods").list();
		if (jars != null) {
			Arrays.sort(jars);
			for (final String jar : jars) {
				if (jar.endsWith(".jar")) {
					mods.add(() -> jar.substring(0, jar.length() - 4));
				}
			}
		}
		return mods;
	}
}
