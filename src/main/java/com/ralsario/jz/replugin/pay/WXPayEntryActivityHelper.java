/*
 * Holds one static IPayResultHandler that any code in the process can set and read.
 */
package com.ralsario.jz.replugin.pay;

public class WXPayEntryActivityHelper {
    public static IPayResultHandler payResultHandler;
}
