/*
 * The map-share window: the local world templates (mode 1) and the map-share service's maps not
 * held locally (mode 4), each in a map table with the preview, the "category > subcategory" path
 * and the age, narrowed by the search text, match mode, language and category. It is the wizard's
 * map browser: its template panel's selection is the chosen template, and Play launches it. It
 * owns the file transfer window (infoWindow) and the account frame.
 */
package lanmetix.lanmetix.GUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultRowSorter;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableRowSorter;

import GUI.StartGUI;
import aldaren.AldaRenController;
import lanmetix.account.Session;
import lanmetix.manager.LanmeTixManager;
import lanmetix.model.MapEntry;
import lanmetix.table.MapTableModel;
import lanmetix.table.PreviewCell;
import lanmetix.table.dialog.AbstractDialogFilter;
import lanmetix.table.dialog.SearchFilterDialog;
import lanmetix.util.Util;
import veltavel.global.localization.LocalizationManager;
import veltavel.global.localization.language.LanguageEntry;
import veltavel.global.ui.TimedFrame;

/**
 * Browses maps in two modes: mode 1 lists the local templates and mode 4 the service's maps, each
 * in its own map table under one shared filter bar. open records the owner and mode and shows the
 * frame; buildContent puts the mode's table and buttons in place. update rebuilds both tables, the
 * transfer window, the account frame and the status text from LanmeTixManager. The template box
 * and the local table keep one selection between them, and localChanged refills the box when the
 * local templates change. The static helpers are also used by the account and template-creation
 * frames.
 */
public class GUILanmeTix extends TimedFrame {

	/**
	 * Set by open and null before it. The buttons' lambdas read it when clicked, and reopen relies
	 * on it; localChanged checks it for null.
	 */
	public StartGUI owner;
	/** The file transfer window. */
	public GUIFileTransfers infoWindow = new GUIFileTransfers();
	/** Play: launches the selected template. */
	public JButton templateButton = button("Play", e -> play());
	/**
	 * Either 1 or 4. It picks the shown table and buttons in buildContent, and the list that
	 * reopen, refresh and getSelectedEntry use.
	 */
	private int mode = 1;
	private final TemplatePanel templatePanel = new TemplatePanel();
	private final FilterBar filters = new FilterBar(this::filter);
	private final JTable localTable = mapTable();
	private final JTable onlineTable = mapTable();
	private final JScrollPane scroll = new JScrollPane();
	private final JButton localButton = button("LocalTemplates", e -> open(owner, 1));
	private final JButton onlineButton = button("OnlineTemplates", e -> open(owner, 4));
	private final JButton createButton = button("CreateTemplate", e -> owner.showScreen(8, 0));
	private final JButton uploadButton = button("Upload", e -> upload());
	private final JButton downloadButton = button("Download", e -> download());
	private final JLabel selectedLabel = new JLabel();
	private final JLabel statusLabel = new JLabel();
	private GUIAccount accountFrame;

	/** Holds the template chosen for Play. */
	public static final class TemplatePanel extends JPanel {
		private final JComboBox selection = new JComboBox();

		public JComboBox getSelection() {
			return selection;
		}
	}

