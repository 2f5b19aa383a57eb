/*
 * Extends Prize with a clickable center button that carries six bitmaps, a lottery and a reward
 * icon each in disabled, enabled and pressed states, plus one click listener. isClick hit-tests a
 * point against the rect inherited from Prize. click forwards to the listener, so code that
 * hit-tests touches can fire the button without a real view.
 */
package com.qualarel.game.pixel.bean;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

public class CenterPrize extends Prize {

    private Bitmap lotteryIconDisable, rewardIconDisable, lotteryIconEnable, rewardIconEnable, lotteryIconPressed, rewardIconPressed;

    private View.OnClickListener listener;

    /**
     * Calls the listener with a null view, so a listener must not rely on its argument here. It
     * does nothing when no listener is set.
     */
    public void click() {
        if (listener != null)
            listener.onClick(null);
    }

    public Bitmap getLotteryIconDisable() {
        return lotteryIconDisable;
    }

    public Bitmap getLotteryIconEnable() {
        return lotteryIconEnable;
    }

    public Bitmap getLotteryIconPressed() {
        return lotteryIconPressed;
    }

    public Bitmap getRewardIconDisable() {
        return rewardIconDisable;
    }

    public Bitmap getRewardIconEnable() {
        return rewardIconEnable;
    }

    public Bitmap getRewardIconPressed() {
        return rewardIconPressed;
    }

    public boolean isClick(Point point) {
        // Tests the point's x and y against the inherited rect, which has to be assigned before
        // the first call.
        return rect.contains(point.x, point.y);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setLotteryIconDisable(Bitmap lotteryIconDisable) {
        this.lotteryIconDisable = lotteryIconDisable;
    }

    public void setLotteryIconEnable(Bitmap lotteryIconEnable) {
        this.lotteryIconEnable = lotteryIconEnable;
    }

    public void setLotteryIconPressed(Bitmap lotteryIconPressed) {
        this.lotteryIconPressed = lotteryIconPressed;
    }

    public void setRewardIconDisable(Bitmap rewardIconDisable) {
        this.rewardIconDisable = rewardIconDisable;
    }

    public void setRewardIconEnable(Bitmap rewardIconEnable) {
        this.rewardIconEnable = rewardIconEnable;
    }

    public void setRewardIconPressed(Bitmap rewardIconPressed) {
        this.rewardIconPressed = rewardIconPressed;
    }
}
