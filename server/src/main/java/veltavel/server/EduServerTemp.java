/*
 * State of this server run that is not saved: whether to start the server tool after the server stops.
 */
package veltavel.server;

public class EduServerTemp {
	private static EduServerTemp singleton;

	public boolean startServerToolAfterShutdown = false;

	public static EduServerTemp getS() {
		if (singleton == null) {
			singleton = new EduServerTemp();
		}
		return singleton;
	}
}
