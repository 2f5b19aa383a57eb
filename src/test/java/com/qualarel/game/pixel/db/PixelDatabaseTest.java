/*
 * Exercises PixelDatabase directly: storing and reading painted cells in a per-work cell table,
 * and upgrading a version 2 database file left on disk. The @Before step clears the mInstance
 * singleton so each test gets a database opened afresh by getmDatabase. The upgrade test relies on
 * that order: it writes the old file and the cached picture first, and only then calls
 * getmDatabase, which must carry both the work row and its cells over to the new id and table.
 */
package com.qualarel.game.pixel.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.bean.DbPixelColorModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import app.common.ImageCache;

@RunWith(RobolectricTestRunner.class)
public class PixelDatabaseTest {

    @Before
    public void freshDatabase() {
        TestSupport.resetSingleton(PixelDatabase.class, "mInstance");
    }

    /**
     * Builds a cell of work 101, type 1, with its default, current and click colour all equal;
     * left and right span index * 10 to index * 10 + 10 with top 20 and bottom 30, so index 1
     * covers 10 to 20.
     */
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
        // The returned name of the cell table for work (101, 1) must be the same name
        // getSonTableName looks up later.
        String table = database.insertColorClickFatherCate(101, 1);
        assertEquals(table, database.getSonTableName(101, 1));

        database.insertColorClick(table, cell(0, 0xFFFF0000));
        database.insertColorClick(table, cell(1, 0xFF00FF00));
        // painting a cell again replaces its row
        database.insertColorClick(table, cell(0, 0xFF0000FF));

        // Two rows shows the repainted cell 0 replaced its old row; the read order puts cell 1
        // first and the repainted cell 0 second, with its new colour.
        List<DbPixelColorModel> cells = database.getClickcolorPixel(table, 101, 1);
        assertEquals(2, cells.size());
        assertEquals(1, cells.get(0).getIndexPosition());
        assertEquals(0xFF00FF00, cells.get(0).getClickColor());
        assertEquals(0, cells.get(1).getIndexPosition());
        assertEquals(0xFF0000FF, cells.get(1).getClickColor());
        assertEquals(20, cells.get(1).getTop());
        // The same table holds nothing for work 102, so reads filter by pixelsId.
        assertTrue(database.getClickcolorPixel(table, 102, 1).isEmpty());
    }

    @Test
    public void aVersion2DatabaseIsUpgradedWithItsPictureAndCellTable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The old file is written with raw SQL under the database name pixelhot.db before
        // PixelDatabase is first created.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("pixelhot.db"), null);
        old.execSQL("CREATE TABLE mywork_pixel(uid INTEGER,pixelsId INTEGER,picUrl VARCHAR,downloadUrl VARCHAR,"
                + "previewUrl VARCHAR,bitmapWidth INTEGER,width INTEGER,height INTEGER,tags VARCHAR,"
                + "view_number INTEGER,savanumber INTEGER,isSaved INTEGER,difficult INTEGER)");
        old.execSQL("CREATE TABLE clock_pixel(uid INTEGER,pixelsId INTEGER,defaultColor INTEGER,color INTEGER,"
                + "clickColor INTEGER,indexPosition INTEGER,left INTEGER,top INTEGER,right INTEGER,bottom INTEGER,"
                + "type INTEGER,isSamecolor INTEGER)");
        // upload 345 was saved as 12345
        old.execSQL("INSERT INTO mywork_pixel(uid,pixelsId,width,height,savanumber,isSaved,difficult) "
                + "VALUES(7,12345,16,16,1,1,2)");
        // The single cell row has indexPosition 3, which the upgraded table must return.
        old.execSQL("INSERT INTO clock_pixel VALUES(7,12345,1,2,2,3,30,20,40,30,0,0)");
        // Marking the file as version 2 lets opening it through PixelDatabase take the upgrade
        // path.
        old.setVersion(2);
        old.close();
        ImageCache images = ImageCache.getInstance();
        images.initDirectories(app);
        // The picture is cached under the old id 12345; after the upgrade hasImage(345, 2) must
        // find it, so the upgrade also moves the picture.
        assertTrue(new File(images.getImagePathById(12345)).createNewFile());

        PixelDatabase database = PixelDatabase.getmDatabase();
        // After the upgrade the work is found under id 345 and type 2, with width 16 from the old
        // row.
        assertEquals(16, database.getSaveOneMyWorkNewPixelOrder(345, 2).getWidth());
        assertTrue(images.hasImage(345, 2));
        // the cell table is recorded before the database is handed out
        String table = database.getSonTableName(345, 2);
        assertEquals("clicknew_pixel", table);
        assertEquals(3, database.getClickcolorPixel(table, 345, 2).get(0).getIndexPosition());
    }
}
