/*
 * Extends UploadBean with one read-only list of TopicDetailsBean entries. No setter is declared
 * for it.
 */
package com.qualarel.game.pixel.bean;

import java.util.List;

/**
 * 用来当做模板作品使用
 */

public class TemplateBean extends UploadBean {

    private List<TopicDetailsBean> topList;

    public List<TopicDetailsBean> getTopList() {
        return topList;
    }
}
