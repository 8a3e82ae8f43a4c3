/*
 * Wraps one private SharedPreferences file, named by the subclass through getName, with typed get
 * and put helpers and Base64-encoded Java-serialized object storage. Reads go through
 * getPreference, which looks the file up again from HttpMethod's context on each call and caches
 * it in mPreference. Writes go through getEditor, which uses that cached field, so getPreference
 * must have run once before any put, remove or clear. Every write ends with apply, so it is
 * visible in memory at once and reaches disk asynchronously.
 */
package com.ralsario.myretrofitlib.utils.CookieUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.ralsario.myretrofitlib.http.HttpMethod;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Iterator;
import java.util.Map;

public abstract class AbsPreferenceUtil {
	private SharedPreferences mPreference;
	public SharedPreferences getPreference() {
		mPreference =  HttpMethod.getInstance().getContext()
                .getSharedPreferences(getName(), Context.MODE_PRIVATE);
        return mPreference;
	}
	public SharedPreferences.Editor getEditor() {
		return mPreference.edit();
	}
	/** 返回文件存储名字 */
	protected abstract String getName();
	/** 字符串读取，传空字符串的形参，得到默认值 */
	public String getString(String key) {
		return this.getString(key, "");
	}
	public String getString(String key, String defValue) {
		// An empty key yields "" even when a different defValue is passed.
		return TextUtils.isEmpty(key) ? "" : getPreference().getString(key, defValue);
	}

	public void putString(String key, String value) {
		// A put with an empty key is silently dropped; every typed put below uses the same guard.
		if (!TextUtils.isEmpty(key))
			getEditor().putString(key, value).apply();
	}

	public void putStringArray(Map<String, String> map) {
		if (null == map || map.isEmpty() || map.size() <= 0)
			return;

		// 遍历map中所有item，写到SharedPreferences
		SharedPreferences.Editor editor = getEditor();
		// All entries share one editor and a single apply at the end, so the batch is stored as
		// one change.
		Iterator iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			editor.putString((String) entry.getKey(),
					(String) entry.getValue());
		}
		editor.apply();
	}

	/** long型数据存取*/
	public void putLong(String key, Long value) {
		if (!TextUtils.isEmpty(key))
			getEditor().putLong(key, value).apply();
	}

	public Long getLong(String key) {
		return this.getLong(key, 0L);
	}

	public Long getLong(String key, Long defValue) {
		// Unlike getString, an empty key here returns defValue.
		return TextUtils.isEmpty(key) ? defValue : Long.valueOf(getPreference().getLong(key, defValue));
	}

	/** boolean型数据存取*/
	public void putBoolean(String key, Boolean value) {
		if (!TextUtils.isEmpty(key))
			getEditor().putBoolean(key, value).apply();
	}

	public boolean getBoolean(String key) {
		return this.getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return TextUtils.isEmpty(key) ? defValue : getPreference().getBoolean(key, defValue);
	}

	/** float型数据存取 */
	public void putFloat(String key, float value) {
		if (!TextUtils.isEmpty(key))
			getEditor().putFloat(key, value).apply();
	}

	public float getFloat(String key) {
		return this.getFloat(key, 0);
	}

	public float getFloat(String key, float defValue) {
		return TextUtils.isEmpty(key) ? defValue : getPreference().getFloat(key, defValue);
	}

	/** int型数据存取 */
	public void putInt(String key, int value) {
		if (!TextUtils.isEmpty(key))
			getEditor().putInt(key, value).apply();
	}

	public int getInt(String key) {
		return this.getInt(key, 0);
	}

	public int getInt(String key, int defValue) {
		return TextUtils.isEmpty(key) ? defValue : getPreference().getInt(key, defValue);
	}

	/** 存储序列化对象 */
	public void putObject(String key, Object obj) {
		// The object is written with ObjectOutputStream, Base64-encoded with DEFAULT flags and
		// stored as a string that getObject reverses. A non-serializable object raises an
		// IOException, which is printed, and nothing is stored.
		if (!TextUtils.isEmpty(key) && obj != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream objectOut = null;
			try {
				objectOut = new ObjectOutputStream(baos);
				objectOut.writeObject(obj);

				String str = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
				getEditor().putString(key, str).apply();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					baos.close();
					if (objectOut != null) {
						objectOut.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 通过key，读取序列化对象 */
	@SuppressWarnings("unchecked")
	public <T> T getObject(String key,Class<T> classT) {
		T t = null;
		// A missing key, unreadable data or an unknown class all leave t null, so the caller gets
		// null rather than an exception.
		if (getPreference().contains(key)) {
			byte[] bytes = Base64.decode(getPreference().getString(key, null), Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			ObjectInputStream ois = null;

			try {
				ois = new ObjectInputStream(bais);
				// The cast is unchecked, so a stored object of another type only fails with
				// ClassCastException where the caller uses the result.
				t = (T) ois.readObject();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}finally {
				try {
					bais.close();
					if (ois != null) {
						ois.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return t;
	}

	/** 删除sp文件中指定key/value对 */
	public void remove(String key) {
		if (!TextUtils.isEmpty(key))
			getEditor().remove(key).apply();
	}

	/** 清空sp文件 */
	public void clear() {
		// Removes every key in this file, not only the ones written through this class.
		getEditor().clear().apply();
	}
}
