/*
 * Reports the screen size in pixels. Width comes from the application's resource display metrics
 * or from the default display of a context's window manager; height comes only from the window
 * manager.
 */
package com.ralsario.jz.ayi.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ralsario.jz.ayi.AyiApp;

public class DeviceUtil {

    public static final int getWidth(){
        // Uses the application instance, so no context is needed.
        return AyiApp.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
	/**
	 * 获取屏幕的宽度
	 * @param context
	 * @return screenWidth
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		
		DisplayMetrics dm = new DisplayMetrics();
		// getMetrics fills dm in place; the width and height are then read from it.
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 获取屏幕的高度
	 * @param context
	 * @return screenHeight
	 */
	public static int getScreenHeight(Context context) {

		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
}
