/*
 * Drives the server wizard window: it fills and localizes the GUI's map lists and toggle buttons,
 * keeps the selected map's description and game rules in step with its settings file, and launches
 * the server. Launching records the choice in the root settings file and writes level type, seed
 * and generator values into the server properties file. Unless the last played world is kept, it
 * backs up the live world folder, replaces it with the chosen world, and then starts the server
 * jar. The launcher exits after a successful start. Several steps use the value written by
 * putSetting and read back by readSetting, so the order of writes matters.
 */
package aldaren;

import GUI.ServerSettingsGUI;
import GUI.AldaRenGUI;

import templates.TemplateList;

import config.ServerPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

import lanmetix.table.dialog.AbstractDialogFilter;
import lanmetix.world.WorldTemplate;

import veltavel.global.Version;
import veltavel.global.localization.LocalizationManager;
import veltavel.global.localization.text.SeedText;
import veltavel.global.util.FileTools;

public final class AldaRenController {
	/**
	 * Chooses the branch in getWorldPath: 0 last played, 1 tutorial, 2 template, 3 saved, 4 build.
	 * Any other value yields an empty path.
	 */
	public int worldType = 0;
	private TemplateList worldTemplates = new TemplateList();
	private ServerPaths paths = new ServerPaths();
	private AldaRenGUI gui = null;

	/**
	 * Constructs the controller and checks that the server properties file and
	 * the server jar exist.
	 */
	public AldaRenController(AldaRenGUI gui) {
		this.gui = gui;
		
		File file = new File(paths.serverPropertiesFile);
		
		// if props can't be found, have an error dialog 
		if ( !file.exists() ) {
			// A missing properties file only shows an error with code "202", and construction goes
			// on. A missing jar goes through showFatalError instead.
			AbstractDialogFilter.showError("202", 
					LocalizationManager.getInstance().getTranslation("FilePropertiesNotFound"),
					LocalizationManager.getInstance().getTranslation("FileShouldBeHere") + " " + paths.installFolder + paths.serverPropertiesFile);	
		}
		
		file = new File(paths.serverJarFile);
		
		// if server jar can't be found, upon launch we will have trouble
		if ( !file.exists() ) {
			AbstractDialogFilter.showFatalError(
					LocalizationManager.getInstance().getTranslation("FileServerJarNotFound"),
					LocalizationManager.getInstance().getTranslation("FileShouldBeHere") + " " + paths.installFolder + paths.serverJarFile);
		}
	}

	/**
	 * Updates the lists on maps with the found maps.
	 */
	public void reloadWorldLists() {
		if ( !worldTemplates.load() ) { // templates could not be loaded
		} 
	
		// reset the list on the new map panel
		gui.getMapListModel().removeAllElements();
		gui.getMapList().removeAll();
		// Template names go into getMapListModel() and saved world names into mapListModel, so
		// both models are emptied before either is refilled.
		gui.mapListModel.removeAllElements();
		
		// add world templates to the NewPlayers panel
		for (int i = 0; i < worldTemplates.templates.size(); ++i) {
			gui.getMapListModel().addElement(worldTemplates.templates.get(i).name);
		}

		// add saved world to the Familiar panel world list
		for ( int i = 0; i < gui.mapNames.size(); ++i) {
			// Names come from gui.mapNames in their stored order, after the templates.
			gui.mapListModel.addElement(gui.mapNames.get(i));
		}
	}
	
