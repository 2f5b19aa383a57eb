/*
 * Adds a user's profile to ListBean: follower counts, name, picture, and follow and VIP flags. The
 * flags are stored as ints and compared against BOOLEAN_TRUE, so only 1 counts as set.
 */
package com.qualarel.game.pixel.bean;

/**
 * 带有userId的信息
 */
@SuppressWarnings("CanBeFinal")
public class OtherUploadBean extends ListBean {

    private int followers;
    private int following;
    private int isFollow;
    private int isVip;
    private String userName;
    private String userPic;

    public static final int BOOLEAN_FALSE = 0;
    public static final int BOOLEAN_TRUE = 1;

    /**
     * Flips the local follow flag. 1 becomes 0, and any other value, 0 included, becomes 1. Only
     * this object changes.
     */
    public void changeFollowed(){
        if (isFollow == BOOLEAN_TRUE){
            isFollow = BOOLEAN_FALSE;
        }else {
            isFollow = BOOLEAN_TRUE;
        }
    }

    public int getFollowers() {
        return followers;
    }

    public int getFollowing() {
        return following;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public boolean isFollowed() {
        return isFollow == BOOLEAN_TRUE;
    }

    /**
     * Only 1 reads as VIP; any other stored number returns false.
     */
    public boolean isVip() {
        return isVip == BOOLEAN_TRUE;
    }
}
