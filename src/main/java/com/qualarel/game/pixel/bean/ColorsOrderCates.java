package com.qualarel.game.pixel.bean;

import java.io.Serializable;

/**
 * One colour of a picture in palette order: type is its 1-based rank, number how many cells have
 * it and rightNumber how many of those are already painted right. originalColor is set only when
 * the user replaced the colour (0 otherwise), and color then holds the replacement.
 */
public class ColorsOrderCates implements Serializable {

    private int pixelsId;
    private int color;
    private int originalColor;
    private int number;
    private int rightNumber;
    private int type;
    private boolean complete;

    public int getPixelsId() {
        return pixelsId;
    }

    public void setPixelsId(int pixelsId) {
        this.pixelsId = pixelsId;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getOriginalColor() {
        return originalColor;
    }

    public void setOriginalColor(int originalColor) {
        this.originalColor = originalColor;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getRightNumber() {
        return rightNumber;
    }

    public void setRightNumber(int rightNumber) {
        this.rightNumber = rightNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
