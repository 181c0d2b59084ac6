/*
 * Stand-in for WorldEdit's LocalConfiguration: the id of the selection wand item.
 */
package com.sk89q.worldedit;

public class LocalConfiguration {
	public int wandItem = 271;
}
