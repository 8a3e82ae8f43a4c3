/*
 * Calls release on objects that implement IResourceRecycler; any other object, and null, is
 * ignored because instanceof fails for it.
 */
package com.ralsario.updatelib.utlis;

public class ResourceRecycler {
    public static interface IResourceRecycler {
        void release();
    }

    public static void relaese(Object o) {
        IResourceRecycler iResourceRecycler = null;
        if (o instanceof IResourceRecycler) {
            iResourceRecycler = (IResourceRecycler) o;
        }
        if (iResourceRecycler != null) {
            iResourceRecycler.release();
        }
    }
}
