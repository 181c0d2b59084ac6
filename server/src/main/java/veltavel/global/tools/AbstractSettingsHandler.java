/*
 * A key=value settings file with defaults: values are read at loadSettings, a missing key gives the
 * subclass's default and then the missing-setting value, and saveSetting writes the key back into
 * the file, leaving its other lines as they are.
 */
package veltavel.global.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import veltavel.global.util.FileTools;

public abstract class AbstractSettingsHandler {
	private final File settingsFile;
	private final String missingSettingDefaultValue;
	private final Properties settings = new Properties();

	public AbstractSettingsHandler(File settingsFile, String missingSettingDefaultValue) {
		this.settingsFile = settingsFile;
		this.missingSettingDefaultValue = missingSettingDefaultValue;
		loadSettings();
	}

	public abstract HashMap<String, String> getDefaultSettings();

	public synchronized void loadSettings() {
		settings.clear();
		if (settingsFile.exists()) {
			try (InputStream in = new FileInputStream(settingsFile)) {
				settings.load(in);
			} catch (IOException e) {
				System.out.println("Could not read settings " + settingsFile + ": " + e);
			}
		}
	}

	public synchronized String getValueForSetting(String key) {
		String value = settings.getProperty(key);
		if (value == null) {
			value = getDefaultSettings().get(key);
		}
		return value == null ? missingSettingDefaultValue : value;
	}

	public int getValueForSettingAsInt(String key, int defaultValue) {
		try {
			return Integer.parseInt(getValueForSetting(key).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public boolean getValueForSettingAsBoolean(String key, boolean defaultValue) {
		String value = getValueForSetting(key).trim();
		return value.equals("true") || (!value.equals("false") && defaultValue);
	}

	public synchronized void saveSetting(String key, String value) {
		settings.setProperty(key, value);
		FileTools.writeProperty(settingsFile.getPath(), key, value);
	}
}
