/*
 * Walks from the 广乐高速 facility strip through a node's camera list into the camera detail screen,
 * then checks what that screen shows and plays. `camera` does the walk and hands back the chosen
 * device through a one-element array. The tests then use that device for the expected name,
 * position and stream. `playing` reads the player fragment's private URL field by reflection,
 * because the chosen stream is checked by its URL suffix. The second test empties the device's
 * PlaySource in the store to reach the no-video path.
 */
package com.bravivo.zhanglu.ui.highway;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.TestSupport;
import com.bravivo.zhanglu.ui.amap.MapZoomActivity;
import com.bravivo.zhanglu.ui.event.ChooseShareContactsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;

@RunWith(AppTestRunner.class)
public class DeviceCameraDetailActivityTest {

    /** Logs in and opens the first up-direction camera of the first node with cameras on 广乐高速, as the camera list does. */
    private static DeviceCameraDetailActivity camera(BasicDevice[] opened) {
        login("admin", "123456");
        // The strip must hold a row whose left camera button is visible; `rowWith` fails
        // otherwise.
        FacilityWatchActivity strip = FacilityWatchActivityTest.facilities("GuangleHighway").get();
        RecyclerView nodes = strip.findViewById(R.id.recycler_facility);
        Screens.row(nodes, FacilityWatchActivityTest.rowWith(strip, R.id.btn_camera_left)).findViewById(R.id.btn_camera_left).performClick();
        DeviceListCameraActivity list = next(DeviceListCameraActivity.class);
        RecyclerView cameras = list.findViewById(R.id.recycler_common);
        // Item 0 is recorded before the tap, so the test knows which device the detail screen
        // should show.
        opened[0] = (BasicDevice) ((BaseQuickAdapter<?, ?>) cameras.getAdapter()).getItem(0);
        Screens.clickRow(cameras, 0);
        return next(DeviceCameraDetailActivity.class);
    }

    /** The stream URL the player fragment in the container plays. */
    private static String playing(android.support.v4.app.FragmentActivity host, int container) throws Exception {
        // Returns null when the container holds no fragment. The field read below then throws a
        // NullPointerException, which the callers turn into an AssertionError.
        Fragment fragment = host.getSupportFragmentManager().findFragmentById(container);
        // mPlayUrl is declared on CameraVideoPlayerFragment, so the container must hold that
        // fragment type.
        Field url = CameraVideoPlayerFragment.class.getDeclaredField("mPlayUrl");
        url.setAccessible(true);
        return (String) url.get(fragment);
    }

    /** Snapshots, a neighbour, the zoom map, live video inline and full screen, and share. */
    @Test
    public void cameraSnapshotsNeighbourVideoShare() throws Exception {
        BasicDevice[] device = new BasicDevice[1];
        DeviceCameraDetailActivity detail = camera(device);
        assertEquals(device[0].getDeviceName(), text(detail, R.id.tv_region_name));
        RecyclerView snapshots = detail.findViewById(R.id.rv_camera_history);
        // Ten snapshots must load.
        Screens.await("snapshots", () -> snapshots.getAdapter().getItemCount() == 10);

        String pile = text(detail, R.id.tv_pile);
        // Uses the down neighbour when it is shown, otherwise the up one.
        int neighbour = detail.findViewById(R.id.tv_down_camera).getVisibility() == View.VISIBLE ? R.id.tv_down_camera : R.id.tv_up_camera;
        String next = text(detail, neighbour);
        click(detail, neighbour);
        // Tapping a neighbour moves the screen to it, so the pile becomes the neighbour's label
        // and differs from the starting pile.
        assertEquals(next, text(detail, R.id.tv_pile));
        assertNotEquals(pile, text(detail, R.id.tv_pile));
        // The opposite direction must come back to the starting pile.
        click(detail, neighbour == R.id.tv_down_camera ? R.id.tv_up_camera : R.id.tv_down_camera);
        assertEquals(pile, text(detail, R.id.tv_pile));

        click(detail, R.id.btn_zoom);
        MapZoomActivity zoom = next(MapZoomActivity.class);
        Screens.await("zoom map", () -> !Screens.map(zoom).getMapScreenMarkers().isEmpty());
        // The zoom map's first marker must sit at the device's latitude, to within 1e-6.
        assertEquals(device[0].getLatitude(), Screens.map(zoom).getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);

        click(detail, R.id.img_video);
        // Tapping the play image shows the inline player area. The fragment may appear later,
        // hence the separate wait.
        waitUntil("video", () -> detail.findViewById(R.id.fl_play_view).getVisibility() == View.VISIBLE);
        Screens.await("stream", () -> detail.getSupportFragmentManager().findFragmentById(R.id.fl_play_view) != null);
        // The player starts the given stream, then asks for quality 1 (PlayType "2"); the sign
        // button switches to the other quality.
        waitUntil("HD stream", () -> {
            try {
                // The expected URLs are the device's PlaySource with "_hd" or "_sd" appended.
                return (device[0].getPlaySource() + "_hd").equals(playing(detail, R.id.fl_play_view));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        detail.findViewById(R.id.img_sign).performClick();
        waitUntil("SD stream", () -> {
            try {
                return (device[0].getPlaySource() + "_sd").equals(playing(detail, R.id.fl_play_view));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        detail.findViewById(R.id.img_full).performClick();
        // The full-screen player starts on the "_hd" stream even though the inline one was
        // switched to "_sd".
        DeviceCameraFullPlayerActivity full = next(DeviceCameraFullPlayerActivity.class);
        Screens.await("full-screen stream", () -> {
            try {
                return (device[0].getPlaySource() + "_hd").equals(playing(full, R.id.root));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // The share menu item must lead to the contact picker.
        shadowOf(detail).clickMenuItem(R.id.menu_share);
        TestSupport.nextIntent(ChooseShareContactsActivity.class);
    }

    /** A camera with no stream: the screen says so and offers the play button again. */
    @Test
    public void cameraWithoutVideoSaysSo() {
        BasicDevice[] device = new BasicDevice[1];
        DeviceCameraDetailActivity detail = camera(device);
        // PlaySource is emptied only after the screen has opened, so the empty value is met when
        // play is requested.
        Screens.storeSet("devices", "DeviceUID", device[0].getDeviceUID(), "PlaySource", "");
        click(detail, R.id.img_video);
        waitUntil("no video", () -> "暂无视频，请稍后再试".equals(com.bravivo.zhanglu.TestSupport.lastToast()));
        // After the toast the play image stays shown and the player area stays hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_video).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.fl_play_view).getVisibility());
    }
}
