/*
 * Stores and reads single values in Android SharedPreferences. Every method opens a private
 * preferences file named after the key itself, so each key lives alone in its own file. The typed
 * getters and writers swallow any exception and fall back to false, an empty string or zero. A
 * string list is spread over indexed entries plus a size entry. getSPStr joins the resulting file
 * names into one comma-separated string.
 */
package com.ralsario.jz.ayi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsario.jz.ayi.db.AYiDBDao;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sharedpreferences 缓存存取数据
 */
public class PreferenceUtil {
	/**
	 * Each key doubles as file name and entry name, so SERVICE_ID is kept as entry serviceId in
	 * the file serviceId.xml.
	 */
	public static String SERVICE_REF_ID = "serviceRefId";
	public static String SERVICE_ID = "serviceId";
	public static String SERVICE_URL = "serviceUrl";

	public static String VOICE_SETTING = "voiceSetting";
	public static String LOGIN_DATE = "LoginDate";

	public static String FIRST_IN_HOME = "fristinHome";// 是否第一次进入Home界面
	public static String FIRST_IN_MINE = "fristinMine";// 是否第一次进入我的界面
	public static String HAS_OPEN_AYI = "hasOpenAyi";

	// 月嫂业务url
	public static String YUESAO_BUSINESS_URL = "yuesaobusiness";
	// 保姆业务url
	public static String BAOMU_BUSINESS_URL = "baomubusiness";

	public static String SERVICE_ID_TEMP = "serviceIdTemp";
	public static String SERVICE_REF_ID_TEMP = "serviceRefIdTemp";

	public static String NANNY_WORK_CONDITION = "NannyWorkCondition";


	/***
	 * SharedPreferences存取boolean值
	 */
	public static boolean getBoolean(Context con, String key) {
		boolean resValue = false;
		try {
			SharedPreferences sp = con.getSharedPreferences(key, 0);
			resValue = sp.getBoolean(key, false);
		} catch (Exception e) {
		}
		return resValue;
	}

	public static void WriteBoolean(Context con, String key, boolean value) {
		try {
			SharedPreferences sp = con.getSharedPreferences(key, 0);
			SharedPreferences.Editor et = sp.edit();
			et.putBoolean(key, value);
			// apply updates the in-memory value at once and saves to disk in the background, so a
			// following read in the same process already sees the new value.
			et.apply();
		} catch (Exception e) {
		}
	}

	/***
	 * SharedPreferences存取String值
	 */
	public static String getString(Context con, String key) {
		// A stored empty string and a missing entry both come back as the empty string, so callers
		// cannot tell them apart.
		String resValue = "";
		try {
			SharedPreferences sp = con.getSharedPreferences(key, 0);
			resValue = sp.getString(key, "");
		} catch (Exception e) {
		}
		return resValue;
	}

	public static void WriteString(Context con, String key, String value) {
		try {
			SharedPreferences sp = con.getSharedPreferences(key, 0);
			SharedPreferences.Editor et = sp.edit();
			et.putString(key, value);
			et.apply();
		} catch (Exception e) {
		}
	}

	/**
	 * A null value fails when it is unboxed inside the try, and that failure is swallowed, so
	 * nothing is written.
	 */
	public static void WriteLong(Context con, String key, Long value) {
		try {
			SharedPreferences sp = con.getSharedPreferences(key, 0);
			SharedPreferences.Editor et = sp.edit();
			et.putLong(key, value);
			et.apply();
		} catch (Exception e) {
		}
	}

	public static Long getLong(Context con, String key) {
		Long resValue = 0L;
		try {
			SharedPreferences sp = con.getSharedPreferences(key, 0);
			resValue = sp.getLong(key, 0L);
		} catch (Exception e) {

		}
		return resValue;
	}

	public static void WriteInt(Context con, String key, int value) {
		try {
			SharedPreferences sp = con.getSharedPreferences(key, 0);
			SharedPreferences.Editor et = sp.edit();
			et.putInt(key, value);
			et.apply();
		} catch (Exception e) {

		}
	}

	public static int getInt(Context con, String key) {
		int resValue = 0;
		try {
			SharedPreferences sp = con.getSharedPreferences(key, 0);
			resValue = sp.getInt(key, 0);
		} catch (Exception e) {

		}
		return resValue;
	}

	public static CopyOnWriteArrayList<String> getArrayList(Context mContext,
			String key) {
		// There is no try block here, so failures reach the caller; a missing element is read as
		// null into the list.
		SharedPreferences sp = mContext.getSharedPreferences(key, 0);
		CopyOnWriteArrayList<String> list = new CopyOnWriteArrayList<>();
		list.clear();
		int size = sp.getInt(key + "_size", 0);
		for (int i = 0; i < size; i++) {
			list.add(sp.getString(key + i, null));
		}
		return list;
	}

	public static void setArrayList(Context mContext, String key,
			CopyOnWriteArrayList<String> list) {
		try {
			SharedPreferences sp = mContext.getSharedPreferences(key, 0);
			SharedPreferences.Editor et = sp.edit();
			// Example: key tags with [a, b] writes tags_size=2, tags0=a and tags1=b. Entries
			// beyond the new size that are left from a longer earlier list stay in the file, but
			// getArrayList stops at tags_size and never reads them.
			et.putInt(key + "_size", list.size());
			for (int i = 0; i < list.size(); i++) {
				et.remove(key + i);
				et.putString(key + i, list.get(i));
			}
			et.apply();
		} catch (Exception e) {
		}
	}

	public static void clearData(Context mContext, String key) {
		try {
			SharedPreferences sp = mContext.getSharedPreferences(key, 0);
			SharedPreferences.Editor et = sp.edit();
			et.clear();
			// Unlike the writers' apply, commit writes synchronously and blocks until the file is
			// saved; clear empties only the file named by key.
			et.commit();
		} catch (Exception e) {

		}
	}

	public static String getSPStr(Context context) {
		StringBuffer sp=new StringBuffer();
		sp.append(PreferenceUtil.SERVICE_REF_ID+".xml,");
		sp.append(PreferenceUtil.SERVICE_ID+".xml,");
		sp.append(PreferenceUtil.SERVICE_URL+".xml,");
		// Needs a login record from queryIsLogin(), whose mobile prefixes the voice-setting file
		// name. The other names are the key constants plus .xml, joined by commas with none after
		// the last.
		sp.append(AYiDBDao.getInstance(context).queryIsLogin().getMobile()  +PreferenceUtil.VOICE_SETTING+".xml,");
		sp.append(PreferenceUtil.FIRST_IN_HOME+".xml,");
		sp.append(PreferenceUtil.FIRST_IN_MINE+".xml,");
		sp.append(PreferenceUtil.HAS_OPEN_AYI+".xml,");
		sp.append(PreferenceUtil.LOGIN_DATE+".xml,");
		sp.append(PreferenceUtil.YUESAO_BUSINESS_URL+".xml,");
		sp.append(PreferenceUtil.BAOMU_BUSINESS_URL+".xml,");
		sp.append(PreferenceUtil.SERVICE_ID_TEMP+".xml,");
		sp.append(PreferenceUtil.SERVICE_REF_ID_TEMP+".xml,");
		sp.append(PreferenceUtil.NANNY_WORK_CONDITION+".xml");
		return sp.toString();
	}

}
