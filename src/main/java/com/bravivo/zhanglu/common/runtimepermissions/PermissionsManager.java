/*
 * Collects the manifest's dangerous permissions not yet granted, asks for them in one system
 * request and files the action with the set it waits on. notifyPermissionsChange strikes answered
 * names from every pending set and calls back once a request has a refusal or nothing left. Both
 * methods synchronize on the single shared instance, which guards the pending list.
 */
package com.bravivo.zhanglu.common.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Asks at run time for the dangerous permissions the manifest requests and that are not granted
 * yet. The activity hands the answer on through notifyPermissionsChange, which then tells the
 * waiting actions.
 */
public class PermissionsManager {
    /**
     * One code for every request; answers are matched by permission name, not by code.
     */
    private static final int REQUEST_CODE = 1;
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    private final List<PendingRequest> mPending = new ArrayList<>();

    private PermissionsManager() {
    }

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity,
                                                                      PermissionsResultAction action) {
        // A set, so a permission listed twice in the manifest is asked for once.
        Set<String> missing = new HashSet<>();
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    // Only dangerous permissions need a run-time grant; the rest are granted at
                    // install.
                    if (isDangerous(pm, permission)
                            && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // The app's own package is always found.
        }
        // With nothing to ask, the action hears onGranted at once and no dialog is shown.
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        if (action != null) {
            mPending.add(new PendingRequest(action, missing));
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        Iterator<PendingRequest> iterator = mPending.iterator();
        while (iterator.hasNext()) {
            PendingRequest request = iterator.next();
            String denied = null;
            // Both lengths bound the loop, so empty arrays from an interrupted request leave every
            // request pending.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                // remove is true only for names this request waits on, so answers meant for other
                // requests are ignored, and the first refused name is kept. For example, a request
                // waiting on CAMERA and LOCATION, with CAMERA granted and LOCATION refused,
                // empties its set and reports LOCATION. If only CAMERA is answered, LOCATION stays
                // pending.
                if (request.waiting.remove(permissions[i]) && denied == null
                        && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = permissions[i];
                }
            }
            if (denied != null) {
                // Taken off the list before the callback, which still runs inside the lock.
                iterator.remove();
                request.action.onDenied(denied);
            } else if (request.waiting.isEmpty()) {
                iterator.remove();
                request.action.onGranted();
            }
        }
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            // protectionLevel carries extra flags in its high bits, so only the base part is
            // compared.
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
                    == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown permission counts as not dangerous and is never asked for.
            return false;
        }
    }

    private static class PendingRequest {
        final PermissionsResultAction action;
        final Set<String> waiting;

        PendingRequest(PermissionsResultAction action, Set<String> waiting) {
            this.action = action;
            this.waiting = waiting;
        }
    }
}
