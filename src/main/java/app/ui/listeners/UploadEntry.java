package app.ui.listeners;

/**
 * Nothing is stored; the arguments are read but not kept, and urlString is never used.
 */
public class UploadEntry  {
    public UploadEntry(String date, String urlString, String title) {
        // The results are unused; a null date or title throws here.
        date.trim().equals("");
        title.trim().equals("");
    }
}
