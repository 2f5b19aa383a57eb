/*
 * Binds a home screen layout whose RelativeLayout root holds a custom bottom bar, a frame, a logo
 * image, a custom image view, a content layout and a custom guide view group. inflate builds the
 * view tree from a fixed layout resource and hands the root to bind, which can also be called on a
 * view inflated elsewhere. bind returns an instance with all six children set, or throws and names
 * the first id it could not find.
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

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.views.BottomBar;
import com.qualarel.game.pixel.views.HomeGuideVewGroup;
import com.qualarel.game.pixel.views.ShowImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ShowImageView showImage;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final HomeGuideVewGroup guideGroup;

  private HomeBinding(@NonNull RelativeLayout rootView, @NonNull BottomBar bottomBar,
      @NonNull FrameLayout frame, @NonNull ImageView logoImage, @NonNull ShowImageView showImage,
      @NonNull RelativeLayout contentLayout, @NonNull HomeGuideVewGroup guideGroup) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.frame = frame;
    this.logoImage = logoImage;
    this.showImage = showImage;
    this.contentLayout = contentLayout;
    this.guideGroup = guideGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // inflate(inflater) ends up here with a null parent and no attach. inflate(inflater,
    // container, true) inflates using container's layout parameters, then adds the root to
    // container before binding.
    View root = inflater.inflate(2131558431, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup so a missing view can be named in the error.
    int id;
    // Lookups follow field order, so if frame and guide_group were both absent only frame would be
    // named, since the search stops at the first miss.
    missingId: {
      id = R.id.bottom_bar;
      BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.show_image;
      ShowImageView showImage = ViewBindings.findChildViewById(rootView, id);
      if (showImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.guide_group;
      HomeGuideVewGroup guideGroup = ViewBindings.findChildViewById(rootView, id);
      if (guideGroup == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout, the type getRoot returns.
      return new HomeBinding((RelativeLayout) rootView, bottomBar, frame, logoImage, showImage,
          contentLayout, guideGroup);
    }
    // Turns the integer id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
