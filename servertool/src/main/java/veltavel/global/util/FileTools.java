/*
 * Static helpers for launching a jar in a new JVM, opening folders and URLs, reading and rewriting
 * key=value files, copying, deleting, sizing and zipping folders, downloading text and converting
 * images. Most methods catch their own errors, print them, and report through a return value or a
 * dialog. launchJar, downloadText and zipFolder throw IOException to the caller instead.
 */
package veltavel.global.util;

import java.awt.Desktop;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringEscapeUtils;

import lanmetix.table.dialog.AbstractDialogFilter;
import lanmetix.lanmetix.PlatformInfo;
import veltavel.global.browser.BrowserOpener;
import veltavel.global.process.JavaProcessLauncher;

public abstract class FileTools {
	
	/**
	 * Builds "-Xmx<amount>M -jar <jar>" followed by any extra arguments, so a jvmMemoryAmount of
	 * "512" gives -Xmx512M; jvmArgs may be null.
	 */
	public static void launchJar(File directory, String jarFilePath, String jvmMemoryAmount, String[] jvmArgs) throws IOException {
		List jvmArgList = new ArrayList();
		jvmArgList.add("-Xmx" + jvmMemoryAmount + "M");
		jvmArgList.add("-jar");
		jvmArgList.add(jarFilePath);
		if (jvmArgs != null) {
			jvmArgList.addAll(Arrays.asList(jvmArgs));
		}
		runJava(directory, (String[])jvmArgList.toArray(new String[jvmArgList.size()]));
	}
	
	/**
	 * The launcher starts with no arguments. The JavaProcess that start returns is not kept, so
	 * the caller gets no handle on the child.
	 */
	private static void runJava(File directory, String[] jvmArgs) throws IOException {
		JavaProcessLauncher launcher = new JavaProcessLauncher(null);
		launcher = launcher.setDirectory(directory);
		for (String arg : jvmArgs) {
			launcher.addArguments(arg);
		}
		launcher.start();
	}
	
	public static void openFolder(String folderLoc) {
		File folder = new File(folderLoc);
		// A missing folder is reported in a dialog, and nothing is launched.
		if (!folder.exists()) {
			AbstractDialogFilter.showMessage("Could not find folder to open.", "<html>Could not find folder to open.<br>Folder should be here: " + folderLoc + "</html>");
			return;
		}
		// For PlatformInfo values 2 and 0 a native command is tried first, and if exec throws,
		// control falls through to the Desktop route below. Any other value goes straight to that
		// route.
		if (PlatformInfo.getOperatingSystem() == 2) {
			try {
	            Runtime.getRuntime().exec(new String[]{"/usr/bin/open", folderLoc});
	            return;
	        }
	        catch (IOException e) {
	        	e.printStackTrace();
	        }
		}
		else if (PlatformInfo.getOperatingSystem() == 0) {
			// start treats its first quoted argument as the window title, so the path must come
			// second; the quotes keep paths with spaces intact.
			final String cmd = String.format("cmd.exe /C start \"Open file\" \"%s\"", folderLoc);
			try {
	            Runtime.getRuntime().exec(cmd);
	            return;
	        }
	        catch (IOException e) {
	        	e.printStackTrace();
	        }
		}
		try {
            // Desktop.browse is called reflectively on the folder URI. Any Throwable falls back to
            // Desktop.open, and a dialog appears only if that also fails.
            Class desktopClass = Class.forName("java.awt.Desktop");
            Object desktop = desktopClass.getMethod("getDesktop").invoke(null);
            desktopClass.getMethod("browse", URI.class).invoke(desktop, folder.toURI());
        }
        catch (Throwable e) {
            try {
				Desktop.getDesktop().open(new File(folderLoc));
			}
            catch (Exception ex) {
				ex.printStackTrace();
				AbstractDialogFilter.showMessage("Could not open folder", "Could not open folder: " + folderLoc);
			}
        }
	}
	
	public static void openUrl(String url) {
		BrowserOpener opener = new BrowserOpener(url);
		// The work runs on the opener's thread, so this method returns at once.
		opener.setPriority(Thread.MAX_PRIORITY);
		opener.start();
	}
	
	public static String readProperty(String filePath, String key) {
		final Properties props = new Properties();
		try (final FileInputStream inputStream = new FileInputStream(filePath)) {
			props.load(inputStream);
			// Returns null when the key is absent; a missing or unreadable file gives "" instead.
			return props.getProperty(key);
		}
		catch (IOException e) {
			System.out.println(e);
		}
		return "";
	}
	
