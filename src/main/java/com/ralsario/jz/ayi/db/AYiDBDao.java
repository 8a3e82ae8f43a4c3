/*
 * Wraps one SQLite database as a process-wide singleton that stores the logged-in user and three
 * JSON caches for the home screens. The login row is read once into a static bean, which
 * queryIsLogin hands back until delete or updateUserByMobile clears it. Every cache query and
 * update filters by fields of that bean, so none of them reads or changes anything while no user
 * is stored, while inserts and table-wide deletes run without that check. closeDatabase drops the
 * connection and the singleton together, and the next getInstance opens a fresh one.
 */
package com.ralsario.jz.ayi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.jz.ayi.bean.DBDaoBean;
import com.ralsario.jz.ayi.bean.HomeCacheDaoBean;
import com.ralsario.jz.ayi.bean.HomeOrderCacheDaoBean;

import java.util.concurrent.atomic.AtomicInteger;

public class AYiDBDao {
    private DBHelper mDBHelper;

    private Context mContext;

    private SQLiteDatabase mDatabase;
    private AtomicInteger mOpenCounter = new AtomicInteger();

    /**
     * Static, so the cached login bean outlives closeDatabase and is shared with the next
     * instance; null means not read yet or cleared.
     */
    private static DBDaoBean dbDaoBean = null;
    private static AYiDBDao mInstance;
    /**
     * Notified only by the no-argument delete, after the login table is emptied; delete(phone)
     * does not call it.
     */
    private AYiDBDaoListener aYiDBDaoListener;

    public void setaYiDBDaoListener(AYiDBDaoListener aYiDBDaoListener){
        this.aYiDBDaoListener = aYiDBDaoListener;
    }
    public interface AYiDBDaoListener{
        void ayiDbDel();
    }
    /**
     * 获取数据库管理器的实例
     *
     * @param context
     */
    public static synchronized AYiDBDao getInstance(Context context) {

        // The context argument is not used; the constructor takes the application object from
        // AyiApp instead.
        if (mInstance == null) {
            mInstance = new AYiDBDao();
        }
        return mInstance;
    }

    private AYiDBDao() {
        mContext = AyiApp.getInstance();
        mDBHelper = new DBHelper(mContext);
        // Opening here lets every DAO method use mDatabase straight after getInstance.
        getWritableDatabase();
    }

    /**
     * 获取可写的数据库对象
     */
    public void getWritableDatabase() {
        // Replaces the handle that every later call on this DAO uses; nothing is returned, and
        // mDatabase is private, so the database is reached only through these methods.
        mDatabase = mDBHelper.getWritableDatabase();
    }

    /**
     * 获取只读的数据库对象
     */
    public void getReadableDatabase() {
        // Swaps mDatabase as well, so later inserts, updates and deletes go through the handle
        // returned here.
        mDatabase = mDBHelper.getReadableDatabase();
    }

