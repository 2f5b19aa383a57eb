/*
 * Binds the recycler_gallery layout, whose ConstraintLayout root also fills the public rootLayout
 * field. The other fields hold a back-button image, a ShowImageView, two RelativeLayouts, an
 * IRecyclerView list and three FontTextView labels. inflate creates the layout and passes its root
 * to bind. bind casts the root, then finds each child by id and throws naming the first one
 * missing. The constructor stores the views and copies most of them into alias fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.views.FontTextView;
import com.qualarel.game.pixel.views.ShowImageView;
import com.simmytech.recyclerviewrefresh.IRecyclerView;

public final class RecyclerGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, giving callers a typed public field for the root alongside
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ShowImageView drawingArea;

  @NonNull
  public final RelativeLayout fontStyleLayout;

  @NonNull
  public final RelativeLayout myLinear;

  @NonNull
  public final IRecyclerView recyclerView;

  @NonNull
  public final FontTextView tvGradientCol;

  @NonNull
  public final FontTextView tvGradientColHint;

  @NonNull
  public final FontTextView tvGradientColTxt;

  // The names TopicDetailsActivity uses; each holds the same view as the field it is assigned from.
  @NonNull
  public final ShowImageView previewImage;

  @NonNull
  public final RelativeLayout panelLeft;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FontTextView label1;

  @NonNull
  public final FontTextView label2;

  @NonNull
  public final FontTextView label3;

  /**
   * Receives the root twice, as rootView and rootLayout. The aliases set at the end share objects
   * with their primaries; rootLayout and recyclerView have none.
   */
  private RecyclerGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView backgroundImage, @NonNull ShowImageView drawingArea,
      @NonNull RelativeLayout fontStyleLayout, @NonNull RelativeLayout myLinear,
      @NonNull IRecyclerView recyclerView, @NonNull FontTextView tvGradientCol,
      @NonNull FontTextView tvGradientColHint, @NonNull FontTextView tvGradientColTxt) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.backgroundImage = backgroundImage;
    this.drawingArea = drawingArea;
    this.fontStyleLayout = fontStyleLayout;
    this.myLinear = myLinear;
    this.recyclerView = recyclerView;
    this.tvGradientCol = tvGradientCol;
    this.tvGradientColHint = tvGradientColHint;
    this.tvGradientColTxt = tvGradientColTxt;
    this.previewImage = drawingArea;
    this.panelLeft = fontStyleLayout;
    this.content = myLinear;
    this.image = backgroundImage;
    this.label1 = tvGradientCol;
    this.label2 = tvGradientColHint;
    this.label3 = tvGradientColTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. When attachToParent is true, the addView below needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.recycler_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerGalleryBinding bind(@NonNull View rootView) {
    // id is assigned before each child lookup, so after a break it names the view that was absent.
    int id;
    missingId: {
      // The root is taken by cast, not by id, because the child search starts below rootView and
      // would not return it. This cast runs before any lookup, so a root of another type throws
      // ClassCastException immediately.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // backgroundImage is the back button, under the id TopicDetailsActivity.onClick dispatches on.
      id = R.id.iv_left_btn;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.drawing_area;
      ShowImageView drawingArea = ViewBindings.findChildViewById(rootView, id);
      if (drawingArea == null) {
        break missingId;
      }

      id = R.id.font_style_layout;
      RelativeLayout fontStyleLayout = ViewBindings.findChildViewById(rootView, id);
      if (fontStyleLayout == null) {
        break missingId;
      }

      // The id layout is also used in OverlayItemBinding. Each bind searches only under its own
      // root, so the two layouts do not interfere.
      id = R.id.layout;
      RelativeLayout myLinear = ViewBindings.findChildViewById(rootView, id);
      if (myLinear == null) {
        break missingId;
      }

      // recyclerView has no alias field; the list is reachable only under this name.
      id = R.id.recycler_view;
      IRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The three FontTextView fields map to ids btn_options, tv_name and tv_title_right_label
      // in that order (the share and history buttons and the title), not to ids named after the
      // fields.
      id = R.id.btn_options;
      FontTextView tvGradientCol = ViewBindings.findChildViewById(rootView, id);
      if (tvGradientCol == null) {
        break missingId;
      }

      id = R.id.tv_name;
      FontTextView tvGradientColHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGradientColHint == null) {
        break missingId;
      }

      id = R.id.tv_title_right_label;
      FontTextView tvGradientColTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvGradientColTxt == null) {
        break missingId;
      }

      // rootLayout is passed for both rootView and rootLayout, so getRoot and the field return one
      // object.
      return new RecyclerGalleryBinding(rootLayout, rootLayout, backgroundImage, drawingArea,
          fontStyleLayout, myLinear, recyclerView, tvGradientCol, tvGradientColHint,
          tvGradientColTxt);
    }
    // The message gives the full resource name of the failing id, ending for example in
    // id/tv_title_right_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
