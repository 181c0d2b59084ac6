/*
 * Stand-in for the map-share service the server tool signs in to, lists maps from and downloads
 * and uploads world templates with. A small HTTP server on the loopback interface that keeps its
 * users and maps in its data folder: users.properties (user=password, the accounts it accepts),
 * and per map maps/<id>.zip (the template folder) with maps/<id>.properties (the fields of the
 * template's EduMapInfo.ini, and the owner, size and preview flag the service adds).
 *
 * POST /login (user, password) gives user and token; GET /maps gives one map a line; GET
 * /download?id= and /preview?id= give the zip and its preview.png; POST /upload?id= with the
 * X-Session token stores a zip for the signed-in user. Lines and forms are url-encoded
 * key=value pairs joined by &.
 *
 * Start: java -jar mapshare.jar [port, default 8765, 0 for any free one] [data folder, default data]
 */
package mapshare;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringJoiner;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class MapShareService {

	private final File data;
	private final File maps;
	/** session token -> user */
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

	MapShareService(File data) {
		this.data = data;
		this.maps = new File(data, "maps");
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		MapShareService service = new MapShareService(new File(args.length > 1 ? args[1] : "data"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/login", service::login);
		server.createContext("/maps", service::list);
		server.createContext("/download", service::download);
		server.createContext("/preview", service::preview);
		server.createContext("/upload", service::upload);
		server.start();
		System.out.println("map-share stand-in listening on port " + server.getAddress().getPort()
				+ ", data in " + service.data.getAbsolutePath());
	}

	private void login(HttpExchange exchange) throws IOException {
		Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String user = form.getOrDefault("user", "");
		String password = load(new File(data, "users.properties")).getProperty(user);
		if (user.isEmpty() || password == null || !password.equals(form.get("password"))) {
			reply(exchange, HttpURLConnection.HTTP_FORBIDDEN, "refused");
			return;
		}
		String token = UUID.randomUUID().toString();
		sessions.put(token, user);
		reply(exchange, HttpURLConnection.HTTP_OK, "user=" + encode(user) + "&token=" + token);
	}

	private void list(HttpExchange exchange) throws IOException {
		StringBuilder out = new StringBuilder();
		File[] infos = maps.listFiles((dir, name) -> name.endsWith(".properties"));
		if (infos != null) {
			Arrays.sort(infos);
			for (File file : infos) {
				Properties info = load(file);
				StringJoiner line = new StringJoiner("&");
				for (String key : new TreeSet<String>(info.stringPropertyNames())) {
					line.add(encode(key) + "=" + encode(info.getProperty(key)));
				}
				out.append(line).append('\n');
			}
		}
		reply(exchange, HttpURLConnection.HTTP_OK, out.toString());
	}

	private void download(HttpExchange exchange) throws IOException {
		File zip = zipOf(exchange);
		if (!zip.isFile()) {
			reply(exchange, HttpURLConnection.HTTP_NOT_FOUND, "no such map");
			return;
		}
		exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, zip.length());
		try (OutputStream out = exchange.getResponseBody()) {
			Files.copy(zip.toPath(), out);
		}
	}

	private void preview(HttpExchange exchange) throws IOException {
		File zip = zipOf(exchange);
		byte[] image = null;
		if (zip.isFile()) {
			try (ZipFile file = new ZipFile(zip)) {
				ZipEntry entry = file.getEntry("preview.png");
				if (entry != null) {
					try (InputStream in = file.getInputStream(entry)) {
						image = in.readAllBytes();
					}
				}
			}
		}
		if (image == null) {
			reply(exchange, HttpURLConnection.HTTP_NOT_FOUND, "no preview");
			return;
		}
		exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, image.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(image);
		}
	}

	private void upload(HttpExchange exchange) throws IOException {
		String user = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("X-Session")));
		String id = id(exchange);
		File infoFile = new File(maps, id + ".properties");
		if (user == null) {
			reply(exchange, HttpURLConnection.HTTP_UNAUTHORIZED, "sign in first");
			return;
		}
		maps.mkdirs();
		File zip = zipOf(exchange);
		Files.copy(exchange.getRequestBody(), zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Properties info = new Properties();
		try (ZipFile file = new ZipFile(zip)) {
			ZipEntry entry = file.getEntry("EduMapInfo.ini");
			if (entry != null) {
				try (InputStream in = file.getInputStream(entry)) {
					info.load(in);
				}
			}
			info.setProperty("preview", Boolean.toString(file.getEntry("preview.png") != null));
		}
		info.setProperty("id", id);
		info.setProperty("owner", user);
		info.setProperty("size", Long.toString(zip.length()));
		if (info.getProperty("date", "").isEmpty()) {
			info.setProperty("date", LocalDate.now().toString());
		}
		try (OutputStream out = new FileOutputStream(infoFile)) {
			info.store(out, "map " + id);
		}
		reply(exchange, HttpURLConnection.HTTP_OK, "stored " + id);
	}

	private File zipOf(HttpExchange exchange) {
		return new File(maps, id(exchange) + ".zip");
	}

	private static String id(HttpExchange exchange) {
		return parse(exchange.getRequestURI().getRawQuery()).getOrDefault("id", "");
	}

	private static Properties load(File file) throws IOException {
		Properties properties = new Properties();
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			}
		}
		return properties;
	}

	private static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	private static Map<String, String> parse(String text) {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private static void reply(HttpExchange exchange, int code, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
