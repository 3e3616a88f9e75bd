/*
 * Opens each device list from the 广乐高速 facility strip, taps its first device and checks the
 * details shown against the stub server's "deviceStates" entry for that device. `devices` does the
 * navigation, `tapFirst` records the latest dialog in `before` and taps row 0, and `state` returns
 * the store's Data for the device. `before` is static state that every `tapFirst` call overwrites,
 * so it describes only the most recent tap. Two further tests cover the camera list's hand-off and
 * the P0502 permission check on the camera button.
 */
package com.bravivo.zhanglu.ui.highway;

import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.TestSupport;
import com.bravivo.zhanglu.greendao.entity.BaseData;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class DeviceListActivityTest {

    /** Logs in, opens the facility strip of 广乐高速 and taps the first shown device button with this id. */
    private static <T extends Activity> T devices(int button, Class<T> screen) {
        login("admin", "123456");
        FacilityWatchActivity strip = FacilityWatchActivityTest.facilities("GuangleHighway").get();
        RecyclerView list = strip.findViewById(R.id.recycler_facility);
        // Taps the button in the first strip row that shows it.
        Screens.row(list, FacilityWatchActivityTest.rowWith(strip, button)).findViewById(button).performClick();
        return next(screen);
    }

    /** The dialog shown before the last tap. */
    private static android.app.Dialog before;

    /** Taps the first device of the list and returns it. */
    private static BasicDevice tapFirst(Activity screen) {
        // Taken before the tap, so a dialog opened by the tap can be told apart from earlier ones.
        before = ShadowDialog.getLatestDialog();
        RecyclerView list = screen.findViewById(R.id.recycler_common);
        // Read from the adapter before the click, so the test knows which device was tapped.
        BasicDevice device = (BasicDevice) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0);
        Screens.clickRow(list, 0);
        return device;
    }

    /**
     * Returns the Data of the store entry whose DeviceUID matches. Callers cast it by device kind:
     * an array of texts for boards, an object for CO and visibility, and an array of lanes for
     * vehicle detectors.
     */
    private static Object state(BasicDevice device) {
        for (Object o : Screens.store("deviceStates")) {
            if (device.getDeviceUID().equals(((JSONObject) o).getString("DeviceUID"))) {
                return ((JSONObject) o).get("Data");
            }
        }
        // No entry for the device fails the test.
        throw new AssertionError("no state of " + device.getDeviceUID());
    }

    /** A board's current texts. */
    @Test
    public void boardTexts() {
        DeviceListCMSActivity boards = devices(R.id.btn_board_left, DeviceListCMSActivity.class);
        BasicDevice board = tapFirst(boards);
        // Type 2 is the board kind this list must hold.
        assertEquals(2, board.getDeviceType());
        String shown = Screens.dialogText(before);
        for (Object text : (JSONArray) state(board)) {
            // Each TEXT_INFO must appear somewhere in the dialog text; the shown text doubles as
            // the failure message.
            assertTrue(shown, shown.contains(((JSONObject) text).getString("TEXT_INFO")));
        }
    }

    /** CO and visibility values of a detector. */
    @Test
    public void coAndVisibilityValues() {
        DeviceListCOActivity detectors = devices(R.id.btn_co_left, DeviceListCOActivity.class);
        BasicDevice detector = tapFirst(detectors);
        JSONObject values = (JSONObject) state(detector);
        String shown = Screens.dialogText(before);
        // Values print as Java doubles with three spaces before the unit, so a CO_DATA of 5 must
        // appear as "CO数据：5.0   PPM".
        assertTrue(shown, shown.contains("CO数据：" + values.getDoubleValue("CO_DATA") + "   PPM")
                && shown.contains("V I数据：" + values.getDoubleValue("VI_DATA") + "   M/米"));
    }

    /** Per-lane detector data. */
    @Test
    public void laneData() {
        DeviceListVDActivity detectors = devices(R.id.btn_vd_left, DeviceListVDActivity.class);
        BasicDevice detector = tapFirst(detectors);
        String shown = Screens.dialogText(before);
        for (Object o : (JSONArray) state(detector)) {
            JSONObject lane = (JSONObject) o;
            // Each lane prints three lines with fixed padding. For example, LANE_NO 1, SPEED 80
            // and VOLUME 12 must show "车        道：1", "车        速：80  km/h" and "车  流  量：12" in
            // sequence.
            assertTrue(shown, shown.contains("车        道：" + lane.getIntValue("LANE_NO") + "\n车        速：" + lane.getIntValue("SPEED")
                    + "  km/h\n车  流  量：" + lane.getIntValue("VOLUME")));
        }
    }

    /** A node's cameras; one opens the camera screen. */
    @Test
    public void nodeCamerasOpenACamera() {
        DeviceListCameraActivity cameras = devices(R.id.btn_camera_left, DeviceListCameraActivity.class);
        BasicDevice camera = tapFirst(cameras);
        // Type 4 marks a camera.
        assertEquals(4, camera.getDeviceType());
        Intent opened = TestSupport.nextIntent(DeviceCameraDetailActivity.class);
        // The camera screen receives the device's PlaySource in EXTRA_PLAY_SOURCE.
        assertEquals(camera.getPlaySource(), opened.getStringExtra("EXTRA_PLAY_SOURCE"));
    }

    /** Cameras need permission P0502: without it the camera button only says so. */
    @Test
    public void camerasNeedPermission() {
        login("admin", "123456");
        // The stored permission list holds P0301 and P0302 but not P0502.
        BaseDataHelper.insertBaseData(new BaseData(BaseDataHelper.KEY_PERMISSION, "P0301,P0302,"));
        FacilityWatchActivity strip = FacilityWatchActivityTest.facilities("GuangleHighway").get();
        RecyclerView list = strip.findViewById(R.id.recycler_facility);
        Screens.row(list, FacilityWatchActivityTest.rowWith(strip, R.id.btn_camera_left)).findViewById(R.id.btn_camera_left).performClick();
        // The tap only shows the no-power toast and starts nothing.
        assertEquals(strip.getString(R.string.toast_power_impose), lastToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A board with no current data: no dialog, the screen says there are no details. */
    @Test
    public void boardWithoutDataSaysNoDetails() {
        // Clears every device state, so no device in the list has data.
        for (Object o : Screens.store("deviceStates")) {
            TestSupport.store().remove("deviceStates", "DeviceUID", ((JSONObject) o).getString("DeviceUID"));
        }
        DeviceListCMSActivity boards = devices(R.id.btn_board_left, DeviceListCMSActivity.class);
        tapFirst(boards);
        waitUntil("toast", () -> "暂无详情信息".equals(lastToast()));
        // The latest dialog is still the one from before the tap, which shows that no dialog
        // opened.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
