/*
 * Stand-in for the mod loader's mod container: one loaded mod.
 */
package cpw.mods.fml.common;

public interface ModContainer {
	String getName();
}
