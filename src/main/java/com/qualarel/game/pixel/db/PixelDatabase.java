/*
 * Wraps one writable SQLite database in a lazily created shared instance and provides the reads
 * and writes for saved pixel works, colored cells and tool usage. Work records live in
 * myworknew_pixel, keyed by pixelsId and workType. The clickfather table maps each such pair to a
 * child table, whose name from getSonTableName is the tableName the cell methods take. Cells are
 * stored one row each, and a write first deletes the row at the same indexPosition, so each cell
 * keeps only its latest color. Public operations call isOpen first, which reopens a handle that
 * was never obtained.
 */
package com.qualarel.game.pixel.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qualarel.game.pixel.MyApplication;
import com.qualarel.game.pixel.bean.DbFatherColorPixel;
import com.qualarel.game.pixel.bean.DbPixelColorModel;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.ToolsUsedBean;

import java.util.ArrayList;
import java.util.List;

import app.common.ImageCache;

/**
 * Description: 数据清单
 */
public class PixelDatabase {

    /**
     * The handle every query goes through. It stays null when the application instance was missing
     * or opening threw, and isOpen then tries to open it again.
     */
    private SQLiteDatabase mDatabase;
    /**
     * The helper that produced mDatabase. insertColorClickFatherCate also uses it to register a
     * child table through the same handle.
     */
    private PixelDatabaseHelper mHelper;
    /**
     * Declared volatile so that a thread passing the unlocked null check in getmDatabase sees a
     * fully constructed instance.
     */
    private static volatile PixelDatabase mInstance;

