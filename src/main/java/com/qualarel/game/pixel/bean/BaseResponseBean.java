package com.qualarel.game.pixel.bean;

import java.io.Serializable;

/**
 * Common part of every server reply: stat is the result code (10000 success, 10006 login expired,
 * anything else a failure) and mess the server's message. Serializable because replies such as
 * UploadBean are handed to fragments in a Bundle.
 */
public class BaseResponseBean implements Serializable {

    private int stat;
    private String mess;

    public int getStat() {
        return stat;
    }

    public String getMess() {
        return mess;
    }
}
