package c.a.a.a;

import android.app.Activity;
import android.content.Intent;

/**
 * Small helpers shared by the share targets and VideoAdapter2.
 */
public class a_2 {

    /**
     * Sets the visibility of the activity's view with the given id, then returns a new intent for
     * the action with the given type.
     */
    public static Intent a(Activity activity, int viewId, int visibility, String action, String type) {
        activity.findViewById(viewId).setVisibility(visibility);
        Intent intent = new Intent(action);
        intent.setType(type);
        return intent;
    }

    public static StringBuilder o(String s) {
        return new StringBuilder(s);
    }
}
