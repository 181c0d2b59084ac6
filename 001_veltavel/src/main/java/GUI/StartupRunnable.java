/*
 * Builds and shows the main window on the event thread (StartGUI's own main).
 */
package GUI;

public class StartupRunnable implements Runnable {

    @Override
    public void run() {
        new StartGUI().setVisible(true);
    }
}
