/*
 * Reads the merged output of a launched process line by line into its output cache until the
 * stream ends, so the child never blocks on a full pipe.
 */
package veltavel.global.process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ProcessMonitor extends Thread {

	private final JavaProcess process;

	public ProcessMonitor(JavaProcess process) {
		this.process = process;
		setDaemon(true);
	}

	@Override
	public final void run() {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getProcess().getInputStream()))) {
			String line;
			while ((line = reader.readLine()) != null) {
				process.getOutputCache().push(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
