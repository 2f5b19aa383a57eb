package com.qualarel.game.pixel.older;

import static com.qualarel.game.pixel.TestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.qualarel.game.pixel.AdManager;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.activity.LotteryActivity;
import com.qualarel.game.pixel.activity.TaskActivity;
import com.qualarel.game.pixel.bean.PrizeBean;
import com.qualarel.game.pixel.views.LotteryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;


import stubserver.StandInServer;
import stubserver.TaskApi;

/**
 * The lottery wheel, opened from the task screen. Robolectric's SurfaceView has no surface
 * (lockCanvas gives null), so the wheel neither draws nor takes taps: the test makes the two calls
 * the wheel makes on its listener (centre button tapped, wheel stopped) and ends the spin the way a
 * destroyed surface does.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    @Test
    public void aDrawCreditsThePrizeTheServerPicked() {
        StandInServer server = TestSupport.server();
        int uid = OlderScreens.loginGuest(RuntimeEnvironment.getApplication());
        int prize = TaskApi.of(server).nextPrize(uid);
        int before = server.user(uid).diamonds();

        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        TextView done = tasks.findViewById(R.id.tv_button_done);
        TestSupport.waitFor(() -> done.getText().length() > 0);
        OlderScreens.tap(tasks.findViewById(R.id.cl_lottery));
        Intent opened = shadowOf(tasks).getNextStartedActivity();
        assertEquals(LotteryActivity.class.getName(), opened.getComponent().getClassName());

        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class, opened).setup().get();
        LotteryView wheel = lottery.findViewById(R.id.mlv_lottery);
        lottery.onPrizeClicked();
        // The wheel spins until the reply tells it the cell to stop on (lotteryIndex -1 till then).
        TestSupport.waitFor(() -> (int) field(wheel, "lotteryIndex") != -1);
        PrizeBean prizes = (PrizeBean) field(wheel, "prizeBean");
        assertEquals(prize, prizes.getPrizes().get((int) field(wheel, "lotteryIndex")).getDiamondCount());
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(wheel)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        lottery.onLotteryFinished();

        assertEquals(before + prize, server.user(uid).diamonds());
        assertEquals(server.user(uid).diamonds(), AdManager.getDiamondCount());
        assertEquals(2, TaskApi.of(server).lotteryState(uid));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(OlderScreens.texts(dialog).contains("+" + prize));
    }
}
