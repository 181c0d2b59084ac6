/*
 * Checks the tool's template screen against a map-share service started from a temporary data
 * folder: which online maps are listed, how a download shows in the file transfer window and
 * blocks a launch, and how an upload goes through sign-in to the service. start() builds the
 * folder with two accounts and two service maps, writes two local templates and starts the tool
 * once. Both tests then share the window and its map manager through static fields. The statically
 * imported fixture helpers do the clicking, event-thread calls, reflective field reads and
 * polling.
 */
package lanmetix.lanmetix.GUI;

import static lanmetix.lanmetix.GUI.MapShareFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import lanmetix.account.Session;
import lanmetix.manager.LanmeTixManager;
import lanmetix.model.MapEntry;
import lanmetix.table.MapTableModel;
import veltavel.global.localization.LocalizationManager;

/** The online list, downloads, uploads and the file transfer list against the map-share stand-in. */
class TransferTest {

	/**
	 * Temporary folder the service keeps its accounts and maps in; the upload test looks for the
	 * stored zip here.
	 */
	static File data;
	static GUILanmeTix window;
	static LanmeTixManager manager;

	@BeforeAll
	static void start() throws Exception {
		data = Files.createTempDirectory("mapshare").toFile();
		// The service's account file, one user=password a line, so teacher signs in with
		// classroom.
		write(new File(data, "users.properties").getPath(), "teacher=classroom\nguest=guest\n");
		// Two maps on the service: castle owned by teacher and river owned by guest.
		serviceMap(data, "castle", "teacher", "Castle");
		serviceMap(data, "river", "guest", "River");
		layout(startService(data));
		// A local castle template hides the online castle from the online list, so only river is
		// offered for download.
		template("castle", "name_en=Castle\nid=castle\n", false);
		// The template that the upload test sends; its author=bob should reach the service's
		// listing.
		template("cells", "name_en=Cells\nauthor=bob\n", true);
		startTool();
		window = gui.getLanmeTix();
		manager = window.getMapManager();
	}

	@AfterAll
	static void stop() {
		// Ends the service started in start() so it does not outlive the test run.
		service.destroy();
	}

	/**
	 * Gives the ids in the order the table shows them; each view row goes through
	 * convertRowIndexToModel, so a sorted or filtered view still maps to the right model entry.
	 */
	static List<String> ids(JTable table) {
		List<String> ids = new ArrayList<String>();
		for (int row = 0; row < table.getRowCount(); row++) {
			ids.add(((MapTableModel) table.getModel()).getEntry(table.convertRowIndexToModel(row)).getId());
		}
		return ids;
	}

	static void select(JTable table, String id) throws Exception {
		edt(() -> {
			// An id that is not listed gives indexOf -1, which setRowSelectionInterval rejects
			// with an IllegalArgumentException.
			table.setRowSelectionInterval(ids(table).indexOf(id), ids(table).indexOf(id));
			return null;
		});
	}

	static boolean online(String id, String owner) {
		// Both id and owner must match, so the same id listed under another owner does not count.
		return manager.getOnlineEntries().stream().anyMatch(e -> e.getId().equals(id) && e.getOwnerId().equals(owner));
	}

	@Test
	void downloadIsListedAsTransferAndEndsInTemplates() throws Exception {
		edt(() -> gui.showScreen(1, 0));
		click(window.getContentPane(), "OnlineTemplates");
		JTable onlineTable = field(window, "onlineTable");
		// Polls until the manager's online list holds guest's river before the table is read.
		waitFor(() -> online("river", "guest"));
		assertEquals(List.of("river"), ids(onlineTable), "only maps not held locally");

		click(window.getContentPane(), "FileTransfers");
		JTable transfers = field(window.infoWindow, "table");
		assertTrue(window.infoWindow.isShowing());
		// With no transfers the table shows a single header text instead of its data columns.
		assertEquals("No file transfers", transfers.getColumnName(0));

		// Parks a task on the manager's worker that waits on the latch; the assertions below
		// expect the download to stay at 0.00 until countDown releases it at the hold.countDown()
		// step.
		CountDownLatch hold = new CountDownLatch(1);
		((ExecutorService) field(manager, "worker")).execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the worker thread still sees the interruption.
				Thread.currentThread().interrupt();
			}
		});
		select(onlineTable, "river");
		click(window.getContentPane(), "Download");
		assertEquals(1, manager.getTransfers().size());
		// Name, direction and progress of the one queued transfer; progress 0.00 because the
		// blocked worker has not started it.
		assertEquals(List.of("River", "Download", "0.00"),
				List.of(transfers.getValueAt(0, 0), transfers.getValueAt(0, 1), transfers.getValueAt(0, 2)));
		// The array lets the lambda store confirmLaunch's result; the dialog is answered with the
		// translated No.
		boolean[] goOn = {true};
		String asked = answer(() -> goOn[0] = window.confirmLaunch(false), LocalizationManager.getInstance().getTranslation("No"));
		// The dialog text must mention running transfers; it is passed as the failure message so a
		// wrong text shows up.
		assertTrue(asked.contains(LocalizationManager.getInstance().getTranslation("TransfersInProgress")), asked);
		assertFalse(goOn[0], "a launch waits while a transfer runs");

		hold.countDown();
		// The download counts as finished only when the transfer list is empty and the region file
		// has been unpacked under the relative worlds/templates/river folder.
		waitFor(() -> manager.getTransfers().isEmpty() && new File("worlds/templates/river/region/r.0.0.mca").exists());
		assertEquals("River", manager.getLocalEntries().stream().filter(e -> e.getId().equals("river")).findFirst().get().getName("en"));
		// Once river is held locally it drops out of the online table, as castle does.
		waitFor(() -> ids(onlineTable).isEmpty());
		// With the list empty again the transfer table returns to the no-transfers header.
		assertEquals("No file transfers", transfers.getColumnName(0));
	}

	@Test
	void uploadAsksForSignInAndPutsTheTemplateOnTheService() throws Exception {
		// Signing out first makes the next Upload open the sign-in window instead of uploading.
		Session.getInstance().signOut();
		edt(() -> gui.showScreen(1, 0));
		JTable localTable = field(window, "localTable");
		select(localTable, "cells");
		click(window.getContentPane(), "Upload");
		// The visible GUILogin window, or null if the upload did not ask for a sign-in.
		GUILogin login = showing(GUILogin.class);
		assertNotNull(login, "upload asks for the sign-in first");
		edt(() -> {
			((JTextField) field(login, "userField")).setText("teacher");
			((JPasswordField) field(login, "passwordField")).setText("classroom");
			return null;
		});
		click(login.getContentPane(), "SignIn");
		assertTrue(window.isShowing(), "back at the template list");

		// The first Upload only led to the sign-in, so the template is selected and uploaded
		// again.
		select(localTable, "cells");
		click(window.getContentPane(), "Upload");
		waitFor(() -> online("cells", "teacher"));
		// The service stores an upload as maps/<id>.zip in its data folder.
		assertTrue(new File(data, "maps/cells.zip").exists());
		MapEntry uploaded = manager.getOnlineEntries().stream().filter(e -> e.getId().equals("cells")).findFirst().get();
		// The author comes from the local template's info file written in start() and is carried
		// through the upload into the service listing.
		assertEquals("bob", uploaded.getAuthor());
		// An empty status means the manager reported nothing after the upload.
		assertEquals("", manager.getStatus());
	}
}
