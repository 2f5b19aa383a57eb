/*
 * Response holding one page of DbWorkPixelModel entries and a minId, alongside BaseResponseBean's
 * fields. Unlike FollowListBean, both can also be set.
 */
package com.qualarel.game.pixel.bean;

import java.util.List;

public class ListBean
extends BaseResponseBean
{
    private int minId;
    private List<DbWorkPixelModel> list;

    public List<DbWorkPixelModel> getList()
    {
        return list;
    }

    public int getMinId()
    {
        return minId;
    }

    public void setList(List<DbWorkPixelModel> list)
    {
        this.list = list;
    }

    public void setMinId(int minId)
    {
        this.minId = minId;
    }
}
