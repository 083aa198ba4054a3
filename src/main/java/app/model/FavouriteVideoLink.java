/*
 * Holds one favourite video entry. Firebase serializes only youtube and url, because @Exclude
 * leaves the other fields out.
 */
package app.model;

import com.google.firebase.database.Exclude;

public class FavouriteVideoLink {

    @Exclude
    public String id;
    public String youtube;
    public String url;
    /**
     * Not a constructor argument, so it stays false until set.
     */
    @Exclude
    public boolean isFavourite = false;
    @Exclude
    public String category;

    public FavouriteVideoLink(String id, String youtube, String url, String category) {
        this.id = id;
        this.youtube = youtube;
        this.url = url;
        this.category = category;
    }

}
