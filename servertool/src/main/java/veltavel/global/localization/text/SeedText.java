/*
 * Turns a number into the text written as a world's level-seed. The server reads the seed text
 * as a number when it is one, so a number is written as it is.
 */
package veltavel.global.localization.text;

public abstract class SeedText {

	public static String toSeed(String number) {
		return number.trim();
	}
}
