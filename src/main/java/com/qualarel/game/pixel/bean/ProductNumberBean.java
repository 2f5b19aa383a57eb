package com.qualarel.game.pixel.bean;

import java.io.Serializable;

/**
 * One tool entry of the tools-info reply; type names the tool (2 bomb, 3 bucket, 4 brush,
 * 7 palette).
 */
public class ProductNumberBean implements Serializable {

    private int type;

    public int getType() {
        return type;
    }
}
