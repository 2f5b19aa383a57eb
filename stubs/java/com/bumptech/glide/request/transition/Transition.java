// Stand-in for Glide 4's com.bumptech.glide.request.transition.Transition (Glide is not served).
// The app only receives it in Target.onResourceReady and never uses it; the stand-in loader does
// not animate and passes null.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
