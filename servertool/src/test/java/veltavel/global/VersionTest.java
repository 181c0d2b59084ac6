package veltavel.global;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Version derives the version code and the dotted versions from the decimal version number. */
class VersionTest {

	@Test
	void theVersionCodeAndTheDottedVersionsAreDerived() {
		assertEquals("1.6.4", Version.getVersionString());
		assertEquals("1.7.2", Version.getFormattedVersion(1.72));
		assertEquals("1.7", Version.getFormattedVersion(1.7));
		assertEquals(164015, Version.getVersionCode());
	}
}
