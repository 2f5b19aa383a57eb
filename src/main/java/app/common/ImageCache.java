/*
 * Singleton that maps an item id and a number flag to PNG files in two directories, one for plain
 * images and one for colour images, and saves, checks and deletes those files. File names are the
 * Md5Hasher hex digest of "id_flag.png" or "id.png", so they have no extension on disk.
 * initDirectories must run first, since every path is built from the directory fields it sets.
 * Most public methods synchronize on the single instance, so file operations from different
 * threads do not interleave.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCache {
    private static ImageCache instance;
    private String imageDir;
    private String colorImageDir;
    private String filePrefix = "newyear_";

    private ImageCache() {
    }

    public final static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Compresses to PNG at quality 100; PNG is lossless and ignores the quality value. Returns
     * filePath even when the file could not be opened, because FileNotFoundException is only
     * printed.
     */
    private synchronized String saveBitmapFile(Bitmap bitmap, String filePath, boolean transparent) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(filePath.toString());
            if (transparent) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }

    public synchronized void deleteColorImage(int itemID, int numFlag) {
        // Nothing happens when no file exists at the computed path.
        String colorImagePath = getColorImagePath(itemID, numFlag);
        File colorImageFile = new File(colorImagePath);
        if (colorImageFile.exists()) {
            colorImageFile.delete();
        }
    }

    public synchronized void deleteImage(int itemID, int numFlag) {
        String imagePath = getImagePath(itemID, numFlag);
        File imageFile = new File(imagePath);
        if (imageFile.exists()) {
            imageFile.delete();
        }
    }

    public synchronized String getColorImagePath(int itemID, int numFlag) {
        return this.getColorImagePathById(itemID + "_" + numFlag + ".png");
    }

    private String getColorImagePathById(String filename) {
        // A null colorImageDir, before initDirectories, makes the File resolve to the bare digest
        // name.
        File colorImageFile = new File(this.colorImageDir, Md5Hasher.getInstance().md5Hex(filename));
        return colorImageFile.getPath();
    }

    public synchronized String getColorImagePathById(int itemID) {
        return this.getColorImagePathById(itemID + ".png");
    }

    public synchronized String getImagePathById(int itemID) {
        return this.getImagePathById(itemID + ".png");
    }

    public String getImagePathById(String filename) {
        File colorImageFile = new File(this.imageDir, Md5Hasher.getInstance().md5Hex(filename));
        return colorImageFile.getPath();
    }

    public synchronized String getImagePath(int itemID, int numFlag) {
        return this.getImagePathById(itemID + "_" + numFlag + ".png");
    }

    /**
     * Creates the ".image" and ".colorImage" folders under ImageUtils.getPictureFile when they are
     * missing, and stores their absolute paths for all later lookups.
     */
    public synchronized void initDirectories(Context context) {
        File imageFile = ImageUtils.getPictureFile(context, ".image");
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }
        this.imageDir = imageFile.getAbsolutePath();
        File colorImageFile = ImageUtils.getPictureFile(context, ".colorImage");
        if (!colorImageFile.exists()) {
            colorImageFile.mkdirs();
        }
        this.colorImageDir = colorImageFile.getAbsolutePath();
    }

    public synchronized boolean hasImage(int itemID, int numFlag) {
        String imagePath = getImagePath(itemID, numFlag);
        return new File(imagePath).exists();
    }

    public synchronized boolean hasColorImage(int itemID, int numFlag) {
        String colorImagePath = getColorImagePath(itemID, numFlag);
        return new File(colorImagePath).exists();
    }

    public synchronized String saveColorImage(Bitmap bitmap, int itemID, int numFlag) {
        // An existing colour file is overwritten in place, since FileOutputStream truncates it on
        // opening.
        String colorImagePath = getColorImagePathById(itemID + "_" + numFlag + ".png");
        return this.saveBitmapFile(bitmap, colorImagePath, false);
    }

    public synchronized String saveImage(Bitmap bitmap, int itemID, int numFlag) {
        String imagePath = getImagePathById(itemID + "_" + numFlag + ".png");
        File imageFile = new File(imagePath);
        // Any earlier image at the same digest path is removed before the new one is written.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        return this.saveBitmapFile(bitmap, imagePath, true);
    }
}
