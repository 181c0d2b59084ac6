/*
 * The world's sign data (signLocations_<language>.ini in the world's VeltaVel folder), kept in
 * memory from the server start and saved back to the file.
 */
package veltavel.server;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class EduServerSignHelper {
	private static final Properties signData = new Properties();

	public static synchronized void loadSignDataToMap() {
		signData.clear();
		try (InputStream in = new FileInputStream(EduServerSettings.getS().pathMapSignLocationsFile)) {
			signData.load(in);
		} catch (IOException e) {
			System.out.println("Could not load the sign data: " + e);
		}
	}

	public static synchronized void saveSignDataToFile() {
		try (OutputStream out = new FileOutputStream(EduServerSettings.getS().pathMapSignLocationsFile)) {
			signData.store(out, null);
		} catch (IOException e) {
			System.out.println("Could not save the sign data: " + e);
		}
	}
}
