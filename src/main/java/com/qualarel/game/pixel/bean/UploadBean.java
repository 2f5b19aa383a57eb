package com.qualarel.game.pixel.bean;

import java.util.List;

/**
 * A list page (minId and works, from ListBean) together with the category tabs it belongs to.
 * The category list is modified in place by callers, which insert their fixed first tab.
 */
public class UploadBean extends ListBean {

    private List<CategoryBean> categoryList;

    public List<CategoryBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryBean> categoryList) {
        this.categoryList = categoryList;
    }
}
