/*
 * Drives the upload flow end to end under Robolectric: each test logs in through TestSupport,
 * builds HomeActivity or UploadActivity, clicks real views and then checks the requests the
 * per-test server recorded, along with dialogs, toasts and started intents. setUp starts that
 * server, points the pixel.api.url property at it and clears the request and database singletons;
 * tearDown stops it and points the property back at TestSupport's server. Work the app posts to
 * the main looper runs only when a test calls idle() or waitUntil, so most clicks are followed by
 * one of them. On UploadActivity the first tick on iv_image_extra builds the preview and the
 * second sends it, and the value of AppState.uploadLimit decides where the logo button leads.
 */
package com.qualarel.game.pixel.upload;

import static com.qualarel.game.pixel.TestSupport.field;
import static com.qualarel.game.pixel.TestSupport.find;
import static com.qualarel.game.pixel.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.activity.HomeActivity;
import com.qualarel.game.pixel.activity.LoginActivity;
import com.qualarel.game.pixel.activity.UploadActivity;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.net.RtRequestHepler;
import com.qualarel.game.pixel.views.BottomBar;
import com.qualarel.game.pixel.views.ColorSeekBarView;
import com.qualarel.game.pixel.views.ShowImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;


import app.gallery.fragment.MainTabFragment;
import app.gallery.fragment.PixelListFragment;
import app.pixel.ui2.WorkAdapter;
import app.prefs.AppPrefs;
import app.state.AppState;
import stubserver.Call;
import stubserver.StandInServer;