    /**
     * 关闭数据库
     */
    public synchronized void closeDatabase() {
        // Both the database and the helper are dropped, so the shared instance is cleared too and
        // the next getInstance call builds a new one with the database open again.
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
            mDBHelper = null;
            synchronized (AYiDBDao.class) {
                mInstance = null;
            }

        }
    }

    /**
     * Does not reset the cached bean, so if one is already held, queryIsLogin keeps returning it
     * until a delete or update clears it. Returns the new row id, or -1 when SQLite rejects the
     * row, for example a second row with an id already present under the primary key.
     */
    public long insert(DBDaoBean dbDaoBean) {
        ContentValues values = new ContentValues();
        values.put("id", dbDaoBean.getCustomId());
        values.put("name", dbDaoBean.getName());
        values.put("mobile", dbDaoBean.getMobile());
        values.put("cityid", dbDaoBean.getCityId());
        values.put("serviceid", dbDaoBean.getServiceId());
        values.put("sellerstate", dbDaoBean.getSellerIdentity());
        values.put("businessid", dbDaoBean.getBusinessId());
        values.put("passselect", dbDaoBean.getPassSelect());
        values.put("passportid", dbDaoBean.getPassportId());

        return mDatabase.insert("login", null, values);
    }


    public DBDaoBean queryIsLogin() {
        if (dbDaoBean == null) {
            // After closeDatabase mDatabase is null, so the method then returns whatever bean is
            // still cached, or null.
            if (mDatabase != null) {
                Cursor c = mDatabase.rawQuery("select * from login", null);
                // With several rows the last one read wins; with none the cache stays null, so the
                // next call queries the table again.
                while (c.moveToNext()) {
                    dbDaoBean = new DBDaoBean();
                    // cityid, serviceid and the other number fields are TEXT columns, so getLong
                    // and getInt rely on SQLite converting the stored text back to numbers.
                    dbDaoBean.setCustomId(c.getLong(c.getColumnIndex("id")));
                    dbDaoBean.setName(c.getString(c.getColumnIndex("name")));
                    dbDaoBean.setMobile(c.getString(c.getColumnIndex("mobile")));
                    dbDaoBean.setCityId(c.getLong(c.getColumnIndex("cityid")));
                    dbDaoBean.setServiceId(c.getInt(c.getColumnIndex("serviceid")));
                    dbDaoBean.setSellerIdentity(c.getInt(c.getColumnIndex("sellerstate")));
                    dbDaoBean.setBusinessId(c.getInt(c.getColumnIndex("businessid")));
                    dbDaoBean.setPassSelect(c.getInt(c.getColumnIndex("passselect")));
                    dbDaoBean.setPassportId(c.getLong(c.getColumnIndex("passportid")));
                }
                c.close();
            }
        }
        return dbDaoBean;
    }

    public int delete(String phone) {
        // Removes only rows with that mobile, yet clears the cache even when nothing matched; the
        // listener is not told.
        int line = mDatabase.delete("login", "mobile=?", new String[]{phone});
        dbDaoBean = null;
        return line;
    }

    public int delete() {
        // Empties the table and clears the cache before notifying, so a listener calling
        // queryIsLogin gets null.
        int line = mDatabase.delete("login", null, null);
        dbDaoBean = null;
        if (aYiDBDaoListener != null) {
            aYiDBDaoListener.ayiDbDel();
        }
        return line;
    }

    /**
     * Finds the row by the bean's mobile, which is itself left unchanged, and takes businessid
     * from the argument rather than the bean; returns the number of rows changed, 0 when no row
     * has that mobile.
     */
    public int updateUserByMobile(DBDaoBean dbDaoBean, int bussinessid) {
        ContentValues values = new ContentValues();
        values.put("id", dbDaoBean.getCustomId());
        values.put("cityid", dbDaoBean.getCityId());
        values.put("name", dbDaoBean.getName());
        values.put("serviceid", dbDaoBean.getServiceId());
        values.put("sellerstate", dbDaoBean.getSellerIdentity());
        values.put("businessid", bussinessid);
        values.put("passselect", dbDaoBean.getPassSelect());
        values.put("passportid", dbDaoBean.getPassportId());
        int line = mDatabase.update("login", values, "mobile=?", new String[]{dbDaoBean.getMobile()});
        // 清除登录信息缓存
        AYiDBDao.dbDaoBean = null;
        return line;
    }

