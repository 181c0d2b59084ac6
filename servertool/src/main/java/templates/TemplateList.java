/*
 * Scans worlds/templates/ for world templates: every folder holding an EduWorldSettings.ini,
 * sorted by name. The wizard and the template window read the same scan.
 */
package templates;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.ServerPaths;
import lanmetix.world.WorldTemplate;

public class TemplateList {

	public List<TemplateEntry> templates = new ArrayList<TemplateEntry>();

	/**
	 * @return false when the templates folder cannot be read
	 */
	public boolean load() {
		templates.clear();
		new ServerPaths();
		File[] folders = new File(ServerPaths.templatesFolder).listFiles(File::isDirectory);
		if (folders == null) {
			return false;
		}
		Arrays.sort(folders);
		for (File folder : folders) {
			WorldTemplate template = new WorldTemplate(folder);
			if (template.getSettingsFile().exists()) {
				templates.add(new TemplateEntry(template));
			}
		}
		return true;
	}
}
