package com.qualarel.game.pixel.fragment;

import android.util.Log;

import com.qualarel.game.pixel.bean.TopicDetailsBean;
import com.qualarel.game.pixel.utils.LogUtils;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.NativeListener;

import java.util.List;

/**
 * Handles native ad callbacks; only the first campaign of a successful load is used.
 */
class TemplateFragment$2 implements NativeListener.NativeAdListener {
  final TemplateFragment fragment;

  TemplateFragment$2(TemplateFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onAdLoaded(List<Campaign> list, int i) {
    LogUtils.d("TemplateFragment", "onAdLoaded:" + (list != null ? list.size() : 0));
    if (list != null && list.size() > 0) {
      TopicDetailsBean topicDetailsBean = new TopicDetailsBean(list.get(0), 1);
      // The ad is inserted into the banners at position 2 and shares the fragment's handler. Load
      // errors are only logged and leave the banners unchanged.
      fragment.bannerAdapter.insertAd(topicDetailsBean, fragment.nativeHandler, 2);
    }
  }

  @Override public void onAdLoadError(String s) {
    LogUtils.d("TemplateFragment", "onAdLoadError:" + s);
  }

  @Override public void onAdFramesLoaded(List<Frame> list) {

  }

  @Override public void onLoggingImpression(int i) {

  }

  @Override public void onAdClick(Campaign campaign) {
    Log.e("", "onAdClick");
  }
}
