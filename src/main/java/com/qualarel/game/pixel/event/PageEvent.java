package com.qualarel.game.pixel.event;

/**
 * Posted on the EventBus to tell the home pages that something on a page changed; the type says
 * what (3: every task and the lottery are done, 7: the store was opened).
 */
public class PageEvent {
    private final int type;

    public PageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
