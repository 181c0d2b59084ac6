/*
 * Allows one running instance per lock file by holding an OS file lock for the life of the JVM.
 * acquire works once per JVM: it opens the file read-write, creating it when missing, and tries a
 * non-blocking lock. A leftover file is kept, because deleting it would unlink the file another
 * instance holds locked. If another process holds the lock, the user sees error 001 and the JVM exits
 * with status 0. On success, a LockReleaseHook is registered so that release runs at shutdown;
 * both methods share the three static fields.
 */
package veltavel.global.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import lanmetix.table.dialog.AbstractDialogFilter;
import veltavel.global.AppSetup;

/**
 * A utility that ensures only one instance of your application is running.
 */
public final class SingleInstanceLock {

    private static File lockFile;       // the lock file.

    private static FileChannel channel; // the channel being used.

    private static FileLock lock;       // the lock itself.
    
    public static void acquire(File lockFile) {
        
        if (SingleInstanceLock.lockFile != null) {
        	System.out.println("You have already generated lock file: " + SingleInstanceLock.lockFile.getAbsolutePath());
        	return;
        }
        
        // Set before the try, so even a failed attempt makes later calls print and return.
        SingleInstanceLock.lockFile = lockFile;
        
        try {
            
            channel = new RandomAccessFile(SingleInstanceLock.lockFile, "rw").getChannel();
            
            // tryLock returns null instead of blocking when another program holds the lock.
            lock = channel.tryLock();
            
            if (lock == null) {
                channel.close();
                
                AbstractDialogFilter.showError("001", "You tried to start another " + AppSetup.getAppName() + ", " +
                "but only one instance can run simultaneously.", "");
                System.exit(0);
            }
            
            // Destroy the lock when the JVM is closing
            LockReleaseHook releaseHook = new LockReleaseHook();
            
            Runtime.getRuntime().addShutdownHook(releaseHook);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void release() {
        
        try {
            
            // Does nothing when acquire never obtained a lock.
            if (lock != null) {
                lock.release();
                channel.close();
                lockFile.delete();
            }
        }
        catch(IOException e) {
            e.printStackTrace();
        }
    }
}
