/*
 * Holds the program's fixed edition, version and build values and turns them into display text,
 * with edition labels looked up through LanguageManager.
 */
package veltavel.global;

import veltavel.global.lang.LanguageManager;

public abstract class VersionInfo {
	/**
	 * Edition 2 counts as classroom and 1 as premium; any other value makes both isClassroom and
	 * isPremium false.
	 */
	private static int edition = 2;
	private static double version = 1.64D;
	private static int build = 15;
	private static boolean devFlag = false;
	private static String versionName;
	
	static {
		// Compact version code (digits of the version, a 0, then the build); the result is not kept
		String formattedVersion = Double.toString(version).replace(".", "");
		
		formattedVersion = formattedVersion + 0 + Integer.toString(build);
			
		versionName = "1.6.4";
	}
	
	public static String getEdition() {
		if(isClassroom()) {
			return LanguageManager.getInstance().getString("classroom");
		} else {
			// Any edition that is not classroom, not only 1, gets the premium label.
			return LanguageManager.getInstance().getString("premium");
		}
	}
	
	public static String getDevelopment() {
		return LanguageManager.getInstance().getString("development");
	}
	
	public static int getBuild() {
		return build;
	}
	
	public static String getVersionName() {
		return versionName;
	}
	
	public static String getVersionString() {
		String vString = Double.toString(version);
		
		// Double.toString(1.64) gives "1.64" (length 4), rebuilt as "1.6" + "." + "4" = "1.6.4";
		// strings of other lengths, such as "1.7", come back unchanged.
		if (vString.length() == 4) {
			vString = vString.substring(0,3) + "." + vString.substring(3, 4);
		}
		
		return vString;
	}
	
	public static String formatVersion(double v) {
		String vString = Double.toString(v);
		
		// Same rule as getVersionString, applied to the value passed in.
		if (vString.length() == 4) {
			vString = vString.substring(0,3) + "." + vString.substring(3, 4);
		}
		
		return vString;
	}
	
	public static double getVersion() {
		return version;
	}
	
	public static int getEditionId() {
		return edition;
	}
	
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
