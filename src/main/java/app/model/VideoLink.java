/*
 * Holds one video link. Firebase serializes only youtube and url, because @Exclude leaves id and
 * category out.
 */
package app.model;

import com.google.firebase.database.Exclude;

public class VideoLink {

    @Exclude
    public String id;
    public String youtube;
    public String url;
    @Exclude
    public String category;

    public VideoLink(String id, String youtube, String url, String category) {
        this.id = id;
        this.youtube = youtube;
        this.url = url;
        this.category = category;
    }

}
