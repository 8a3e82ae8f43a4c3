/*
 * Wraps one shared Gson instance; both fromJson overloads return null instead of throwing on bad
 * input.
 */
package com.ralsario.jz.ayi.push.entity;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonParser {

	public static Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> cls) {
		T t = null;

		try {
			t = gson.fromJson(json, cls);
		} catch (Exception e) {
			// 解析失败时返回null
		}

		return t;
	}

	/**
	 * Takes a Type so generic containers can be parsed, usually with a type built by typeToken.
	 */
	public static <T> T fromJson(String json, Type type) {
		T t = null;

		try {
			t = gson.fromJson(json, type);
		} catch (Exception e) {
			// 解析失败时返回null
		}

		return t;
	}

	public static <T> String toJson(T t) {
		String json = "";

		// Serialisation is not wrapped, so its exceptions reach the caller.
		json = gson.toJson(t);

		return json;
	}

	/**
	 * Builds a parameterized type by hand: typeToken(YSAppDataListResponse.class,
	 * PushMessageResponse.class) stands for YSAppDataListResponse<PushMessageResponse>, and a null
	 * owner means a top-level class.
	 */
	public static ParameterizedType typeToken(final Class raw, final Type... args) {
		return new ParameterizedType() {
			public Type getRawType() {
				return raw;
			}

			public Type[] getActualTypeArguments() {
				return args;
			}

			public Type getOwnerType() {
				return null;
			}
		};
	}
}
