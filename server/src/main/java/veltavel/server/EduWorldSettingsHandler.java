/*
 * The live world's settings, EduWorldSettings.ini (keys shared with the server tool's wizard): MOTD,
 * welcome message, assignment, game mode, difficulty and the game and world switches. Every switch
 * but desertification (set in the file by hand) has a setter that saves it at once.
 */
package veltavel.server;

import java.io.File;
import java.util.HashMap;

import veltavel.global.tools.AbstractSettingsHandler;

public class EduWorldSettingsHandler extends AbstractSettingsHandler {
	/**
	 * Flat list of key and default pairs, with keys at even indexes and values at odd ones, for 22
	 * keys. flag() reads its fallback from here, so every key passed to flag must appear in this
	 * list, or get(key) returns null and the read throws.
	 */
	private static final String[] DEFAULTS = {"motd", "", "welcome", "", "assignment-title", "", "assignment-description", "",
			"gamemode", "0", "difficulty", "1", "freeze-students", "false", "mute-students", "false",
			"allow-teleport-to-spawn", "true", "allow-teleport-to-surface", "true", "pvp", "true", "allow-nether", "true",
			"disable-student-build", "false", "fast-time", "false", "disable-weather", "false", "disable-fire-and-tnt", "false",
			"spawn-monsters", "true", "spawn-animals", "true", "spawn-npcs", "true", "tropification", "false",
			"desertification", "false", "generate-structures", "true"};

	public EduWorldSettingsHandler(File settingsFile) {
		super(settingsFile, "");
	}

	@Override
	public HashMap<String, String> getDefaultSettings() {
		HashMap<String, String> defaultSettings = new HashMap<String, String>();
		// Builds a fresh map on every call, and each flag read calls this method again.
		for (int i = 0; i < DEFAULTS.length; i += 2) {
			defaultSettings.put(DEFAULTS[i], DEFAULTS[i + 1]);
		}
		return defaultSettings;
	}

	/**
	 * The fallback is the key's own default. For example, "pvp" gives true and "fast-time" gives
	 * false, so a missing or unreadable entry acts like the default.
	 */
	private boolean flag(String key) {
		return getValueForSettingAsBoolean(key, getDefaultSettings().get(key).equals("true"));
	}

	/**
	 * Stores "true" or "false" and saves at once through saveSetting.
	 */
	private void flag(String key, boolean state) {
		saveSetting(key, Boolean.toString(state));
	}

	public String getMOTD() {
		return getValueForSetting("motd");
	}

	public void setMOTD(String motd) {
		saveSetting("motd", motd);
	}

	public String getWelcomeMessage() {
		return getValueForSetting("welcome");
	}

	public void setWelcomeMessage(String welcome) {
		saveSetting("welcome", welcome);
	}

	public String getAssignmentTitle() {
		return getValueForSetting("assignment-title");
	}

	public void setAssignmentTitle(String title) {
		saveSetting("assignment-title", title);
	}

	public String getAssignmentDescription() {
		return getValueForSetting("assignment-description");
	}

	public void setAssignmentDescription(String description) {
		saveSetting("assignment-description", description);
	}

	// 0 survival, 1 creative, 3 edu
	public int getGameMode() {
		// Passes 0 as the fallback, which matches the "0" in DEFAULTS.
		return getValueForSettingAsInt("gamemode", 0);
	}

	public void setGameMode(int mode) {
		saveSetting("gamemode", Integer.toString(mode));
	}

	// 0 peaceful .. 3 hard
	public int getDifficulty() {
		// Passes 1 as the fallback, which matches the "1" in DEFAULTS.
		return getValueForSettingAsInt("difficulty", 1);
	}

	public void setDifficulty(int difficulty) {
		saveSetting("difficulty", Integer.toString(difficulty));
	}


