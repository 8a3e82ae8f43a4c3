package com.ralsario.sharesdk;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Click debounce and client-installed checks for the share dialogs.
 */
public class CommonUtil {

	private static long lastClickTime;

	/**
	 * True when this tap comes within 500 ms of the last accepted one.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static boolean isWeixinInstalled(Context context) {
		return isInstalled(context, "com.tencent.mm");
	}

	public static boolean isQQClientInstalled(Context context) {
		return isInstalled(context, "com.tencent.mobileqq");
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
