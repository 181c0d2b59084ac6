/*
 * Stand-in for the game's game-event packet: a reason (3 = game mode changed) and a value.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ef extends ey {
	public int a, b;

	public ef() {
	}

	public ef(int reason, int value) {
		a = reason;
		b = value;
	}

	@Override
	public void a(DataInput in) throws IOException {
		a = in.readByte();
		b = in.readByte();
	}

	@Override
	public void a(DataOutput out) throws IOException {
		out.writeByte(a);
		out.writeByte(b);
	}
}
