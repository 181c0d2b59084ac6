/*
 * Thread that opens a URL in the system browser so the caller is not held up. If Desktop or its
 * BROWSE action is unavailable, or browsing throws, it shows a message through
 * AbstractDialogFilter that includes the URL, so the user can open it by hand.
 */
package veltavel.global.browser;

import java.awt.Desktop;
import java.net.URI;

import lanmetix.table.dialog.AbstractDialogFilter;

public final class BrowserOpener extends Thread {

    private String url;
    
    public BrowserOpener(String url) {
        this.url = url;
    }
    
    @Override
    public final void run() {
        if (!Desktop.isDesktopSupported()) {
            String message = "You can open your browser and manually go to address here: " + this.url;
            String title = "Desktop is not supported. Cannot open URL.";
            AbstractDialogFilter.showMessage(title, message);
            return;
        }

        final Desktop desktop = Desktop.getDesktop();

        if (!desktop.isSupported(Desktop.Action.BROWSE)) {
            String message = "You can open your browser and manually go to address here: " + this.url;
            String title = "Desktop browse is not supported. Cannot open URL.";
            AbstractDialogFilter.showMessage(title, message);
            return;
        }

        try {
            // Both a malformed URI and a browser failure land in the catch below, and the
            // exception text goes into the message.
            desktop.browse(new URI(this.url));
        }
        catch (Exception ex) {
            String message = "You can open your browser and manually go to address here: " + this.url;
            String title = "Cannot open browser. Error: " + ex;
            AbstractDialogFilter.showMessage(title, message);
        }
    }
}
