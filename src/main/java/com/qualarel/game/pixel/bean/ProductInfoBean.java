/*
 * Holds product details: a total count, a buy list and a use list of ProductNumberBean entries,
 * and an ad-watch count. Each has a getter and a setter.
 */
package com.qualarel.game.pixel.bean;

import java.util.List;

/**
 * 商品详情数据
 */
@SuppressWarnings("CanBeFinal")
public class ProductInfoBean extends BaseResponseBean {

    private int allNumber;

    /**
     * Holds null until set, so callers that iterate it should check first.
     */
    private List<ProductNumberBean> buy;

    private List<ProductNumberBean> use;

    private int watchAdCount;

    public int getAllNumber() {
        return allNumber;
    }

    public List<ProductNumberBean> getBuy() {
        return buy;
    }

    public List<ProductNumberBean> getUse() {
        return use;
    }

    public int getWatchAdCount() {
        return watchAdCount;
    }

    public void setAllNumber(int allNumber) {
        this.allNumber = allNumber;
    }

    public void setBuy(List<ProductNumberBean> buy) {
        this.buy = buy;
    }

    public void setUse(List<ProductNumberBean> use) {
        this.use = use;
    }

    public void setWatchAdCount(int watchAdCount) {
        this.watchAdCount = watchAdCount;
    }
}
