/*
 * Holds one banner page's root view together with its image view and description text view, so all
 * three can be reached through one object. Each setter simply replaces the stored reference.
 */
package com.qualarel.game.pixel.bean;

import android.view.View;
import android.widget.ImageView;

import com.qualarel.game.pixel.views.FontTextView;

public class BannerBean {

    private FontTextView tvDesc;
    private ImageView ivPic;
    private View view;

    public BannerBean(View view, ImageView ivPic, FontTextView tvDesc) {
        this.tvDesc = tvDesc;
        this.ivPic = ivPic;
        this.view = view;
    }

    public ImageView getIvPic() {
        return ivPic;
    }

    public void setIvPic(ImageView ivPic) {
        this.ivPic = ivPic;
    }

    public FontTextView getTvDesc() {
        return tvDesc;
    }

    public void setTvDesc(FontTextView tvDesc) {
        this.tvDesc = tvDesc;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
