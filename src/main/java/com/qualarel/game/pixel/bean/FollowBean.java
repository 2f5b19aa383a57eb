package com.qualarel.game.pixel.bean;

import java.io.Serializable;

/**
 * One user in a follow list. state 1 means this user is followed, 2 not followed; the follow
 * screen sets it from the list type when the page arrives.
 */
public class FollowBean implements Serializable {

    private static final int STATE_FOLLOWED = 1;
    private static final int STATE_NOT_FOLLOWED = 2;

    private int uid;
    private String userName;
    private String userPic;
    private int isVip;
    private int state;

    /**
     * Flips between followed and not followed.
     */
    public void changeFollowed() {
        if (state == STATE_FOLLOWED) {
            state = STATE_NOT_FOLLOWED;
        } else {
            state = STATE_FOLLOWED;
        }
    }

    public boolean isFollowed() {
        return state == STATE_FOLLOWED;
    }

    /**
     * Only the value 1 counts as VIP.
     */
    public boolean isVip() {
        return isVip == 1;
    }

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
