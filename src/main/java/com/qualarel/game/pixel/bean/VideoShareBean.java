/*
 * Holds a single package-private url string for video sharing, with a getter and a setter.
 */
package com.qualarel.game.pixel.bean;

/**
 * 视频分享信息
 */
public class VideoShareBean extends BaseResponseBean {

    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
