/*
 * Binds a RelativeLayout-rooted include that has one required child view, looked up by id in bind;
 * the root is exposed both through getRoot and as contentLayout.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelativeOverlayBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final View view;

    private RelativeOverlayBinding(@NonNull RelativeLayout rootView,
                                   @NonNull RelativeLayout contentLayout, @NonNull View view) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.view = view;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the provided root view and looks up the layout's views.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of RelativeOverlayBinding with the found views.
     */

    @NonNull
    public static RelativeOverlayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes first, so a root that is not a RelativeLayout throws
            // ClassCastException before the child lookup. contentLayout and rootView end up as the
            // same object.
            RelativeLayout contentLayout = (RelativeLayout) rootView;
            id = 2131362620;
            View view = ViewBindings.findChildViewById(rootView, id);

            // Only one lookup can fail, so the throw below always reports this child's id.
            if (view == null) {
                break missingId;
            }

            return new RelativeOverlayBinding( (RelativeLayout) rootView, contentLayout, view );
        }

        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
