// Stand-in for the RePlugin SDK (not served by any registry): a plug-in's class loader (type only).
package com.qihoo360.replugin;

public class c_2 extends ClassLoader {
}
