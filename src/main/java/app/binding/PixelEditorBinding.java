/*
 * Binds the pixel_editor layout, a LinearLayout root, to its canvas animation view, picture view,
 * mirror switch, share and exit icons, text labels and a nested native-ad binding. inflate creates
 * the layout and passes the root to bind. bind looks up each child by id in order and builds a
 * NativeAdBinding for the included native1 view as soon as it is found. It throws naming the first
 * id that is missing. The constructor stores each view under a primary field and again under an
 * alias field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.views.EditPixelAnimView;
import com.qualarel.game.pixel.views.FontTextView;
import com.qualarel.game.pixel.views.ShowImageView;

public final class PixelEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout border;

  /**
   * Holds a binding object, not a View. The views inside the included layout are reached through
   * its fields, and nativeAdLayout refers to this same binding.
   */
  @NonNull
  public final NativeAdBinding native1;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivFlip;

  @NonNull
  public final ImageView ivResize;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final ImageView ivTopLeft;

  @NonNull
  public final EditPixelAnimView mCanvasView;

  @NonNull
  public final ShowImageView mainFrame;

  @NonNull
  public final SwitchCompat mirrorSwitch;

  @NonNull
  public final FontTextView pixelPainterTitle;

  @NonNull
  public final FontTextView scene;

  @NonNull
  public final FontTextView screen;

  @NonNull
  public final FontTextView textPixelPainterTitle;

  @NonNull
  public final FrameLayout viewFrame;

  // The names SharePixelActivity uses; each holds the same view as the field it is assigned from.
  @NonNull
  public final ShowImageView pictureView;

  @NonNull
  public final EditPixelAnimView animView;

  @NonNull
  public final FontTextView authorView;

  @NonNull
  public final FrameLayout previewLayout;

  @NonNull
  public final SwitchCompat pictureSwitch;

  @NonNull
  public final ImageView exitView;

  @NonNull
  public final FontTextView saveView;

  @NonNull
  public final ImageView instagramView;

  @NonNull
  public final ImageView facebookView;

  @NonNull
  public final ImageView moreView;

  @NonNull
  public final FontTextView topicDetailsView;

  @NonNull
  public final ImageView shareSubmitView;

  @NonNull
  public final FontTextView tipView;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final NativeAdBinding nativeAdLayout;

  /**
   * Every primary field gets exactly one alias at the end of the constructor. Both names refer to
   * one object, so state set through either is shared.
   */
  private PixelEditorBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout border,
      @NonNull NativeAdBinding native1, @NonNull ImageView ivDelete, @NonNull ImageView ivFlip,
      @NonNull ImageView ivResize, @NonNull ImageView ivRotate, @NonNull ImageView ivTopLeft,
      @NonNull EditPixelAnimView mCanvasView, @NonNull ShowImageView mainFrame,
      @NonNull SwitchCompat mirrorSwitch, @NonNull FontTextView pixelPainterTitle,
      @NonNull FontTextView scene, @NonNull FontTextView screen,
      @NonNull FontTextView textPixelPainterTitle, @NonNull FrameLayout viewFrame) {
    this.rootView = rootView;
    this.border = border;
    this.native1 = native1;
    this.ivDelete = ivDelete;
    this.ivFlip = ivFlip;
    this.ivResize = ivResize;
    this.ivRotate = ivRotate;
    this.ivTopLeft = ivTopLeft;
    this.mCanvasView = mCanvasView;
    this.mainFrame = mainFrame;
    this.mirrorSwitch = mirrorSwitch;
    this.pixelPainterTitle = pixelPainterTitle;
    this.scene = scene;
    this.screen = screen;
    this.textPixelPainterTitle = textPixelPainterTitle;
    this.viewFrame = viewFrame;
    this.pictureView = mainFrame;
    this.animView = mCanvasView;
    this.authorView = pixelPainterTitle;
    this.previewLayout = viewFrame;
    this.pictureSwitch = mirrorSwitch;
    this.exitView = ivTopLeft;
    this.saveView = scene;
    this.instagramView = ivRotate;
    this.facebookView = ivFlip;
    this.moreView = ivResize;
    this.topicDetailsView = screen;
    this.shareSubmitView = ivDelete;
    this.tipView = textPixelPainterTitle;
    this.adContainer = border;
    this.nativeAdLayout = native1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PixelEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PixelEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only provides layout params. When attachToParent is true,
    // the addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.pixel_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PixelEditorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.border;
      RelativeLayout border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.native1;
      // native1 is fetched as a plain View; the typed wrapper comes from NativeAdBinding.bind just
      // below.
      View native1 = ViewBindings.findChildViewById(rootView, id);
      if (native1 == null) {
        break missingId;
      }
      // native1 is an included layout with its own binding. A view missing inside it fails in
      // NativeAdBinding.bind, not through this block.
      NativeAdBinding binding_native1 = NativeAdBinding.bind(native1);

      // The included binding is built before this lookup. Any exception from NativeAdBinding.bind
      // therefore surfaces before iv_delete and the ids after it are checked.
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // ivFlip, ivResize, ivRotate and ivTopLeft are bound under iv_share_facebook, iv_share_more,
      // iv_share_instagram and iv_exit_share. Their aliases facebookView, moreView, instagramView
      // and exitView follow those ids.
      id = R.id.iv_share_facebook;
      ImageView ivFlip = ViewBindings.findChildViewById(rootView, id);
      if (ivFlip == null) {
        break missingId;
      }

      id = R.id.iv_share_more;
      ImageView ivResize = ViewBindings.findChildViewById(rootView, id);
      if (ivResize == null) {
        break missingId;
      }

      id = R.id.iv_share_instagram;
      ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.iv_exit_share;
      ImageView ivTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeft == null) {
        break missingId;
      }

      id = R.id.mCanvasView;
      EditPixelAnimView mCanvasView = ViewBindings.findChildViewById(rootView, id);
      if (mCanvasView == null) {
        break missingId;
      }

      id = R.id.main_frame;
      ShowImageView mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.mirror_switch;
      SwitchCompat mirrorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mirrorSwitch == null) {
        break missingId;
      }

      // These FontTextView fields follow ids, not their names: pixelPainterTitle is
      // tv_author_copy, scene is tv_share_save, screen is iv_like and textPixelPainterTitle is
      // tv_topic_source_url.
      id = R.id.tv_author_copy;
      FontTextView pixelPainterTitle = ViewBindings.findChildViewById(rootView, id);
      if (pixelPainterTitle == null) {
        break missingId;
      }

      id = R.id.tv_share_save;
      FontTextView scene = ViewBindings.findChildViewById(rootView, id);
      if (scene == null) {
        break missingId;
      }

      // iv_like is assigned to a FontTextView, so a different view type under that id in the
      // layout would throw ClassCastException at this assignment.
      id = R.id.iv_like;
      FontTextView screen = ViewBindings.findChildViewById(rootView, id);
      if (screen == null) {
        break missingId;
      }

      id = R.id.tv_topic_source_url;
      FontTextView textPixelPainterTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPixelPainterTitle == null) {
        break missingId;
      }

      id = R.id.view_frame;
      FrameLayout viewFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewFrame == null) {
        break missingId;
      }

      // The root cast comes after every lookup. A non-LinearLayout root throws ClassCastException
      // here even when all children were found.
      return new PixelEditorBinding((LinearLayout) rootView, border, binding_native1, ivDelete,
          ivFlip, ivResize, ivRotate, ivTopLeft, mCanvasView, mainFrame, mirrorSwitch,
          pixelPainterTitle, scene, screen, textPixelPainterTitle, viewFrame);
    }
    // Only the first missing id reaches this message, as its full resource name ending in id/ and
    // the entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
