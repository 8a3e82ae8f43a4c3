// Stand-in for the MPermissions SDK (not served by any registry): the generated
// <host>$$PermissionProxy classes implement this.
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
