/*
 * Drives FollowActivity under Robolectric against the StandInServer set up by CommunityTestBase:
 * each test logs in, may follow uids through the app's own request, then opens the list and waits
 * on the main looper until the adapter fills. The activity's adapter and view binding are read by
 * reflection through TestSupport.field, and results are checked three ways: the adapter's items,
 * the laid-out rows, and the server's own record or a dialog. The RecyclerView's adapter positions
 * run two ahead of FollowAdapter's item indexes, so item 0 is looked up at position 2 and item 1
 * at position 3.
 */
package com.qualarel.game.pixel.community;

import static com.qualarel.game.pixel.TestSupport.field;
import static com.qualarel.game.pixel.TestSupport.await;
import static com.qualarel.game.pixel.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.FollowActivity;
import com.qualarel.game.pixel.activity.UserHomeActivity;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.binding.ConstraintPanelBinding;
import app.prefs.AppPrefs;
import app.pixel.ui2.FollowAdapter;

/** FollowActivity's lists of the users followed and of the followers. */
@RunWith(RobolectricTestRunner.class)
public class FollowListTest extends CommunityTestBase {

    /**
     * setup() takes the activity through create, start and resume, so its first load is already
     * under way when this returns; every test here passes type 1 for the list of users followed.
     */
    private FollowActivity openList(int type) {
        Intent intent = new Intent(app, FollowActivity.class).putExtra("extra_type", type);
        return Robolectric.buildActivity(FollowActivity.class, intent).setup().get();
    }

    private static FollowAdapter adapterOf(FollowActivity list) {
        return field(list, "adapter");
    }

    /**
     * The recycler sits in the binding's footer, not on the activity, so it is reached through the
     * cast ConstraintPanelBinding.
     */
    private static RecyclerView recyclerOf(FollowActivity list) {
        return ((ConstraintPanelBinding) field(list, "binding")).footer.recyclerView;
    }

    /**
     * Collects the uids in adapter order, so that list order and contents are checked with one
     * assertEquals.
     */
    private static List<Integer> uids(FollowAdapter adapter) {
        List<Integer> uids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            uids.add(adapter.getItem(i).getUid());
        }
        return uids;
    }

    /**
     * Blocks until the request's listener is called, so the follow is on the server before the
     * list is opened and loads.
     */
    private void follow(int uid) {
        await(l -> ReqParamsJSONUtils.getmReqParamsInstance().follow(app, 1, uid, 1, l));
    }

    @Test
    public void listsTheUsersFollowedMostRecentFirstAndOpensTheirProfile() {
        loginGoogle("lister");
        // Following 9001 before 9002 is what makes the expected order [9002, 9001] show
        // most-recent-first.
        follow(9001);
        follow(9002);
        FollowActivity list = openList(1);
        FollowAdapter adapter = adapterOf(list);
        waitUntil(() -> adapter.getItemCount() == 2);
        assertEquals(List.of(9002, 9001), uids(adapter));
        assertEquals("Ben", adapter.getItem(0).getUserName());
        assertTrue(adapter.getItem(0).isFollowed());

        RecyclerView rv = recyclerOf(list);
        // Adapter position 3 is item index 1, that is uid 9001, once the recycler has laid it out.
        waitUntil(() -> holderAt(rv, 3) != null);
        assertEquals("Anna", ((TextView) holderAt(rv, 3).itemView.findViewById(R.id.name)).getText().toString());
        // A row click starts UserHomeActivity, and the started intent is read back from the
        // activity's shadow instead of launching it.
        holderAt(rv, 3).itemView.performClick();
        Intent profile = shadowOf(list).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(9001, profile.getIntExtra("extra_uid", 0));
    }

    @Test
    public void theRowButtonUnfollowsOnTheStandIn() {
        int me = loginGoogle("unfollower");
        follow(9001);
        FollowActivity list = openList(1);
        FollowAdapter adapter = adapterOf(list);
        waitUntil(() -> adapter.getItemCount() == 1);
        RecyclerView rv = recyclerOf(list);
        waitUntil(() -> holderAt(rv, 2) != null);
        View row = holderAt(rv, 2).itemView;
        // The followed_label view in the row is the unfollow button; the adapter item's flag and
        // the server's record are both checked afterwards.
        row.findViewById(R.id.followed_label).performClick();
        // The item's flag changes only after the server answers, so the test waits for it instead
        // of asserting straight away.
        waitUntil(() -> !adapter.getItem(0).isFollowed());
        assertFalse(community.isFollowing(me, 9001));
    }

    @Test
    public void anEmptyListShowsTheEmptyView() {
        loginGoogle("loner");
        FollowActivity list = openList(1);
        ConstraintPanelBinding b = field(list, "binding");
        // With nothing followed, the empty view turning visible marks that the load has finished.
        waitUntil(() -> b.header.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, adapterOf(list).getItemCount());
    }

    @Test
    public void aRefusedLoadAsksToLogInAgainAndShowsTheEmptyView() {
        int me = loginGoogle("expired");
        // Keeps the same uid and session type 2 but replaces the token, so the server turns the
        // list request down.
        AppPrefs.saveUserSession(app, me, "not-the-token", "expired", "", 2);
        FollowActivity list = openList(1);
        ConstraintPanelBinding b = field(list, "binding");
        waitUntil(() -> b.header.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, adapterOf(list).getItemCount());
        // The latest dialog shown is the one asking the user to log in again; the test requires
        // that it exists and is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }
}
