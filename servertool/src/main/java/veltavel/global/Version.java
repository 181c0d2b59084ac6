/*
 * Holds fixed version and edition constants for the application and derives from the decimal
 * version number both a numeric version code and a dotted version string. getEditionName and
 * getDevelopmentName return texts translated through the LocalizationManager singleton, so they
 * return the raw keys until translations are loaded.
 */
package veltavel.global;

import veltavel.global.localization.LocalizationManager;

public abstract class Version {

    /**
     * Edition of the application, 2 is the classroom edition
     */
    private static int edition = 2;
    private static double versionNumber = 1.64;
    private static int buildNumber = 15;
    private static boolean developmentBuild =  false;
    /**
     * Built by string concatenation. "1.64" loses its dot to become "164", appending 0 gives
     * "1640", and appending the build number 15 gives "164015", which parses as 164015.
     */
    private static int versionCode = Integer.parseInt(Double.toString(versionNumber).replace(".", "") + 0 + Integer.toString(buildNumber));
    private static String versionName = "1.6.4";
    private static String toolVersion = "0.2";
    private static String buildDate = "26Mar14/04:16";

    public static String getEditionName(){
        // Edition 2 selects the classroom key, and every other value selects premium.
        boolean classroomEdition =  edition == 2;
        if(classroomEdition){
            return LocalizationManager.getInstance().getTranslation("classroom");
        } else {
            return LocalizationManager.getInstance().getTranslation("premium");
        }
    }

    public static String getDevelopmentName(){
        return LocalizationManager.getInstance().getTranslation("development");
    }

    public static int getBuildNumber(){
        return buildNumber;
    }

    public static String getVersionName(){
        return versionName;
    }

    public static String getToolVersion(){
        return toolVersion;
    }

    public static int getVersionCode(){
        return versionCode;
    }

    public static String getVersionString(){
        // Double.toString(1.64) is "1.64", which has four characters and becomes "1.6" + "." + "4"
        // = "1.6.4". Strings of other lengths, such as "1.7", are returned unchanged.
        String string = Double.toString(versionNumber);

        // Correct version string if error
        if(string.length() == 4){
            // 4 character version means the string is missing x.y format
            string = string.substring(0, 3) + "." + string.substring(3, 4);
            return string;
        }

        return string;
    }

    public static double getVersionNumber(){
        return versionNumber;
    }

    public static String getBuildDate(){
        return buildDate;
    }

    public static int getEdition(){return edition;}

    // The server's names for the same values: eduVersion is the edition, version the version
    // number, protocolVersion the version code, minecraftVersion the version name, eduWorldVersion
    // the tool version and releaseDate the build date.
    private static boolean isStableBuild = false;

    public static String getTranslatedEduVersionName() {
        if (isClassroom()) {
            return LocalizationManager.getInstance().getTranslation("classroom");
        } else {
            return LocalizationManager.getInstance().getTranslation("premium");
        }
    }

    public static String getTranslatedBuildType() {
        if (isStableBuild) {
            return LocalizationManager.getInstance().getTranslation("stable");
        } else {
            return LocalizationManager.getInstance().getTranslation("development");
        }
    }

    public static boolean isStableBuild() {
        return isStableBuild;
    }

    public static String getMinecraftVersion() {
        return versionName;
    }

    public static String getEduWorldVersion() {
        return toolVersion;
    }

    public static int getProtocolVersion() {
        return versionCode;
    }

    public static String getFormattedVersion() {
        return getVersionString();
    }

    public static String getFormattedVersion(double version) {
        String ver = Double.toString(version);
        String returnVer="";
        if (ver.length() == 4) {
            returnVer = ver.substring(0, 3)+"."+ver.substring(3,4);
        } else {
            returnVer = ver;
        }
        return returnVer;
    }

    public static double getVersion() {
        return versionNumber;
    }

    public static String getReleaseDate() {
        return buildDate;
    }

    public static int getEduVersion() {
        return edition;
    }

    public static boolean isClassroom() {
        if (edition == 2) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPremium() {
        if (edition == 1) {
            return true;
        } else {
            return false;
        }
    }
}
