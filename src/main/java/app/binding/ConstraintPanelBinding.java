/*
 * Gives typed access to the views of one layout with a ConstraintLayout root: a back image, a
 * RelativeLayout container, a caption text and two included sub-layouts that are wrapped in their
 * own binding classes. Instances come only from bind, either called directly on an existing view
 * or reached through inflate after the layout is inflated. bind checks every required child in a
 * fixed order and throws on the first one missing, so any instance it returns has all six
 * references set.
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

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.views.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeImageBinding header;

  @NonNull
  public final RecyclerViewBinding footer;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FontTextView captionText;

  private ConstraintPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeImageBinding header, @NonNull RecyclerViewBinding footer,
      @NonNull ImageView previewImage, @NonNull RelativeLayout container,
      @NonNull FontTextView captionText) {
    this.rootView = rootView;
    this.header = header;
    this.footer = footer;
    this.previewImage = previewImage;
    this.container = container;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only to supply layout parameters. Attaching is left to the
    // addView below, which runs only when attachToParent is true, so parent may be null just when
    // that flag is false.
    View root = inflater.inflate(2131558430, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintPanelBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup so a missing view can be named in the error.
    int id;
    // Each step stores its id before searching, so a null result lets the break leave id holding
    // exactly the missing one, and no later lookup runs.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      RelativeImageBinding binding_header = RelativeImageBinding.bind(header);

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      RecyclerViewBinding binding_footer = RecyclerViewBinding.bind(footer);

      // previewImage is the back button, under the id FollowActivity.onClick dispatches on.
      id = R.id.button_back;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.caption_text;
      FontTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; another root type fails here with
      // ClassCastException even after every child was found.
      return new ConstraintPanelBinding((ConstraintLayout) rootView, binding_header, binding_footer,
          previewImage, container, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
