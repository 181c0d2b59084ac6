package GUI;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;

/** Stands for the server jar in the tests: writes its working folder, JVM options, arguments and jar to launched.txt. */
public class LaunchProbe {
	public static void main(String[] args) throws Exception {
		Files.writeString(Path.of("launched.txt.part"), System.getProperty("user.dir") + "\n"
				+ String.join(" ", ManagementFactory.getRuntimeMXBean().getInputArguments()) + "\n" + String.join("|", args) + "\n" + System.getProperty("java.class.path") + "\n");
		Files.move(Path.of("launched.txt.part"), Path.of("launched.txt"));
	}
}
