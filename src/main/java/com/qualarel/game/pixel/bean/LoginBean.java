/*
 * Holds the fields of an authorization-login result on top of BaseResponseBean, exposed only
 * through getters.
 */
package com.qualarel.game.pixel.bean;

/**
 * 授权登录返回结果
 */

public class LoginBean extends BaseResponseBean {

    private int allNumber;

    private int id;

    private int isVip;

    private int limitCount;

    private String token;

    public int getAllNumber() {
        return allNumber;
    }

    public int getId() {
        return id;
    }

    /**
     * Only the stored value 1 reads as VIP; 0 or any other number returns false.
     */
    public boolean getIsVip() {
        return isVip == 1;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public String getToken() {
        return token;
    }
}
