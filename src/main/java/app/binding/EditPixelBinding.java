/*
 * Binds the views of the edit_pixel layout to final fields, so the colouring screen reaches them
 * without its own lookups. inflate creates the layout and hands its root to bind. bind looks up 27
 * required ids in a fixed order and either builds the binding from all of them or throws on the
 * first id it cannot find. A binding therefore never holds a null view, and its root is the
 * RelativeLayout the layout starts with. The private constructor sets every field once.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.views.EditGuideViewGroup;
import com.qualarel.game.pixel.views.EditPixelViews;

/**
 * Holds the views of the edit_pixel layout, the colouring screen of EditPixelActivity. The nine
 * clickable views carry the ids that EditPixelActivity.onClick dispatches on.
 */
public final class EditPixelBinding implements ViewBinding {
  /**
   * The layout's root: cast in bind and returned by getRoot, and not one of the 27 looked-up
   * views.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditPixelViews editPixelView;

  @NonNull
  public final LinearLayout colorListLayout;

  @NonNull
  public final EditGuideViewGroup guideView;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final AdView adView;

  /**
   * Found under id edit_back.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * Found under id edit_complete.
   */
  @NonNull
  public final ImageView coinButton;

  /**
   * Found under id edit_help.
   */
  @NonNull
  public final ImageView shareButton;

  /**
   * Each tool is a FrameLayout (tool_eraser, tool_paint, tool_bomb, tool_brush, tool_bucket) bound
   * alongside a background ImageView and an indicator View; bomb, brush and bucket also carry an
   * icon ImageView.
   */
  @NonNull
  public final FrameLayout eraserButton;

  @NonNull
  public final ImageView eraserBackground;

  @NonNull
  public final View eraserIndicator;

  @NonNull
  public final FrameLayout paintButton;

  @NonNull
  public final ImageView paintBackground;

  @NonNull
  public final View paintIndicator;

  @NonNull
  public final FrameLayout bombButton;

  @NonNull
  public final ImageView bombBackground;

  @NonNull
  public final ImageView bombIcon;

  @NonNull
  public final View bombIndicator;

  @NonNull
  public final FrameLayout brushButton;

  @NonNull
  public final ImageView brushBackground;

  @NonNull
  public final ImageView brushIcon;

  @NonNull
  public final View brushIndicator;

  @NonNull
  public final FrameLayout bucketButton;

  @NonNull
  public final ImageView bucketBackground;

  @NonNull
  public final ImageView bucketIcon;

  @NonNull
  public final View bucketIndicator;

  /**
   * Found under tool_palette; unlike the five other tools it has no background, icon or indicator
   * field.
   */
  @NonNull
  public final FrameLayout paletteButton;

