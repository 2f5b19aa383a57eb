package com.qualarel.game.pixel.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.activity.FeedbackActivity;
import com.qualarel.game.pixel.bean.LoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import stubserver.AccountApi;
import stubserver.StandInServer;

/**
 * The feedback form. The email and description are required, the picture-problem type also
 * needs a photo; photos come from the picker, are scaled into the app's Pictures folder and go
 * with the text fields to report.do as one multipart request.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {
    /**
     * Robolectric's application, used for string resources, the cache folder and the app's
     * Pictures folder.
     */
    private Application app;
    private StandInServer server;
    /**
     * View over the same server that exposes received feedback as parsed entries with query,
     * fields and files.
     */
    private AccountApi accounts;
    /**
     * Fresh guest session per test; its id is expected as the report's uid parameter.
     */
    private LoginBean guest;

    /**
     * Grants both the newer media permission and the older storage permission, so the screen finds
     * image access granted whichever one it checks.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = Accounts.server();
        accounts = AccountApi.of(server);
        guest = TestSupport.loginGuest(app, "account-test");
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static FeedbackActivity open() {
        // setup() runs create, start and resume, and visible() attaches the window so views get
        // laid out and the RecyclerView can hand out view holders in addPhoto.
        return Robolectric.buildActivity(FeedbackActivity.class).setup().visible().get();
    }

    private static void type(FeedbackActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static int visibility(FeedbackActivity activity, int id) {
        // Returns one of View.VISIBLE, INVISIBLE or GONE, which the tests compare against those
        // constants.
        return activity.findViewById(id).getVisibility();
    }

    /** A photo in the gallery: a 400 x 300 JPEG. */
    private File galleryPhoto() throws IOException {
        // Solid 400 x 300 bitmap, so the compressed file has fixed, known content.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 40, 90));
        // Written to the cache folder rather than Pictures, so the later listing of the app's
        // Pictures folder counts only the copy the screen saves.
        File file = new File(app.getCacheDir(), "gallery-photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // try-with-resources closes the stream before the file is handed to the picker, so the
            // screen reads a complete JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps the "add" tile after the photos, and answers the picker with the photo. */
    private static void addPhoto(FeedbackActivity activity, File photo) {
        RecyclerView list = activity.findViewById(R.id.result_list);
        // Runs pending layout first; otherwise findViewHolderForAdapterPosition can return null
        // for a tile that exists.
        shadowOf(Looper.getMainLooper()).idle();
        // The add tile is always the last item: with no photos the count is 1 and the footer is at
        // 0; after one photo the count is 2 and it is at 1.
        int footer = list.getAdapter().getItemCount() - 1;
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(footer);
        assertNotNull("the add tile is laid out", holder);
        holder.itemView.performClick();
        // Robolectric records the started activity instead of launching it, so the picker request
        // can be read back here.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the picker was opened", pick);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answering with the recorded request intent lets Robolectric match the screen's request
        // code; the result carries the photo as a file Uri.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Lets the screen decode, scale and save the photo and refresh the list before the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The OK button of the success dialog, once it shows. */
    private static View successButton() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while no dialog is up or after it is dismissed, so waitFor can poll it
        // until the success dialog appears.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().findViewById(R.id.btn_ok) : null;
    }

    @Test
    public void emptyEmailIsRefusedWithItsMessage() {
        FeedbackActivity activity = open();
        type(activity, R.id.keyword_input, "The app crashes when I open a picture.");
        activity.findViewById(R.id.rb_view_option_suggestions).performClick();
        // Cleared after typing, so the later check sees only what the send tap caused.
        server.clearRequests();

        activity.findViewById(R.id.action_text).performClick();
        // The sleep gives any background work time to start; the idle then runs main-thread
        // callbacks, so "nothing sent" is checked after both.
        TestSupport.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        // The email error label shows, while the description error stays hidden because a
        // description was typed.
        assertEquals(View.VISIBLE, visibility(activity, R.id.subtitle_text));
        assertEquals(View.GONE, visibility(activity, R.id.label_text));
        assertTrue(server.requests("painting/report.do").isEmpty());
        // A refused submission keeps the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pictureProblemNeedsAPhotoAndGoesToTheServerWithIt() throws IOException {
        FeedbackActivity activity = open();
        activity.findViewById(R.id.rb_view_option_picture_issue).performClick();
        type(activity, R.id.name_input, "ann@example.com");
        type(activity, R.id.keyword_input, "Template 104 shows the wrong colours.");
        server.clearRequests();

        // Without a photo the picture-problem type is refused with its message.
        activity.findViewById(R.id.action_text).performClick();
        // Checked without idling, so the photo-required refusal has to happen inside the click
        // itself.
        assertEquals(View.VISIBLE, visibility(activity, R.id.value_text));
        assertTrue(server.requests("painting/report.do").isEmpty());

        addPhoto(activity, galleryPhoto());
        RecyclerView list = activity.findViewById(R.id.result_list);
        // Two items: the one photo plus the add tile.
        assertEquals(2, list.getAdapter().getItemCount());
        // The picked photo was decoded and saved again in the app's own Pictures folder.
        File[] saved = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);

        // Baseline count, because the shared server may already hold feedback from earlier tests.
        int before = accounts.feedback().size();
        activity.findViewById(R.id.action_text).performClick();
        // Waits for both conditions, since the server record and the dialog come from separate
        // steps of the asynchronous send.
        TestSupport.waitFor(() -> accounts.feedback().size() > before && successButton() != null);

        List<AccountApi.Feedback> received = accounts.feedback();
        assertEquals(before + 1, received.size());
        AccountApi.Feedback report = received.get(received.size() - 1);
        // appId, uid, type and plat travel as query parameters, while email, content and
        // versionCode travel as multipart text fields.
        assertEquals("1111", report.query.get("appId"));
        assertEquals(String.valueOf(guest.getId()), report.query.get("uid"));
        assertEquals("1", report.query.get("type"));
        assertEquals("1", report.query.get("plat"));
        assertEquals("ann@example.com", report.fields.get("email"));
        assertEquals("Template 104 shows the wrong colours.", report.fields.get("content"));
        assertTrue(report.fields.containsKey("versionCode"));
        assertEquals(1, report.files.size());
        // The part is named pic1 and carries the file name image.jpg, whatever the saved file is
        // called.
        assertEquals("image.jpg", report.fileNames.get("pic1"));
        // The uploaded bytes equal the saved copy, so the scaled file is what gets sent, not the
        // original gallery photo.
        assertArrayEquals(Files.readAllBytes(saved[0].toPath()), report.files.get("pic1"));

        // The success dialog's button closes the screen.
        android.widget.TextView title = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_title);
        // The title tells the success dialog apart from any other dialog the screen could show.
        assertEquals(app.getString(R.string.feedback_success_title), title.getText().toString());
        successButton().performClick();
        assertTrue(activity.isFinishing());
    }
}
