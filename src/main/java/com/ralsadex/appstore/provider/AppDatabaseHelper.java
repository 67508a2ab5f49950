/*
 * Owns the schema of the app store's local SQLite database and hands out one shared instance of
 * it. onCreate builds every table of the current version at once, using CREATE TABLE IF NOT
 * EXISTS, while onUpgrade brings an older database forward through one private step per version.
 * Table names come from Tables, and several column names come from the contract classes such as
 * AppCategory and AppDownloadStatus. A schema change must therefore be made in three places:
 * onCreate, a new upgradeVersionN step, and DATABASE_VERSION. convertModelToContentValues maps a
 * ColumnMode onto the columns of the column table.
 */
package com.ralsadex.appstore.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralsadex.appstore.entity.ColumnMode;
import com.ralsadex.sevencommon.utils.BaseContentProvider;

public class AppDatabaseHelper extends BaseContentProvider {
	
	private static final String TAG = AppDatabaseHelper.class.getSimpleName();
	
    /**
     * Database file name; only getInstance supplies it, so a helper built with the public
     * constructor may open a different file.
     */
    private static final String DATABASE_NAME = "app.db";
    
    // 数据库版本号，当修改数据库结构后，需要升级该版本号
    private static final int DATABASE_VERSION = 7;
    
    /**
     * Created on the first getInstance call and kept for the life of the process; guarded by the
     * class lock of getInstance.
     */
    private static AppDatabaseHelper sSingleton = null;
    
    /**
     * Names of the database tables.
     */
    public interface Tables {
    	static final String APPS = "apps";
        static final String CATEGORY = "category";
        /**
         * Used by onCreate, drapTable and upgradeVersion3, so renaming it changes all three.
         */
        static final String COLUMN = "column";
        static final String APP_DOWNLOAD_STATUS = "appdownloadstatus";
        static final String DOWNLOADER = "downloader";
        static final String APPUPGRADE = "upgrade";
        static final String APP_LIKED = "app_liked";
        static final String INSTALLED_APP = "installed_app";
        static final String NOTICE_READ = "notice_read";
        static final String APP_SCORE = "app_score";
        static final String NESSARY_CATEGORY = "nessarycategory";
        static final String NESSARY_CATEGORY_APPS = "nessarycategoryapp";
    }

    /**
     * The version is fixed here from DATABASE_VERSION and is not taken from the caller; null is
     * passed as the third argument.
     */
    public AppDatabaseHelper(Context context, String name) {
		super(context, name, null, DATABASE_VERSION);
	}
    
