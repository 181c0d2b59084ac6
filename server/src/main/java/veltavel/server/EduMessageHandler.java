/*
 * Tips for the players: sendTip sends the next line of the world's tips_<language>.txt to every
 * player online. The tick hook decides when, with the three public fields.
 */
package veltavel.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.ServerConfigurationManager;
import unnamed.jv;

public class EduMessageHandler {
	public boolean shortTimeTipDisplayed = false;
	public boolean longTimeTipDisplayed = false;
	public int counter = 0;
	private final ServerConfigurationManager configManager;
	private int nextTip = 0;

	public EduMessageHandler(ServerConfigurationManager configManager) {
		this.configManager = configManager;
	}

	public void sendTip() {
		List<String> tips = new ArrayList<String>();
		try {
			for (String line : Files.readAllLines(new File(EduServerSettings.getS().pathTipFile).toPath(), StandardCharsets.UTF_8)) {
				if (!line.trim().isEmpty()) {
					tips.add(line.trim());
				}
			}
		} catch (IOException e) {
			System.out.println("Could not read the tips: " + e);
		}
		if (tips.isEmpty()) {
			return;
		}
		String tip = tips.get(nextTip++ % tips.size());
		for (Object player : configManager.a_2) {
			((jv) player).a("\u00a7e" + tip);
		}
	}
}
