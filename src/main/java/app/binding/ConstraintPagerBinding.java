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

import com.qualarel.game.pixel.views.FontTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding whose root is a ConstraintLayout holding two layouts, three icons, an indicator, two
 * texts and a pager. Fields are final references to views found at bind time.
 */
public final class ConstraintPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout firstLayout;

    @NonNull
    public final ConstraintLayout secondLayout;

    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final FontTextView subtitleText;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView thirdIcon;

    // The name MainTabFragment uses for the settings icon (id icon_b): the same view as thirdIcon.
    @NonNull
    public final ImageView iconB;

    /**
     * firstIcon, secondIcon and thirdIcon share a type, as do firstLayout and secondLayout. bind
     * must pass them in this parameter order, because a swap compiles without error.
     */
    private ConstraintPagerBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ConstraintLayout firstLayout,
                                   @NonNull ConstraintLayout secondLayout,
                                   @NonNull ImageView firstIcon,
                                   @NonNull ImageView secondIcon,
                                   @NonNull ImageView thirdIcon,
                                   @NonNull MagicIndicator indicator,
                                   @NonNull FontTextView subtitleText,
                                   @NonNull FontTextView titleText,
                                   @NonNull ViewPager pager) {
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.indicator = indicator;
        this.pager = pager;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.iconB = thirdIcon;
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
     * @return A new instance of ConstraintPagerBinding with the inflated layout and its views.
     */

    @NonNull
    public static ConstraintPagerBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflating with false and then calling addView by hand keeps inflate returning the layout
        // root rather than the parent, which is what bind needs.
        View root = inflater.inflate(2131558492, parent, false);

        // parent must be non-null when attachToParent is true, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Binds the provided root view and looks up the layout's views.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of ConstraintPagerBinding with the found views.
     */

    @NonNull
    public static ConstraintPagerBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so the throw after the labeled block names the
        // first missing view in this lookup order.
        int id;
        missingId: {
            id = 2131361941;
            ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);

            if (firstLayout == null) {
                break missingId;
            }

            id = 2131361945;
            ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);

            if (secondLayout == null) {
                break missingId;
            }

            id = 2131362113;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);

            if (firstIcon == null) {
                break missingId;
            }

            id = 2131362155;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);

            if (secondIcon == null) {
                break missingId;
            }

            // The same id is looked up as closeIcon in ActivityHomeBinding and as coverImage in
            // CollapsingPagerBinding. Each lookup only searches its own root, so the bindings do
            // not interfere.
            id = 2131362156;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);

            if (thirdIcon == null) {
                break missingId;
            }

            id = 2131362227;
            MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);

            if (indicator == null) {
                break missingId;
            }

            id = 2131362512;
            FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);

            if (subtitleText == null) {
                break missingId;
            }

            id = 2131362596;
            FontTextView titleText = ViewBindings.findChildViewById(rootView, id);

            if (titleText == null) {
                break missingId;
            }

            id = 2131362630;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);

            if (pager == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ConstraintPagerBinding((ConstraintLayout) rootView, firstLayout, secondLayout, firstIcon, secondIcon, thirdIcon, indicator, subtitleText, titleText, pager);
        }

        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
