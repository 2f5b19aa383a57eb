/*
 * Binds a RelativeLayout-rooted include that holds a button, an image and one more view; the
 * include is reached through a parent binding's bind call. bind looks up the button, then the
 * image, then the view by id, uses the root itself as contentLayout, and throws a
 * NullPointerException that names the first one it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelativeButtonBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View view;

    // The names PixelListFragment uses for this include (the login prompt): the button and the
    // root itself.
    @NonNull
    public final Button btnFailed;

    @NonNull
    public final RelativeLayout loginLayout;

    /**
     * The argument order in bind must match this parameter list.
     */
    private RelativeButtonBinding(@NonNull RelativeLayout rootView, @NonNull Button actionButton,
                                  @NonNull ImageView iconImage, @NonNull RelativeLayout contentLayout,
                                  @NonNull View view) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.view = view;
        // btnFailed and loginLayout are aliases of actionButton and contentLayout. loginLayout is
        // therefore the root itself, so hiding it hides the whole include.
        this.btnFailed = actionButton;
        this.loginLayout = contentLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the provided root view and looks up the layout's views.
     *
     * @param rootView  The root view of the layout.
     *
     * @return A new instance of RelativeButtonBinding with the found views.
     */

    @NonNull
    public static RelativeButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131362141;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);

            if (actionButton == null) {
                break missingId;
            }

            id = 2131362142;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);

            if (iconImage == null) {
                break missingId;
            }

            // contentLayout is the cast root, not a lookup, so it cannot be missing. The cast
            // throws ClassCastException for a non-RelativeLayout root before the last lookup runs.
            RelativeLayout contentLayout = (RelativeLayout) rootView;
            id = 2131362619;
            View view = ViewBindings.findChildViewById(rootView, id);

            if (view == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; the root is cast a second time here as
            // rootView.
            return new RelativeButtonBinding( (RelativeLayout) rootView, actionButton, iconImage, contentLayout, view );
        }

        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
