/*
 * Tells a client at login that the server runs the edu mod, so its edu tools (such as the admin
 * tools) are available.
 */
package veltavel.packets;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import unnamed.ey;

public class EduPacketEduStates extends ey {
	public boolean eduStates;

	public EduPacketEduStates() {
	}

	public EduPacketEduStates(boolean eduStates) {
		this.eduStates = eduStates;
	}

	@Override
	public void a(DataInput in) throws IOException {
		eduStates = in.readBoolean();
	}

	@Override
	public void a(DataOutput out) throws IOException {
		out.writeBoolean(eduStates);
	}
}