	/**
	 * Localize the titles and default text in all the components.
	 */
	public void localizeControls() {
		LocalizationManager lm = LocalizationManager.getInstance();
		
		lm.translate(gui.getHeaderLabel());
		lm.translate(gui.getNewPlayersLabel());
		lm.translate(gui.getFamiliarLabel());
		// Labels, buttons and panels are translated first. The titled borders are set after that
		// from each panel's accessible name.
		lm.translate(gui.getFamiliarLabel());
		lm.translate(gui.titleLabel);
		lm.translate(gui.helpLabel);
		lm.translate(gui.newWorldLabel);
		lm.translate(gui.worldListLabel);
		lm.translate(gui.loadButton);
		lm.translate(gui.spawnAnimalsBox);
		lm.translate(gui.generateLabel);
		lm.translate(gui.getLoadButton());
		lm.translate(gui.getExitButton());
		lm.translate(gui.createButton);
		lm.translate(gui.descriptionLabel);
		lm.translate(gui.seedLabel);
		lm.translate(gui.levelTypeLabel);
		lm.translate(gui.backButton);
		lm.translate(gui.cancelButton);
		lm.translate(gui.mapsPanel);
		lm.translate(gui.settingsPanel);	
		lm.translate(gui.worldsPanel);	
		lm.translate(gui.refreshButton);
		lm.translate(gui.descriptionPanel);
		lm.translate(gui.selectedMapButton);
		lm.translate(gui.generateStructuresBox);
		lm.translate(gui.playButton);

		// borders
		((TitledBorder) gui.settingsPanel.getBorder()).setTitle(lm.getTranslation(gui.settingsPanel.getAccessibleContext().getAccessibleName()));
		((TitledBorder) gui.worldsPanel.getBorder()).setTitle(lm.getTranslation(gui.worldsPanel.getAccessibleContext().getAccessibleName()));
		((TitledBorder) gui.descriptionPanel.getBorder()).setTitle(lm.getTranslation(gui.descriptionPanel.getAccessibleContext().getAccessibleName()));
		((TitledBorder) gui.seedPanel.getBorder()).setTitle(lm.getTranslation(gui.seedPanel.getAccessibleContext().getAccessibleName()));

		// buttons in the settings panes
		localizeToggleButtons(gui.gameRuleButtons);
		// Both calls read the buttons' current selection, so they must run after the selection has
		// been set, as loadSelectedMap does.
		localizeToggleButtons(gui.featureButtons);
	}

	/**
	 * Builds each button's text from its map key, not from its current label. Example:
	 * "allow-flight" loses "allow" to become "-flight", then " flight", then "flight" after the
	 * leading space is trimmed, and finally "Flight" before translation. Each key must leave at
	 * least one character after stripping, because substring(0, 1) needs it.
	 */
	private static void localizeToggleButtons(HashMap<String, JToggleButton> toggleButtons) {
		LocalizationManager lm = LocalizationManager.getInstance();
		String text = "";

		for (String name : toggleButtons.keySet()) {
			JToggleButton button = toggleButtons.get(name);
			
			// remove the prefix/suffix "allow" and "spawn" and "-"
			// e.g. allow-flight becomes Flight
			text = name.replace("spawn", "");
			text = text.replace("allow", "");
			text = text.replace("-", " ");
			
			// sometimes the text now has a leading space
			if (text.substring(0,1).equals(" "))
				text = text.substring(1, text.length());
			
			// capitalize first letter
			text = text.substring(0, 1).toUpperCase() + text.substring(1);
			text = lm.getTranslation(text);
			
			// The suffix follows the button's current selection, for example "Flight enabled"
			// before translation of "enabled".
			if (button.isSelected())
				button.setText(text + " " + lm.getTranslation("enabled"));
			else
				button.setText(text + " " + lm.getTranslation("disabled"));
		}
	}
	
	// helpers
	private static String readSetting(String property) {
		new ServerPaths();
		// Reads the named property from the settings file at ServerPaths.rootFolder, the same file
		// putSetting writes to. launch stores values with putSetting and reads them back through
		// this method.
		return FileTools.readProperty(ServerPaths.rootFolder, property);
	}
	
	private static void putSetting(String property, String value) {
		FileTools.writeProperty(new ServerPaths().rootFolder, property, value);
	}

