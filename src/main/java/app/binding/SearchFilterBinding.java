/*
 * Binds a form layout under a LinearLayout root with two text inputs, two icon images, five radio
 * buttons and their group, a list and six text views. inflate creates the view tree from a fixed
 * layout resource and passes it to bind; bind may also be called on a view created elsewhere. bind
 * looks up all seventeen children in field order and builds the instance only if each is present;
 * otherwise it throws and names the first id that was missing. The fields are final, set once in
 * the private constructor, and stay tied to the one view tree passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.views.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText keywordInput;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * The five option fields are found under rb_view_option ids whose wording differs from the field
   * names; optionAll, for instance, is looked up under the picture-issue id.
   */
  @NonNull
  public final RadioButton optionAll;

  @NonNull
  public final RadioButton optionOne;

  @NonNull
  public final RadioButton optionTwo;

  @NonNull
  public final RadioButton optionThree;

  @NonNull
  public final RadioButton optionFour;

  /**
   * This binding keeps no selection state; the checked option lives in the RadioGroup and button
   * views themselves.
   */
  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final FontTextView labelText;

  @NonNull
  public final FontTextView valueText;

  @NonNull
  public final FontTextView footerText;

  @NonNull
  public final FontTextView actionText;

  /**
   * Eighteen positional parameters, many of the same type, such as five RadioButtons in a row.
   * Swapping two of them would still compile, so the order must match the call in bind.
   */
  private SearchFilterBinding(@NonNull LinearLayout rootView, @NonNull EditText nameInput,
      @NonNull EditText keywordInput, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull RadioButton optionAll, @NonNull RadioButton optionOne,
      @NonNull RadioButton optionTwo, @NonNull RadioButton optionThree,
      @NonNull RadioButton optionFour, @NonNull RadioGroup optionGroup,
      @NonNull RecyclerView resultList, @NonNull FontTextView titleText,
      @NonNull FontTextView subtitleText, @NonNull FontTextView labelText,
      @NonNull FontTextView valueText, @NonNull FontTextView footerText,
      @NonNull FontTextView actionText) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.keywordInput = keywordInput;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.optionAll = optionAll;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
    this.optionGroup = optionGroup;
    this.resultList = resultList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.footerText = footerText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. When attachToParent is true the parent must
    // be non-null, because the root is then added to it explicitly.
    View root = inflater.inflate(2131558429, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup so a missing view can be named in the error.
    int id;
    // Seventeen lookups follow, each recording its id first; the first null result breaks out with
    // id still set to that lookup's id.
    missingId: {
      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.keyword_input;
      EditText keywordInput = ViewBindings.findChildViewById(rootView, id);
      if (keywordInput == null) {
        break missingId;
      }

      // Example of the ordering: with left_icon and result_list both absent, the error names
      // left_icon, and result_list is never searched.
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The five radio buttons are looked up before their RadioGroup, so a missing button is
      // reported ahead of a missing group.
      id = R.id.rb_view_option_picture_issue;
      RadioButton optionAll = ViewBindings.findChildViewById(rootView, id);
      if (optionAll == null) {
        break missingId;
      }

      id = R.id.rb_view_option_login_issue;
      RadioButton optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = R.id.rb_view_option_payment_issue;
      RadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = R.id.rb_view_option_suggestions;
      RadioButton optionThree = ViewBindings.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = R.id.rb_view_option_others;
      RadioButton optionFour = ViewBindings.findChildViewById(rootView, id);
      if (optionFour == null) {
        break missingId;
      }

      id = R.id.option_group;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.result_list;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      // The six text views use ids that match their field names, unlike the radio buttons above.
      id = R.id.title_text;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.label_text;
      FontTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.value_text;
      FontTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      FontTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.action_text;
      FontTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; an inflated tree with another root type fails here
      // with ClassCastException.
      return new SearchFilterBinding((LinearLayout) rootView, nameInput, keywordInput, leftIcon,
          rightIcon, optionAll, optionOne, optionTwo, optionThree, optionFour, optionGroup,
          resultList, titleText, subtitleText, labelText, valueText, footerText, actionText);
    }
    // getResourceName yields the full package-qualified name, so the message identifies the
    // missing view rather than showing the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
