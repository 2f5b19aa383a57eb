// Stand-in for the androidx viewbinding library (androidx.viewbinding.ViewBinding), which is not
// served. Written from its callers: the generated-style classes in app.binding implement it and
// hand back the root view of the layout they bound.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {

    @NonNull
    View getRoot();
}
