/*
 * The map-share manager: holds the local world templates (the scan of worlds/templates/) and the
 * map-share service's list, signs in, and runs the service work one task at a time on its worker
 * thread: downloads and uploads (the queued ones form the transfer list) and list refreshes. The
 * service's address is the settings file's mapshare-url. The window is told after each change.
 */
package lanmetix.manager;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import config.ServerPaths;
import lanmetix.account.Session;
import lanmetix.lanmetix.GUI.GUILanmeTix;
import lanmetix.model.MapEntry;
import lanmetix.table.PreviewCell;
import templates.TemplateEntry;
import templates.TemplateList;
import veltavel.global.localization.LocalizationManager;
import veltavel.global.util.FileTools;

public final class LanmeTixManager {

	/** Task types; a list refresh (103) may be cut short by an exit or a launch. */
	public static final int DOWNLOAD = 101;
	public static final int UPLOAD = 102;
	public static final int LIST = 103;

	private static LanmeTixManager instance;
	private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "map share");
		thread.setDaemon(true);
		return thread;
	});
	private final List<MapEntry> transfers = new CopyOnWriteArrayList<MapEntry>();
	private volatile List<MapEntry> local = new ArrayList<MapEntry>();
	private volatile List<MapEntry> online = new ArrayList<MapEntry>();
	private volatile Task currentTask;
	private volatile String status = "";
	private GUILanmeTix view;

	/** A piece of service work. */
	public static final class Task {
		private final int type;
		private final MapEntry entry;

		Task(int type, MapEntry entry) {
			this.type = type;
			this.entry = entry;
		}

		public int getType() {
			return type;
		}
	}

	private interface Work {
		void run() throws IOException;
	}

	public static synchronized LanmeTixManager getInstance() {
		if (instance == null) {
			instance = new LanmeTixManager();
		}
		return instance;
	}

	/**
	 * Makes the templates folder that downloads go to.
	 */
	public void initialize() {
		new ServerPaths();
		new File(ServerPaths.templatesFolder).mkdirs();
	}

	public void setView(GUILanmeTix view) {
		this.view = view;
	}

	public List<MapEntry> getLocalEntries() {
		return local;
	}

	public List<MapEntry> getOnlineEntries() {
		return online;
	}

	public List<MapEntry> getTransfers() {
		return transfers;
	}

	public Task getCurrentTask() {
		return currentTask;
	}

	/** @return what went wrong in the last task, "" when it went well */
	public String getStatus() {
		return status;
	}

	/**
	 * Scans worlds/templates/ again; the window and the wizard then list what was found.
	 */
	public void refresh() {
		TemplateList list = new TemplateList();
		list.load();
		List<MapEntry> found = new ArrayList<MapEntry>();
		for (TemplateEntry template : list.templates) {
			found.add(MapEntry.read(template.template));
		}
		local = found;
		if (view != null) {
			onEventThread(view::localChanged);
		}
	}

	/**
	 * Fetches the service's map list with the previews.
	 */
	public void refreshOnline() {
		run(new Task(LIST, null), () -> {
			List<MapEntry> found = new ArrayList<MapEntry>();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					open("maps", "GET").getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					if (!line.isEmpty()) {
						Map<String, String> info = parse(line);
						found.add(new MapEntry(info, null, new PreviewCell(preview(info))));
					}
				}
			}
			online = found;
		});
	}

	private Image preview(Map<String, String> info) {
		if (!"true".equals(info.get("preview"))) {
			return null;
		}
		try (InputStream in = open("preview?id=" + encode(info.get("id")), "GET").getInputStream()) {
			return ImageIO.read(in);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Signs in at the service.
	 * @return false when the service refuses the user or password
	 */
	public boolean login(String user, String password) throws IOException {
		HttpURLConnection connection = open("login", "POST");
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("user=" + encode(user) + "&password=" + encode(password)).getBytes(StandardCharsets.UTF_8));
		}
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return false;
		}
		Map<String, String> reply;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
			reply = parse(in.readLine());
		}
		Session.getInstance().signIn(reply.get("user"), reply.get("token"));
		refreshOnline();
		return true;
	}

	/**
	 * Queues the download of a service map into worlds/templates/<id>/.
	 */
	public void download(MapEntry entry) {
		entry.setDownload(true);
		queue(new Task(DOWNLOAD, entry), () -> {
			File folder = new File(ServerPaths.templatesFolder, entry.getId());
			try (ZipInputStream zip = new ZipInputStream(open("download?id=" + encode(entry.getId()), "GET").getInputStream())) {
				for (ZipEntry item; (item = zip.getNextEntry()) != null;) {
					File file = new File(folder, item.getName());
					if (item.isDirectory()) {
						file.mkdirs();
					} else {
						file.getParentFile().mkdirs();
						Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
			refresh();
		});
	}

	/**
	 * Queues the upload of a local template as a zip; the signed-in user becomes its owner.
	 */
	public void upload(MapEntry entry) {
		entry.setDownload(false);
		queue(new Task(UPLOAD, entry), () -> {
			File zip = File.createTempFile("mapshare", ".zip");
			try {
				FileTools.zipFolder(entry.getTemplate().getFolder(), zip);
				HttpURLConnection connection = open("upload?id=" + encode(entry.getId()), "POST");
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					Files.copy(zip.toPath(), out);
				}
				connection.getInputStream().close();
			} finally {
				zip.delete();
			}
			refreshOnline();
		});
	}

	private void queue(Task task, Work work) {
		transfers.add(task.entry);
		changed();
		run(task, work);
	}

	private void run(Task task, Work work) {
		worker.execute(() -> {
			currentTask = task;
			try {
				work.run();
				status = "";
			} catch (IOException e) {
				status = LocalizationManager.getInstance().getTranslation("MapShareError") + " " + e.getMessage();
			} finally {
				transfers.remove(task.entry);
				currentTask = null;
				changed();
			}
		});
	}

	private void changed() {
		if (view != null) {
			onEventThread(view::update);
		}
	}

	private static void onEventThread(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}

	private static HttpURLConnection open(String path, String method) throws IOException {
		new ServerPaths();
		String url = FileTools.readProperty(ServerPaths.rootFolder, "mapshare-url");
		if (url == null || url.trim().isEmpty()) {
			url = "http://localhost:8765/";
		}
		url = url.trim().endsWith("/") ? url.trim() : url.trim() + "/";
		HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
		connection.setRequestMethod(method);
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(30000);
		if (Session.getInstance().getToken() != null) {
			connection.setRequestProperty("X-Session", Session.getInstance().getToken());
		}
		return connection;
	}

	private static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	/** Reads a line of the service: url-encoded key=value pairs joined by &. */
	private static Map<String, String> parse(String line) {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : line.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}
}
