/*
 * Rewrites block ids in the region files (.mca) of a world: every chunk section's "Blocks" and
 * "Add" arrays get the new id where the old one stood. A region file starts with 1024 chunk
 * locations (3-byte sector offset, 1-byte sector count) and 1024 timestamps; each chunk is a
 * 4-byte length, a compression byte (1 gzip, 2 zlib) and the chunk's NBT.
 */
package veltavel.converter.converter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import com.flowpowered.nbt.ByteArrayTag;
import com.flowpowered.nbt.CompoundMap;
import com.flowpowered.nbt.CompoundTag;
import com.flowpowered.nbt.ListTag;
import com.flowpowered.nbt.Tag;
import com.flowpowered.nbt.stream.NBTInputStream;
import com.flowpowered.nbt.stream.NBTOutputStream;

public class Converter {
	private static final int SECTOR = 4096;
	private final File worldDir;

	public Converter(File worldDir) {
		this.worldDir = worldDir;
	}

	// Converts every region file of the world (all dimensions); a file that cannot be read is reported and left as it was
	public void convert(HashMap<Integer, Integer> oldToNewBlockIds) {
		List<Path> regionFiles;
		try (Stream<Path> files = Files.walk(worldDir.toPath())) {
			regionFiles = files.filter(p -> p.getFileName().toString().endsWith(".mca") && p.getParent().getFileName().toString().equals("region")).collect(Collectors.toList());
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		for (Path regionFile : regionFiles) {
			try {
				convertRegionFile(regionFile, oldToNewBlockIds);
			} catch (IOException | RuntimeException e) {
				System.out.println("Could not convert " + regionFile + ": " + e);
			}
		}
	}

	private void convertRegionFile(Path regionFile, HashMap<Integer, Integer> ids) throws IOException {
		byte[] file = Files.readAllBytes(regionFile);
		if (file.length < 2 * SECTOR) {
			return;
		}
		ByteBuffer in = ByteBuffer.wrap(file);
		byte[][] chunks = new byte[1024][];
		boolean changed = false;
		for (int i = 0; i < 1024; i++) {
			int location = in.getInt(i * 4);
			int offset = (location >>> 8) * SECTOR;
			if (location == 0 || offset + 5 > file.length) {
				continue;
			}
			int length = in.getInt(offset);
			byte[] stored = new byte[length + 4];
			System.arraycopy(file, offset, stored, 0, stored.length);
			chunks[i] = stored;
			byte[] converted = convertChunk(stored, ids);
			if (converted != null) {
				chunks[i] = converted;
				changed = true;
			}
		}
		if (!changed) {
			return;
		}
		// Lay the chunks out again, one after another, as sector counts may have grown
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteBuffer header = ByteBuffer.allocate(2 * SECTOR);
		header.position(SECTOR);
		header.put(file, SECTOR, SECTOR);
		int sector = 2;
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < 1024; i++) {
			if (chunks[i] == null) {
				continue;
			}
			int sectors = (chunks[i].length + SECTOR - 1) / SECTOR;
			header.putInt(i * 4, (sector << 8) | sectors);
			body.write(chunks[i]);
			body.write(new byte[sectors * SECTOR - chunks[i].length]);
			sector += sectors;
		}
		out.write(header.array());
		body.writeTo(out);
		Files.write(regionFile, out.toByteArray());
	}

	// Returns the chunk stored again (zlib) when a block id changed, otherwise null
	private byte[] convertChunk(byte[] stored, HashMap<Integer, Integer> ids) throws IOException {
		InputStream raw = new ByteArrayInputStream(stored, 5, stored.length - 5);
		InputStream nbt = stored[4] == 1 ? new GZIPInputStream(raw) : new InflaterInputStream(raw);
		Tag<?> root;
		try (NBTInputStream reader = new NBTInputStream(nbt, false)) {
			root = reader.readTag();
		}
		Tag<?> level = ((CompoundTag) root).getValue().get("Level");
		Tag<?> sections = level instanceof CompoundTag ? ((CompoundTag) level).getValue().get("Sections") : null;
		if (!(sections instanceof ListTag)) {
			return null;
		}
		boolean changed = false;
		for (Object section : ((ListTag<?>) sections).getValue()) {
			changed |= convertSection(((CompoundTag) section).getValue(), ids);
		}
		if (!changed) {
			return null;
		}
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		try (NBTOutputStream writer = new NBTOutputStream(new DeflaterOutputStream(data), false)) {
			writer.writeTag(root);
		}
		ByteBuffer chunk = ByteBuffer.allocate(data.size() + 5);
		chunk.putInt(data.size() + 1).put((byte) 2).put(data.toByteArray());
		return chunk.array();
	}

	// Block id = Blocks byte + the Add nibble (low nibble for even indexes) shifted by 8
	private boolean convertSection(CompoundMap section, HashMap<Integer, Integer> ids) {
		if (!(section.get("Blocks") instanceof ByteArrayTag)) {
			return false;
		}
		byte[] blocks = ((ByteArrayTag) section.get("Blocks")).getValue();
		Tag<?> addTag = section.get("Add");
		byte[] add = addTag instanceof ByteArrayTag ? ((ByteArrayTag) addTag).getValue() : new byte[blocks.length / 2];
		boolean changed = false;
		for (int i = 0; i < blocks.length; i++) {
			int shift = (i & 1) * 4;
			int id = (blocks[i] & 0xFF) | (((add[i >> 1] >> shift) & 0xF) << 8);
			Integer newId = ids.get(id);
			if (newId != null) {
				blocks[i] = (byte) newId.intValue();
				add[i >> 1] = (byte) ((add[i >> 1] & ~(0xF << shift)) | (((newId >> 8) & 0xF) << shift));
				changed = true;
			}
		}
		if (changed && !(addTag instanceof ByteArrayTag)) {
			section.put(new ByteArrayTag("Add", add));
		}
		return changed;
	}
}
