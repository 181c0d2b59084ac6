/*
 * Stand-in for the game's destroy-entities packet: the client removes these entity ids.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ff extends ey {
	public int[] a;

	public ff() {
	}

	public ff(int... ids) {
		a = ids;
	}

	@Override
	public void a(DataInput in) throws IOException {
		a = new int[in.readByte()];
		for (int i = 0; i < a.length; i++) {
			a[i] = in.readInt();
		}
	}

	@Override
	public void a(DataOutput out) throws IOException {
		out.writeByte(a.length);
		for (int id : a) {
			out.writeInt(id);
		}
	}
}
