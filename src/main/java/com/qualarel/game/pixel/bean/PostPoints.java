/*
 * Pairs a colors string with a points string for submission. Both stay null until their setters
 * are called.
 */
package com.qualarel.game.pixel.bean;

/**
 * 提交数据的格式
 */
public class PostPoints extends BaseResponseBean{

    private String colors;

    private String points;

    public String getColors() {
        return colors;
    }

    public String getPoints() {
        return points;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
