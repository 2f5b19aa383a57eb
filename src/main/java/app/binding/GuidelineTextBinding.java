/*
 * Binds the guideline_text layout, whose root is a ConstraintLayout, to typed fields for its
 * bottom sheet, a guideline, two image views and a set of FontTextView labels. inflate creates the
 * layout and passes its root to bind. bind looks up each child by id in a fixed order and throws
 * on the first one missing. The constructor then also stores three of those views under text1,
 * imageLeft and text2.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.views.FontTextView;

public final class GuidelineTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView ivMirror;

  @NonNull
  public final ImageView ivMirror2;

  @NonNull
  public final FontTextView tvFont;

  @NonNull
  public final FontTextView tvGradient;

  @NonNull
  public final FontTextView tvGradientCol;

  @NonNull
  public final FontTextView tvGradientColHint;

  @NonNull
  public final FontTextView tvGradientColTxt;

  @NonNull
  public final FontTextView tvGradientColTxtHint;

  @NonNull
  public final FontTextView tvImgHeight;

  @NonNull
  public final FontTextView tvImgWidth;

  // The names SubscribeActivity uses; each holds the same view as the field it is assigned from.
  @NonNull
  public final FontTextView text1;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final FontTextView text2;

  /**
   * The alias pairs share objects: text1 is tvFont, imageLeft is ivMirror and text2 is tvGradient.
   * The other views are reachable only through their primary names.
   */
  private GuidelineTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull Guideline guideline3,
      @NonNull ImageView ivMirror, @NonNull ImageView ivMirror2, @NonNull FontTextView tvFont,
      @NonNull FontTextView tvGradient, @NonNull FontTextView tvGradientCol,
      @NonNull FontTextView tvGradientColHint, @NonNull FontTextView tvGradientColTxt,
      @NonNull FontTextView tvGradientColTxtHint, @NonNull FontTextView tvImgHeight,
      @NonNull FontTextView tvImgWidth) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.guideline3 = guideline3;
    this.ivMirror = ivMirror;
    this.ivMirror2 = ivMirror2;
    this.tvFont = tvFont;
    this.tvGradient = tvGradient;
    this.tvGradientCol = tvGradientCol;
    this.tvGradientColHint = tvGradientColHint;
    this.tvGradientColTxt = tvGradientColTxt;
    this.tvGradientColTxtHint = tvGradientColTxtHint;
    this.tvImgHeight = tvImgHeight;
    this.tvImgWidth = tvImgWidth;
    this.text1 = tvFont;
    this.imageLeft = ivMirror;
    this.text2 = tvGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidelineTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. When attachToParent is true,
    // the addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.guideline_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineTextBinding bind(@NonNull View rootView) {
    // Assigning id before each search keeps the failing id available after a break. Only the first
    // absent view is reported.
    int id;
    missingId: {
      // bottomSheet is a ConstraintLayout found below the root; it is a different object from
      // rootView, which is never searched for by id.
      id = R.id.bottom_sheet;
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      // A Guideline only positions other views inside a ConstraintLayout. It is still required
      // here, so a layout without guideline3 fails to bind.
      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      // The field ivMirror is the back button, bound to the id SubscribeActivity.onClick
      // dispatches on.
      id = R.id.iv_left_btn;
      ImageView ivMirror = ViewBindings.findChildViewById(rootView, id);
      if (ivMirror == null) {
        break missingId;
      }

      // ivMirror2 has no alias field; code reaches it only under this name.
      id = R.id.iv_mirror2;
      ImageView ivMirror2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMirror2 == null) {
        break missingId;
      }

      id = R.id.tv_font;
      FontTextView tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      // tvGradient is the subscribe button, under the id SubscribeActivity.onClick dispatches on.
      id = R.id.tv_other_btn;
      FontTextView tvGradient = ViewBindings.findChildViewById(rootView, id);
      if (tvGradient == null) {
        break missingId;
      }

      // None of the four tv_gradient_col ids gets an alias, and their field names match their ids.
      id = R.id.tv_gradient_col;
      FontTextView tvGradientCol = ViewBindings.findChildViewById(rootView, id);
      if (tvGradientCol == null) {
        break missingId;
      }

      id = R.id.tv_gradient_col_hint;
      FontTextView tvGradientColHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGradientColHint == null) {
        break missingId;
      }

      id = R.id.tv_gradient_col_txt;
      FontTextView tvGradientColTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvGradientColTxt == null) {
        break missingId;
      }

      id = R.id.tv_gradient_col_txt_hint;
      FontTextView tvGradientColTxtHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGradientColTxtHint == null) {
        break missingId;
      }

      id = R.id.tv_img_height;
      FontTextView tvImgHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvImgHeight == null) {
        break missingId;
      }

      // tvImgWidth is looked up under tv_name, while tvImgHeight uses tv_img_height; renaming
      // either id in the layout requires changing the matching line here.
      id = R.id.tv_name;
      FontTextView tvImgWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvImgWidth == null) {
        break missingId;
      }

      // The root cast runs after all lookups, so a non-ConstraintLayout root throws
      // ClassCastException rather than the missing-view error.
      return new GuidelineTextBinding((ConstraintLayout) rootView, bottomSheet, guideline3,
          ivMirror, ivMirror2, tvFont, tvGradient, tvGradientCol, tvGradientColHint,
          tvGradientColTxt, tvGradientColTxtHint, tvImgHeight, tvImgWidth);
    }
    // The message carries the full resource name, ending in id/ and the entry that was not found,
    // such as id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
