/*
 * Keeps per-player build settings and state: how many blocks one place or dig acts on, three undo
 * lists, mode flags, a fill block container, and the last seen position and angles for idle
 * tracking. The amount setters clamp bad input to 1 and return a translated status text for the
 * caller to show. updateIdleState is meant to be called repeatedly; each call compares against the
 * values stored by the previous call and then overwrites them, and getIdleCount reports the
 * resulting run of still calls.
 */
package veltavel.server;

import veltavel.blocks.EduBlockContainer;
import veltavel.blocks.EduBlockStore;

import unnamed.bv;

public class EduPlayerAbilities {
	// Place Amount
	private int placeBlocksAmount = 1;
	// Dig Amount
	private int digBlocksAmount = 1;
	// Undo Place List
	public EduServerUndoList undoPlaceList = new EduServerUndoList();
	// Undo Dig List
	public EduServerUndoList undoDigList = new EduServerUndoList();
	// Undo Fill List
	public EduServerUndoList undoFillList = new EduServerUndoList();
	// Spectate Mode
	public boolean spectate = false;
	// Free Fly Mode check
	public boolean isInFreeFly = false;
	// New Build Section Mode
	public boolean newBuildModeActivated = false;
	// Freeze variable determining if a player can move or not
	public boolean isFreezed;
	// Mute variable determining if a player can send chat messages or not
	public boolean isMuted;
	// BuildMode Allowed Check
	public boolean isBuildModeAllowed;
	// Fill variable
	public boolean fillEnabled = false;
	// Fill blockstore
	public EduBlockContainer fillBlockLocations = new EduBlockContainer();

	public double lastX;
	public double lastY;
	public double lastZ;
	public float lastPitch, lastYaw;
	public long timeStamp;
	/**
	 * Number of consecutive updateIdleState calls that found the player still; any movement resets
	 * it to 0.
	 */
	public int idleCount = 0;

	public EduPlayerAbilities(boolean isFreezed, boolean isMuted,
			boolean isBuildModeAllowed) {
		super();
		this.isFreezed = isFreezed;
		this.isMuted = isMuted;
		this.isBuildModeAllowed = isBuildModeAllowed;
	}

	public EduBlockContainer getFillContainer() {
		return this.fillBlockLocations;
	}

	public void addBlockStoreToFillList(EduBlockStore blockStore) {
		this.fillBlockLocations.addBlockToList(blockStore);
	}

	public void clearFillList() {
		if (!this.fillBlockLocations.getBlockList().isEmpty()) {
			this.fillBlockLocations.getBlockList().clear();
		}
	}

	public int getPlaceBlocksAmount() {
		return placeBlocksAmount;
	}

	public String setPlaceBlocksAmount(int amount) {
		boolean error = false;
		// Accepted range is 1 to 45 inclusive: 0 or 46 stores 1 and returns the error text, while
		// 45 is stored and returns the set text followed by " 45".
		if (amount < 1 || amount > 45) {
			amount = 1;
			error = true;
		}
		this.placeBlocksAmount = amount;
		if (error) {
			return tr("EduPlayerAbilities.placeAmountError");
		} else {
			return tr("EduPlayerAbilities.placeAmountSet") + " " + amount;
		}
	}

	public int getDigBlocksAmount() {
		return digBlocksAmount;
	}

	public String setDigBlocksAmount(int amount) {
		boolean error = false;
		// Same 1 to 45 rule as the place amount; out-of-range input stores 1 and returns the dig
		// error text.
		if (amount < 1 || amount > 45) {
			amount = 1;
			error = true;
		}
		this.digBlocksAmount = amount;
		if (error) {
			return tr("EduPlayerAbilities.digAmountError");
		} else {
			return tr("EduPlayerAbilities.digAmountSet") + " " + amount;
		}
	}

	// short cut to translation
	private String tr(String stringToTranslate) {
		return bv.a().a(stringToTranslate);
	}

	public void updateIdleState(double currentX, double currentY,
			double currentZ, float currentPitch, float currentYaw) {
		// Counts as still only if both angles moved less than 5, each coordinate less than 1, and
		// over 60000 ms have passed since timeStamp; for example x going from 10.0 to 10.9 stays
		// idle, but 10.0 to 11.0 resets the count.
		if (Math.abs(lastPitch - currentPitch) < 5
				&& Math.abs(lastYaw - currentYaw) < 5
				&& Math.abs(lastX - currentX) < 1
				&& Math.abs(lastY - currentY) < 1
				&& Math.abs(lastZ - currentZ) < 1
				&& System.currentTimeMillis() - timeStamp > 60000) {
			idleCount++;
		} else {
			idleCount = 0;
		}
		// Stored on every call, so each check compares only with the previous one; a slow drift
		// under 1 per call never resets the count.
		lastX = currentX;
		lastY = currentY;
		lastZ = currentZ;
		lastPitch = currentPitch;
		lastYaw = currentYaw;
	}

	public int getIdleCount() {
		return idleCount;
	}

}
