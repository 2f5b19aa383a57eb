/*
 * Holds a reward-ad result as three independent counts, each with a getter and a setter. The class
 * does not derive any count from another.
 */
package com.qualarel.game.pixel.bean;

/**
 * 广告信息
 */
public class RewardAdBean extends BaseResponseBean {

    private int addNumber;

    private int allNumber;

    private int watchAdCount;

    public int getAddNumber() {
        return addNumber;
    }

    public int getAllNumber() {
        return allNumber;
    }

    public int getWatchAdCount() {
        return watchAdCount;
    }

    public void setAddNumber(int addNumber) {
        this.addNumber = addNumber;
    }

    public void setAllNumber(int allNumber) {
        this.allNumber = allNumber;
    }

    public void setWatchAdCount(int watchAdCount) {
        this.watchAdCount = watchAdCount;
    }
}
