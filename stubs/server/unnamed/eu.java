/*
 * Stand-in for the game's player position packet: x, y, z.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class eu extends ey {
	public double a, b, c;

	public eu() {
	}

	public eu(double x, double y, double z) {
		a = x;
		b = y;
		c = z;
	}

	@Override
	public void a(DataInput in) throws IOException {
		a = in.readDouble();
		b = in.readDouble();
		c = in.readDouble();
	}

	@Override
	public void a(DataOutput out) throws IOException {
		out.writeDouble(a);
		out.writeDouble(b);
		out.writeDouble(c);
	}
}
