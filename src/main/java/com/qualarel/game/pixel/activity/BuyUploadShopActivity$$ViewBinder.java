package com.qualarel.game.pixel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Connects the activity's view fields and click handling to the inflated layout. Every field
 * listed here must be non-private in the activity and declared with a type matching the view it
 * receives.
 */
public class BuyUploadShopActivity$$ViewBinder<T extends BuyUploadShopActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Runs once the layout is in place and before initViews reads the fields. Every view looked up
   * here is required, so a layout without one of these ids fails at bind time.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T activity, Object source)
  {
    // findRequiredView throws when the id is absent, and castView throws when the view is not of
    // the cast type. The quoted text names the field in that error.
    activity.mRlBuyTop = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131689675, "field 'mRlBuyTop'"), 2131689675, "field 'mRlBuyTop'"));
    activity.mTvTokenNumber = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689677, "field 'mTvTokenNumber'"), 2131689677, "field 'mTvTokenNumber'"));
    activity.mTvCard3 = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689679, "field 'mTvCard3'"), 2131689679, "field 'mTvCard3'"));
    activity.mTvCard12 = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689682, "field 'mTvCard12'"), 2131689682, "field 'mTvCard12'"));
    activity.mTvCard24 = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689685, "field 'mTvCard24'"), 2131689685, "field 'mTvCard24'"));
    activity.mTvBuyPrice1 = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689680, "field 'mTvBuyPrice1'"), 2131689680, "field 'mTvBuyPrice1'"));
    activity.mTvBuyPrice2 = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689683, "field 'mTvBuyPrice2'"), 2131689683, "field 'mTvBuyPrice2'"));
    activity.mTvBuyPrice3 = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689686, "field 'mTvBuyPrice3'"), 2131689686, "field 'mTvBuyPrice3'"));
    activity.mProcessLayout = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, 2131689687, "field 'mProcessLayout'"), 2131689687, "field 'mProcessLayout'"));
    ((View)finder.findRequiredView(source, 2131689674, "method 'onClick'")).setOnClickListener(new BuyUploadShopActivity$$ViewBinder$1(this, activity));
    ((View)finder.findRequiredView(source, 2131689678, "method 'onClick'")).setOnClickListener(new BuyUploadShopActivity$$ViewBinder$2(this, activity));
    ((View)finder.findRequiredView(source, 2131689681, "method 'onClick'")).setOnClickListener(new BuyUploadShopActivity$$ViewBinder$3(this, activity));
    ((View)finder.findRequiredView(source, 2131689684, "method 'onClick'")).setOnClickListener(new BuyUploadShopActivity$$ViewBinder$4(this, activity));
    ((View)finder.findRequiredView(source, 2131689676, "method 'onClick'")).setOnClickListener(new BuyUploadShopActivity$$ViewBinder$5(this, activity));
  }
  
  /**
   * Clears only the fields, so the activity stops referencing the views. Click listeners already
   * set on the views stay attached.
   */
  @Override
  public void unbind(T activity)
  {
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
