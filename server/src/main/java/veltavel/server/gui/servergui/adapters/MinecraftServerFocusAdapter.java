/*
 * The log area is read-only: focus that reaches it passes on to the command line below it.
 */
package veltavel.server.gui.servergui.adapters;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import veltavel.server.gui.servergui.EduServerGui;

public class MinecraftServerFocusAdapter extends FocusAdapter {
	public MinecraftServerFocusAdapter(EduServerGui serverGui) {
	}

	@Override
	public void focusGained(FocusEvent e) {
		e.getComponent().transferFocus();
	}
}
