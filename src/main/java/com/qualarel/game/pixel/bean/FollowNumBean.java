/*
 * Response carrying follower and following counts alongside BaseResponseBean's fields; both are
 * read-only here.
 */
package com.qualarel.game.pixel.bean;

public class FollowNumBean
extends BaseResponseBean
{
    private int followers;
    private int following;

    public int getFollowers()
    {
        return followers;
    }

    public int getFollowing()
    {
        return following;
    }
}
