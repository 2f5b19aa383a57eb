/*
 * Binds a settings screen layout under a RelativeLayout root holding ten image views, ten
 * RelativeLayout rows, one switch and three text views. inflate builds the view tree from a fixed
 * layout resource and hands its root to bind; bind also accepts a view inflated elsewhere. bind
 * searches for all twenty-four children in field order and builds the instance through the private
 * constructor only when each is found; otherwise it throws with the name of the first missing id.
 * Many fields are found under ids that do not match their names, so the ids in bind, not the field
 * names, say which view each field holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.views.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconButton1;

  @NonNull
  public final ImageView iconButton2;

  @NonNull
  public final ImageView iconButton3;

  @NonNull
  public final ImageView iconButton4;

  @NonNull
  public final ImageView iconButton5;

  @NonNull
  public final ImageView iconButton6;

  @NonNull
  public final ImageView iconButton7;

  @NonNull
  public final ImageView iconButton8;

  @NonNull
  public final ImageView iconButton9;

  @NonNull
  public final ImageView iconButton10;

  /**
   * Ten RelativeLayout rows start here. Some are found under ids that read like image buttons, but
   * they are layouts, not images.
   */
  @NonNull
  public final RelativeLayout rowOne;

  @NonNull
  public final RelativeLayout rowTwo;

  @NonNull
  public final RelativeLayout rowThree;

  @NonNull
  public final RelativeLayout rowFour;

  @NonNull
  public final RelativeLayout rowFive;

  @NonNull
  public final RelativeLayout rowSix;

  @NonNull
  public final RelativeLayout rowSeven;

  @NonNull
  public final RelativeLayout rowEight;

  @NonNull
  public final RelativeLayout rowNine;

  @NonNull
  public final RelativeLayout rowTen;

  /**
   * The only SwitchCompat in the binding, found under toggle_switch; its checked state lives in
   * the view, not in this class.
   */
  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final FontTextView valueText;

  /**
   * Twenty-five positional parameters in long runs of the same type, ten ImageViews then ten
   * RelativeLayouts. Swapping two in a run still compiles, so the order has to match the call in
   * bind.
   */
  private SettingsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconButton1,
      @NonNull ImageView iconButton2, @NonNull ImageView iconButton3,
      @NonNull ImageView iconButton4, @NonNull ImageView iconButton5,
      @NonNull ImageView iconButton6, @NonNull ImageView iconButton7,
      @NonNull ImageView iconButton8, @NonNull ImageView iconButton9,
      @NonNull ImageView iconButton10, @NonNull RelativeLayout rowOne,
      @NonNull RelativeLayout rowTwo, @NonNull RelativeLayout rowThree,
      @NonNull RelativeLayout rowFour, @NonNull RelativeLayout rowFive,
      @NonNull RelativeLayout rowSix, @NonNull RelativeLayout rowSeven,
      @NonNull RelativeLayout rowEight, @NonNull RelativeLayout rowNine,
      @NonNull RelativeLayout rowTen, @NonNull SwitchCompat toggleSwitch,
      @NonNull FontTextView titleText, @NonNull FontTextView subtitleText,
      @NonNull FontTextView valueText) {
    this.rootView = rootView;
    this.iconButton1 = iconButton1;
    this.iconButton2 = iconButton2;
    this.iconButton3 = iconButton3;
    this.iconButton4 = iconButton4;
    this.iconButton5 = iconButton5;
    this.iconButton6 = iconButton6;
    this.iconButton7 = iconButton7;
    this.iconButton8 = iconButton8;
    this.iconButton9 = iconButton9;
    this.iconButton10 = iconButton10;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
    this.rowEight = rowEight;
    this.rowNine = rowNine;
    this.rowTen = rowTen;
    this.toggleSwitch = toggleSwitch;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout parameters are derived from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout parameters only. The root is added to it separately when
    // attachToParent is true, so parent must be non-null in that case.
    View root = inflater.inflate(2131558435, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup so a missing view can be named in the error.
    int id;
    // Twenty-four lookups follow, each storing its id before the search so that a break leaves id
    // naming the first missing view.
    missingId: {
      // Field names follow position, not id. iconButton1 is found under back_layout, iconButton4
      // under right_image, rowEight under container, and subtitleText under caption_text. Failure
      // messages name these ids.
      id = R.id.back_layout;
      ImageView iconButton1 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton1 == null) {
        break missingId;
      }

      // icon_button2, icon_button3, icon_button5, icon_button9 and icon_button10 are the image
      // lookups whose ids match their field numbers.
      id = R.id.icon_button2;
      ImageView iconButton2 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton2 == null) {
        break missingId;
      }

      id = R.id.icon_button3;
      ImageView iconButton3 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton3 == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView iconButton4 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton4 == null) {
        break missingId;
      }

      id = R.id.icon_button5;
      ImageView iconButton5 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton5 == null) {
        break missingId;
      }

      // iconButton6 to iconButton8 use icon_six, icon_seven and icon_eight. The ids icon_button6
      // to icon_button8 belong to the RelativeLayouts rowTwo to rowFour further down, so the two
      // sets are easy to confuse.
      id = R.id.icon_six;
      ImageView iconButton6 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton6 == null) {
        break missingId;
      }

      id = R.id.icon_seven;
      ImageView iconButton7 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton7 == null) {
        break missingId;
      }

      id = R.id.icon_eight;
      ImageView iconButton8 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton8 == null) {
        break missingId;
      }

      id = R.id.icon_button9;
      ImageView iconButton9 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton9 == null) {
        break missingId;
      }

      id = R.id.icon_button10;
      ImageView iconButton10 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton10 == null) {
        break missingId;
      }

      // rowOne is a RelativeLayout under icon_button, an id with no number.
      id = R.id.icon_button;
      RelativeLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.icon_button6;
      RelativeLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.icon_button7;
      RelativeLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.icon_button8;
      RelativeLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      // rowFive, rowSix, rowSeven and rowNine use back_more_layout, privacy_layout, images_layout1
      // and images_layout2; rowTen is the only row whose id follows its field name.
      id = R.id.back_more_layout;
      RelativeLayout rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      RelativeLayout rowSix = ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }

      id = R.id.images_layout1;
      RelativeLayout rowSeven = ViewBindings.findChildViewById(rootView, id);
      if (rowSeven == null) {
        break missingId;
      }

      // The same container id appears in other bindings in this package, and a failure message
      // names only the id, so it does not by itself show which layout was being bound.
      id = R.id.container;
      // The clickable rows use the ids SettingActivity.onClick dispatches on; rowEight (the
      // vibration switch row) and rowTen (the version row) are not clicked.
      RelativeLayout rowEight = ViewBindings.findChildViewById(rootView, id);
      if (rowEight == null) {
        break missingId;
      }

      id = R.id.images_layout2;
      RelativeLayout rowNine = ViewBindings.findChildViewById(rootView, id);
      if (rowNine == null) {
        break missingId;
      }

      id = R.id.row_ten;
      RelativeLayout rowTen = ViewBindings.findChildViewById(rootView, id);
      if (rowTen == null) {
        break missingId;
      }

      id = R.id.toggle_switch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // The text fields use title_text, caption_text and settings_value, not ids that match
      // their field names.
      id = R.id.title_text;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // subtitleText is read from caption_text, the id the other bindings here also use for their
      // caption views.
      id = R.id.caption_text;
      FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.settings_value;
      FontTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // All twenty-four children were found; the cast requires a RelativeLayout root, the type
      // getRoot returns.
      return new SettingsBinding((RelativeLayout) rootView, iconButton1, iconButton2, iconButton3,
          iconButton4, iconButton5, iconButton6, iconButton7, iconButton8, iconButton9,
          iconButton10, rowOne, rowTwo, rowThree, rowFour, rowFive, rowSix, rowSeven, rowEight,
          rowNine, rowTen, toggleSwitch, titleText, subtitleText, valueText);
    }
    // Reached only through a break. For example, if privacy_layout is absent the message names it,
    // and images_layout1 onward is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
