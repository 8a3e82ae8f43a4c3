/*
 * Defines the schema of ayi.db through a SQLiteOpenHelper: table and column names are public
 * constants, each table's columns sit in a HashMap built by its own method, and buildCreateSQL
 * turns one such map into a CREATE TABLE IF NOT EXISTS statement. onCreate runs that for four
 * tables and reuses two statements from DataBaseHelper, while onUpgrade adds only the nanny cache
 * table. AYiDBDao constructs this helper directly and uses these constants for its cache tables.
 */
package com.ralsario.jz.ayi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsario.jz.ayi.utils.LOGGER;

import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Shared instance for getInstance; AYiDBDao builds its own helper with the public constructor
	 * instead.
	 */
	private static DBHelper mInstance;

        //创建表
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ";

        // TABLE_NAME
        // 《常量名》= 《表名》_《字段名》

        //工作台本地缓存
        public static final String HOME_ORDER_CACHE_TABLE = "HOME_ORDER_CACHE";
        /**
         * Each cache table has its own autoincrement _ID key; AYiDBDao never reads it.
         */
        public static final String HOME_ORDER_CACHE_ID = "_ID";
        public static final String HOME_ORDER_CACHE_JSON_DATA = "JSON_DATA";
        public static final String HOME_ORDER_CACHE_SERVICE_ID = "SERVICE_ID";
        public static final String HOME_ORDER_CACHE_MOBILE = "MOBILE";
        public static final String HOME_ORDER_CACHE_SELLTER_STATE="SELLTER_STATE";
        public static final String HOME_ORDER_CACHE_CITY_ID = "CITY_ID";

        //首页BANNER本地缓存
        public static final String HOME_BANNER_CACHE_TABLE = "HOME_BANNER_CACHE";
        public static final String HOME_BANNER_CACHE_ID = "_ID";
        public static final String HOME_BANNER_CACHE_JSON_DATA = "JSON_DATA";
        public static final String HOME_BANNER_CACHE_SERVICE_ID = "SERVICE_ID";
        public static final String HOME_BANNER_CACHE_CITY_ID = "CITY_ID";

        //登录信息缓存
        public static final String LOGIN_TABLE_NAME="login";
        /**
         * AYiDBDao writes the login table with matching string literals rather than these
         * constants, so changing a value here alone splits the two.
         */
        public static final String LOGIN_ID="id";
        public static final String LOGIN_NAME="name";
        public static final String LOGIN_MOBILE="mobile";
        public static final String LOGIN_CITYID="cityid";
        public static final String LOGIN_SERVICEID="serviceid";
        public static final String LOGIN_SELLERSTATE="sellerstate";
        public static final String LOGIN_BUSINESSID="businessid";
        public static final String LOGIN_PASSPORTID="passportid";
        public static final String LOGIN_PASSSELECT="passselect";

        //保姆模块
        public static final String HOME_NANNY_CACHE_TABLE = "HOME_NANNY_MODULE_CACHE";
        public static final String HOME_NANNY_CACHE_ID = "_ID";
        public static final String HOME_NANNY_CACHE_JSON_DATA = "JSON_DATA";
        public static final String HOME_NANNY_CACHE_MOBILE = "MOBILE";

	/** 数据库名 */
	private static final String DB_NAME="ayi.db";
	/** 数据库版本号 */
	private static final int VERSION = 2;

    private static String TAG = DataBaseHelper.class.getName();


    public static synchronized DBHelper getInstance(Context context) {
        if(mInstance==null){
            mInstance = new DBHelper(context);
        }
        return mInstance;
    }

    /**
     * 构造数据库帮助类
     * @param context 构造上下文
     */
    public DBHelper(Context context) {
        // Uses the same file name and version as DataBaseHelper; raising VERSION here alone would
        // leave DataBaseHelper opening a newer file than it expects, which SQLiteOpenHelper's
        // default onDowngrade rejects with an exception.
        super(context, DB_NAME, null, VERSION);
    }


	/**
	 * Runs only for a new file at version 0 and creates all six tables at the current version, so
	 * onUpgrade is not called afterwards for that file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
        // 工作台本地缓存
        db.execSQL(buildCreateSQL(HOME_ORDER_CACHE_TABLE, homeOrderCacheFields()));

        //首页BANNER本地缓存
        db.execSQL(buildCreateSQL(HOME_BANNER_CACHE_TABLE, homeBannerCacheFields()));

        //登录信息缓存
        db.execSQL(buildCreateSQL(LOGIN_TABLE_NAME, loginFields()));

        //保姆模块
        db.execSQL(buildCreateSQL(HOME_NANNY_CACHE_TABLE, homeNannyCacheFields()));

        // DataBaseHelper's other two tables, so the file has them whichever helper makes it
        db.execSQL(DataBaseHelper.CREATE_ISREAD);
        db.execSQL(DataBaseHelper.CREATE_BM_LOG);
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Inside this callback the file still reports oldVersion, so the check holds whenever the
        // open helper calls onUpgrade.
        if (newVersion > db.getVersion()) {// 执行数据库的创建或升级
            // Cases fall through with no break: from version 0 both run, from version 1 only case
            // 2, which adds the nanny cache table; IF NOT EXISTS keeps that harmless when the
            // table is already there.
            switch (oldVersion + 1) {
                case 1:
                    LOGGER.d(TAG, "onUpgrade 1~~~~");
                case 2:
                    db.execSQL(buildCreateSQL(HOME_NANNY_CACHE_TABLE, homeNannyCacheFields()));
                    LOGGER.d(TAG, "onUpgrade 2~~~~");
            }
        }
	}

    /**
     * 组装创建数据库表SQL语句
     *
     * @param table
     * @return
     */
    public static String buildCreateSQL(String table, HashMap<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        sb.append(CREATE_TABLE).append(table);
        sb.append("(");
        int size = fields.keySet().size();
        int count = 0;
        // HashMap iteration order is unspecified, so the columns may appear in a different order
        // than they were put; the DAO reaches columns by name, so this does not affect it.
        for (String key : fields.keySet()) {
            ++count;
            // A comma follows every pair but the last. Example: table T with {A: TEXT, B: INT}
            // gives CREATE TABLE IF NOT EXISTS T(A TEXT,B INT), or the same with B first; an empty
            // map gives T().
            if (count < size) {
                sb.append(String.format("%s %s,", key, fields.get(key)));
            } else {
                sb.append(String.format("%s %s", key, fields.get(key)));
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * 工作台本地缓存
     */
    public static HashMap<String, String> homeOrderCacheFields() {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put(HOME_ORDER_CACHE_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
        fields.put(HOME_ORDER_CACHE_JSON_DATA, "TEXT");
        fields.put(HOME_ORDER_CACHE_MOBILE, "TEXT");
        fields.put(HOME_ORDER_CACHE_CITY_ID, "TEXT");
        fields.put(HOME_ORDER_CACHE_SERVICE_ID, "TEXT");
        fields.put(HOME_ORDER_CACHE_SELLTER_STATE, "TEXT");
        fields.put(HOME_ORDER_CACHE_MOBILE, "TEXT");
        return fields;
    }

    /**
     * 首页BANNER本地缓存
     */
    public static HashMap<String, String> homeBannerCacheFields() {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put(HOME_BANNER_CACHE_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
        fields.put(HOME_BANNER_CACHE_JSON_DATA, "TEXT");
        fields.put(HOME_BANNER_CACHE_CITY_ID, "TEXT");
        fields.put(HOME_BANNER_CACHE_SERVICE_ID, "TEXT");
        return fields;
    }

    /**
     * 登录信息缓存
     */
    public static HashMap<String, String> loginFields() {
        HashMap<String, String> fields = new HashMap<String, String>();
        // Type long is not INTEGER, so this key is an ordinary unique column rather than the
        // rowid, and a second row with the same id fails to insert.
        fields.put(LOGIN_ID, "long PRIMARY KEY");
        fields.put(LOGIN_NAME, "TEXT");
        fields.put(LOGIN_MOBILE, "TEXT");
        fields.put(LOGIN_CITYID, "TEXT");
        fields.put(LOGIN_SERVICEID, "TEXT");
        fields.put(LOGIN_SELLERSTATE, "TEXT");
        fields.put(LOGIN_BUSINESSID, "TEXT");
        fields.put(LOGIN_PASSPORTID, "TEXT");
        fields.put(LOGIN_PASSSELECT, "TEXT");
        return fields;
    }

    /**
     * 保姆模块
     */
    public static HashMap<String, String> homeNannyCacheFields() {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put(HOME_NANNY_CACHE_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
        fields.put(HOME_NANNY_CACHE_JSON_DATA, "TEXT");
        fields.put(HOME_NANNY_CACHE_MOBILE, "TEXT");
        return fields;
    }

}
