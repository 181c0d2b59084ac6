/*
 * Names the file whose disable-servertool-* switches hide the tool's buttons and menus: the one
 * settings file of the install folder.
 */
package config;

public abstract class ServerSettings {

	public static String configFile = "settings/serverwizardsettings.ini";
}
