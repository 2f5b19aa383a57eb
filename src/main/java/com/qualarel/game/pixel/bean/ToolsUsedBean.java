/*
 * Records whether each of four tools has been used for one user, one pId and one work type, plus a
 * separate id. The constructor sets the three keys and clears the flags. Every other change goes
 * through the setters, and the class is Serializable.
 */
package com.qualarel.game.pixel.bean;

import java.io.Serializable;

/**
 * 是否用过了工具的bean
 */
@SuppressWarnings("CanBeFinal")
public class ToolsUsedBean implements Serializable {

    private boolean isBombUsed; //是否使用了炸弹
    private boolean isBrushUsed; //是否使用了画笔
    private boolean isBucketUsed; //是否使用了油漆桶
    private boolean isPaletteUsed; // 调色盘
    /**
     * The constructor does not set this, so it reads 0 until setId is called.
     */
    private int id;
    private int uId;
    private int pId;
    private int workType;

    /**
     * @param uId      用户ID
     */
    public ToolsUsedBean(int uId, int pId, int workType) {
        this.uId = uId;
        this.pId = pId;
        this.workType = workType;

        // Booleans already default to false, so these lines only make the start state explicit.
        // isPaletteUsed is not assigned here but also starts false.
        isBombUsed = false;
        isBrushUsed = false;
        isBucketUsed = false;

    }

    public int getId() {
        return id;
    }

    public int getWorkType() {
        return workType;
    }

    public int getpId() {
        return pId;
    }

    public int getuId() {
        return uId;
    }

    public boolean isBombUsed() {
        return isBombUsed;
    }

    public boolean isBrushUsed() {
        return isBrushUsed;
    }

    public boolean isBucketUsed() {
        return isBucketUsed;
    }

    public boolean isPaletteUsed() {
        return isPaletteUsed;
    }

    public void setBombUsed(boolean bombUsed) {
        isBombUsed = bombUsed;
    }

    public void setBrushUsed(boolean brushUsed) {
        isBrushUsed = brushUsed;
    }

    public void setBucketUsed(boolean bucketUsed) {
        isBucketUsed = bucketUsed;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPaletteUsed(boolean paletteUsed) {
        isPaletteUsed = paletteUsed;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }
}
