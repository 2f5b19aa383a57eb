package com.qualarel.game.pixel.activity;

class StoreActivity$1$1 implements Runnable {
    final StoreActivity$1 listener;

    StoreActivity$1$1(StoreActivity$1 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.updateRewardViews();
    }
}
