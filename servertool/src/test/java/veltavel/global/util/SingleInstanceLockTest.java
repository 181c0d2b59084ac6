/*
 * Checks that a second JVM cannot take the lock this test holds. The test acquires the lock file,
 * then starts this class's main in a new java process with the same classpath and lock file. main
 * reports on its output whether SingleInstanceLock's static lock field got set, read by
 * reflection.
 */
package veltavel.global.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SingleInstanceLockTest {

	@TempDir
	Path dir;

	/** The second instance: tries the lock and prints whether it got one. */
	public static void main(String[] args) throws Exception {
		// The lock file path comes as the first argument from the test.
		SingleInstanceLock.acquire(new File(args[0]));
		Field lock = SingleInstanceLock.class.getDeclaredField("lock");
		lock.setAccessible(true);
		System.out.println("second instance holds lock: " + (lock.get(null) != null));
	}

	@Test
	void aSecondInstanceIsRefused() throws Exception {
		File lockFile = dir.resolve("AldaRenLock.lock").toFile();
		// Holds the lock for the rest of this JVM's run.
		SingleInstanceLock.acquire(lockFile);

		// headless, the refusal's error dialog throws instead of blocking, and acquire carries on
		Process second = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
				SingleInstanceLockTest.class.getName(), lockFile.getPath()).redirectErrorStream(true).start();
		// Reads until the child closes its output; with the error stream merged, its error text
		// ends up here too and serves as the failure message.
		String output = new String(second.getInputStream().readAllBytes());
		second.waitFor();

		assertTrue(output.contains("second instance holds lock: false"), output);
		// The refused second instance leaves the lock file in place.
		assertTrue(lockFile.exists());
	}
}
