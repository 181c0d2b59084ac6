/*
 * Sends a world's own resource pack (textures.zip) to a joining client, in parts that the client
 * joins together.
 */
package veltavel.common;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import unnamed.ey;
import unnamed.jv;

public class ServerResourcePackHandler {
	private static final int PART_SIZE = 32000;

	// Does nothing when the world has no pack; applyAtOnce asks the client to switch to the pack when the last part arrives
	public static void sendCustomResourcePackToClient(jv player, File zip, boolean applyAtOnce) {
		if (!zip.isFile()) {
			return;
		}
		byte[] pack;
		try {
			pack = Files.readAllBytes(zip.toPath());
		} catch (IOException e) {
			System.out.println("Could not read the world's resource pack: " + e);
			return;
		}
		for (int start = 0; start == 0 || start < pack.length; start += PART_SIZE) {
			int end = Math.min(start + PART_SIZE, pack.length);
			player.a.b(new Part(Arrays.copyOfRange(pack, start, end), end == pack.length, applyAtOnce));
		}
	}

	// One part of the pack: its bytes, whether it is the last one, and whether to apply the pack then
	public static class Part extends ey {
		public byte[] data;
		public boolean last;
		public boolean applyAtOnce;

		public Part() {
		}

		Part(byte[] data, boolean last, boolean applyAtOnce) {
			this.data = data;
			this.last = last;
			this.applyAtOnce = applyAtOnce;
		}

		@Override
		public void a(DataInput in) throws IOException {
			data = new byte[in.readInt()];
			in.readFully(data);
			last = in.readBoolean();
			applyAtOnce = in.readBoolean();
		}

		@Override
		public void a(DataOutput out) throws IOException {
			out.writeInt(data.length);
			out.write(data);
			out.writeBoolean(last);
			out.writeBoolean(applyAtOnce);
		}
	}
}
