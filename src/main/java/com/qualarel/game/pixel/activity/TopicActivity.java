/*
 * Hosts a TopicListFragment with a back button; the fragment is given extra_is_mine set to false,
 * and the lifecycle callbacks only log.
 */
package com.qualarel.game.pixel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.binding.OverlayItemBinding;

import com.qualarel.game.pixel.R;

import app.gallery.fragment.TopicListFragment;

import app.common.Logger;

public class TopicActivity extends SimpleBaseActivity
        implements View.OnClickListener {
    private OverlayItemBinding binding;

    @Override
    protected View inflateLayout() {
        binding = OverlayItemBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // The bundle is attached before the fragment goes to loadRootFragment, so the arguments
        // are in place when the fragment is shown in fr_home_fragment.
        Bundle bundle = new Bundle();
        TopicListFragment topicFragment = new TopicListFragment();
        bundle.putBoolean("extra_is_mine", false);
        topicFragment.setArguments(bundle);
        loadRootFragment(com.qualarel.game.pixel.R.id.fr_home_fragment, topicFragment);

        // binding.image is the only view given this listener, and onClick handles only iv_left_btn
        // by finishing.
        binding.image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than iv_left_btn is ignored.
        switch (v.getId()) {
            case R.id.iv_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logInfo("PixDot", "onCreate：TopicActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logInfo("PixDot", "onDestroy：TopicActivity");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.logInfo("PixDot", "onNewIntent：TopicActivity");
    }
}
