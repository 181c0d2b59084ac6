/*
 * Checks the printed output of VersionInfoExample and the rule by which VersionInfo.formatVersion
 * adds a dot.
 */
package veltavel.global;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class VersionInfoTest {

	@Test
	void theExamplePrintsTheTranslatedValues() throws Exception {
		// System.out is swapped for a buffer while the example runs and restored in finally, so a
		// failing main does not leave later output captured.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			VersionInfoExample.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Edition: Classroom\nVersion: 1.6.4\nBuild: 15\nVersion name: 1.6.4"), printed.toString());
	}

	@Test
	void formatVersionDotsAFourCharacterNumberOnly() {
		assertEquals("1.7.2", VersionInfo.formatVersion(1.72));
		assertEquals("1.7", VersionInfo.formatVersion(1.7));
	}
}
