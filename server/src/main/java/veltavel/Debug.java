/*
 * Debug output of the mod, printed to the console.
 */
package veltavel;

public class Debug {
	public static void printDebug(String text) {
		System.out.println("[DEBUG] " + text);
	}
}
