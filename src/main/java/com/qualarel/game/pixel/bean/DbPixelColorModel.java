/*
 * Describes one colorable cell of a pixel picture: its owner and picture ids, its bounds as left,
 * top, right and bottom, its default, current and clicked colors, a type, an index position and
 * several flags. It is Serializable, and the two bitmaps are transient, so only the plain fields
 * travel. After deserialization both bitmaps are null and must be set again before use. Each
 * accessor reads or writes just one field.
 */
package com.qualarel.game.pixel.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class DbPixelColorModel
implements Serializable
{
    /**
     * All start at 0 until set. The bounds are stored as given, so nothing keeps left below right
     * or top below bottom.
     */
    private int uid, pixelsId, defaultColor, color, left, top, right, bottom, type, clickColor, indexPosition;
    /**
     * All start false. isSameColor and isWhite are written through setSameColor and setWhite, and
     * isTintAge through setIsTintAge.
     */
    private boolean isTintAge, isSameColor, isWhite;
    /**
     * Null until set; no code here loads anything from them, so the matching bitmaps are filled
     * only through their setters.
     */
    private String assetsPath, christmasAnimPath;
    private int workType;
    // Runtime images only: not part of a saved or transferred cell, and Bitmap is not Serializable.
    private transient Bitmap christmasBitmap, assetsIconBitmap;

    public int getPixelsId()
    {
        return pixelsId;
    }

    /**
     * 默认颜色。
     */
    public int getDefaultColor()
    {
        return defaultColor;
    }

    /**
     * 像素点颜色。
     */
    public int getColor()
    {
        return color;
    }

    public int getTop()
    {
        return top;
    }

    public int getLeft()
    {
        return left;
    }

    public int getRight()
    {
        return right;
    }

    public int getBottom()
    {
        return bottom;
    }

    public int getType()
    {
        return type;
    }

    public boolean getIsTintAge()
    {
        return isTintAge;
    }

    /**
     * 用户点击时的颜色。
     */
    public int getClickColor()
    {
        return clickColor;
    }

    public int getIndexPosition()
    {
        return indexPosition;
    }

    public boolean isSameColor()
    {
        return isSameColor;
    }

    public boolean isWhite()
    {
        return isWhite;
    }

    public void setIndexPosition(int indexPosition)
    {
        this.indexPosition = indexPosition;
    }

    /**
     * The sameColor parameter writes the isSameColor field, which isSameColor() returns.
     */
    public void setSameColor(boolean sameColor)
    {
        isSameColor = sameColor;
    }

    public void setClickColor(int clickColor)
    {
        this.clickColor = clickColor;
    }

    public void setIsTintAge(boolean isTintAge)
    {
        this.isTintAge = isTintAge;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setRight(int right)
    {
        this.right = right;
    }

    public void setBottom(int bottom)
    {
        this.bottom = bottom;
    }

    public void setTop(int top)
    {
        this.top = top;
    }

    public void setLeft(int left)
    {
        this.left = left;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    public void setDefaultColor(int defaultColor)
    {
        this.defaultColor = defaultColor;
    }

    public void setPixelsId(int pixelsId)
    {
        this.pixelsId = pixelsId;
    }

    public String getAssetsPath()
    {
        return assetsPath;
    }

    public void setAssetsPath(String assetsPath)
    {
        this.assetsPath = assetsPath;
    }

    public String getChristmasAnimPath()
    {
        return christmasAnimPath;
    }

    public void setChristmasAnimPath(String christmasAnimPath)
    {
        this.christmasAnimPath = christmasAnimPath;
    }

    public Bitmap getChristmasBitmap()
    {
        return christmasBitmap;
    }

    public void setChristmasBitmap(Bitmap christmasBitmap)
    {
        this.christmasBitmap = christmasBitmap;
    }

    public Bitmap getAssetsIconBitmap()
    {
        return assetsIconBitmap;
    }

    public void setAssetsIconBitmap(Bitmap assetsIconBitmap)
    {
        this.assetsIconBitmap = assetsIconBitmap;
    }

    public void setWhite(boolean isWhite)
    {
        this.isWhite = isWhite;
    }

    public int getWorkType()
    {
        return workType;
    }

    public void setWorkType(int workType)
    {
        this.workType = workType;
    }

    public int getUid()
    {
        return uid;
    }

    public void setUid(int uid)
    {
        this.uid = uid;
    }

    @Override
    public String toString()
    {
        // Lists twelve fields, from uid to indexPosition. isSameColor, isWhite, both paths,
        // workType and the bitmaps are left out, so two cells that differ only there print the
        // same.
        return "DbPixelColorModel{" +
                "uid=" + uid +
                ", pixelsId=" + pixelsId +
                ", defaultColor=" + defaultColor +
                ", color=" + color +
                ", left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ", type=" + type +
                ", isTintAge=" + isTintAge +
                ", clickColor=" + clickColor +
                ", indexPosition=" + indexPosition +
                '}';
    }
}
