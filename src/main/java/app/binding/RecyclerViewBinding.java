package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.simmytech.recyclerviewrefresh.IRecyclerView;

/**
 * Wraps a layout whose root is the IRecyclerView itself. recyclerView and getRoot() are the same
 * object.
 */
public final class RecyclerViewBinding implements ViewBinding {
    @NonNull
    private final IRecyclerView rootView;

    @NonNull
    public final IRecyclerView recyclerView;

    private RecyclerViewBinding(@NonNull IRecyclerView rootView,
                                @NonNull IRecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public IRecyclerView getRoot() {
        return rootView;
    }

    /**
     * Binds the provided root view, which is itself the recycler view of the layout.
     *
     * @param rootView The root view of the layout.
     *
     * @return A new instance of RecyclerViewBinding wrapping the root view.
     */

    @NonNull
    public static RecyclerViewBinding bind(@NonNull View rootView) {
        // There are no child lookups here, so this check is the only null guard. A null root gets
        // a NullPointerException naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException for any root that is not an IRecyclerView.
        IRecyclerView recyclerView = (IRecyclerView) rootView;
        return new RecyclerViewBinding( (IRecyclerView) rootView, recyclerView );
    }
}
