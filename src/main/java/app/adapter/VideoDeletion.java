/*
 * Holds one static hook whose body is empty, so calling it changes nothing.
 */
package app.adapter;

/**
 * Called by VideoAdapter2 after a video node is removed; nothing needs to run there yet.
 */
public class VideoDeletion {
    public static void afterDelete() {
    }
}
