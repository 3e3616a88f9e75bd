// Stand-in for MPermissions (com.zhy.m.permission, not served): asks through the runtime permission
// API and reports the outcome through the target's committed <Class>$$PermissionProxy.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MPermissions {

    private static final String PROXY_SUFFIX = "$$PermissionProxy";

    /**
     * Calls grant at once when everything is already granted; otherwise asks for the missing
     * permissions, and the answer arrives through onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        String[] missing = findMissing(activity, permissions);
        if (missing.length == 0) {
            findProxy(activity).grant(activity, requestCode);
        } else if (!showRationale(activity, activity, requestCode, missing)) {
            ActivityCompat.requestPermissions(activity, missing, requestCode);
        }
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        String[] missing = findMissing(fragment.getActivity(), permissions);
        if (missing.length == 0) {
            findProxy(fragment).grant(fragment, requestCode);
        } else if (!showRationale(fragment, fragment.getActivity(), requestCode, missing)) {
            fragment.requestPermissions(missing, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        dispatchResult(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        dispatchResult(fragment, requestCode, grantResults);
    }

    private static void dispatchResult(Object target, int requestCode, int[] grantResults) {
        boolean allGranted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            findProxy(target).grant(target, requestCode);
        } else {
            findProxy(target).denied(target, requestCode);
        }
    }

    private static String[] findMissing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * Calls rationale instead of asking when the proxy wants one for this code and the system
     * says an explanation should be shown.
     */
    private static boolean showRationale(Object target, Activity activity, int requestCode, String[] missing) {
        PermissionProxy<Object> proxy = findProxy(target);
        if (!proxy.needShowRationale(requestCode)) {
            return false;
        }
        for (String permission : missing) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                proxy.rationale(target, requestCode);
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> findProxy(Object target) {
        String name = target.getClass().getName() + PROXY_SUFFIX;
        try {
            return (PermissionProxy<Object>) Class.forName(name).newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("No " + name + " for " + target.getClass().getName(), e);
        }
    }
}
