package veltavel.global.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A tiny program the tests launch: optionally floods its output or sets a key in settings.ini,
 * then writes its arguments to probe.txt.
 */
public class JarProbe {
	public static void main(String[] args) throws IOException {
		if (args.length > 0 && args[0].equals("chatty")) {
			for (int i = 0; i < 20000; i++) {
				System.out.println("line " + i + " of output that nobody but the monitor reads");
			}
		}
		if (args.length > 0 && args[0].equals("property")) {
			FileTools.writeProperty("settings.ini", "ram", "1024");
		}
		try (FileWriter w = new FileWriter(new File("probe.txt"))) {
			w.write(String.join(" ", args));
		}
	}
}
