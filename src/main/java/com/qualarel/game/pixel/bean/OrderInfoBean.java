package com.qualarel.game.pixel.bean;

/**
 * Reply of the diamond order and purchase check: how many diamonds were bought and the new total.
 */
public class OrderInfoBean extends BaseResponseBean {

    private int buyNumber;
    private int allNumber;

    public int getBuyNumber() {
        return buyNumber;
    }

    public int getAllNumber() {
        return allNumber;
    }
}
