package app.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.DbPixelColorModel;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.utils.ColorBimtapUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.common.ColorUtils;
import app.common.ImageCache;
import app.common.Logger;

/**
 * Records the colouring replay of a work as an H.264 MP4: the cells are drawn in the order they
 * were coloured, the way EditPixelAnimView plays them, into square frames that a MediaCodec
 * encoder takes as YUV 4:2:0 byte buffers; a MediaMuxer writes the encoded frames to the file
 * descriptor given to {@link #prepare}. The work runs on its own thread; the handler then gets
 * {@link #MSG_SAVED} or {@link #MSG_FAILED}.
 */
public class PixelScreenRecorder {
    /** Sent to the handler when the video is complete. */
    public static final int MSG_SAVED = 1000;
    /** Sent to the handler when recording failed; the file is then incomplete. */
    public static final int MSG_FAILED = 10001;

    private static final String TAG = "PixDot";
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    /** Frame side in pixels; a multiple of 16, as encoders need. */
    private static final int FRAME_SIZE = 720;
    private static final int FRAME_RATE = 30;
    private static final int BIT_RATE = 4000000;
    /** The replay lasts at most this many frames (10 s); larger works colour several cells a frame. */
    private static final int MAX_REPLAY_FRAMES = FRAME_RATE * 10;
    /** The finished picture stays this many frames (1 s) at the end. */
    private static final int HOLD_FRAMES = FRAME_RATE;
    private static final long TIMEOUT_US = 10000;

    private final Context context;
    private final DbWorkPixelModel work;
    private final List<DbPixelColorModel> cells;
    private final Handler handler;

    private MediaCodec codec;
    private MediaMuxer muxer;
    private int colorFormat;
    private int trackIndex = -1;
    private boolean muxerStarted;
    /** Before Android 8 the muxer writes to this file, which is then copied to {@link #output}. */
    private File tempFile;
    private ParcelFileDescriptor output;

    private Bitmap picture;
    private Bitmap watermark;
    private Bitmap cellBitmap;
    private Canvas cellCanvas;
    private Bitmap frame;
    private Canvas frameCanvas;
    private final Paint fillPaint = new Paint();
    private final Paint whitePaint = new Paint();
    private final Paint bitmapPaint = new Paint();
    private final Rect cellRect = new Rect();
    private int gridWidth;

    public PixelScreenRecorder(Context context, DbWorkPixelModel work, List<DbPixelColorModel> cells, Handler handler) {
        this.context = context.getApplicationContext();
        this.work = work;
        // The screen clears its own list when it closes, so the recorder keeps a copy.
        this.cells = new ArrayList<>(cells);
        this.handler = handler;
        fillPaint.setStyle(Paint.Style.FILL);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(Color.WHITE);
        // Cells stay sharp squares when the grid is scaled up to the frame.
        bitmapPaint.setFilterBitmap(false);
    }

    /**
     * Sets up the encoder and the muxer. With the picture shown (hasWatermark), the frames carry
     * the gray picture under the replay and the watermark in the lower right corner, as the saved
     * photo does.
     */
    public void prepare(boolean hasWatermark, FileDescriptor fd) throws IOException {
        gridWidth = work.getBitmapWidth() > 0 ? work.getBitmapWidth() : work.getWidth();
        if (gridWidth <= 0) {
            throw new IOException("work has no size");
        }
        if (hasWatermark) {
            Bitmap painted = BitmapFactory.decodeFile(ImageCache.getInstance().getImagePath(work.getPixelsId(), work.getWorkType()));
            if (painted != null) {
                picture = ColorBimtapUtils.toGrayBitmap(painted, false);
                painted.recycle();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            watermark = BitmapFactory.decodeResource(context.getResources(), R.mipmap.watermark, options);
        }
        cellBitmap = Bitmap.createBitmap(gridWidth, gridWidth, Bitmap.Config.ARGB_8888);
        cellCanvas = new Canvas(cellBitmap);
        frame = Bitmap.createBitmap(FRAME_SIZE, FRAME_SIZE, Bitmap.Config.ARGB_8888);
        frameCanvas = new Canvas(frame);

        MediaCodecInfo info = findEncoder();
        if (info == null) {
            release();
            throw new IOException("no " + MIME + " encoder takes YUV 4:2:0 buffers");
        }
        MediaFormat format = MediaFormat.createVideoFormat(MIME, FRAME_SIZE, FRAME_SIZE);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        try {
            codec = MediaCodec.createByCodecName(info.getName());
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The muxer takes its own copy of the descriptor, so the caller may close it.
                muxer = new MediaMuxer(fd, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } else {
                output = ParcelFileDescriptor.dup(fd);
                tempFile = File.createTempFile("VID_", ".mp4", context.getCacheDir());
                muxer = new MediaMuxer(tempFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }
        } catch (IOException | RuntimeException e) {
            release();
            throw e;
        }
    }

    /** Records on a new thread. */
    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "PixelScreenRecorder").start();
    }

