package app.ui.listeners;

/**
 * One uploaded video as stored under images/videos: the schedule date as desc, the download url
 * and the title, the children that VideoListCallback reads back.
 */
public class UploadEntry  {
    public String desc;
    public String url;
    public String title;

    public UploadEntry(String date, String urlString, String title) {
        this.desc = date;
        this.url = urlString;
        this.title = title;
    }
}
