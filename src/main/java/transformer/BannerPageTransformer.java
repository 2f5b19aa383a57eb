package transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of the home banner carousel: the centred banner is shown full size and its
 * neighbours slightly smaller (never below 93 %), so they peek in at both sides.
 */
public class BannerPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.93f;

    @Override
    public void transformPage(View page, float position) {
        float scale;
        if (position < -1 || position > 1) {
            scale = MIN_SCALE;
        } else {
            scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
