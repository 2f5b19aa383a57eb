/*
 * Base for screens without a preview image, bottom view or refresh state: it returns null for both
 * views and ignores refresh changes.
 */
package com.qualarel.game.pixel.activity;

import android.view.View;

import com.qualarel.game.pixel.views.ShowImageView;

public abstract class SimpleBaseActivity extends BaseAppCompatActivity {
    @Override
    protected ShowImageView getPreviewImage() {
        return null;
    }

    @Override
    protected void setRefreshing(boolean enabled) {
    }

    @Override
    protected View getBottomView() {
        return null;
    }
}
