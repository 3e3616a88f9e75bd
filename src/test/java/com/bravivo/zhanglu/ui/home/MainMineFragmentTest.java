/*
 * Tests the Mine tab of the home screen: renaming the user and the QR card, changing the avatar
 * through the camera permission, picker and crop results, logging out, and closing the app. Tests
 * that change the admin record in the stub store restore UserName or PhotoUrl in finally blocks,
 * so later logins as admin see the original values. Avatar results are delivered straight to the
 * fragment found by mineFragment, using request code 274 for the picker and 1 for the crop.
 * Closing the app is observed through a temporary SecurityManager whose checkExit records the
 * status and throws, after which the previous manager is restored.
 */
package com.bravivo.zhanglu.ui.home;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.item;
import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.store;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bravivo.framework.utils.SPUtil;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.service.EventReceiveService;
import com.bravivo.zhanglu.ui.user.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class MainMineFragmentTest {

    @Test
    public void profileRenameAndQrCard() {
        // The map is the store's own record, so changes the app makes through the stub server can
        // be read from it.
        Map<String, Object> user = item("users", "LoginName", "admin");
        try {
            MainActivity main = login("admin", "123456");
            waitUntil("profile", () -> "系统管理员".equals(text(main, R.id.tv_name)));

            click(main, R.id.tv_name);
            MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
            rename.getInputEditText().setText("");
            // An empty name is rejected with a toast, and the name stays unchanged.
            rename.getActionButton(DialogAction.POSITIVE).performClick();
            assertEquals(main.getString(R.string.input_update_username_not_null), lastToast());
            rename.getInputEditText().setText("管理员甲");
            rename.getActionButton(DialogAction.POSITIVE).performClick();
            waitUntil("new name", () -> "管理员甲".equals(text(main, R.id.tv_name)));
            // The rename must also reach the store record, not only the screen.
            assertEquals("管理员甲", user.get("UserName"));

            click(main, R.id.img_code);
            Dialog card = ShadowDialog.getLatestDialog();
            assertTrue(card.isShowing());
            assertEquals("管理员甲", ((TextView) card.findViewById(R.id.tv_user_name)).getText().toString());
            // The QR card must carry an image, not just the name.
            assertNotNull(((android.widget.ImageView) card.findViewById(R.id.iv_Card)).getDrawable());
        } finally {
            user.put("UserName", "系统管理员");
        }
    }

    /** The camera permission is asked for, and its grant reaches the fragment, which opens the picker. */
    @Test
    public void changeTheAvatar() throws Exception {
        Map<String, Object> user = item("users", "LoginName", "admin");
        try {
            MainActivity main = login("admin", "123456");
            // Camera permission is denied first, so tapping the avatar has to ask for it instead
            // of opening the picker directly.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
            click(main, R.id.img_avatar);
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            // The grant is handed to the activity by hand, since Robolectric shows no permission
            // dialog.
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
            assertNotNull(picker);

            Fragment mine = mineFragment(main);
            // A real 40×40 PNG on disk stands for the image picked from the gallery.
            File picked = File.createTempFile("picked", ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(picked)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // A picker result with code 274 must make the fragment start a crop for that image.
            mine.onActivityResult(274, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals("com.android.camera.action.CROP", crop.getAction());

            // a crop handed back as a file, with no bitmap, leaves the photo as it is
            mine.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("output", Uri.fromFile(picked)));
            // A crop result that holds only an output file and no bitmap leaves PhotoUrl as the
            // empty string.
            assertEquals("", String.valueOf(user.get("PhotoUrl")));
            mine.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
            // A bitmap in the data extra is uploaded, and the store then holds a URL under its
            // files address.
            waitUntil("photo stored", () -> String.valueOf(user.get("PhotoUrl")).startsWith(store().filesUrl));
            // The locally cached user info must then be reloaded with the same URL.
            waitUntil("profile reloaded", () -> String.valueOf(user.get("PhotoUrl"))
                    .equals(BaseDataHelper.getUserInfo().getPhotoUrl()));
        } finally {
            // Resets the photo so other tests see the admin without an avatar.
            user.put("PhotoUrl", "");
        }
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogin() {
        MainActivity main = login("admin", "123456");
        click(main, R.id.rl_setting_out);
        MaterialDialog items = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Selects item 0 of the options list directly; the idle that follows lets the confirmation
        // dialog appear before it is read.
        items.onItemSelected(items, new android.view.View(main), 0, "退出帐号", false);
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        next(LoginActivity.class);
        assertTrue(main.isFinishing());
        // Logging out clears the token, the cached user JSON and the database user.
        assertEquals("", TokenUtils.getToken());
        assertEquals("", SPUtil.getString("spUserInfo", ""));
        assertNull(BaseDataHelper.getUserInfo());
    }

    /** Closing the app stops the push service, finishes the home screen and ends the process. */
    @Test
    @SuppressWarnings("removal")
    public void closeTheApp() {
        MainActivity main = login("admin", "123456");
        click(main, R.id.rl_setting_out);
        MaterialDialog items = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the same list closes the app instead of logging out.
        items.onItemSelected(items, new android.view.View(main), 1, "关闭应用", false);
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        SecurityManager previous = System.getSecurityManager();
        // -1 stays there if System.exit is never called, which the final assertion would catch.
        int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Allows every other check, so installing and later removing this manager, and the
            // rest of the test, are not blocked.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Records the exit status and throws instead of allowing the exit, so the test JVM
                // keeps running.
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            confirm.getActionButton(DialogAction.POSITIVE).performClick();
        } catch (SecurityException expected) {
            // System.exit(0) was called.
        } finally {
            // Restores the previous manager even if the click throws something else.
            System.setSecurityManager(previous);
        }
        assertEquals(0, exitStatus[0]);
        assertTrue(main.isFinishing());
        // The first service stopped must be the push receiving service.
        assertEquals(EventReceiveService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Finds the Mine tab among the activity's attached fragments, and fails the test if none is a
     * MainMineFragment.
     */
    private static Fragment mineFragment(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainMineFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no Mine tab");
    }
}
