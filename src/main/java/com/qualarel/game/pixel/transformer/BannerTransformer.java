/*
 * Scales each ViewPager page by its offset from the centre, so the centred page shows at full size
 * and the others shrink to 93%.
 */
package com.qualarel.game.pixel.transformer;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

public class BannerTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setScaleX(0.93f);
            view.setScaleY(0.93f);
        } else {
            // Scale falls as the page moves off-centre but never below 0.93. For example, position
            // 0.03 gives 0.97, and position 0.5 gives 0.5, raised to 0.93.
            float scaleFactor = Math.max(0.93f, 1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }
}
