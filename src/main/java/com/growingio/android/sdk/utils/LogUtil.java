/*
 * Offers static, tag-based logging entry points. The ones with bodies first check GConfig.DEBUG,
 * and d(Throwable) then prints the throwable's stack trace.
 */
package com.growingio.android.sdk.utils;

import com.growingio.android.sdk.collection.GConfig;

public class LogUtil {

    private static String getClassName() {
        // Index 0 of a freshly created exception's trace is this helper itself, so index 1 is the
        // frame that called it.
        StackTraceElement traceElement = ((new Exception()).getStackTrace())[1];
        return traceElement.getClassName();
    }

    private static String callMethodAndLine() {
        StringBuilder result = new StringBuilder();
        // Builds a stack-trace style line for the calling frame, for example "at
        // com.example.Foo.bar(Foo.java:42)  " with two trailing spaces.
        StackTraceElement thisMethodStack = (new Exception()).getStackTrace()[1];
        result.append("at " + thisMethodStack.getClassName() + ".");
        result.append(thisMethodStack.getMethodName());
        result.append("(" + thisMethodStack.getFileName() + ":" + thisMethodStack.getLineNumber() + ")  ");
        return result.toString();
    }

    public static void d(String tag, Object... msg) {
        if (GConfig.DEBUG) {
            String msgString = "";

            for (Object anArray : msg) {
                msgString += anArray;
            }
        }
    }

    public static void d(String tag, String mes, Throwable e) {
    }

    public static void v(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void e(String tag, String errorMsg) {
    }

    public static void d(Throwable e) {
        if (GConfig.DEBUG) {
            e.printStackTrace();
        }
    }

}
