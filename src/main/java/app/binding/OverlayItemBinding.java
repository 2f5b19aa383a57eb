/*
 * Binds the overlay_item layout, a RelativeLayout root holding a frame, an image, an inner
 * RelativeLayout and a name label. inflate creates the layout and hands its root to bind. bind
 * finds each child by id and throws naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.views.FontTextView;

public final class OverlayItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final FontTextView tvName;

  /**
   * Each view is stored under a single field; this binding has no alias names.
   */
  private OverlayItemBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frame,
      @NonNull ImageView image, @NonNull RelativeLayout layout, @NonNull FontTextView tvName) {
    this.rootView = rootView;
    this.frame = frame;
    this.image = image;
    this.layout = layout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true, the addView below
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.overlay_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // frame is the container TopicActivity adds its fragment to, and image the back button
      // TopicActivity.onClick dispatches on.
      id = R.id.fr_home_fragment;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.iv_left_btn;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The inner RelativeLayout is found under the id layout as a descendant. The root
      // RelativeLayout is reachable only through getRoot, since the child search does not match
      // rootView itself.
      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      FontTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast after all lookups succeed; a root of another type throws
      // ClassCastException here.
      return new OverlayItemBinding((RelativeLayout) rootView, frame, image, layout, tvName);
    }
    // id still holds the id whose lookup returned null, so the message ends with that entry's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
