// Stand-in for Fragmentation's me.yokeyword.fragmentation.ISupportFragment (the Fragmentation
// library is not served): the type SupportActivity's fragment methods take. Implemented by
// SupportFragment. The app's activities use it only as a type (HomeActivity's fragments[]), so it
// carries just the two visibility hooks that SupportFragment dispatches.
package me.yokeyword.fragmentation;

public interface ISupportFragment {

    /** Called when the fragment becomes visible to the user (resumed and not hidden). */
    void onSupportVisible();

    /** Called when the fragment stops being visible (paused or hidden). */
    void onSupportInvisible();
}
