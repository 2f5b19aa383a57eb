/*
 * Holds one page of topics as a TopicDetailsBean list plus a minId, each with a getter and a
 * setter. The list stays null until set.
 */
package com.qualarel.game.pixel.bean;

import java.util.List;

/**
 * 话题
 */
public class TopicBean extends BaseResponseBean {

    private List<TopicDetailsBean> list;

    private int minId;

    public List<TopicDetailsBean> getList() {
        return list;
    }

    public int getMinId() {
        return minId;
    }

    public void setList(List<TopicDetailsBean> list) {
        this.list = list;
    }

    public void setMinId(int minId) {
        this.minId = minId;
    }
}
