/*
 * Binds the toolbar include, whose root must be an appcompat Toolbar, and exposes its navigation
 * icon and title. ActivityHomeBinding.bind builds one of these from the view it finds under its
 * toolbar id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualarel.game.pixel.views.FontTextView;

public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final ImageView navIcon;

    @NonNull
    public final FontTextView titleText;

    // The name UserHomeActivity uses for the navigation icon: the same view.
    @NonNull
    public final ImageView backIcon;

    private ToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView navIcon,
                           @NonNull FontTextView titleText) {
        this.rootView = rootView;
        this.navIcon = navIcon;
        this.titleText = titleText;
        // backIcon and navIcon refer to the same ImageView.
        this.backIcon = navIcon;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    /**
     * Builds a binding only from a root that already exists; there is no inflate method. The icon
     * is looked up before the title, and the first one absent throws a NullPointerException that
     * names it.
     */
    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131362096;
            ImageView navIcon = ViewBindings.findChildViewById(rootView, id);

            if (navIcon == null) {
                break missingId;
            }

            id = 2131362596;
            FontTextView titleText = ViewBindings.findChildViewById(rootView, id);

            if (titleText == null) {
                break missingId;
            }

            // Both lookups have passed; the cast to Toolbar is the last check and throws
            // ClassCastException for any other root type.
            return new ToolbarBinding( (Toolbar) rootView, navIcon, titleText );
        }

        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
