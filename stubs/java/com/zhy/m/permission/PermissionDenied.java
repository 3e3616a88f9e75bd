// Stand-in for MPermissions' @PermissionDenied (com.zhy.m.permission, not served): marks the method a
// $$PermissionProxy calls when a permission of the request code was refused.
package com.zhy.m.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface PermissionDenied {
    int value();
}
