/*
 * Opens UserHomeActivity for a given uid through the extra_uid extra and checks the header, the
 * upload list, following, sharing, the guest redirect, the self-profile case and reporting an
 * upload. loadedProfile waits until the embedded WorkListFragment has a view and a non-empty
 * adapter, so most tests start from a loaded list. Each test logs in first and then judges the
 * result twice: on screen through view visibility and texts in the ActivityHomeBinding, and on the
 * server through its request log and the community follow and report state. Filtering the shared
 * request log by this test's uid keeps calls from other tests out of the counts.
 */
package com.qualarel.game.pixel.community;

import static com.qualarel.game.pixel.TestSupport.field;
import static com.qualarel.game.pixel.TestSupport.find;
import static com.qualarel.game.pixel.TestSupport.await;
import static com.qualarel.game.pixel.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.LoginActivity;
import com.qualarel.game.pixel.activity.UserHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.binding.ActivityHomeBinding;
import app.binding.FrameStackBinding;
import app.gallery.fragment.WorkListFragment;
import app.pixel.ui2.WorkListAdapter;

/**
 * Another user's profile, UserHomeActivity, against the stand-in.
 * Users 9001 (Anna, upload 301) and 9002 (Ben, upload 302) are the authors of the data folder's
 * uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest extends CommunityTestBase {
    private static final int ANNA = 9001;

    private UserHomeActivity openProfile(int uid) {
        // The profile to show is passed only as the integer extra_uid.
        Intent intent = new Intent(app, UserHomeActivity.class).putExtra("extra_uid", uid);
        return Robolectric.buildActivity(UserHomeActivity.class, intent).setup().get();
    }

    private static ActivityHomeBinding bindingOf(UserHomeActivity profile) {
        // The activity's view binding, read through TestSupport.field, gives direct access to the
        // header views.
        return field(profile, "binding");
    }

    private static WorkListFragment uploadsOf(UserHomeActivity profile) {
        // Only a fragment with a created view counts, so this returns null while the upload list
        // is still being attached.
        return find(profile.getSupportFragmentManager(), WorkListFragment.class, f -> f.getView() != null);
    }

    /** The profile with its header and the user's uploads loaded. */
    private UserHomeActivity loadedProfile(int uid) {
        UserHomeActivity profile = openProfile(uid);
        // Both the fragment and at least one loaded upload are required, so a user with no uploads
        // would make this wait fail.
        waitUntil(() -> uploadsOf(profile) != null
                && ((WorkListAdapter) field(uploadsOf(profile), "pixelAdapter")).getItemCount() > 0);
        return profile;
    }

    @Test
    public void followingFromTheProfileChangesTheStateOnTheStandInAndOnScreen() {
        // me is this user's uid, used below to pick this user's calls out of the shared request
        // log.
        int me = loginGoogle("follower");
        UserHomeActivity profile = loadedProfile(ANNA);
        ActivityHomeBinding b = bindingOf(profile);
        // titleText serves as the follow button and subtitleText as the following label; before
        // any follow only the first is visible.
        assertEquals(View.VISIBLE, b.titleText.getVisibility());
        assertEquals(View.GONE, b.subtitleText.getVisibility());

        b.titleText.performClick();
        // Waiting for the label first means the follow request has been answered before the
        // community state is read.
        waitUntil(() -> b.subtitleText.getVisibility() == View.VISIBLE);
        assertTrue(community.isFollowing(me, ANNA));
        assertEquals(View.GONE, b.titleText.getVisibility());

        // The same screen unfollows with the "following" label.
        b.subtitleText.performClick();
        waitUntil(() -> b.titleText.getVisibility() == View.VISIBLE);
        assertFalse(community.isFollowing(me, ANNA));
        // Follow and unfollow both go to followAndUnFollow.do, so this user must have sent exactly
        // two calls.
        assertEquals(2, server.requests("painting/v3/followAndUnFollow.do").stream()
                .filter(c -> c.integer("uid", 0) == me).count());
    }

    @Test
    public void profileShowsTheUserAndOnlyTheirUploadsAndSharesItsLink() {
        loginGoogle("visitor");
        // The visitor follows her from an earlier visit.
        await(l -> com.qualarel.game.pixel.net.ReqParamsJSONUtils.getmReqParamsInstance().follow(app, 1, ANNA, 1, l));
        UserHomeActivity profile = loadedProfile(ANNA);
        ActivityHomeBinding b = bindingOf(profile);
        // The header reuses generic binding names: dateText shows the name, priceText the ID line
        // and labelText the follower count.
        assertEquals("Anna", b.dateText.getText().toString());
        assertEquals("ID: " + ANNA, b.priceText.getText().toString());
        // The expected text is built from the same string resource and the server's follower
        // count, so it holds whatever that count is.
        assertEquals(String.format(app.getString(R.string.str_num_followers), community.followersOf(ANNA)),
                b.labelText.getText().toString());
        // The following label shows because of the follow sent before opening.
        assertEquals(View.VISIBLE, b.subtitleText.getVisibility());
        WorkListAdapter uploads = field(uploadsOf(profile), "pixelAdapter");
        assertEquals(List.of(301), UploadTabTest.ids(uploads));
        assertEquals("Anna", uploads.getItem(0).getUserName());
        // Only the last otherUploadList.do call is checked, and its tuid must be Anna's uid.
        assertEquals(ANNA, server.requests("painting/v3/otherUploadList.do").get(
                server.requests("painting/v3/otherUploadList.do").size() - 1).integer("tuid", 0));

        // favoriteIcon starts sharing: the started intent is a chooser carrying the ACTION_SEND
        // intent in EXTRA_INTENT.
        b.favoriteIcon.performClick();
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared link ends with the profile's uid followed by user.do.
        assertEquals("https://share.example/shareWeb/painting/v3/share/1111/" + ANNA + "/user.do",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aGuestWhoTapsFollowIsSentToLogin() {
        int guest = loginGuest("guest-follow");
        UserHomeActivity profile = loadedProfile(ANNA);
        // idle() lets the click's handling finish before the started activity is read.
        bindingOf(profile).titleText.performClick();
        idle();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The guest must be sent to LoginActivity with no follow call from its uid and no follow
        // recorded in the community state.
        assertTrue(server.requests("painting/v3/followAndUnFollow.do").stream()
                .noneMatch(c -> c.integer("uid", 0) == guest));
        assertFalse(community.isFollowing(guest, ANNA));
    }

    @Test
    public void theUsersOwnProfileClosesItself() {
        int me = loginGoogle("self");
        // This user gets an upload built from upload 301, so their own profile has something to
        // list.
        community.addUpload(me, 3, server.data().upload(301));
        UserHomeActivity profile = openProfile(me);
        // Opening one's own uid must end with the activity finishing.
        waitUntil(profile::isFinishing);
    }

    @Test
    public void aReportOfAnUploadReachesTheStandInWithTheChosenReason() {
        int me = loginGoogle("reporter");
        UserHomeActivity profile = loadedProfile(ANNA);
        RecyclerView rv = ((FrameStackBinding) field(uploadsOf(profile), "binding4")).layoutRecycler.recyclerView;
        waitUntil(() -> holderAt(rv, 2) != null);
        // The share_button of the row for upload 301 opens an options dialog, and tv_option in it
        // opens the dialog of reasons.
        holderAt(rv, 2).itemView.findViewById(R.id.share_button).performClick();

        // getLatestDialog returns the most recently shown dialog, so each step reads the dialog
        // the click before it opened.
        Dialog options = ShadowDialog.getLatestDialog();
        options.getWindow().findViewById(R.id.tv_option).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((RadioButton) reasons.getWindow().findViewById(R.id.radio_2)).setChecked(true);
        reasons.getWindow().findViewById(R.id.btn_confirm).performClick();

        waitUntil(() -> community.reports().stream().anyMatch(r -> r.get("uid").getAsInt() == me));
        // pType 2 and pId 301 name the reported upload; findFirst is safe to get because the wait
        // above found such a report.
        JsonObject report = community.reports().stream().filter(r -> r.get("uid").getAsInt() == me).findFirst().get();
        assertEquals(2, report.get("type").getAsInt());
        assertEquals(2, report.get("pType").getAsInt());
        assertEquals(301, report.get("pId").getAsInt());
        // The result dialog follows.
        waitUntil(() -> ShadowDialog.getLatestDialog() != reasons && ShadowDialog.getLatestDialog().isShowing());
    }
}
