/*
 * Checks that ProxySettings.loadProxySettings turns the proxy keys of a settings file into JVM
 * proxy system properties and a default Authenticator, and returns false when the address or port
 * is missing or the file does not exist. clearProxy removes each proxy property after every test,
 * because system properties are JVM-wide and would leak into later tests.
 */
package veltavel.global;

import static org.junit.jupiter.api.Assertions.*;

import java.net.Authenticator;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProxySettingsTest {

	@TempDir
	Path dir;

	@AfterEach
	void clearProxy() {
		for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
				"socksProxyHost", "socksProxyPort", "java.net.socks.username", "java.net.socks.password"}) {
			System.clearProperty(key);
		}
	}

	@Test
	void systemPropertiesComeFromTheSettingsFile() throws Exception {
		Path file = dir.resolve("settings.ini");
		// Connection type SOCKS with host proxy.test, port 3128 and a user name and password.
		Files.writeString(file, "proxy-global-connection-type=SOCKS\nproxy-address=proxy.test\nproxy-port=3128\n"
				+ "proxy-username=teacher\nproxy-password=secret\n");

		assertTrue(ProxySettings.loadProxySettings(file.toFile()));

		assertEquals("proxy.test", System.getProperty("socksProxyHost"));
		assertEquals("3128", System.getProperty("socksProxyPort"));
		assertEquals("teacher", System.getProperty("java.net.socks.username"));
		// SOCKS sets only the socks keys, none of the http ones.
		assertNull(System.getProperty("http.proxyHost"), "socks alone sets no http proxy");
		assertNotNull(Authenticator.getDefault());
	}

	@Test
	void noProxyWithoutAddressOrPort() throws Exception {
		Path file = dir.resolve("settings.ini");
		// Type all with an address but no port line, which counts as no proxy.
		Files.writeString(file, "proxy-global-connection-type=all\nproxy-address=proxy.test\n");

		assertFalse(ProxySettings.loadProxySettings(file.toFile()));
		assertFalse(ProxySettings.loadProxySettings(dir.resolve("missing.ini").toFile()));
		// No proxy host is set by either call.
		assertNull(System.getProperty("http.proxyHost"));
		assertNull(System.getProperty("socksProxyHost"));
	}
}