/**
 * A photo picked from the gallery is cropped, pixelated and uploaded as a new work, starting
 * from HomeActivity's logo button. Each test has a stand-in server of its own, so the uploads it
 * makes do not show in other tests' lists.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        TestSupport.server();
        // A fresh server on the same data for every test, so requests() holds only the calls of
        // the running test, which exact counts such as the single upload.do below rely on.
        server = StandInServer.start(Paths.get("stubs/server/data"));
        System.setProperty("pixel.api.url", server.baseUrl());
        // Cleared after the property is set so the request helper is built again from the new URL
        // on its next use; the network-failure test switches to a dead port with the same step.
        TestSupport.resetSingleton(RtRequestHepler.class, "mRequest");
        // Drops the database instance kept from an earlier test, so no test starts with another
        // test's instance.
        TestSupport.resetSingleton(PixelDatabase.class, "mInstance");
        // As SplashActivity starts the app: VIP flag and categories from the (new) prefs.
        AppState.init(app);
        // Not a value the stand-in answers, so the tests see when Home has the real one.
        AppState.uploadLimit = -1;
    }

    @After
    public void tearDown() {
        server.stop();
        // The per-test server is now stopped, so the property must not keep pointing at it; it
        // goes back to TestSupport's shared server, and the helper is cleared to pick that address
        // up.
        System.setProperty("pixel.api.url", TestSupport.server().baseUrl());
        TestSupport.resetSingleton(RtRequestHepler.class, "mRequest");
    }

    // ---- the whole job ------------------------------------------------------------------------

    @Test
    public void pickedPhotoIsPixelatedUploadedAndShownInMyUploads() throws Exception {
        // The uid is kept to match the upload request and the listed work against the logged-in
        // account.
        int uid = TestSupport.loginGoogle(app, "Painter").getId();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home asks for the limit while it starts; waiting here means the logo click below sees
        // the server's value, not the -1 set in setUp.
        waitForUploadLimit();
        // The logo button shows on the upload tab, which also loads the upload categories.
        ((BottomBar) home.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        // The categories arrive asynchronously, and the spinner count checked later depends on
        // them.
        waitUntil(() -> AppState.getCategories() != null);
        View logo = home.findViewById(R.id.logo_image);
        assertEquals(View.VISIBLE, logo.getVisibility());
        // A limit of 1 sends the logo down the charge path (see the limit test), so this ensures
        // the first upload is a free one, which the false extra_is_charge and the upload.do call
        // below then confirm.
        assertTrue(AppState.uploadLimit != 1);

        // First time: the upload notice; confirming it asks for the storage permission.
        logo.performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.btn_confirm).performClick();
        // Confirming the notice stores the agreement in AppPrefs before the permission is
        // requested.
        assertTrue(AppPrefs.isPrivacyAgreed(app));
        grantRequestedPermission(home, Manifest.permission.READ_MEDIA_IMAGES);

        // The gallery is asked for a picture and answers with the test's photo.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        Uri photo = photoFile(400, 300);
        // Home started the picker for a result; receiveResult answers it with the photo's file Uri
        // as if the gallery had replied.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        ShadowActivity.IntentForResult start = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(UploadActivity.class.getName(), start.intent.getComponent().getClassName());
        // The picked Uri reaches UploadActivity as the load_path string; the default true given to
        // getBooleanExtra makes the next check fail if the charge extra is missing.
        assertEquals(photo.toString(), start.intent.getStringExtra("load_path"));
        assertFalse(start.intent.getBooleanExtra("extra_is_charge", true));

        // Robolectric only records the intent Home started, it does not launch it, so the activity
        // is built here from that same intent.
        ActivityController<UploadActivity> controller = Robolectric.buildActivity(UploadActivity.class, start.intent).setup();
        UploadActivity upload = controller.get();
        idle();

        // First tick: the crop is previewed gray-pixelated at 70 x 70.
        upload.findViewById(R.id.iv_image_extra).performClick();
        idle();
        Bitmap preview = preview(upload);
        assertEquals(70, preview.getWidth());
        assertEquals(70, preview.getHeight());
        // Every pixel must have equal red, green and blue, although the source photo is a strongly
        // coloured hue ramp.
        assertGray(preview);

        // The size bar changes the preview; the colour bar the colour count.
        ColorSeekBarView sizeBar = upload.findViewById(R.id.mPicker);
        // About a quarter of the way along; the bar's exact mapping is not fixed here, so only a
        // range is checked, below the 70 the bar gives when untouched.
        drag(sizeBar, 0.25f);
        int size = sizeBar.getSeekBarProgress();
        assertTrue("size " + size, size >= 20 && size < 70);
        // The label shows the chosen size on both sides, for example 35X35.
        assertEquals(size + "X" + size, ((TextView) upload.findViewById(R.id.view18)).getText().toString());
        // Read again because the drag rebuilt the preview at the new size.
        preview = preview(upload);
        assertEquals(size, preview.getWidth());
        assertEquals(size, preview.getHeight());
        assertGray(preview);

        ColorSeekBarView colourBar = upload.findViewById(R.id.seek_bar2);
        // A tenth of the way gives a small colour count; the range leaves room for rounding in the
        // bar, and 24 is what is sent when the bar is untouched.
        drag(colourBar, 0.1f);
        int colours = colourBar.getSeekBarProgress();
        assertTrue("colours " + colours, colours >= 8 && colours < 24);
        assertEquals(String.valueOf(colours), ((TextView) upload.findViewById(R.id.view17)).getText().toString());

        // The categories of the upload tab (its "New" first); "Food" is category 2 of the stand-in.
        Spinner spinner = upload.findViewById(R.id.value);
        assertEquals(4, spinner.getCount());
        spinner.setSelection(2);
        idle();
        assertEquals("Food", spinner.getSelectedItem());

        // Second tick: upload.png goes to the stand-in with those values.
        upload.findViewById(R.id.iv_image_extra).performClick();
        // The activity finishes only after a successful send (the failure test shows it stays open
        // otherwise), so the test polls for that.
        waitUntil(upload::isFinishing);
        // The pixelated image is also written as upload.png in the app's external Pictures folder.
        assertTrue(new File(app.getExternalFilesDir("Pictures"), "upload.png").isFile());
        List<Call> sent = server.requests("painting/v3/upload.do");
        // Exactly one call: the first tick must not upload, and the second must not send twice.
        assertEquals(1, sent.size());
        Call call = sent.get(0);
        // Each form value must match what the test chose: the account, the dragged size as both
        // width and height, the colour count, and the spinner position as the category id.
        assertEquals(uid, call.integer("uid", 0));
        assertEquals(size, call.integer("width", 0));
        assertEquals(size, call.integer("height", 0));
        assertEquals(colours, call.integer("colorNum", 0));
        assertEquals(2, call.integer("categoryId", 0));
        // open is 1 for this upload; the charged test shows the mirror switch turning it into 2.
        assertEquals(1, call.integer("open", 0));
        // A free upload must not also call the paid endpoint.
        assertTrue(server.requests("painting/v3/buyUploadDiamond.do").isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());

        // Back on Home: the works tab opens on "my uploads", which lists the new work.
        shadowOf(home).receiveResult(start.intent, Activity.RESULT_OK, shadowOf(upload).getResultIntent());
        idle();
        // Home answers a successful upload with a dialog that has an OK button.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok));
        // After the upload Home holds 1 as the limit, the same value the limit test sets by hand
        // to reach the charge path.
        assertEquals(1, AppState.uploadLimit);
        MainTabFragment works = find(home.getSupportFragmentManager(), MainTabFragment.class, f -> true);
        assertTrue(works.isVisible());
        ViewPager pager = works.getView().findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        // The list loads after the tab switch, so the test waits until the page's fragment has a
        // view and its adapter has at least one item.
        waitUntil(() -> myUploads(home) != null && myUploads(home).getItemCount() > 0);
        // The first item must belong to this account and carry the size chosen with the bar.
        DbWorkPixelModel work = myUploads(home).getItem(0);
        assertEquals(uid, work.getUid());
        assertEquals(size, work.getWidth());
    }

    // ---- the gates ----------------------------------------------------------------------------

    @Test
    public void guestTappingTheLogoIsSentToLogin() {
        TestSupport.loginGuest(app, "guest");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomBar) home.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        idle();
        // Home may have started activities while setting up; clearing them leaves only what the
        // logo click starts.
        shadowOf(home).clearNextStartedActivities();

        home.findViewById(R.id.logo_image).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A guest is sent to login before any upload-limit check, and Home made no such request at
        // start-up either.
        assertTrue(server.requests("painting/uploadLimited.do").isEmpty());
    }

    @Test
    public void withTheLimitReachedANonVipGetsThePurchaseDialogInsteadOfThePicker() {
        TestSupport.loginGoogle(app, "Limited");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The server's answer would overwrite the 1 set below if it arrived afterwards, so the
        // test waits for it first.
        waitForUploadLimit();
        ((BottomBar) home.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        idle();
        // As after an upload: the next one takes the charge path.
        AppState.uploadLimit = 1;
        assertFalse(AppState.isVip());
        shadowOf(home).clearNextStartedActivities();

        home.findViewById(R.id.logo_image).performClick();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.unlock_layout));
        assertEquals(app.getString(R.string.vip_subscribe_sign),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Either no permission was requested at all, or not the gallery one, so the picker flow
        // never began.
        assertTrue(asked == null || !Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_MEDIA_IMAGES));
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    // ---- UploadActivity's other branches -------------------------------------------------------

    @Test
    public void chargedPrivateUploadGoesToBuyUploadDiamond() throws Exception {
        TestSupport.loginGoogle(app, "Charged");
        // Opened directly with the charge flag set, without going through Home.
        UploadActivity upload = openUploadScreen(true);
        upload.findViewById(R.id.iv_image_extra).performClick();
        idle();
        // Clicked between the two ticks, the mirror switch makes the request carry open 2 instead
        // of 1.
        upload.findViewById(R.id.mirror_switch).performClick();
        upload.findViewById(R.id.iv_image_extra).performClick();
        waitUntil(upload::isFinishing);

        // A charged upload goes only to buyUploadDiamond.do, never to upload.do.
        assertTrue(server.requests("painting/v3/upload.do").isEmpty());
        Call call = server.requests("painting/v3/buyUploadDiamond.do").get(0);
        assertEquals(2, call.integer("open", 0));
        // Neither bar was moved, so the untouched values are sent: 70 for the size and 24 colours.
        assertEquals(70, call.integer("width", 0));
        assertEquals(24, call.integer("colorNum", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
    }

    @Test
    public void uploadThatFailsOnTheNetworkStaysOnScreenAndCanBeSentAgain() throws Exception {
        TestSupport.loginGoogle(app, "Offline");
        UploadActivity upload = openUploadScreen(false);
        upload.findViewById(R.id.iv_image_extra).performClick();
        idle();
        // Nothing listens on this port any more.
        int closed;
        // Port 0 lets the system pick a free port; the socket closes at the end of the try,
        // leaving that port with no listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("pixel.api.url", "http://127.0.0.1:" + closed + "/api/");
        TestSupport.resetSingleton(RtRequestHepler.class, "mRequest");

        upload.findViewById(R.id.iv_image_extra).performClick();
        // One failure toast per failed attempt; the count reaching 2 after the second tick shows
        // the button still sends after a failure.
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(app.getString(R.string.toast_upload_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());

        upload.findViewById(R.id.iv_image_extra).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(upload.isFinishing());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** UploadActivity as Home starts it, on a photo of the test's; no categories are loaded, so none is sent. */
    private UploadActivity openUploadScreen(boolean charge) throws IOException {
        // load_path carries the file Uri's string, in the same form Home passes it; here a
        // portrait 300 x 400 photo, against the landscape one of the main test.
        Intent intent = new Intent(app, UploadActivity.class)
                .putExtra("load_path", photoFile(300, 400).toString())
                .putExtra("extra_is_charge", charge);
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, intent).setup().get();
        idle();
        return upload;
    }

    /** Home asks the stand-in for the upload limit as it starts; waits until the app has the answer. */
    private void waitForUploadLimit() {
        // Waits until the request has been recorded with a status, so its answer can be read
        // below.
        waitUntil(() -> !server.requests("painting/uploadLimited.do").isEmpty()
                && server.requests("painting/uploadLimited.do").get(0).httpStatus() != 0);
        // limitCount from the recorded answer body is the value AppState must reach before Home is
        // used.
        int answered = new JsonParser().parse(server.requests("painting/uploadLimited.do").get(0).answer())
                .getAsJsonObject().get("limitCount").getAsInt();
        waitUntil(() -> AppState.uploadLimit == answered);
    }

    /** A photo file with a hue ramp across and a brightness ramp down: many colours. */
    private Uri photoFile(int width, int height) throws IOException {
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Hue runs from 0 to 360 across and brightness from 1 down toward 0.3; for x = 100
                // of 400 the hue is 90. Saturation 0.8 keeps every pixel coloured, so a gray
                // preview can only come from the app.
                pixels[y * width + x] = Color.HSVToColor(new float[]{360f * x / width, 0.8f, 1f - 0.7f * y / height});
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        // Named by size in the cache dir, so the two photo sizes never share a file.
        File file = new File(app.getCacheDir(), "photo-" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Answers the runtime permission request as granted. */
    private static void grantRequestedPermission(Activity activity, String permission) {
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission requested", request);
        assertEquals(permission, request.requestedPermissions[0]);
        // grantPermissions only changes what permission checks report; Robolectric does not call
        // the activity back, so the callback is invoked here with every permission granted.
        shadowOf(activity).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle();
    }

    /** Drags a seek bar's thumb from its start to a fraction of its width, and lets go. */
    private static void drag(View bar, float fraction) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // The thumb is taken as a circle as tall as the bar, so its centre runs from h/2 to width
        // - h/2; with width 600 and height 40, fraction 0.25 gives x = 20 + 560 × 0.25 = 160.
        float x = bar.getHeight() / 2f + (bar.getWidth() - bar.getHeight()) * fraction;
        // Pressed one pixel past the start centre so the touch lands on the thumb in its starting
        // place.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getHeight() / 2f + 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static Bitmap preview(UploadActivity upload) {
        ShowImageView view = upload.findViewById(R.id.img_shwow3);
        // The preview is the ShowImageView's bitmap field, read through TestSupport.field.
        return field(view, "bitmap");
    }

    /**
     * Checks every pixel; the message names the first one that is not gray.
     */
    private static void assertGray(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                assertTrue("gray at " + x + "," + y, Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
            }
        }
    }

    private static WorkAdapter myUploads(HomeActivity home) {
        PixelListFragment page = find(home.getSupportFragmentManager(), PixelListFragment.class,
                f -> f.getView() != null && f.getArguments().getInt("page_type") == 4);
        if (page == null) {
            return null;
        }
        return field(page, "pixelAdapter");
    }

    private static void idle() {
        // Runs what the main looper has due within the next 50 ms of Robolectric's clock, so work
        // the app posted after a click takes place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
