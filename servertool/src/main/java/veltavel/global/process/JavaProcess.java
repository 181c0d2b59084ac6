/*
 * Wraps a launched child process with its command list, a five-slot String RingBuffer and a
 * ProcessMonitor started on construction. isRunning asks the process for its exit state.
 */
package veltavel.global.process;

import java.util.List;

public final class JavaProcess {
	
	private final List commands;
	private final Process process;
	private final veltavel.global.ui.RingBuffer outputCache;
	private ProcessMonitor watcher;
	
	public JavaProcess(List list, Process process) {
        outputCache = new veltavel.global.ui.RingBuffer(String.class, 5);
        watcher = new ProcessMonitor(this);
		commands = list;
		this.process = process;
		// The monitor is started last, after every field is assigned, so its thread sees the
		// process and the cache.
		watcher.start();
	}

	public final Process getProcess() {
		return process;
	}
	
	public final veltavel.global.ui.RingBuffer getOutputCache() {
		return outputCache;
	}

	public final boolean isRunning() {
		try {
			// exitValue throws IllegalThreadStateException while the process is alive, so reaching
			// the next line means it has ended.
			process.exitValue();
			return false;
		}
		catch (IllegalThreadStateException ex) {
			return true;
		}
	}
	
	@Override
	public final String toString() {
        return "JavaProcess[commands=" + commands + ", isRunning=" + isRunning() + "]";
	}
}
