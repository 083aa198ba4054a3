/*
 * Holds one feed entry. Firebase serializes title, desc, url and youtube, while @Exclude keeps id,
 * category and isFavourite out.
 */
package app.model;

import com.google.firebase.database.Exclude;

public class FeedItem {

    @Exclude
    public String id;
    public String title;
    public String desc;
    public String url;
    public String youtube;
    @Exclude
    public String category;
    /**
     * The constructor never sets this, so every new item starts as not favourite.
     */
    @Exclude
    public boolean isFavourite = false;

    public FeedItem(String id, String title, String desc, String url, String youtube, String category) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.youtube = youtube;
        this.category = category;
    }

}
