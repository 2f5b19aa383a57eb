/*
 * Drives EditPixelActivity on template 101 fetched from the StandInServer and checks painting,
 * counting, storage, saving and reopening, the completion reward, tool unlocking, the eraser and
 * pinch zoom. Each test logs in through the app's request API, fetches the template model as the
 * list would and opens the editor with it. Taps are synthetic MotionEvents placed from the cell's
 * left and top, the screen width and the canvas height, each followed by idling the main looper.
 * Results are read from the PixelColorManager, the canvas view, the PixelDatabase cell table for
 * (101, 1), and the server's request log and user state. setUp clears the request log and the
 * request helper and database singletons so one test does not see another's state.
 */
package com.qualarel.game.pixel.editor;

import static com.qualarel.game.pixel.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.activity.EditPixelActivity;
import com.qualarel.game.pixel.activity.SharePixelActivity;
import com.qualarel.game.pixel.bean.ColorsOrderCates;
import com.qualarel.game.pixel.bean.DbPixelColorModel;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.LoginBean;
import com.qualarel.game.pixel.bean.TemplateBean;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtRequestHepler;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.views.EditPixelViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.ImageCache;
import app.prefs.AppPrefs;
import manager.PixelColorManager;
import stubserver.Call;
import stubserver.StandInServer;

