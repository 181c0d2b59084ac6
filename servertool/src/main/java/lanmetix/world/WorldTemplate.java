/*
 * One local world template: a folder of worlds/templates/ holding the world files, its
 * EduWorldSettings.ini and its EduMapInfo.ini.
 */
package lanmetix.world;

import java.io.File;

public class WorldTemplate {

	private File folder;

	public WorldTemplate(File folder) {
		this.folder = folder;
	}

	public File getFolder() {
		return folder;
	}

	public String getName() {
		return folder.getName();
	}

	public File getSettingsFile() {
		return new File(folder, "EduWorldSettings.ini");
	}

	public File getInfoFile() {
		return new File(folder, "EduMapInfo.ini");
	}

	@Override
	public String toString() {
		return getName();
	}
}
