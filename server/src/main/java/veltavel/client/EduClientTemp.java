/*
 * Holds client-side working state in one lazily created shared instance: teleport status and
 * locations, downloaded texture bytes, fill and laser block lists, panorama timing and file path,
 * the last server's connection details and a world-edit selection. All fields are public and
 * mutable, so every caller of getS() reads and writes the same values.
 */
package veltavel.client;

import java.util.ArrayList;

import veltavel.blocks.EduBlockContainer;
import veltavel.blocks.EduBlockStore;

public class EduClientTemp {
	public boolean isTeleporting = false;
	public int teleportStartTime = 0;
	public String teleportlocations;
	public boolean isVanillaChatMessage = false;
	public ArrayList<Byte> serverTexturesFile = new ArrayList<Byte>();
	public EduBlockStore firstFillBlock = new EduBlockStore(0, 0, 0, 0, 0, 0);
	public ArrayList<EduBlockStore> foundationLaser = new ArrayList<EduBlockStore>();
	public int lastPanoramaTime = -100;
	public String pathPanoramaPicture; // In this variable the screenshot file
										// will be saved
	public EduLoginData lastServerData;
	public String lastServerIP = "";
	public int lastServerPort = 0;
	public String lastServerTeacherPassword = "";
	public String lastServerAliasPassword = "";
	public boolean firstConnect = true;

	public EduBlockContainer worldeditSelectedBlocks;

	private static EduClientTemp singleton;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static EduClientTemp getS() {
		if (singleton == null) {
			singleton = new EduClientTemp();
		}
		return singleton;
	}

	// Singleton does not allow for cloning
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
}
