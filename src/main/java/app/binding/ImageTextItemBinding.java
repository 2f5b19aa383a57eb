/*
 * Binds a row layout under a RelativeLayout root holding two images, two RelativeLayout containers
 * and a caption text. inflate builds the layout and passes its root to bind, which finds all five
 * children in a fixed order and calls the private constructor only when each was found. Several
 * field names differ from the ids they are looked up under, so matching a clicked view's id
 * against these fields has to go by the ids used in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.views.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final FontTextView labelText;

  private ImageTextItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftImage,
      @NonNull ImageView rightImage, @NonNull RelativeLayout leftLayout,
      @NonNull RelativeLayout rightLayout, @NonNull FontTextView labelText) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated row rather than the parent, and
    // bind relies on getting that row. Attaching happens separately and only on request.
    View root = inflater.inflate(2131558436, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup so a missing view can be named in the error.
    int id;
    missingId: {
      // leftImage is found under back_layout and leftLayout under right_layout, the ids
      // SettingMoreActivity.onClick dispatches on; rightLayout under container and labelText under
      // caption_text. A failure message names these ids, not the fields.
      id = R.id.back_layout;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      // right_image is the only lookup here whose id matches its field name.
      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.right_layout;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.caption_text;
      FontTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Every argument has passed its null check by now, so the NonNull annotations on the fields
      // hold; the root cast needs a RelativeLayout.
      return new ImageTextItemBinding((RelativeLayout) rootView, leftImage, rightImage, leftLayout,
          rightLayout, labelText);
    }
    // Only a break reaches this, and id is the first lookup that failed. For example, the message
    // names right_layout if back_layout and right_image were found but right_layout was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
