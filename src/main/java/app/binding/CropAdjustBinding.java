/*
 * Looks up the views of the crop_adjust layout under a LinearLayout root and keeps them in final
 * fields, so a screen reaches the crop view, image views, colour bars, switch, spinner and labels
 * without searching again. inflate creates the layout and hands its root to bind. bind finds each
 * child by id in a fixed order, stops at the first one absent and throws naming it. The
 * constructor stores each view under its primary field, then copies most of them into a second,
 * alias field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.views.ColorSeekBarView;
import com.qualarel.game.pixel.views.FontTextView;
import com.qualarel.game.pixel.views.MyCropImageView;
import com.qualarel.game.pixel.views.ShowImageView;

public final class CropAdjustBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyCropImageView cropimage;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final ImageView imgShwow;

  @NonNull
  public final ImageView imgShwow2;

  @NonNull
  public final ShowImageView imgShwow3;

  @NonNull
  public final ImageView imgShwow4;

  @NonNull
  public final LinearLayout layoutTabs;

  @NonNull
  public final RelativeLayout layoutView;

  @NonNull
  public final RelativeLayout linerLayout1;

  @NonNull
  public final ScrollView linerLayout2;

  @NonNull
  public final ColorSeekBarView mPicker;

  @NonNull
  public final ColorSeekBarView seekBar2;

  @NonNull
  public final SwitchCompat switch2;

  @NonNull
  public final Spinner value;

  @NonNull
  public final FontTextView view;

  @NonNull
  public final FontTextView view17;

  @NonNull
  public final FontTextView view18;

  @NonNull
  public final FontTextView view19;

  @NonNull
  public final FontTextView view20;

  // The names UploadActivity uses; each holds the same view as the field it is assigned from.
  @NonNull
  public final MyCropImageView cropView;

  @NonNull
  public final ScrollView optionsScroll;

  @NonNull
  public final ShowImageView showImage;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final ImageView imageExtra;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final SwitchCompat switchToggle;

  @NonNull
  public final ColorSeekBarView alphaBar;

  @NonNull
  public final ColorSeekBarView colorBar;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final FontTextView label1;

  @NonNull
  public final FontTextView label3;

  @NonNull
  public final FontTextView label4;

  @NonNull
  public final FontTextView label5;

  /**
   * Takes only the primary views and fills the alias fields from them at the end.
   * horizontalScroll, layoutTabs, layoutView, linerLayout1 and view20 get no alias. There is no
   * label2: label3 maps to view17.
   */
  private CropAdjustBinding(@NonNull LinearLayout rootView, @NonNull MyCropImageView cropimage,
      @NonNull HorizontalScrollView horizontalScroll, @NonNull ImageView imgShwow,
      @NonNull ImageView imgShwow2, @NonNull ShowImageView imgShwow3, @NonNull ImageView imgShwow4,
      @NonNull LinearLayout layoutTabs,
      @NonNull RelativeLayout layoutView, @NonNull RelativeLayout linerLayout1,
      @NonNull ScrollView linerLayout2, @NonNull ColorSeekBarView mPicker,
      @NonNull ColorSeekBarView seekBar2, @NonNull SwitchCompat switch2, @NonNull Spinner value,
      @NonNull FontTextView view, @NonNull FontTextView view17, @NonNull FontTextView view18,
      @NonNull FontTextView view19, @NonNull FontTextView view20) {
    this.rootView = rootView;
    this.cropimage = cropimage;
    this.horizontalScroll = horizontalScroll;
    this.imgShwow = imgShwow;
    this.imgShwow2 = imgShwow2;
    this.imgShwow3 = imgShwow3;
    this.imgShwow4 = imgShwow4;
    this.layoutTabs = layoutTabs;
    this.layoutView = layoutView;
    this.linerLayout1 = linerLayout1;
    this.linerLayout2 = linerLayout2;
    this.mPicker = mPicker;
    this.seekBar2 = seekBar2;
    this.switch2 = switch2;
    this.value = value;
    this.view = view;
    this.view17 = view17;
    this.view18 = view18;
    this.view19 = view19;
    this.view20 = view20;
    // Alias assignments copy references, so cropView and cropimage name one object; a listener or
    // state change set through either name affects the same view.
    this.cropView = cropimage;
    this.optionsScroll = linerLayout2;
    this.showImage = imgShwow3;
    this.imageTop = imgShwow;
    this.imageExtra = imgShwow2;
    this.imageBottom = imgShwow4;
    this.switchToggle = switch2;
    this.alphaBar = mPicker;
    this.colorBar = seekBar2;
    this.spinner = value;
    this.label1 = view;
    this.label3 = view17;
    this.label4 = view18;
    this.label5 = view19;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout params; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.crop_adjust, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and throws if parent is null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropAdjustBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break it still holds the id that was not found. Code
    // after the labelled block runs only after a break, because the success path returns from
    // inside it.
    int id;
    missingId: {
      id = R.id.cropimage;
      // findChildViewById searches the views under rootView, so a missing id yields null rather
      // than an exception and is turned into the error below.
      MyCropImageView cropimage = ViewBindings.findChildViewById(rootView, id);
      if (cropimage == null) {
        break missingId;
      }

      id = R.id.horizontal_scroll;
      HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
        break missingId;
      }

      // imgShwow, imgShwow2 and imgShwow4 are found under iv_image_top, iv_image_extra and
      // iv_image_bottom; their aliases imageTop, imageExtra and imageBottom follow those ids.
      id = R.id.iv_image_top;
      ImageView imgShwow = ViewBindings.findChildViewById(rootView, id);
      if (imgShwow == null) {
        break missingId;
      }

      id = R.id.iv_image_extra;
      ImageView imgShwow2 = ViewBindings.findChildViewById(rootView, id);
      if (imgShwow2 == null) {
        break missingId;
      }

      id = R.id.img_shwow3;
      ShowImageView imgShwow3 = ViewBindings.findChildViewById(rootView, id);
      if (imgShwow3 == null) {
        break missingId;
      }

      id = R.id.iv_image_bottom;
      ImageView imgShwow4 = ViewBindings.findChildViewById(rootView, id);
      if (imgShwow4 == null) {
        break missingId;
      }

      id = R.id.layout_tabs;
      LinearLayout layoutTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabs == null) {
        break missingId;
      }

      id = R.id.layout_view;
      RelativeLayout layoutView = ViewBindings.findChildViewById(rootView, id);
      if (layoutView == null) {
        break missingId;
      }

      id = R.id.liner_layout1;
      RelativeLayout linerLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linerLayout1 == null) {
        break missingId;
      }

      id = R.id.liner_layout2;
      ScrollView linerLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linerLayout2 == null) {
        break missingId;
      }

      id = R.id.mPicker;
      ColorSeekBarView mPicker = ViewBindings.findChildViewById(rootView, id);
      if (mPicker == null) {
        break missingId;
      }

      id = R.id.seek_bar2;
      ColorSeekBarView seekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar2 == null) {
        break missingId;
      }

      // switch2 is bound under mirror_switch, not an id matching its field name. Its alias is
      // switchToggle.
      id = R.id.mirror_switch;
      SwitchCompat switch2 = ViewBindings.findChildViewById(rootView, id);
      if (switch2 == null) {
        break missingId;
      }

      id = R.id.value;
      Spinner value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.view;
      FontTextView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view17;
      FontTextView view17 = ViewBindings.findChildViewById(rootView, id);
      if (view17 == null) {
        break missingId;
      }

      id = R.id.view18;
      FontTextView view18 = ViewBindings.findChildViewById(rootView, id);
      if (view18 == null) {
        break missingId;
      }

      id = R.id.view19;
      FontTextView view19 = ViewBindings.findChildViewById(rootView, id);
      if (view19 == null) {
        break missingId;
      }

      id = R.id.view20;
      FontTextView view20 = ViewBindings.findChildViewById(rootView, id);
      if (view20 == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a crop_adjust root that is not a
      // LinearLayout throws ClassCastException here instead of the missing-view error.
      return new CropAdjustBinding((LinearLayout) rootView, cropimage, horizontalScroll, imgShwow,
          imgShwow2, imgShwow3, imgShwow4, layoutTabs, layoutView, linerLayout1,
          linerLayout2, mPicker, seekBar2, switch2, value, view, view17, view18, view19, view20);
    }
    // getResourceName returns the full package:type/entry name. For example, a layout lacking
    // view20 yields a message ending in id/view20. The first missing view is the one reported;
    // later ones are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
