package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Root is a ConstraintLayout. contentLayout is that root itself, not a separate child.
 */
public final class ConstraintIndicatorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SingleImageBinding headerBinding;

    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ViewPager pager;

    // The names UploadFragment uses; each holds the same object as the field it is assigned from.
    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final SingleImageBinding layoutNetError;

    private ConstraintIndicatorBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull SingleImageBinding headerBinding,
                                       @NonNull ImageView iconImage,
                                       @NonNull MagicIndicator indicator,
                                       @NonNull ConstraintLayout contentLayout,
                                       @NonNull ViewPager pager) {
        this.rootView = rootView;
        this.headerBinding = headerBinding;
        this.indicator = indicator;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.pager = pager;
        this.viewPager = pager;
        this.layoutNetError = headerBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout from XML and optionally attaches it to the provided parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @param parent The ViewGroup that will be the parent of the inflated layout.
     * @param attachToParent If true, the inflated layout will be attached to the parent ViewGroup.
     *                      If false, the inflated layout will not be attached to the parent.
     * @return A new instance of ConstraintIndicatorBinding with the inflated layout and its views.
     */

    @NonNull
    public static ConstraintIndicatorBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflates detached so bind receives the layout root. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(2131558497, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Binds the provided root view and looks up the layout's views.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of ConstraintIndicatorBinding with the found views.
     */

    @NonNull
    public static ConstraintIndicatorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131362077;
            View headerView = ViewBindings.findChildViewById(rootView, id);

            if (headerView == null) {
                break missingId;
            }

            // SingleImageBinding.bind throws its own error if the header's image is missing, and
            // that happens before the icon lookup.
            SingleImageBinding headerBinding = SingleImageBinding.bind(headerView);
            id = 2131362156;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);

            if (iconImage == null) {
                break missingId;
            }

            id = 2131362227;
            MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);

            if (indicator == null) {
                break missingId;
            }

            // The root is cast directly because findChildViewById never matches rootView itself. A
            // wrong root type throws ClassCastException here, before the pager is looked up.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = 2131362630;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);

            if (pager == null) {
                break missingId;
            }

            // contentLayout and getRoot() return the same object.
            return new ConstraintIndicatorBinding( (ConstraintLayout) rootView, headerBinding, iconImage, indicator, contentLayout, pager );
        }

        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
