/*
 * Shutdown-hook thread that frees the single-instance lock and its file.
 */
package veltavel.global.util;

final class LockReleaseHook extends Thread {
    
    @Override
    public final void run() {
        SingleInstanceLock.release();
    }
    
}
