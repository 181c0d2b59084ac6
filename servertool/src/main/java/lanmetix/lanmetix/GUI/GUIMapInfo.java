/*
 * The map info screen: the selected map's preview, names, description, author, version, category
 * and languages.
 */
package lanmetix.lanmetix.GUI;

import java.awt.BorderLayout;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import GUI.StartGUI;
import lanmetix.model.MapEntry;
import veltavel.global.ui.TimedFrame;

public class GUIMapInfo extends TimedFrame {

	/**
	 * Set only by open; buildContent and the Back button both dereference it, so open must run
	 * before the content is built.
	 */
	public StartGUI owner;
	private final JLabel previewLabel = new JLabel();
	private final JTextArea text = new JTextArea(12, 40);

	public GUIMapInfo() {
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		add(GUILanmeTix.row(previewLabel), BorderLayout.NORTH);
		add(new JScrollPane(text), BorderLayout.CENTER);
		add(GUILanmeTix.row(GUILanmeTix.button("Back", e -> {
			setVisible(false);
			owner.getLanmeTix().reopen();
		})), BorderLayout.SOUTH);
	}

	public void open(StartGUI owner) {
		this.owner = owner;
		showBeside(owner);
	}

	@Override
	public void buildContent() {
		setTitle(GUILanmeTix.tr("MapInfo"));
		GUILanmeTix.translate(getContentPane());
		MapEntry entry = owner.getLanmeTix().getSelectedEntry();
		String language = GUILanmeTix.language();
		// Without a selected map the icon is cleared and the text area shows only the
		// SelectMapFirst prompt.
		previewLabel.setIcon(entry == null ? null : entry.getPreview(language));
		if (entry == null) {
			text.setText(GUILanmeTix.tr("SelectMapFirst"));
		} else {
			StringBuilder lines = new StringBuilder();
			// Copying into a TreeMap sorts the keys, so the names appear in language-code order,
			// e.g. name_de before name_en; substring(5) strips "name_" to label the line "(de)".
			for (String key : new TreeMap<String, String>(entry.getInfo()).keySet()) {
				if (key.startsWith("name_")) {
					line(lines, GUILanmeTix.tr("InfoName") + " (" + key.substring(5) + ")", entry.getInfo().get(key));
				}
			}
			line(lines, GUILanmeTix.tr("InfoDescription"), entry.getDescription(language));
			line(lines, GUILanmeTix.tr("InfoAuthor"), entry.getAuthor());
			line(lines, GUILanmeTix.tr("InfoVersion"), entry.getVersion());
			// Only the category is looked up as a translation key; the subcategory is shown as
			// stored.
			line(lines, GUILanmeTix.tr("InfoCategory"), GUILanmeTix.tr(entry.getCategory().toString()) + " > " + entry.getSubcategory());
			// A map that names no languages gets an empty value after the caption.
			line(lines, GUILanmeTix.tr("InfoLanguages"), String.join(", ", entry.getLanguages()));
			text.setText(lines.toString());
			// Moving the caret to the start keeps the scroll pane at the top after the text is
			// replaced.
			text.setCaretPosition(0);
		}
		pack();
	}

	private static void line(StringBuilder lines, String caption, String value) {
		lines.append(caption).append(": ").append(value).append('\n');
	}
}
