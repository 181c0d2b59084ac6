/*
 * Stand-in for the game's packet base: a packet reads and writes its fields; strings go as a
 * length (short) and UTF-16 characters.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class ey {
	/** reads the fields */
	public abstract void a(DataInput in) throws IOException;

	/** writes the fields */
	public abstract void a(DataOutput out) throws IOException;

	public static void a(String text, DataOutput out) throws IOException {
		if (text.length() > Short.MAX_VALUE) {
			throw new IOException("String too big");
		}
		out.writeShort(text.length());
		out.writeChars(text);
	}

	public static String a(DataInput in, int maxLength) throws IOException {
		short length = in.readShort();
		if (length > maxLength) {
			throw new IOException("Received string length longer than maximum allowed (" + length + " > " + maxLength + ")");
		}
		if (length < 0) {
			throw new IOException("Received string length is less than zero! Weird string!");
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < length; i++) {
			text.append(in.readChar());
		}
		return text.toString();
	}
}