	public static void writeProperty(String fileLoc, String key, String value) {
		String separator = "=";
		createFile(fileLoc);
		// escapeJava turns, for example, a newline into \n and a quote into \", so the value stays
		// on one line.
		final String escapedValue = StringEscapeUtils.escapeJava(value);
		final List lines = readLines(fileLoc);
		String line = null;
		if (lines != null) {
			for (int i = 0; i < lines.size(); ++i) {
				line = (String)lines.get(i);
				// Blank lines and # comments are skipped. A key matches only as the exact prefix
				// key=, so a line written "key = v" is not found and a new line is appended. Only
				// the first match is replaced, and the whole file is rewritten.
				if (line != null && !line.equals("") && !line.startsWith("#")) {
					if (line.startsWith(key + separator)) {
						lines.set(i, key + separator + escapedValue);
						writeLines(fileLoc, lines);
						return;
					}
				}
			}
		}
		lines.add(key + "=" + escapedValue);
		writeLines(fileLoc, lines);
	}
	
	/**
	 * Removes every line that starts with prefix, for example "spawn-location=", and rewrites the
	 * file; a missing file is created empty.
	 */
	public static void removeLineFromFileThatStartsWith(String filePath, String prefix) {
		final List lines = readLines(filePath);
		lines.removeIf(line -> ((String)line).startsWith(prefix));
		writeLines(filePath, lines);
	}
	
