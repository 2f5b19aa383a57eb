/*
 * Response holding one page of FollowBean entries and a minId, alongside BaseResponseBean's
 * fields.
 */
package com.qualarel.game.pixel.bean;

import java.util.List;

public class FollowListBean
extends BaseResponseBean
{
    private int minId;
    private List<FollowBean> list;

    public List<FollowBean> getList()
    {
        return list;
    }

    public int getMinId()
    {
        return minId;
    }
}
