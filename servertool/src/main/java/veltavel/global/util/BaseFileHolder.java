/*
 * Abstract base whose constructors keep no state from their arguments.
 */
package veltavel.global.util;

import java.io.File;

public abstract class BaseFileHolder {

	public BaseFileHolder(File directory, String fileName) {
	}
	
	public BaseFileHolder() {}

}