    /**
     * The first caller's context builds the instance; contexts passed on later calls are ignored.
     */
    public static synchronized AppDatabaseHelper getInstance(Context context) {
    	if(sSingleton == null) {
    		sSingleton = new AppDatabaseHelper(context, DATABASE_NAME);
    	}
    	return sSingleton;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
    	Log.d(TAG, "onCreate");
    	db.execSQL("CREATE TABLE IF NOT EXISTS "
    			+ Tables.APPS
    			+ " ("
    			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "app_id TEXT, " 
    			+ "packagename TEXT, " 
    			+ "title TEXT, " 
				+ "categoryid TEXT, " 
				+ "categoryname TEXT, " 
				+ "posterurl TEXT, " 
				+ "blockurl TEXT, " 
				+ "iconurl TEXT, " 
				+ "version INTEGER "
    			+ ");");
    	
    	db.execSQL("CREATE TABLE IF NOT EXISTS "
    			+ Tables.CATEGORY
    			+ " ("
    			+ AppCategory._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ AppCategory.CATEGORY_ID + " TEXT, " 
    			+ AppCategory.CATEGORY_NAME + " TEXT, " 
    			+ AppCategory.CATEGORY_INDEX + " TEXT, " 
				+ AppCategory.CATEGORY_POSTER_URL + " TEXT "
    			+ ");");
    	
    	// The same method is called by upgradeVersion7, so new and upgraded databases get
    	// identical tables for these two names.
    	createNessaryTables(db);

    	db.execSQL("CREATE TABLE IF NOT EXISTS "
    			+ Tables.DOWNLOADER
    			+ " ("
    			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "downpath TEXT, " 
				+ "threadid INTEGER, " 
				+ "downlength INTEGER, "
				+ "downposition INTEGER "
    			+ ");");
    	
    	db.execSQL("CREATE TABLE IF NOT EXISTS "
    			+ Tables.APP_DOWNLOAD_STATUS
    			+ " ("
    			+ AppDownloadStatus._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ AppDownloadStatus.APP_ID + " TEXT, " 
				+ AppDownloadStatus.APP_NAME + " TEXT, " 
				+ AppDownloadStatus.APP_PACKAGE_NAME + " TEXT, " 
				+ AppDownloadStatus.APP_ICON_URL + " TEXT, " 
				+ AppDownloadStatus.APP_SOURCE + " TEXT, " 
				+ AppDownloadStatus.APP_CATEGORY_ID + " TEXT, " 
				+ AppDownloadStatus.APP_CATEGORY_NAME + " TEXT, " 
				+ AppDownloadStatus.DOWNLOAD_URL + " TEXT, " 
				+ AppDownloadStatus.DOWNLOAD_DISK_PATH + " TEXT, " 
				+ AppDownloadStatus.DOWNLOAD_TYPE + " TEXT, " 
				+ AppDownloadStatus.DOWNLOAD_PRESENT + " INTEGER, "
				+ AppDownloadStatus.ERROR_CODE + " INTEGER, "
				+ AppDownloadStatus.DOWNLOAD_TOTAL + " INTEGER, "
				+ AppDownloadStatus.DOWNLOAD_STATUS + " TEXT "
    			+ ");");
    	
    	db.execSQL("CREATE TABLE IF NOT EXISTS "
    			+ Tables.APPUPGRADE
    			+ " ("
    			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "appid TEXT, " 
    			+ "packagename TEXT, " 
    			+ "title TEXT, " 
				+ "versionname TEXT, " 
				+ "version TEXT "
    			+ ");");
    	
    	// _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the SQLite rowid. A row
    	// inserted without _id gets the next rowid, and numbers freed by deletion can be reused.
    	db.execSQL("CREATE TABLE IF NOT EXISTS "
    			+ Tables.COLUMN
    			+ " ("
    			+ "_id INTEGER PRIMARY KEY,"
				+ "title TEXT,"
				+ "cpid TEXT,"
				+ "cpname TEXT,"
				+ "type TEXT,"
				+ "publishdate TEXT,"
				+ "posturl1 TEXT,"
				+ "posturl2 TEXT,"
				+ "posturl3 TEXT,"
				+ "packagename TEXT,"
				+ "activityname TEXT,"
				+ "channelid INTEGER,"
				+ "channelname TEXT,"
				+ "layoutid INTEGER,"
				+ "width INTEGER,"
				+ "height TINTEGEREXT,"
				+ "toleftid INTEGER,"
				+ "totopid INTEGER,"
				+ "gap INTEGER,"
				+ "category INTEGER,"
				+ "packetid TEXT,"
				+ "categoryid TEXT,"
				+ "params_json TEXT,"
				+ "openpackagename TEXT,"
				+ "actionname TEXT"
    			+ ");");

    	// launchcount and its default of 0 must stay the same as in upgradeVersion6, which adds
    	// the column to older databases.
    	db.execSQL("CREATE TABLE IF NOT EXISTS "
    			+ Tables.INSTALLED_APP
    			+ " ("
    			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "app_id TEXT, " 
    			+ "categoryid TEXT, " 
    			+ "categoryname TEXT, " 
				+ "packagename TEXT, "
				+ "launchcount INTEGER default 0"
    			+ ");");
    	
    	// Must match the table that upgradeVersion4 creates.
    	db.execSQL("CREATE TABLE IF NOT EXISTS "
    			+ Tables.NOTICE_READ
    			+ " ("
    			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "notice_id TEXT, " 
				+ "notice_time TEXT "
    			+ ");");
    	
    	// Must match the table that upgradeVersion5 creates.
    	db.execSQL("CREATE TABLE IF NOT EXISTS "
    			+ Tables.APP_SCORE
    			+ " ("
    			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "app_id TEXT, " 
    			+ "scored_time TEXT, " 
    			+ "app_score INTEGER"
    			+ ");");
    }