  /**
   * Only bind calls this, and only after every lookup has succeeded. The parameters follow the
   * field order and bind's argument order; many share a type (ImageView, View, FrameLayout), so
   * swapping two would still compile but wire the wrong views.
   */
  private EditPixelBinding(@NonNull RelativeLayout rootView, @NonNull EditPixelViews editPixelView,
      @NonNull LinearLayout colorListLayout, @NonNull EditGuideViewGroup guideView,
      @NonNull FrameLayout bannerLayout, @NonNull AdView adView, @NonNull ImageView backButton,
      @NonNull ImageView coinButton, @NonNull ImageView shareButton,
      @NonNull FrameLayout eraserButton, @NonNull ImageView eraserBackground,
      @NonNull View eraserIndicator, @NonNull FrameLayout paintButton,
      @NonNull ImageView paintBackground, @NonNull View paintIndicator,
      @NonNull FrameLayout bombButton, @NonNull ImageView bombBackground,
      @NonNull ImageView bombIcon, @NonNull View bombIndicator, @NonNull FrameLayout brushButton,
      @NonNull ImageView brushBackground, @NonNull ImageView brushIcon,
      @NonNull View brushIndicator, @NonNull FrameLayout bucketButton,
      @NonNull ImageView bucketBackground, @NonNull ImageView bucketIcon,
      @NonNull View bucketIndicator, @NonNull FrameLayout paletteButton) {
    this.rootView = rootView;
    this.editPixelView = editPixelView;
    this.colorListLayout = colorListLayout;
    this.guideView = guideView;
    this.bannerLayout = bannerLayout;
    this.adView = adView;
    this.backButton = backButton;
    this.coinButton = coinButton;
    this.shareButton = shareButton;
    this.eraserButton = eraserButton;
    this.eraserBackground = eraserBackground;
    this.eraserIndicator = eraserIndicator;
    this.paintButton = paintButton;
    this.paintBackground = paintBackground;
    this.paintIndicator = paintIndicator;
    this.bombButton = bombButton;
    this.bombBackground = bombBackground;
    this.bombIcon = bombIcon;
    this.bombIndicator = bombIndicator;
    this.brushButton = brushButton;
    this.brushBackground = brushBackground;
    this.brushIcon = brushIcon;
    this.brushIndicator = brushIndicator;
    this.bucketButton = bucketButton;
    this.bucketBackground = bucketBackground;
    this.bucketIcon = bucketIcon;
    this.bucketIndicator = bucketIndicator;
    this.paletteButton = paletteButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's layout params from, so the
   * layout_ attributes on the root are dropped until the root is added somewhere.
   */
  @NonNull
  public static EditPixelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static EditPixelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: when given, the parent only supplies the root's layout
    // params. With true the inflater would return the parent, and bind would then be handed the
    // wrong view.
    View root = inflater.inflate(R.layout.edit_pixel, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a required view is missing, the exception comes
      // with the root already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPixelBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break leaves it holding the first missing id.
    int id;
    // Each failed lookup breaks out of this block to the throw below; the return inside it runs
    // only when all 27 lookups succeed.
    missingId: {
      id = R.id.edit_pixel_view;
      // findChildViewById searches the views under rootView. Its result is cast to the declared
      // type on assignment, so a view with this id but of another class throws ClassCastException
      // instead of taking the missing-id path.
      EditPixelViews editPixelView = ViewBindings.findChildViewById(rootView, id);
      if (editPixelView == null) {
        break missingId;
      }

      id = R.id.color_list_layout;
      LinearLayout colorListLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorListLayout == null) {
        break missingId;
      }

      id = R.id.guide_view;
      EditGuideViewGroup guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.ad_view;
      // The ad view is required like all the others, so a layout without ad_view cannot be bound.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.edit_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.edit_complete;
      ImageView coinButton = ViewBindings.findChildViewById(rootView, id);
      if (coinButton == null) {
        break missingId;
      }

      id = R.id.edit_help;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.tool_eraser;
      FrameLayout eraserButton = ViewBindings.findChildViewById(rootView, id);
      if (eraserButton == null) {
        break missingId;
      }

      id = R.id.eraser_background;
      ImageView eraserBackground = ViewBindings.findChildViewById(rootView, id);
      if (eraserBackground == null) {
        break missingId;
      }

      id = R.id.eraser_indicator;
      View eraserIndicator = ViewBindings.findChildViewById(rootView, id);
      if (eraserIndicator == null) {
        break missingId;
      }

      id = R.id.tool_paint;
      FrameLayout paintButton = ViewBindings.findChildViewById(rootView, id);
      if (paintButton == null) {
        break missingId;
      }

      id = R.id.paint_background;
      ImageView paintBackground = ViewBindings.findChildViewById(rootView, id);
      if (paintBackground == null) {
        break missingId;
      }

      id = R.id.paint_indicator;
      View paintIndicator = ViewBindings.findChildViewById(rootView, id);
      if (paintIndicator == null) {
        break missingId;
      }

      id = R.id.tool_bomb;
      FrameLayout bombButton = ViewBindings.findChildViewById(rootView, id);
      if (bombButton == null) {
        break missingId;
      }

      id = R.id.bomb_background;
      ImageView bombBackground = ViewBindings.findChildViewById(rootView, id);
      if (bombBackground == null) {
        break missingId;
      }

      id = R.id.bomb_icon;
      ImageView bombIcon = ViewBindings.findChildViewById(rootView, id);
      if (bombIcon == null) {
        break missingId;
      }

      id = R.id.bomb_indicator;
      View bombIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bombIndicator == null) {
        break missingId;
      }

      id = R.id.tool_brush;
      FrameLayout brushButton = ViewBindings.findChildViewById(rootView, id);
      if (brushButton == null) {
        break missingId;
      }

      id = R.id.brush_background;
      ImageView brushBackground = ViewBindings.findChildViewById(rootView, id);
      if (brushBackground == null) {
        break missingId;
      }

      id = R.id.brush_icon;
      ImageView brushIcon = ViewBindings.findChildViewById(rootView, id);
      if (brushIcon == null) {
        break missingId;
      }

      id = R.id.brush_indicator;
      View brushIndicator = ViewBindings.findChildViewById(rootView, id);
      if (brushIndicator == null) {
        break missingId;
      }

      id = R.id.tool_bucket;
      FrameLayout bucketButton = ViewBindings.findChildViewById(rootView, id);
      if (bucketButton == null) {
        break missingId;
      }

      id = R.id.bucket_background;
      ImageView bucketBackground = ViewBindings.findChildViewById(rootView, id);
      if (bucketBackground == null) {
        break missingId;
      }

      id = R.id.bucket_icon;
      ImageView bucketIcon = ViewBindings.findChildViewById(rootView, id);
      if (bucketIcon == null) {
        break missingId;
      }

      id = R.id.bucket_indicator;
      View bucketIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bucketIndicator == null) {
        break missingId;
      }

      id = R.id.tool_palette;
      // The last of the 27 lookups; when several ids are missing, the order of these checks
      // decides which one the message names.
      FrameLayout paletteButton = ViewBindings.findChildViewById(rootView, id);
      if (paletteButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new EditPixelBinding((RelativeLayout) rootView, editPixelView, colorListLayout,
          guideView, bannerLayout, adView, backButton, coinButton, shareButton, eraserButton,
          eraserBackground, eraserIndicator, paintButton, paintBackground, paintIndicator,
          bombButton, bombBackground, bombIcon, bombIndicator, brushButton, brushBackground,
          brushIcon, brushIndicator, bucketButton, bucketBackground, bucketIcon, bucketIndicator,
          paletteButton);
    }
    // getResourceName gives the full "package:id/name" form, so a missing tool_bomb produces a
    // message ending in "id/tool_bomb".
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
