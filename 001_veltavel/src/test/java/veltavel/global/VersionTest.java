package veltavel.global;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Version holds the tool's and the server's names for the same values. */
class VersionTest {

	@Test
	void bothSetsOfNamesGiveTheSameValues() {
		assertEquals("1.6.4", Version.getVersionString());
		assertEquals(Version.getVersionString(), Version.getFormattedVersion());
		assertEquals("1.7.2", Version.getFormattedVersion(1.72));
		assertEquals("1.7", Version.getFormattedVersion(1.7));
		assertEquals(164015, Version.getVersionCode());
		assertEquals(Version.getVersionCode(), Version.getProtocolVersion());
		assertEquals(Version.getEdition(), Version.getEduVersion());
		assertTrue(Version.isClassroom());
		assertFalse(Version.isPremium());
		assertEquals(Version.getVersionName(), Version.getMinecraftVersion());
		assertEquals("0.2", Version.getEduWorldVersion());
		assertEquals(Version.getBuildDate(), Version.getReleaseDate());
		assertEquals(1.64, Version.getVersion());
		assertEquals(Version.getEditionName(), Version.getTranslatedEduVersionName());
		assertEquals(Version.getDevelopmentName(), Version.getTranslatedBuildType());
	}
}
