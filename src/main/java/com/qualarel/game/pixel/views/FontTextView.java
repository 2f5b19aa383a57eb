/*
 * Text view whose typeface comes from a fontType value, read from the FontTextView styled
 * attributes on inflation and changeable later through setFontType.
 */
package com.qualarel.game.pixel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.qualarel.game.pixel.R;

import app.common.FontManager;

public class FontTextView extends AppCompatTextView {

    /**
     * 0 selects the regular typeface and 1 the bold one from FontManager; any other value leaves
     * the current typeface unchanged.
     */
    private int fontType = 0;
    private Context context;

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextView(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            // Reads the first attribute of the styleable by index. It defaults to 0 (regular) when
            // the attribute is absent, and the default also holds when no attributes are given.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView, 0, 0);
            fontType = typedArray.getInt(0, 0);
            typedArray.recycle();
        }
        applyTypeface();
    }

    private void applyTypeface() {
        if (fontType == 0) {    // default is regular type
            setTypeface(FontManager.getInstance(context).getRegularTypeface());
        } else if (1 == fontType) { // bold type
            setTypeface(FontManager.getInstance(context).getBoldTypeface());
        }
    }

    public void setFontType(int type) {
        this.fontType = type;

        applyTypeface();
    }

}
