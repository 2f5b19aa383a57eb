/*
 * Wires a StoreActivity to its layout: bind looks up each required view in the source, casts it
 * into the activity's matching field, and sends clicks on the four buy rows, the back icon and the
 * reward-ready row to the activity's OnClick method. bind must run before the activity touches any
 * of these fields, since they stay null until then, and unbind clears them again.
 */
package com.qualarel.game.pixel.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.views.FontTextView;

public class StoreActivity$$ViewBinder<T extends StoreActivity> implements ViewBinder<T> {
    public StoreActivity$$ViewBinder() {
    }

    @Override
    public void bind(Finder finder, final T target, Object source) {
        // The description string is what ButterKnife puts in its error when the view is missing
        // from the source or has the wrong type for the field, so a layout change that drops an id
        // fails here at bind time.
        target.tvDiamondCount = (FontTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_diamond_count, "field \'tvDiamondCount\'"), R.id.tv_diamond_count, "field 'tvDiamondCount'");
        target.tvPrice1 = (FontTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_price1, "field \'tvPrice1\'"), R.id.tv_price1, "field 'tvPrice1'");
        target.tvPrice2 = (FontTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_price2, "field \'tvPrice2\'"), R.id.tv_price2, "field 'tvPrice2'");
        target.tvPrice3 = (FontTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_price3, "field \'tvPrice3\'"), R.id.tv_price3, "field 'tvPrice3'");
        target.tvPrice4 = (FontTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_price4, "field \'tvPrice4\'"), R.id.tv_price4, "field 'tvPrice4'");
        target.rlRewardLoading = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_reward_loading, "field \'rlRewardLoading\'"), R.id.rl_reward_loading, "field 'rlRewardLoading'");
        target.rlWatchAd = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_watch_ad, "field \'rlWatchAd\'"), R.id.rl_watch_ad, "field 'rlWatchAd'");
        // The reward-ready row is looked up once and used twice, as the rlRewardReady field and as
        // a click target, so its description names both the field and the method.
        View view = (View)finder.findRequiredView(source, R.id.rl_reward_ready, "field \'rlRewardReady\' and method \'OnClick\'");
        target.rlRewardReady = (RelativeLayout)finder.castView(view, R.id.rl_reward_ready, "field 'rlRewardReady'");
        // One debounced listener serves every click target; it hands the view to OnClick, where the
        // view id picks the action. Debouncing is shared by all of ButterKnife's listeners anyway.
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        };
        // The same listener instance goes on all six click targets; only OnClick's switch on the
        // view id tells them apart.
        view.setOnClickListener(onClick);
        ((View)finder.findRequiredView(source, R.id.rl_buy_diamond_1, "method \'OnClick\'")).setOnClickListener(onClick);
        ((View)finder.findRequiredView(source, R.id.rl_buy_diamond_2, "method \'OnClick\'")).setOnClickListener(onClick);
        ((View)finder.findRequiredView(source, R.id.rl_buy_diamond_3, "method \'OnClick\'")).setOnClickListener(onClick);
        ((View)finder.findRequiredView(source, R.id.rl_buy_diamond_4, "method \'OnClick\'")).setOnClickListener(onClick);
        ((View)finder.findRequiredView(source, R.id.iv_back, "method \'OnClick\'")).setOnClickListener(onClick);
    }

    @Override
    public void unbind(T target) {
        // Only the eight view fields are cleared; the other five click targets have no field on
        // the activity, so there is nothing of theirs to reset.
        target.tvDiamondCount = null;
        target.tvPrice1 = null;
        target.tvPrice2 = null;
        target.tvPrice3 = null;
        target.tvPrice4 = null;
        target.rlRewardLoading = null;
        target.rlWatchAd = null;
        target.rlRewardReady = null;
    }
}
