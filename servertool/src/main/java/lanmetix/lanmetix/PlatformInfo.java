/*
 * Tells which operating system the program runs on, from the os.name system property.
 */
package lanmetix.lanmetix;

public abstract class PlatformInfo {

	/**
	 * @return 0 for Windows, 2 for Mac OS X and 1 for every other system
	 */
	public static int getOperatingSystem() {
		String name = System.getProperty("os.name", "").toLowerCase();
		if (name.startsWith("windows")) {
			return 0;
		}
		if (name.startsWith("mac")) {
			return 2;
		}
		return 1;
	}
}
