/*
 * Lays out tag chips in wrapped rows and lets the user select them or, in remove mode, delete them
 * by tapping. Each chip is inflated from filter_tag_view and paired with an AddTagItem in
 * tagViews, in the same order as the child views. setViewImage fills the layout with unselected
 * chips and addSelectedTag appends selected ones. onMeasure and onLayout wrap the children into
 * rows, and onLayout records each chip's bounds on its item. ACTION_DOWN events go to a
 * GestureHelper, and handleTap changes the tapped chip and notifies the OnAddTagListener.
 */
package com.qualarel.game.pixel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.gesture.GestureHelper;
import com.qualarel.game.pixel.gesture.GestureListener;
import utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TagFlowAddLayout extends ViewGroup
                           implements GestureListener {
  /**
   * Kept for inflating chips and reading resources and colors.
   */
  private Context        context;
  /**
   * Index i must match getChildAt(i), because onLayout pairs child i with tagViews.get(i); every
   * add or remove below updates both in step.
   */
  private List<AddTagItem>  tagViews  = new ArrayList<>();
  /**
   * Rebuilt on every onLayout pass together with rowHeights, one height per row at the same index.
   */
  private List<List<AddTagItem>> rows = new ArrayList<>();
  private List<Integer>  rowHeights = new ArrayList<>();

  // touch input helper
  private GestureHelper          touchHelper;
  /**
   * Optional; when null, taps still change chip state but nothing is reported.
   */
  private OnAddTagListener stickerClickListener;

  /**
   * Switches handleTap from selecting the tapped chip to removing it.
   */
  private boolean                removeMode;
  /**
   * Set only by the single-argument constructor; the attribute constructor leaves it 0.
   */
  private int                    displayWidth;
  /**
   * Compared against 4 in handleTap to cap selections; raised by taps and incrementSelectedCount,
   * and overwritten by deselectTag.
   */
  private int                    selectedCount;

  /**
   * Updated on every tap that hits a chip, in either mode.
   */
  private AddTagItem      lastTouchedTag;

  public TagFlowAddLayout(Context context) {
    super(context);
    this.context = context;
    touchHelper  = new GestureHelper(getContext(), this);
    loadDisplayWidth();
  }

  public void setOnStickerClickListener(OnAddTagListener listener) {
    this.stickerClickListener = listener;
  }

  public void setTagType(boolean removeMode) {
    this.removeMode = removeMode;
  }

  private void loadDisplayWidth() {
    displayWidth = ScreenUtils.getScreenWidth(context);
  }

  public TagFlowAddLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    touchHelper  = new GestureHelper(getContext(), this);
  }

  /**
   * Replaces all chips with one unselected chip per string, shown as its text; an empty array
   * leaves the layout empty. The same MarginLayoutParams object is passed to every addView, so all
   * these chips share one margins instance.
   */
  public void setViewImage(String[] imageUrls) {

    removeAllViews();
    tagViews.clear();
    MarginLayoutParams lp = new MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );

    // Dimensions are cast to int, which drops any fractional pixel.
    lp.topMargin = (int) getContext().getResources().getDimension(R.dimen.f_step_0_100_x);
    lp.leftMargin = (int) getContext().getResources().getDimension(2131361954);

    for (int i = 0; i < imageUrls.length; ++i) {

      // With a null parent the inflated root's own layout attributes are not applied, so lp
      // supplies the size and margins.
      View vg = LayoutInflater.from(context).inflate(R.layout.filter_tag_view, null);
      TextView filterTextView = (TextView) vg.findViewById(R.id.filter_tag_view_txt);
      filterTextView.setText(imageUrls[i]);

      View iv = vg.findViewById(R.id.filter_tag_view_remove);
      iv.setVisibility(View.GONE);

      View borderLayout = vg.findViewById(R.id.filter_tag_layout);
      borderLayout.setSelected(false);
      AddTagItem item = new AddTagItem(this, vg, null);
      addView(vg, lp);
      tagViews.add(item);
    }

  }

  public void incrementSelectedCount() {
    selectedCount++;
  }

  /**
   * Appends one chip that starts selected: white text, remove icon shown, border selected. It does
   * not change selectedCount; callers use incrementSelectedCount for that.
   */
  public void addSelectedTag(String imageUrl) {

    MarginLayoutParams lp = new MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    lp.topMargin = (int) getContext().getResources().getDimension(R.dimen.f_step_0_100_x);
    lp.leftMargin = (int) getContext().getResources().getDimension(2131361954);

    View vg = LayoutInflater.from(context).inflate(R.layout.filter_tag_view, null);
    TextView filterTextView = (TextView) vg.findViewById(R.id.filter_tag_view_txt);
    filterTextView.setText(imageUrl);
    filterTextView.setTextColor(context.getResources().getColor(R.color.white));

    View iv = vg.findViewById(R.id.filter_tag_view_remove);
    iv.setVisibility(View.VISIBLE);

    View borderLayout = vg.findViewById(R.id.filter_tag_layout);
    borderLayout.setSelected(true);
    AddTagItem item = new AddTagItem(this, vg, null);
    addView(vg, lp);
    tagViews.add(item);
  }

  /**
   * Equals the child count as long as tagViews and the children stay aligned.
   */
  public int getStikcerSize() {
    return tagViews.size();
  }

  /**
   * Only ACTION_DOWN is reported as consumed and forwarded to touchHelper. Because DOWN is
   * consumed, Android keeps delivering the later events of that gesture here, but they return
   * false and are not forwarded.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean consumed = false;
    float touchStartY = 0;

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        consumed = true;
        touchStartY = event.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        int touchSlop = configuration.getScaledTouchSlop();

        if (Math.abs(event.getY() - touchStartY) > touchSlop) {
          consumed = false;
        }
        break;
    }

    if (consumed)
      touchHelper.onTouchEvent(event);

    return consumed;
  }

  /**
   * Packs children left to right and starts a new line when the next one would pass widthSize,
   * margins included. Example: widthSize 300 and three children of 120 px with 50 px height each:
   * the first two make 240, the third would reach 360 and wraps, so the size is 240 by 100 unless
   * a mode is EXACTLY. With no children the result is 0 by 0 in non-exact modes.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    // The size set here is replaced by the setMeasuredDimension call at the end.
    if (removeMode) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    int maxMeasuredWidth = 0;
    int measuredHeight = 0;

    // get width and height mode
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    // find out the proper size for child items
    int lineWidth = 0;
    int lineHeight = 0;
    int childCount = getChildCount();

    for (int i = 0; i < childCount; ++i) {
      View child = getChildAt(i);

      measureChild(child, widthMeasureSpec, heightMeasureSpec);

      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
      int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
      int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

      // A child wider than widthSize still fills a line of its own; when it is first, the empty
      // line adds 0 height.
      if (lineWidth + childWidth > widthSize) {
        maxMeasuredWidth = Math.max(maxMeasuredWidth, lineWidth);
        measuredHeight += lineHeight;
        // the child starts a new line
        lineWidth = childWidth;
        lineHeight = childHeight;
      } else {
        lineWidth += childWidth;
        lineHeight = Math.max(lineHeight, childHeight);
      }

      // The loop only closes a line when a later child wraps, so the last line is added here.
      if (i == childCount - 1) {
        maxMeasuredWidth = Math.max(maxMeasuredWidth, lineWidth);
        measuredHeight += lineHeight;
      }
    }

    setMeasuredDimension(
            widthMode == MeasureSpec.EXACTLY ? widthSize : maxMeasuredWidth,
            heightMode == MeasureSpec.EXACTLY ? heightSize : measuredHeight
    );
  }

  /**
   * Returns the field list itself, so changes made by a caller also change what this layout lays
   * out and hit-tests.
   */
  public List<AddTagItem> getTagsViewImage() {
    if (tagViews != null ) {
      return tagViews;
    }

    return null;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  /**
   * Repeats the measure wrapping against the actual width, then places rows top-down from (0,0) of
   * this view. Example: width 300 and chips 100, 150 and 80 wide with 10 px left margins: 110 +
   * 160 = 270 fits, 270 + 90 = 360 wraps, so the third chip starts row two at left 10.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    rows.clear();
    rowHeights.clear();

    int width = getWidth();
    int lineWidth = 0;
    int rowHeight = 0;
    List<AddTagItem> rowSpriteList = new ArrayList<>();
    int childCount = getChildCount();

    for (int i = 0; i < childCount; ++i) {
      View child = getChildAt(i);
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

      int childWidth = child.getMeasuredWidth();
      int childHeight = child.getMeasuredHeight();

      // When the very first child is too wide, an empty row of height 0 is stored ahead of it.
      if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width) {
        rowHeights.add(rowHeight);
        rows.add(rowSpriteList);
        lineWidth = 0;
        rowHeight = lp.topMargin + childHeight + lp.bottomMargin;
        rowSpriteList = new ArrayList<>();
      }

      lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
      rowHeight = Math.max(rowHeight, lp.topMargin + childHeight
              + lp.bottomMargin);
      rowSpriteList.add(tagViews.get(i));
    }

    rowHeights.add(rowHeight);
    rows.add(rowSpriteList);

    int left = 0;
    int top = 0;
    int rowCount = rows.size();

    for (int i = 0; i < rowCount; ++i) {
      rowSpriteList = rows.get(i);
      rowHeight = rowHeights.get(i);

      for (int j = 0; j < rowSpriteList.size(); ++j) {
        AddTagItem item = rowSpriteList.get(j);
        View child = item.getView();

        // GONE children are skipped here but were still counted in the row widths above.
        if (child.getVisibility() != View.GONE) {
          MarginLayoutParams lp = (MarginLayoutParams) child
                  .getLayoutParams();

          int lc = left + lp.leftMargin;
          int tc = top + lp.topMargin;
          int rc = lc + child.getMeasuredWidth();
          int bc = tc + child.getMeasuredHeight();

          child.layout(lc, tc, rc, bc);

          left += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;

          // Stores the on-screen rectangle on the item, with 0 as the second value.
          item.setLayoutInfo(new TagLayoutInfo(new Rect(lc, tc, rc, bc), 0));
        }
      }

      left = 0;
      top += rowHeight;
    }
  }

  @Override
  public void onShowPress(MotionEvent event) { }

  /**
   * Acts only on the first chip whose item contains the event and returns true once a chip is hit.
   * In remove mode it drops the chip from both tagViews and the children to keep their indices
   * aligned, relayouts, and reports the trimmed text.
   */
  @Override
  public boolean handleTap(MotionEvent event) {
    boolean handled = false;

    for (int i = 0; i < tagViews.size(); ++i) {
      AddTagItem item = tagViews.get(i);

      if (item.contains(event)) {
        handled = true;
        lastTouchedTag = item;
        View v = item.getView();
        TextView textView = (TextView) v.findViewById(R.id.filter_tag_view_txt);
        LinearLayout borderLayout = (LinearLayout)v.findViewById(R.id.filter_tag_layout);

        if (removeMode) { // remove mode
          tagViews.remove(item);

          removeView(item.getView());
          requestLayout();

          if (stickerClickListener != null)
            stickerClickListener.onTagRemoved(textView.getText().toString().trim());

          handled = true;
          break;
        }

        // Runs before the already-selected check, so once five or more are counted any tap shows
        // the toast, even on a selected chip.
        if (selectedCount > 4) {
          Toast.makeText(context, context.getResources().getString(R.string.you_must_select_less_than_5_tags),
                  Toast.LENGTH_SHORT).show();
          handled = true;
          break;
        }

        if (borderLayout.isSelected()) {
          break;
        }

        textView.setTextColor(context.getResources().getColor(R.color.white));
        borderLayout.setSelected(true);

        // The count rises only when a listener is attached; without one the chip is still marked
        // selected.
        if (stickerClickListener != null) {
          incrementSelectedCount();
          stickerClickListener.onTagSelected(textView.getText().toString().trim());
          handled = true;
          break;
        }

        handled = true;
        break;
      }
    }

    return handled;
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(getContext(), attrs);
  }

  /**
   * Takes the new selected count from the caller, and only when tagName is not null. It resets the
   * border and text color of the first chip whose trimmed text equals tagName; the remove icon is
   * left as it is.
   */
  public void deselectTag(String tagName, int count) {
    if (tagName != null) {
      selectedCount = count;
      for (int i = 0; i < tagViews.size(); ++i) {
        AddTagItem item = tagViews.get(i);
        View v = item.getView();
        TextView textView = (TextView) v.findViewById(R.id.filter_tag_view_txt);
        String tag = textView.getText().toString().trim();
        if (tag.equals(tagName)) {
          View borderLayout = v.findViewById(R.id.filter_tag_layout);
          borderLayout.setSelected(false);
          textView.setTextColor(context.getResources().getColor(R.color.font_color));
          break;
        }
      }
    }
  }

  /**
   * Marks the first chip with matching trimmed text as selected; selectedCount is left unchanged.
   */
  public void setTagsSelectType(String tagName) {
    if (tagName != null) {
      for (int i = 0; i < tagViews.size(); ++i) {
        AddTagItem item = tagViews.get(i);
        View v = item.getView();
        TextView textView = (TextView) v.findViewById(R.id.filter_tag_view_txt);
        View borderLayout = v.findViewById(R.id.filter_tag_layout);
        String tag = textView.getText().toString().trim();
        if (tag.equals(tagName)) {
          borderLayout.setSelected(true);
          textView.setTextColor(context.getResources().getColor(R.color.white));
          break;
        }
      }
    }
  }

  /**
   * The gesture callbacks below do nothing; onDown, onScroll, onFling and onSingleTapUp return
   * false.
   */
  @Override
  public boolean onDown(MotionEvent event) {
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
    return false;
  }

  @Override
  public void onLongPress(MotionEvent event) { }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float dx, float dy) {
    return false;
  }

  /**
   * Counts only the items whose root view is itself a TextView, so the result depends on the root
   * element of filter_tag_view.
   */
  public int getTagCount() {

    int tagCount = 0;
    if (tagViews.size() > 0) {
      for (AddTagItem tagItem : tagViews) {
        if (tagItem.getView() instanceof TextView) {
          tagCount++;
        }
      }
    }

    return tagCount;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent event) { return false; }
}
