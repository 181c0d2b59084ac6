/*
 * Supplies the server settings' default string values and typed getters and setters over the base
 * settings handler. The getters read stored values through the base class, and the setters save
 * lowercase strings.
 */
package veltavel.server;

import java.io.File;
import java.util.HashMap;

import veltavel.global.tools.AbstractSettingsHandler;

public class EduServerSettingsHandler extends AbstractSettingsHandler {

	public EduServerSettingsHandler(File pathToSettingsFile, String missingSettingDefaultValue) {
		super(pathToSettingsFile, missingSettingDefaultValue);
	}

	@Override
	public HashMap<String, String> getDefaultSettings() {
		HashMap<String, String> defaultSettings = new HashMap<String, String>();
		defaultSettings.put("store-players-with-alias", "true");
		defaultSettings.put("language", "en");
		defaultSettings.put("kick-idle-players", "false");
		defaultSettings.put("kick-idle-players-interval", "5");
		defaultSettings.put("kick-idle-ops", "false");
		defaultSettings.put("alias-protection", "false");
		return defaultSettings;
	}

	public boolean getSettingStorePlayersWithAlias() {
		// Exact match against "true", so a stored "TRUE" or "yes" reads as false.
		return getValueForSetting("store-players-with-alias").equals("true");
	}

	public boolean getSettingKickIdlePlayers() {
		return getValueForSetting("kick-idle-players").equals("true");
	}

	public int getSettingKickIdlePlayersInterval() {
		// Falls back to 5 when the base parse gives no usable integer.
		return getValueForSettingAsInt("kick-idle-players-interval",5);
	}

	public boolean getSettingKickIdleOps() {
		return getValueForSetting("kick-idle-ops").equals("true");
	}

	public boolean getSettingAliasProtection() {
		return getValueForSettingAsBoolean("alias-protection",false);
	}

	public void setSettingStorePlayersWithAlias(boolean state) {
		// Lowercase "true" or "false" is written so the exact-match getters read it back
		// correctly.
		saveSetting("store-players-with-alias",Boolean.toString(state).toLowerCase());
	}

	public void setSettingAliasProtection(boolean state) {
		saveSetting("alias-protection",Boolean.toString(state).toLowerCase());
	}
}
