/*
 * Binds a RelativeLayout-rooted include with a single required ImageView. bind finds the image by
 * id, then uses the cast root as both rootView and contentLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleImageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ImageView imageView;

    private SingleImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
                               @NonNull RelativeLayout contentLayout) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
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
     *
     * @return A new instance of SingleImageBinding with the found views.
     */

    @NonNull
    public static SingleImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The image is the only lookup, so the failure message can only name this id. Any
            // other children the include may have are not checked.
            id = 2131362139;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);

            if (imageView == null) {
                break missingId;
            }

            // The cast runs after the image check, so a missing image is reported with
            // NullPointerException before a wrong root type would raise ClassCastException.
            RelativeLayout contentLayout = (RelativeLayout) rootView;
            return new SingleImageBinding( (RelativeLayout) rootView, imageView, contentLayout );
        }

        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
