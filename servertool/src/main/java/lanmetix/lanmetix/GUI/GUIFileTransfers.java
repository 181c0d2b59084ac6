/*
 * The file transfer window: the map manager's queued and running downloads and uploads with their
 * names, directions and sizes.
 */
package lanmetix.lanmetix.GUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import lanmetix.model.MapEntry;
import lanmetix.table.FileTransferTableModel;

public class GUIFileTransfers extends JFrame {

	private final JTable table = new JTable();

	public GUIFileTransfers() {
		add(new JScrollPane(table));
		setSize(460, 220);
		update(new ArrayList<MapEntry>());
	}

	void update(List<MapEntry> transfers) {
		setTitle(GUILanmeTix.tr("FileTransfers"));
		FileTransferTableModel model = new FileTransferTableModel();
		model.setColumns(new ArrayList(Arrays.asList("Name", "Type", "Size (mb)")));
		for (MapEntry entry : transfers) {
			model.addEntry(entry);
		}
		model.showEmptyState();
		table.setModel(model);
	}
}
