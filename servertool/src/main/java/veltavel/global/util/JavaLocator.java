/*
 * Finds the java executable of the running JVM, which launched programs are started with.
 */
package veltavel.global.util;

import java.io.File;

import lanmetix.lanmetix.PlatformInfo;

public abstract class JavaLocator {

	private static String javaPath = "java";

	public static void locate() {
		String executable = PlatformInfo.getOperatingSystem() == 0 ? "java.exe" : "java";
		File java = new File(System.getProperty("java.home"), "bin" + File.separator + executable);
		// Without a java.home executable the one on the PATH is used
		javaPath = java.isFile() ? java.getAbsolutePath() : "java";
	}

	public static String getJavaPath() {
		return javaPath;
	}
}
