/*
 * Wraps a launched child process with its command list, a five-slot String RingBuffer and a
 * ProcessMonitor started on construction. isRunning asks the process for its exit state.
 */
package veltavel.global.process;

import java.util.List;

import veltavel.global.ui.RingBuffer;

public final class JavaProcess {
	
	private final List commands;
	private final Process process;
	private final RingBuffer outputCache;
	private ProcessMonitor watcher;
	
	public JavaProcess(List commands, Process process) {
        outputCache = new RingBuffer(String.class, 5);
        watcher = new ProcessMonitor(this);
		this.commands = commands;
		this.process = process;
		// The monitor is started last, after every field is assigned, so its thread sees the
		// process and the cache.
		watcher.start();
	}

	public final Process getProcess() {
		return process;
	}
	
	public final RingBuffer getOutputCache() {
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
