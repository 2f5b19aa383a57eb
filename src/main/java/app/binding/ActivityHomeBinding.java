/*
 * Wraps one inflated screen layout whose root is a CoordinatorLayout and exposes its required
 * child views as final fields, so callers do not repeat findViewById lookups. Control enters
 * through inflate, which inflates the layout and hands its root to bind, or enters directly
 * through bind for a root inflated elsewhere. bind looks up each id in a fixed order, builds the
 * nested ToolbarBinding from the toolbar include, and passes everything to the private
 * constructor. Any absent view ends binding with a NullPointerException that names that view's
 * resource, so a returned binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.qualarel.game.pixel.views.FontTextView;
import com.qualarel.game.pixel.views.ShowImageView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityHomeBinding implements ViewBinding {
    /**
     * The layout's own root, which getRoot returns. bind casts the view it is given to this type
     * only at the constructor call, after every child lookup has succeeded, so a root of another
     * type fails there with ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RelativeLayout bannerLayout;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FontTextView countText;

    @NonNull
    public final FontTextView dateText;

    @NonNull
    public final ImageView downloadIcon;

    @NonNull
    public final ImageView favoriteIcon;

    @NonNull
    public final FontTextView labelText;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final ShowImageView photoView;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final FontTextView priceText;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final FontTextView subtitleText;

    /**
     * The nested binding for the toolbar include, built by ToolbarBinding.bind from the view found
     * under the include's id. The toolbar's own icon and title are reached through this object,
     * not through fields of this class.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final FontTextView titleText;

    // The name UserHomeActivity uses for the profile header: the same view as contentLayout.
    @NonNull
    public final ConstraintLayout headerView;

    /**
     * Parameter order differs from field order and must match the argument list in bind. Several
     * parameters share a type (FontTextView, ImageView), so swapping two of them still compiles
     * but binds the wrong views.
     */
    private ActivityHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
                                @NonNull FontTextView titleText, @NonNull FontTextView subtitleText,
                                @NonNull ConstraintLayout contentLayout, @NonNull ToolbarBinding toolbar,
                                @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
                                @NonNull ShowImageView photoView, @NonNull ImageView closeIcon,
                                @NonNull ImageView favoriteIcon, @NonNull ImageView downloadIcon,
                                @NonNull ImageView moreIcon, @NonNull RelativeLayout bannerLayout,
                                @NonNull FontTextView labelText, @NonNull FontTextView countText,
                                @NonNull FontTextView priceText, @NonNull FontTextView dateText,
                                @NonNull ViewPager pager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.bannerLayout = bannerLayout;
        this.closeIcon = closeIcon;
        this.contentLayout = contentLayout;
        // headerView is an alias, not a second view: both names refer to one ConstraintLayout, so
        // any change made through either name affects that single view.
        this.headerView = contentLayout;
        this.countText = countText;
        this.dateText = dateText;
        this.downloadIcon = downloadIcon;
        this.favoriteIcon = favoriteIcon;
        this.labelText = labelText;
        this.leftIcon = leftIcon;
        this.moreIcon = moreIcon;
        this.photoView = photoView;
        this.pager = pager;
        this.priceText = priceText;
        this.rightIcon = rightIcon;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout with the given LayoutInflater without attaching it to a parent.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     *
     * @return A new instance of ActivityHomeBinding with the inflated layout and its views.
     */

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no ViewGroup to build layout params from, so the
        // root's layout_ attributes take effect only once the root is added to a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout from XML and optionally attaches it to the provided parent view.
     *
     * @param inflater  The LayoutInflater to use for inflating the layout.
     * @param parent    The ViewGroup that will be the parent of the inflated layout.
     * @param attachToRoot If true, the inflated layout will be attached to the parent ViewGroup.
     *                      If false, the inflated layout will not be attached to the parent.
     *
     * @return A new instance of ActivityHomeBinding with the inflated layout and its views.
     */

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToRoot) {
        // The inflater is told not to attach even when attachToRoot is true. With attach set, it
        // would return the parent instead of the inflated root, and bind needs the layout's own
        // root to cast. The parent is still passed so that the root gets layout params matching
        // it.
        View root = inflater.inflate(2131558444, parent, false);

        // When attachToRoot is true, parent must be non-null because addView is called on it; the
        // root is added as the parent's last child.
        if (attachToRoot) {
            parent.addView(root);
        }

        // bind runs after the root is attached, so a missing view throws while the root is already
        // inside parent.
        return bind(root);
    }

    /**
     * Binds the provided root view and looks up the layout's views.
     *
     * @param rootView The root view of the layout.
     *
     * @return A new instance of ActivityHomeBinding with the found views.
     */

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // Each lookup stores its id here before searching, so after a break this variable names
        // the view that was not found. It is declared outside the block so the code after the
        // block can read it.
        int id;
        // Every failed check breaks out of this labeled block to the throw below, and the success
        // path leaves only through the return, so the code after the block runs only when a view
        // is absent.
        missingId: {
            id = 2131361885;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null when nothing matches. The result goes into the declared
            // type without a check, so a view of another type under this id fails here with
            // ClassCastException.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);

            if (appBar == null) {
                break missingId;
            }

            // Lookups run in this fixed order and stop at the first absent view, so the message
            // names only that view even when later views are also absent.
            id = 2131361915;
            FontTextView titleText = ViewBindings.findChildViewById(rootView, id);

            if (titleText == null) {
                break missingId;
            }

            id = 2131361916;
            FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);

            if (subtitleText == null) {
                break missingId;
            }

            id = 2131361943;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);

            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362080;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);

            if (toolbarView == null) {
                break missingId;
            }

            // The toolbar binding is built before the remaining lookups, so a missing view inside
            // the toolbar include throws from ToolbarBinding.bind with that inner view's name,
            // even if views looked up later here are also missing.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
            id = 2131362095;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);

            if (leftIcon == null) {
                break missingId;
            }

            id = 2131362128;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);

            if (rightIcon == null) {
                break missingId;
            }

            id = 2131362153;
            ShowImageView photoView = ViewBindings.findChildViewById(rootView, id);

            if (photoView == null) {
                break missingId;
            }

            id = 2131362156;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);

            if (closeIcon == null) {
                break missingId;
            }

            id = 2131362157;
            ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);

            if (favoriteIcon == null) {
                break missingId;
            }

            id = 2131362170;
            ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);

            if (downloadIcon == null) {
                break missingId;
            }

            id = 2131362172;
            ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);

            if (moreIcon == null) {
                break missingId;
            }

            id = 2131362389;
            RelativeLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);

            if (bannerLayout == null) {
                break missingId;
            }

            id = 2131362547;
            FontTextView labelText = ViewBindings.findChildViewById(rootView, id);

            if (labelText == null) {
                break missingId;
            }

            id = 2131362548;
            FontTextView countText = ViewBindings.findChildViewById(rootView, id);

            if (countText == null) {
                break missingId;
            }

            id = 2131362603;
            FontTextView priceText = ViewBindings.findChildViewById(rootView, id);

            if (priceText == null) {
                break missingId;
            }

            id = 2131362604;
            FontTextView dateText = ViewBindings.findChildViewById(rootView, id);

            if (dateText == null) {
                break missingId;
            }

            id = 2131362630;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);

            if (pager == null) {
                break missingId;
            }

            // Reached only after every lookup has passed. The arguments follow the constructor's
            // parameter order, not the field order.
            return new ActivityHomeBinding( (CoordinatorLayout) rootView, appBar, titleText, subtitleText, contentLayout, toolbarBinding, leftIcon, rightIcon, photoView, closeIcon, favoriteIcon, downloadIcon, moreIcon, bannerLayout, labelText, countText, priceText, dateText, pager );
        }

        // getResourceName turns the stored id into its full package:type/entry form. For example,
        // an id declared as @+id/foo in package com.example gives com.example:id/foo. It throws
        // Resources.NotFoundException for an id that has no resource name.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
