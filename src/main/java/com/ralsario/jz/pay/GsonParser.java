/*
 * Wraps one shared Gson instance for JSON conversion. Both fromJson overloads return null when
 * parsing throws. typeToken builds a ParameterizedType by hand so a generic type such as a List of
 * WXPayParam can go to the Type overload.
 */
package com.ralsario.jz.pay;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonParser {
	public static Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> classOfT) {
		T type = null;
		try {
			type = gson.fromJson(json, classOfT);
		} catch (Exception e) {

		}
		return type;
	}

	public static <T> T fromJson(String json, Type typeOfT) {
		T type = null;
		try {
			type = gson.fromJson(json, typeOfT);
		} catch (Exception e) {
		}
		return type;
	}

	public static <T> String toJson(T src) {

		return gson.toJson(src);
	}

	public static ParameterizedType typeToken(final Class raw,
			final Type... args) {
		return new ParameterizedType() { 
			@Override
			public final Type getRawType() {
				return raw;
			}

			@Override
			public final Type[] getActualTypeArguments() {
				return args;
			}

			@Override
			public final Type getOwnerType() {
				// No owner type, which fits top-level raw types such as List.
				return null;
			}
		};
	}
}
