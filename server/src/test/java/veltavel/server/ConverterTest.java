/*
 * Checks the conversion of an old-format world by building real region files byte by byte, then
 * starting the server on them. chunk and region write the files, and ids reads them back.
 * startAnOldWorld writes the files before the server starts, so both tests only read what the
 * conversion left behind. The conversion shows notice dialogs while the server is starting, so a
 * helper thread has to answer them.
 */
package veltavel.server;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.flowpowered.nbt.ByteArrayTag;
import com.flowpowered.nbt.ByteTag;
import com.flowpowered.nbt.CompoundMap;
import com.flowpowered.nbt.CompoundTag;
import com.flowpowered.nbt.ListTag;
import com.flowpowered.nbt.stream.NBTInputStream;
import com.flowpowered.nbt.stream.NBTOutputStream;

import unnamed.DedicatedServer;
import veltavel.global.util.FileTools;

class ConverterTest {
	/**
	 * Both region files sit under the test world's folder, which startAnOldWorld deletes and then
	 * fills again before the server starts.
	 */
	static final File REGION = new File(HookTestServer.WORLD, "region/r.0.0.mca");
	static final File NETHER = new File(HookTestServer.WORLD, "DIM-1/region/r.0.0.mca");
	/**
	 * The exact bytes written to r.0.0.mca, kept so they can be compared with the backup the
	 * conversion makes.
	 */
	static byte[] original;
	static DedicatedServer server;

	/** A chunk whose one section holds the given {index, id} blocks; "Add" only when an id needs it. */
	static byte[] chunk(int compression, int[]... blocks) throws Exception {
		// Block ids keep only their low 8 bits here, and add holds the high 4 bits as nibbles, two
		// blocks to a byte.
		byte[] ids = new byte[4096];
		byte[] add = new byte[2048];
		for (int[] b : blocks) {
			ids[b[0]] = (byte) b[1];
			// An even index fills the low nibble of its Add byte and an odd index fills the high
			// nibble. For {3, 393}, ids[3] gets 137 and add[1] gets 1 << 4 = 0x10.
			add[b[0] >> 1] |= (b[1] >> 8) << ((b[0] & 1) * 4);
		}
		CompoundMap section = new CompoundMap();
		section.put(new ByteTag("Y", (byte) 0));
		section.put(new ByteArrayTag("Blocks", ids));
		// The Add array is written only when some id is above 255, so the reader also has to
		// handle sections that have no Add.
		if (Arrays.stream(blocks).anyMatch(b -> b[1] > 255)) {
			section.put(new ByteArrayTag("Add", add));
		}
		CompoundMap level = new CompoundMap();
		level.put(new ListTag<CompoundTag>("Sections", CompoundTag.class, Arrays.asList(new CompoundTag("", section))));
		CompoundMap root = new CompoundMap();
		root.put(new CompoundTag("Level", level));
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		// Compression 1 selects GZIP, and every other value selects zlib through a Deflater. The
		// same number is written into the chunk header, and ids checks it to pick the inflater.
		OutputStream out = compression == 1 ? new GZIPOutputStream(data) : new DeflaterOutputStream(data);
		// Closing the NBT stream also closes the compressor, which flushes its trailer into data
		// before data.size() is read.
		try (NBTOutputStream nbt = new NBTOutputStream(out, false)) {
			nbt.writeTag(new CompoundTag("", root));
		}
		// The header length is data.size() + 1 because it counts the compression byte. The buffer
		// needs 5 more bytes in total: 4 for the length and 1 for the compression byte.
		return ByteBuffer.allocate(data.size() + 5).putInt(data.size() + 1).put((byte) compression).put(data.toByteArray()).array();
	}

	/** A region file with the chunks at slots 0, 1, ... in that order. */
	static byte[] region(byte[]... chunks) {
		// The first 8192 bytes hold two 4096-byte tables, the locations and then the timestamps.
		// Each chunk gets two 4096-byte sectors, so a chunk larger than 8192 bytes would overflow
		// the buffer.
		ByteBuffer file = ByteBuffer.allocate(8192 + chunks.length * 4096 * 2);
		int sector = 2;
		for (int i = 0; i < chunks.length; i++) {
			// The location entry packs the start sector above a sector count of 2. For slot 1 that
			// is 4 << 8 | 2 = 1026. The timestamp is 1000 + i, so the second test can check that
			// timestamps are kept.
			file.putInt(i * 4, sector << 8 | 2).putInt(4096 + i * 4, 1000 + i);
			file.position(sector * 4096);
			file.put(chunks[i]);
			sector += 2;
		}
		return file.array();
	}

