package com.qualarel.game.pixel.template;

import static com.qualarel.game.pixel.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.activity.EditPixelActivity;
import com.qualarel.game.pixel.activity.HomeActivity;
import com.qualarel.game.pixel.activity.SubscribeActivity;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.net.RtRequestHepler;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import app.gallery.fragment.TemplateFragment;
import app.gallery.fragment.TemplateListFragment;
import app.pixel.ui2.PixelWorkAdapter;
import stubserver.Call;
import stubserver.StandInServer;

/**
 * The template tab of HomeActivity (started the way SplashActivity starts it, after a guest
 * login through the app's own login request) against the stand-in game server. The
 * server runs on a copy of stubs/server/data with 25 more "Animals" templates (ids 1-25, below the
 * stand-in's own 101-109), so that category has a second page (the app asks for 20 a page).
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateTabTest {
    private static final int EXTRA_ANIMALS = 25;
    /**
     * Built lazily once and reused by every test in this class, since only the data copy and
     * server start are costly.
     */
    private static StandInServer pagedServer;

    private Application app;
    private StandInServer server;
    private int uid;

    private static synchronized StandInServer pagedServer() throws IOException {
        if (pagedServer == null) {
            // The copy is named so it can be told apart; it is deleted by a shutdown hook, not
            // after each test.
            Path dir = TestSupport.copyOfData("template-tab-data");
            // The cat template 104 serves as the body for every extra template; only its first
            // line, the header, is replaced.
            List<String> cat = Files.readAllLines(dir.resolve("templates/104.txt"), StandardCharsets.UTF_8);
            for (int i = 1; i <= EXTRA_ANIMALS; i++) {
                List<String> lines = new ArrayList<>(cat);
                // Header puts each copy in category 1, unlocked and free, with a distinct title;
                // the file name gives the id.
                lines.set(0, "category=1 lock=0 price=0 tags=cat title=Cat_" + i);
                Files.write(dir.resolve("templates/" + i + ".txt"), lines, StandardCharsets.UTF_8);
            }
            pagedServer = StandInServer.start(dir);
            Runtime.getRuntime().addShutdownHook(new Thread(() -> deleteTree(dir)));
        }
        return pagedServer;
    }

    private static void deleteTree(Path dir) {
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse path order lists children before their parent folder, so each folder is
            // already empty when its own delete runs. Failed deletes are not checked.
            files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // a temporary folder left behind
        }
    }

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // HomeActivity asks for it at start; granted, so no permission screen is started.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        server = pagedServer();
        useServer(server.baseUrl());
        // Drops the cached database instance so each test starts from a fresh one after the guest
        // login.
        TestSupport.resetSingleton(PixelDatabase.class, "mInstance");
        // The guest's uid is kept to look the user up on the server, for diamonds and unlocks.
        uid = TestSupport.loginGuest(app, "template-test").getId();
    }

    @After
    public void restoreSharedServer() {
        useServer(TestSupport.server().baseUrl());
    }

    private static void useServer(String url) {
        // Property is set before the request singleton is cleared, so the object built next reads
        // the new address.
        System.setProperty("pixel.api.url", url);
        TestSupport.resetSingleton(RtRequestHepler.class, "mRequest");
    }

    private HomeActivity startHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static TemplateFragment templateFragment(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TemplateFragment) {
                return (TemplateFragment) f;
            }
        }
        throw new AssertionError("no TemplateFragment in HomeActivity");
    }

    /** The page of the category pager on screen. */
    private static TemplateListFragment shownList(TemplateFragment tab) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // A page counts as shown only when it has a view and the pager marks it user-visible;
            // pages kept alive beside it are skipped.
            if (f instanceof TemplateListFragment && f.getView() != null && f.getUserVisibleHint()) {
                return (TemplateListFragment) f;
            }
        }
        return null;
    }

    private static int categoryOf(Fragment f) {
        // Category id the pager passed to the page; 0 is the "New" page.
        return f.getArguments().getInt("extra_category_id");
    }

    private static PixelWorkAdapter adapterOf(TemplateListFragment list) {
        // Read by reflection from the fragment's private field, so a renamed field breaks every
        // test here.
        return TestSupport.field(list, "adapter");
    }

    private static RecyclerView recyclerOf(TemplateListFragment list) {
        return list.getView().findViewById(R.id.layout_recycler);
    }

    private static boolean isBoundTo(RecyclerView.ViewHolder holder, DbWorkPixelModel m) {
        View image = holder.itemView.findViewById(R.id.iv_pixel_image);
        // The tile's image view carries the preview mini url as its tag; a model with no url never
        // matches, so a recycled holder showing another template is not taken for this one.
        return m.getPreviewMiniUrl() != null && m.getPreviewMiniUrl().equals(image.getTag());
    }

    private static List<Integer> ids(PixelWorkAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Ids in adapter order, which is the order the grid shows them.
            ids.add(adapter.getItem(i).getPixelsId());
        }
        return ids;
    }

    /** Home started, templates loaded, the tab's first page ("New", category 0) on screen. */
    private TemplateListFragment homeWithTemplates(HomeActivity home) {
        TemplateFragment tab = templateFragment(home);
        // Waiting for items, not only for the page, avoids reading an empty adapter before the
        // first list request answers.
        waitUntil(() -> shownList(tab) != null && adapterOf(shownList(tab)).getItemCount() > 0);
        return shownList(tab);
    }

    /** The tab titles shown above the category pager. */
    private static List<TextView> tabTitles(TemplateFragment tab) {
        List<TextView> titles = new ArrayList<>();
        collectTitles(tab.getView().findViewById(R.id.indicator), titles);
        return titles;
    }

    private static void collectTitles(View v, List<TextView> out) {
        if (v instanceof ColorTransitionPagerTitleView) {
            // A title view is taken whole and not searched further; other groups are walked
            // depth-first, so titles come out in layout order.
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTitles(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps the category's tab title and waits for its grid. */
    private TemplateListFragment openCategory(HomeActivity home, String title) {
        TemplateFragment tab = templateFragment(home);
        TextView found = null;
        for (TextView t : tabTitles(tab)) {
            // If two titles match, the last one found is clicked.
            if (title.contentEquals(t.getText())) {
                found = t;
            }
        }
        assertNotNull("tab " + title, found);
        found.performClick();
        // The wait also needs a category other than 0, so it does not end while the "New" page is
        // still the one shown.
        waitUntil(() -> shownList(tab) != null && categoryOf(shownList(tab)) != 0
                && adapterOf(shownList(tab)).getItemCount() > 0);
        return shownList(tab);
    }

    @Test
    public void gridShowsTheCategoryTemplatesAndLoadsTheNextPageOnScroll() {
        HomeActivity home = startHome();
        homeWithTemplates(home);
        TemplateFragment tab = templateFragment(home);
        ViewPager pager = tab.getView().findViewById(R.id.view_pager);
        // "New" plus the stand-in's categories.
        assertEquals(4, pager.getAdapter().getCount());
        List<String> titles = new ArrayList<>();
        for (TextView t : tabTitles(tab)) {
            titles.add(t.getText().toString());
        }
        assertEquals(java.util.Arrays.asList(app.getString(R.string.category_new), "Animals", "Food", "Nature"), titles);

        TemplateListFragment animals = openCategory(home, "Animals");
        assertEquals(1, categoryOf(animals));
        PixelWorkAdapter adapter = adapterOf(animals);
        // First page: the 20 highest ids of category 1 (106, 105, 104, 25 ... 9).
        assertEquals(20, adapter.getItemCount());
        assertEquals(java.util.Arrays.asList(106, 105, 104, 25), ids(adapter).subList(0, 4));

        // Cleared so only requests made by the scroll are searched below.
        server.clearRequests();
        RecyclerView rv = recyclerOf(animals);
        // A scroll far past the end reaches the bottom of the list, which makes the adapter ask
        // for the next page.
        rv.scrollBy(0, 100000);
        // Waits until both pages are in: 25 extra plus 104, 105 and 106 gives 28.
        waitUntil(() -> adapter.getItemCount() == EXTRA_ANIMALS + 3);
        // The next page asks below the lowest id received, for the same category.
        Call next = null;
        for (Call c : server.requests("painting/v3/pixelList.do")) {
            // The last category-1 list request wins, so a retry or later load would be the one
            // checked.
            if (c.integer("categoryId", 0) == 1) {
                next = c;
            }
        }
        assertNotNull(next);
        // The first page ended at id 9 (106, 105, 104, then 25 down to 9 makes 20), so the next
        // request starts from 9 and should bring 8 down to 1.
        assertEquals(9, next.integer("minId", 0));
        assertEquals(1, next.integer("categoryId", 0));
        assertTrue(ids(adapter).containsAll(java.util.Arrays.asList(8, 1)));
    }

    @Test
    public void tilesShowLocksAndNewBadgesAndFinishedWorksGoLastWithTheirBadge() {
        // The Apple (107) was coloured to the end earlier.
        DbWorkPixelModel apple = new DbWorkPixelModel();
        apple.setPixelsId(107);
        // Work type 1 with the saved flag is what the tile code reads as finished; it is stored
        // before HomeActivity starts so the first load sees it.
        apple.setWorkType(1);
        apple.setSave(true);
        PixelDatabase.getmDatabase().insertMyWorkCate(apple);

        HomeActivity home = startHome();
        TemplateListFragment latest = homeWithTemplates(home);
        List<Integer> ids = ids(adapterOf(latest));
        // Finished works go to the end of the "New" list, so 107 must be the last id.
        assertEquals(Integer.valueOf(107), ids.get(ids.size() - 1));

        View appleTile = shownTile(latest, 107);
        assertEquals(View.GONE, appleTile.findViewById(R.id.iv_lock_icon).getVisibility());
        assertEquals(View.VISIBLE, appleTile.findViewById(R.id.iv_completed_icon).getVisibility());
        assertEquals(View.GONE, appleTile.findViewById(R.id.iv_incomplete_icon).getVisibility());
        View fish = shownTile(latest, 105);
        assertEquals(View.VISIBLE, fish.findViewById(R.id.iv_lock_icon).getVisibility());
        assertEquals(View.GONE, fish.findViewById(R.id.iv_completed_icon).getVisibility());
        // Seen for the first time today.
        assertEquals(View.VISIBLE, fish.findViewById(R.id.iv_collect_icon).getVisibility());
        View cat = shownTile(latest, 104);
        assertEquals(View.GONE, cat.findViewById(R.id.iv_lock_icon).getVisibility());
    }

    /**
     * Lets time pass frame by frame, drawing the screen each 16 ms as a device does (Robolectric
     * lays views out but does not draw them, and a ViewPager's smooth scroll moves on in draw).
     */
    private static void runFrames(HomeActivity home, long millis) {
        View decor = home.getWindow().getDecorView();
        // Width and height are kept at least 1, since Bitmap.createBitmap rejects zero sizes
        // before the window has been laid out.
        Bitmap frame = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        // Steps of 16 ms: 1000 ms gives 63 frames (t = 0 to 992), 5000 ms gives 313, so time
        // covered rounds up slightly.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(new Canvas(frame));
        }
    }

    @Test
    public void bannersShowTheTopicsAndMoveOnEveryFiveSeconds() {
        HomeActivity home = startHome();
        homeWithTemplates(home);
        ViewPager banners = templateFragment(home).getView().findViewById(R.id.banner_pager);
        // The stand-in's two topics, with two copies on each side for the endless loop.
        assertEquals(2 + 4, banners.getAdapter().getCount());
        // Item 2 is the first real topic, just after the two leading copies.
        assertEquals(2, banners.getCurrentItem());

        runFrames(home, 1000);
        // After about one second the banner must not have moved yet.
        assertEquals(2, banners.getCurrentItem());
        runFrames(home, 5000);
        // About six seconds in total: one five-second step has passed, so the pager moved exactly
        // one item.
        assertEquals(3, banners.getCurrentItem());
    }

    @Test
    public void lockedTemplateWithoutEnoughDiamondsStaysLocked() {
        HomeActivity home = startHome();
        TemplateListFragment latest = homeWithTemplates(home);
        // Balance is lowered on the server after the list loaded, so the unlock request meets a
        // user who cannot pay.
        server.user(uid).setDiamonds(10);
        PixelWorkAdapter adapter = adapterOf(latest);
        // Position is taken now so the same adapter item can be checked after the failed unlock.
        int fish = ids(adapter).indexOf(105);

        clickItem(latest, 105);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The diamond row (PixelDialogs lays it out but hides it) calls onSkip -> unLockPixelByDiamond.do.
        dialog.getWindow().findViewById(R.id.ad_layout).performClick();
        // Done once the server answered this guest's unlock call with HTTP 200 and the app's
        // loading view is gone; the reply itself is expected to refuse.
        waitUntil(() -> server.requests("painting/v3/unLockPixelByDiamond.do").stream()
                .anyMatch(c -> c.json().get("uid").getAsInt() == uid && c.httpStatus() == 200)
                && !TestSupport.loading(home));

        assertFalse(server.user(uid).hasUnlocked(105));
        // Balance must stay at 10 and no editor may start.
        assertEquals(10, server.user(uid).diamonds());
        assertFalse(adapter.getItem(fish).isUnlocked());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void lockedTemplatesUnlockWithDiamondsOrAVideoAndOpenTheEditor() {
        HomeActivity home = startHome();
        TemplateListFragment latest = homeWithTemplates(home);
        PixelWorkAdapter adapter = adapterOf(latest);
        int fish = ids(adapter).indexOf(105);
        assertFalse(adapter.getItem(fish).isUnlocked());

        clickItem(latest, 105);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().findViewById(R.id.ad_layout).performClick();
        // Both must hold: the server recorded the unlock, and the app started a screen after the
        // reply.
        waitUntil(() -> server.user(uid).hasUnlocked(105) && shadowOf(home).peekNextStartedActivity() != null);

        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(EditPixelActivity.class.getName(), editor.getComponent().getClassName());
        DbWorkPixelModel work = (DbWorkPixelModel) editor.getSerializableExtra("pixel_message");
        assertEquals(105, work.getPixelsId());
        // The asserted balance expects a guest to start with 100 diamonds and template 105 to cost
        // 60.
        assertEquals(100 - 60, server.user(uid).diamonds());
        // PixelUpdatedEvent drops the lock in the list.
        assertTrue(adapter.getItem(fish).isUnlocked());
        assertEquals(View.GONE, shownTile(latest, 105).findViewById(R.id.iv_lock_icon).getVisibility());

        // The dialog's video row: the rewarded video is watched, then unLockPixelByVideo.do unlocks.
        clickItem(latest, 103);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().findViewById(R.id.apply_layout).performClick();
        waitUntil(() -> server.user(uid).hasUnlocked(103) && shadowOf(home).peekNextStartedActivity() != null);
        work = (DbWorkPixelModel) shadowOf(home).getNextStartedActivity().getSerializableExtra("pixel_message");
        assertEquals(103, work.getPixelsId());
        // Balance still 40: the video unlock of 103 must not charge diamonds.
        assertEquals(100 - 60, server.user(uid).diamonds());
    }

    @Test
    public void vipOnlyTemplateOpensTheSubscription() {
        HomeActivity home = startHome();
        TemplateListFragment latest = homeWithTemplates(home);
        clickItem(latest, 106);
        // Template 106 is the one this test treats as needing a subscription; clicking it starts
        // SubscribeActivity.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(SubscribeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressPreviewsTheTemplateUntilTheFingerLifts() {
        HomeActivity home = startHome();
        TemplateListFragment latest = homeWithTemplates(home);
        View tile = shownTile(latest, 104);
        View preview = home.findViewById(R.id.show_image);

        tile.performLongClick();
        // Waits for the full-screen preview view to become shown after the long press.
        waitUntil(preview::isShown);

        // Lifting the finger ends the preview; the grid stays.
        long now = android.os.SystemClock.uptimeMillis();
        // Only an ACTION_UP reaches the tile, at (1,1), without a matching ACTION_DOWN; the
        // preview must close on it.
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        waitUntil(() -> !preview.isShown());
        assertTrue(recyclerOf(latest).isShown());
    }

    @Test
    public void failedFirstLoadShowsTheFallbackAndAPullDownReloadsOnceTheServerAnswers() throws IOException {
        // A server is started and stopped only to get a local port that is free, so the app's
        // first load fails there and a server can later come back on the same port.
        StandInServer down = StandInServer.start(Paths.get("stubs/server/data"));
        int port = down.port();
        down.stop();
        useServer(down.baseUrl());

        HomeActivity home = startHome();
        TemplateFragment tab = templateFragment(home);
        ViewPager pager = tab.getView().findViewById(R.id.view_pager);
        ViewPager banners = tab.getView().findViewById(R.id.banner_pager);
        // A pager with one page and a shown list marks the fallback built from bundled data.
        waitUntil(() -> pager.getAdapter().getCount() == 1 && shownList(tab) != null);

        // One "New" tab, one placeholder banner, a grid of the pictures bundled in assets/pixel_art.
        TemplateListFragment latest = shownList(tab);
        assertEquals(0, categoryOf(latest));
        assertEquals(1, banners.getAdapter().getCount());
        List<TextView> titles = tabTitles(tab);
        assertEquals(1, titles.size());
        assertEquals(app.getString(R.string.category_new), titles.get(0).getText().toString());
        // Two pictures are bundled, so the fallback grid holds two items.
        assertEquals(2, adapterOf(latest).getItemCount());

        // A bundled picture opens in the editor, which reads its colours from the asset.
        RecyclerView grid = recyclerOf(latest);
        waitUntil(() -> tileOfType0(grid) != null);
        tileOfType0(grid).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // Bundled entries keep the asset path as their mini url, which the editor later reads
        // from.
        assertEquals("pixel_art/blocks.png", ((DbWorkPixelModel) opened.getSerializableExtra("pixel_message")).getPicMiniUrl());
        EditPixelActivity editor = Robolectric.buildActivity(EditPixelActivity.class, opened).setup().get();
        LinearLayout palette = editor.findViewById(R.id.color_list_layout);
        waitUntil(() -> palette.getChildCount() > 0);
        // The editor reads the picture's colours from the asset; blocks.png is expected to yield
        // four palette entries.
        assertEquals(4, palette.getChildCount());

        // The server is back; pulling the grid down reloads the whole tab.
        StandInServer back = StandInServer.start(Paths.get("stubs/server/data"), port);
        try {
            pullDown(recyclerOf(latest));
            waitUntil(() -> pager.getAdapter().getCount() == 4 && shownList(tab) != null
                    && adapterOf(shownList(tab)).getItemCount() > 0);
            // After the reload the banner pager holds two topics plus four loop copies.
            assertEquals(2 + 4, banners.getAdapter().getCount());
        } finally {
            // Stopped in finally so the port is freed even if the wait times out.
            back.stop();
        }
    }

    /** The first template tile the grid shows. */
    private static View tileOfType0(RecyclerView rv) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            // View type 0 is the template tile; other types are skipped here as in tileOf.
            if (rv.getChildViewHolder(rv.getChildAt(i)).getItemViewType() == 0) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger dragging the list down from its top by 300 px. */
    private static void pullDown(View list) {
        long t = android.os.SystemClock.uptimeMillis();
        // Touch goes down at y = 20, moves in 40 px steps up to y = 300, and lifts at y = 320, 300
        // px below the start; event times follow y so the drag speed stays steady.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 60; y <= 320; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 320, 0));
    }

    /** Scrolls the grid from its top until the tile of the template with this id is laid out. */
    private View shownTile(TemplateListFragment list, int pixelsId) {
        RecyclerView rv = recyclerOf(list);
        // Starting at the top keeps the search from missing tiles above the current scroll
        // position.
        rv.scrollToPosition(0);
        waitUntil(() -> {
            if (tileOf(list, pixelsId) != null) {
                return true;
            }
            // Each poll that finds nothing scrolls 150 px further, relying on waitUntil to call
            // the check again; a tile never laid out ends in waitUntil's timeout.
            rv.scrollBy(0, 150);
            return false;
        });
        return tileOf(list, pixelsId);
    }

    /** Taps the tile of the template with this id. */
    private void clickItem(TemplateListFragment list, int pixelsId) {
        shownTile(list, pixelsId).performClick();
        // Running the main looper lets the click's posted work, a dialog or a started activity,
        // happen before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View tileOf(TemplateListFragment list, int pixelsId) {
        RecyclerView rv = recyclerOf(list);
        PixelWorkAdapter adapter = adapterOf(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(rv.getChildAt(i));
            // Only template tiles can be bound to a model.
            if (holder.getItemViewType() != 0) {
                continue;
            }
            for (int p = 0; p < adapter.getItemCount(); p++) {
                DbWorkPixelModel m = adapter.getItem(p);
                // Every adapter item is tried for each laid-out holder, so a tile is found
                // whatever its position; the url tag check keeps it from matching a holder bound
                // to another template.
                if (m.getPixelsId() == pixelsId && isBoundTo(holder, m)) {
                    return holder.itemView;
                }
            }
        }
        return null;
    }
}