/**
 * The colouring editor on a template of the stand-in server (the 16x16 heart, id 101), as the
 * template list opens it: EditPixelActivity with the template model in "pixel_message".
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Template id used by every test; storedCells reads its cells with work type 1.
     */
    private static final int HEART = 101;

    private Application app;
    private StandInServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The server is shared by all tests, so its request log is cleared here and the singletons
        // are rebuilt afterwards.
        server = TestSupport.server();
        server.clearRequests();
        TestSupport.resetSingleton(RtRequestHepler.class, "mRequest");
        TestSupport.resetSingleton(PixelDatabase.class, "mInstance");
        // HomeActivity does this at start.
        ImageCache.getInstance().initDirectories(app);
    }

    // ---- the tests ----------------------------------------------------------------------------

    @Test
    public void paintingNumberOneWithColourOneCountsAndStoresEveryCell() {
        login(1);
        Opened editor = open(template(HEART));
        // The first-run guide shows on the first open.
        assertEquals(View.VISIBLE, editor.activity.findViewById(R.id.guide_view).getVisibility());
        List<ColorsOrderCates> order = manager(editor.activity).getColorsOrder();
        // One palette button per entry of the colour order.
        assertEquals(order.size(), palette(editor.activity).getChildCount());

        List<DbPixelColorModel> ones = cells(editor.activity, 1);
        for (int i = 0; i < 5; i++) {
            // No palette button is clicked first, so these taps use the colour that is already
            // selected, which must be colour 1 for them to count.
            tap(editor.activity, ones.get(i));
        }

        // The colour's own count and the canvas total both reach 5.
        assertEquals(5, order.get(0).getRightNumber());
        assertEquals(5, canvas(editor.activity).getRightNumber());
        // The database write finishes later than the tap, so the stored count is polled.
        waitUntil(() -> PixelDatabase.getmDatabase().getSameClickColorNumber(HEART, 1, 1) == 5);
        List<DbPixelColorModel> rows = storedCells();
        assertEquals(5, rows.size());
        for (DbPixelColorModel row : rows) {
            // Every row must be marked right, carry the first colour of the order and have type 1.
            assertTrue(row.isSameColor());
            assertEquals(order.get(0).getColor(), row.getClickColor());
            assertEquals(1, row.getType());
        }
        // Five cells: the save/share button still waits for twenty.
        assertEquals(View.GONE, editor.activity.findViewById(R.id.edit_complete).getVisibility());
    }

    @Test
    public void aWrongColourIsStoredAsWrongAndNotCounted() {
        login(1);
        Opened editor = open(template(HEART));
        DbPixelColorModel cell = cells(editor.activity, 1).get(0);
        ColorsOrderCates second = manager(editor.activity).getColorsOrder().get(1);

        // Palette child 1 selects the second colour, so painting a colour 1 cell with it is wrong.
        palette(editor.activity).getChildAt(1).performClick();
        tap(editor.activity, cell);

        assertEquals(0, manager(editor.activity).getColorsOrder().get(0).getRightNumber());
        assertEquals(0, canvas(editor.activity).getRightNumber());
        // A wrong tap still tints the cell and stores a row with the wrong colour, but adds
        // nothing to either count.
        assertTrue(cell.getIsTintAge());
        assertFalse(cell.isSameColor());
        waitUntil(() -> storedCells().size() == 1);
        DbPixelColorModel row = storedCells().get(0);
        assertFalse(row.isSameColor());
        assertEquals(second.getColor(), row.getClickColor());
        assertEquals(0, PixelDatabase.getmDatabase().getSameClickColorNumber(HEART, 1, 1));

        // The right colour afterwards makes it right.
        palette(editor.activity).getChildAt(0).performClick();
        // Painting the same cell again with the right colour makes it right: its count becomes 1
        // and the stored count follows.
        tap(editor.activity, cell);
        assertEquals(1, manager(editor.activity).getColorsOrder().get(0).getRightNumber());
        waitUntil(() -> PixelDatabase.getmDatabase().getSameClickColorNumber(HEART, 1, 1) == 1);
    }

    @Test
    public void leavingSavesTheWorkAndReopeningRestoresTheSameCells() {
        login(1);
        Opened first = open(template(HEART));
        List<DbPixelColorModel> ones = cells(first.activity, 1);
        List<Integer> painted = new ArrayList<>();
        // 22 cells, above the twenty that edit_complete waits for, so the save button shows.
        for (int i = 0; i < 22; i++) {
            tap(first.activity, ones.get(i));
            painted.add(ones.get(i).getIndexPosition());
        }
        assertEquals(View.VISIBLE, first.activity.findViewById(R.id.edit_complete).getVisibility());

        // The first-run guide is read through to its end, then back leaves the editor.
        View guide = first.activity.findViewById(R.id.guide_view);
        // Three clicks on next page through the guide; after the last one it hides.
        for (int page = 0; page < 3; page++) {
            guide.findViewById(R.id.next).performClick();
        }
        assertEquals(View.GONE, guide.getVisibility());
        first.activity.findViewById(R.id.edit_back).performClick();
        assertTrue(first.activity.isFinishing());
        // The controller finishes the lifecycle; only after that are the image file and the saved
        // work with saveNumber 22 checked.
        first.controller.pause().stop().destroy();
        assertTrue(ImageCache.getInstance().hasImage(HEART, 1));
        assertTrue(PixelDatabase.getmDatabase().isSaveMyWork(HEART, 1));
        assertEquals(22, PixelDatabase.getmDatabase().getSaveOneMyWorkNewPixelOrder(HEART, 1).getSaveNumber());

        // Opened again from the list: the picture comes from the cached file, the cells from the database.
        server.clearRequests();
        Opened second = open(template(HEART));
        assertTrue(server.requests("img/template/" + HEART + ".png").isEmpty());
        // The guide stays hidden on the second open.
        assertEquals(View.GONE, second.activity.findViewById(R.id.guide_view).getVisibility());
        List<Integer> restored = new ArrayList<>();
        // Every tinted cell must be right, and the tinted indices must have the painted count and
        // contain every painted index.
        for (DbPixelColorModel cell : manager(second.activity).getWorkModel().getColorModels()) {
            if (cell.getIsTintAge()) {
                assertTrue(cell.isSameColor());
                restored.add(cell.getIndexPosition());
            }
        }
        assertEquals(painted.size(), restored.size());
        assertTrue(restored.containsAll(painted));
        assertEquals(22, canvas(second.activity).getRightNumber());
        assertEquals(22, manager(second.activity).getColorsOrder().get(0).getRightNumber());
        assertEquals(View.VISIBLE, second.activity.findViewById(R.id.edit_complete).getVisibility());

        // The save/share button leads to the share page with this work.
        second.activity.findViewById(R.id.edit_complete).performClick();
        // The share page starts asynchronously, so the next started activity is peeked until one
        // exists and then taken.
        waitUntil(() -> shadowOf(second.activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(second.activity).getNextStartedActivity();
        assertEquals(SharePixelActivity.class.getName(), next.getComponent().getClassName());
        // The started intent must carry extra_right_number.
        assertTrue(next.getExtras().containsKey("extra_right_number"));
    }

    @Test
    public void paintingEveryCellCompletesThePictureAndGoogleUsersGetTheReward() {
        int uid = login(2);
        // The reward is checked as an increase of 10 over this starting count.
        int before = server.user(uid).diamonds();
        Opened editor = open(template(HEART));
        PixelColorManager manager = manager(editor.activity);
        List<ColorsOrderCates> order = manager.getColorsOrder();

        // Colour numbers start at 1 and palette children at 0, so child type - 1 selects colour
        // type before its cells are painted.
        for (int type = 1; type <= order.size(); type++) {
            palette(editor.activity).getChildAt(type - 1).performClick();
            for (DbPixelColorModel cell : cells(editor.activity, type)) {
                tap(editor.activity, cell);
            }
            assertTrue(order.get(type - 1).isComplete());
        }

        assertTrue(manager.isComplete());
        // pixelDone.do must arrive with pId 101 and pType 1 in its JSON body.
        waitUntil(() -> !server.requests("painting/v5/pixelDone.do").isEmpty());
        Call done = server.requests("painting/v5/pixelDone.do").get(0);
        assertEquals(HEART, done.json().get("pId").getAsInt());
        assertEquals(1, done.json().get("pType").getAsInt());
        // The reward reaches the server asynchronously, so the count is polled.
        waitUntil(() -> server.user(uid).diamonds() == before + 10);
    }

    @Test
    public void aGuestFinishingAPictureClaimsNoReward() {
        login(1);
        Opened editor = open(template(HEART));
        List<ColorsOrderCates> order = manager(editor.activity).getColorsOrder();
        for (int type = 1; type <= order.size(); type++) {
            palette(editor.activity).getChildAt(type - 1).performClick();
            for (DbPixelColorModel cell : cells(editor.activity, type)) {
                tap(editor.activity, cell);
            }
        }
        assertTrue(manager(editor.activity).isComplete());
        // Half a second of idling leaves time for any reward request to be sent before its absence
        // is checked.
        idle(500);
        assertTrue(server.requests("painting/v5/pixelDone.do").isEmpty());
    }

    @Test
    public void aLockedToolWithoutDiamondsOpensTheUnlockDialogAndStaysLocked() {
        int uid = login(1);
        // With no diamonds the unlock must be refused.
        server.user(uid).setDiamonds(0);
        Opened editor = open(template(HEART));
        // The tool state comes with photoProductInfo.do; waiting for it and for loading to end
        // means the bomb button acts on the server's answer.
        waitUntil(() -> !server.requests("painting/v3/photoProductInfo.do").isEmpty() && !TestSupport.loading(editor.activity));

        editor.activity.findViewById(R.id.tool_bomb).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        // Choosing diamonds: the server refuses, the tool stays locked.
        editor.activity.onSkip();
        waitUntil(() -> !server.requests("painting/useDiamond.do").isEmpty() && !TestSupport.loading(editor.activity));
        // The server unlocked no tool and took no diamonds; the bomb indicator stays invisible
        // while the paint indicator stays visible.
        assertTrue(server.user(uid).unlockedTools(1, HEART).isEmpty());
        assertEquals(0, server.user(uid).diamonds());
        assertEquals(View.INVISIBLE, editor.activity.findViewById(R.id.bomb_indicator).getVisibility());
        assertEquals(View.VISIBLE, editor.activity.findViewById(R.id.paint_indicator).getVisibility());

        // Still the paint tool: a tap paints one cell, not the bomb's 5x5.
        tap(editor.activity, cells(editor.activity, 1).get(0));
        // Counting tinted cells over the whole board tells one painted cell from the bomb's
        // square.
        int tinted = 0;
        for (DbPixelColorModel cell : manager(editor.activity).getWorkModel().getColorModels()) {
            if (cell.getIsTintAge()) {
                tinted++;
            }
        }
        assertEquals(1, tinted);
    }

    @Test
    public void theEraserTakesAPaintedCellBackOutOfCountAndDatabase() {
        login(1);
        Opened editor = open(template(HEART));
        List<DbPixelColorModel> ones = cells(editor.activity, 1);
        tap(editor.activity, ones.get(0));
        tap(editor.activity, ones.get(1));
        // Two stored rows must exist before erasing, so the drop to one below comes from the
        // eraser.
        waitUntil(() -> storedCells().size() == 2);

        // tool_eraser switches the tool, so the next tap clears cell 0 instead of painting it.
        editor.activity.findViewById(R.id.tool_eraser).performClick();
        tap(editor.activity, ones.get(0));

        assertEquals(1, manager(editor.activity).getColorsOrder().get(0).getRightNumber());
        assertEquals(1, canvas(editor.activity).getRightNumber());
        assertFalse(ones.get(0).getIsTintAge());
        waitUntil(() -> storedCells().size() == 1);
        // The remaining row is cell 1, so the eraser deleted cell 0's row.
        assertEquals(ones.get(1).getIndexPosition(), storedCells().get(0).getIndexPosition());
    }

    @Test
    public void aToolBoughtWithDiamondsStaysUnlockedOnlineAndOffline() {
        int uid = login(1);
        Opened first = open(template(HEART));
        waitUntil(() -> !server.requests("painting/v3/photoProductInfo.do").isEmpty() && !TestSupport.loading(first.activity));
        first.activity.findViewById(R.id.tool_bomb).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog's diamond choice.
        first.activity.onSkip();
        waitUntil(() -> first.activity.findViewById(R.id.bomb_indicator).getVisibility() == View.VISIBLE);
        // The server must show the diamonds spent, 70 left, and unlockedTools(1, HEART) containing
        // 2.
        assertEquals(70, server.user(uid).diamonds());
        assertTrue(server.user(uid).unlockedTools(1, HEART).contains(2));
        // The bomb paints the 5x5 square around the tapped cell (white cells stay white).
        DbPixelColorModel centre = cells(first.activity, 1).get(10);
        // More than one right cell after a single tap shows the bomb painted a square.
        tap(first.activity, centre);
        assertTrue(canvas(first.activity).getRightNumber() > 1);
        first.controller.pause().stop().destroy();

        // Opened again: the server reports the tool, the editor keeps it in the database too.
        Opened second = open(template(HEART));
        // The log was not cleared, so two photoProductInfo.do calls mean one per open.
        waitUntil(() -> server.requests("painting/v3/photoProductInfo.do").size() == 2 && !TestSupport.loading(second.activity));
        second.activity.findViewById(R.id.tool_bomb).performClick();
        assertEquals(View.VISIBLE, second.activity.findViewById(R.id.bomb_indicator).getVisibility());
        second.controller.pause().stop().destroy();

        // Offline: the picture comes from the cached file and the tool state from the database.
        DbWorkPixelModel model = template(HEART);
        // The URL is changed and the request helper rebuilt, so this open runs with no server, the
        // offline case the comment above describes.
        System.setProperty("pixel.api.url", "http://127.0.0.1:9/");
        TestSupport.resetSingleton(RtRequestHepler.class, "mRequest");
        try {
            Opened offline = open(model);
            waitUntil(() -> !TestSupport.loading(offline.activity));
            offline.activity.findViewById(R.id.tool_bomb).performClick();
            assertEquals(View.VISIBLE, offline.activity.findViewById(R.id.bomb_indicator).getVisibility());
        } finally {
            // Restores the shared server URL and helper even when an assertion fails.
            System.setProperty("pixel.api.url", server.baseUrl());
            TestSupport.resetSingleton(RtRequestHepler.class, "mRequest");
        }
    }

    @Test
    public void pinchZoomStaysInItsRangeAndTapsStillHitTheirCellAfterZoomAndPan() {
        login(1);
        Opened editor = open(template(HEART));
        EditPixelViews view = canvas(editor.activity);
        int screenWidth = editor.activity.getResources().getDisplayMetrics().widthPixels;
        // One pixel per cell: the 16-cell heart zooms up to 16 / 10 * 1.3 times.
        float maxScale = 16 / 10f * 1.3f;

        // A spread from 40 to 280 goes past the maximum, so the zoom stops at maxScale; the scale
        // is measured as drawn width over screen width.
        pinch(view, 40, 280);
        assertEquals(maxScale, view.getMatrixRectF().width() / screenWidth, 0.001f);
        // Pinching in to 20 stops at 1, the unzoomed width.
        pinch(view, 280, 20);
        assertEquals(1f, view.getMatrixRectF().width() / screenWidth, 0.001f);

        // A middle pinch from 100 to 200 must land above 1.5 and no higher than the maximum.
        pinch(view, 100, 200);
        float scale = view.getMatrixRectF().width() / screenWidth;
        assertTrue(scale > 1.5f && scale <= maxScale);
        float leftBefore = view.getMatrixRectF().left;
        // Dragging by (200, 100) moves the finger left and up, so the picture's left edge moves
        // left while the board still covers the full screen width.
        drag(view, 200, 100);
        assertTrue(view.getMatrixRectF().left < leftBefore);
        assertTrue(view.getMatrixRectF().left <= 0 && view.getMatrixRectF().right >= screenWidth);

        DbPixelColorModel cell = cells(editor.activity, 1).get(3);
        float cellSize = screenWidth / 16f;
        // mapPixelToView turns the cell centre in unzoomed board coordinates into the zoomed view
        // position; topOffset is added because the board is centred vertically.
        float[] at = view.mapPixelToView((cell.getLeft() + 0.5f) * cellSize, (cell.getTop() + 0.5f) * cellSize);
        int topOffset = view.getHeight() / 2 - screenWidth / 2;
        tapAt(view, at[0], at[1] + topOffset);
        // After zoom and pan the tap must still hit cell 3 and count as right.
        assertTrue(cell.isSameColor());
        assertEquals(1, canvas(editor.activity).getRightNumber());
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static final class Opened {
        /**
         * Kept so a test can drive later lifecycle steps, such as pause, stop and destroy, on the
         * same activity.
         */
        final ActivityController<EditPixelActivity> controller;
        final EditPixelActivity activity;

        Opened(ActivityController<EditPixelActivity> controller) {
            this.controller = controller;
            this.activity = controller.get();
        }
    }

    /** Logs in through the app's login request and keeps the session as the app does (1 guest, 2 Google). */
    private int login(int sessionType) {
        // Google sessions send login type 2 and guests 0; the device id gets nanoTime so no two
        // logins share it.
        LoginBean bean = TestSupport.await(listener -> ReqParamsJSONUtils.getmReqParamsInstance().login(
                sessionType == 2 ? 2 : 0, "editor-" + System.nanoTime(), "", "player", "", "", "", 10000, listener));
        // The session keeps the requested type, 1 or 2, even though a guest's request sent 0.
        AppPrefs.saveUserSession(app, bean.getId(), bean.getToken(), "player", "", sessionType);
        return bean.getId();
    }

    /** The template as the template list gets it from pixelList.do. */
    private DbWorkPixelModel template(int id) {
        // Fetches the list once and returns the model whose id matches; a missing id fails the
        // test with an AssertionError.
        TemplateBean reply = TestSupport.await(listener -> ReqParamsJSONUtils.getmReqParamsInstance()
                .getTemplateAndUploadData(app, 1, 0, 0, 10001, listener));
        for (DbWorkPixelModel m : reply.getList()) {
            if (m.getPixelsId() == id) {
                return m;
            }
        }
        throw new AssertionError("no template " + id);
    }

    private Opened open(DbWorkPixelModel model) {
        Intent intent = new Intent(app, EditPixelActivity.class).putExtra("pixel_message", model);
        Opened opened = new Opened(Robolectric.buildActivity(EditPixelActivity.class, intent).setup());
        // Taps are placed from the canvas height, so opening waits until the palette has buttons
        // and the canvas is laid out, then idles 100 ms more.
        waitUntil(() -> palette(opened.activity).getChildCount() > 0 && canvas(opened.activity).getHeight() > 0);
        idle(100);
        return opened;
    }

    private static LinearLayout palette(EditPixelActivity a) {
        return a.findViewById(R.id.color_list_layout);
    }

    private static EditPixelViews canvas(EditPixelActivity a) {
        return a.findViewById(R.id.edit_pixel_view);
    }

    private static PixelColorManager manager(EditPixelActivity a) {
        return TestSupport.field(a, "pixelColorManager");
    }

    /** The cells of one colour number (white cells have none). */
    private static List<DbPixelColorModel> cells(EditPixelActivity a, int type) {
        // Cells keep the work model's order, so index i is the same cell in every call.
        List<DbPixelColorModel> list = new ArrayList<>();
        for (DbPixelColorModel cell : manager(a).getWorkModel().getColorModels()) {
            if (!cell.isWhite() && cell.getType() == type) {
                list.add(cell);
            }
        }
        return list;
    }

    private static List<DbPixelColorModel> storedCells() {
        // The cell table name is looked up on each call through getSonTableName for (101, 1).
        String table = PixelDatabase.getmDatabase().getSonTableName(HEART, 1);
        return PixelDatabase.getmDatabase().getClickcolorPixel(table, HEART, 1);
    }

    /**
     * A finger tap on the cell, at zoom 1: the board is a square one screen width wide, centred
     * in the canvas, one cell per picture pixel.
     */
    private static void tap(EditPixelActivity a, DbPixelColorModel cell) {
        EditPixelViews view = canvas(a);
        int screenWidth = a.getResources().getDisplayMetrics().widthPixels;
        // The board is one screen width across, so a cell is screen width over picture width; on a
        // 320 px screen the heart's cells are 20 px and a cell with left 3 is tapped at x = (3 +
        // 0.5) * 20 = 70.
        float cellSize = screenWidth / (float) manager(a).getWorkModel().getWidth();
        // The board is centred vertically: a 500 px tall canvas on a 320 px screen gives 250 - 160
        // = 90 px above it.
        int topOffset = view.getHeight() / 2 - screenWidth / 2;
        float x = (cell.getLeft() + 0.5f) * cellSize;
        float y = topOffset + (cell.getTop() + 0.5f) * cellSize;
        long down = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        e = MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        // Past the double-tap window, so the next tap is a tap of its own.
        idle(400);
    }

    /** Two fingers on a horizontal line through the canvas, moving from one spread to another. */
    private static void pinch(View view, float fromSpread, float toSpread) {
        // Fingers sit on a horizontal line through the centre; the second goes down as pointer
        // index 1, ten moves change the spread, and pointer 1 lifts before the last finger.
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(twoFingers(down, down, MotionEvent.ACTION_DOWN, 1, cx, fromSpread, cy));
        view.dispatchTouchEvent(twoFingers(down, down + 10, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, fromSpread, cy));
        for (int step = 1; step <= 10; step++) {
            // From 40 to 280, step 5 gives 40 + 240 * 5 / 10 = 160.
            float spread = fromSpread + (toSpread - fromSpread) * step / 10f;
            view.dispatchTouchEvent(twoFingers(down, down + 10 + step * 16, MotionEvent.ACTION_MOVE, 2, cx, spread, cy));
        }
        view.dispatchTouchEvent(twoFingers(down, down + 200, MotionEvent.ACTION_POINTER_UP
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, toSpread, cy));
        view.dispatchTouchEvent(twoFingers(down, down + 210, MotionEvent.ACTION_UP, 1, cx, toSpread, cy));
        idle(400);
    }

    /**
     * Pointer 0 sits at cx - spread / 2 and pointer 1 at cx + spread / 2; with count 1 only
     * pointer 0 is built, for the first down and the last up.
     */
    private static MotionEvent twoFingers(long down, long time, int action, int count, float cx, float spread, float cy) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? cx - spread / 2 : cx + spread / 2;
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, time, action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /** One finger moved by (dx, dy) from the canvas centre: a pan. */
    private static void drag(View view, float dx, float dy) {
        // Ten moves lead to (x - dx, y - dy), so a positive dx moves the finger left.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE,
                    x - dx * step / 10f, y - dy * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x - dx, y - dy, 0));
        idle(400);
    }

    private static void tapAt(View view, float x, float y) {
        // Same down-up pair as tap, but at a given view position, so it still works after zoom.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, x, y, 0));
        idle(400);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs the posted work that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