	/** The id of every block of slot's section, with its Add nibble. */
	static int[] ids(File file, int slot) throws Exception {
		ByteBuffer region = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
		// Reverses region: the top three bytes of the location entry give the start sector, and
		// the sector number is multiplied by 4096 to get the byte offset.
		int offset = (region.getInt(slot * 4) >>> 8) * 4096;
		// The stream skips the 5 header bytes and reads the stored length minus the compression
		// byte, so it stops exactly at the end of the chunk data.
		ByteArrayInputStream raw = new ByteArrayInputStream(region.array(), offset + 5, region.getInt(offset) - 1);
		CompoundTag root;
		try (NBTInputStream in = new NBTInputStream(region.get(offset + 4) == 1 ? new GZIPInputStream(raw) : new InflaterInputStream(raw), false)) {
			root = (CompoundTag) in.readTag();
		}
		CompoundMap level = (CompoundMap) root.getValue().get("Level").getValue();
		CompoundMap section = ((CompoundTag) ((ListTag<?>) level.get("Sections")).getValue().get(0)).getValue();
		byte[] blocks = (byte[]) section.get("Blocks").getValue();
		// A section without Add reads as all-zero nibbles, so every id in it stays below 256.
		byte[] add = section.containsKey("Add") ? (byte[]) section.get("Add").getValue() : new byte[2048];
		int[] ids = new int[4096];
		for (int i = 0; i < 4096; i++) {
			// This joins the byte and its nibble again. For index 3, blocks[3] = 137 and add[1] =
			// 0x10, so (0x10 >> 4) & 0xF = 1 and the id is 137 | 256 = 393.
			ids[i] = (blocks[i] & 0xFF) | ((add[i >> 1] >> ((i & 1) * 4)) & 0xF) << 8;
		}
		return ids;
	}

	@BeforeAll
	static void startAnOldWorld() throws Exception {
		// startAsIs does not clear the install, so the worlds folder is removed here to make sure
		// the region files below are the only world data.
		FileUtils.deleteDirectory(new File(HookTestServer.ROOT, "worlds"));
		HookTestServer.write("settings/serverwizardsettings.ini", "language=en", "password=x");
		HookTestServer.write("server/server.properties", "level-name=../worlds/tmpworld");
		// Format 0.1 marks the world as old, which sets off the conversion. The spawn line is
		// expected to be moved out of this file.
		HookTestServer.write("worlds/tmpworld/EduWorldSettings.ini", "edu-world-format=0.1", "spawn-location=12.70.-4");
		// Slot 0 mixes ids below 256 with one above it. Slot 1 is GZIP-compressed and fills the
		// last two indices. Slot 2 holds a single low id.
		original = region(chunk(2, new int[] {0, 137}, new int[] {1, 146}, new int[] {2, 1}, new int[] {3, 137 + 256}), chunk(1, new int[] {4095, 140}, new int[] {4094, 300}),
				chunk(2, new int[] {7, 20}));
		REGION.getParentFile().mkdirs();
		Files.write(REGION.toPath(), original);
		NETHER.getParentFile().mkdirs();
		Files.write(NETHER.toPath(), region(chunk(2, new int[] {9, 145})));
		// A three-byte file with a region name, which the second test expects to find unchanged
		// after the conversion.
		Files.write(new File(REGION.getParentFile(), "r.2.0.mca").toPath(), new byte[] {1, 2, 3});
		// answers the notices: yes, convert; then OK
		Thread answerer = new Thread(() -> {
			// Polls every 100 ms until the log shows a line starting with "Done". For each
			// showing, focused dialog it clicks the first button, on the Swing thread.
			while (HookTestServer.LOG.stream().noneMatch(l -> l.startsWith("Done"))) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && w.isFocused()) {
						SwingUtilities.invokeLater(() -> HookTestServer.findButton(w).doClick());
					}
				}
				LockSupport.parkNanos(100_000_000);
			}
		});
		// As a daemon the thread cannot keep the JVM alive, even if "Done" is never logged.
		answerer.setDaemon(true);
		answerer.start();
		server = HookTestServer.startAsIs();
	}

	@Test
	void anOldWorldIsBackedUpConvertedAndMarkedAndItsSpawnMovedWhenTheServerStarts() throws Exception {
		int[] ids = ids(REGION, 0);
		// The expected values for this chunk: 137 becomes 3720, 146 becomes 3729, 1 stays 1, and
		// the id above 255 (393) stays 393.
		assertArrayEquals(new int[] {3720, 3729, 1, 393}, Arrays.copyOf(ids, 4));
		// The backup folder has to hold the unconverted file, byte for byte.
		assertArrayEquals(original, Files.readAllBytes(new File(HookTestServer.WORLD, "region_eduf1_backup/r.0.0.mca").toPath()));
		String settings = new File(HookTestServer.WORLD, "EduWorldSettings.ini").getPath();
		assertEquals("0.2", FileTools.readProperty(settings, "edu-world-format"));
		assertNull(FileTools.readProperty(settings, "spawn-location"));
		// The spawn written as 12.70.-4 is expected back with its middle value one higher.
		assertArrayEquals(new int[] {12, 71, -4}, new int[] {server.a(0).N().c(), server.a(0).N().d(), server.a(0).N().e()});
	}

	@Test
	void everyRegionFileChunkAndSectionIsRewrittenAndTheRestKept() throws Exception {
		int[] gzipChunk = ids(REGION, 1);
		// 140 in the GZIP chunk becomes 3723, while 300 next to it is left alone.
		assertEquals(3723, gzipChunk[4095]);
		assertEquals(300, gzipChunk[4094]);
		assertEquals(20, ids(REGION, 2)[7]);
		// The conversion also reaches the nether region, where 145 becomes 3728.
		assertEquals(3728, ids(NETHER, 0)[9]);
		// The timestamp of slot 2, at 4096 + 2 * 4, keeps the 1002 that region wrote.
		assertEquals(1002, ByteBuffer.wrap(Files.readAllBytes(REGION.toPath())).getInt(4096 + 8));
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(REGION.getParentFile(), "r.2.0.mca").toPath()));
	}
}
