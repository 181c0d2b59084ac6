/*
 * The create world template screen: a saved world is copied into worlds/templates/<id>/ with an
 * EduMapInfo.ini of the given name, description, author and category (the id is made from the
 * name). An empty name is refused.
 */
package lanmetix.lanmetix.GUI;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import GUI.StartGUI;
import config.ServerPaths;
import lanmetix.account.Session;
import lanmetix.manager.LanmeTixManager;
import lanmetix.table.dialog.AbstractDialogFilter;
import lanmetix.util.Util;
import veltavel.global.ui.TimedFrame;
import veltavel.global.util.FileTools;

/**
 * Copies a chosen saved world into worlds/templates/<id>/ and writes that folder's EduMapInfo.ini
 * from the form. buildContent fills the world box with the subfolders of the saved-worlds folder,
 * and the category box with translated category names. create derives the id from the name and
 * refuses an empty id, a missing selection, an existing folder or a failed copy. It then writes
 * the info pairs, has the manager reread its templates and returns to the local template view.
 * Cancel discards the frame and reopens the map-share window.
 */
public class GUICreateWorldTemplate extends TimedFrame {

	private StartGUI owner;
	private final JComboBox worldBox = new JComboBox();
	private final JTextField nameField = new JTextField(24);
	private final JTextArea descriptionArea = new JTextArea(4, 24);
	private final JTextField authorField = new JTextField(24);
	private final JComboBox categoryBox = new JComboBox();
	private final JTextField subcategoryField = new JTextField(24);
	private final JPanel form = new JPanel(new GridBagLayout());

	public GUICreateWorldTemplate() {
		descriptionArea.setLineWrap(true);
		field("SavedWorld", worldBox);
		field("InfoName", nameField);
		field("InfoDescription", new JScrollPane(descriptionArea));
		field("InfoAuthor", authorField);
		field("InfoCategory", categoryBox);
		field("InfoSubcategory", subcategoryField);
		add(form, BorderLayout.CENTER);
		add(GUILanmeTix.row(GUILanmeTix.button("Create", e -> create()), GUILanmeTix.button("Cancel", e -> {
			dispose();
			owner.getLanmeTix().reopen();
		})), BorderLayout.SOUTH);
	}

	/**
	 * Adds one form row: the translated label in column 0, and the component in column 1 stretched
	 * to the column's width.
	 */
	private void field(String key, JComponent component) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets.top = 4;
		c.insets.left = 6;
		form.add(GUILanmeTix.keyed(new JLabel(), key), c);
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets.right = 6;
		form.add(component, c);
	}

	public void open(StartGUI owner) {
		this.owner = owner;
		showBeside(owner);
	}

	@Override
	public void buildContent() {
		setTitle(GUILanmeTix.tr("CreateTemplate"));
		GUILanmeTix.translate(getContentPane());
		// The path statics are set only when an instance is made, so one is made before mapsFolder
		// is read.
		new ServerPaths();
		String[] worlds = new File(ServerPaths.mapsFolder).list((dir, name) -> new File(dir, name).isDirectory());
		// list gives null when the folder is missing or unreadable; an empty array keeps the box
		// empty instead.
		worlds = worlds == null ? new String[0] : worlds;
		Arrays.sort(worlds);
		worldBox.setModel(new DefaultComboBoxModel(worlds));
		List<String> categories = new ArrayList<String>();
		for (String category : Util.getCategories()) {
			categories.add(GUILanmeTix.tr(category));
		}
		categoryBox.setModel(new DefaultComboBoxModel(categories.toArray()));
		pack();
	}

	private void create() {
		String name = nameField.getText().trim();
		// The name is lowercased, each run of characters that are neither letters nor digits
		// becomes one dash, and dashes at the edges are dropped. "My World 2!" gives "my-world-2",
		// while "!!!" gives an empty id, which is refused.
		String id = name.toLowerCase().replaceAll("[^\\p{L}\\p{N}]+", "-").replaceAll("^-|-$", "");
		if (id.isEmpty() || worldBox.getSelectedItem() == null) {
			AbstractDialogFilter.showMessage("Notice", "TemplateNameMissing");
			return;
		}
		File folder = new File(ServerPaths.templatesFolder, id);
		// An existing template folder is never overwritten, so two names with the same id, such as
		// "Farm" and "farm!", cannot both be created.
		if (folder.exists() || !FileTools.copyFolder(ServerPaths.mapsFolder + worldBox.getSelectedItem(), folder.getPath())) {
			AbstractDialogFilter.showMessage("Notice", "TemplateNotCreated");
			return;
		}
		FileTools.createFile(new File(folder, "EduWorldSettings.ini").getPath());
		String info = new File(folder, "EduMapInfo.ini").getPath();
		String language = GUILanmeTix.language();
		String user = Session.getInstance().getUserId();
		// Keys and values alternate. Name and description carry the language code, so code "en"
		// gives name_en. category stores the untranslated name at the box's index; that lines up
		// because the box lists Util.getCategories in order. With no selection the index is -1,
		// which falls back to the first category.
		String[] values = {"name_" + language, name, "description_" + language, descriptionArea.getText(),
				"author", authorField.getText().trim(), "mapVersion", "1", "worldInfoURL", "",
				"category", Util.getCategories().get(Math.max(categoryBox.getSelectedIndex(), 0)),
				"subcategory", subcategoryField.getText().trim(), "id", id, "owner", user == null ? "" : user,
				"date", LocalDate.now().toString(), "languages", language};
		for (int i = 0; i < values.length; i += 2) {
			FileTools.writeProperty(info, values[i], values[i + 1]);
		}
		LanmeTixManager.getInstance().refresh();
		dispose();
		owner.showScreen(1, 0);
	}
}