/****************************************工作台缓存**Start***********************************************************************************************/
    /**
     * 查询工作台本地缓存
     */
    public String queryHomeOrderCache(){
        // Returns null when no user is stored or no row matches; with several matching rows, the
        // last one the cursor yields is returned.
        String orderCacheData = null;

        if(queryIsLogin()!=null) {
            // All four filter values come from the stored login, and only the first queryIsLogin
            // call here can read the table since the rest hit the cache. Example: a login with
            // serviceId 3 and cityId 10 matches only rows whose SERVICE_ID is "3" and CITY_ID is
            // "10".
            Cursor c = mDatabase.rawQuery("select * from " + DBHelper.HOME_ORDER_CACHE_TABLE
                            + " where " + DBHelper.HOME_ORDER_CACHE_SERVICE_ID
                            + "=?  and " + DBHelper.HOME_ORDER_CACHE_MOBILE
                            + "=? and "+DBHelper.HOME_ORDER_CACHE_SELLTER_STATE
                            + "=? and " + DBHelper.HOME_ORDER_CACHE_CITY_ID
                            + "=?",
                    new String[]{String.valueOf(queryIsLogin().getServiceId()),
                            String.valueOf(queryIsLogin().getMobile()),
                            String.valueOf(queryIsLogin().getSellerIdentity()),
                            String.valueOf(queryIsLogin().getCityId())});
            while (c.moveToNext()) {
                orderCacheData = c.getString(c.getColumnIndex(DBHelper.HOME_ORDER_CACHE_JSON_DATA));
            }
            c.close();
        }

        return orderCacheData;
    }

    /**
     * 插入工作台本地缓存
     */
    public long insertHomeOrderCache(HomeOrderCacheDaoBean homeOrderCacheDaoBean){
        // Adds a row without looking for an existing one for the same user, so two calls leave two
        // rows and the query returns whichever comes last.
        ContentValues values = new ContentValues();
        values.put(DBHelper.HOME_ORDER_CACHE_SERVICE_ID,homeOrderCacheDaoBean.getServiceId());
        values.put(DBHelper.HOME_ORDER_CACHE_CITY_ID,homeOrderCacheDaoBean.getCityId());
        values.put(DBHelper.HOME_ORDER_CACHE_MOBILE,homeOrderCacheDaoBean.getMobile());
        values.put(DBHelper.HOME_ORDER_CACHE_SELLTER_STATE,homeOrderCacheDaoBean.getSellerState());
        values.put(DBHelper.HOME_ORDER_CACHE_JSON_DATA,homeOrderCacheDaoBean.getJsonData());
        return mDatabase.insert(DBHelper.HOME_ORDER_CACHE_TABLE,null,values);
    }

    /**
     * 删除工作台本地缓存
     */
    public int deleteHomeOrderCache(){
        // Clears the cache rows of every user, not only the stored one, and returns how many were
        // removed.
        return mDatabase.delete(DBHelper.HOME_ORDER_CACHE_TABLE,null,null);
    }

    /**
     * 更新工作台本地缓存
     */
    public int updateHomeOrderCache(HomeOrderCacheDaoBean homeOrderCacheDaoBean){
        ContentValues values = new ContentValues();
        values.put(DBHelper.HOME_ORDER_CACHE_SERVICE_ID,homeOrderCacheDaoBean.getServiceId());
        values.put(DBHelper.HOME_ORDER_CACHE_CITY_ID,homeOrderCacheDaoBean.getCityId());
        values.put(DBHelper.HOME_ORDER_CACHE_MOBILE,homeOrderCacheDaoBean.getMobile());
        values.put(DBHelper.HOME_ORDER_CACHE_SELLTER_STATE,homeOrderCacheDaoBean.getSellerState());
        values.put(DBHelper.HOME_ORDER_CACHE_JSON_DATA,homeOrderCacheDaoBean.getJsonData());
        int line = 0;
        if(queryIsLogin()!=null) {
            // Values come from the argument but the row is chosen by the stored login, so this can
            // also rewrite that row's key columns; 0 means no user is stored or no row matched.
            line = mDatabase.update(DBHelper.HOME_ORDER_CACHE_TABLE, values,
                    DBHelper.HOME_ORDER_CACHE_SERVICE_ID + "=?  and " + DBHelper.HOME_ORDER_CACHE_MOBILE + "=?" +
                            " and " + DBHelper.HOME_ORDER_CACHE_SELLTER_STATE + "=? and " + DBHelper.HOME_ORDER_CACHE_CITY_ID
                            + "=?",
                    new String[]{String.valueOf(queryIsLogin().getServiceId()),
                            String.valueOf(queryIsLogin().getMobile()),
                            String.valueOf(queryIsLogin().getSellerIdentity()),
                            String.valueOf(queryIsLogin().getCityId())});
        }
        return line;
    }
/****************************************工作台缓存**end*********************************************************************************************/

