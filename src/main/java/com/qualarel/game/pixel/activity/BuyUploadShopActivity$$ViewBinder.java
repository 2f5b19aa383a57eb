/*
 * Connects BuyUploadShopActivity to its layout. bind looks up nine views by id, casts each one to
 * its field's type and stores it on the activity. It then attaches one shared click listener to
 * five views, and that listener forwards to the activity's onClick. unbind clears the nine view
 * fields only. Because every lookup is required, bind must run once the activity's layout exists.
 */
package com.qualarel.game.pixel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualarel.game.pixel.R;

/**
 * The bound on T lets bind assign the activity's package-visible fields directly.
 */
public class BuyUploadShopActivity$$ViewBinder<T extends BuyUploadShopActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T activity, Object source)
  {
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error. castView then checks the found view against LinearLayout before the assignment.
    activity.mRlBuyTop = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_buy_top, "field 'mRlBuyTop'"), R.id.rl_buy_top, "field 'mRlBuyTop'"));
    activity.mTvTokenNumber = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_token_number, "field 'mTvTokenNumber'"), R.id.tv_token_number, "field 'mTvTokenNumber'"));
    activity.mTvCard3 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_card_3, "field 'mTvCard3'"), R.id.tv_card_3, "field 'mTvCard3'"));
    activity.mTvCard12 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_card_12, "field 'mTvCard12'"), R.id.tv_card_12, "field 'mTvCard12'"));
    activity.mTvCard24 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_card_24, "field 'mTvCard24'"), R.id.tv_card_24, "field 'mTvCard24'"));
    activity.mTvBuyPrice1 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_buy_price_1, "field 'mTvBuyPrice1'"), R.id.tv_buy_price_1, "field 'mTvBuyPrice1'"));
    activity.mTvBuyPrice2 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_buy_price_2, "field 'mTvBuyPrice2'"), R.id.tv_buy_price_2, "field 'mTvBuyPrice2'"));
    activity.mTvBuyPrice3 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_buy_price_3, "field 'mTvBuyPrice3'"), R.id.tv_buy_price_3, "field 'mTvBuyPrice3'"));
    // The field is named mProcessLayout but holds the fl_progress view; the id decides which view
    // is bound.
    activity.mProcessLayout = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.fl_progress, "field 'mProcessLayout'"), R.id.fl_progress, "field 'mProcessLayout'"));
    // One debounced listener serves every click target; it relays the view to onClick, where the
    // view id decides which branch runs. Debouncing is shared by all of ButterKnife's listeners anyway.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
            activity.onClick(view);
        }
    };
    ((View)finder.findRequiredView(source, R.id.iv_back, "method 'onClick'")).setOnClickListener(onClick);
    ((View)finder.findRequiredView(source, R.id.layout_buy_3, "method 'onClick'")).setOnClickListener(onClick);
    ((View)finder.findRequiredView(source, R.id.layout_buy_12, "method 'onClick'")).setOnClickListener(onClick);
    ((View)finder.findRequiredView(source, R.id.layout_buy_24, "method 'onClick'")).setOnClickListener(onClick);
    ((View)finder.findRequiredView(source, R.id.tv_buy_upload, "method 'onClick'")).setOnClickListener(onClick);
  }
  
  @Override
  public void unbind(T activity)
  {
    // Only the nine view fields are reset; the listeners set in bind are not removed here.
    activity.mRlBuyTop = null;
    activity.mTvTokenNumber = null;
    activity.mTvCard3 = null;
    activity.mTvCard12 = null;
    activity.mTvCard24 = null;
    activity.mTvBuyPrice1 = null;
    activity.mTvBuyPrice2 = null;
    activity.mTvBuyPrice3 = null;
    activity.mProcessLayout = null;
  }
}