	/**
	 * A world-wide switch, separate from the per-student freezedStudentList in EduServerSettings.
	 */
	public boolean getGameStudentsFreezed() {
		return flag("freeze-students");
	}

	public void setGameStudentsFreezed(boolean state) {
		flag("freeze-students", state);
	}

	/**
	 * A world-wide switch, separate from the per-student mutedStudentList in EduServerSettings.
	 */
	public boolean getGameStudentsMuted() {
		return flag("mute-students");
	}

	public void setGameStudentsMuted(boolean state) {
		flag("mute-students", state);
	}

	/**
	 * eduteleport reads this to decide whether a non-teacher may use "spawn". Teachers skip the
	 * check.
	 */
	public boolean getGameStudentsCanTeleportToSpawn() {
		return flag("allow-teleport-to-spawn");
	}

	public void setGameStudentsCanTeleportToSpawn(boolean state) {
		flag("allow-teleport-to-spawn", state);
	}

	/**
	 * eduteleport reads this for "surface" in the same way as for "spawn". Teachers are never
	 * limited by it.
	 */
	public boolean getGameStudentsCanTeleportToSurface() {
		return flag("allow-teleport-to-surface");
	}

	public void setGameStudentsCanTeleportToSurface(boolean state) {
		flag("allow-teleport-to-surface", state);
	}

	public boolean getGamePVPEnabled() {
		return flag("pvp");
	}

	public void setGamePVPEnabled(boolean state) {
		flag("pvp", state);
	}

	/**
	 * Stored under the key "allow-nether", even though the method speaks of other dimensions.
	 */
	public boolean getGameAllowOtherDimensions() {
		return flag("allow-nether");
	}

	public void setGameAllowOtherDimensions(boolean state) {
		flag("allow-nether", state);
	}

	/**
	 * cannotDigHere reads this, and true blocks every dig by a player who is not an op.
	 */
	public boolean getWorldStudentBuildDisabled() {
		return flag("disable-student-build");
	}

	public void setWorldStudentBuildDisabled(boolean state) {
		flag("disable-student-build", state);
	}

	public boolean getWorldSpeedFast() {
		return flag("fast-time");
	}

	public void setWorldSpeedFast(boolean state) {
		flag("fast-time", state);
	}

	public boolean getWorldWeatherDisabled() {
		return flag("disable-weather");
	}

	public void setWorldWeatherDisabled(boolean state) {
		flag("disable-weather", state);
	}

	public boolean getWorldFireAndTntDisabled() {
		return flag("disable-fire-and-tnt");
	}

	public void setWorldFireAndTntDisabled(boolean state) {
		flag("disable-fire-and-tnt", state);
	}

	public boolean getWorldMonstersEnabled() {
		return flag("spawn-monsters");
	}

	public void setWorldMonstersEnabled(boolean state) {
		flag("spawn-monsters", state);
	}

	public boolean getWorldAnimalsEnabled() {
		return flag("spawn-animals");
	}

	public void setWorldAnimalsEnabled(boolean state) {
		flag("spawn-animals", state);
	}

	/**
	 * Villagers are stored under the key "spawn-npcs".
	 */
	public boolean getWorldVillagersEnabled() {
		return flag("spawn-npcs");
	}

	public void setWorldVillagersEnabled(boolean state) {
		flag("spawn-npcs", state);
	}

	public boolean getWorldTropificationEnabled() {
		return flag("tropification");
	}

	public void setWorldTropificationEnabled(boolean state) {
		flag("tropification", state);
	}

	/**
	 * Read only; nothing in this class writes it, so it changes only through the file.
	 */
	public boolean getWorldDesertificationEnabled() {
		return flag("desertification");
	}

	/**
	 * Like the other switches, it defaults to true through DEFAULTS when the entry is missing.
	 */
	public boolean getSettingGenerateStructures() {
		return flag("generate-structures");
	}

	public void setSettingGenerateStructures(boolean state) {
		flag("generate-structures", state);
	}

}