/****************************************首页BANNER缓存**start***********************************************************************************************/
    /**
     * 查询首页BANNER本地缓存
     */
    public String queryBannerCache(){
        String bannerCacheData = null;
        if(queryIsLogin()!=null) {
            // Banner rows are keyed by service and city only, so users sharing both read the same
            // cached banner.
            Cursor c = mDatabase.rawQuery("select * from " + DBHelper.HOME_BANNER_CACHE_TABLE
                            + " where " + DBHelper.HOME_BANNER_CACHE_SERVICE_ID
                            + "=? and " + DBHelper.HOME_BANNER_CACHE_CITY_ID
                            + "=?",
                    new String[]{String.valueOf(queryIsLogin().getServiceId()),
                            String.valueOf(queryIsLogin().getCityId())});
            while (c.moveToNext()) {
                bannerCacheData = c.getString(c.getColumnIndex(DBHelper.HOME_BANNER_CACHE_JSON_DATA));
            }
            c.close();
        }

        return bannerCacheData;
    }

    /**
     * 插入首页BANNER本地缓存
     */
    public long insertBannerCache(HomeCacheDaoBean homeCacheDaoBean){
        // No duplicate check, as with the workbench cache; updateBannerCache returns 0 when no row
        // matches.
        ContentValues values = new ContentValues();
        values.put(DBHelper.HOME_BANNER_CACHE_SERVICE_ID,homeCacheDaoBean.getServiceId());
        values.put(DBHelper.HOME_BANNER_CACHE_CITY_ID,homeCacheDaoBean.getCityId());
        values.put(DBHelper.HOME_BANNER_CACHE_JSON_DATA,homeCacheDaoBean.getJsonData());
        return mDatabase.insert(DBHelper.HOME_BANNER_CACHE_TABLE,null,values);
    }

    /**
     * 删除首页BANNER本地缓存
     */
    public int deleteBannerCache(){
        // Empties the banner table for all services and cities.
        return mDatabase.delete(DBHelper.HOME_BANNER_CACHE_TABLE,null,null);
    }

    /**
     * 更新首页BANNER本地缓存
     */
    public int  updateBannerCache(HomeCacheDaoBean homeCacheDaoBean){
        ContentValues values = new ContentValues();
        values.put(DBHelper.HOME_BANNER_CACHE_SERVICE_ID,homeCacheDaoBean.getServiceId());
        values.put(DBHelper.HOME_BANNER_CACHE_CITY_ID,homeCacheDaoBean.getCityId());
        values.put(DBHelper.HOME_BANNER_CACHE_JSON_DATA,homeCacheDaoBean.getJsonData());
        int line = 0;
        if(queryIsLogin()!=null) {
            // Matches on the stored login's service and city, not those in the argument.
            line = mDatabase.update(DBHelper.HOME_BANNER_CACHE_TABLE, values,
                    DBHelper.HOME_BANNER_CACHE_SERVICE_ID + "=? and " + DBHelper.HOME_BANNER_CACHE_CITY_ID + "=?",
                    new String[]{String.valueOf(queryIsLogin().getServiceId()),
                            String.valueOf(queryIsLogin().getCityId())});
        }
        return line;
    }
/****************************************首页BANNER缓存*end**********************************************************************************************/
    //[start]保姆模块缓存
    /**
     * 查询保姆模块本地缓存
     */
    public String queryHomeNannyModelCache(){
        String bannerCacheData = null;
        if (queryIsLogin() != null) {
            // Nanny cache rows are keyed by mobile alone.
            Cursor c = mDatabase.rawQuery("select * from " + DBHelper.HOME_NANNY_CACHE_TABLE
                            + " where " + DBHelper.HOME_NANNY_CACHE_MOBILE
                            + "=?",
                    new String[]{String.valueOf(queryIsLogin().getMobile())});
            while (c.moveToNext()) {
                bannerCacheData = c.getString(c.getColumnIndex(DBHelper.HOME_NANNY_CACHE_JSON_DATA));
            }
            c.close();
        }

        return bannerCacheData;
    }

    /**
     * 插入
     */
    public long insertHomeNannyModelCache(String mobile,String json_data){
        // The mobile comes from the caller, so a row written under another mobile stays hidden
        // from queryHomeNannyModelCache until that user is the stored login.
        ContentValues values = new ContentValues();
        values.put(DBHelper.HOME_NANNY_CACHE_MOBILE, mobile);
        values.put(DBHelper.HOME_NANNY_CACHE_JSON_DATA, json_data);
        return mDatabase.insert(DBHelper.HOME_NANNY_CACHE_TABLE, null, values);
    }

    /**
     * 删除
     */
    public int deleteHomeNannyModelCache(){
        return mDatabase.delete(DBHelper.HOME_NANNY_CACHE_TABLE,null,null);
    }

    /**
     * 更新
     */
    public int  updateHomeNannyModelCache(String mobile,String json_data){
        ContentValues values = new ContentValues();
        values.put(DBHelper.HOME_NANNY_CACHE_MOBILE, mobile);
        values.put(DBHelper.HOME_NANNY_CACHE_JSON_DATA, json_data);
        int line = 0;
        if (queryIsLogin() != null) {
            // The WHERE uses the stored login's mobile while MOBILE is set from the argument, so
            // this can move the row to a different mobile.
            line = mDatabase.update(DBHelper.HOME_NANNY_CACHE_TABLE, values,
                    DBHelper.HOME_NANNY_CACHE_MOBILE + "=?",
                    new String[]{String.valueOf(queryIsLogin().getMobile())});
        }
        return line;
    }
    //[end]保姆模块缓存
}
