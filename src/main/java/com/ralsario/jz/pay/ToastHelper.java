/*
 * Shows toasts by reusing one short and one long Toast kept in static fields, created lazily on
 * the first call that supplies a Context. Each call sets new text on the cached toast and shows
 * it, reporting through VdsAgent. The string-only toastShort needs an earlier call to have created
 * the short toast; until then it shows nothing.
 */
package com.ralsario.jz.pay;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class ToastHelper {

	private static Toast shortToast = null;
	private static Toast longToast = null;

	private static void initToast(Context context) {

		// The application context is preferred so the static fields do not hold an activity; the
		// given context is the fallback.
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		shortToast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
		longToast = Toast.makeText(appContext, "", Toast.LENGTH_LONG);
	}

	/**
	 * 复用同一个Toast，避免每次都new toast
	 */
	public static void toastLong(Context context, String content) {
		if (longToast == null)
			initToast(context);
		// Content is not checked for empty here, unlike toastShort; the final else returns when
		// neither a toast nor a context exists.
		if (longToast == null && context != null) {
			longToast = Toast.makeText(context.getApplicationContext(), content,
					Toast.LENGTH_LONG);
		} else if (longToast != null) {
			longToast.setText(content);
		} else
			return;
		if (longToast instanceof Toast) {
			VdsAgent.showToast(longToast);
		} else {
			longToast.show();
		}
	}

	/**
	 * 复用同一个Toast，未初始化时不显示
	 */
	public static void toastShort(String content) {
		if (!TextUtils.isEmpty(content) && shortToast != null) {
			shortToast.setText(content);
			if (shortToast instanceof Toast) {
				VdsAgent.showToast(shortToast);
			} else {
				shortToast.show();
			}
		}
	}

	/**
	 * 复用同一个Toast，避免每次都new toast
	 */
	public static void toastShort(Context context, String content) {
		// Null or empty content is ignored before any toast is created.
		if (!TextUtils.isEmpty(content)) {

			if (shortToast == null)
				initToast(context);
			if (shortToast != null) {
				shortToast.setText(content);
				if (shortToast instanceof Toast) {
					VdsAgent.showToast(shortToast);
				} else {
					shortToast.show();
				}
			}
		}
	}

	/**
	 * 显示字符串资源id对应的内容
	 */
	public static void toastShort(Context context, int resId) {
		if (shortToast == null)
			initToast(context);
		if (shortToast != null) {
			// Reads the string from the given context, so context must be non-null even when the
			// toast already exists.
			shortToast.setText(context.getResources().getString(resId));
			if (shortToast instanceof Toast) {
				VdsAgent.showToast(shortToast);
			} else {
				shortToast.show();
			}
		}
	}
}
