// Stand-in for Glide 4's com.bumptech.glide.module.AppGlideModule (Glide is not served). The app's
// GlideConfiguration extends it without overriding anything; the stand-in loader needs no
// configuration, so the class has no members.
package com.bumptech.glide.module;

public abstract class AppGlideModule {
}
