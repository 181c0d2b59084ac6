/*
 * One local world template as the wizard lists it.
 */
package templates;

import lanmetix.world.WorldTemplate;

public class TemplateEntry {

	public String name;
	public WorldTemplate template;

	public TemplateEntry(WorldTemplate template) {
		this.template = template;
		this.name = template.getName();
	}
}