	public GUILanmeTix() {
		templatePanel.add(keyed(new JLabel(), "Template"));
		// The fixed prototype sizes the box from that text, not from the longest template name.
		templatePanel.getSelection().setPrototypeDisplayValue("XXXXXXXXXXXXXXXX");
		templatePanel.add(templatePanel.getSelection());
		templatePanel.add(templateButton);
		templatePanel.getSelection().addActionListener(e -> selectTemplateRow());
		// Selecting a local row puts that entry's template in the box, and choosing in the box
		// selects the matching row, so both show one template.
		localTable.getSelectionModel().addListSelectionListener(e -> {
			MapEntry entry = selected(localTable);
			if (entry != null) {
				templatePanel.getSelection().setSelectedItem(entry.getTemplate());
			}
			showSelected();
		});
		onlineTable.getSelectionModel().addListSelectionListener(e -> showSelected());

		// A single column of rows: the mode buttons sit above the filter bar. Below the table come
		// the template/download row, the action row and two text rows.
		JPanel top = new JPanel(new GridLayout(0, 1));
		top.add(row(localButton, onlineButton, button("Refresh", e -> refresh()),
				button("Account", e -> owner.showScreen(5, 0))));
		top.add(filters);
		JPanel bottom = new JPanel(new GridLayout(0, 1));
		bottom.add(row(templatePanel, downloadButton));
		bottom.add(row(button("MapInfo", e -> owner.showScreen(9, 0)), createButton, uploadButton,
				button("FileTransfers", e -> showTransfers())));
		bottom.add(row(selectedLabel));
		bottom.add(row(statusLabel));
		add(top, BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
		add(bottom, BorderLayout.SOUTH);
		setSize(620, 560);
	}

	/**
	 * Starts the window's work: the manager reports to it, and the local templates are read.
	 */
	public void initialize() {
		getMapManager().setView(this);
		getMapManager().refresh();
	}

	public LanmeTixManager getMapManager() {
		return LanmeTixManager.getInstance();
	}

	public TemplatePanel getTemplatePanel() {
		return templatePanel;
	}

	/**
	 * Made on first use. update always calls this, so the frame exists after the first update even
	 * if the account screen was never opened.
	 */
	public GUIAccount getAccountFrame() {
		if (accountFrame == null) {
			accountFrame = new GUIAccount();
		}
		return accountFrame;
	}

	/**
	 * @param mode 1 local templates, 4 the service's maps
	 */
	public void open(StartGUI owner, int mode) {
		this.owner = owner;
		this.mode = mode;
		// Only the service list is reloaded here; the local list is read by initialize and by
		// Refresh.
		if (mode == 4) {
			getMapManager().refreshOnline();
		}
		showBeside(owner);
	}

	/**
	 * Shows the window again in its mode, after a screen opened from it is left.
	 */
	void reopen() {
		// Mode 4 reopens directly. Otherwise the owner's screen 1 is shown, which is the same step
		// the template frame's create takes.
		if (mode == 4) {
			open(owner, 4);
		} else {
			owner.showScreen(1, 0);
		}
	}

	/**
	 * Asks before a launch (or an exit) while transfers are queued or a task runs.
	 * @return true to go on
	 */
	public boolean confirmLaunch(boolean exit) {
		return owner.confirmExit(exit);
	}

	@Override
	public void buildContent() {
		setTitle(tr("MapShare"));
		filters.buildContent();
		translate(getContentPane());
		// In mode 4 the template box, Create and Upload are hidden and Download is shown; the
		// button of the current mode is bold.
		boolean online = mode == 4;
		scroll.setViewportView(online ? onlineTable : localTable);
		templatePanel.setVisible(!online);
		createButton.setVisible(!online);
		uploadButton.setVisible(!online);
		downloadButton.setVisible(online);
		localButton.setFont(localButton.getFont().deriveFont(online ? Font.PLAIN : Font.BOLD));
		onlineButton.setFont(onlineButton.getFont().deriveFont(online ? Font.BOLD : Font.PLAIN));
		update();
		showSelected();
	}

	/**
	 * The local templates changed: the selection box and the wizard's lists follow.
	 */
	public void localChanged() {
		// A rebuilt list may hold new template objects, so the old choice is matched by name and
		// swapped for the new object. If nothing matches, getIndexOf gives -1 and the box has no
		// selection. With "Castle" chosen and new entries Castle and Farm, the new Castle is
		// selected.
		Object chosen = templatePanel.getSelection().getSelectedItem();
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		for (MapEntry entry : getMapManager().getLocalEntries()) {
			model.addElement(entry.getTemplate());
			if (chosen != null && entry.getTemplate().getName().equals(chosen.toString())) {
				chosen = entry.getTemplate();
			}
		}
		model.setSelectedItem(model.getIndexOf(chosen) < 0 ? null : chosen);
		templatePanel.getSelection().setModel(model);
		// The owner is null until the first open, so the wizard lists are reloaded only after
		// that.
		if (owner != null) {
			owner.getWizardData().reloadWorldLists();
		}
		update();
	}

	/**
	 * Fills the tables again from the manager.
	 */
	public void update() {
		LanmeTixManager manager = getMapManager();
		fill(localTable, manager.getLocalEntries(), filters, false, null);
		// The online table gets a copy of the local entries as the maps already held, for its
		// unique-only filter; the local table passes none.
		fill(onlineTable, manager.getOnlineEntries(), filters, false, new ArrayList(manager.getLocalEntries()));
		infoWindow.update(manager.getTransfers());
		getAccountFrame().update();
		statusLabel.setText(manager.getStatus());
		// After the rebuild, the row of the template in the box is selected again.
		selectTemplateRow();
	}

	private void filter() {
		// Re-sorting reruns each table's row filter, which reads the bar's controls afresh.
		for (JTable table : new JTable[] {localTable, onlineTable}) {
			((DefaultRowSorter) table.getRowSorter()).sort();
		}
	}

	/**
	 * @return the map selected in the shown table, or null
	 */
	public MapEntry getSelectedEntry() {
		return selected(mode == 4 ? onlineTable : localTable);
	}

	private void selectTemplateRow() {
		Object chosen = templatePanel.getSelection().getSelectedItem();
		MapTableModel model = (MapTableModel) localTable.getModel();
		for (int i = 0; i < model.getRowCount(); i++) {
			// The comparison is by identity, because the box holds the very template objects of
			// the local entries (see localChanged). A row hidden by the filter converts to -1 and
			// is not selected.
			if (model.getEntry(i).getTemplate() == chosen) {
				int row = localTable.convertRowIndexToView(i);
				if (row >= 0) {
					localTable.setRowSelectionInterval(row, row);
				}
			}
		}
	}

	private void showSelected() {
		MapEntry entry = getSelectedEntry();
		// Shows "name (author)" in the current language, or nothing when no row is selected.
		selectedLabel.setText(entry == null ? "" : entry.getName(language()) + " (" + entry.getAuthor() + ")");
	}

	private void play() {
		owner.getWizardData().worldType = 2;
		AldaRenController.launch(2, owner.getWizardData().getWorldPath(), owner.getAldaRen());
	}

	private void upload() {
		MapEntry entry = selected(localTable);
		// An upload needs a selected local row and a session token. Without a token the owner's
		// screen 6 is shown instead and nothing is queued.
		if (entry == null) {
			AbstractDialogFilter.showMessage("Notice", "SelectMapFirst");
		} else if (Session.getInstance().requiresLogin()) {
			owner.showScreen(6, 1);
		} else {
			getMapManager().upload(entry);
			showTransfers();
		}
	}

	private void download() {
		MapEntry entry = selected(onlineTable);
		if (entry == null) {
			AbstractDialogFilter.showMessage("Notice", "SelectMapFirst");
		} else {
			getMapManager().download(entry);
			showTransfers();
		}
	}

	private void refresh() {
		if (mode == 4) {
			getMapManager().refreshOnline();
		} else {
			getMapManager().refresh();
		}
	}

	private void showTransfers() {
		infoWindow.setLocationRelativeTo(this);
		infoWindow.setVisible(true);
	}

	// helpers shared by the map-share windows

	static String tr(String key) {
		return LocalizationManager.getInstance().getTranslation(key);
	}

	static String language() {
		return LocalizationManager.getInstance().getCurrentLanguage().getLanguageCode();
	}

	/** Marks a label or button to show the translation of key. */
	static <T extends JComponent> T keyed(T component, String key) {
		component.putClientProperty("key", key);
		return component;
	}

	static JButton button(String key, ActionListener action) {
		JButton button = keyed(new JButton(key), key);
		button.addActionListener(action);
		return button;
	}

	static JPanel row(Component... components) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (Component c : components) {
			row.add(c);
		}
		return row;
	}

