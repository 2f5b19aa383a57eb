/*
 * Opens the daily tasks screen for a fresh guest and checks that each task button shows the state
 * the StandInServer holds. One test gives task 1 progress on the server, claims it, and checks the
 * reward on the server, in AdManager and in the dialog. The other taps a task still to do and
 * checks that the screen closes with no taskAdd.do call.
 */
package com.qualarel.game.pixel.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.qualarel.game.pixel.AdManager;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.activity.TaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInServer;
import stubserver.TaskApi;

/** The daily tasks screen, started by intent. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreenTest {

    @Test
    public void tasksShowTheServersStatesAndClaimingCreditsTheReward() {
        StandInServer server = TestSupport.server();
        int uid = OlderScreens.loginGuest(RuntimeEnvironment.getApplication());
        // Adds progress 2 to task 1; the test then expects that task's button to read task_state_1
        // once the screen loads.
        TaskApi.of(server).addProgress(uid, 1, 2);
        int before = server.user(uid).diamonds();

        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        TextView claim = activity.findViewById(R.id.tv_button_done);
        // The label changes only after the task reply arrives, so the test waits on it instead of
        // reading it right after setup.
        TestSupport.waitFor(() -> activity.getString(R.string.task_state_1).equals(claim.getText().toString()));

        TextView upload = activity.findViewById(R.id.tv_button_upload);
        assertEquals(activity.getString(R.string.task_state_0), upload.getText().toString());
        assertEquals(activity.getString(R.string.task_progress, 2),
                ((TextView) activity.findViewById(R.id.tv_progress_done)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_lottery).getVisibility());

        OlderScreens.tap(claim);
        View claimed = activity.findViewById(R.id.iv_button_done);
        // The done icon appears once the claim reply has been handled, and only after that is the
        // reward read from the server.
        TestSupport.waitFor(() -> claimed.getVisibility() == View.VISIBLE);

        int reward = server.user(uid).diamonds() - before;
        // Claiming task 1 is worth 20 diamonds; its server state moves to 2 and the claim button
        // is hidden.
        assertEquals(20, reward);
        assertEquals(2, TaskApi.of(server).taskState(uid, 1));
        assertEquals(server.user(uid).diamonds(), AdManager.getDiamondCount());
        assertEquals(View.INVISIBLE, claim.getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(OlderScreens.texts(dialog).contains("+" + reward));
        // Exactly one taskAdd.do for this user, so the claim tap sends a single request.
        assertEquals(1, server.requests("painting/v3/taskAdd.do").stream()
                .filter(c -> c.json().get("uid").getAsInt() == uid).count());
    }

    @Test
    public void aTaskStillToDoClosesTheScreenInsteadOfClaiming() {
        StandInServer server = TestSupport.server();
        int uid = OlderScreens.loginGuest(RuntimeEnvironment.getApplication());

        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        TextView share = activity.findViewById(R.id.tv_button_share);
        TestSupport.waitFor(() -> activity.getString(R.string.task_state_0).equals(share.getText().toString()));

        OlderScreens.tap(share);

        assertTrue(activity.isFinishing());
        // Task 4 stays at state 0 on the server.
        assertEquals(0, TaskApi.of(server).taskState(uid, 4));
        assertEquals(0, server.requests("painting/v3/taskAdd.do").stream()
                .filter(c -> c.json().get("uid").getAsInt() == uid).count());
    }
}
