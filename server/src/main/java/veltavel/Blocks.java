/*
 * The mod's blocks, registered in the host's block list under the ids from 3720 up
 * (worlds of the old edu format had them at 137 and up; see Converter).
 */
package veltavel;

import veltavel.blocks.EduBlockDialogMessage;
import veltavel.blocks.EduBlockTeleport;

import unnamed.aqz;

public class Blocks {
	// World border: players who are not ops cannot pass its column
	public static aqz blockBorder = new aqz(3720);
	public static aqz blockDialogMessage = new EduBlockDialogMessage(3721);
	public static aqz blockTeleport = new EduBlockTeleport(3722);
	// Desertification puts steppe sand on the ground; tropification turns it into steppe dirt
	public static aqz blockSteppeSand = new aqz(3723);
	public static aqz blockSteppeDirt = new aqz(3724);
}
