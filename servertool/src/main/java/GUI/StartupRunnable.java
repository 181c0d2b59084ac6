/*
 * Starts the tool on the event thread as aldaren.Main does (StartGUI's own main): localization,
 * map sharing and Util are prepared before the main window is built.
 */
package GUI;

public class StartupRunnable implements Runnable {

    @Override
    public void run() {
        aldaren.Main.main(new String[0]);
    }
}