	public static Map readPropertiesMap(String propertyFilePath, String separator) {
		final Map properties = new HashMap();
		try {
			final FileInputStream inputStream = new FileInputStream(propertyFilePath);
			final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line = "";
			String[] props = null;
			while (line != null) {
				// A null line ends the loop through the while test.
				if ((line = reader.readLine()) == null) {
					continue;
				}
				try {
					// separator is a regular expression, and only the first two pieces are kept.
					// With "=", "a=b=c" maps a to b and a bare "a" maps a to "". A later duplicate
					// key overwrites an earlier one, and a line that throws is skipped.
					props = line.split(separator);
					if (props.length < 2) {
						properties.put(props[0], "");
					}
					else {
						properties.put(props[0], props[1]);
					}
				}
				catch (Exception ex) {}
			}
			inputStream.close();
			reader.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return properties;
	}
	
	/**
	 * Creates the file if it is missing, so a new file reads as an empty list; an I/O error also
	 * returns the empty list.
	 */
	private static List readLines(String filePath) {
		List stringList = new ArrayList();
		try {
			final File file = new File(filePath);
			createFile(filePath);
			stringList = FileUtils.readLines(file, "UTF-8");
		}
		catch (IOException e) {
			System.out.println(e);
			e.printStackTrace();
		}
		return stringList;
	}
	
	private static void writeLines(String filePath, List lines) {
		try {
			final File file = new File(filePath);
			// Commons IO writes each element on its own line, in UTF-8 as readLines reads it, with
			// the platform line separator.
			FileUtils.writeLines(file, "UTF-8", lines);
		}
		catch (IOException e) {
			System.out.println(e);
			e.printStackTrace();
		}
	}
	
	public static boolean copyFolder(String source, String destination) {
		try {
			// Creates the destination as needed and merges into an existing one; any failure
			// returns false.
			FileUtils.copyDirectory(new File(source), new File(destination));
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public static void makeDirectories(String folderLoc) {
		try {
			FileUtils.forceMkdir(new File(folderLoc));
		}
		catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true only when the file was newly created, after its parent directories are made; an
	 * existing file or any failure gives false.
	 */
	public static boolean createFile(String fileLoc) {
		try {
			final File file = new File(fileLoc);
			if (file.exists()) {
				return false;
			}
			file.getParentFile().mkdirs();
			file.createNewFile();
			return true;
		}
		catch (Exception ex) {
			System.out.println("Could not create file: " + fileLoc);
			ex.printStackTrace();
			return false;
		}
	}
	
	public static boolean deleteFolder(String folderLoc) {
		try {
			final File folder = new File(folderLoc);
			FileUtils.deleteDirectory(folder);
			return true;
		}
		catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Counts regular files at most three levels down: dir/a, dir/x/b and dir/x/y/c are summed, but
	 * dir/x/y/z/d is not. Directories themselves add nothing.
	 */
	public static long folderSize(String folderPath) {
		final File directory = new File(folderPath);
		final List<File> files = new ArrayList<File>();
	    final File[] fList = directory.listFiles();
	    // A path that is missing or not a folder has no listing and counts as empty.
	    if (fList == null) {
	    	return 0L;
	    }
	    for (int i = 0; i < fList.length; ++i) {
	        final File file = fList[i];
	        if (!file.isDirectory()) {
	        	files.add(file);
	        }
	        else {
	            final File[] fList2 = file.listFiles();
	            for (int k = 0; k < fList2.length; ++k) {
	                final File file2 = fList2[k];
	                if (!file2.isDirectory()) {
	                	files.add(file2);
	                }
	                else {
	                    final File[] fList3 = file2.listFiles();
	                    for (int l = 0; l < fList3.length; ++l) {
	                        final File file3 = fList3[l];
	                        if (!file3.isDirectory()) {
	                        	files.add(file3);
	                        }
	                    }
	                }
	            }
	        }
	    }
	    long totalLength = 0L;
	    for (File file2 : files) {
	    	if (file2 != null) {
	    		totalLength += file2.length();
	    	}
	    }
	    return totalLength;
	}
	
	/**
	 * Line breaks are dropped while joining, so a body of "a\nb" comes back as "ab". The URL must
	 * be http or https for the cast to hold, and an HTTP error status makes getInputStream throw
	 * IOException.
	 */
	public static String downloadText(String address) throws IOException {
		String text = "";
		final URL url = new URL(address);
		final HttpURLConnection con = (HttpURLConnection)url.openConnection();
		// The readers are closed and the connection dropped on a read error too.
		try (final InputStreamReader reader = new InputStreamReader(con.getInputStream());
				final BufferedReader br = new BufferedReader(reader)) {
			String line = null;
			while ((line = br.readLine()) != null) {
				text = text + line;
			}
		} finally {
			con.disconnect();
		}
		if (text == null) {
			return "";
		}
		return text;
	}
	
	public static boolean convertImage(String inputPath, String extension, String outputPath) {
		try {
			// An input that cannot be decoded gives no image, and no output file is made.
			final BufferedImage image = ImageIO.read(new File(inputPath));
			if (image == null) {
				return false;
			}
			// Swaps the extension, so "out/pic.png" with "jpg" becomes "out/pic.jpg". outputPath
			// must contain a dot; otherwise lastIndexOf gives -1 and substring throws.
			final String newOutputPath = outputPath.substring(0, outputPath.lastIndexOf(".")) + "." + extension;
			final File outputFile = new File(newOutputPath);
			if (!outputFile.exists()) {
				final File parent = outputFile.getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
				// Parent folders and an empty file are created before ImageIO writes into it.
				outputFile.createNewFile();
			}
			// With no writer for the image type nothing is written, and the empty file made above goes.
			if (!ImageIO.write(image, extension, outputFile)) {
				if (outputFile.length() == 0L) {
					outputFile.delete();
				}
				return false;
			}
			return true;
		}
		catch (IOException e) {
			System.out.println("CATCH");
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Collects files three levels deep, as folderSize does, and stores each non-empty one under
	 * its path relative to directory. Empty files and empty folders get no entry.
	 */
	public static void zipFolder(File directory, File output) throws IOException {
		if (!output.exists()) {
			output.getParentFile().mkdirs();
		}
		final List<File> files = new ArrayList<File>();
		final File[] fList = directory.listFiles();
	    for (int i = 0; i < fList.length; ++i) {
	        final File file = fList[i];
	        if (!file.isDirectory()) {
	        	files.add(file);
	        }
	        else {
	            final File[] fList2 = file.listFiles();
	            for (int k = 0; k < fList2.length; ++k) {
	                final File file2 = fList2[k];
	                if (!file2.isDirectory()) {
	                	files.add(file2);
	                }
	                else {
	                    final File[] fList3 = file2.listFiles();
	                    for (int l = 0; l < fList3.length; ++l) {
	                        final File file3 = fList3[l];
	                        if (!file3.isDirectory()) {
	                        	files.add(file3);
	                        }
	                    }
	                }
	            }
	        }
	    }
	    final File[] allFiles = files.toArray(new File[files.size()]);
	    long totalLength = 0L;
	    for (int n = 0; n < allFiles.length; ++n) {
	    	final File entry = allFiles[n];
	        if (entry != null) {
	            totalLength += entry.length();
	        }
	    }
	    final ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(output)));
	    BufferedInputStream origin = null;
	    final byte[] data = new byte[1024];
	    final File canonicalOutput = output.getCanonicalFile();
	    // On an I/O error the streams are closed too.
	    try {
	    for (int i = 0; i < allFiles.length; ++i) {
	    	final File file = allFiles[i];
	    	if (file != null && file.length() > 0L && !file.getCanonicalFile().equals(canonicalOutput)) {
	                // The data is copied in 1024-byte chunks.
	                origin = new BufferedInputStream(new FileInputStream(file));
	                final String filePath = file.getAbsolutePath();
	        		final String directoryPath = directory.getAbsolutePath();
	                final String backslashDirectoryPath = directoryPath.replace("/", "\\");
	                final String slashDirectoryPath = directoryPath.replace("\\", "/");
	                final String absoluteDirectoryPath = new File(directoryPath).getAbsolutePath();
	                // Strips the directory prefix in each separator form and converts backslashes,
	                // so with directory C:\d the file C:\d\x\a.txt becomes entry x/a.txt.
	                final ZipEntry zipEntry = new ZipEntry(filePath.replace(absoluteDirectoryPath + File.separator, "").replace(directoryPath, "").replace(backslashDirectoryPath, "").replace(slashDirectoryPath, "").replace("\\", "/"));
	                out.putNextEntry(zipEntry);
	                int count;
	                while ((count = origin.read(data)) != -1) {
	                    out.write(data, 0, count);
	                }
	                out.closeEntry();
	                origin.close();
	            }
	    }
	    } finally {
	    	if (origin != null) {
	    		origin.close();
	    	}
	    	// Closing the ZipOutputStream writes the archive's central directory; without the
	    	// close, the zip cannot be read.
	    	out.close();
	    }
	}
}