	/** Sets the text of every marked label and button below root in the current language. */
	static void translate(Container root) {
		// Walks the whole tree depth-first. Every Swing component is a Container, so marked
		// components inside panels, rows and scroll panes are reached too.
		for (Component c : root.getComponents()) {
			Object key = c instanceof JComponent ? ((JComponent) c).getClientProperty("key") : null;
			if (key != null && c instanceof AbstractButton) {
				((AbstractButton) c).setText(tr(key.toString()));
			} else if (key != null && c instanceof JLabel) {
				((JLabel) c).setText(tr(key.toString()));
			}
			if (c instanceof Container) {
				translate((Container) c);
			}
		}
	}

	/** A table for map rows: the name shows as the row's tooltip. */
	static JTable mapTable() {
		JTable table = new JTable() {
			@Override
			public String getToolTipText(MouseEvent e) {
				// rowAtPoint gives -1 below the last row. Otherwise the view row is turned into
				// the model's entry, so the tooltip stays right under sorting and filtering.
				int row = rowAtPoint(e.getPoint());
				return row < 0 ? null : entryAt(this, row).getName(language()).toString();
			}
		};
		table.setRowHeight(PreviewCell.HEIGHT + 8);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);
		// Cells of class JPanel are their own renderer; only the background is set, to the table's
		// selection colour on the selected row.
		table.setDefaultRenderer(JPanel.class, (t, value, selected, focus, row, column) -> {
			JComponent cell = (JComponent) value;
			cell.setBackground(selected ? t.getSelectionBackground() : t.getBackground());
			return cell;
		});
		// An empty first fill gives each table a MapTableModel and a TableRowSorter from the
		// start, which selected, entryAt and the filter bar's re-sort cast to.
		fill(table, new ArrayList<MapEntry>(), null, false, null);
		return table;
	}

	private static MapEntry entryAt(JTable table, int row) {
		return ((MapTableModel) table.getModel()).getEntry(table.convertRowIndexToModel(row));
	}

	static MapEntry selected(JTable table) {
		int row = table.getSelectedRow();
		return row < 0 ? null : entryAt(table, row);
	}

	/**
	 * Shows entries in a map table, filtered through the bar's controls.
	 * @param existing for the unique-only filter: the maps held already; null for none
	 */
	static void fill(JTable table, List<MapEntry> entries, FilterBar bar, boolean ownOnly, ArrayList existing) {
		// The selection is remembered before the model is replaced. A new JTable's model is not a
		// MapTableModel, so the first fill remembers nothing.
		MapEntry previouslySelected = table.getModel() instanceof MapTableModel ? selected(table) : null;
		String language = language();
		MapTableModel model = new MapTableModel();
		model.setLanguage(language);
		model.setColumns(new ArrayList(Arrays.asList(tr("LEFT"), tr("RIGHT"))));
		for (MapEntry entry : entries) {
			model.addEntry(entry);
		}
		model.showEmptyState();
		TableRowSorter sorter = new TableRowSorter(model);
		if (bar != null) {
			SearchFilterDialog filter = new SearchFilterDialog(0, false, model, bar.scopeBox, bar.filterBox,
					bar.searchField, bar.matchModeBox, ownOnly, existing != null);
			filter.setExisting(existing);
			// the row holds the preview and the name, which the text search reads
			sorter.setRowFilter(new RowFilter<MapTableModel, Integer>() {
				@Override
				public boolean include(Entry<? extends MapTableModel, ? extends Integer> row) {
					// Row identifiers are model indexes, so the cell and the entry are read from
					// the model directly.
					int i = row.getIdentifier();
					return filter.accepts(new ArrayList(Arrays.asList(model.getValueAt(i, 0),
							model.getEntry(i).getName(language))), i);
				}
			});
		}
		// Header clicks do not sort, so rows keep the order the entries were given in.
		for (int c = 0; c < model.getColumnCount(); c++) {
			sorter.setSortable(c, false);
		}
		// The old sorter is detached before the new model is set, so it is never used against a
		// model it was not built on.
		table.setRowSorter(null);
		table.setModel(model);
		table.setRowSorter(sorter);
		// With the two columns, the preview column is held to the preview width plus 10.
		if (model.getColumnCount() == 2) {
			table.getColumnModel().getColumn(0).setMaxWidth(PreviewCell.WIDTH + 10);
		}
		// The earlier selection is found again by id among the rows still shown; if it is filtered
		// out, nothing is selected.
		for (int row = 0; row < table.getRowCount(); row++) {
			if (previouslySelected != null && entryAt(table, row).getId().equals(previouslySelected.getId())) {
				table.setRowSelectionInterval(row, row);
			}
		}
	}

	/** The search text, match mode, language and category controls of a map table. */
	static final class FilterBar extends JPanel {
		final JTextField searchField = new JTextField(12);
		final JComboBox matchModeBox = new JComboBox();
		final JComboBox scopeBox = new JComboBox();
		final JComboBox filterBox = new JComboBox();

		/**
		 * Every edit of the search text and every action of the three boxes runs onChange,
		 * including the actions that refill causes.
		 */
		FilterBar(Runnable onChange) {
			super(new FlowLayout(FlowLayout.LEFT));
			add(keyed(new JLabel(), "Search"));
			add(searchField);
			add(matchModeBox);
			add(scopeBox);
			add(filterBox);
			searchField.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					onChange.run();
				}

				public void removeUpdate(DocumentEvent e) {
					onChange.run();
				}

				public void changedUpdate(DocumentEvent e) {
					onChange.run();
				}
			});
			for (JComboBox box : new JComboBox[] {matchModeBox, scopeBox, filterBox}) {
				box.addActionListener(e -> onChange.run());
			}
		}

		/** Fills the boxes in the current language, keeping their choices. */
		void buildContent() {
			List<String> languages = new ArrayList<String>();
			for (Object entry : LocalizationManager.getInstance().getLanguages()) {
				languages.add(((LanguageEntry) entry).getLanguageName());
			}
			List<String> categories = new ArrayList<String>();
			categories.add(tr("AllCategories"));
			for (String category : Util.getCategories()) {
				categories.add(tr(category));
			}
			// On the first build the box is empty, so the current language is chosen; after that,
			// the chosen index is kept. A language missing from the list gives -1, which refill
			// turns into the first entry.
			int languageIndex = scopeBox.getItemCount() == 0
					? languages.indexOf(LocalizationManager.getInstance().getCurrentLanguage().getLanguageName())
					: scopeBox.getSelectedIndex();
			refill(scopeBox, languages, languageIndex);
			// The match modes keep this order (name, author, id), so a kept index means the same
			// mode after a language change.
			refill(matchModeBox, Arrays.asList(tr("MatchName"), tr("MatchAuthor"), tr("MatchId")), matchModeBox.getSelectedIndex());
			refill(filterBox, categories, filterBox.getSelectedIndex());
		}

		private static void refill(JComboBox box, List<String> items, int index) {
			// A new model replaces the items so their text follows the current language; an index
			// of -1 selects the first item.
			box.setModel(new DefaultComboBoxModel(items.toArray()));
			box.setSelectedIndex(Math.max(index, 0));
		}
	}
}
