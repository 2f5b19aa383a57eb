package com.qualarel.game.pixel.bean;

/**
 * Reply of the pixel and plain-status endpoints. T names the item type the endpoint lists (for
 * example DbWorkPixelModel); buyCount is filled by the upload-purchase reply.
 */
public class BasePixelDotData<T> extends BaseResponseBean {

    private int buyCount;

    public int getBuyCount() {
        return buyCount;
    }
}
