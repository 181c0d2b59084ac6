/*
 * The server's settings and state, one per process: the paths (initPaths with the language of
 * ../settings/serverwizardsettings.ini, multiplayer, world folder "tmpworld"), the three settings
 * handlers, the world type the server was started with, WorldEdit, the tip handler and the lists
 * of frozen and muted students. Creating it starts the mod's LocalizationManager (tool "server").
 */
package veltavel.server;

import java.awt.Point;
import java.io.File;
import java.util.ArrayList;

import veltavel.RuntimeSettings;
import veltavel.global.Version;
import veltavel.global.localization.LocalizationManager;

import unnamed.bv;

public class EduServerSettings extends EduServerPaths {
	private static EduServerSettings singleton;

	public static EduMessageHandler edumsghandler;

	// WORLD_TYPE_NEW, _SAVED, _TEMPLATE, _TUTORIAL, _LASTPLAYED, or this when none was given
	public String world_type = "WORLD_TYPE_UNKNOWN";
	public EduServerSettingsHandler settingsServerHandler;
	public EduWorldSettingsHandler settingsWorldHandler;
	public EduServerPropertiesHandler settingsServerProperties;
	public Edu_WE_WorldEdit worldEdit;
	public boolean worldEditFound = false;
	public ArrayList<String> freezedStudentList = new ArrayList<String>();
	public ArrayList<String> mutedStudentList = new ArrayList<String>();
	// Places the server window at debugWindowPointPos when set
	public boolean debugWindowSize = false;
	public Point debugWindowPointPos = new Point(0, 0);

	private EduServerSettings() {
		String basePath = RuntimeSettings.isMP() ? "../" : "./";
		LocalizationManager.getInstance().start("server", new File(basePath + "settings/serverwizardsettings.ini"), new File(basePath + "translations/"), "language", 0);
		initPaths(LocalizationManager.getInstance().getCurrentLanguage().getLanguageCode(), true, "tmpworld");
		settingsServerHandler = new EduServerSettingsHandler(new File(pathAldaRenFile), "");
		settingsWorldHandler = new EduWorldSettingsHandler(new File(pathMapEduSettings));
		settingsServerProperties = new EduServerPropertiesHandler(new File(pathServerProperties));
	}

	public static EduServerSettings getS() {
		if (singleton == null) {
			singleton = new EduServerSettings();
		}
		return singleton;
	}

	// The server window's title: name, version and edition
	public String getTitleText() {
		return bv.a().a("serverGui.title") + " " + Version.getVersionString() + " " + Version.getTranslatedEduVersionName();
	}
}
