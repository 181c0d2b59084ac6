/*
 * Builds and starts a new Java process. The constructor resolves the Java executable through
 * JavaLocator and arguments accumulate in order. start prepends that executable, runs it in the
 * chosen directory with stderr merged into stdout, and wraps the result in a JavaProcess.
 */
package veltavel.global.process;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import veltavel.global.util.JavaLocator;

public final class JavaProcessLauncher {
	
	private final List commands;
	private final String java;
    private File directory;
	
	public JavaProcessLauncher(String jvmPath, String... initialCommands) {
		JavaLocator.locate();
		java = JavaLocator.getJavaPath();
		commands = new ArrayList(initialCommands.length);
	    addArguments(initialCommands);
	}
	
	public final JavaProcess start() throws IOException {
		// Copies the arguments so that later addArguments calls on this launcher do not change the
		// started process's list.
		final List allCommands = new ArrayList(commands);
		allCommands.add(0, java);
		// A null directory makes ProcessBuilder use this JVM's working directory.
		return new JavaProcess(allCommands, new ProcessBuilder(allCommands).directory(directory).redirectErrorStream(true).start());
	}
	
	public final void addArguments(String... commands) {
		this.commands.addAll(Arrays.asList(commands));
	}
	
	public final JavaProcessLauncher setDirectory(File directory) {
		this.directory = directory;
		return this;
	}
	
	@Override
	public final String toString() {
        return "JavaProcessLauncher[commands=" + commands + ", java=" + java + "]";
	}
}
