/*
 * Decodes images from content URIs at reduced size with EXIF rotation applied, and writes bitmaps
 * out as PNG. Both decode paths read the source three times: once for bounds to pick a sample size
 * against a 1080 by 1920 limit, once for the EXIF orientation, and once for the scaled decode,
 * then rotate the result. saveScaledBitmap writes that bitmap into a timestamped file under the
 * app's external Pictures folder. The other helpers create MediaStore entries in DCIM or write a
 * bitmap to a given URI.
 */
package app.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * 计算图片的缩放比例
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within 1080 by 1920 keep a sample size of 1. Otherwise the larger rounded
        // ratio wins. A 4000 by 3000 source gives a width ratio of 3.70, which rounds to 4, and a
        // height ratio of 1.56, which rounds to 2, so the result is 4. Because of rounding, a
        // 1600-wide source gives 1.48, rounds to 1, and stays 1600 wide.
        if (height > maxHeight || width > maxWidth) {
            final float heightRatio = (float) height / maxHeight;
            final float widthRatio = (float) width / maxWidth;
            // BitmapFactory rounds a sample size that is not a power of two down to one, so a
            // value of 3 decodes at half size.
            inSampleSize = Math.max(Math.round(heightRatio), Math.round(widthRatio));
        }
        return inSampleSize;
    }

    /**
     * 创建等比例缩放的文件
     */
    public static File saveScaledBitmap(Context context, Uri inputUri, int quality) {
        ContentResolver resolver = context.getContentResolver();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        Bitmap bitmap = null;
        try {
            // Each decode step consumes the stream, so the URI is opened three times in sequence:
            // bounds, EXIF, then pixels.
            inputStream = resolver.openInputStream(inputUri);

            // 1. 先获取图像尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixel memory;
            // its null return value is ignored.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            // 你要压缩到的目标尺寸，可根据需求调整
            int maxWidth = 1080;
            int maxHeight = 1920;
            int inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);

            // Read orientation
            inputStream = resolver.openInputStream(inputUri);
            ExifInterface exifInterface = new ExifInterface(inputStream);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degree = 0;
            // Only the three pure rotations are mapped. A missing tag reads as normal, and
            // mirrored or transposed orientations fall through with degree 0, so those images are
            // saved unrotated.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

            // 2. 加载缩放过的图片
            if (inSampleSize > 0) {
                // Set the sample size for the bitmap
                options.inSampleSize = inSampleSize;
            }
            // This must be cleared before the real decode, or the decode would again return only
            // bounds and bitmap would be null.
            options.inJustDecodeBounds = false;
            inputStream.close();
            inputStream = resolver.openInputStream(inputUri);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);

            // Undecodable content yields null here, and the method returns before any output file
            // is created.
            if (bitmap == null) {
                return null;
            }
            if (degree != 0) {
                // For 90 or 270 degrees the new bitmap has width and height swapped; the scaled
                // original is recycled right after the copy.
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);

                // 应用旋转矩阵
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                // 释放未使用的原始Bitmap
                bitmap.recycle();
                bitmap = rotatedBitmap;
            }

            // The output goes to a timestamped PNG file in the app's external Pictures directory,
            // and a file URI lets the same content resolver open an output stream to it.
            File outputFile = createPictureFile(context);
            Uri outputUri = Uri.fromFile(outputFile);
            // 3. 保存到输出文件
            outputStream = resolver.openOutputStream(outputUri);
            // PNG is lossless, so compress ignores the quality argument and the file size does not
            // depend on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);

            return outputFile;
        } catch (Exception e) {
            // Any exception is logged and ends in the null return below, so callers see null for
            // both decode and write failures.
            e.printStackTrace();
        } finally {
            // On the successful return this block still runs, closing the output stream after
            // compress has written to it, along with the last input stream.
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Runs the same bounds, EXIF and scaled-decode sequence as saveScaledBitmap but returns the
     * bitmap instead of saving it. The result is null when decoding fails or an exception occurs
     * before the decode. An exception during rotation leaves bitmap holding the scaled, unrotated
     * image, which is then returned.
     */
    public static Bitmap loadOrientedBitmap(Context context, Uri inputUri) {
        ContentResolver resolver = context.getContentResolver();
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = resolver.openInputStream(inputUri);

            // 1. 获取图像尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            // 2. 计算缩放比例
            int maxWidth = 1080;
            int maxHeight = 1920;
            int inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);

            // 3. 获取 EXIF 方向信息
            inputStream = resolver.openInputStream(inputUri);
            ExifInterface exif = new ExifInterface(inputStream);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotationDegrees = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationDegrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationDegrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationDegrees = 270;
                    break;
            }

            // 4. 加载缩放后的图片
            if (inSampleSize > 0) {
                options.inSampleSize = inSampleSize;
            }
            options.inJustDecodeBounds = false;
            inputStream.close();
            inputStream = resolver.openInputStream(inputUri);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);

            // 5. 方向旋转
            if (bitmap != null && rotationDegrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationDegrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // The source is recycled only after the rotated copy exists, so the caller owns
                // just the returned bitmap.
                bitmap.recycle(); // 回收旧的
                bitmap = rotated;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    public static Uri createImageUri(Context context) {
        return insertMediaUri(context, true, "IMG_" + System.currentTimeMillis() + ".png");
    }

    public static Uri insertMediaUri(Context context, boolean isImage, String fileName) {
        String mimeType = isImage ? "image/png" : "video/mp4";
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // From Android 10 the entry is placed by relative path under DCIM. Earlier versions need
        // the absolute file path in the DATA column, built from the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/" + fileName);
        }
        ContentResolver resolver = context.getContentResolver();
        // Returns the new content URI from the image or video collection chosen by isImage;
        // ContentResolver.insert can return null if the row is not created.
        return isImage ? resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) :
                resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 创建 Pictures 目录下的文件
     */
    public static File createPictureFile(Context context) {
        String fileName = "IMG_" + System.currentTimeMillis() + ".png";
        return getPictureFile(context, fileName);
    }

    public static File getPictureFile(Context context, String fileName) {
        // The File is only a path; nothing is created on disk until something writes to it.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + fileName);
    }

    public static boolean writeBitmapToUri(Context context, Bitmap bitmap, Uri uri) {
        if (bitmap == null || uri == null) {
            return false; // 参数无效，写入失败
        }

        ContentResolver contentResolver = context.getContentResolver();
        OutputStream outputStream = null;

        try {
            // 打开 OutputStream 来写入文件
            outputStream = contentResolver.openOutputStream(uri);
            // true is returned as soon as compress has run, before the finally block closes the
            // stream; a null stream from the resolver reaches the false at the end.
            if (outputStream != null) {
                // 将 Bitmap 压缩为 PNG 格式并写入 OutputStream
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                // 返回成功
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false; // 发生异常，写入失败
        } finally {
            // 确保 OutputStream 被关闭，避免资源泄漏
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false; // 如果流为 null，则写入失败
    }

}
