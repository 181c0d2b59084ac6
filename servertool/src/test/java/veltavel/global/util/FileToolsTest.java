/*
 * Tests FileTools: writing, reading and removing settings keys, launching a jar, zipping a folder
 * and converting an image, plus two JavaProcessLauncher cases. The launch tests run JarProbe as
 * the child program in the temporary folder; it writes its arguments to probe.txt there, and
 * waitForProbe polls for that file to learn that the child ran. The encoding test has the child
 * rewrite settings.ini under another default encoding and then reads the file back.
 */
package veltavel.global.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import veltavel.global.process.JavaProcess;
import veltavel.global.process.JavaProcessLauncher;

class FileToolsTest {

	@TempDir
	Path dir;

	@Test
	void settingsAreWrittenAndReadBack() throws Exception {
		// The sub folder does not exist yet; writeProperty creates it.
		String file = dir.resolve("sub/settings.ini").toString();
		// A value with quotes and a line break is read back unchanged.
		FileTools.writeProperty(file, "motd", "say \"hi\"\nsecond line");
		FileTools.writeProperty(file, "ram", "512");
		FileTools.writeProperty(file, "ram", "1024");

		assertEquals("say \"hi\"\nsecond line", FileTools.readProperty(file, "motd"));
		assertEquals("1024", FileTools.readProperty(file, "ram"));
		// Two lines in the file: the motd with its line break kept inside one line, and ram
		// written once though set twice.
		assertEquals(2, Files.readAllLines(Path.of(file)).size(), "a key is replaced, not added twice");
		// A missing key in an existing file gives null, while a missing file gives an empty
		// string, as checked a few lines below.
		assertNull(FileTools.readProperty(file, "missing"));

		// Removes every line that starts with the prefix, here the ram entry only.
		FileTools.removeLineFromFileThatStartsWith(file, "ram=");
		assertNull(FileTools.readProperty(file, "ram"));
		assertEquals("say \"hi\"\nsecond line", FileTools.readProperty(file, "motd"));
		assertEquals("", FileTools.readProperty(dir.resolve("none.ini").toString(), "ram"));
	}

	@Test
	void launchJarStartsTheJarInTheGivenFolder() throws Exception {
		File jar = dir.resolve("probe.jar").toFile();
		// Builds probe.jar by hand: a manifest naming JarProbe as main class and the compiled
		// JarProbe class copied from the classpath under its package path.
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, JarProbe.class.getName());
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest);
				InputStream in = JarProbe.class.getResourceAsStream("JarProbe.class")) {
			out.putNextEntry(new JarEntry("veltavel/global/util/JarProbe.class"));
			in.transferTo(out);
		}

		// The arguments are passed through to the program, which joins them with a space.
		FileTools.launchJar(dir.toFile(), "probe.jar", "64", new String[]{"WORLD_TYPE_NEW", "x"});

		assertEquals("WORLD_TYPE_NEW x", waitForProbe());
	}

	@Test
	void aLaunchedProcessDoesNotBlockOnItsOutput() throws Exception {
		// The chatty child prints 20000 lines; it can only reach probe.txt if its output is read
		// while it runs, otherwise it would block on a full pipe.
		JavaProcess process = new JavaProcessLauncher(null, "-cp", System.getProperty("java.class.path"), JarProbe.class.getName(), "chatty")
				.setDirectory(dir.toFile()).start();

		assertEquals("chatty", waitForProbe());
		process.getProcess().waitFor();
		assertFalse(process.isRunning());
	}

	@Test
	void aRewrittenFileKeepsItsUtf8LinesUnderAnotherDefaultEncoding() throws Exception {
		Path settings = Files.writeString(dir.resolve("settings.ini"), "# für den Schülerserver\n");
		// The child runs with ISO-8859-1 as default encoding and sets ram in settings.ini.
		new JavaProcessLauncher(null, "-Dfile.encoding=ISO-8859-1", "-cp", System.getProperty("java.class.path"), JarProbe.class.getName(), "property")
				.setDirectory(dir.toFile()).start();

		assertEquals("property", waitForProbe());
		// The umlauts survive the child's rewrite, so writeProperty reads and writes the file as
		// UTF-8 whatever the default encoding, and appends the new key after the existing line.
		assertEquals(List.of("# für den Schülerserver", "ram=1024"), Files.readAllLines(settings));
	}

	@Test
	void aZipHoldsEachFileOnceBesideEmptyFolders() throws Exception {
		File folder = dir.resolve("world").toFile();
		// Three empty folders beside one file; the zip must hold only level.dat, once, and no
		// folder entries.
		for (String empty : new String[] {"a", "b", "c"}) {
			new File(folder, empty).mkdirs();
		}
		Files.writeString(folder.toPath().resolve("level.dat"), "level");
		File zip = dir.resolve("world.zip").toFile();
		FileTools.zipFolder(folder, zip);
		try (ZipFile read = new ZipFile(zip)) {
			assertEquals(List.of("level.dat"), read.stream().map(ZipEntry::getName).toList());
		}
	}

	@Test
	void convertImageWritesNothingForAnUndecodableInputOrATypeWithNoWriter() throws Exception {
		Path text = Files.writeString(dir.resolve("note.txt"), "no image");
		// Text that is no image gives false and writes no output file.
		assertFalse(FileTools.convertImage(text.toString(), "png", dir.resolve("out/note.png").toString()));
		assertFalse(Files.exists(dir.resolve("out/note.png")));
		Path png = dir.resolve("pic.png");
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png.toFile());
		// A format with no image writer gives false.
		assertFalse(FileTools.convertImage(png.toString(), "none", dir.resolve("pic.png").toString()));
		assertFalse(Files.exists(dir.resolve("pic.none")));
		// The output path's extension is replaced by the format: pic.png with bmp writes pic.bmp.
		assertTrue(FileTools.convertImage(png.toString(), "bmp", dir.resolve("pic.png").toString()));
		assertNotNull(ImageIO.read(dir.resolve("pic.bmp").toFile()));
	}

	private String waitForProbe() throws Exception {
		Path probe = dir.resolve("probe.txt");
		// Polls up to 300 times 100 ms, about 30 seconds, until probe.txt exists and is not empty;
		// if it never appears, readString throws NoSuchFileException.
		for (int i = 0; i < 300 && (!Files.exists(probe) || Files.size(probe) == 0); i++) {
			Thread.sleep(100);
		}
		// A non-empty file may still be being written, so the probe waits once more before reading
		// it.
		Thread.sleep(100);
		return Files.readString(probe);
	}
}
