/*
 * Connects MineFragment's annotated view fields and its click handler to the views of an inflated
 * layout, acting as ButterKnife's ViewBinder for that fragment. bind looks up each view by
 * resource id in source through the Finder, casts it to the field's type and stores it on the
 * target. Seven of those views also get a listener that forwards clicks to the target's single
 * onClick. unbind clears the sixteen view fields again, so the fragment may only use them between
 * the two calls.
 */
package com.qualarel.game.pixel.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.qualarel.game.pixel.R;

/**
 * T is bounded by MineFragment so the binder can assign the fragment's package-private view fields
 * directly, which works because both classes sit in the same package.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each setOnClickListener acts on whatever view it
    // holds at that moment, so each listener must directly follow its own findRequiredView.
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source; the
    // last argument only names the bound field or method for that failure message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.fab_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.fab_layout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.v_title, "field 'vTitle'");
    // vTitle is declared as a plain View, so it is assigned without a castView step.
    target.vTitle = view;
    view = finder.findRequiredView(source, R.id.cl_header, "field 'clHeader'");
    target.clHeader = finder.castView(view, R.id.cl_header, "field 'clHeader'");
    view = finder.findRequiredView(source, R.id.vp_fragment, "field 'mVpFragment'");
    target.mVpFragment = finder.castView(view, R.id.vp_fragment, "field 'mVpFragment'");
    view = finder.findRequiredView(source, R.id.mi_indicator, "field 'mMiIndicator'");
    target.mMiIndicator = finder.castView(view, R.id.mi_indicator, "field 'mMiIndicator'");
    view = finder.findRequiredView(source, R.id.title_diamond, "field 'mTitleDiamond'");
    target.mTitleDiamond = finder.castView(view, R.id.title_diamond, "field 'mTitleDiamond'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_id, "field 'mTvUserId'");
    target.mTvUserId = finder.castView(view, R.id.tv_user_id, "field 'mTvUserId'");
    view = finder.findRequiredView(source, R.id.iv_user_photo, "field 'mIvUserPhoto'");
    target.mIvUserPhoto = finder.castView(view, R.id.iv_user_photo, "field 'mIvUserPhoto'");
    // The description names both the field and the click method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    // DebouncingOnClickListener calls doClick only for the first of clicks arriving in quick
    // succession, so a double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          // Every listener in bind forwards to the same target.onClick, which tells the views
          // apart by getId().
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_red_dot, "field 'ivRedDot'");
    target.ivRedDot = finder.castView(view, R.id.iv_red_dot, "field 'ivRedDot'");
    view = finder.findRequiredView(source, R.id.iv_red_dot_diamond, "field 'ivRedDotDiamond'");
    target.ivRedDotDiamond = finder.castView(view, R.id.iv_red_dot_diamond, "field 'ivRedDotDiamond'");
    view = finder.findRequiredView(source, R.id.tv_following, "field 'tvFollowing' and method 'onClick'");
    target.tvFollowing = finder.castView(view, R.id.tv_following, "field 'tvFollowing'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_followers, "field 'tvFollowers' and method 'onClick'");
    target.tvFollowers = finder.castView(view, R.id.tv_followers, "field 'tvFollowers'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // iv_setting, iv_cart and tv_task have no field on the fragment, so they are looked up only to
    // attach the listener and are not touched in unbind.
    view = finder.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_cart, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_task, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the fields are set to null; the listeners stay on the views and keep their reference to
   * target.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mAppBarLayout = null;
    target.vTitle = null;
    target.clHeader = null;
    target.mVpFragment = null;
    target.mMiIndicator = null;
    target.mTitleDiamond = null;
    target.mTvUserName = null;
    target.mTvUserId = null;
    target.mIvUserPhoto = null;
    target.tvLogin = null;
    target.ivRedDot = null;
    target.ivRedDotDiamond = null;
    target.tvFollowing = null;
    target.tvFollowers = null;
    target.ivShare = null;
  }
}
