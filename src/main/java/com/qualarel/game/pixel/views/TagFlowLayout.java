/*
 * Lays out tag chips in wrapped rows and lets the user keep at most one selected by tapping. Each
 * chip is inflated from filter_tag_view and paired with a TagItem in tagViews, in the same order
 * as the child views. setFilterTag builds chips and, when tagType is true, starts them selected.
 * onMeasure and onLayout wrap the children into rows, and onLayout stores each chip's bounds on
 * its item. ACTION_DOWN events go to a GestureHelper, and handleTap toggles the tapped chip,
 * clears the previous one and reports the text to the OnTagClickListener, with an empty string for
 * no selection.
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

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.gesture.GestureHelper;
import com.qualarel.game.pixel.gesture.GestureListener;
import utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TagFlowLayout extends ViewGroup implements GestureListener {
    private Context context;
    /**
     * Index i must match getChildAt(i), since onLayout pairs child i with tagViews.get(i).
     */
    private List<TagItem> tagViews = new ArrayList<>();
    /**
     * Rebuilt on every onLayout pass together with rowHeights, one height per row at the same
     * index.
     */
    private List<List<TagItem>> rows = new ArrayList<>();
    private List<Integer> rowHeights = new ArrayList<>();

    // touch input helper
    private GestureHelper touchHelper;
    private OnTagClickListener tagClickListener;
    /**
     * Set only by the single-argument constructor; the attribute constructor leaves it 0.
     */
    private int displayWidth;
    /**
     * The one chip treated as selected; set by handleTap and setChangeTagType. Neither
     * clearSelection nor a deselecting tap resets it to null.
     */
    private TagItem selectedTag;
    /**
     * When true, new chips start selected and taps change nothing; it must be set before
     * setFilterTag to affect the chips it builds.
     */
    private boolean tagType;

    public TagFlowLayout(Context context) {
        super(context);
        this.context = context;
        touchHelper = new GestureHelper(getContext(), this);

        loadDisplayWidth();
    }

    public void setOnStickerClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    public void setTagType(boolean type) {
        this.tagType = type;
    }

    private void loadDisplayWidth() {
        displayWidth = ScreenUtils.getScreenWidth(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        touchHelper = new GestureHelper(getContext(), this);
    }

    /**
     * Replaces all chips with one per string, each built by the single-string overload; an empty
     * array leaves the layout empty.
     */
    public void setFilterTag(String[] imageUrls) {
        removeAllViews();
        tagViews.clear();
        for (int i = 0; i < imageUrls.length; i++) {
            setFilterTag(imageUrls[i]);
        }
    }

    /**
     * Appends one chip with its remove icon hidden. The left margin is a fixed 40 px, and the top
     * margin is a dimension resource cast to int.
     */
    public void setFilterTag(String imageUrl) {
        MarginLayoutParams lp = new MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        lp.topMargin = (int) getContext().getResources().getDimension(R.dimen.f_step_0_100_x);
        lp.leftMargin = 40;

        // With a null parent the root's own layout attributes are not applied, so lp supplies size
        // and margins.
        View vg = LayoutInflater.from(context).inflate(R.layout.filter_tag_view, null);
        TextView filterTextView = (TextView) vg.findViewById(R.id.filter_tag_view_txt);
        filterTextView.setText(imageUrl);

        View iv = vg.findViewById(R.id.filter_tag_view_remove);
        iv.setVisibility(View.GONE);

        View borderLayout = vg.findViewById(R.id.filter_tag_layout);
        if(tagType) {
            borderLayout.setSelected(true);
        }

        TagItem item = new TagItem(this, vg, null);
        addView(vg, lp);
        tagViews.add(item);

    }

    /**
     * Does nothing until a chip has been selected. Otherwise it unmarks selectedTag and reports an
     * empty string as the selection.
     */
    public void clearSelection() {
        if (selectedTag != null) {
            View borderLayout = selectedTag.getView().findViewById(R.id.filter_tag_layout);
            borderLayout.setSelected(false);
            if (tagClickListener != null) {
                tagClickListener.onTagSelected("");
            }
        }
    }

    /**
     * Equals the child count while tagViews and the children stay aligned.
     */
    public int getStikcerSize() {
        return tagViews.size();
    }

    /**
     * Only ACTION_DOWN is reported as consumed and passed to touchHelper. Because DOWN is
     * consumed, the rest of the gesture is still delivered here but returns false and is not
     * forwarded.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                consumed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float touchStartY = event.getY();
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
     * Packs children into lines no wider than widthSize, margins included. Example: widthSize 200
     * and children of 90 px each with heights 40, 60 and 40: the first two make 180, the third
     * would reach 270 and wraps, giving 180 by 100 in non-exact modes. With no children it is 0 by
     * 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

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

            // A child wider than widthSize fills a line of its own.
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

            // The last line is never closed by a wrap, so it is added here.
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
     * Returns the field list itself; a caller changing it changes what is laid out and tapped.
     */
    public List<TagItem> getTagsViewImage() {
        if (tagViews != null) {
            return tagViews;
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Repeats the measure wrapping against the actual width and places rows top-down from (0,0) of
     * this view. Example: width 200 and chips 50 wide with 40 px left margins: 90 + 90 = 180 fits,
     * 180 + 90 = 270 wraps, so the third chip starts row two at left 40.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();

        int width = getWidth();
        int lineWidth = 0;
        int rowHeight = 0;
        List<TagItem> rowSpriteList = new ArrayList<>();
        int childCount = getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // When the first child is too wide, an empty row of height 0 is stored ahead of it.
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
                TagItem item = rowSpriteList.get(j);
                View child = item.getView();

                // GONE children are skipped here but still counted in the row widths above.
                if (child.getVisibility() != View.GONE) {
                    MarginLayoutParams lp = (MarginLayoutParams) child
                            .getLayoutParams();

                    int lc = left + lp.leftMargin;
                    int tc = top + lp.topMargin;
                    int rc = lc + child.getMeasuredWidth();
                    int bc = tc + child.getMeasuredHeight();

                    child.layout(lc, tc, rc, bc);

                    left += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;

                    // Stores the chip's rectangle on the item, with 0 as the second value.
                    item.setLayoutInfo(new TagLayoutInfo(new Rect(lc, tc, rc, bc), 0));
                }
            }

            left = 0;
            top += rowHeight;
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * pos must be a valid index into tagViews. The chip is marked and becomes selectedTag, but a
     * previously marked chip stays marked and the listener is not told.
     */
    public void setChangeTagType(int pos) {
        if(tagViews != null) {
            TagItem item = tagViews.get(pos);
            View v = item.getView();
            TextView textView = (TextView) v.findViewById(R.id.filter_tag_view_txt);
            View borderLayout = v.findViewById(R.id.filter_tag_layout);
            borderLayout.setSelected(true);
            selectedTag = item;
        }
    }

    /**
     * Marks only the first chip whose trimmed text equals tagName. selectedTag is not updated, so
     * a later tap on another chip leaves this one marked.
     */
    public void setTagsSelectType(String tagName) {
        if (tagName != null) {
            for (int i = 0; i < tagViews.size(); ++i) {
                TagItem item = tagViews.get(i);
                View v = item.getView();
                TextView textView = (TextView) v.findViewById(R.id.filter_tag_view_txt);
                String tag = textView.getText().toString().trim();
                if (tag.equals(tagName)) {
                    View borderLayout = v.findViewById(R.id.filter_tag_layout);
                    borderLayout.setSelected(true);
                    break;
                }
            }
        }
    }

    /**
     * Acts on the first chip containing the event and returns true once a chip is hit. A tap on a
     * selected chip, including one marked by setTagsSelectType, deselects it and reports an empty
     * string. Otherwise it marks the chip, reports its text and unmarks the previous selectedTag,
     * keeping one selection.
     */
    @Override
    public boolean handleTap(MotionEvent event) {
        boolean handled = false;
        for (int i = 0; i < tagViews.size(); ++i) {
            TagItem item = tagViews.get(i);

            if (item.contains(event)) {
                handled = true;

                View v = item.getView();
                TextView textView = (TextView) v.findViewById(R.id.filter_tag_view_txt);
                LinearLayout borderLayout = (LinearLayout)v.findViewById(R.id.filter_tag_layout);

                // With tagType set the tap is absorbed without changing any chip.
                if(tagType) {
                    handled = true;
                } else {

                    if (borderLayout.isSelected()) {
                        if (tagClickListener != null) {
                            tagClickListener.onTagSelected("");
                        }
                        borderLayout.setSelected(false);
                        handled = true;
                        break;
                    }
                    borderLayout.setSelected(true);
                    if(tagClickListener != null) {
                        tagClickListener.onTagSelected(textView.getText().toString().trim());
                    }
                    if (selectedTag != null && selectedTag != item) {
                        LinearLayout borderLayout1 = (LinearLayout) selectedTag.getView().findViewById(R.id.filter_tag_layout);
                        borderLayout1.setSelected(false);
                    }
                    selectedTag = item;
                    handled = true;
                }
                break;
            }
        }

        return handled;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        return false;
    }

    /**
     * Counts only the items whose root view is a TextView, so the result depends on the root
     * element of filter_tag_view.
     */
    public int getTagCount() {

        int tagCount = 0;
        if (tagViews.size() > 0) {
            for (TagItem tagItem : tagViews) {
                if (tagItem.getView() instanceof TextView) {
                    tagCount++;
                }
            }
        }

        return tagCount;
    }

    /**
     * Returns false, like onDown, onScroll and onFling above.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }
}
