package com.qualarel.game.pixel.bean;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Everything the lottery board draws: its prizes in grid order and the normal and selected cell
 * backgrounds.
 */
public class PrizeBean {

    private List<Prize> prizes;
    private Bitmap bgNormal;
    private Bitmap bgSelected;

    public List<Prize> getPrizes() {
        return prizes;
    }

    public void setPrizes(List<Prize> prizes) {
        this.prizes = prizes;
    }

    public Bitmap getBgNormal() {
        return bgNormal;
    }

    public void setBgNormal(Bitmap bgNormal) {
        this.bgNormal = bgNormal;
    }

    public Bitmap getBgSelected() {
        return bgSelected;
    }

    public void setBgSelected(Bitmap bgSelected) {
        this.bgSelected = bgSelected;
    }
}
