/*
 * Stand-in for the game's world server: one dimension's world with its seed and spawn, loaded from
 * and saved to level.txt in the world folder in place of the game's level file. Lines: seed=,
 * time=, spawn=x y z and one block=x y z id meta per block that is not air.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;

import net.minecraft.server.MinecraftServer;

public class js extends abw {
	private final MinecraftServer server;
	private final int dimension;
	private long seed;
	private final als info = new als();

	public js(MinecraftServer server, int dimension, long seed) throws IOException {
		this.server = server;
		this.dimension = dimension;
		this.seed = seed;
		File file = file();
		if (file.exists()) {
			for (String line : Files.readAllLines(file.toPath())) {
				String[] kv = line.split("=", 2);
				String[] values = kv.length < 2 ? new String[0] : kv[1].trim().split(" ");
				if (kv[0].equals("seed")) {
					this.seed = Long.parseLong(values[0]);
				} else if (kv[0].equals("time")) {
					time = Long.parseLong(values[0]);
				} else if (kv[0].equals("spawn")) {
					info.a(Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2]));
				} else if (kv[0].equals("block")) {
					f(Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2]), Integer.parseInt(values[3]), Integer.parseInt(values[4]), 0);
				}
			}
		}
	}

	private File file() {
		return new File(server.getFolderName() + (dimension == 0 ? "" : "/DIM" + dimension), "level.txt");
	}

	/** sets the world time */
	public synchronized void b(long time) {
		this.time = time;
	}

	/** the world seed */
	public long H() {
		return seed;
	}

	/** the world info (spawn) */
	public als N() {
		return info;
	}

	public synchronized void save() throws IOException {
		File file = file();
		file.getParentFile().mkdirs();
		try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
			out.println("seed=" + seed);
			out.println("time=" + time);
			out.println("spawn=" + info.c() + " " + info.d() + " " + info.e());
			for (int[] block : blocks.values()) {
				out.println("block=" + block[0] + " " + block[1] + " " + block[2] + " " + block[3] + " " + block[4]);
			}
		}
	}
}
