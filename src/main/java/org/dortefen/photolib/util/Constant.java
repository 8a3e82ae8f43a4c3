/*
 * Shared selection limit; the picker derives free room and multi-pick from it.
 */
package org.dortefen.photolib.util;

public class Constant {
    /**
     * 最多可选图片数
     */
    public static int num = 9;
}
