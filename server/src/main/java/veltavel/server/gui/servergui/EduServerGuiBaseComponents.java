/*
 * The parts of the server window that every view keeps: the north bar (status light, server address,
 * save name and Save map, the Commands and Advanced toggles, Stop) and the strip of command tab
 * buttons. Both are built once and placed again on each view switch. The buttons are the window's
 * fields, whose shared action listener tells them apart by their translated labels.
 */
package veltavel.server.gui.servergui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import veltavel.server.EduServerSettings;

import unnamed.bv;

public class EduServerGuiBaseComponents {
	private EduServerGui serverGui;
	private JComponent northComponent, tabCommandsComponent;

	private String tr(String key) {
		return bv.a().a(key);
	}

	/**
	 * Fills serverGui.ip with the address clients connect to (the port only when it is not the
	 * default one), before the first information panel is built.
	 */
	public EduServerGuiBaseComponents(EduServerGui serverGui) {
		this.serverGui = serverGui;
		String port = serverGui.dedicatedServer.a("server-port", "25565");
		serverGui.ip = getLanAddress() + (port.equals("25565") ? "" : ":" + port);
	}

	private static String getLanAddress() {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (address instanceof Inet4Address && address.isSiteLocalAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			System.out.println("Could not read the network addresses: " + e);
		}
		return InetAddress.getLoopbackAddress().getHostAddress();
	}

	public JComponent getMinecraftEduNorthComponent() {
		if (northComponent == null) {
			JPanel upper = new JPanel(new FlowLayout(FlowLayout.LEFT));
			upper.setOpaque(false);
			serverGui.ipLabel.setEditable(false);
			serverGui.ipLabel.setOpaque(false);
			serverGui.ipLabel.setFocusable(false);
			serverGui.ipLabel.setText(tr("serverGui.serverAddress") + ": <b>" + serverGui.ip + "</b>");
			upper.add(serverGui.serverStatusImageLabel);
			upper.add(serverGui.ipLabel);
			upper.add(button(serverGui.buttonCommands, "serverGui.settingsCommands"));
			upper.add(button(serverGui.buttonAdvancedSettings, "serverGui.advancedSettings"));
			upper.add(button(serverGui.buttonStopServer, "serverGui.stopServer"));

			JPanel lower = new JPanel(new FlowLayout(FlowLayout.LEFT));
			lower.setOpaque(false);
			lower.add(new JLabel(tr("serverGui.saveName") + ":"));
			// The saved worlds, to save over one of them, or a new name typed
			serverGui.textfieldSaveName.setEditable(true);
			serverGui.textfieldSaveName.setPreferredSize(new Dimension(200, 25));
			String[] saved = new File(EduServerSettings.getS().pathSavedMaps).list();
			if (saved != null) {
				Arrays.sort(saved);
				for (String name : saved) {
					serverGui.textfieldSaveName.addItem(name);
				}
			}
			serverGui.textfieldSaveName.setSelectedItem(EduServerGui.worldSaveName.isEmpty() ? "world-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) : EduServerGui.worldSaveName);
			lower.add(serverGui.textfieldSaveName);
			lower.add(button(serverGui.buttonSaveMap, "serverGui.saveMap"));
			lower.add(serverGui.saveLabel);

			JPanel north = new JPanel(new BorderLayout());
			north.setBackground(EduServerGui.EduNorthBGColor);
			north.add(upper, BorderLayout.NORTH);
			north.add(lower, BorderLayout.SOUTH);
			northComponent = north;
		}
		return northComponent;
	}

	private AbstractButton button(AbstractButton button, String key) {
		button.setText(tr(key));
		button.setBackground(EduServerGui.EduNorthBGColor);
		return button;
	}

	/**
	 * The column of tab buttons: server information, world information, settings, general, world,
	 * give and assignment.
	 */
	public JComponent getEduTabCommandsComponent() {
		if (tabCommandsComponent == null) {
			JPanel tabs = new JPanel();
			tabs.setLayout(new BoxLayout(tabs, BoxLayout.PAGE_AXIS));
			tabs.setBackground(EduServerGui.EduSouthBGColor);
			tabs.setBorder(BorderFactory.createEmptyBorder(8, 6, 8, 6));
			JButton[] buttons = {serverGui.EduCommandsTabInformation, serverGui.EduCommandsTabWorldInformation, serverGui.EduCommandsTabSettings,
					serverGui.EduCommandsTabGeneral, serverGui.EduCommandsTabWorld, serverGui.EduCommandsTabGive, serverGui.EduCommandsTabAssignment};
			String[] keys = {"serverGui.serverInformation", "serverGui.worldInformation", "serverGui.settings", "serverGui.general", "serverGui.world",
					"serverGui.give", "serverGui.assignment"};
			for (int i = 0; i < buttons.length; i++) {
				button(buttons[i], keys[i]).setBackground(EduServerGui.EduSouthBGColor);
				Dimension size = new Dimension(180, 28);
				buttons[i].setPreferredSize(size);
				buttons[i].setMaximumSize(size);
				tabs.add(buttons[i]);
			}
			tabCommandsComponent = tabs;
		}
		return tabCommandsComponent;
	}
}
