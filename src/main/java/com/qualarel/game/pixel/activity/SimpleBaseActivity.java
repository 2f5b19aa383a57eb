package com.qualarel.game.pixel.activity;

import android.view.View;

import com.qualarel.game.pixel.views.ShowImageView;

/**
 * Base for screens with no preview image, content layout or fragments: these hooks return null or
 * do nothing.
 */
public abstract class SimpleBaseActivity extends BaseAppCompatActivity {
    @Override
    protected ShowImageView getImageView() {
        return null;
    }

    @Override
    protected void setFragmentsEnabled(boolean enabled) {
    }

    @Override
    protected View getContentLayout() {
        return null;
    }
}
