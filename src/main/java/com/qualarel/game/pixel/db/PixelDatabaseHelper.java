/*
 * Maintains the SQLite schema for pixel works. It holds a works table, cell rows with colour and
 * bounds per index position, a parent table that maps each work to the cell table holding its
 * cells, and a history table of charged tool use. Cells are spread over numbered child tables:
 * insertColorClickFatherCate reads the last parent row and either adds the work to that table or
 * opens a new one once it holds PHOTO_MAX_NUMBER works. onCreate builds the current schema in one
 * step. onUpgrade chains version steps by switch fall-through, copying old rows into new tables,
 * renaming cached image files and moving cells into child tables.
 */
package com.qualarel.game.pixel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import com.qualarel.game.pixel.db.PixelDatabaseHelper.Table.ChargeToolsUseHistory;
import com.qualarel.game.pixel.db.PixelDatabaseHelper.Table.ClickColorPixel;
import com.qualarel.game.pixel.db.PixelDatabaseHelper.Table.ClickColorPixelFather;
import com.qualarel.game.pixel.db.PixelDatabaseHelper.Table.MyWorkNewPixel;

import app.common.ImageCache;

public class PixelDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Prefix for child cell tables, with the table type number appended, so type 2 gives
	 * clicksontable2; type 1 uses clicknew_pixel instead.
	 */
	public static final String CLICKSONTABLE = "clicksontable";
	private static final String DATABASE_NAME = "pixelhot.db";
	// NOTICE : 当表结构发生变更需要升级时请对数据库版本号加1
	private static final int DATABASE_VERSION = 6;
	// 单个表中最多的图片数
	private static final int PHOTO_MAX_NUMBER = 10;

	public PixelDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 构建点色格子主表的一条记录
	 */
	private synchronized ContentValues buildClickFatherContentValue(String sonTableName, int pixelsId, int workType,
			int photoNumber, int tableType) {
		ContentValues values = new ContentValues();
		values.put(ClickColorPixelFather.SON_TABLE_NAME, sonTableName);
		values.put(ClickColorPixelFather.PIXELSID, pixelsId);
		values.put(ClickColorPixelFather.WORKTYPE, workType);
		values.put(ClickColorPixelFather.PHOTO_NUMBER, photoNumber);
		values.put(ClickColorPixelFather.TABLE_TYPE, tableType);
		return values;
	}

	private void createChargeToolsUseHistory(SQLiteDatabase db) {
		// The palette flag is part of the table from the start, so creating it here needs no
		// separate ALTER TABLE.
		String sql = String.format(
				"CREATE TABLE IF NOT EXISTS %s(%s INTEGER PRIMARY KEY AUTOINCREMENT,%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER)",
				ChargeToolsUseHistory.TABLE_NAME,
				ChargeToolsUseHistory.ID,
				ChargeToolsUseHistory.UID,
				ChargeToolsUseHistory.PIXEL_ID,
				ChargeToolsUseHistory.WORK_TYPE,
				ChargeToolsUseHistory.IS_BOMB_USED,
				ChargeToolsUseHistory.IS_BRUSH_USED,
				ChargeToolsUseHistory.IS_BUCKET_USED,
				ChargeToolsUseHistory.IS_PALETTE_USED);
		db.execSQL(sql);
	}
	
	/**
	 * 新创建一个点色格子的图片记录表
	 */
	private void createNewClickColorPixelFather(SQLiteDatabase db) {
		// son_table_name names the table holding this work's cells, photo_number is the work's
		// 1-based slot in that table, and table_type is the number used to build child table
		// names.
		String sql = String
				.format("CREATE TABLE IF NOT EXISTS %s(_id INTEGER PRIMARY KEY AUTOINCREMENT,%s VARCHAR,%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER)",
						ClickColorPixelFather.TABLE_NAME, ClickColorPixelFather.SON_TABLE_NAME,
						ClickColorPixelFather.PIXELSID, ClickColorPixelFather.WORKTYPE,
						ClickColorPixelFather.PHOTO_NUMBER, ClickColorPixelFather.TABLE_TYPE);
		db.execSQL(sql);
	}

	/**
	 * 创建一个新的作品记录表
	 */
	private void createNewMyWorkPixel(SQLiteDatabase db) {
		// The key is (pixelsId, workType), so one id can appear once per work type; uid is not
		// part of the key.
		String sql = String
				.format("CREATE TABLE IF NOT EXISTS %s(%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER,%s VARCHAR,%s VARCHAR,%s VARCHAR,%s VARCHAR,PRIMARY KEY(%s,%s))",
						MyWorkNewPixel.TABLE_NAME, MyWorkNewPixel.UID, MyWorkNewPixel.PIXELSID, MyWorkNewPixel.WIDTH,
						MyWorkNewPixel.ISSAVED, MyWorkNewPixel.SAVENUMBER, MyWorkNewPixel.HEIGHT,
						MyWorkNewPixel.WORKTYPE, MyWorkNewPixel.DIFFICULT, MyWorkNewPixel.VIEWNUMBER,
						MyWorkNewPixel.BITMAPWIDTH, MyWorkNewPixel.PREVIEWURL, MyWorkNewPixel.DOWNLOADURL,
						MyWorkNewPixel.TAGS, MyWorkNewPixel.PICURL, MyWorkNewPixel.PIXELSID, MyWorkNewPixel.WORKTYPE);
		db.execSQL(sql);
	}

	/**
	 * 根据图片的id和类型做表转换操作
	 */
	private void onAddNewTableDate(SQLiteDatabase db, String tableName, int pixelsId, int workType) {
		// Copies this work's cells out of clicknew_pixel into the given child table, with the ids
		// formatted straight into the SQL text.
		String sql = String
				.format("insert into %s(uid,pixelsId,defaultColor,color,clickColor,indexPosition,left,top,right,bottom,type,isSamecolor,workType) select uid,pixelsId,defaultColor,color,clickColor,indexPosition,left,top,right,bottom,type,isSamecolor,workType from clicknew_pixel where pixelsId=%s and workType=%s",
						tableName, pixelsId, workType);
		db.execSQL(sql);
		// The delete runs only after the copy, so afterwards the cells live only in the target
		// table; reversing the two statements would lose them.
		sql = String.format("delete from %s where %s=" + pixelsId + " and %s=" + workType, ClickColorPixel.TABLE_NAME,
				ClickColorPixel.PIXELSID, ClickColorPixel.WORKTYPE);
		db.execSQL(sql);
	}

	/**
	 * 为已有作品生成点色格子的分表记录（分割原始表）
	 */
	private void onChangeUpdateClick(SQLiteDatabase db) {
		// This runs within onUpgrade's transaction, so clickfather is filled, and the cells moved,
		// before the upgraded database is handed out.
		createNewClickColorPixelFather(db);
		// Each existing work is registered in cursor order with onlyRecord true, which also moves
		// its cells once it lands in a table of type 2 or higher. Example: the 11th work opens
		// clicksontable2.
		String sql = String.format("SELECT * FROM %s", MyWorkNewPixel.TABLE_NAME);
		Cursor cursor = db.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				int pid = cursor.getInt(cursor.getColumnIndex(MyWorkNewPixel.PIXELSID));
				int tp = cursor.getInt(cursor.getColumnIndex(MyWorkNewPixel.WORKTYPE));
				insertColorClickFatherCate(db, pid, tp, true);
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * 从1和2版本升级到3版本
	 */
	private void upgrade1And2To3(SQLiteDatabase db, int oldVersion) {
		// Version 1 rows have no difficult value to copy, so 0 is written, while version 2 copies
		// difficult. In both branches, rows above 9000 get workType 2 and a shortened id, and rows
		// below 9000 get workType 1 with the id unchanged. A pixelsId of exactly 9000 matches
		// neither statement.
		if (oldVersion == 1) {
			// 创建新的作品数据表
			createNewMyWorkPixel(db);
			// 创建新的点色格子表
			createNewClickColorPixel(db, ClickColorPixel.TABLE_NAME);
			// SQL substr is 1-based, so position 3 is the third character. The length argument
			// reaches past the end of the string, so substr returns everything after the start
			// position.
			String sql = "insert into myworknew_pixel(uid,pixelsId,picUrl,downloadUrl,previewUrl,bitmapWidth,"
					+ "width,height,tags,view_number,savanumber,isSaved,difficult,workType) "
					+ "select uid,case substr(pixelsId,3,1) when 0 then substr(pixelsId,4,length(pixelsId)-1) "
					+ "else substr(pixelsId,3,length(pixelsId)-1) end,picUrl,downloadUrl,previewUrl,"
					+ "bitmapWidth,width,height,tags,view_number,savanumber,isSaved,0,2 from mywork_pixel "
					+ "where pixelsId>9000";
			db.execSQL(sql);
			sql = "insert into myworknew_pixel(uid,pixelsId,picUrl,downloadUrl,previewUrl,bitmapWidth,"
					+ "width,height,tags,view_number,savanumber,isSaved,difficult,workType) "
					+ "select uid,pixelsId,picUrl,downloadUrl,previewUrl,"
					+ "bitmapWidth,width,height,tags,view_number,savanumber,isSaved,0,1 from mywork_pixel "
					+ "where pixelsId<9000";
			db.execSQL(sql);
		} else if (oldVersion == 2) {
			// 创建新的作品数据表
			createNewMyWorkPixel(db);
			// 创建新的点色格子表
			createNewClickColorPixel(db, ClickColorPixel.TABLE_NAME);
			String sql = "insert into myworknew_pixel(uid,pixelsId,picUrl,downloadUrl,previewUrl,bitmapWidth,"
					+ "width,height,tags,view_number,savanumber,isSaved,difficult,workType) "
					+ "select uid,case substr(pixelsId,3,1) when 0 then substr(pixelsId,4,length(pixelsId)-1) "
					+ "else substr(pixelsId,3,length(pixelsId)-1) end,picUrl,downloadUrl,previewUrl,"
					+ "bitmapWidth,width,height,tags,view_number,savanumber,isSaved,difficult,2 from mywork_pixel "
					+ "where pixelsId>9000";
			db.execSQL(sql);
			sql = "insert into myworknew_pixel(uid,pixelsId,picUrl,downloadUrl,previewUrl,bitmapWidth,"
					+ "width,height,tags,view_number,savanumber,isSaved,difficult,workType) "
					+ "select uid,pixelsId,picUrl,downloadUrl,previewUrl,"
					+ "bitmapWidth,width,height,tags,view_number,savanumber,isSaved,difficult,1 from mywork_pixel "
					+ "where pixelsId<9000";
			db.execSQL(sql);
		}
		// Cells from clock_pixel follow the same id and type rule and all land in clicknew_pixel.
		// Splitting them into child tables happens later, in onChangeUpdateClick, which the
		// fall-through from case 3 reaches.
		String tempSql = "insert into %s(uid,pixelsId,defaultColor,color,"
				+ "clickColor,indexPosition,left,top,right,bottom,type,isSamecolor,workType) select uid,"
				+ "case substr(pixelsId,3,1) when 0 then substr(pixelsId,4,length(pixelsId)-1) "
				+ "else substr(pixelsId,3,length(pixelsId)-1) end,defaultColor,color,"
				+ "clickColor,indexPosition,left,top,right,bottom,type,isSamecolor,2 from clock_pixel "
				+ "where pixelsId>9000";
		db.execSQL(String.format(tempSql, ClickColorPixel.TABLE_NAME));
		tempSql = "insert into %s(uid,pixelsId,defaultColor,color,"
				+ "clickColor,indexPosition,left,top,right,bottom,type,isSamecolor,workType) select uid,pixelsId,"
				+ "defaultColor,color,clickColor,indexPosition,left,top,right,bottom,type,isSamecolor,1 "
				+ "from clock_pixel where pixelsId<9000";
		db.execSQL(String.format(tempSql, ClickColorPixel.TABLE_NAME));
		// 查询mywork_pixel表的所有记录，修正对应的封面图片和对应类型的图片名称
		Cursor sourceCursor = db.rawQuery(String.format("SELECT * FROM %s", "mywork_pixel"), null);
		try {
			while (sourceCursor.moveToNext()) {
				int sourcePid = sourceCursor.getInt(sourceCursor.getColumnIndex("pixelsId"));
				int newPid;
				int newType;
				File f;
				File fc;
				if (sourcePid > 9000) {
					String pidString = String.valueOf(sourcePid);
					// Old image paths are looked up by the original id, and new paths by the cut
					// id and the type, so each file follows its row.
					f = new File(ImageCache.getInstance().getImagePathById(sourcePid));
					fc = new File(ImageCache.getInstance().getColorImagePathById(sourcePid));
					// The same cut as the SQL above: this checks the third character (0-based index
					// 2). Example: 10045 gives "0" there, so newPid is substring(3), which is 45. For
					// 12345, newPid is substring(2), which is 345.
					if (pidString.substring(2, 3).equals("0")) {
						newPid = Integer.valueOf(pidString.substring(3, pidString.length()));
					} else {
						newPid = Integer.valueOf(pidString.substring(2, pidString.length()));
					}
					newType = 2;
				} else {
					newPid = sourcePid;
					f = new File(ImageCache.getInstance().getImagePathById(sourcePid));
					fc = new File(ImageCache.getInstance().getColorImagePathById(sourcePid));
					newType = 1;
				}

				// A missing cover or colour image is skipped, and each of the two files is moved
				// independently of the other.
				if (f.exists()) {
					f.renameTo(new File(ImageCache.getInstance().getImagePath(newPid, newType)));
				}
				if (fc.exists()) {
					fc.renameTo(new File(ImageCache.getInstance().getColorImagePath(newPid, newType)));
				}

			}
		} finally {
			sourceCursor.close();
		}

	}

	/**
	 * 从3版本升级到4版本
	 */
	private void upgrade3To4(SQLiteDatabase db) {
		// The work is finished when this returns.
		onChangeUpdateClick(db);
	}
	
	/**
	 * 从4版本升级到6版本
	 */
	private void upgrade4To6(SQLiteDatabase db) {
		// The table is created whole, palette column included, for every older version. That is
		// why case 4 ends with break instead of also running the version 5 step.
		createChargeToolsUseHistory(db);
	}
	
	/**
	 * 从5版本升级到6版本
	 */
	private void upgrade5To6(SQLiteDatabase db) {
		// Runs only for oldVersion 5, where the history table must already exist for ALTER TABLE
		// to succeed; its other columns are left as they are.
		String sql = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER",
				ChargeToolsUseHistory.TABLE_NAME,
				ChargeToolsUseHistory.IS_PALETTE_USED);
		db.execSQL(sql);
	}

	/**
	 * 创建点色的图片格子分表
	 */
	public void createNewClickColorPixel(SQLiteDatabase db, String fatherTableName) {
		// Child tables share clicknew_pixel's layout, which lets onAddNewTableDate copy rows
		// column for column.
		String sql = String
				.format("CREATE TABLE IF NOT EXISTS %s(_id INTEGER PRIMARY KEY AUTOINCREMENT,%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER,"
						+ "%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER,%s INTEGER)",
						fatherTableName, ClickColorPixel.UID, ClickColorPixel.PIXELSID, ClickColorPixel.ISSAMECOLOR,
						ClickColorPixel.DEFAULTCOLOR, ClickColorPixel.COLOR, ClickColorPixel.CLICKCOLOR,
						ClickColorPixel.INDEXPOSITION, ClickColorPixel.LEFT, ClickColorPixel.TOP,
						ClickColorPixel.RIGHT, ClickColorPixel.BOTTOM, ClickColorPixel.TYPE, ClickColorPixel.WORKTYPE);
		db.execSQL(sql);
		// The index covers lookups by work and cell position. The statement has no IF NOT EXISTS,
		// so it may be called only once per table name.
		sql = String.format("CREATE INDEX %s_idx ON %s(%s,%s,%s)", fatherTableName, fatherTableName,
				ClickColorPixel.PIXELSID, ClickColorPixel.WORKTYPE, ClickColorPixel.INDEXPOSITION);
		db.execSQL(sql);
	}

	/**
	 * 为插入的图片创建一个点色格子数据表，并记录数据库
	 */
	public synchronized String insertColorClickFatherCate(SQLiteDatabase db, int pixelsId, int workType,
			boolean onlyRecord) {
		// Returns the table that holds, or will hold, this work's cells. With onlyRecord true, an
		// existing parent row for the work is reused, and cells still in clicknew_pixel are moved
		// when the work is placed in a later table. With onlyRecord false, a new parent row is
		// added on every call and no cells are moved. Because the method is synchronized, callers
		// sharing this helper cannot both read the same last row and take the same slot.
		boolean hadTable = false;
		String tableName = null;
		if (onlyRecord) {
			Cursor cursor = db.query(ClickColorPixelFather.TABLE_NAME, null, ClickColorPixelFather.PIXELSID + "=? and "
					+ ClickColorPixelFather.WORKTYPE + "=?",
					new String[] { String.valueOf(pixelsId), String.valueOf(workType) }, null, null, null);
			if (cursor.moveToNext()) {
				hadTable = true;
				tableName = cursor.getString(cursor.getColumnIndex(ClickColorPixelFather.SON_TABLE_NAME));
			}
			cursor.close();
		}
		if (!hadTable) {
			int photoNumber = 1;
			Cursor cursor = db.rawQuery(String.format("Select * From %s", ClickColorPixelFather.TABLE_NAME), null);
			try {
				// Only the last row read is consulted, as the current table. Example: last row
				// photo 10, type 1 gives type 2 and clicksontable2 with photo 1. Last row photo 3,
				// type 2 gives photo 4 in clicksontable2.
				if (cursor.moveToLast()) {
					photoNumber = cursor.getInt(cursor.getColumnIndex(ClickColorPixelFather.PHOTO_NUMBER));
					int tableType = cursor.getInt(cursor.getColumnIndex(ClickColorPixelFather.TABLE_TYPE));
					tableName = cursor.getString(cursor.getColumnIndex(ClickColorPixelFather.SON_TABLE_NAME));

					if (photoNumber >= PHOTO_MAX_NUMBER) {
						++tableType;
						tableName = CLICKSONTABLE + String.valueOf(tableType);
						createNewClickColorPixel(db, tableName);
						db.insert(ClickColorPixelFather.TABLE_NAME, null,
								buildClickFatherContentValue(tableName, pixelsId, workType, 1, tableType));
						if (onlyRecord) {
							onAddNewTableDate(db, tableName, pixelsId, workType);
						}
					} else {
						++photoNumber;
						db.insert(ClickColorPixelFather.TABLE_NAME, null,
								buildClickFatherContentValue(tableName, pixelsId, workType, photoNumber, tableType));
						// Works in type 1 share clicknew_pixel, where their cells already are, so
						// cells are moved only for later tables.
						if (onlyRecord && tableType > 1) {
							onAddNewTableDate(db, tableName, pixelsId, workType);
						}
					}
				} else {
					// With an empty parent table, the first work goes to clicknew_pixel as photo 1
					// with table type 1.
					tableName = ClickColorPixel.TABLE_NAME;
					db.insert(ClickColorPixelFather.TABLE_NAME, null,
							buildClickFatherContentValue(ClickColorPixel.TABLE_NAME, pixelsId, workType, photoNumber, 1));
					if (onlyRecord) {
						// On a database built by onCreate or by the version 1 or 2 step,
						// clicknew_pixel_idx already exists, so this statement throws and the
						// catch lets registration continue.
						try {
							String sql = String.format("CREATE INDEX %s_idx ON %s(%s,%s,%s)",
									ClickColorPixel.TABLE_NAME, ClickColorPixel.TABLE_NAME, ClickColorPixel.PIXELSID,
									ClickColorPixel.WORKTYPE, ClickColorPixel.INDEXPOSITION);
							db.execSQL(sql);
						} catch (Exception e) {
							// 如果index已存在，则不再创建
						}
					}
				}

			} finally {
				cursor.close();
			}

		}
		return tableName;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every table is built at the current layout. clickfather starts empty, so the first
		// registered work lands in clicknew_pixel.
		createNewMyWorkPixel(db);
		createNewClickColorPixel(db, ClickColorPixel.TABLE_NAME);
		createNewClickColorPixelFather(db);
		createChargeToolsUseHistory(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Cases without break fall through: 1 or 2 runs all three steps, 3 runs the last two, 4
		// only creates the history table, and 5 only adds the palette column. Example: oldVersion
		// 2 runs upgrade1And2To3, then upgrade3To4, then upgrade4To6.
		switch (oldVersion) {
		case 1:
		case 2:
			upgrade1And2To3(db, oldVersion);
		// 以下case依次向下执行，逐步升级到最新版本
		case 3:
			upgrade3To4(db);
		case 4:
			upgrade4To6(db);
			break;
		case 5:
			upgrade5To6(db);
		}
	}

	/**
	 * Table and column names shared by the CREATE statements, queries and ContentValues above. A
	 * changed value reaches only newly created tables, because existing tables keep the names they
	 * were created with.
	 */
	protected static class Table {
		protected static class MyWorkNewPixel {
			public static final String TABLE_NAME = "myworknew_pixel";
			public static final String UID = "uid";
			public static final String PIXELSID = "pixelsId";
			public static final String WIDTH = "width";
			public static final String ISSAVED = "isSaved";
			public static final String SAVENUMBER = "savanumber";
			public static final String HEIGHT = "height";
			public static final String WORKTYPE = "workType";
			public static final String DIFFICULT = "difficult";
			public static final String VIEWNUMBER = "view_number";
			public static final String BITMAPWIDTH = "bitmapWidth";
			public static final String PREVIEWURL = "previewUrl";
			public static final String DOWNLOADURL = "downloadUrl";
			public static final String TAGS = "tags";
			public static final String PICURL = "picUrl";
		}

		protected static class ClickColorPixel {
			public static final String TABLE_NAME = "clicknew_pixel";
			public static final String UID = "uid";
			public static final String PIXELSID = "pixelsId";
			public static final String ISSAMECOLOR = "isSamecolor";
			public static final String DEFAULTCOLOR = "defaultColor";
			public static final String COLOR = "color";
			public static final String CLICKCOLOR = "clickColor";
			public static final String INDEXPOSITION = "indexPosition";
			public static final String LEFT = "left";
			public static final String TOP = "top";
			public static final String RIGHT = "right";
			public static final String BOTTOM = "bottom";
			public static final String TYPE = "type";
			public static final String WORKTYPE = "workType";
		}

		protected static class ClickColorPixelFather {
			/**
			 * Holds one row per registered work, and its last row decides where the next work
			 * goes.
			 */
			public static final String TABLE_NAME = "clickfather";
			public static final String SON_TABLE_NAME = "son_table_name";
			public static final String PIXELSID = "pixelsId";
			public static final String WORKTYPE = "workType";
			public static final String PHOTO_NUMBER = "photo_number";
			public static final String TABLE_TYPE = "table_type";
		}
		
		/**
		 * Tool usage flags per uid, pixel and work type; this class handles only the table's
		 * creation and its palette column.
		 */
		protected static class ChargeToolsUseHistory {
			public static final String TABLE_NAME = "charge_tools_used_history";
			public static final String ID = "id";
			public static final String UID = "uid";
			public static final String PIXEL_ID = "pixel_id";
			public static final String WORK_TYPE = "work_type";
			public static final String IS_BOMB_USED = "is_bomb_used";
			public static final String IS_BRUSH_USED = "is_brush_used";
			public static final String IS_BUCKET_USED = "is_bucket_used";
			public static final String IS_PALETTE_USED = "is_palette_used";
		}
	}

}
