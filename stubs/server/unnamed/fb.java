/*
 * Stand-in for the game's block-dig packet: x, y, z, the face dug at and the status (2 = finished).
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class fb extends ey {
	public int a, b, c, d, e;

	public fb() {
	}

	public fb(int x, int y, int z, int face, int status) {
		a = x;
		b = y;
		c = z;
		d = face;
		e = status;
	}

	@Override
	public void a(DataInput in) throws IOException {
		e = in.readByte();
		a = in.readInt();
		b = in.readInt();
		c = in.readInt();
		d = in.readByte();
	}

	@Override
	public void a(DataOutput out) throws IOException {
		out.writeByte(e);
		out.writeInt(a);
		out.writeInt(b);
		out.writeInt(c);
		out.writeByte(d);
	}
}
