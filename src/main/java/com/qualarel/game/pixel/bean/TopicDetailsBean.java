package com.qualarel.game.pixel.bean;

import java.util.List;

/**
 * One topic (theme): the list entry and banner the server sends, and, once the details are
 * loaded, its description, colour and works. dataType tells banners apart: 0 a topic banner,
 * 1 an ad held in adData, 2 the fixed placeholder banner. type is the topic's own kind (1 topics
 * lock their works, 2 topics are voted on).
 */
public class TopicDetailsBean extends BaseResponseBean {

    private int id;
    private int type;
    private String title;
    private String banner;
    private String desc;
    private String color;
    private String shareDesc;
    private List<DbWorkPixelModel> list;

    private int dataType;
    private transient Object adData;

    /**
     * Used when a reply is read.
     */
    public TopicDetailsBean() {
    }

    public TopicDetailsBean(int dataType) {
        this.dataType = dataType;
    }

    public TopicDetailsBean(Object adData, int dataType) {
        this.adData = adData;
        this.dataType = dataType;
    }

    /**
     * A copy of the topic without its works, to hang on a single work.
     */
    public TopicDetailsBean copyBean() {
        TopicDetailsBean bean = new TopicDetailsBean(dataType);
        bean.id = id;
        bean.type = type;
        bean.title = title;
        bean.banner = banner;
        bean.desc = desc;
        bean.color = color;
        bean.shareDesc = shareDesc;
        return bean;
    }

    /**
     * Takes over what the details reply carries. The topic keeps its own id; fields the reply
     * leaves out keep their values.
     */
    public void copyData(TopicDetailsBean bean) {
        if (bean.type != 0) {
            type = bean.type;
        }
        if (bean.title != null) {
            title = bean.title;
        }
        if (bean.banner != null) {
            banner = bean.banner;
        }
        if (bean.desc != null) {
            desc = bean.desc;
        }
        if (bean.color != null) {
            color = bean.color;
        }
        if (bean.shareDesc != null) {
            shareDesc = bean.shareDesc;
        }
        if (bean.list != null) {
            list = bean.list;
        }
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }

    public String getDesc() {
        return desc;
    }

    public String getColor() {
        return color;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public List<DbWorkPixelModel> getList() {
        return list;
    }

    public int getDataType() {
        return dataType;
    }

    public Object getAdData() {
        return adData;
    }
}
