/*
 * Carries the assignment title and description to a client; an empty pair means no assignment.
 */
package veltavel.packets;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import unnamed.ey;

public class EduPacketAssignment extends ey {
	public String title;
	public String description;

	public EduPacketAssignment() {
	}

	public EduPacketAssignment(String title, String description) {
		this.title = title;
		this.description = description;
	}

	@Override
	public void a(DataInput in) throws IOException {
		title = ey.a(in, Short.MAX_VALUE);
		description = ey.a(in, Short.MAX_VALUE);
	}

	@Override
	public void a(DataOutput out) throws IOException {
		ey.a(title, out);
		ey.a(description, out);
	}
}
