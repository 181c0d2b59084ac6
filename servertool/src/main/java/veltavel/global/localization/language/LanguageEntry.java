/*
 * One language of languages.txt: its name and two-letter code, and the flag icon found in the
 * icons folder under the language code.
 */
package veltavel.global.localization.language;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class LanguageEntry {

	private String languageName;
	private String languageCode;
	private String iconsPath;

	/**
	 * The line en_US=English (English) gives ("English", "en", "US", "English", iconsPath).
	 */
	public LanguageEntry(String languageName, String languageCode, String country, String nativeName, String iconsPath) {
		this.languageName = languageName;
		this.languageCode = languageCode;
		this.iconsPath = iconsPath;
	}

	public String getLanguageName() {
		return languageName;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	/**
	 * @return the flag <iconsPath><code>.png, or null when the language has none
	 */
	public Icon getIcon() {
		URL url = LanguageEntry.class.getResource(iconsPath + languageCode + ".png");
		if (url == null) {
			return null;
		}
		return new ImageIcon(url);
	}
}
