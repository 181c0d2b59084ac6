/*
 * Performs application startup. launch stores the application name, and on platform 2 (OS X) it
 * also sets the menu name and the dock icon. It then starts the shared LocalizationManager and
 * shows a dialog when the Java version is below 1.6. initialize only loads the language list,
 * which start would otherwise load itself, so calling it first is optional. launch always passes a
 * settings mode of 0 to start, so languageDisplayType and languageSettingsVersion change nothing.
 * getFullTitle reads the edition name from Version, which is translated, so its text depends on
 * launch having started localization.
 */
package veltavel.global;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.lang.reflect.Method;

import lanmetix.lanmetix.PlatformInfo;
import lanmetix.table.dialog.AbstractDialogFilter;
import veltavel.global.localization.LocalizationManager;

public abstract class AppSetup {

    /**
     * Name of the application run by <i>AppSetup</i>
     */
    private static String appName = "";

    /**
     * Loads the list of available languages.
     */
    public static void initialize(){

        // Load the language list
        LocalizationManager.getInstance().loadLanguageList();
    }

    /**
     * Launches the application specifying relevant information
     * @param appName Name of the application
     * @param appFolder Name of the icon folder
     * @param localizationToolName Name of the localization folder, which is
     *                             different from the application folder
     * @param settingsFile File containing settings for the application
     * @param dataFolder Folder containing translation files as well as
     * application specific resources if the resources folder is used
     * @param languageSettingsKey Key for the language settings property
     * @param languageDisplayType Not used, the language is always stored by its code
     * @param languageSettingsVersion Not used
     */
    public static void launch(String appName, String appFolder,
                              String localizationToolName,
                              File settingsFile,
                              File dataFolder,
                              String languageSettingsKey,
                              int languageDisplayType,
                              double languageSettingsVersion){

        // Add name to the application
        AppSetup.appName = appName;

        // Change the dock icon if the application is launching on OS X (platform 2)
        if(PlatformInfo.getOperatingSystem() == 2){
            // Set the application menu name on OS X
            System.setProperty("com.apple.mrj.application.apple.menu.about.name", appName);
            // Any failure while loading the icon or making the reflective calls is printed, and
            // launch carries on with localization; this includes the Apple class being absent on
            // the running JVM.
            try {
                // Set the dock icon image
                Image image =  Toolkit.getDefaultToolkit().getImage(
                        AppSetup.class.getResource(
                                "/veltavel/global/icons/" + appFolder +
                                "/icon_256.png"));

                // Nothing is set on the dock when no image object was produced.
                if(image == null){
                    System.out.println("Mac Dock icon was null!");
                } else {
                    // Set the dock icon through com.apple.eawt.Application via reflection
                    Class appClass = Class.forName("com.apple.eawt.Application");
                    // Reflection keeps com.apple.eawt out of the compile-time dependencies.
                    // getApplication is static, so it is invoked with a null target, and
                    // setDockIconImage is then looked up on the class of the returned object.
                    Method getAppMethod = appClass.getMethod("getApplication");
                    Object app = getAppMethod.invoke(null);
                    Method setDockImageMethod = app.getClass().getMethod("setDockIconImage", Image.class);
                    setDockImageMethod.invoke(app, image);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Launch localization start() method
        LocalizationManager.getInstance().start(localizationToolName,
                settingsFile,
                dataFolder,
                languageSettingsKey,
                0);

        // Check and warn if user has an old Java version
        double minimumJavaVersion = 1.6;
        try {
            // Only the first three characters are parsed. "1.8.0_292" gives 1.8, which passes the
            // check, and "17.0.1" gives "17.", which parses as 17.0. A one-character value such as
            // "9" makes substring throw, and the catch below handles it.
            double javaVer = Double.parseDouble(System.getProperty("java.version").substring(0, 3));
            if (javaVer < minimumJavaVersion) {
                AbstractDialogFilter.showMessage("Old Java version", "<html>Your system java version is below " + minimumJavaVersion + ".<br>Some functionality might not work correctly with server / client / servertool.<br>Please update your Java.</html>");
            }
        } catch (Exception e) {
            System.out.println("Could not parse Java version!");
            e.printStackTrace();
        }
    }

    /**
     * Returns the simple the name of the application
     * @return Simple the name of the application
     */
    public static String getAppName(){
        // Stays empty until launch has run.
        return appName;
    }

    /**
     * Returns the full title of the application
     * @return Full title of the application
     */
    public static String getFullTitle(){
        // For example, an app name of "Tool" gives "Tool (", then the translated edition name,
        // then ")".
        return appName + " ("+ Version.getEditionName() +")";
    }
}
