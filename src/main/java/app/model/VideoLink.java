package app.model;

import c.c.b.m.g;

public class VideoLink {

    @g
    public String id;
    public String youtube;
    public String url;
    @g
    public String category;

    /**
     * Stores each argument as given, with no checks or defaults, so nulls pass through.
     */
    public VideoLink(String id, String youtube, String url, String category) {
        this.id = id;
        this.youtube = youtube;
        this.url = url;
        this.category = category;
    }

}
