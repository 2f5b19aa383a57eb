/*
 * Extends the login fields with counts for added items, purchases, comments, likes, shares and
 * themes, plus a turnOk flag. All are read-only.
 */
package com.qualarel.game.pixel.bean;

/**
 * 财富值
 */
public class WealthBean extends LoginBean{

    public static final int IS_TURN_OK = 1; //完成小程序跳转

    private int addNumber; //用获取道具的数量显示不同的数量
    private int buyCount; //购买的数量

    private int comment;
    private int like;
    private int share;
    private int themeNumber;

    /**
     * Compare with IS_TURN_OK; only 1 matches, and the class offers no boolean helper for this
     * field.
     */
    private int turnOk;

    public int getAddNumber() {
        return addNumber;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public int getComment() {
        return comment;
    }

    public int getLike() {
        return like;
    }

    public int getShare() {
        return share;
    }

    public int getThemeNumber() {
        return themeNumber;
    }

    public int getTurnOk() {
        return turnOk;
    }
}
