/*
 * Starts the server settings window on its own (ServerSettingsGUI's main): localization from the
 * settings file, then the window built and shown; closing it ends the program.
 */
package GUI;

import java.io.File;

import javax.swing.WindowConstants;

import config.ServerPaths;
import veltavel.global.localization.LocalizationManager;

public class GuiLauncher implements Runnable {

    @Override
    public void run() {
        new ServerPaths();
        LocalizationManager.getInstance().start("servertool", new File(ServerPaths.rootFolder), new File("../translations/"), "language", 0);
        ServerSettingsGUI settings = new ServerSettingsGUI();
        settings.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        settings.buildContent();
        settings.setVisible(true);
    }
}