    /**
     * Opens the database eagerly when the application object exists. On any exception it prints
     * the trace and calls onDatabaseError on the application. mDatabase then stays null, so the
     * next isOpen call makes another attempt.
     */
    public PixelDatabase() {
        try {
            MyApplication application = MyApplication.getInstance();
            if (application != null) {
                mHelper = new PixelDatabaseHelper(application);
                mDatabase = mHelper.getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication application = MyApplication.getInstance();
            if (application != null) {
                application.onDatabaseError();
            }
        }
    }

    /**
     * Maps one cell model to the columns of a child click table. The boolean sameColor is stored
     * as 1 or 0 in isSamecolor. getClickcolorPixel reads it back, getSameClickColorNumber counts
     * on it, and deleteGameBucketNoSameColorDate filters on it.
     */
    private ContentValues buildColorClickContentValue(DbPixelColorModel colorModel) {
        ContentValues cv = new ContentValues();
        cv.put("uid", colorModel.getUid());
        cv.put("pixelsId", colorModel.getPixelsId());
        cv.put("defaultColor", colorModel.getDefaultColor());
        cv.put("color", colorModel.getColor());
        cv.put("clickColor", colorModel.getClickColor());
        cv.put("left", colorModel.getLeft());
        cv.put("top", colorModel.getTop());
        cv.put("right", colorModel.getRight());
        cv.put("bottom", colorModel.getBottom());
        cv.put("type", colorModel.getType());
        cv.put("indexPosition", colorModel.getIndexPosition());
        if (colorModel.isSameColor()) {
            cv.put("isSamecolor", 1);
        } else {
            cv.put("isSamecolor", 0);
        }
        cv.put("workType", colorModel.getWorkType());
        return cv;
    }


    /**
     * Builds a work model from the row the cursor already points at, so the caller must have moved
     * the cursor onto a row first. view_number fills the view count, savanumber fills the save
     * number, and isSaved is not read here.
     */
    private DbWorkPixelModel getMyWorkNewPixel(Cursor cursor) {
        DbWorkPixelModel dbPixelModel = new DbWorkPixelModel();
        dbPixelModel.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
        dbPixelModel.setPixelsId(cursor.getInt(cursor.getColumnIndex("pixelsId")));
        dbPixelModel.setPreviewMiniUrl(cursor.getString(cursor.getColumnIndex("previewUrl")));
        dbPixelModel.setPicMiniUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
        dbPixelModel.setDownloadUrl(cursor.getString(cursor.getColumnIndex("downloadUrl")));
        dbPixelModel.setBitmapWidth(cursor.getInt(cursor.getColumnIndex("bitmapWidth")));
        dbPixelModel.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
        dbPixelModel.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
        dbPixelModel.setTags(cursor.getString(cursor.getColumnIndex("tags")));
        dbPixelModel.setView(cursor.getInt(cursor.getColumnIndex("view_number")));
        dbPixelModel.setSaveNumber(cursor.getInt(cursor.getColumnIndex("savanumber")));
        dbPixelModel.setDifficult(cursor.getInt(cursor.getColumnIndex("difficult")));
        dbPixelModel.setWorkType(cursor.getInt(cursor.getColumnIndex("workType")));
        return dbPixelModel;
    }

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check stops
     * two threads that both saw null from each building an instance.
     */
    public static PixelDatabase getmDatabase() {
        if (mInstance == null) {
            synchronized (PixelDatabase.class) {
                if (mInstance == null) {
                    mInstance = new PixelDatabase();
                }
            }
        }
        return mInstance;
    }

    /**
     * Plain insert with no check for an existing row. insertColorClick and modifyPixelColor always
     * call deleteClickColorPixel for the same cell first, so a cell ends up with one row rather
     * than duplicates.
     */
    private synchronized void insertColorClickCate(String tableName, DbPixelColorModel dbPixelColorModel) {
        if (isOpen()) {
            ContentValues contentValues = buildColorClickContentValue(dbPixelColorModel);
            mDatabase.insert(tableName, null, contentValues);
        }
    }

    /**
     * Looks up the tool history row for the bean's uid, pixel id and work type. When a row is
     * found, its id is written back into the bean, and saveToolsStatus uses that id as the update
     * key. If several rows match, the id of the last one read is kept.
     */
    private boolean isHistoryExist(ToolsUsedBean usedBean) {
        boolean isExisted = false;
        if (isOpen()) {
            String sql = String.format("select * from %s where %s=? and %s=? and %s=?",
                    "charge_tools_used_history", "uid", "pixel_id", "work_type");
            Cursor cursor = mDatabase.rawQuery(sql,
                    new String[]{String.valueOf(usedBean.getuId()), String.valueOf(usedBean.getpId()),
                            String.valueOf(usedBean.getWorkType())});
            try {
                while (cursor.moveToNext()) {
                    isExisted = true;
                    usedBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return isExisted;
    }

    /**
     * Removes every row of one cell, identified by pixelsId, indexPosition and workType, from the
     * given child table. A null table name makes it return without touching the database.
     */
    public synchronized void deleteClickColorPixel(String tableName, int pixelsId, int workType, int indexPosition) {
        if (isOpen()) {
            if (tableName == null) {
                return;
            }
            mDatabase.delete(tableName, "pixelsId=? and indexPosition=? and workType=?"
                    , new String[]{String.valueOf(pixelsId), String.valueOf(indexPosition), String.valueOf(workType)});
        }
    }

    /**
     * Deletes the rows of one type for a work where isSamecolor is 0. Rows of that type flagged 1
     * stay in place and are still counted by getSameClickColorNumber.
     */
    public synchronized void deleteGameBucketNoSameColorDate(String tableName, int pixelsId, int workType, int type) {
        if (isOpen()) {
            if (tableName == null) {
                return;
            }
            mDatabase.delete(tableName, "pixelsId=? and type=? and workType=? and isSamecolor=?"
                    , new String[]{String.valueOf(pixelsId), String.valueOf(type), String.valueOf(workType),
                            String.valueOf(0)});
        }
    }

    /**
     * Returns all cells of one work from the given child table in ascending _id order. Because a
     * replaced cell is deleted and inserted again, its new row sorts after cells that were not
     * touched since. The list is empty when the database is closed or no rows match.
     */
    public synchronized ArrayList<DbPixelColorModel> getClickcolorPixel(String tableName, int pixelsId, int workType) {
        ArrayList<DbPixelColorModel> list = new ArrayList<DbPixelColorModel>();
        if (isOpen()) {
            String sql =
                    String.format("SELECT * FROM %s WHERE %s=" + pixelsId + " and %s=" + workType + " order by" +
                            " _id " +
                            "asc", tableName, "pixelsId", "workType");
            Cursor cursor = mDatabase.rawQuery(sql, null);
            try {
                while (cursor.moveToNext()) {
                    DbPixelColorModel dbPixelColorModel = new DbPixelColorModel();
                    dbPixelColorModel.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
                    dbPixelColorModel.setPixelsId(cursor.getInt(cursor.getColumnIndex("pixelsId")));
                    dbPixelColorModel.setDefaultColor(cursor.getInt(cursor.getColumnIndex("defaultColor")));
                    dbPixelColorModel.setColor(cursor.getInt(cursor.getColumnIndex("color")));
                    dbPixelColorModel.setClickColor(cursor.getInt(cursor.getColumnIndex("clickColor")));
                    dbPixelColorModel.setLeft(cursor.getInt(cursor.getColumnIndex("left")));
                    dbPixelColorModel.setTop(cursor.getInt(cursor.getColumnIndex("top")));
                    dbPixelColorModel.setRight(cursor.getInt(cursor.getColumnIndex("right")));
                    dbPixelColorModel.setBottom(cursor.getInt(cursor.getColumnIndex("bottom")));
                    dbPixelColorModel.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    dbPixelColorModel.setIndexPosition(cursor.getInt(cursor.getColumnIndex("indexPosition")));
                    // Only the stored value 1 becomes true; 0 and any other value read as false.
                    if (cursor.getInt(cursor.getColumnIndex("isSamecolor")) == 1) {
                        dbPixelColorModel.setSameColor(true);
                    } else {
                        dbPixelColorModel.setSameColor(false);
                    }
                    dbPixelColorModel.setWorkType(cursor.getInt(cursor.getColumnIndex("workType")));
                    list.add(dbPixelColorModel);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }


    /**
     * Loads every work record in the table with no filter on user, save count or isSaved.
     */
    public synchronized List<DbWorkPixelModel> getMyWorkNewPixelCate() {
        List<DbWorkPixelModel> list = new ArrayList<DbWorkPixelModel>();
        if (isOpen()) {
            String sql = String.format("SELECT * FROM %s", "myworknew_pixel");
            Cursor cursor = mDatabase.rawQuery(sql, null);
            try {
                while (cursor.moveToNext()) {
                    DbWorkPixelModel dbPixelModel = getMyWorkNewPixel(cursor);
                    list.add(dbPixelModel);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }


    /**
     * Keeps only records whose savanumber is at least 1, the same condition isSaveMyWork checks
     * for a single work. The reset path writes savanumber 1, so reset records still appear here.
     */
    public synchronized List<DbWorkPixelModel> getMyWorkNewPixelOrder20Cate() {
        List<DbWorkPixelModel> list = new ArrayList<DbWorkPixelModel>();
        if (isOpen()) {
            String sql = String.format("SELECT * FROM %s where %s>=1",
                    "myworknew_pixel",
                    "savanumber");
            Cursor cursor = mDatabase.rawQuery(sql, null);
            try {
                while (cursor.moveToNext()) {
                    DbWorkPixelModel dbPixelModel = getMyWorkNewPixel(cursor);
                    list.add(dbPixelModel);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * With isMy true, it keeps the given user's records with workType 2. Otherwise it keeps other
     * users' records whose workType is not 3. Both branches also require savanumber of at least 1.
     * For example, UserId 7 with isMy false returns rows whose uid is not 7 and whose workType is
     * not 3.
     */
    public synchronized List<DbWorkPixelModel> getMyWorkNewPixelOrder20Cate(boolean isMy, int UserId) {
        List<DbWorkPixelModel> list = new ArrayList<DbWorkPixelModel>();
        if (isOpen()) {
            String sql;
            if (isMy) {
                sql = String.format("SELECT * FROM %s where %s>=1" +
                                " and %s=" + UserId
                                + " and %s=2",
                        "myworknew_pixel",
                        "savanumber", "uid", "workType");
            } else {
                sql = String.format("SELECT * FROM %s where %s>=1 and %s!=" +
                                UserId + " and %s!=3", "myworknew_pixel",
                        "savanumber", "uid", "workType");
            }

            Cursor cursor = mDatabase.rawQuery(sql, null);
            try {
                while (cursor.moveToNext()) {
                    DbWorkPixelModel dbPixelModel = getMyWorkNewPixel(cursor);
                    list.add(dbPixelModel);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }


    /**
     * Counts cells of the given type that are flagged isSamecolor 1 in the work's child table,
     * found through getSonTableName. It returns 0 when no child table is registered, the name is
     * empty, or the database is closed.
     */
    public synchronized int getSameClickColorNumber(int pixelsId, int workType, int type) {
        if (isOpen()) {
            String tableName = getSonTableName(pixelsId, workType);
            if (TextUtils.isEmpty(tableName)) {
                return 0;
            }
            String sql = String.format("select count(*) from %s where %s=" + pixelsId + " and %s=" + type +
                            " and %s=1 and %s=" + workType,
                    tableName, "pixelsId", "type", "isSamecolor", "workType");
            Cursor cursor = mDatabase.rawQuery(sql, null);
            try {
                // count(*) always yields exactly one row, so the count is read from column 0 of
                // that row as a long and narrowed to int.
                if (cursor.moveToNext()) {
                    cursor.moveToFirst();
                    return (int) cursor.getLong(0);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return 0;

    }


    /**
     * Starts from an empty model so callers never receive null. If several rows match, the last
     * one read overwrites the earlier ones. With no match, the blank model is returned unchanged.
     */
    public synchronized DbWorkPixelModel getSaveOneMyWorkNewPixelOrder(int pixelID, int workType) {
        DbWorkPixelModel dbPixelModel = new DbWorkPixelModel();
        if (isOpen()) {
            String sql = String.format("SELECT * FROM %s where %s=" + pixelID + " and %s=" + workType,
                    "myworknew_pixel",
                    "pixelsId", "workType");
            Cursor cursor = mDatabase.rawQuery(sql, null);
            try {
                while (cursor.moveToNext()) {
                    dbPixelModel = getMyWorkNewPixel(cursor);

                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return dbPixelModel;
    }

    /**
     * Reads clickfather for the child table registered for this pixelsId and workType. It returns
     * the name from the first matching row. It returns null when nothing is registered or the
     * database is closed, and callers treat null as meaning no cells are stored.
     */
    public synchronized String getSonTableName(int pixelsId, int workType) {
        if (isOpen()) {
            String selection = "pixelsId=? and workType=?";
            String[] selectionArgs = {String.valueOf(pixelsId), String.valueOf(workType)};
            Cursor cursor = mDatabase.query("clickfather", null,
                    selection, selectionArgs, null, null,
                    null);
            try {
                while (cursor.moveToNext()) {
                    return cursor.getString(cursor.getColumnIndex("son_table_name"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }


    /**
     * Lists every clickfather registration with its child table name, pixelsId, workType, photo
     * number and table type. Returns an empty list when the database is closed.
     */
    public synchronized List<DbFatherColorPixel> getSonTableNameAll() {
        List<DbFatherColorPixel> list = new ArrayList<DbFatherColorPixel>();
        if (isOpen()) {
            String sql = String.format("Select * From %s", "clickfather");
            Cursor cursor = mDatabase.rawQuery(sql, null);
            try {
                while (cursor.moveToNext()) {
                    DbFatherColorPixel dbFatherColorPixel = new DbFatherColorPixel();
                    dbFatherColorPixel.setSonName(cursor.getString(cursor.getColumnIndex("son_table_name")));
                    dbFatherColorPixel.setPixelsId(cursor.getInt(cursor.getColumnIndex("pixelsId")));
                    dbFatherColorPixel.setWorkType(cursor.getInt(cursor.getColumnIndex("workType")));
                    dbFatherColorPixel.setPhotoNumber(cursor.getInt(cursor.getColumnIndex("photo_number")));
                    dbFatherColorPixel.setTableType(cursor.getInt(cursor.getColumnIndex("table_type")));
                    list.add(dbFatherColorPixel);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * Reads the stored flags into the bean, setting a flag to true only where its column holds 1.
     * Flags are never cleared here, so values already true on the bean survive a stored 0. When no
     * row exists, the bean is left unchanged.
     */
    public synchronized void getToolsStatus(ToolsUsedBean usedBean) {
        if (isOpen()) {
            String sql = String.format("select * from %s where %s=? and %s=? and %s=?",
                    "charge_tools_used_history", "uid", "pixel_id", "work_type");
            Cursor cursor = mDatabase.rawQuery(sql,
                    new String[]{String.valueOf(usedBean.getuId()), String.valueOf(usedBean.getpId()),
                            String.valueOf(usedBean.getWorkType())});
            try {
                while (cursor.moveToNext()) {
                    int bombStauts = cursor.getInt(cursor.getColumnIndex("is_bomb_used"));
                    int brushStauts = cursor.getInt(cursor.getColumnIndex("is_brush_used"));
                    int buketStauts = cursor.getInt(cursor.getColumnIndex("is_bucket_used"));
                    int paletteStauts = cursor.getInt(cursor.getColumnIndex("is_palette_used"));
                    if (bombStauts == 1) {
                        usedBean.setBombUsed(true);
                    }
                    if (brushStauts == 1) {
                        usedBean.setBrushUsed(true);
                    }
                    if (buketStauts == 1) {
                        usedBean.setBucketUsed(true);
                    }
                    if (paletteStauts == 1) {
                        usedBean.setPaletteUsed(true);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

    }

    /**
     * Replaces a single cell by deleting its row and inserting the new one inside one transaction,
     * so both changes commit together. The nested synchronized calls re-enter the monitor this
     * thread already holds.
     */
    public synchronized void insertColorClick(String tableName, DbPixelColorModel dbPixelColorModel) {
        if (isOpen()) {
            mDatabase.beginTransaction();
            deleteClickColorPixel(tableName, dbPixelColorModel.getPixelsId(), dbPixelColorModel.getWorkType(),
                    dbPixelColorModel
                            .getIndexPosition());
            insertColorClickCate(tableName, dbPixelColorModel);
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();
        }
    }

    /**
     * Hands the shared handle to the helper, which registers the work in clickfather. The false
     * argument is passed through as given. Returns the helper's result, or null when the database
     * is closed.
     */
    public synchronized String insertColorClickFatherCate(int pixelsId, int workType) {
        if (isOpen()) {
            return mHelper.insertColorClickFatherCate(mDatabase, pixelsId, workType, false);
        }
        return null;
    }


    /**
     * Updates or inserts the work record keyed by pixelsId and workType. An existing record has
     * only its download URL, save number, bitmap width, difficulty and isSaved rewritten. Its uid,
     * preview and picture URLs, size, tags and view count stay as first inserted. A new record is
     * inserted in full.
     */
    public synchronized void insertMyWorkCate(DbWorkPixelModel dbPixelModel) {
        if (isOpen()) {
            String selection = "pixelsId=? and workType=?";
            String[] selectionArgs = {String.valueOf(dbPixelModel.getPixelsId()),
                    String.valueOf(dbPixelModel.getWorkType())};
            Cursor cursor = mDatabase.query(
                    "myworknew_pixel", null,
                    selection, selectionArgs, null, null, null);
            boolean hasData = false;
            try {
                // Only whether a row exists matters, so the cursor is closed before the update or
                // insert runs.
                hasData = cursor.moveToNext();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            if (hasData) {
                ContentValues cv = new ContentValues();
                cv.put("downloadUrl", dbPixelModel.getDownloadUrl());
                cv.put("savanumber", dbPixelModel.getSaveNumber());
                cv.put("bitmapWidth", dbPixelModel.getBitmapWidth());
                cv.put("difficult", dbPixelModel.getDifficult());
                // isSaved uses 2 for saved and 3 for not saved. isColorComplete tests for 2, and
                // the reset path writes 3.
                if (dbPixelModel.isSave()) {
                    cv.put("isSaved", 2);
                } else {
                    cv.put("isSaved", 3);
                }
                mDatabase.update("myworknew_pixel", cv, selection, selectionArgs);

            } else {
                ContentValues contentValues = buildMyWorkContentValue(dbPixelModel);
                mDatabase.insert("myworknew_pixel", null, contentValues);
            }
        }
    }


    /**
     * Builds the complete column set for a first insert, including the fields that a later update
     * from insertMyWorkCate leaves alone.
     */
    private ContentValues buildMyWorkContentValue(DbWorkPixelModel dbPixelModel) {
        ContentValues cv = new ContentValues();
        cv.put("uid", dbPixelModel.getUid());
        cv.put("pixelsId", dbPixelModel.getPixelsId());
        cv.put("previewUrl", dbPixelModel.getPreviewMiniUrl());
        cv.put("downloadUrl", dbPixelModel.getDownloadUrl());
        cv.put("picUrl", dbPixelModel.getPicMiniUrl());
        cv.put("bitmapWidth", dbPixelModel.getBitmapWidth());
        cv.put("width", dbPixelModel.getWidth());
        cv.put("height", dbPixelModel.getHeight());
        cv.put("tags", dbPixelModel.getTags());
        cv.put("view_number", dbPixelModel.getView());
        cv.put("savanumber", dbPixelModel.getSaveNumber());
        cv.put("difficult", dbPixelModel.getDifficult());
        if (dbPixelModel.isSave()) {
            cv.put("isSaved", 2);
        } else {
            cv.put("isSaved", 3);
        }
        cv.put("workType", dbPixelModel.getWorkType());
        return cv;
    }

    /**
     * Runs INSERT INTO with the caller's text appended after SELECT. That text must produce the 13
     * listed columns in order, from uid through workType. Unlike insertColorClick, nothing is
     * deleted first, so rows already stored for the same cells remain alongside the new ones. A
     * null table name skips the call.
     */
    public synchronized void insterGameBucketSanmeColorDate(String tableName, String sql) {
        if (isOpen()) {
            if (tableName == null) {
                return;
            }
            mDatabase.execSQL(String.format("INSERT INTO %s(uid,pixelsId,defaultColor,color,clickColor,indexPosition," +
                            "left,top,right,bottom,type," +
                            "isSamecolor,workType) SELECT " +
                            "%s;",
                    tableName, sql));
        }
    }

    /**
     * Returns true only when the work's isSaved is 2. It returns false for 3 or any other value,
     * for a missing record, and when the database is closed.
     */
    public synchronized boolean isColorComplete(int pixelsId, int workType) {
        if (isOpen()) {
            boolean state = false;
            String sql = String.format("SELECT * FROM %s where %s=" + pixelsId + " and %s=" + workType,
                    "myworknew_pixel", "pixelsId", "workType");
            Cursor cursor = mDatabase.rawQuery(sql, null);
            try {
                // only the first matching row decides
                if (cursor.moveToNext()) {
                    int isComplete = cursor.getInt(cursor.getColumnIndex("isSaved"));
                    if (isComplete == 2) {
                        state = true;
                    } else {
                        state = false;
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return state;
        }
        return false;
    }

    /**
     * Opens the database lazily when the constructor could not, and returns false while the
     * application instance is still unavailable. A handle that exists but has been closed is not
     * reopened, so the method returns false from then on.
     */
    public boolean isOpen() {
        if (mDatabase == null) {
            MyApplication application = MyApplication.getInstance();
            if (application != null) {
                mHelper = new PixelDatabaseHelper(application);
                mDatabase = mHelper.getWritableDatabase();
            }
        }
        return mDatabase != null ? mDatabase.isOpen() : false;
    }

    /**
     * True when a record for the work exists with savanumber of at least 1. After a reset that
     * record still has savanumber 1, so the result stays true unless the record was deleted.
     */
    public synchronized boolean isSaveMyWork(int pixelsId, int workType) {
        if (isOpen()) {
            boolean hasSave = false;
            String sql = String.format("SELECT * FROM %s where %s>=1" +
                            " and %s=" + pixelsId + " and %s=" + workType,
                    "myworknew_pixel", "savanumber", "pixelsId", "workType"
            );
            Cursor cursor = mDatabase.rawQuery(sql, null);

            try {
                if (cursor.moveToNext()) {
                    hasSave = true;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return hasSave;
        }
        return false;
    }

    /**
     * 修改图像颜色点击
     *
     * @param pixelModelList
     */
    public synchronized void modifyPixelColor(String tableName, List<DbPixelColorModel> pixelModelList) {
        // Replaces every listed cell in one transaction, deleting and then inserting each one, so
        // the whole batch commits together. An empty list opens and commits a transaction with no
        // changes.
        if (isOpen()) {
            mDatabase.beginTransaction();
            for (DbPixelColorModel dbPixelColorModel : pixelModelList) {
                deleteClickColorPixel(tableName, dbPixelColorModel.getPixelsId(),
                        dbPixelColorModel.getWorkType(),
                        dbPixelColorModel
                                .getIndexPosition());
                insertColorClickCate(tableName, dbPixelColorModel);
            }
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();
        }
    }

    /**
     * 是否修改之前图像
     *
     * @param pixelsId
     * @param workType
     * @return true 改变前
     */
    public synchronized boolean onChangeWorkNewPixel(int pixelsId, int workType) {
        // Runs the same filter as isSaveMyWork with the conditions in a different order, so both
        // methods return the same answer for the same pixelsId and workType.
        if (isOpen()) {
            boolean hasChange = false;
            String sql = String.format("SELECT * FROM %s where %s=" + pixelsId + " and %s=" + workType +
                            " and %s>=1",
                    "myworknew_pixel", "pixelsId", "workType", "savanumber");
            Cursor cursor = mDatabase.rawQuery(sql, null);
            try {
                if (cursor.moveToNext()) {
                    hasChange = true;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return hasChange;
        }
        return false;
    }

    /**
     * 重置清除
     *
     * @param pixelsId
     * @param workType
     * @param isDelete true 删除数据 false 变为未保存状态
     */
    public synchronized void onResetAndDeleteClickColorPixel(int pixelsId, int workType, boolean isDelete) {
        // Resets a work. With isDelete true, its record is removed. Otherwise isSaved becomes 3
        // and savanumber becomes 1, so isColorComplete turns false while isSaveMyWork stays true.
        // After that, whether or not a record existed, the cached image and every cell row in the
        // child table are removed. The clickfather registration and the child table itself are
        // kept.
        if (isOpen()) {
            String selections = "pixelsId=? and workType=?";
            String[] selectionArgs = new String[]{String.valueOf(pixelsId), String.valueOf(workType)};
            Cursor cursor = mDatabase.query("myworknew_pixel", null,
                    selections, selectionArgs, null, null, null);
            try {
                if (cursor.moveToNext()) {
                    if (isDelete) {
                        mDatabase.delete("myworknew_pixel", selections, selectionArgs);
                    } else {
                        ContentValues cv = new ContentValues();
                        cv.put("isSaved", 3);
                        cv.put("savanumber", 1);
                        mDatabase.update("myworknew_pixel", cv, selections, selectionArgs);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Runs even when no work record matched, so a cached image is cleared anyway.
            ImageCache.getInstance().deleteImage(pixelsId, workType);

            // A work with no registered child table has no stored cells, so there is nothing more
            // to delete.
            String tableName = getSonTableName(pixelsId, workType);
            if (tableName == null) {
                return;
            }
            String sql = String.format("delete from %s where %s=" + pixelsId + " and %s="
                    + workType, tableName, "pixelsId",
                    "workType");
            mDatabase.execSQL(sql);
        }
    }

    /**
     * Updates or inserts the tool flags for one uid, pixel id and work type. isHistoryExist fills
     * in the row id that serves as the update key. The booleans are bound as 1 or 0, which matches
     * the check against 1 in getToolsStatus.
     */
    public synchronized void saveToolsStatus(ToolsUsedBean usedBean) {
        if (isOpen()) {
            if (isHistoryExist(usedBean)) {
                ContentValues cv = new ContentValues();
                cv.put("is_bomb_used", usedBean.isBombUsed());
                cv.put("is_brush_used", usedBean.isBrushUsed());
                cv.put("is_bucket_used", usedBean.isBucketUsed());
                cv.put("is_palette_used", usedBean.isPaletteUsed());
                String selection = "id=?";
                mDatabase.update("charge_tools_used_history", cv, selection
                        , new String[]{String.valueOf(usedBean.getId())});
            } else {
                ContentValues cv = new ContentValues();
                cv.put("uid", usedBean.getuId());
                cv.put("pixel_id", usedBean.getpId());
                cv.put("work_type", usedBean.getWorkType());
                cv.put("is_bomb_used", usedBean.isBombUsed());
                cv.put("is_brush_used", usedBean.isBrushUsed());
                cv.put("is_bucket_used", usedBean.isBucketUsed());
                cv.put("is_palette_used", usedBean.isPaletteUsed());
                mDatabase.insert("charge_tools_used_history", null, cv);
            }
        }
    }

    /**
     * 修改缩略图链接
     *
     * @param dbPixelModel
     */
    public void updatePicMini(DbWorkPixelModel dbPixelModel) {
        // Rewrites only the preview and picture URLs of the record matching pixelsId and workType.
        // When no record matches, nothing changes. The method is not synchronized and relies only
        // on the isOpen check.
        if (isOpen()) {
            String selection = "pixelsId=? and workType=?";
            String[] selectionArgs = {String.valueOf(dbPixelModel.getPixelsId()), String.valueOf(dbPixelModel
                    .getWorkType())};
            ContentValues cv = new ContentValues();
            cv.put("previewUrl", dbPixelModel.getPreviewMiniUrl());
            cv.put("picUrl", dbPixelModel.getPicMiniUrl());
            mDatabase.update("myworknew_pixel", cv, selection, selectionArgs);
        }
    }


}
