package com.qualarel.game.pixel.event;

/**
 * Posted on the EventBus by the lottery screen with the lottery state the server last reported,
 * so the task screen behind it can update its lottery entry.
 */
public class LotteryStateEvent {
    private final int lotteryState;

    public LotteryStateEvent(int lotteryState) {
        this.lotteryState = lotteryState;
    }

    public int getLotteryState() {
        return lotteryState;
    }
}
