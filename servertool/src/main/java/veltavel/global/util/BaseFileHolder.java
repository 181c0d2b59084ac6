/*
 * Abstract base whose constructors keep no state from their arguments.
 */
package veltavel.global.util;

import java.io.File;
import java.util.HashMap;

public abstract class BaseFileHolder {

	public BaseFileHolder(File directory, String fileName) {
		new HashMap();
	}
	
	public BaseFileHolder() {}

}
