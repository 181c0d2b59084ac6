package veltavel.global;

import veltavel.global.localization.Localization;

public abstract class Version {

	// Integer for EDU Version currently either 1 or 2, just reference the isPremium and isClassroom methods to figure out which it might be.
	private static int eduVersion = 2;

	// The main version, use getFormattedVersion() to get a version string for display
	private static double version = 1.64;

	// The build number of the released version
	private static int buildNumber = 15;

	// determines if this build is released to the public (true) or not (false)
	private static boolean isStableBuild = false;

	// the protocol version used between server and client, with parseInt it must not start with 0
	private static int protocolVersion = Integer.parseInt(Double.toString(version).replace(".", "")+0+Integer.toString(buildNumber));

	// the minecraft version we are currently on
	private static String minecraftVersion = "1.6.4";

	// currently used EDU world version (i.e. file format)
	private static String eduWorldVersion = "0.2";

	// the release date
	private static String releaseDate = "26Mar14/04:16";

	public static String getTranslatedEduVersionName() {
		if (isClassroom()) {
			return Localization.getS().tr("classroom");
		} else {
			return Localization.getS().tr("premium");
		}
	}

	public static String getTranslatedBuildType() {
		if (isStableBuild) {
			return Localization.getS().tr("stable");
		} else {
			return Localization.getS().tr("development");
		}
	}

	public static boolean isStableBuild() {
		return isStableBuild;
	}

	public static int getBuildNumber() {
		return buildNumber;
	}

	public static String getMinecraftVersion() {
		return minecraftVersion;
	}

	public static String getEduWorldVersion() {
		return eduWorldVersion;
	}

	public static int getProtocolVersion() {
		return protocolVersion;
	}

	public static String getFormattedVersion() {
		String ver = Double.toString(version);
		String returnVer="";
		if (ver.length() == 4) {
			returnVer = ver.substring(0, 3)+"."+ver.substring(3,4);
		} else {
			returnVer = ver;
		}
		return returnVer;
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
		return version;
	}

	public static String getReleaseDate() {
		return releaseDate;
	}

	public static int getEduVersion() {
		return eduVersion;
	}

	public static boolean isClassroom() {
		if (eduVersion == 2) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isPremium() {
		if (eduVersion == 1) {
			return true;
		} else {
			return false;
		}
	}
}
