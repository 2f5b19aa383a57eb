package com.qualarel.game.pixel.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.bean.DbPixelColorModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PixelDatabaseTest {

    @Before
    public void freshDatabase() {
        TestSupport.resetSingleton(PixelDatabase.class, "mInstance");
    }

    private static DbPixelColorModel cell(int index, int color) {
        DbPixelColorModel model = new DbPixelColorModel();
        model.setPixelsId(101);
        model.setWorkType(1);
        model.setIndexPosition(index);
        model.setDefaultColor(color);
        model.setColor(color);
        model.setClickColor(color);
        model.setLeft(index * 10);
        model.setTop(20);
        model.setRight(index * 10 + 10);
        model.setBottom(30);
        return model;
    }

    @Test
    public void colouredCellsAreStoredAndReadBack() {
        PixelDatabase database = PixelDatabase.getmDatabase();
        String table = database.insertColorClickFatherCate(101, 1);
        assertEquals(table, database.getSonTableName(101, 1));

        database.insertColorClick(table, cell(0, 0xFFFF0000));
        database.insertColorClick(table, cell(1, 0xFF00FF00));
        // painting a cell again replaces its row
        database.insertColorClick(table, cell(0, 0xFF0000FF));

        List<DbPixelColorModel> cells = database.getClickcolorPixel(table, 101, 1);
        assertEquals(2, cells.size());
        assertEquals(1, cells.get(0).getIndexPosition());
        assertEquals(0xFF00FF00, cells.get(0).getClickColor());
        assertEquals(0, cells.get(1).getIndexPosition());
        assertEquals(0xFF0000FF, cells.get(1).getClickColor());
        assertEquals(20, cells.get(1).getTop());
        assertTrue(database.getClickcolorPixel(table, 102, 1).isEmpty());
    }
}
