package com.qualarel.game.pixel.bean;

import java.io.Serializable;

/**
 * One gallery category: its id (0 is the fixed first tab the app inserts itself) and its title.
 */
public class CategoryBean implements Serializable {

    private int id;
    private String title;

    public CategoryBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
