/*
 * Empty AppGlideModule subclass; it sets nothing beyond Glide's defaults.
 */
package com.qualarel.game.pixel.utils;

import com.bumptech.glide.module.AppGlideModule;

public class GlideConfiguration extends AppGlideModule {
}
