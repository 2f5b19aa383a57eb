/*
 * Draws a square grid of prizes on a SurfaceView and runs a spin in which a highlight walks the
 * outer ring until it stops on a chosen cell. reset locks input and starts DrawLoop on a new
 * thread, which draws a frame, moves the highlight with nextIndex and paces itself in
 * advanceFrame. setLottery gives the target cell by diamond count while the spin runs.
 * advanceFrame unlocks input once the walk has slowed and reached that cell, which ends the loop
 * and posts onLotteryFinished to the UI thread. The center cell is a button whose picture follows
 * clickState, and prizeBean must be set before the surface is created.
 */
package com.qualarel.game.pixel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.qualarel.game.pixel.bean.CenterPrize;
import com.qualarel.game.pixel.bean.Prize;
import com.qualarel.game.pixel.bean.PrizeBean;

import app.common.Logger;

public class LotteryView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Cell the highlight is on; 2 is the top-right cell of a 3×3 grid, and each spin frame moves
     * it one step before drawing.
     */
    private int selectedIndex = 2;
    /**
     * Read by both the UI thread and DrawLoop: while true, touches and setStatus are ignored and
     * DrawLoop keeps running, so clearing it is what ends a spin.
     */
    private volatile boolean inputLocked;
    private boolean resumeSpin;
    /**
     * Spin frames counted since setLottery; once this passes maxCount, each frame's pause grows as
     * count*7 ms and countDown counts those slowed frames.
     */
    private int count = 0;
    private int maxCount = 16;

    /**
     * Which center-button picture drawPrizeIcons shows, 0 to 5; touches only move between 0 and 1
     * or 3 and 4, while setStatus can set any value.
     */
    private int clickState = 0;
    /**
     * Written by setLottery on the caller's thread and read by DrawLoop; -1 means no result yet,
     * so the walk keeps a steady pace.
     */
    private volatile int lotteryIndex;
    private boolean searchFromEnd;
    private PrizeBean prizeBean;

    private int margin = 20;
    /**
     * When true, redraw also paints the highlight at selectedIndex without moving it, so the
     * stopped position survives static redraws.
     */
    private boolean finished;

    private DrawLoop drawThread;
    private SurfaceHolder holder;
    private LotteryListener listener;
    private int countDown;

    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        holder = getHolder();
        holder.addCallback(this);

        // One Runnable, started on a new Thread by reset and again by surfaceCreated when a spin
        // resumes.
        drawThread = new DrawLoop();
        //使背景透明
        this.setZOrderOnTop(true);
        // 设置背景透明
        holder.setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * DrawLoop calls this while the canvas is still locked, so the sleep delays posting the frame
     * just drawn.
     */
    private void advanceFrame() {
        // With maxCount 16, frames at count 0 to 16 sleep 70 ms; at count 17 the sleep is 119 ms
        // and it grows by 7 ms per frame after that.
        if (count > maxCount) {
            countDown += 1;
            //写日志
            Logger.logWarning("PixDot","count > MAX ：countDown" + countDown + "--count:" + count);
            SystemClock.sleep(count * 7);
        } else {
            SystemClock.sleep(70);
        }

        // Before setLottery this return skips count++, so count stays 0 and the walk keeps its 70
        // ms pace however long the result takes.
        if (lotteryIndex == -1) {
            return;
        }

        count++;
        // countDown exceeds 16 after 17 slowed frames; from then on each frame checks whether the
        // highlight, moved just before this call, is on the target, so lotteryIndex has to be a
        // cell that nextIndex visits.
        if (countDown > maxCount ) {
            Logger.logWarning("PixDot","countDown > 2：current" + selectedIndex);
            if (lotteryIndex == selectedIndex) {
                countDown = 0 ;
                count = 0;
                // Clearing the lock makes DrawLoop's while test fail, so the frame now being drawn
                // is the last one posted.
                setInputLocked(false);

                if (listener != null) {
                    // This method runs on the DrawLoop thread, so the flag and the callback move
                    // to the UI thread with post; finished is only set inside this block.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            //写日志
                            Logger.logInfo("PixDot","end:" + selectedIndex);
                            finished = true;
                            listener.onLotteryFinished();
                        }
                    });
                }
            }
        }
    }

    /**
     * Cell i sits at column i % n and row i / n, n being the square root of the prize count.
     */
    private void drawBackgrounds(Canvas canvas) {
        int padding = getPaddingLeft();

        // Three cells and two margins fill the measured width. Example: width 660 and margin 20
        // give cells of 206 px.
        int wh = (getMeasuredWidth() - margin * 2) / 3;

        int n = (int) Math.sqrt(prizeBean.getPrizes().size());
        for (int i = 0; i < n * n; i++) {
            int left = padding + (wh + margin) * (Math.abs(i) % n);
            int top = getPaddingTop() + (wh + margin) * (i / n);

            Rect rect = new Rect(left, top, left + wh, top + wh);
            canvas.drawBitmap(prizeBean.getBgNormal(), null, rect, null);
        }
    }

    /**
     * Ordinary icons are inset by a sixth of the cell on each side; the center cell uses the full
     * cell and hands that rect to its prize.
     */
    private void drawPrizeIcons(Canvas canvas) {
        int padding = getPaddingLeft();

        int wh = (getMeasuredWidth() - margin * 2) / 3;

        int n = (int) Math.sqrt(prizeBean.getPrizes().size());
        for (int i = 0; i < n * n; i++) {

            Prize prize = prizeBean.getPrizes().get(i);

            int left = padding + (wh + margin) * (Math.abs(i) % n);
            int top = getPaddingTop() + (wh + margin) * (i / n);

            Rect rect;
            if (i == n * n / 2) {
                rect = new Rect(left, top, left + wh, top + wh);
                prize.setRect(rect);
            } else {
                int padding2 = wh / 6;
                rect = new Rect(left + padding2, top + padding2, left + wh - padding2, top + wh - padding2);
            }

            // The center prize has to be a CenterPrize or the cast throws; a clickState outside 0
            // to 5 draws nothing there.
            if (i == prizeBean.getPrizes().size() / 2) {
                CenterPrize prize2 = (CenterPrize) prize;
                switch (clickState) {
                    //可点击状态
                    case 0:
                        canvas.drawBitmap(prize2.getLotteryIconEnable(), null, rect, null);
                        break;
                    //抽奖按下
                    case 1:
                        canvas.drawBitmap(prize2.getLotteryIconPressed(), null, rect, null);
                        break;
                    //抽奖禁止
                    case 2:
                        canvas.drawBitmap(prize2.getLotteryIconDisable(), null, rect, null);
                        break;
                    //打开宝箱可点击
                    case 3:
                        canvas.drawBitmap(prize2.getRewardIconEnable(), null, rect, null);
                        break;
                    //打开宝箱按下
                    case 4:
                        canvas.drawBitmap(prize2.getRewardIconPressed(), null, rect, null);
                        break;
                    //打开宝箱禁止
                    case 5:
                        canvas.drawBitmap(prize2.getRewardIconDisable(), null, rect, null);
                        break;
                }
            } else {
                canvas.drawBitmap(prize.getIcon(), null, rect, null);
            }
        }
    }

    /**
     * With isFinish false, selectedIndex first moves one step along the ring, so every spin frame
     * advances the highlight by one cell.
     */
    private void drawSelection(Canvas canvas, boolean isFinish) {
        int wh = (getMeasuredWidth() - margin * 2) / 3;
        int padding = getPaddingLeft();

        int n = (int) Math.sqrt(prizeBean.getPrizes().size());


        if (!isFinish) {
            selectedIndex = nextIndex(selectedIndex, n);
        }

        int left = padding + (wh + margin) * (Math.abs(selectedIndex) % n);
        int top = getPaddingTop() + (wh + margin) * (selectedIndex / n);

        Rect rect = new Rect(left, top, left + wh, top + wh);
        canvas.drawBitmap(prizeBean.getBgSelected(), null, rect, null);
    }

    /**
     * Draws one still frame on the calling thread; the highlight goes down before the icons so it
     * stays behind them, and a null canvas from lockCanvas means nothing is drawn.
     */
    private void redraw() {
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();

            if (canvas != null) {
                drawBackgrounds(canvas);
                if (finished) {
                    drawSelection(canvas, true);
                }
                drawPrizeIcons(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Forces a square view sized by the smaller measured side.
        int minimize = Math.min(getMeasuredWidth(), getMeasuredHeight());

        setMeasuredDimension(minimize, minimize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event);
    }

    /**
     * Returns true for every event, even while locked, so the view keeps receiving the rest of a
     * gesture; release on the button restores the enabled picture, then calls click.
     */
    public boolean handleTouch(MotionEvent event) {
        if (inputLocked) {
            return true;
        }

        Point eventPoint = new Point((int)event.getX(), (int)event.getY());
        // Integer division picks the middle prize, index 4 of 9.
        CenterPrize prize = (CenterPrize) prizeBean.getPrizes().get(Math.round(prizeBean.getPrizes().size()) / 2);
        boolean isClick = prize.isClick(eventPoint);

        if (isClick) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only the enabled states 0 and 3 react; the disabled states 2 and 5 ignore
                    // the press.
                    if (clickState == 0) {
                        clickState = 1;
                        redraw();
                    } else if (clickState == 3) {
                        clickState = 4;
                        redraw();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (clickState == 1) {
                        clickState = 0;
                        redraw();
                        prize.click();
                    } else if (clickState == 4) {
                        clickState = 3;
                        redraw();
                        prize.click();
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Next cell clockwise on the outer ring. With size 3, starting at 2 the walk is 2, 5, 8, 7, 6,
     * 3, 0, 1, 2 and skips center 4: the branches move along the top row, down the right column,
     * up the left column and left along the bottom row.
     */
    public int nextIndex(int input, int size) {
        if (input + 1 < size) {
            return input + 1;
        } else if ((input + 1) % size == 0 && input < size * size - 1) {
            return input + size;
        } else if (input % size == 0) {
            return input - size;
        } else if (input < size * size) {
            return input - 1;
        }

        return input;
    }

    /**
     * 查找钻石数对应的奖品位置（每次调用交替从两端查找，找不到时为0）
     */
    private int findLotteryIndex(int diamond) {
        int index = 0;
        // With the same count on cells 1 and 7, successive calls return 1, then 7, then 1 again.
        if (searchFromEnd) {
            for (int i = prizeBean.getPrizes().size() - 1; i >= 0; i--) {
                if (prizeBean.getPrizes().get(i).getDiamondCount() == diamond) {
                    index = i;
                    break;
                }
            }
            searchFromEnd = false;
        } else {
            for (int i = 0; i < prizeBean.getPrizes().size(); i++) {
                if (prizeBean.getPrizes().get(i).getDiamondCount() == diamond) {
                    index = i;
                    break;
                }
            }
            searchFromEnd = true;
        }

        return index;
    }

    public void setInputLocked(boolean lock) {
        inputLocked = lock;
    }

    /**
     * Starts a spin: the highlight walks at a steady pace (lotteryIndex -1) until setLottery gives
     * the prize to stop on.
     */
    public void reset() {
        lotteryIndex = -1;
        count = 0;
        countDown = 0;
        finished = false;
        // The lock must be set before the thread starts, because DrawLoop tests it on entry and
        // would otherwise exit at once.
        setInputLocked(true);
        new Thread(drawThread).start();
    }

    public void setLottery(int diamond) {
        lotteryIndex = findLotteryIndex(diamond);
        //写日志
        Logger.logInfo("PixDot","setLottery---diamondCount:" + diamond + "---lottery:" + lotteryIndex);
    }

    /**
     * 点击监听
     */
    public void setOnLotteryListener(LotteryListener listener) {
        this.listener = listener;
    }

    public void setPrizeBean(PrizeBean prizeBean) {
        this.prizeBean = prizeBean;
    }

    /**
     * 切换变更图片
     */
    public void setStatus(int state) {
        // Status changes made during a spin are dropped, not queued.
        if (inputLocked) {
            return;
        }
        //写日志
        Logger.logInfo("PixDot","setStatus---current:" + selectedIndex);
        clickState = state;
        redraw();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        redraw();
        CenterPrize prize = (CenterPrize) prizeBean.getPrizes().get(Math.round(prizeBean.getPrizes().size() / 2));
        prize.setListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrizeClicked();
                }
            }
        });
        // Restarts a spin cut off by surfaceDestroyed; counters and lotteryIndex are not reset, so
        // the walk carries on where it stopped.
        if (resumeSpin) {
            resumeSpin = false;
            setInputLocked(true);
            new Thread(drawThread).start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the lock lets DrawLoop leave its loop instead of drawing on a destroyed
        // surface. A spin in progress is resumed when the surface is created again.
        resumeSpin = inputLocked;
        setInputLocked(false);
    }

    public interface LotteryListener {
        public void onPrizeClicked();

        public void onLotteryFinished();
    }

    /**
     * Runs one frame per iteration: backgrounds, the moved highlight, icons, then advanceFrame
     * before posting; an exception in a frame is printed and the loop goes on.
     */
    private class DrawLoop implements Runnable {

        @Override
        public void run() {
            while (inputLocked) {
                Canvas canvas = null;
                try {
                    canvas = holder.lockCanvas();

                    if (canvas != null) {
                        drawBackgrounds(canvas);
                        drawSelection(canvas, false);
                        drawPrizeIcons(canvas);
                        advanceFrame();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }
}
