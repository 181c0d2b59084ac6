/*
 * Renders the running thread's stack as a single string.
 */
package veltavel.global.util;

/**
 * Formats the current thread's stack trace.
 */
public final class StackTraces {
	
    /**
     * Joins the elements from index 3 onward, each followed by br, including the last one.
     */
    public static String formatStackTrace(String br) {
    	final StackTraceElement[] stack = Thread.currentThread().getStackTrace();
    	String trace = "";
    	for (int i = 0; i < stack.length; i++) {
    		if (i > 2) {
    			trace += stack[i].toString() + br;
    		}
    	}
    	return trace;
    }
}
