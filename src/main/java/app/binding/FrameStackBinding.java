package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Root is a FrameLayout holding four included layouts. Each one is exposed through its own binding
 * rather than as a plain view.
 */
public final class FrameStackBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerViewBinding actionBinding;

    @NonNull
    public final RelativeImageBinding bodyBinding;

    @NonNull
    public final RelativeOverlayBinding footerBinding;

    @NonNull
    public final RelativeButtonBinding headerBinding;

    // The names WorkListFragment uses; each holds the same binding as the field it is assigned
    // from (the list, the empty-list view and the load-error view).
    @NonNull
    public final RecyclerViewBinding layoutRecycler;

    @NonNull
    public final RelativeOverlayBinding layoutEmpty;

    @NonNull
    public final RelativeImageBinding layoutNetError;

    private FrameStackBinding(@NonNull FrameLayout rootView,
                              @NonNull RecyclerViewBinding actionBinding,
                              @NonNull RelativeImageBinding bodyBinding,
                              @NonNull RelativeOverlayBinding footerBinding,
                              @NonNull RelativeButtonBinding headerBinding) {
        this.rootView = rootView;
        this.actionBinding = actionBinding;
        this.bodyBinding = bodyBinding;
        this.footerBinding = footerBinding;
        this.headerBinding = headerBinding;
        this.layoutRecycler = actionBinding;
        this.layoutEmpty = footerBinding;
        this.layoutNetError = bodyBinding;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout from XML and optionally attaches it to the provided parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @param parent The ViewGroup that will be the parent of the inflated layout.
     * @param attachToParent If true, the inflated layout will be attached to the parent ViewGroup.
     *                      If false, the inflated layout will not be attached to the parent.
     * @return A new instance of FrameStackBinding with the inflated layout and its views.
     */

    @NonNull
    public static FrameStackBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflates detached so bind receives the inflated root. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(2131558495, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Binds the provided root view and looks up the layout's views.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of FrameStackBinding with the found views.
     */

    @NonNull
    public static FrameStackBinding bind(@NonNull View rootView) {
        // Each include is found by id and then bound. A missing include breaks to the throw below
        // with its id. A missing view inside an include is thrown by that include's bind instead,
        // and later includes are not searched.
        int id;
        missingId: {
            id = 2131362076;
            View actionView = ViewBindings.findChildViewById(rootView, id);

            if (actionView == null) {
                break missingId;
            }

            // Each nested bind casts the found view to its own root type. The first include must
            // be an IRecyclerView (the list), and the other three must have a RelativeLayout root.
            RecyclerViewBinding actionBinding = RecyclerViewBinding.bind(actionView);
            id = 2131362077;
            View bodyView = ViewBindings.findChildViewById(rootView, id);

            if (bodyView == null) {
                break missingId;
            }

            RelativeImageBinding bodyBinding = RelativeImageBinding.bind(bodyView);
            id = 2131362078;
            View footerView = ViewBindings.findChildViewById(rootView, id);

            if (footerView == null) {
                break missingId;
            }

            RelativeOverlayBinding footerBinding = RelativeOverlayBinding.bind(footerView);
            id = 2131362079;
            View headerView = ViewBindings.findChildViewById(rootView, id);

            if (headerView == null) {
                break missingId;
            }

            RelativeButtonBinding headerBinding = RelativeButtonBinding.bind(headerView);
            // Throws ClassCastException if the root is not a FrameLayout.
            return new FrameStackBinding( (FrameLayout) rootView, actionBinding, bodyBinding, footerBinding, headerBinding );
        }

        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
