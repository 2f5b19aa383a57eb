/*
 * Turns a bitmap into a grid of gridDensity-sized cells, each colored by its top-left pixel,
 * marking near-white cells as white and giving the rest a translucent gray default. Non-white
 * colors are counted and ranked by frequency into 1-based types. Every non-white cell is tagged
 * with its color's type, and saved replacement colors from preferences are applied to cells and
 * ranking. Both lists go onto the model, and the model is passed to the callback with the bitmap
 * from ColorBimtapUtils.toGrayBitmap; the input bitmap is then recycled.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

import app.prefs.AppPrefs;

import com.qualarel.game.pixel.MyApplication;
import com.qualarel.game.pixel.bean.ColorsOrderCates;
import com.qualarel.game.pixel.bean.DbPixelColorModel;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.utils.ColorBimtapUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PixelColorProcessor {
    private static PixelColorProcessor instance;
    SimpleDateFormat timeFormat = new SimpleDateFormat("ss:SS");

    private PixelColorProcessor() {}

    /**
     * Converts one hex character to its value: a to f in either case map to 10 to 15, and anything
     * else goes through Integer.valueOf, so decimal digits give 0 to 9.
     */
    private static int parseHexDigit(String hex) {
        if (hex.equals("a") || hex.equals("A")) {
            return 10;
        }
        if (hex.equals("b") || hex.equals("B")) {
            return 11;
        }
        if (hex.equals("c") || hex.equals("C")) {
            return 12;
        }
        if (hex.equals("d") || hex.equals("D")) {
            return 13;
        }
        if (hex.equals("e") || hex.equals("E")) {
            return 14;
        }
        if (hex.equals("f") || hex.equals("F")) {
            return 15;
        }
        return Integer.valueOf(hex).intValue();
    }
    // 提供一个获取单例实例的方法
    public static synchronized PixelColorProcessor getInstance() {
        if (instance == null) {
            instance = new PixelColorProcessor();
        }
        return instance;
    }

    /**
     * Each channel becomes two hex digits, zero-padded below 16. A channel counts only when its
     * high digit is f and its low digit is nonzero, meaning 241 to 255. So (255, 250, 241) is
     * white while (255, 255, 240) is not, since 240 is f0.
     */
    public static boolean isWhiteColor(int red, int green, int blue) {
        String redHex = Integer.toHexString(red);
        String greenHex = Integer.toHexString(green);
        String blueHex = Integer.toHexString(blue);
        if (redHex.length() == 1) {
            redHex = "0" + redHex;
        }
        if (greenHex.length() == 1) {
            greenHex = "0" + greenHex;
        }
        if (blueHex.length() == 1) {
            blueHex = "0" + blueHex;
        }
        String redHigh = redHex.substring(0, 1);
        String redLow = redHex.substring(1);
        boolean is_r = parseHexDigit(redHigh) == 15 && parseHexDigit(redLow) > 0;
        String greenHigh = greenHex.substring(0, 1);
        String greenLow = greenHex.substring(1);
        boolean is_g = parseHexDigit(greenHigh) == 15 && parseHexDigit(greenLow) > 0;
        String blueHigh = blueHex.substring(0, 1);
        String blueLow = blueHex.substring(1);
        boolean is_b = parseHexDigit(blueHigh) == 15 && parseHexDigit(blueLow) > 0;
        return is_r && is_g && is_b;
    }

    /**
     * 处理位图数据，生成像素颜色并进行灰度化处理
     *
     * @param workPixelModel 工作像素模型
     * @param bitmap         输入位图
     */
    public void processBitmap(DbWorkPixelModel workPixelModel, Bitmap bitmap, int gridDensity, PixelBitmapCallback callback) {
        // Counts how many non-white cells share each opaque color, keyed by the color int.
        SparseArray<Integer> allColorSampleNumber = new SparseArray<>();
        List<ColorsOrderCates> colorsOrderCatesList = new ArrayList<>();
        List<DbPixelColorModel> colorModels = new ArrayList<>();
        // 检查位图有效性
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0 || bitmap.isRecycled()) {
            // Invalid input returns before the callback is called, so a null, empty or recycled
            // bitmap produces no result at all.
            return;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // gridDensity must be positive, since zero throws ArithmeticException here. Division
        // truncates, so pixels past the last full cell are never sampled; a 105-pixel width with
        // gridDensity 10 gives 10 columns and skips the last 5 pixel columns.
        int pxColNumber = bitmapWidth / gridDensity;
        int pxRowNumber = bitmapHeight / gridDensity;
        workPixelModel.setBitmapWidth(bitmapWidth);
        int index = 0;
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int[] pixels = new int[gridDensity * gridDensity];
        for (int k = 0; k < pxRowNumber; k++) {
            left = 0;
            for (int i = 0; i < pxColNumber; i++) {
                right = left + gridDensity;
                bottom = top + gridDensity;
                if (k != pxRowNumber || i == pxColNumber) {
                    if (k == pxRowNumber || i != pxColNumber) {
                        if (k == pxRowNumber && i == pxColNumber) {
                            int xWidth = bitmapWidth - k * gridDensity;
                            int yHeight = bitmapHeight - i * gridDensity;
                            if (xWidth * yHeight == 0) {
                                break;
                            }
                            bitmap.getPixels(pixels, 0, gridDensity, k * gridDensity, i * gridDensity, xWidth, yHeight);
                        } else {
                            // Reads the full gridDensity-square cell at column i and row k into
                            // the reused buffer; left and top track the same corner in pixel
                            // coordinates.
                            bitmap.getPixels(pixels, 0, gridDensity, i * gridDensity, k * gridDensity, gridDensity, gridDensity);
                        }
                    } else {
                        int yHeight = bitmapHeight - i * gridDensity;
                        if (yHeight * gridDensity == 0) {
                            break;
                        }
                        bitmap.getPixels(pixels, 0, gridDensity, k * gridDensity, i * gridDensity, gridDensity, yHeight);
                    }
                } else {
                    int xWidth = bitmapWidth - k * gridDensity;
                    if (xWidth * gridDensity == 0) {
                        break;
                    }
                    bitmap.getPixels(pixels, 0, gridDensity, k * gridDensity, i * gridDensity, xWidth, gridDensity);
                }
                // Only the cell's top-left pixel decides its color, and Color.rgb drops alpha, so
                // the stored color is always opaque.
                int pxRed = Color.red(pixels[0]);
                int pxGreen = Color.green(pixels[0]);
                int pxBlue = Color.blue(pixels[0]);
                int color = Color.rgb(pxRed, pxGreen, pxBlue);
                DbPixelColorModel tempTemp = new DbPixelColorModel();
                tempTemp.setPixelsId(workPixelModel.getPixelsId());
                tempTemp.setColor(color);
                tempTemp.setLeft(left);
                tempTemp.setTop(top);
                tempTemp.setRight(right);
                tempTemp.setBottom(bottom);
                tempTemp.setWorkType(workPixelModel.getWorkType());
                boolean isWhiteColor = isWhiteColor(pxRed, pxGreen, pxBlue);
                int grayColor;
                if (isWhiteColor) {
                    tempTemp.setWhite(true);
                    tempTemp.setDefaultColor(0xFFFFFFFF);
                    grayColor = Color.rgb(0xFF, 0xFF, 0xFF);
                } else {
                    tempTemp.setWhite(false);
                    // Weighted luminance is truncated to an int and copied into all three channels
                    // with alpha 0xC8. For example, (200, 100, 50) gives 60 + 59 + 5.5 = 124.5, so
                    // 124 or 0x7C, and a default color of 0xC87C7C7C.
                    int gray = (int) ((float) pxRed * 0.3 + (float) pxGreen * 0.59 + (float) pxBlue * 0.11);
                    grayColor = 0xC8000000 | (gray << 16) | (gray << 8) | gray;
                    tempTemp.setDefaultColor(grayColor);
                }
                tempTemp.setIndexPosition(index);
                // White cells are left out of the counts, so they get no ranking entry and no type
                // below.
                if (!tempTemp.isWhite()) {
                    Integer storedValue = allColorSampleNumber.get(color);
                    if (storedValue != null) {
                        allColorSampleNumber.put(color, storedValue + 1);
                    } else {
                        allColorSampleNumber.put(color, 1);
                    }
                }
                colorModels.add(tempTemp);
                left = right;
                index++;
            }
            top = bottom;
        }
        // SparseArray iterates in ascending key order; the stable sort below, largest count first,
        // keeps that order among colors with equal counts.
        for (int i = 0; i < allColorSampleNumber.size(); i++) {
            int sample = allColorSampleNumber.keyAt(i);
            int number = allColorSampleNumber.get(sample);
            ColorsOrderCates cates = new ColorsOrderCates();
            cates.setPixelsId(workPixelModel.getPixelsId());
            cates.setColor(sample);
            cates.setNumber(number);
            colorsOrderCatesList.add(cates);
        }
        Collections.sort(colorsOrderCatesList, new Comparator<ColorsOrderCates>() {
            public int compare(ColorsOrderCates first, ColorsOrderCates second) {
                int bNumber = first.getNumber();
                int aNumber = second.getNumber();
                if (bNumber > aNumber) {
                    return -1;
                }
                return bNumber == aNumber ? 0 : 1;
            }
        });
        // Ranks become 1-based types, with the most frequent color as type 1; the database count
        // for this id, work type and rank is stored as rightNumber.
        for (int i = 0; i < colorsOrderCatesList.size(); i++) {
            colorsOrderCatesList.get(i).setType(i + 1);
            colorsOrderCatesList.get(i).setRightNumber(PixelDatabase.getmDatabase().getSameClickColorNumber(workPixelModel.getPixelsId(), workPixelModel.getWorkType(), i + 1));
        }
        // Marks cells already given a type. Once a cell's color is replaced by a saved value, a
        // later entry whose color equals that value would otherwise match the cell and retype it.
        boolean[] assigned = new boolean[colorModels.size()];
        for (int t = 0; t < colorsOrderCatesList.size(); t++) {
            ColorsOrderCates cates2 = colorsOrderCatesList.get(t);
            int colorsType = cates2.getType();
            // Looks up a saved color for this id, work type and type; -1, also used when there is
            // no application context, keeps the sampled color.
            int colorValue = MyApplication.getAppContext() != null ? AppPrefs.getItemValue(MyApplication.getAppContext(), workPixelModel.getPixelsId(), workPixelModel.getWorkType(), colorsType) : -1;
            for (int k2 = 0; k2 < colorModels.size(); k2++) {
                DbPixelColorModel tempTemp2 = colorModels.get(k2);
                if (!assigned[k2] && cates2.getColor() == tempTemp2.getColor()) {
                    assigned[k2] = true;
                    tempTemp2.setType(colorsType);
                    if (colorValue != -1) {
                        tempTemp2.setColor(colorValue);
                    }
                }
            }
            // The ranking entry keeps the sampled color as originalColor and carries the saved one
            // as its color.
            if (colorValue != -1) {
                cates2.setOriginalColor(cates2.getColor());
                cates2.setColor(colorValue);
            }
        }
        workPixelModel.setColorsOrder(colorsOrderCatesList);
        workPixelModel.setColorModels(colorModels);
        Bitmap grayBitmap = ColorBimtapUtils.toGrayBitmap(bitmap, false);
        // 调用回调方法，传递处理结果
        callback.onPixelBitmapReady(workPixelModel, grayBitmap);
        // 如果需要，显式回收位图
        if (!bitmap.isRecycled()) {
            // The input bitmap is recycled once the callback returns, so neither the caller nor
            // the callback may use it afterwards.
            bitmap.recycle();
        }
    }
}
