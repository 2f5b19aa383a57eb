/*
 * Holds five plain fields: a son name, a pixels id, a work type, a photo number and a table type.
 * It has getters, setters and a toString for logging. Nothing is checked or derived, so each
 * getter returns what the last setter stored; the ints start at 0 and sonName at null.
 */
package com.qualarel.game.pixel.bean;

public class DbFatherColorPixel {
    private String sonName;
    private int pixelsId;
    private int workType;
    private int photoNumber;
    private int tableType;

    public int getPhotoNumber() {
        return photoNumber;
    }

    public int getPixelsId() {
        return pixelsId;
    }

    public String getSonName() {
        return sonName;
    }

    public int getTableType() {
        return tableType;
    }

    public int getWorkType() {
        return workType;
    }

    public void setPhotoNumber(int photoNumber) {
        this.photoNumber = photoNumber;
    }

    public void setPixelsId(int pixelsId) {
        this.pixelsId = pixelsId;
    }

    public void setSonName(String sonName) {
        this.sonName = sonName;
    }

    public void setTableType(int tableType) {
        this.tableType = tableType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    @Override
    public String
    toString() {
        // Prints all five fields and quotes sonName; a null name prints as null inside the quotes.
        return "DbFatherColorPixel{" +
                "sonName='" + sonName + '\'' +
                ", pixelsId=" + pixelsId +
                ", workType=" + workType +
                ", photoNumber=" + photoNumber +
                ", tableType=" + tableType +
                '}';
    }
}
