// Stand-in for MagicIndicator's commonnavigator.indicators.LinePagerIndicator (the MagicIndicator
// library is not served): draws a line under the selected title, sliding between titles while the
// pager scrolls. The line spans the whole title (MODE_MATCH_EDGE), the title's text
// (MODE_WRAP_CONTENT) or a fixed width (MODE_EXACTLY); it sits yOffset px above the bottom edge.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float yOffset;
    private float lineHeight;
    private float lineWidth;
    private List<Integer> colors = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private List<PositionData> positions = new ArrayList<>();
    private int position;
    private float positionOffset;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        this.mode = mode;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = new ArrayList<>(dataList);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager scrolls, onPageScrolled moves the line; a selection without scrolling
        // (e.g. the first layout) places it directly.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            this.position = position;
            this.positionOffset = 0f;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positions.isEmpty()) {
            return;
        }
        int last = positions.size() - 1;
        PositionData current = positions.get(Math.min(Math.max(position, 0), last));
        PositionData next = positions.get(Math.min(Math.max(position + 1, 0), last));
        float left1;
        float right1;
        float left2;
        float right2;
        if (mode == MODE_WRAP_CONTENT) {
            left1 = current.contentLeft;
            right1 = current.contentRight;
            left2 = next.contentLeft;
            right2 = next.contentRight;
        } else if (mode == MODE_EXACTLY) {
            left1 = current.horizontalCenter() - lineWidth / 2;
            right1 = left1 + lineWidth;
            left2 = next.horizontalCenter() - lineWidth / 2;
            right2 = left2 + lineWidth;
        } else {
            left1 = current.left;
            right1 = current.right;
            left2 = next.left;
            right2 = next.right;
        }
        lineRect.left = left1 + (left2 - left1) * positionOffset;
        lineRect.right = right1 + (right2 - right1) * positionOffset;
        lineRect.bottom = getHeight() - yOffset;
        lineRect.top = lineRect.bottom - lineHeight;
        // The library blends the current page's colour with the next one's by positionOffset,
        // while this stub switches colour only when position changes. With no colours the stub
        // uses white, whereas the library never sets a colour and keeps Paint's default black.
        paint.setColor(colors.isEmpty() ? Color.WHITE
                : colors.get(Math.abs(position) % colors.size()));
        // A plain rectangle is drawn here, whereas the library draws a rounded rectangle with its
        // round radius.
        canvas.drawRect(lineRect, paint);
    }
}
