/*
 * Holds one interview entry for the Firebase database; only title, desc and url are written, while
 * id, category and the favourite flag stay local.
 */
package app.model;

import com.google.firebase.database.Exclude;

public class InterviewItem {

    @Exclude
    public String id;
    public String title;
    public String desc;
    public String url;
    @Exclude
    public String category;
    @Exclude
    public boolean isFavourite = false;

    public InterviewItem(String id, String title, String desc, String url, String category) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.category = category;
    }

}
