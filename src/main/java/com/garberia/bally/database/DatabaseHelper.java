/*
 * Opens one SQLite database shared through static fields and builds the SQL the DAOs run against
 * it. The first getInstance call creates the single helper; its constructor opens the file at
 * dbDir plus dbName, copying it from a classpath resource when opening fails. Every query and
 * write method is static and uses the static database field, so each works only after that first
 * call. Queries return open cursors that the caller must close; writes run through execSQL.
 */
package com.garberia.bally.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garberia.bally.entity.User;
import com.garberia.bally.entity.UserMeasure;
import com.garberia.util.DatabaseConfig;
import com.garberia.util.DateUtils;
import com.garberia.util.DatabaseVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 * 数据库操作帮助
 * 
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	private static String dbDir = DatabaseConfig.databasePath;
	private static String dbName = DatabaseConfig.databaseName;
	/**
	 * Set on the first getInstance call and never replaced, so that call's context and version are
	 * the ones kept.
	 */
	private static DatabaseHelper instance;
	/**
	 * Handle shared by every static method; null until openOrCopyDatabase succeeds.
	 */
	private static SQLiteDatabase database;
	private Context context;

	private DatabaseHelper(Context context, int dbVersion) {
		super(context, dbName, null, dbVersion);
		this.context = context;
		openOrCopyDatabase(this, context);
	}

	public static Cursor queryTable(String tableName) {

		String sql = "select * from " + tableName;
		return database.rawQuery(sql, null);
	}

	public static Cursor queryWhereOrderByDate(String tableName,
			String columnName, int id) {

		// Ids are ints concatenated into the SQL text; table and column names arrive from the DAOs
		// as string literals.
		String sql = "select * from " + tableName + " where " + columnName
				+ "=" + id + "  order by  RecordDate  desc";

		return database.rawQuery(sql, null);

	}

	public static Cursor queryWhereOrderById(String tableName,
			String columnName, int id) {
		String sql = "select * from " + tableName + " where " + columnName
				+ "=" + id + "  order by _id desc";
		return database.rawQuery(sql, null);
	}

	public static Cursor queryRecordsSince(String tableName, String columnName,
			int id, String date) {

		// Keeps rows whose RecordDate compares greater than SQLite's date() of the given value,
		// newest first.
		String sql = "select * from " + tableName + " where " + columnName
				+ "=" + id + " and RecordDate > date('" + date
				+ "','-0 day') order by RecordDate desc";

		return database.rawQuery(sql, null);

	}

	/* 数据库版本号变更时调用 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {

		Log.d("test", "DB_GS_Helper::onUpgrade::oldVersion+" + oldVersion);
		Log.d("test", "DB_GS_Helper::onUpgrade::newVersion+" + newVersion);
		// Only logs; no version pair, the 12 to 13 case included, changes the schema.
		if (oldVersion == 12 && newVersion == 13) {
			if (context != null) {
				Log.d("test", "更新");
			}
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// 数据库由资源文件复制而来，无需建表
	}

	public static DatabaseHelper getInstance(Context context) {
		Log.d("test", "DB_GS_Helper::getInstance::");
		DatabaseHelper dbHelper = null;
		if (instance != null) {
			dbHelper = instance;
		} else {
			// This version is handed to SQLiteOpenHelper, which compares it when
			// getReadableDatabase opens the database and calls onCreate or onUpgrade.
			int dbVersion = DatabaseVersion.getVersion(context);
			dbHelper = new DatabaseHelper(context, dbVersion);
			instance = dbHelper;
		}

		return dbHelper;
	}

	private static void openOrCopyDatabase(DatabaseHelper dbHelper,
			Context context) {
		// Each pass first tries the file directly; on failure the resource is copied over it and
		// getReadableDatabase is tried. A non-null result sends the loop back to
		// openExistingDatabase, which reopens the copied file or, if that fails, keeps the
		// readable handle and ends the loop.
		while (!openExistingDatabase()) {
			int length;
			byte[] buffer;

			// A failed copy is ignored; opening is still tried. Both streams are closed either way.
			try (InputStream is = context.getClassLoader().getResourceAsStream(dbName);
					// 在file文件夹下创建database
					OutputStream os = new FileOutputStream(dbDir + dbName)) {
				buffer = new byte[2048];
				while ((length = is.read(buffer)) > 0) {
					os.write(buffer, 0, length);
				}

				os.flush();
			} catch (IOException e) {
			}

			// 尝试打开数据库
			database = dbHelper.getReadableDatabase();

			// 如果打开依然失败，则退出，否则循环继续
			if (database == null) {
				break;
			}
		}

	}

	public static void updateUser(User user) {
		// Name and image are quoted with sqlEscapeString, and String.valueOf turns a null into the
		// text null; numbers go in unquoted.
		String sql = "update GS_User set Name="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(user.getName()))
				+ "," + "Age=" + user.getAge() + "," + "Height="
				+ user.getHeight() + "," + "Sex=" + user.getSex() + ","
				+ "Goal=" + user.getGoal() + "," + "Image="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(user.getImage()))
				+ " where _id=" + user.getId();

		database.execSQL(sql);
	}

	public static void insertUser(User user) {
		String sql = "insert into GS_User(" + "Name,Age,Height,Sex,Image,Goal"
				+ ")" + " values("
				+ DatabaseUtils.sqlEscapeString(String.valueOf(user.getName()))
				+ "," + user.getAge() + "," + user.getHeight() + ","
				+ user.getSex() + ","
				+ DatabaseUtils.sqlEscapeString(String.valueOf(user.getImage()))
				+ "," + user.getGoal() + ")";
		database.execSQL(sql);
	}

	public static void insertUserMeasure(UserMeasure userMeasure) {
		Log.d("test", "insetIntoUserMeasure::userMeasure::"
				+ userMeasure.toString());
		String nowTime = DateUtils.formatNow(null);
		// Values are positional: null lets SQLite assign _id, and the order must match the table's
		// columns; RecordDate comes from DateUtils.formatNow(null), not from the measure.
		String sql = "insert into GS_User_Measure values" + " (null,"
				+ userMeasure.getUserId() + "," + userMeasure.getWeight() + ","
				+ userMeasure.getBMI() + "," + userMeasure.getCalorie() + ","
				+ userMeasure.getFat() + "," + userMeasure.getWater() + ","
				+ userMeasure.getMuscle() + "," + userMeasure.getBone() + ",'"
				+ nowTime + "'" + ")";

		database.execSQL(sql);
		Log.d("test", "保存成功::" + sql);

	}

	private static boolean openExistingDatabase() {
		File dataFile = new File(dbDir);
		// On a first run only the directory is created and false is returned, because database is
		// still null, which triggers the copy.
		if (!dataFile.exists()) {
			// 如果文件夹不存在，则创建文件夹
			dataFile.mkdir();
		} else {

			// OPEN_READWRITE opens without creating, so a missing file throws.
			try {
				// 打开file文件夹中的database数据库实例
				database = SQLiteDatabase.openDatabase(dbDir + dbName, null,
						SQLiteDatabase.OPEN_READWRITE);
			} catch (SQLiteException e) {
			}
		}
		// A failed open leaves database as it was, so a handle from an earlier pass still counts
		// as open.
		return database != null;
	}

	public static void deleteWhere(String tableName, String columnName, int id) {
		String sql = "delete from " + tableName + " where " + columnName + "="
				+ id;
		database.execSQL(sql);
	}

	public static Cursor queryLatest(String tableName, String columnName, int id) {
		// limit 0,1 means offset 0 and count 1, so only the newest row by RecordDate is returned.
		String sql = "select * from " + tableName + " where " + columnName
				+ " = " + id + " order by RecordDate desc " + " limit 0,1 ";
		return database.rawQuery(sql, null);
	}

}
