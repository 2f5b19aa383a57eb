/*
 * Binds a small item layout whose RelativeLayout root holds a title text and an icon image.
 * inflate creates the layout and passes it to bind, which finds the two children and reuses the
 * root itself as itemLayout; if a child is missing, it throws and names the first missing id.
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

public final class TextImageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout itemLayout;

  private TextImageItemBinding(@NonNull RelativeLayout rootView, @NonNull FontTextView titleText,
      @NonNull ImageView iconImage, @NonNull RelativeLayout itemLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558432, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextImageItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup so a missing view can be named in the error.
    int id;
    missingId: {
      // Found under item_title, not the title_text id the other bindings here use for their
      // titles.
      id = R.id.item_title;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // itemLayout is not searched for: it is the root cast to RelativeLayout, so it always refers
      // to the same view as getRoot and can never be reported missing.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      return new TextImageItemBinding((RelativeLayout) rootView, titleText, iconImage, itemLayout);
    }
    // id can only be item_title or icon_image here, since those are the only lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
