/*
 * Tables of the mod: the build height, the entity ids of animals and monsters (refused as spawn
 * eggs when disabled), and the game modes and difficulties with their translation keys, in combo
 * order.
 */
package veltavel.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class EduEnums {
	// Set from the server's build limit at start
	public static int MAP_HEIGHT = 256;
	// pig, sheep, cow, chicken, squid, wolf, mooshroom, ocelot, horse
	public static int[] ANIMALS = {90, 91, 92, 93, 94, 95, 96, 98, 100};
	// creeper, skeleton, spider, giant, zombie, slime, ghast, zombie pigman, enderman, cave spider,
	// silverfish, blaze, magma cube, witch
	public static int[] MOBS = {50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 66};
	// Stored game mode -> key; the edu mode is stored as 3 and shown third
	public static Map<Integer, String> gameModes = new LinkedHashMap<Integer, String>();
	// Difficulty 0..3 -> key
	public static Map<Integer, String> difficulties = new TreeMap<Integer, String>();

	static {
		gameModes.put(0, "gameMode.survival");
		gameModes.put(1, "gameMode.creative");
		gameModes.put(3, "gameMode.minecraftedu");
		difficulties.put(0, "options.difficulty.peaceful");
		difficulties.put(1, "options.difficulty.easy");
		difficulties.put(2, "options.difficulty.normal");
		difficulties.put(3, "options.difficulty.hard");
	}
}
