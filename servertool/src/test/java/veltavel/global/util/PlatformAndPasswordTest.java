/*
 * Checks PlatformInfo's operating system codes from os.name, 0 for Windows, 1 for Linux and 2 for
 * Mac, and that PasswordHash.encode gives the MD5 of its input as 32 lowercase hex digits.
 */
package veltavel.global.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import lanmetix.lanmetix.PlatformInfo;
import veltavel.global.localization.security.PasswordHash;

class PlatformAndPasswordTest {

	@Test
	void operatingSystemCodes() {
		String name = System.getProperty("os.name");
		try {
			System.setProperty("os.name", "Windows 10");
			assertEquals(0, PlatformInfo.getOperatingSystem());
			System.setProperty("os.name", "Mac OS X");
			assertEquals(2, PlatformInfo.getOperatingSystem());
			System.setProperty("os.name", "Linux");
			assertEquals(1, PlatformInfo.getOperatingSystem());
		} finally {
			// Puts back the real os.name, since system properties are shared by the whole JVM.
			System.setProperty("os.name", name);
		}
	}

	@Test
	void passwordsAreStoredAsLowerCaseMd5Hex() {
		assertEquals("9098b617171e5464c43a69093fed6963", PasswordHash.encode("abc"));
	}
}
