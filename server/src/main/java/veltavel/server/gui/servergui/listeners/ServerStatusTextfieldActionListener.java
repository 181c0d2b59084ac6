/*
 * The command line under the server log: Enter runs the typed command in the server and clears the line.
 */
package veltavel.server.gui.servergui.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import veltavel.server.gui.servergui.EduServerGui;

public class ServerStatusTextfieldActionListener implements ActionListener {
	private EduServerGui serverGui;
	private JTextField commandField;

	public ServerStatusTextfieldActionListener(EduServerGui serverGui, JTextField commandField) {
		this.serverGui = serverGui;
		this.commandField = commandField;
	}

	public void actionPerformed(ActionEvent e) {
		String command = commandField.getText().trim();
		if (!command.isEmpty()) {
			serverGui.executeCommandInServer(command);
		}
		commandField.setText("");
	}
}
