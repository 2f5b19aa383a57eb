package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ironsource.sdk.mediation.R;

/**
 * Has no inflate method and binds only an existing view, as FrameStackBinding does for one of its
 * includes.
 */
public final class RelativeImageBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View view;

    // The name FollowActivity uses for this include (its empty-list view): the root itself.
    @NonNull
    public final RelativeLayout emptyView;

    private RelativeImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
                                 @NonNull RelativeLayout contentLayout, @NonNull View view) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.view = view;
        this.emptyView = contentLayout;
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
     * @return A new instance of RelativeImageBinding with the found views.
     */

    @NonNull
    public static RelativeImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131362139;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);

            if (imageView == null) {
                break missingId;
            }

            // The root is cast directly because child lookups skip it. A wrong root type fails
            // here with ClassCastException.
            RelativeLayout contentLayout = (RelativeLayout) rootView;
            // This id comes from the imported R class rather than a literal. It is resolved
            // against this view's hierarchy like the others and is named in the error on failure.
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);

            if (view == null) {
                break missingId;
            }

            return new RelativeImageBinding( (RelativeLayout) rootView, imageView, contentLayout, view );
        }

        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
