/*
 * Every path of the server tool's install folder, which is the tool's working directory:
 * settings/ holds the one settings file, server/ the server jar and its server.properties, and
 * worlds/ the live world, its backups, the saved worlds, the templates and the tutorial world.
 * The statics are set when an instance is made.
 */
package config;

import java.awt.Color;
import java.io.File;

public class ServerPaths {

	/** The one settings file, under each name the tool reads it by. */
	public static String rootFolder;
	public static String settingsFile;
	public static String wizardSettingsFile;
	public static String configFolder;

	/** The install folder, absolute and with a trailing separator. */
	public static String installFolder;
	public static String serverToolPath;
	public static String serverDirectory;
	public static String serverPropertiesFile;
	public static String serverJarFile;
	public static String customServerJar;
	/** The live world, as the tool sees it and as server.properties names it from server/. */
	public static String worldFolder;
	public static String levelName;
	public static String backupFolder;
	public static String secondBackupFolder;
	public static String mapsFolder;
	public static String templatesFolder;
	public static String tutorialFolder;
	public static String tutorialPath;
	public static Color backgroundColor;
	private static String currentWorld;

	public ServerPaths() {
		rootFolder = "settings/serverwizardsettings.ini";
		settingsFile = rootFolder;
		wizardSettingsFile = rootFolder;
		configFolder = rootFolder;

		installFolder = new File("").getAbsolutePath() + File.separator;
		serverToolPath = installFolder;
		serverDirectory = "server/";
		serverPropertiesFile = serverDirectory + "server.properties";
		serverJarFile = serverDirectory + "minecraftedu_server.jar";
		customServerJar = serverDirectory + "custom_server.jar";

		worldFolder = "worlds/tmpworld/";
		levelName = "../worlds/tmpworld";
		backupFolder = "worlds/backup/";
		secondBackupFolder = "worlds/backup2/";
		mapsFolder = "worlds/savedworlds/";
		templatesFolder = "worlds/templates/";
		tutorialFolder = "worlds/tutorial";
		tutorialPath = tutorialFolder;

		backgroundColor = new Color(226, 233, 239);
	}

	/**
	 * Records the settings file of the world selected in the wizard.
	 */
	public void setCurrentWorld(String path) {
		currentWorld = path;
	}
}
