/*
 * Drives HomeActivity's upload tab through Robolectric and checks that the UploadFragment's
 * category pages list the uploads served by the StandInServer. openUploadTab builds the activity
 * and switches tabs, uploadTab and shownPage find the fragments, and openCategory clicks a title
 * in the indicator and waits until that category's page holds items. ids reads each adapter row's
 * pixelsId in order, so assertions check both content and sort order; UserHomeTest reuses it and
 * adapterOf. The error test swaps the API base URL through useServer and restores the shared
 * server's URL in finally, so later tests start with the working URL.
 */
package com.qualarel.game.pixel.community;

import static com.qualarel.game.pixel.TestSupport.field;
import static com.qualarel.game.pixel.TestSupport.find;
import static com.qualarel.game.pixel.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.activity.EditPixelActivity;
import com.qualarel.game.pixel.activity.HomeActivity;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.net.RtRequestHepler;
import com.qualarel.game.pixel.views.BottomBar;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.binding.ConstraintIndicatorBinding;
import app.binding.FrameStackBinding;
import app.gallery.fragment.UploadFragment;
import app.gallery.fragment.WorkListFragment;
import app.pixel.ui2.WorkListAdapter;
import stubserver.StandInServer;

/** The upload tab of HomeActivity against the stand-in's community uploads. */
@RunWith(RobolectricTestRunner.class)
public class UploadTabTest extends CommunityTestBase {

    private HomeActivity openUploadTab() {
        // setup() runs the activity through create, start and resume, so the bottom bar exists
        // before it is looked up.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomBar bar = home.findViewById(R.id.bottom_bar);
        // BottomBar child 1 is the tab that holds the UploadFragment; idle() then lets the tab
        // switch and its first load run before the caller looks for the fragment.
        bar.getChildAt(1).performClick();
        idle();
        return home;
    }

    private static UploadFragment uploadTab(HomeActivity home) {
        // The predicate accepts every UploadFragment, so the first one find reports is taken.
        return find(home.getSupportFragmentManager(), UploadFragment.class, f -> true);
    }

    /** The category page on screen. */
    private static WorkListFragment shownPage(UploadFragment tab, int category) {
        // The pager keeps other category pages attached, so both a created view and the category
        // argument are checked; callers test for null, which is what they get until the wanted
        // page is shown.
        return find(tab.getChildFragmentManager(), WorkListFragment.class,
                f -> f.getView() != null && f.getArguments().getInt("extra_category_or_user_id") == category);
    }

    /**
     * Depth-first walk that adds every ColorTransitionPagerTitleView under v to out and returns
     * that same list, so a caller can pass a new list and loop over the result directly; title
     * views themselves are not descended into.
     */
    private static List<TextView> tabTitles(View v, List<TextView> out) {
        if (v instanceof ColorTransitionPagerTitleView) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tabTitles(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private WorkListFragment openCategory(UploadFragment tab, String title, int category) {
        TextView found = null;
        // Titles are matched by text; the loop does not break, so if two titles share the text the
        // last one is used.
        for (TextView t : tabTitles(tab.getView().findViewById(R.id.indicator), new ArrayList<>())) {
            if (title.contentEquals(t.getText())) {
                found = t;
            }
        }
        assertNotNull("tab " + title, found);
        found.performClick();
        // Waiting for a non-empty adapter means the returned page's rows can be read at once; an
        // empty category would make this wait fail.
        waitUntil(() -> shownPage(tab, category) != null && adapterOf(shownPage(tab, category)).getItemCount() > 0);
        return shownPage(tab, category);
    }

    static WorkListAdapter adapterOf(WorkListFragment page) {
        // The page's rows live in its pixelAdapter field, read through TestSupport.field.
        return field(page, "pixelAdapter");
    }

    /**
     * Rows are read in adapter order, so comparing with List.of also checks the order.
     */
    static List<Integer> ids(WorkListAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItem(i).getPixelsId());
        }
        return ids;
    }

    @Test
    public void uploadTabListsTheUploadsOfTheChosenCategory() {
        loginGuest("upload-tab");
        HomeActivity home = openUploadTab();
        UploadFragment tab = uploadTab(home);
        ViewPager pager = tab.getView().findViewById(R.id.view_pager);
        // The pager only counts as loaded once it reports four category pages.
        waitUntil(() -> pager.getAdapter().getCount() == 4);
        // "New" (category 0) shows every upload, newest first.
        waitUntil(() -> shownPage(tab, 0) != null && adapterOf(shownPage(tab, 0)).getItemCount() == 2);
        // 302 before 301 is the newest-first order the comment above requires.
        assertEquals(List.of(302, 301), ids(adapterOf(shownPage(tab, 0))));

        // Nature is category 3; the page that opens must list only upload 301.
        WorkListFragment nature = openCategory(tab, "Nature", 3);
        assertEquals(List.of(301), ids(adapterOf(nature)));
        // The server must have seen an uploadList.do call with categoryId 3; -1 is used when a
        // call has no categoryId, so such calls never match.
        assertTrue(server.requests("painting/v3/uploadList.do").stream().anyMatch(c -> c.integer("categoryId", -1) == 3));

        // Tapping the picture opens it in the editor as a community work (type 2).
        RecyclerView rv = ((FrameStackBinding) field(nature, "binding4")).layoutRecycler.recyclerView;
        // Position 2 is the row showing upload 301, as the check on the started intent below
        // requires; holderAt stays null until the RecyclerView has laid that row out.
        waitUntil(() -> holderAt(rv, 2) != null);
        holderAt(rv, 2).itemView.findViewById(R.id.image).performClick();
        // Robolectric records started activities instead of launching them; getNextStartedActivity
        // takes the editor's intent off that record.
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(EditPixelActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the whole work model as the Serializable pixel_message extra.
        DbWorkPixelModel work = (DbWorkPixelModel) editor.getSerializableExtra("pixel_message");
        assertEquals(301, work.getPixelsId());
        assertEquals(2, work.getWorkType());
    }

    @Test
    public void aFailedLoadShowsTheNetworkErrorAndATapOnItRetries() throws IOException {
        loginGuest("offline");
        // A second server is started and stopped at once, which leaves a base URL where no server
        // answers, so every request of this test fails.
        StandInServer dead = StandInServer.start(Paths.get("stubs/server/data"));
        String deadUrl = dead.baseUrl();
        dead.stop();
        useServer(deadUrl);
        try {
            HomeActivity home = openUploadTab();
            UploadFragment tab = uploadTab(home);
            View error = ((ConstraintIndicatorBinding) field(tab, "binding")).layoutNetError.getRoot();
            ViewPager pager = tab.getView().findViewById(R.id.view_pager);
            waitUntil(() -> error.getVisibility() == View.VISIBLE);
            // After the failed load the pager has no pages at all.
            assertEquals(0, pager.getAdapter().getCount());

            // The working server is restored before the tap, so the retry started by clicking the
            // error view can succeed.
            useServer(server.baseUrl());
            error.performClick();
            waitUntil(() -> error.getVisibility() == View.GONE && pager.getAdapter().getCount() == 4);
        } finally {
            // Runs even when an assertion fails, so no later test inherits the dead URL.
            useServer(server.baseUrl());
        }
    }

    private static void useServer(String url) {
        // The property is set before the RtRequestHepler singleton is cleared, so the next request
        // helper is built after the URL has changed.
        System.setProperty("pixel.api.url", url);
        TestSupport.resetSingleton(RtRequestHepler.class, "mRequest");
    }
}