    /**
     * Keys are the column names of the column table. _id is not set, so an insert lets SQLite
     * assign it.
     */
    public ContentValues convertModelToContentValues(ColumnMode netMode) {
    	ContentValues values = new ContentValues();
    	values.put("title", netMode.getTitle());
    	values.put("cpid", netMode.getCpid());
    	// The cpname column is filled from getCp, not from a getter named after the column.
    	values.put("cpname", netMode.getCp());
    	values.put("type", netMode.getType());
    	values.put("publishdate", netMode.getPublishdate());
    	values.put("posturl1", netMode.getPosturl1());
    	values.put("posturl2", netMode.getPosturl2());
    	values.put("posturl3", netMode.getPosturl3());
    	values.put("packagename", netMode.getPackageName());
    	values.put("activityname", netMode.getActivityName());
    	values.put("layoutid", netMode.getLayoutid());
    	values.put("width", netMode.getWidth());
    	values.put("height", netMode.getHeight());
    	values.put("toleftid", netMode.getToleftid());
    	values.put("totopid", netMode.getTotopid());
    	values.put("gap", netMode.getGap());
    	values.put("category", netMode.getCategory());
    	values.put("packetid", netMode.getPacketid());
    	values.put("categoryid", netMode.getCategoryid());
    	values.put("params_json", netMode.getParamsJson());
    	values.put("actionname", netMode.getActionName());
    	values.put("openpackagename", netMode.getOpenPackageName());
    	return values;
    }
    
    
    /**
     * 更新数据库版本
     */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Checks are cumulative, not else-if: a version 2 database runs steps 3 to 7 in
		// that order. Raising DATABASE_VERSION needs a new check here.
		if (oldVersion < 3) {
			// Each step catches and logs its own exception, so a failed step does not stop the
			// later ones. For example, with oldVersion 5, steps 6 and 7 run even if step 6 fails.
			upgradeVersion3(db);
		}
		if (oldVersion < 4) {
			upgradeVersion4(db);
		}
		if (oldVersion < 5) {
			upgradeVersion5(db);
		}
		if (oldVersion < 6) {
			upgradeVersion6(db);
		}
		if (oldVersion < 7) {
			upgradeVersion7(db);
		}
	}
	
	/**
	 * 必备应用的分类及各分类的应用（旧版必备页缓存）
	 */
	private void createNessaryTables(SQLiteDatabase db) {
		// Both statements use IF NOT EXISTS, so running this method from onCreate and again from
		// upgradeVersion7 is harmless.
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ Tables.NESSARY_CATEGORY
				+ " ("
				+ NessaryCategory._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ NessaryCategory.CATEGORY_ID + " TEXT, "
				+ NessaryCategory.CATEGORY_NAME + " TEXT "
				+ ");");

		// SIZE is stored as REAL. Every other non-key column of this table is TEXT, except
		// VERSION, which is INTEGER.
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ Tables.NESSARY_CATEGORY_APPS
				+ " ("
				+ NessaryCategoryApps._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ NessaryCategoryApps.CATEGORY_NAME + " TEXT, "
				+ NessaryCategoryApps.TITLE + " TEXT, "
				+ NessaryCategoryApps.SIZE + " REAL, "
				+ NessaryCategoryApps.VERSION + " INTEGER, "
				+ NessaryCategoryApps.VERSION_NAME + " TEXT, "
				+ NessaryCategoryApps.APP_ID + " TEXT, "
				+ NessaryCategoryApps.PACKAGE_NAME + " TEXT, "
				+ NessaryCategoryApps.ICON_URL + " TEXT, "
				+ NessaryCategoryApps.LARGE_ICON_URL + " TEXT, "
				+ NessaryCategoryApps.POSTER_URL + " TEXT, "
				+ NessaryCategoryApps.RECOMMEND + " TEXT "
				+ ");");
	}

	/**
	 * 版本七的更新：必备应用的两张表
	 */
	private void upgradeVersion7(SQLiteDatabase db) {
		// Runs outside a transaction, unlike steps 3 to 6.
		createNessaryTables(db);
	}

	@Override
	protected void drapTable(SQLiteDatabase db) {
		// app_liked is listed here, but onCreate does not create it. DROP TABLE IF EXISTS simply
		// skips any table that is absent.
		String[] tables = { Tables.APPS, Tables.CATEGORY, Tables.COLUMN, Tables.APP_DOWNLOAD_STATUS,
				Tables.DOWNLOADER, Tables.APPUPGRADE, Tables.APP_LIKED, Tables.INSTALLED_APP,
				Tables.NOTICE_READ, Tables.APP_SCORE, Tables.NESSARY_CATEGORY, Tables.NESSARY_CATEGORY_APPS };
		for (String table : tables) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
	}
	
	/**
	 * 版本三的更新
	 * @param db
	 */
	private void upgradeVersion3(SQLiteDatabase db) {
		// The pattern shared by steps 3 to 6: if execSQL throws, setTransactionSuccessful is
		// skipped, so endTransaction rolls the step back and the exception is only printed.
		try {
			db.beginTransaction();
			String sql = "ALTER TABLE " + Tables.COLUMN + 
					" ADD openpackagename TEXT ;";
			// The column table created by onCreate already has openpackagename, so this only
			// applies to databases older than version 3.
			db.execSQL(sql);
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * 版本四的更新
	 * @param db
	 */
	private void upgradeVersion4(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			
			// This is a plain CREATE TABLE, so it throws if notice_read already exists; the catch
			// rolls the step back and the upgrade continues.
			db.execSQL("CREATE TABLE "
	    			+ Tables.NOTICE_READ
	    			+ " ("
	    			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "notice_id TEXT, " 
					+ "notice_time TEXT "
	    			+ ");");
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * 版本五的更新
	 * @param db
	 */
	private void upgradeVersion5(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			
			// The same as step 4. If app_score already exists, the statement throws and the step
			// is rolled back.
			db.execSQL("CREATE TABLE "
	    			+ Tables.APP_SCORE
	    			+ " ("
	    			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "app_id TEXT, " 
	    			+ "scored_time TEXT, " 
	    			+ "app_score INTEGER"
	    			+ ");");
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * 版本六的更新
	 * @param db
	 */
	private void upgradeVersion6(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			
			// The default of 0 fills launchcount in existing installed_app rows, so old rows read
			// 0, not null.
			String sql = "ALTER TABLE " + Tables.INSTALLED_APP + 
					" ADD launchcount INTEGER default 0 ;";
			db.execSQL(sql);
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
}
