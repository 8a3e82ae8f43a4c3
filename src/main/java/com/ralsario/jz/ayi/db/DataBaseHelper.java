/*
 * Declares a second open helper for ayi.db whose onCreate writes its tables as literal SQL strings
 * and whose onUpgrade, like DBHelper's, adds the nanny cache table. Two of its statements are
 * package-visible so DBHelper.onCreate can run them as well, and getInstance hands out one shared
 * helper built with the default name and version.
 */
package com.ralsario.jz.ayi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsario.jz.ayi.utils.LOGGER;

/**
 * Shares ayi.db and version 2 with DBHelper; both onCreate methods make the same six tables, as
 * onCreate runs once per file.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	/** 数据库名 */
	private static final String DB_NAME="ayi.db";
	/** 数据库版本号 */
	private static final int VERSION = 2;

    private static DataBaseHelper instance = null;

    private static String TAG = DataBaseHelper.class.getName();

    /**
     * Package-visible because DBHelper.onCreate runs this and CREATE_BM_LOG; changing either
     * changes the schema whichever helper creates the file.
     */
    static final String CREATE_ISREAD = "create table IF NOT EXISTS isread(id long PRIMARY KEY,time text)";

    static final String CREATE_BM_LOG = "CREATE TABLE IF NOT EXISTS 'BM_LOG' ('_ID' INTEGER PRIMARY KEY AUTOINCREMENT " +
            ",'LOG_KEY' TEXT " +
            ",'LOG_KEY22' TEXT " +
            ",  'LOG_TIME' TEXT" +
            ",  'CITY_ID' TEXT " +
            ",  'CITY_NAME' TEXT" +
            ",  'ACTION_ID' TEXT" +
            ",  'CATEID' TEXT);";

    //保姆服务模块数据缓存
    private static final String CREATE_HOME_NANNY_MODULE_CACHE = "CREATE TABLE IF NOT EXISTS " +
            "'HOME_NANNY_MODULE_CACHE' ('_ID' INTEGER PRIMARY KEY AUTOINCREMENT " +
            ",'JSON_DATA' TEXT " +
            ",'MOBILE' TEXT);";

    /**
     * Built with the one-argument constructor, so the shared instance opens ayi.db at version 2,
     * and context arguments after the first call are ignored.
     */
    public static synchronized DataBaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DataBaseHelper(context);
        }
        return instance;
    }

    /**
     * 构造数据库帮助类
     * @param context 构造上下文
     * @param name
     * @param factory
     * @param version
     */

    public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The other constructors let a caller pick another file name or version; another name
        // gives a separate database file with these same tables.
        super(context, name, factory, version);
    }

    /**
     * 构造数据库帮助类
     * @param context 构造上下文
     * @param name
     */
    public DataBaseHelper(Context context, String name) {
        // Chains through the three-argument form to this one with a null cursor factory and the
        // current VERSION.
        this(context, name, VERSION);
    }

    /**
     * 构造数据库帮助类
     * @param context 构造上下文
     * @param name
     * @param version
     */
    public DataBaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    /**
     * 构造数据库帮助类
     * @param context 构造上下文
     */
    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }


	@Override
	public void onCreate(SQLiteDatabase db) {
		//登录信息保存
		db.execSQL("create table IF NOT EXISTS login(id long PRIMARY KEY,name text,mobile text,cityid text,serviceid text," +
				"sellerstate text,businessid text,passportid text,passselect text)"); //登录存储信息表
		// The login table above has the same column names as DBHelper.loginFields, so rows written
		// by AYiDBDao fit whichever helper created the file.
		db.execSQL(CREATE_ISREAD);
		db.execSQL(CREATE_BM_LOG);

        //首页BANNER缓存
        db.execSQL("CREATE TABLE IF NOT EXISTS 'HOME_BANNER_CACHE' ('_ID' INTEGER PRIMARY KEY AUTOINCREMENT " +
                ",'JSON_DATA' TEXT " +
                ",'SERVICE_ID' TEXT " +
                ",  'CITY_ID' TEXT);");

        //工作台本地缓存
        db.execSQL("CREATE TABLE IF NOT EXISTS 'HOME_ORDER_CACHE' ('_ID' INTEGER PRIMARY KEY AUTOINCREMENT " +
                ",'JSON_DATA' TEXT " +
                ",'SERVICE_ID' TEXT " +
                ",  'MOBILE' TEXT " +
                ",  'SELLTER_STATE' TEXT " +
                ",  'CITY_ID' TEXT);");

        //保姆服务模块数据缓存
        db.execSQL(CREATE_HOME_NANNY_MODULE_CACHE);

    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > db.getVersion()) {// 执行数据库的创建或升级
            // Same fall-through path as DBHelper.onUpgrade, so both helpers leave an older file
            // with the same tables.
            switch (oldVersion + 1) {
                case 1:
                    LOGGER.d(TAG, "onUpgrade 1~~~~");
                case 2:
                    db.execSQL(CREATE_HOME_NANNY_MODULE_CACHE);
                    LOGGER.d(TAG, "onUpgrade 2~~~~");
            }
        }
	}
}
