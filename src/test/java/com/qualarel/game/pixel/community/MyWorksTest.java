/*
 * Tests the works tab of HomeActivity against PixelDatabase, ImageCache and the StandInServer.
 * Works are written as the editor would write them through colour and CommunityTestBase.paint, or
 * added as uploads on the server through CommunityApi. The tab is then opened by clicking the
 * bottom bar, and each pager page is reached by reflection. The static helpers page, adapterOf,
 * recyclerOf, ids and menu are package-visible because TopicsTest reuses page. As in the other
 * list tests, the rows of the RecyclerView start two positions after the adapter's items, so item
 * i is found at adapter position i + 2.
 */
package com.qualarel.game.pixel.community;

import static com.qualarel.game.pixel.TestSupport.field;
import static com.qualarel.game.pixel.TestSupport.find;
import static com.qualarel.game.pixel.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.EditPixelActivity;
import com.qualarel.game.pixel.activity.HomeActivity;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.views.BottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.binding.ConstraintPagerBinding;
import app.binding.FrameStackBinding;
import app.common.ImageCache;
import app.gallery.fragment.MainTabFragment;
import app.gallery.fragment.PixelListFragment;
import app.pixel.ui2.WorkAdapter;

/**
 * The works tab of HomeActivity. Page 0 lists the works coloured on this device (from
 * PixelDatabase, as the editor writes them); page 2 lists the user's uploads on the stand-in.
 * The item menu (the zoom button) clears or deletes a work.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWorksTest extends CommunityTestBase {

    /** Writes what the editor writes for a template coloured with some cells, and its picture. */
    private DbWorkPixelModel colour(int templateId, int cells) {
        // Preview URLs point at the server's template images so the list can load them; width and
        // height 16 match the 16×16 bitmap that paint saves.
        String url = server.baseUrl() + "img/template/" + templateId + ".png";
        DbWorkPixelModel work = new DbWorkPixelModel();
        work.setPixelsId(templateId);
        // Work type 1 is the type that hasCells and the ImageCache lookups in the tests ask for,
        // so those checks find these rows.
        work.setWorkType(1);
        work.setWidth(16);
        work.setHeight(16);
        work.setPreviewMiniUrl(url);
        work.setPicMiniUrl(url);
        return paint(work, cells);
    }

    private HomeActivity openWorksTab() {
        // setup() runs the activity to resumed; clicking child 2 of the BottomBar opens the works
        // tab, and idle() lets the fragment transaction and the first loads run before pages are
        // read.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomBar bar = home.findViewById(R.id.bottom_bar);
        bar.getChildAt(2).performClick();
        idle();
        return home;
    }

    /** The works tab's page (0 my works, 1 my topics, 2 my uploads), once created. */
    static Fragment page(HomeActivity home, int index) {
        // The predicate accepts any fragment, so this takes the first MainTabFragment found in the
        // activity's fragment manager.
        MainTabFragment tab = find(home.getSupportFragmentManager(), MainTabFragment.class, f -> true);
        ConstraintPagerBinding b = field(tab, "binding");
        // Selecting the page and then idling makes the pager create that page, so the fragments
        // list has it by the time it is indexed.
        b.pager.setCurrentItem(index);
        idle();
        // Indexes the pager adapter's own fragments list, so index 0 is my works, 1 my topics and
        // 2 my uploads, as the helper's comment states.
        List<Fragment> pages = field(field(tab, "pagerAdapter"), "fragments");
        return pages.get(index);
    }

    static WorkAdapter adapterOf(PixelListFragment page) {
        return field(page, "pixelAdapter");
    }

    static RecyclerView recyclerOf(PixelListFragment page) {
        return ((FrameStackBinding) field(page, "viewBinding")).actionBinding.recyclerView;
    }

    static List<Integer> ids(WorkAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItem(i).getPixelsId());
        }
        return ids;
    }

    /** Opens the item's menu (zoom button) and confirms clear (false) or delete (true). */
    static void menu(PixelListFragment page, int position, boolean delete) {
        RecyclerView rv = recyclerOf(page);
        // Scrolls first because holderAt only searches the children currently laid out; a row that
        // has not been laid out would never be found.
        rv.scrollToPosition(position + 2);
        waitUntil(() -> holderAt(rv, position + 2) != null);
        holderAt(rv, position + 2).itemView.findViewById(R.id.zoom_button).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // In the popup, the exchange view confirms delete and the unselect view confirms clear;
        // each then opens its own confirmation dialog.
        popup.findViewById(delete ? R.id.exchange : R.id.unselect).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Checks that a second dialog really opened; otherwise the confirm click would go to the
        // popup.
        assertTrue(confirm != popup);
        // The confirm button is looked up in the dialog's window rather than on the dialog itself.
        confirm.getWindow().findViewById(R.id.choice_confirm).performClick();
    }

    private static boolean hasCells(int pixelsId) {
        PixelDatabase db = PixelDatabase.getmDatabase();
        // A null table name means no cell table was ever made for the work, which counts as having
        // no cells.
        String table = db.getSonTableName(pixelsId, 1);
        return table != null && !db.getClickcolorPixel(table, pixelsId, 1).isEmpty();
    }

    @Test
    public void colouredWorksAreListedMostRecentFirstWithTheirPicturesAndContinueInTheEditor() {
        loginGuest("my-works");
        // 104 is coloured before 107, so the expected list is [107, 104], newest first.
        colour(104, 3);
        colour(107, 5);
        HomeActivity home = openWorksTab();
        PixelListFragment mine = (PixelListFragment) page(home, 0);
        WorkAdapter adapter = adapterOf(mine);
        waitUntil(() -> adapter.getItemCount() == 2);
        assertEquals(List.of(107, 104), ids(adapter));

        RecyclerView rv = recyclerOf(mine);
        // Adapter position 3 is item index 1, that is template 104.
        waitUntil(() -> holderAt(rv, 3) != null);
        View cat = holderAt(rv, 3).itemView;
        // The preview's tag holds the path of the picture paint saved for 104 with type 1, which
        // shows the list uses the local picture and not the server URL.
        assertEquals(ImageCache.getInstance().getImagePath(104, 1), cat.findViewById(R.id.preview_image).getTag());

        cat.performClick();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(EditPixelActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the whole work model as the serializable extra pixel_message, not
        // only its id.
        assertEquals(104, ((DbWorkPixelModel) editor.getSerializableExtra("pixel_message")).getPixelsId());
    }

    @Test
    public void clearResetsTheWorkAndDeleteRemovesIt() {
        loginGuest("clear-delete");
        colour(104, 3);
        colour(107, 5);
        HomeActivity home = openWorksTab();
        PixelListFragment mine = (PixelListFragment) page(home, 0);
        WorkAdapter adapter = adapterOf(mine);
        waitUntil(() -> adapter.getItemCount() == 2);
        PixelDatabase db = PixelDatabase.getmDatabase();

        // Clear the cat (position 1): cells and picture go, the row stays, reset to one save.
        menu(mine, 1, false);
        waitUntil(() -> !hasCells(104));
        waitUntil(() -> !ImageCache.getInstance().hasImage(104, 1));
        // paint stored a save count of 3 for 104, so reading 1 back shows the clear rewrote the
        // row instead of deleting it.
        DbWorkPixelModel reset = db.getSaveOneMyWorkNewPixelOrder(104, 1);
        assertNotNull(reset);
        assertEquals(1, reset.getSaveNumber());
        assertFalse(db.isColorComplete(104, 1));
        // The list must keep both works in the same order after a clear, because only cells and
        // picture are removed.
        waitUntil(() -> adapter.getItemCount() == 2);
        assertEquals(List.of(107, 104), ids(adapter));

        // Delete the apple (position 0): row, cells and picture go, and so does the list row.
        menu(mine, 0, true);
        waitUntil(() -> adapter.getItemCount() == 1);
        assertEquals(List.of(104), ids(adapter));
        waitUntil(() -> !hasCells(107));
        // Scans every works row in the database, so a row for 107 left under another order or flag
        // would still fail the test.
        assertTrue(db.getMyWorkNewPixelCate().stream().noneMatch(w -> w.getPixelsId() == 107));
        assertFalse(ImageCache.getInstance().hasImage(107, 1));
        // A template, not the user's upload: nothing is deleted on the stand-in.
        assertTrue(server.requests("painting/v2/deleteUpload.do").stream().noneMatch(c -> c.integer("id", 0) == 107));
    }

    @Test
    public void myUploadsListTheUsersUploadsAndDeleteOneOnTheStandIn() {
        int me = loginGoogle("uploader");
        // addUpload returns the new upload's id; the ids are kept so that order and deletion can
        // be checked by id.
        int first = community.addUpload(me, 3, server.data().upload(301));
        int second = community.addUpload(me, 1, server.data().upload(302));
        HomeActivity home = openWorksTab();
        PixelListFragment uploads = (PixelListFragment) page(home, 2);
        WorkAdapter adapter = adapterOf(uploads);
        waitUntil(() -> adapter.getItemCount() == 2);
        assertEquals(List.of(second, first), ids(adapter));
        // The first uploadList.do request must carry the logged-in uid, which shows the page asks
        // for this user's uploads.
        assertEquals(me, server.requests("painting/v2/uploadList.do").get(0).integer("uid", 0));

        // Position 1 is the first upload, because the list shows the newest upload first.
        menu(uploads, 1, true);
        // The server check comes before the adapter check because the list row is removed only
        // after the delete request goes through.
        waitUntil(() -> !community.uploadExists(first));
        waitUntil(() -> adapter.getItemCount() == 1);
        assertEquals(List.of(second), ids(adapter));
        assertTrue(community.uploadExists(second));
    }

    @Test
    public void myUploadsNeedAGoogleLogin() {
        // A guest session has no Google account, so the uploads page should show its login prompt
        // instead of a list.
        loginGuest("no-google");
        HomeActivity home = openWorksTab();
        PixelListFragment uploads = (PixelListFragment) page(home, 2);
        FrameStackBinding b = field(uploads, "viewBinding");
        assertEquals(View.VISIBLE, b.headerBinding.loginLayout.getVisibility());
        assertEquals(View.GONE, b.actionBinding.recyclerView.getVisibility());
        // idle() gives any request the page might send time to arrive before the server's log is
        // searched.
        idle();
        assertTrue(server.requests("painting/v2/uploadList.do").stream()
                .noneMatch(c -> c.integer("uid", 0) == app.getSharedPreferences("login_state", 0).getInt("uid", -1)));
    }
}
