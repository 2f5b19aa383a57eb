package com.qualarel.game.pixel.fragments;

import com.qualarel.game.pixel.db.PixelDatabase;

/**
 * Resets or deletes the stored pixel of selectedModel, passing clearColor through. selectedModel
 * is read when the task runs, not when it is created.
 */
class MyWorkPixelsFragment$2 implements Runnable {
    final MyWorkPixelsFragment fragment;
    final boolean clearColor;

    MyWorkPixelsFragment$2(MyWorkPixelsFragment fragment, boolean clearColor) {
        this.fragment = fragment;
        this.clearColor = clearColor;
    }

    @Override
    public void run() {
        PixelDatabase.getmDatabase().onResetAndDeleteClickColorPixel(this.fragment.selectedModel.getPixelsId(), this.fragment.selectedModel.getWorkType(), this.clearColor);
    }
}
