/*
 * Holds fixed version settings as static fields and exposes them through static getters, so no
 * instance is ever needed. The versionName is set once in the static initializer at class load,
 * and the edition and development labels are looked up through the LocalizationManager singleton.
 */
package veltavel.global;

import veltavel.global.localization.LocalizationManager;

/**
 * Handles version info for the program. For consistency, always use this instead of hard-coding values into your application.
 */
public abstract class VersionInfo {
	//************************
	//Values that need changing:
	private static int edition = 2;
	
	private static double version = 1.64;
	private static int build = 15;
	private static boolean devMode = false;
	
	private static String versionName;
	
	static {
		versionName = "1.6.4";
	}
	
	public static String getEditionLabel() {
		// Only edition 2 counts as classroom; any other edition value gets the premium label.
		boolean classroom = (edition == 2);
		
		if(classroom)
			return LocalizationManager.getInstance().getTranslation("classroom");
		else
			return LocalizationManager.getInstance().getTranslation("premium");
	}
	
	public static String getDevelopmentLabel() {
		return LocalizationManager.getInstance().getTranslation("development");
	}
	
	public static int getBuild() {
		return build;
	}
	
	public static String getVersionName() {
		return versionName;
	}
	
	/**
	 * Returns the version number that should be displayed (where you can see the version to the user and it'll be readable)
	 */
	public static String getDisplayVersion() {
		String s = Double.toString(version);
		// For version 1.64, Double.toString gives "1.64" (length 4), which becomes "1.6" + "." +
		// "4" = "1.6.4"; strings of any other length are returned unchanged.
		if(s.length() == 4) {
			//Insert a '.' after the first three characters
			s = s.substring(0, 3) + "." + s.substring(3, 4);
		}
		
		return s;
	}
	
	public static double getVersion() {
		return version;
	}
	
	public static String getEdition() {
		if(isClassroom()) {
			return LocalizationManager.getInstance().getTranslation("classroom");
		} else {
			// Any edition that is not classroom, not only 1, gets the premium label.
			return LocalizationManager.getInstance().getTranslation("premium");
		}
	}
	
	public static String getDevelopment() {
		return getDevelopmentLabel();
	}
	
	public static String getVersionString() {
		return getDisplayVersion();
	}
	
	public static String formatVersion(double v) {
		String vString = Double.toString(v);
		
		// Same rule as getVersionString, applied to the value passed in.
		if (vString.length() == 4) {
			vString = vString.substring(0,3) + "." + vString.substring(3, 4);
		}
		
		return vString;
	}
	
	public static int getEditionId() {
		return edition;
	}
	
	/**
	 * Edition 2 counts as classroom and 1 as premium; any other value makes both isClassroom and
	 * isPremium false.
	 */
	public static boolean isClassroom() {
		if(edition == 2) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isPremium() {
		if(edition == 1) {
			return true;
		} else {
			return false;
		}
	}
}