    private void record() {
        boolean saved = false;
        try {
            encodeAll();
            muxer.stop();
            muxerStarted = false;
            if (tempFile != null) {
                copyToOutput();
            }
            saved = true;
        } catch (Exception e) {
            Logger.logError(TAG, "recording failed: " + e);
        } finally {
            release();
        }
        handler.sendEmptyMessage(saved ? MSG_SAVED : MSG_FAILED);
    }

    /**
     * Which encoder to use: the first AVC encoder that takes a YUV 4:2:0 layout this class
     * writes. Sets {@link #colorFormat}.
     */
    private MediaCodecInfo findEncoder() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (!type.equalsIgnoreCase(MIME)) {
                    continue;
                }
                int[] formats = info.getCapabilitiesForType(type).colorFormats;
                for (int f : formats) {
                    if (f == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                            || f == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                            || f == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible) {
                        colorFormat = f;
                        return info;
                    }
                }
            }
        }
        return null;
    }

    private void encodeAll() {
        int cellCount = cells.size();
        // Cells per frame, so the replay fits in MAX_REPLAY_FRAMES: 3000 cells give 10 a frame.
        int perFrame = Math.max(1, (cellCount + MAX_REPLAY_FRAMES - 1) / MAX_REPLAY_FRAMES);
        int replayFrames = (cellCount + perFrame - 1) / perFrame;
        int total = 1 + replayFrames + HOLD_FRAMES;
        int[] argb = new int[FRAME_SIZE * FRAME_SIZE];
        byte[] yuv = new byte[FRAME_SIZE * FRAME_SIZE * 3 / 2];
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        codec.start();
        int drawn = 0;
        for (int i = 0; i < total; i++) {
            // Frame 0 is the empty board; then perFrame more cells each frame.
            if (i > 0) {
                int end = Math.min(cellCount, drawn + perFrame);
                for (; drawn < end; drawn++) {
                    drawCell(cells.get(drawn));
                }
            }
            renderFrame();
            frame.getPixels(argb, 0, FRAME_SIZE, 0, 0, FRAME_SIZE, FRAME_SIZE);
            queueFrame(argb, yuv, presentationTimeUs(i), bufferInfo);
        }
        // End of stream: an empty buffer with the flag, then the encoder's last frames.
        int index = dequeueInput(bufferInfo);
        codec.queueInputBuffer(index, 0, 0, presentationTimeUs(total), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        drain(true, bufferInfo);
    }

    private static long presentationTimeUs(int frameIndex) {
        return frameIndex * 1000000L / FRAME_RATE;
    }

    /** Same look as EditPixelAnimView: right cells in their colour, others lightened on white. */
    private void drawCell(DbPixelColorModel cell) {
        cellRect.set(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom());
        // Rects 10 units wide are in 10x coordinates, one grid pixel per cell.
        if (cellRect.width() == 10) {
            cellRect.set(cell.getLeft() / 10, cell.getTop() / 10, cell.getRight() / 10, cell.getBottom() / 10);
        }
        fillPaint.setColor(cell.getClickColor());
        if (cell.isSameColor()) {
            cellCanvas.drawRect(cellRect, fillPaint);
        } else {
            cellCanvas.drawRect(cellRect, whitePaint);
            fillPaint.setColor(ColorUtils.withAlpha(cell.getClickColor(), 155));
            cellCanvas.drawRect(cellRect, fillPaint);
        }
    }

    private void renderFrame() {
        Rect full = new Rect(0, 0, FRAME_SIZE, FRAME_SIZE);
        frameCanvas.drawColor(Color.WHITE);
        if (picture != null) {
            frameCanvas.drawBitmap(picture, null, full, bitmapPaint);
        }
        frameCanvas.drawBitmap(cellBitmap, null, full, bitmapPaint);
        if (watermark != null) {
            // Scaled to the frame as the photo's watermark is to 1000 px; a narrow mark doubles.
            float scale = FRAME_SIZE / 1000f;
            if (watermark.getWidth() < 200) {
                scale *= 2;
            }
            int w = (int) (watermark.getWidth() * scale);
            int h = (int) (watermark.getHeight() * scale);
            int margin = (int) (30 * FRAME_SIZE / 1000f);
            Rect dst = new Rect(FRAME_SIZE - w - margin, FRAME_SIZE - h - margin, FRAME_SIZE - margin, FRAME_SIZE - margin);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            frameCanvas.drawBitmap(watermark, null, dst, paint);
        }
    }

    private int dequeueInput(MediaCodec.BufferInfo bufferInfo) {
        int index = codec.dequeueInputBuffer(TIMEOUT_US);
        while (index < 0) {
            // The encoder is full: take its output first.
            drain(false, bufferInfo);
            index = codec.dequeueInputBuffer(TIMEOUT_US);
        }
        return index;
    }

    private void queueFrame(int[] argb, byte[] yuv, long ptsUs, MediaCodec.BufferInfo bufferInfo) {
        int index = dequeueInput(bufferInfo);
        int size = yuv.length;
        Image image = colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
                ? codec.getInputImage(index) : null;
        if (image != null) {
            writeImage(argb, image);
        } else {
            ByteBuffer buffer = codec.getInputBuffer(index);
            if (buffer.capacity() < size) {
                throw new IllegalStateException("encoder input buffer holds " + buffer.capacity() + " bytes, a frame needs " + size);
            }
            toYuv420(argb, yuv, colorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            buffer.clear();
            buffer.put(yuv);
        }
        codec.queueInputBuffer(index, 0, size, ptsUs, 0);
        drain(false, bufferInfo);
    }

    /** Takes the encoded frames the encoder has ready to the muxer; to the end of stream if asked. */
    private void drain(boolean endOfStream, MediaCodec.BufferInfo bufferInfo) {
        while (true) {
            int index = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (muxerStarted) {
                    throw new IllegalStateException("output format changed twice");
                }
                trackIndex = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config went to the muxer with the output format.
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size > 0) {
                    if (!muxerStarted) {
                        throw new IllegalStateException("frame before the output format");
                    }
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, data, bufferInfo);
                }
                codec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /**
     * BT.601 video-range YUV 4:2:0 from ARGB: the Y plane, then either interleaved U/V
     * (semi-planar, NV12) or a U plane and a V plane (planar, I420). Chroma comes from the
     * top-left pixel of each 2x2 block.
     */
    static void toYuv420(int[] argb, byte[] yuv, boolean semiPlanar) {
        int width = FRAME_SIZE;
        int height = FRAME_SIZE;
        int frameSize = width * height;
        int uIndex = frameSize;
        int vIndex = semiPlanar ? frameSize + 1 : frameSize + frameSize / 4;
        int chromaStep = semiPlanar ? 2 : 1;
        int yIndex = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int p = argb[j * width + i];
                int r = (p >> 16) & 0xFF;
                int g = (p >> 8) & 0xFF;
                int b = p & 0xFF;
                yuv[yIndex++] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((j & 1) == 0 && (i & 1) == 0) {
                    yuv[uIndex] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[vIndex] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    uIndex += chromaStep;
                    vIndex += chromaStep;
                }
            }
        }
    }

    /** The same conversion into the planes of a flexible-format input image. */
    private static void writeImage(int[] argb, Image image) {
        Image.Plane[] planes = image.getPlanes();
        for (int plane = 0; plane < 3; plane++) {
            ByteBuffer buffer = planes[plane].getBuffer();
            int rowStride = planes[plane].getRowStride();
            int pixelStride = planes[plane].getPixelStride();
            int shift = plane == 0 ? 0 : 1;
            int rows = FRAME_SIZE >> shift;
            int cols = FRAME_SIZE >> shift;
            for (int y = 0; y < rows; y++) {
                for (int x = 0; x < cols; x++) {
                    int p = argb[(y << shift) * FRAME_SIZE + (x << shift)];
                    int r = (p >> 16) & 0xFF;
                    int g = (p >> 8) & 0xFF;
                    int b = p & 0xFF;
                    int value;
                    if (plane == 0) {
                        value = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                    } else if (plane == 1) {
                        value = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    } else {
                        value = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    }
                    buffer.put(y * rowStride + x * pixelStride, (byte) clamp(value));
                }
            }
        }
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    private void copyToOutput() throws IOException {
        InputStream in = new FileInputStream(tempFile);
        OutputStream out = new FileOutputStream(output.getFileDescriptor());
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (RuntimeException e) {
                // Not started, or already stopped.
            }
            codec.release();
            codec = null;
        }
        if (muxer != null) {
            if (muxerStarted) {
                try {
                    muxer.stop();
                } catch (RuntimeException e) {
                    Logger.logError(TAG, "muxer stop: " + e);
                }
                muxerStarted = false;
            }
            muxer.release();
            muxer = null;
        }
        if (tempFile != null) {
            tempFile.delete();
            tempFile = null;
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                // Nothing more to write.
            }
            output = null;
        }
        recycle(picture);
        recycle(watermark);
        recycle(cellBitmap);
        recycle(frame);
        picture = null;
        watermark = null;
        cellBitmap = null;
        frame = null;
    }

    private static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
