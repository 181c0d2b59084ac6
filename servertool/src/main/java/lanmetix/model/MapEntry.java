/*
 * One map: a local world template read from its EduMapInfo.ini, or a map of the map-share
 * service's list. The fields are the EduMapInfo.ini keys (name_<lang>, description_<lang>,
 * author, mapVersion, category, subcategory, id, owner, date, languages) plus size in bytes. While
 * it is downloaded or uploaded the same entry is a row of the transfer list.
 */
package lanmetix.model;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

import lanmetix.table.PreviewCell;
import lanmetix.world.WorldTemplate;
import veltavel.global.util.FileTools;

public class MapEntry {

	private final Map<String, String> info;
	private final WorldTemplate template;
	private final PreviewCell preview;
	private boolean download;

	/**
	 * @param template the local template, or null for a map of the service
	 */
	public MapEntry(Map<String, String> info, WorldTemplate template, PreviewCell preview) {
		this.info = info;
		this.template = template;
		this.preview = preview;
	}

	/**
	 * Reads a local template's EduMapInfo.ini and preview.png. Without an id the folder name is
	 * the id; the size is the folder's.
	 */
	public static MapEntry read(WorldTemplate template) {
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(template.getInfoFile())) {
			props.load(in);
		} catch (IOException e) {
			// a template without info keeps only its folder name
		}
		Map<String, String> info = new HashMap<String, String>();
		for (String key : props.stringPropertyNames()) {
			info.put(key, props.getProperty(key));
		}
		info.putIfAbsent("id", template.getName());
		info.put("size", Long.toString(FileTools.folderSize(template.getFolder().getPath())));
		Image image = null;
		try {
			image = ImageIO.read(new File(template.getFolder(), "preview.png"));
		} catch (IOException e) {
			// no preview: a blank cell
		}
		return new MapEntry(info, template, new PreviewCell(image));
	}

	public Map<String, String> getInfo() {
		return info;
	}

	private String get(String key) {
		String value = info.get(key);
		return value == null ? "" : value;
	}

	public WorldTemplate getTemplate() {
		return template;
	}

	public String getId() {
		return get("id");
	}

	public String getOwnerId() {
		return get("owner");
	}

	public String getAuthor() {
		return get("author");
	}

	public String getVersion() {
		return get("mapVersion");
	}

	public Object getCategory() {
		return get("category");
	}

	public Object getSubcategory() {
		return get("subcategory");
	}

	/**
	 * @return the name in the language, else the English name, else the id
	 */
	public Object getName(String languageCode) {
		String name = info.getOrDefault("name_" + languageCode, info.get("name_en"));
		return name == null ? getId() : name;
	}

	public String getDescription(String languageCode) {
		return info.getOrDefault("description_" + languageCode, get("description_en"));
	}

	/**
	 * @return the language codes the map is made for; empty when it names none
	 */
	public List<String> getLanguages() {
		String list = get("languages").trim();
		return list.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(list.split("\\s*,\\s*"));
	}

	/**
	 * A map that names no languages suits every language.
	 */
	public boolean hasLanguage(String code) {
		return getLanguages().isEmpty() || getLanguages().contains(code);
	}

	/**
	 * @return the days since the map's date, 99999 when it has none
	 */
	public int getAgeInDays() {
		try {
			return (int) ChronoUnit.DAYS.between(LocalDate.parse(get("date")), LocalDate.now());
		} catch (RuntimeException e) {
			return 99999;
		}
	}

	public Object getSizeMb() {
		long size = get("size").isEmpty() ? 0 : Long.parseLong(get("size"));
		return String.format(Locale.ROOT, "%.2f", size / 1048576.0);
	}

	public PreviewCell getPreview(String language) {
		return preview;
	}

	public boolean isDownload() {
		return download;
	}

	public void setDownload(boolean download) {
		this.download = download;
	}
}
