/*
 * The game server's server.properties as the mod reads and changes it: level type, generator
 * settings of a flat world, online mode.
 */
package veltavel.server;

import java.io.File;
import java.util.HashMap;

import veltavel.global.tools.AbstractSettingsHandler;

public class EduServerPropertiesHandler extends AbstractSettingsHandler {
	public EduServerPropertiesHandler(File settingsFile) {
		super(settingsFile, "");
	}

	@Override
	public HashMap<String, String> getDefaultSettings() {
		HashMap<String, String> defaultSettings = new HashMap<String, String>();
		defaultSettings.put("level-type", "DEFAULT");
		defaultSettings.put("generator-settings", "");
		defaultSettings.put("online-mode", "true");
		return defaultSettings;
	}

	public String getSettingLevelType() {
		return getValueForSetting("level-type");
	}

	public String getGeneratorSettings() {
		return getValueForSetting("generator-settings");
	}

	public boolean getSettingOnlineMode() {
		return getValueForSettingAsBoolean("online-mode", true);
	}

	public void setSettingOnlineMode(boolean state) {
		saveSetting("online-mode", Boolean.toString(state));
	}
}
