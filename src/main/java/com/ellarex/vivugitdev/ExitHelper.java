/*
 * One static hook with an empty body, so a call does nothing.
 */
package com.ellarex.vivugitdev;

/**
 * Called by Uploadvideo before it finishes on Back; nothing needs to run there yet.
 */
public class ExitHelper {
    public static void onExit() {
    }
}
