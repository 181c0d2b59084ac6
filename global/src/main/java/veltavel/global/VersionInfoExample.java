/*
 * Example use of the version library: starts the translations in English and prints the edition
 * label, the display version, the build and the version name.
 */
package veltavel.global;

import java.io.File;
import java.io.IOException;

import veltavel.global.localization.LocalizationManager;

public class VersionInfoExample {

	public static void main(String[] args) throws IOException {
		// A fresh settings file makes the translations start in English
		File settings = File.createTempFile("versioninfo", ".ini");
		settings.delete();
		settings.deleteOnExit();
		LocalizationManager.getInstance().start("global", settings, new File("translations"), "language", 0);

		System.out.println("Edition: " + VersionInfo.getEditionLabel());
		System.out.println("Version: " + VersionInfo.getDisplayVersion());
		System.out.println("Build: " + VersionInfo.getBuild());
		System.out.println("Version name: " + VersionInfo.getVersionName());
	}
}