	/**
	 * Updates the description and game rule switches depending on the selection.
	 */
	public final void loadSelectedMap() {
		// With nothing selected the method returns early and leaves the description and switches
		// as they were.
		if (gui.getMapList().getSelectedValue() == null)
			return;
		String mapPath = getSelectedMapSettingsPath();
		// The current world in paths is set to the settings file path of the selected map.
		paths.setCurrentWorld(mapPath);
		gui.selectedMapButton.setEnabled(true);
		gui.descriptionPanel.setVisible(true);
		gui.getDescriptionArea().setText(
				FileTools.readProperty(mapPath, "description"));
		for (String key : gui.gameRuleButtons.keySet()) {
			
			// A switch is on only when the stored value is exactly "true". A missing key, "TRUE"
			// or any other text turns it off.
			if ("true".equals(FileTools.readProperty(mapPath, key)))
				gui.gameRuleButtons.get(key)
						.setSelected(true);
			else
				gui.gameRuleButtons.get(key)
						.setSelected(false);
		}
		
		// Runs last so that the enabled and disabled suffixes on the toggle buttons match the
		// states just loaded.
		localizeControls();
	}

	/**
	 * Deletes the selected map.
	 */
	public final void deleteSelectedMap() {
		if (gui.getMapList().getSelectedValue() == null)
			return;
		
		String mapName = gui.getMapList().getSelectedValue();
		
		int option = JOptionPane.showConfirmDialog(null,
				LocalizationManager.getInstance().getTranslation(
						"ConfirmMapDelete") + " " + mapName + "?",
				LocalizationManager.getInstance()
				.getTranslation("Prompt"),
				JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
		// Only an explicit Yes deletes; choosing No or closing the dialog returns with nothing
		// changed.
		if (option != JOptionPane.YES_OPTION)
			return;
		// Deletes the folder named mapsFolder plus the selected list text plus "/". The selection
		// is read again here, after the dialog.
		FileTools.deleteFolder(paths.mapsFolder
				+ gui.getMapList().getSelectedValue().toString() + "/");
		reloadWorldLists();
		gui.mapListModel.clear();
		// After the reload, mapListModel is cleared and refilled from mapNames, which leaves it
		// holding only the saved world names.
		for (int i = 0; i < gui.mapNames.size(); ++i)
			gui.mapListModel.addElement(gui.mapNames.get(i));
		gui.nameField.setText("");

		// Nothing is selected after a deletion, so the map button is disabled and the description
		// is hidden until loadSelectedMap runs again.
		gui.selectedMapButton.setEnabled(false);
		gui.descriptionPanel.setVisible(false);
	}

	/**
	 * Gets the "EduWorldSettings.ini" location of the world for the current
	 * world type.
	 * @return a String with the name of the map settings file.
	 */
	public final String getWorldPath() {
		if (this.worldType == 0) { // Last Played
			return "";
		} else if (this.worldType == 2) { // Template
			// A template gives a path only when the selected item is a WorldTemplate. Otherwise
			// the method falls through to the final empty string.
			if (this.gui.mapBrowser.getTemplatePanel().getSelection().getSelectedItem() instanceof WorldTemplate)
				return ((WorldTemplate) this.gui.mapBrowser.getTemplatePanel().getSelection()
						.getSelectedItem()).getSettingsFile().getPath();
		} else if (this.worldType == 4) { // Build Worlds
			return "";
		} else if (this.worldType == 3) { // Saved Worlds
			// This can return null when no map is selected.
			return getSelectedMapSettingsPath();
		} else if (this.worldType == 1) { // Tutorial
			return new ServerPaths().tutorialFolder + "/EduWorldSettings.ini";
		}

		return "";
	}
	
	// read the map name from the selected list entry to get the data file location
	private String getSelectedMapSettingsPath() {
		if (gui.getMapList().getSelectedValue() == null)
			return null;
		// Example: selecting "Castle" gives mapsFolder + "Castle/EduWorldSettings.ini".
		return paths.mapsFolder
				+ gui.getMapList().getSelectedValue()
				+ "/EduWorldSettings.ini";
	}

	/**
	 * Saves a world description set in the description text area to the properties
	 * file.
	 * @param description The map description to save
	 */
	public final void saveDescription(String description) {
		if (gui.getMapList().getSelectedValue() != null) {
			// The description is written under the key "description", which loadSelectedMap reads
			// back into the text area.
			FileTools.writeProperty(getSelectedMapSettingsPath(),
					"description", description);
			gui.getSaveLabel().setVisible(true);
			gui.refreshDisplay();
		} else
			AbstractDialogFilter.showMessage(
					LocalizationManager.getInstance().getTranslation(
							"Notice"),
					LocalizationManager.getInstance().getTranslation(
							"CannotSave"));
	}

	/**
	 * launches MinecraftEdu Server with the appropriate configuration
	 * @param launchType either Last World, Tutorial, Template, Saved, or Build
	 * @param worldName	the name of the world from settings file to load up
	 * @param aldaRen the wizard instance to get behaviors from 
	 */
	public static void launch(int launchType, String worldName, AldaRenGUI aldaRen) {
		ServerPaths loadPaths = new ServerPaths();
		
		// The map browser may veto the launch. When it does, nothing has been written yet.
		if (!aldaRen.mapBrowser.confirmLaunch(false))
			return;
		
		// Type 0 keeps the current world folder, so the backup and copy block below is skipped.
		boolean maintainWorld = (launchType == 0); 
		
		// sanity checks
		if (launchType == 1 /* tutorial */) {
			// The chosen world's name is stored as level-name in the root settings file, where the
			// copy step later reads it back.
			putSetting("level-name", worldName);
			FileTools.writeProperty(new ServerPaths().serverPropertiesFile, "level-type", "DEFAULT");
		} else if (launchType == 2 /* template */) {
			// A template needs both a selection in the template panel and a non-null worldName, or
			// the launch stops before any file is changed.
			if (aldaRen.mapBrowser.getTemplatePanel().getSelection().getSelectedItem() == null || worldName == null) {
				AbstractDialogFilter.showMessage("Notice", "Please select world template first.");
				return;
			}
			putSetting("level-name", worldName);
			FileTools.writeProperty(new ServerPaths().serverPropertiesFile, "level-type", "DEFAULT");
		} else if (launchType == 3 /* saved world */) {		
			// verify that a map is selected
			if (aldaRen.getMapList().getSelectedValue() == null || aldaRen.getMapList().getSelectedValue().equals("")) {
				AbstractDialogFilter.showMessage(
						LocalizationManager.getInstance().getTranslation("Notice"),
                        LocalizationManager.getInstance().getTranslation("SelectMapToLoadFirst"));
				return;
			} 
			
			putSetting("level-name", worldName);		
		} else if (launchType == 4 /* new world */) {
			// check that a new world config is selected

			if (aldaRen.getWorldType() == 0) {
				// display a message and terminate launch
				AbstractDialogFilter.showMessage(
						LocalizationManager.getInstance().getTranslation("Notice"),
						LocalizationManager.getInstance().getTranslation("CantFindMapsToLoad"));
				return;
			} else if (aldaRen.getWorldType() == 3) { // Super Flat
				
				FileTools.writeProperty(new ServerPaths().serverPropertiesFile, "level-type", "FLAT");
				
				// An empty or null custom string falls back to the GUI's flat preset as the
				// generator settings.
				if (aldaRen.getCustomSettings() == null || aldaRen.getCustomSettings().equals("")) 		// no custom settings
					FileTools.writeProperty(new ServerPaths().serverPropertiesFile, "generator-settings", aldaRen.getFlatSettings());
				else
					FileTools.writeProperty(new ServerPaths().serverPropertiesFile, "generator-settings", aldaRen.getCustomSettings());
			} else if (aldaRen.getWorldType() == 1) { // random
				// seed between 1 and 100000
				FileTools.writeProperty(new ServerPaths().serverPropertiesFile, "level-type", "DEFAULT");
				// Math.random() is in [0, 1), so the cast gives 0 to 99999 and adding 1 gives 1 to
				// 100000. For example, 0.42317 gives 42317 + 1 = 42318, which is then passed
				// through SeedText.toSeed.
				int tempSeed = 1 + (int) (Math.random() * 100000);
				String seed = SeedText.toSeed(Integer.toString(tempSeed));
				FileTools.writeProperty(new ServerPaths().serverPropertiesFile, "level-seed", seed);
			} else if (aldaRen.getWorldType() == 2) { // set seed
				FileTools.writeProperty(new ServerPaths().serverPropertiesFile, "level-type", "DEFAULT");
				// A null seed text is replaced with "" so that the write below gets a string.
				if ( aldaRen.getSeedField().getText() == null )
					aldaRen.getSeedField().setText("");
				FileTools.writeProperty(new ServerPaths().serverPropertiesFile, "level-seed", aldaRen.getSeedField().getText());
			}				
		}
		
		// if we are launching a saved world, switch the file paths around		
		if ( launchType == 3 /* saved */ ) { // loadSelected
			// The flag and map name record in the root settings whether a saved world was loaded.
			// Every other type resets the flag to "false".
			putSetting("loaded-saved-map", "true");
			putSetting("saved-map-name", aldaRen.getMapList().getSelectedValue());
			FileTools.writeProperty(new ServerPaths().serverPropertiesFile, "level-type", "DEFAULT");
		} else {
			putSetting("loaded-saved-map", "false");
		}
	
		if ( !maintainWorld ) {
			boolean enableBackup = true;
			// Deletes the current Minecraft world folder and copies the custom map into it.
			// First, backup the current world folder
			String takeBackups = FileTools.readProperty(ServerPaths.rootFolder, "take-backups");
			// Backups stay on unless take-backups reads "false" in any letter case. A missing
			// value or any other text keeps them enabled.
			if ( takeBackups == null )
				takeBackups = "";
			
			if ( takeBackups.equalsIgnoreCase("false") )
				enableBackup = false;
		
			String nameToWorldFolder = loadPaths.levelName;
			
			// The server always loads the folder named by loadPaths.levelName. The chosen world is
			// copied into that folder rather than the server being pointed at it.
			FileTools.writeProperty(new ServerPaths().serverPropertiesFile, "level-name", nameToWorldFolder);
			// create the directories needed for world backup
			File worldFile = new File(loadPaths.worldFolder);
				// The three folders are created first so the copy and delete calls below always
				// find them.
				if (!worldFile.exists())
					worldFile.mkdirs();
			File backupFile = new File(loadPaths.backupFolder);
				if ( !backupFile.exists() )
					backupFile.mkdirs();
			File backupFile2 = new File(loadPaths.secondBackupFolder);
				if ( !backupFile2.exists() )
					backupFile2.mkdirs();
			
			// replace the backup world
			if ( enableBackup ) {
				// The old backup is replaced with a copy of the live world. If the copy fails, the
				// launch stops before the live world is deleted.
				FileTools.deleteFolder(loadPaths.backupFolder);
				File f = new File(loadPaths.backupFolder);
				if (!f.exists())
					f.mkdirs();
				if (!FileTools.copyFolder(loadPaths.worldFolder, loadPaths.backupFolder))
					return;
			}
			
			// If the live world cannot be deleted, the launch stops before anything is copied into
			// it.
			if (!FileTools.deleteFolder(loadPaths.worldFolder))
				return;
			

			// Copy the one of the default world templates to ./World/
			if (launchType != 4 ){
				// The source is the stored level-name with "EduWorldSettings.ini" removed.
				// Example: ".../maps/Castle/EduWorldSettings.ini" becomes ".../maps/Castle/", and
				// a value that is already a folder stays unchanged.
				if (!FileTools.copyFolder(readSetting("level-name").replace("EduWorldSettings.ini", ""),
						loadPaths.worldFolder))
					return;
	
				if (enableBackup ) {
					// The second backup keeps a copy of the source world that was just loaded.
					FileTools.deleteFolder(loadPaths.secondBackupFolder);
					File f = new File(loadPaths.secondBackupFolder);
					if ( !f.exists() )
						f.mkdirs();
					if (!FileTools.copyFolder(
							readSetting("level-name").replace("EduWorldSettings.ini", ""),
							loadPaths.secondBackupFolder))
						return;
				}		
			}
		}

		if (launchType == 4) { // new world
			try {
				// A new world gets an empty world folder with a fresh EduWorldSettings.ini. Errors
				// here are only printed, and the property writes below are still attempted.
				File temp= new File(new ServerPaths().worldFolder);
				if ( !temp.exists() ) 
					temp.mkdirs();
				temp = new File(new ServerPaths().worldFolder + "EduWorldSettings.ini");
				if ( !temp.exists() )
					temp.createNewFile();
			} catch (Exception e) {
				System.out.println(e);
				e.printStackTrace();
			}

			FileTools.writeProperty(
					new ServerPaths().worldFolder + "EduWorldSettings.ini",
					"generate-structures",
					(aldaRen.generateStructuresBox.isSelected()) ? "true" : "false");
			FileTools.writeProperty(
					new ServerPaths().worldFolder + "EduWorldSettings.ini",
					"spawn-animals",
					(aldaRen.spawnAnimalsBox.isSelected()) ? "true" : "false");
			// The tool version is recorded as edu-world-format in the new world's settings.
			FileTools.writeProperty(
					new ServerPaths().worldFolder + "EduWorldSettings.ini",
					"edu-world-format", Version.getToolVersion());
		}

		// The folder size is divided by 1024 twice and compared with 125, the same figure shown in
		// the message. A large world only triggers a notice; the launch continues.
		if ( FileTools.folderSize(loadPaths.worldFolder) / 1024 / 1024 > 125 ) {
			AbstractDialogFilter.showMessage("Notification",
					String.format(LocalizationManager.getInstance().getTranslation("largeMapSizeLaunch"), Integer.toString(125) ) );
		}
		
		boolean quitTool = true;
		String params = readSetting("launch-parameters");
		/* launch the server! */
		try {
			// Used when launch-parameters is empty or blank. Its placeholders are filled in by
			// buildLaunchCommand.
			String fallback = "%JAVAEXEC% %PERFORMANCEPARAMS% -Xmx%RAM%M -Xms%RAM%M -jar %SERVERTYPE%_server.jar";
			
			// sanity check for launch parameters
			if (params == null || params.trim().equals("")) {
				params = fallback;
			}
			buildLaunchCommand(params, launchType);
			
			String serverType = null;	
			String ram = null;

			// sanity check
			serverType = readSetting("server-type");
			// Unlike buildLaunchCommand, this only replaces an empty server type. Other values are
			// used as they are when naming the jar.
			if (serverType == null || serverType.trim().equals(""))
				serverType = "minecraftedu";
			
			ram = readSetting("ram");
			if (ram == null || ram.equals(""))
				ram = ServerSettingsGUI.defaultRam;
		
			// the following JVM arguments will be included on all game launches.
			ArrayList<String> invokedWith = new ArrayList<String>();
			// The world type name is passed as the first invoked argument, followed by the whole
			// flag string as one second element.
			invokedWith.add(worldTypeName(launchType));
			invokedWith.add("-XX:ParallelGCThreads=8 -Xincgc -XX:+UseConcMarkSweepGC -XX:+UseParNewGC -XX:+CMSIncrementalPacing -XX:+AggressiveOpts -XX:+CMSParallelRemarkEnabled -XX:+DisableExplicitGC -XX:MaxGCPauseMillis=500" + 
				" -XX:SurvivorRatio=16 -XX:TargetSurvivorRatio=90 -XX:+UseAdaptiveGCBoundary -XX:-UseGCOverheadLimit -Xnoclassgc -XX:UseSSE=3 -XX:PermSize=128m -XX:LargePageSizeInBytes=4m");
			String jar = serverType + "_server.jar";
			
			// Only the exact, case-sensitive value "minecraft" uses the versioned jar name. Every
			// other type uses serverType + "_server.jar".
			if ( serverType.equals("minecraft") )
				jar = "minecraft_server." + Version.getVersionName() + ".jar";			
			
			// The jar is started with installFolder + serverDirectory as its working directory.
			FileTools.launchJar(
					new File(new ServerPaths().installFolder + new ServerPaths().serverDirectory),
					jar, ram, invokedWith.toArray(new String[invokedWith.size()])); 
		} catch (Exception e) {
			// On failure, the dialog shows both the raw template and the expanded command, and
			// quitTool is cleared so the tool stays open.
			AbstractDialogFilter.showError("", "Could not start Minecraft/MinecraftEdu server",
					e+"\nRaw Launch Parameters: " + params + "\nWorking Launch Parameters: " +  buildLaunchCommand(params, launchType));
			quitTool = false;
		}

		if ( quitTool ) {
			// The launcher ends only after a successful start.
			System.exit(0);
		}
	}

	// helper for building launch command
	// SERVERTYPE must be one of the following: minecraftedu, minecraft, custom. use custom only for advanced settings
	private static String buildLaunchCommand(String template, int launchType) {
		// The world type is always added at the end as " -worldtype=" followed by the name.
		String worldTypeArgument = " -worldtype=" + worldTypeName(launchType);
		
		String javaExec = "java";
		// On Windows the command uses the quoted javaw path under java.home. Everywhere else it
		// uses plain "java".
		if ( System.getProperty("os.name").startsWith("Windows") )
			javaExec = "\"" + System.getProperty("java.home") + "\\bin\\javaw\"";
		
		String serverType = null;	
		String ram = null;

		// sanity check
		serverType = readSetting("server-type");
		if (serverType == null || serverType.trim().equals(""))
			serverType = "minecraftedu";
		
		// Any server type other than minecraftedu, minecraft or custom, compared without regard to
		// case, falls back to "minecraftedu".
		if ( !serverType.toLowerCase().equals("minecraftedu") && !serverType.toLowerCase().equals("minecraft") && !serverType.toLowerCase().equals("custom") )
			serverType = "minecraftedu";
		
		ram = readSetting("ram");
		if (ram == null || ram.equals(""))
			ram = ServerSettingsGUI.defaultRam;
	
		String command = template.replace("%SERVERTYPE%", serverType);
		command = command.replace("%RAM%", ram);
		command = command.replace("%JAVAEXEC%", javaExec);
		// Example: the fallback template with ram "1024" and type 4 expands to "java <flags>
		// -Xmx1024M -Xms1024M -jar minecraftedu_server.jar -worldtype=WORLD_TYPE_NEW".
		command = command.replace("%PERFORMANCEPARAMS%", "-XX:ParallelGCThreads=8 -Xincgc -XX:+UseConcMarkSweepGC -XX:+UseParNewGC -XX:+CMSIncrementalPacing -XX:+AggressiveOpts -XX:+CMSParallelRemarkEnabled -XX:+DisableExplicitGC -XX:MaxGCPauseMillis=500" + 
				" -XX:SurvivorRatio=16 -XX:TargetSurvivorRatio=90 -XX:+UseAdaptiveGCBoundary -XX:-UseGCOverheadLimit -Xnoclassgc -XX:UseSSE=3 -XX:PermSize=128m -XX:LargePageSizeInBytes=4m");
		command += worldTypeArgument;
		
		return command;
	}
	
	/**
	 * Maps launch types 0 to 4 to their names. Any other value gives WORLD_TYPE_UNKNOWN.
	 */
	private static String worldTypeName(int launchType) {
		String name = "WORLD_TYPE_UNKNOWN";
		if ( launchType == 4 ) { // new world
			name = "WORLD_TYPE_NEW";
		} else if ( launchType == 3 ) { // saved world
			name = "WORLD_TYPE_SAVED";
		} else if ( launchType == 2 ) { // template
			name = "WORLD_TYPE_TEMPLATE";
		} else if ( launchType == 0 ) { // last played
			name = "WORLD_TYPE_LASTPLAYED";
		} else if ( launchType == 1 ) { // tutorial
			name = "WORLD_TYPE_TUTORIAL";
		}
		
		return name;
	}
}
