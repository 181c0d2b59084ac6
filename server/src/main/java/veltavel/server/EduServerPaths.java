package veltavel.server;

import java.io.File;

import veltavel.RuntimeSettings;
import veltavel.global.util.FileTools;

public abstract class EduServerPaths{

	// Paths
	public String pathEduMainDirectory; // Location where all world
												// information is stored
	public String pathAldaRenFile; // Location for server Wizard settings
												// storage file
	public String pathMapEduSettingsFile; // (EduSettings)Location and name of
													// map settings file
	public String pathSavedMaps; // Location where saved worlds are saved
	public String pathTmpWorld; // Path to currently loaded world
	public String pathMapEduSettings; // (EduSettings) Path + filename to map settings file
	public String pathTmpWorldEduSettingsFolder;
	public String pathMapNoteLocationsFile;
	public String pathMapNoteSettingsFile;
	public String pathMapHomeBlockDataFile;
	public String pathMapSignLocationsFile;
	public String pathMapGeneralTeleportLocationsFile; // Teleport location file
	public String pathMapTeleportLocationsFile; // Teleport location file for the current language
	public String pathMapAllowedTeleports; // Teleport settings file: Defines to where what player can teleport
	public String pathTipFile; // Text file for tip data
	public String pathBannedCommandsFile; // Text file with commands that are
												// forbidden to be send to server
	public String pathAllowedStudentCommandsFile;
	public String pathMapTexturesFile;
	public String pathServerProperties;
	public String pathWorldEditFile;
	public String pathCurrentDir;
	public String pathTeleportSettings; // teleport settings file
	public String pathDebugWritingFile; // debug file

	// other
	public String pathExternalLibraries = "./lib/";

	public String pathMapInfoFile; // map info file of the current world
	public String pathIgnoredServerMods; // ini file listing server mods that will be ignored


	// quiz system
	public String pathMapQuestionLocationsFile;
	public String pathQuizzesDatabase; // File that stores the questions
	public String pathMapLogFile; // History of answered questions

	public String pathReservedAliases;
	public String fileServerToolJar;


	public void initPaths(String lang, boolean isMultiplayer, String worldFolderName) {
		String basePath = "../";
		if (RuntimeSettings.isMP()) {
			basePath = "../";
		} else {
			basePath = "./";
		}
		pathMapEduSettingsFile = "EduWorldSettings.ini";
		pathEduMainDirectory = basePath+(isMultiplayer == true ? "worlds/" : "saves/");
		pathAldaRenFile = basePath+"settings/serverwizardsettings.ini";
		pathReservedAliases = basePath+"settings/reserved_aliases.ini";
		pathWorldEditFile = basePath+"settings/worldedit.ini";
		pathTmpWorld = pathEduMainDirectory + worldFolderName;
		pathSavedMaps = pathEduMainDirectory + "savedworlds";
		pathMapEduSettings = pathTmpWorld + "/" + pathMapEduSettingsFile;
		pathMapInfoFile = pathTmpWorld + "/" + "EduMapInfo.ini";
		pathBannedCommandsFile = basePath+"settings/bannedservercommands.txt";
		pathAllowedStudentCommandsFile = basePath+"settings/allowedstudentcommands.txt";
		pathTmpWorldEduSettingsFolder = pathTmpWorld + "/VeltaVel/";
		pathMapTexturesFile = pathTmpWorldEduSettingsFolder + "textures.zip";
		pathMapNoteLocationsFile = pathTmpWorldEduSettingsFolder + "infoLocations_"+lang+".ini";
		pathMapSignLocationsFile = pathTmpWorldEduSettingsFolder + "signLocations_"+lang+".ini";
		pathMapNoteSettingsFile = pathTmpWorldEduSettingsFolder + "infoSettings.ini";
		pathDebugWritingFile = "../../debug/server.log";
		pathIgnoredServerMods = "../../launcher_res/settings/ignoredservermods.ini";
		pathMapQuestionLocationsFile = pathTmpWorldEduSettingsFolder + "questionLocations_"+lang+".ini";
		pathQuizzesDatabase = pathTmpWorldEduSettingsFolder + "quizzes_"+lang+".csv";
		pathMapLogFile = pathTmpWorldEduSettingsFolder + "log.csv";
		pathTipFile = pathTmpWorldEduSettingsFolder + "tips_"+lang+".txt";
		pathMapTeleportLocationsFile = pathTmpWorldEduSettingsFolder + "teleportlocations_"+lang+".ini";
		pathMapGeneralTeleportLocationsFile = pathTmpWorldEduSettingsFolder + "teleportlocations.ini";
		pathMapAllowedTeleports = pathTmpWorldEduSettingsFolder + "allowedteleports.ini";
		pathTeleportSettings = pathTmpWorldEduSettingsFolder + "teleportsettings.ini";
		pathServerProperties = "server.properties";
		fileServerToolJar = "AldaRen.jar";

		try {
			pathCurrentDir = new File(".").getCanonicalPath() + "/";
		} catch (Exception e) {
			System.out.println("Error getting path to current directory: " + e);
		}

		createRequiredFiles();
	}

	private void createRequiredFiles() {

		FileTools.createFile(pathTeleportSettings);
		FileTools.createFile(pathMapAllowedTeleports);
		FileTools.createFile(pathMapGeneralTeleportLocationsFile);
		FileTools.createFile(pathMapTeleportLocationsFile);
		FileTools.createFile(pathTipFile);
		FileTools.createFile(pathMapLogFile);
		FileTools.createFile(pathMapQuestionLocationsFile);
		FileTools.createFile(pathQuizzesDatabase);
		FileTools.createFile(pathMapNoteSettingsFile);
		FileTools.createFile(pathMapNoteLocationsFile);
		FileTools.createFile(pathMapSignLocationsFile);
		FileTools.createFile(pathBannedCommandsFile);
		FileTools.createFile(pathAllowedStudentCommandsFile);
		FileTools.createFile(pathReservedAliases);
	}

	public void setPathToCurrentWorld(String path) {

	}
}
