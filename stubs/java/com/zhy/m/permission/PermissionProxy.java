// Stand-in for MPermissions' PermissionProxy (com.zhy.m.permission, not served): implemented by the
// committed <Class>$$PermissionProxy classes that route a request code to the annotated methods.
package com.zhy.m.permission;

public interface PermissionProxy<T> {

    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
