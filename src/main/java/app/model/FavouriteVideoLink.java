package app.model;

import c.c.b.m.g;

public class FavouriteVideoLink {

    @g
    public String id;
    public String youtube;
    public String url;
    /**
     * Starts false for every new instance, because the constructor never sets it.
     */
    @g
    public boolean isFavourite = false;
    @g
    public String category;

    public FavouriteVideoLink(String id, String youtube, String url, String category) {
        this.id = id;
        this.youtube = youtube;
        this.url = url;
        this.category = category;
    }

}
