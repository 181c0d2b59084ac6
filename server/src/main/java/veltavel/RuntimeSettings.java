/*
 * Process-wide flags: whether the mod runs in the multiplayer (dedicated) server, which puts the
 * settings and worlds one folder up (../).
 */
package veltavel;

public class RuntimeSettings {
	private static boolean isMP = false;

	public static void setIsMP(boolean mp) {
		isMP = mp;
	}

	public static boolean isMP() {
		return isMP;
	}
}
