// Stand-in for the androidx viewbinding library (androidx.viewbinding.ViewBindings), which is not
// served. Written from its callers in app.binding: findChildViewById looks up a view by id among
// the children of the bound root (the root itself is not a match), searching the whole tree.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public final class ViewBindings {

    private ViewBindings() {
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
