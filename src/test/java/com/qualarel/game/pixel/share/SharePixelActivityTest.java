package com.qualarel.game.pixel.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.Gson;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.activity.SharePixelActivity;
import com.qualarel.game.pixel.bean.DbPixelColorModel;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.TopicDetailsBean;
import com.qualarel.game.pixel.db.PixelDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.ImageCache;
import app.prefs.AppPrefs;
import app.state.AppState;
import stubserver.Call;
import stubserver.ShareApi;
import stubserver.StandInServer;

/** The share screen: replay, photo, video, poster, share record and topic vote. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePixelActivityTest {
    /**
     * The work is 16 cells on a side; every pixel scale below divides an output width by this.
     */
    private static final int SIZE = 16;
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;
    private static final int GREEN = 0xFF33CC66;
    private static final String SHARE_PATH = "painting/v3/shareSuccess.do";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Application app;
    private StandInServer server;
    private DeviceMediaStore mediaStore;
    /**
     * The guest's id, compared against the uid in the share record.
     */
    private int uid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestSupport.server();
        ShareApi.register(server);
        server.clearRequests();
        // Drops the database singleton so getmDatabase builds it afresh for this test's
        // application.
        TestSupport.resetSingleton(PixelDatabase.class, "mInstance");
        ImageCache.getInstance().initDirectories(app);
        // Registers the in-memory store under authority "media", the one MediaStore URIs use, so
        // the activity's saves land in it.
        mediaStore = Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        // The provider's files go into a fresh folder that the TemporaryFolder rule deletes after
        // the test.
        mediaStore.folder = temp.newFolder("DCIM");
        uid = TestSupport.loginGuest(app, "share-device").getId();
    }

    /**
     * The index is row-major, so (2,3) gives 3 × 16 + 2 = 50. The bounds are the unit square at
     * (x, y), and color and clickColor are equal.
     */
    private static DbPixelColorModel cell(int pixelsId, int workType, int x, int y, int color) {
        DbPixelColorModel model = new DbPixelColorModel();
        model.setPixelsId(pixelsId);
        model.setWorkType(workType);
        model.setIndexPosition(y * SIZE + x);
        model.setLeft(x);
        model.setTop(y);
        model.setRight(x + 1);
        model.setBottom(y + 1);
        model.setColor(color);
        model.setClickColor(color);
        model.setSameColor(true);
        return model;
    }

    /**
     * What the editor leaves for the share screen: the coloured cells in the work's cell table,
     * the painted picture in the image cache, and the work in AppState.currentWork.
     */
    private DbWorkPixelModel colourWork(int pixelsId, int workType) {
        DbPixelColorModel[] cells = {
                cell(pixelsId, workType, 2, 3, RED),
                cell(pixelsId, workType, 5, 1, BLUE),
                cell(pixelsId, workType, 9, 12, GREEN),
        };
        PixelDatabase database = PixelDatabase.getmDatabase();
        // Returns the name of this work's cell table, into which the cells are then written.
        String table = database.insertColorClickFatherCate(pixelsId, workType);
        Bitmap painted = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        // Pixels that are not one of the three cells keep this erase colour.
        painted.eraseColor(0xC8BBBBBB);
        for (DbPixelColorModel c : cells) {
            database.insertColorClick(table, c);
            painted.setPixel(c.getLeft(), c.getTop(), c.getClickColor());
        }
        // Saved under pixelsId and workType, where the share screen looks for the painted picture.
        ImageCache.getInstance().saveImage(painted, pixelsId, workType);

        DbWorkPixelModel work = new DbWorkPixelModel();
        work.setPixelsId(pixelsId);
        work.setWorkType(workType);
        work.setWidth(SIZE);
        work.setBitmapWidth(SIZE);
        work.setTitle("Heart");
        // The share screen reads the work from this static field; each call overwrites it.
        AppState.currentWork = work;
        return work;
    }

    private SharePixelActivity open() {
        // extra_right_number 4 reappears as the vote count the topic test expects.
        Intent intent = new Intent(app, SharePixelActivity.class)
                .putExtra("complete_anim", true)
                .putExtra("extra_right_number", 4);
        ActivityController<SharePixelActivity> controller = Robolectric.buildActivity(SharePixelActivity.class, intent);
        // setup runs the lifecycle through to a resumed, visible activity, so views have laid-out
        // sizes.
        return controller.setup().get();
    }

    /** Taps a channel, then photo (true) or video (false) in the save-choice dialog. */
    private void share(SharePixelActivity activity, int channelButton, boolean photo) {
        activity.findViewById(channelButton).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertNotNull("the photo-or-video choice is offered", choice);
        // btn_yes chooses the photo and btn_no the video.
        choice.findViewById(photo ? R.id.btn_yes : R.id.btn_no).performClick();
    }

    /**
     * Alpha is not compared; red, green and blue may each differ by at most 23.
     */
    private static void assertNear(int expected, int actual) {
        String message = Integer.toHexString(expected) + " ~ " + Integer.toHexString(actual);
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 24);
        assertTrue(message, Math.abs(Color.green(expected) - Color.green(actual)) < 24);
        assertTrue(message, Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private Call answeredShareRecord() {
        // Right after the share, the list may be empty or hold a call the server has not answered
        // yet (status 0). Both conditions must hold before the call is read.
        TestSupport.waitFor(() -> !server.requests(SHARE_PATH).isEmpty()
                && server.requests(SHARE_PATH).get(0).httpStatus() != 0);
        return server.requests(SHARE_PATH).get(0);
    }

    /** An H.264 encoder as a device has one; it hands back 16 bytes a frame and keeps the last frame. */
    private static final class Encoder {
        /**
         * Both encoder setups in this class register under this codec name.
         */
        static final String NAME = "c2.device.avc.encoder";
        final AtomicInteger frames = new AtomicInteger();
        volatile byte[] lastFrame;

        Encoder(int colorFormat) {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 720);
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                    .setName(NAME)
                    .setIsEncoder(true)
                    .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                            .setMediaFormat(format)
                            .setIsEncoder(true)
                            .setColorFormats(new int[]{colorFormat})
                            .build())
                    .build());
            // Input buffers hold 777,600 bytes, a full 720×720 YUV420 frame (518,400 luma plus
            // 259,200 chroma), and output buffers hold 64 bytes.
            ShadowMediaCodec.addEncoder(NAME, new ShadowMediaCodec.CodecConfig(720 * 720 * 3 / 2, 64, (in, out) -> {
                // An empty input buffer, as at end of stream, yields no frame and no output.
                if (in.remaining() == 0) {
                    return;
                }
                byte[] frame = new byte[in.remaining()];
                in.get(frame);
                lastFrame = frame;
                frames.incrementAndGet();
                // 4 + 4 + 8 = 16 bytes of output per frame, the figure the mp4 length check uses.
                out.putInt(frames.get());
                out.putInt(frame.length);
                out.putLong(frame[0]);
            }));
        }
    }

    @Test
    public void openingReplaysTheColouringFromTheSavedCells() {
        colourWork(101, 1);
        SharePixelActivity activity = open();
        View replay = activity.findViewById(R.id.mCanvasView);
        assertTrue(replay.getWidth() > 0);
        // The cell size in view pixels; the polling below samples each cell's centre and passes on
        // the first drawing that shows all three colours.
        float cell = replay.getWidth() / (float) SIZE;

        // the replay draws one saved cell a tick, in its colour and place, then starts over
        TestSupport.waitFor(() -> {
            Bitmap shot = Bitmap.createBitmap(replay.getWidth(), replay.getHeight(), Bitmap.Config.ARGB_8888);
            replay.draw(new Canvas(shot));
            return shot.getPixel((int) (2.5f * cell), (int) (3.5f * cell)) == RED
                    && shot.getPixel((int) (5.5f * cell), (int) (1.5f * cell)) == BLUE
                    && shot.getPixel((int) (9.5f * cell), (int) (12.5f * cell)) == GREEN;
        });
    }

    @Test
    public void savingThePhotoWritesTheColouredPictureSharesItAndRecordsTheShare() {
        colourWork(101, 1);
        SharePixelActivity activity = open();

        share(activity, R.id.iv_share_more, true);

        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri photo = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("image/png", mediaStore.getType(photo));
        Bitmap png = BitmapFactory.decodeFile(mediaStore.files.get(photo).getPath());
        assertEquals(1000, png.getWidth());
        assertEquals(1000, png.getHeight());
        // one cell is 62.5 px; take each cell's centre
        assertEquals(RED, png.getPixel(156, 218));
        assertEquals(BLUE, png.getPixel(343, 93));
        assertEquals(GREEN, png.getPixel(593, 781));

        Call record = answeredShareRecord();
        assertEquals(uid, record.integer("uid", 0));
        assertEquals(101, record.integer("pixelId", 0));
        // photoType 1 marks a photo share.
        assertEquals(1, record.integer("photoType", 0));
        // The answer text is the failure message if the check fails.
        assertTrue(record.answer(), record.answer().contains("\"stat\":10000"));
        // The reply comes back under the request's code: "Shared".
        TestSupport.waitFor(() -> app.getString(R.string.post_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void savingTheVideoEncodesTheReplayIntoAnMp4AndSharesIt() {
        // Only the semi-planar format is offered, so the frames arrive as NV12, as the last-frame
        // check reads them.
        Encoder encoder = new Encoder(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        colourWork(101, 1);
        SharePixelActivity activity = open();

        share(activity, R.id.iv_share_more, false);
        // Encoding finishes after the click returns, so the test waits until the send intent has
        // been started.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri video = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The display name is VID_, then digits, then .mp4.
        assertTrue(mediaStore.rows.get(video).getAsString("_display_name").matches("VID_\\d+\\.mp4"));
        File mp4 = mediaStore.files.get(video);
        assertTrue(mp4.length() > 0);
        // the empty board, one frame a cell, then one second of the finished picture
        assertEquals(1 + 3 + 30, encoder.frames.get());
        // last frame, NV12: the red cell (2,3) of 45 px cells has the luma of red
        byte[] last = encoder.lastFrame;
        // This is the luma plane at row 157, column 112, with a 720-byte stride. With 720 / 16 =
        // 45 px cells, cell (2,3) covers columns 90–134 and rows 135–179, so the sample lies
        // inside the red cell.
        assertEquals(82, last[157 * 720 + 112] & 0xFF);
        // Each of the 34 frames produced 16 bytes, and the file holds exactly that many bytes.
        assertEquals(mp4.length(), 16L * encoder.frames.get());
        assertEquals(101, answeredShareRecord().integer("pixelId", 0));
    }

    @Test
    public void aFailingEncoderReportsTheFailureAndSharingCanStartAgain() {
        // an encoder whose input buffers cannot take a frame
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(Encoder.NAME)
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 720))
                        .setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar})
                        .build())
                .build());
        // 512-byte input buffers cannot hold a 777,600-byte frame; this encoder offers the planar
        // format.
        ShadowMediaCodec.addEncoder(Encoder.NAME, new ShadowMediaCodec.CodecConfig(512, 512, (in, out) -> out.put(in)));
        colourWork(101, 1);
        SharePixelActivity activity = open();

        // The save channel, with video chosen.
        share(activity, R.id.tv_share_save, false);
        String failed = app.getString(R.string.share_save_fial);
        TestSupport.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // A failed recording starts no share intent.
        assertNull(nextStarted());

        // the failed recording released the share, so the choice is offered again
        ShadowDialog.reset();
        // The latest dialog was cleared just before this click, so a non-null result means the
        // click opened a new choice.
        activity.findViewById(R.id.tv_share_save).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theSaveChannelOnlyKeepsThePhoto() {
        colourWork(101, 1);
        SharePixelActivity activity = open();

        share(activity, R.id.tv_share_save, true);

        assertEquals(app.getString(R.string.share_save_pic), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // Exactly one insert: the photo, with no video.
        assertEquals(1, mediaStore.files.size());
        assertTrue(mediaStore.files.values().iterator().next().length() > 0);
        // Gives a background share record time to be sent before asserting that none was.
        TestSupport.sleep(300);
        assertTrue(server.requests(SHARE_PATH).isEmpty());
    }

    @Test
    public void instagramIsOfferedOnlyWhenInstalled() {
        colourWork(101, 1);
        SharePixelActivity activity = open();

        activity.findViewById(R.id.iv_share_instagram).performClick();
        // Without the app installed, the tap only toasts and opens no choice dialog.
        assertEquals(app.getString(R.string.m_no_instagram), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // After this install, the same button offers the photo-or-video choice.
        shadowOf(app.getPackageManager()).installPackage(instagram);
        share(activity, R.id.iv_share_instagram, true);
        Intent send = nextStarted();
        // The send intent is addressed to that package.
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals("image/png", send.getType());
    }

    @Test
    public void thePictureSwitchIsRememberedForTheNextShare() {
        colourWork(101, 1);
        SharePixelActivity activity = open();
        SwitchCompat pictureSwitch = activity.findViewById(R.id.mirror_switch);
        // The switch starts on when nothing is saved yet.
        assertTrue(pictureSwitch.isChecked());

        pictureSwitch.setChecked(false);
        // INVISIBLE hides the picture frame but keeps its space in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.main_frame).getVisibility());
        assertFalse(AppPrefs.isPictureShown(app));

        // A fresh currentWork for the second screen, so only the saved preference carries the
        // switch state over.
        colourWork(101, 1);
        SharePixelActivity next = open();
        assertFalse(((SwitchCompat) next.findViewById(R.id.mirror_switch)).isChecked());
        assertEquals(View.INVISIBLE, next.findViewById(R.id.main_frame).getVisibility());
    }

    @Test
    public void copyingPutsTheHashtagOnTheClipboard() {
        colourWork(101, 1);
        SharePixelActivity activity = open();

        activity.findViewById(R.id.tv_author_copy).performClick();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(app.getString(R.string.share_featured_tag), clipboard.getText().toString());
        assertEquals(app.getString(R.string.share_tag_copy_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTopicWorkVotesAndATypeTwoTopicOffersThePoster() {
        // Work 107 with workType 3, linked below to topic 1 of type 2.
        DbWorkPixelModel work = colourWork(107, 3);
        work.setTopicBean(new Gson().fromJson("{\"id\":1,\"type\":2,\"title\":\"Summer days\"}", TopicDetailsBean.class));
        SharePixelActivity activity = open();

        // Waits for the result dialog that appears once the vote is done.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Topic 1, work 107, 4 votes: the extra_right_number that open passes.
        assertEquals(Integer.valueOf(4), server.user(uid).votes(1).get(107));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_like).getVisibility());

        // the result dialog's share button sends the poster
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_read_more).performClick();
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri poster = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Shared through the app's FileProvider, with read access granted to the receiver.
        assertEquals("com.qualarel.game.pixel.fileprovider", poster.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File file = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "share.png");
        // The cells span 970 px / 16 = 60.625 px each. The red cell (2,3) centre is (55 + 151.6,
        // 554 + 212.2), giving (206, 766). The blue cell (5,1) centre is (388.4, 644.9), giving
        // (388, 645).
        Bitmap png = BitmapFactory.decodeFile(file.getPath());
        // the cells fill (55,554)-(1025,1524), 60.6 px a cell (smoothed when scaled up)
        assertNear(RED, png.getPixel(206, 766));
        assertNear(BLUE, png.getPixel(388, 645));
    }
}
