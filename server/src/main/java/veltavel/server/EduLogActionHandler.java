/*
 * The world's action log (log.csv in the world's VeltaVel folder): logged actions wait in memory
 * and are appended to the file when pushed.
 */
package veltavel.server;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class EduLogActionHandler {
	private static EduLogActionHandler singleton;

	private final List<String> pendingActions = new ArrayList<String>();

	public static synchronized EduLogActionHandler getS() {
		if (singleton == null) {
			singleton = new EduLogActionHandler();
		}
		return singleton;
	}

	public synchronized void pushChangesToFile() {
		if (pendingActions.isEmpty()) {
			return;
		}
		try (Writer out = new FileWriter(EduServerSettings.getS().pathMapLogFile, true)) {
			for (String action : pendingActions) {
				out.write(action + System.lineSeparator());
			}
			pendingActions.clear();
		} catch (IOException e) {
			System.out.println("Could not write the action log: " + e);
		}
	}
}
