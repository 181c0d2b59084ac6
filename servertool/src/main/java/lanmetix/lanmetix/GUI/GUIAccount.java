/*
 * The map-share account screen: who is signed in, that user's own maps on the service, and
 * signing out.
 */
package lanmetix.lanmetix.GUI;

import java.awt.BorderLayout;

import javax.swing.DefaultRowSorter;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import GUI.StartGUI;
import lanmetix.account.Session;
import lanmetix.manager.LanmeTixManager;
import veltavel.global.ui.TimedFrame;

/**
 * Shows the signed-in user's id above a map table of the service's maps narrowed to that user's
 * own, with Sign out and Back. open records the owner, asks the manager to reload the service list
 * and shows the frame. buildContent translates the frame and calls update, which
 * GUILanmeTix.update also calls, so the list follows the manager. Sign out clears the shared
 * Session; then both buttons hide the frame and let the map-share window reopen in its mode.
 */
public class GUIAccount extends TimedFrame {

	private StartGUI owner;
	private final JLabel userLabel = new JLabel();
	private final JTable table = GUILanmeTix.mapTable();
	/**
	 * Any filter change re-sorts the table, which reruns the row filter that fill installed.
	 */
	private final GUILanmeTix.FilterBar filters = new GUILanmeTix.FilterBar(
			() -> ((DefaultRowSorter) table.getRowSorter()).sort());

	public GUIAccount() {
		JPanel top = new JPanel(new BorderLayout());
		top.add(GUILanmeTix.row(userLabel), BorderLayout.NORTH);
		top.add(filters, BorderLayout.SOUTH);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(GUILanmeTix.row(GUILanmeTix.button("SignOut", e -> signOut()),
				GUILanmeTix.button("Back", e -> back())), BorderLayout.SOUTH);
		setSize(640, 480);
	}

	public void open(StartGUI owner) {
		this.owner = owner;
		LanmeTixManager.getInstance().refreshOnline();
		showBeside(owner);
	}

	@Override
	public void buildContent() {
		setTitle(GUILanmeTix.tr("Account"));
		filters.buildContent();
		GUILanmeTix.translate(getContentPane());
		update();
	}

	/** Lists the signed-in user's maps of the service list. */
	void update() {
		String user = Session.getInstance().getUserId();
		userLabel.setText(GUILanmeTix.tr("SignedInAs") + " " + (user == null ? "-" : user));
		GUILanmeTix.fill(table, LanmeTixManager.getInstance().getOnlineEntries(), filters, true, null);
	}

	private void signOut() {
		Session.getInstance().signOut();
		back();
	}

	private void back() {
		setVisible(false);
		owner.getLanmeTix().reopen();
	}
}
