/*
 * Describes which post list to load by pairing one of the TYPE_ codes with a user id. Both are
 * fixed at construction, and the class is Serializable.
 */
package com.qualarel.game.pixel.bean;

import java.io.Serializable;

public class PostType implements Serializable {

    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_FOLLOW = 2;
    public static final int TYPE_NEW = 3;
    public static final int TYPE_MINE = 4;
    public static final int TYPE_OTHER = 5;

    private int type;

    /**
     * Set by the constructor for every type, whichever TYPE_ code is chosen.
     */
    private int userId;

    public PostType(int type, int userId) {
        this.type = type;
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }
}
