package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Root is a RelativeLayout. The binding exposes an app bar, a collapsing toolbar, a cover image,
 * an indicator and two pagers.
 */
public final class CollapsingPagerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final ViewPager secondPager;

    /**
     * pager and secondPager are both ViewPager. bind must pass them in this order, because
     * swapping them compiles and binds each to the other's id.
     */
    private CollapsingPagerBinding(@NonNull RelativeLayout rootView,
                                   @NonNull AppBarLayout appBar,
                                   @NonNull CollapsingToolbarLayout collapsingToolbar,
                                   @NonNull ImageView coverImage,
                                   @NonNull MagicIndicator indicator,
                                   @NonNull ViewPager pager,
                                   @NonNull ViewPager secondPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coverImage = coverImage;
        this.indicator = indicator;
        this.pager = pager;
        this.secondPager = secondPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout from XML and optionally attaches it to the provided parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @param parent The ViewGroup that will be the parent of the inflated layout.
     * @param attachToParent If true, the inflated layout will be attached to the parent ViewGroup.
     *                      If false, the inflated layout will not be attached to the parent.
     * @return A new instance of CollapsingPagerBinding with the inflated layout and its views.
     */


    @NonNull
    public static CollapsingPagerBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, then attaches by hand so bind gets the layout root. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(2131558496, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Binds the provided root view and looks up the layout's views.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of CollapsingPagerBinding with the found views.
     */


    @NonNull
    public static CollapsingPagerBinding bind(@NonNull View rootView) {
        // id tracks the current lookup, so the throw below reports the first missing view in this
        // order.
        int id;
        missingId: {
            id = 2131361885;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);

            if (appBar == null) {
                break missingId;
            }

            id = 2131361965;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);

            if (collapsingToolbar == null) {
                break missingId;
            }

            id = 2131362156;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);

            if (coverImage == null) {
                break missingId;
            }

            id = 2131362227;
            MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);

            if (indicator == null) {
                break missingId;
            }

            // pager and secondPager use adjacent ids. secondPager's id is the one bound as pager
            // in ActivityHomeBinding and ConstraintPagerBinding.
            id = 2131362629;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);

            if (pager == null) {
                break missingId;
            }

            id = 2131362630;
            ViewPager secondPager = ViewBindings.findChildViewById(rootView, id);

            if (secondPager == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new CollapsingPagerBinding( (RelativeLayout) rootView, appBar, collapsingToolbar, coverImage, indicator, pager, secondPager );
        }

        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
