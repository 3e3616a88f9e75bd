/*
 * Logs in as admin and checks the favourites screen opened from home. Its three tabs list the
 * user's favourite events, facilities and equipment, a long press removes a favourite after
 * confirmation, and a favourite road opens its statistics dashboard. Each tab is a fragment found
 * by class, whose list has the shared recycler_common id. The waits poll until the asynchronous
 * loads fill the adapters. The first test adds a favourite itself before opening the screen, so
 * the events tab is expected to hold two rows.
 */
package com.bravivo.zhanglu.ui.user;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.item;
import static com.bravivo.zhanglu.TestSupport.items;
import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.texts;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.highway.HighWayEventStatisticActivity;
import com.bravivo.zhanglu.ui.home.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class MineCollectActivityTest {

    @Test
    public void browseTheThreeTabsAndRemoveAFavourite() {
        MainActivity main = login("admin", "123456");
        // A favourite added the way the event detail screens add one shows in the events tab.
        String[] added = new String[1];
        // The reply's message carries the new favourite's UID, which is used at the end to confirm
        // the backend record is gone.
        new RequestManager.Builder().url(Api.API_USER_DATA).systemCode(BaseDataHelper.getSystemCode())
                .methodName("AddFavoriteInfo").field("ObjUID", "E004").field("FavoriteType", "1").build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        added[0] = result.getMessage();
                    }
                });
        // The request runs asynchronously, so the test waits until the callback has filled the
        // holder.
        waitUntil("favourite added", () -> added[0] != null);

        click(main, R.id.rl_collect_edit);
        MineCollectActivity collect = next(MineCollectActivity.class);
        RecyclerView events = list(collect, ConstructionCollectFragment.class);
        // Two rows: the one just added and one already in the backend data.
        waitUntil("events", () -> count(events) == 2);

        RecyclerView facilities = list(collect, FacilityCollectFragment.class);
        // The expected names are read from the backend rows for T001 and A001, so the test follows
        // the seeded data.
        String station = String.valueOf(item("tollStations", "TollStationUID", "T001").get("TollStationName"));
        String area = String.valueOf(item("serviceAreas", "ServiceAreaUID", "A001").get("ServiceAreaName"));
        waitUntil("facilities", () -> texts(facilities).contains(station));
        assertTrue(texts(facilities).contains(area));

        ((ViewPager) collect.findViewById(R.id.pager_event)).setCurrentItem(2);
        // Idling the main looper lets the pager settle on the third tab before its fragment is
        // looked up, since list() fails when no fragment of that class is attached.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cameras = list(collect, EquipmentCollectFragment.class);
        waitUntil("cameras", () -> texts(cameras).contains("摄像枪"));

        // The newest favourite is the first row; a long press removes it after confirming.
        texts(events); // lays the rows out
        // The long press opens a MaterialDialog, and its positive button confirms the removal.
        events.getChildAt(0).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Removal shrinks the adapter from two rows to one.
        waitUntil("removed", () -> count(events) == 1);
        assertEquals(collect.getString(R.string.toast_collect_cancel_success), lastToast());
        // The backend no longer holds a favourite with the UID returned when it was added.
        assertNull(item("favorites", "FavoriteUID", added[0]));
    }

    /** A favourite road opens its dashboard with the road's toll station count. */
    @Test
    public void aFavouriteRoadOpensWithItsStationCount() {
        MainActivity main = login("admin", "123456");
        click(main, R.id.rl_collect_edit);
        MineCollectActivity collect = next(MineCollectActivity.class);
        RecyclerView facilities = list(collect, FacilityCollectFragment.class);
        waitUntil("facilities", () -> texts(facilities).contains("广乐高速"));
        // The road's row is found by its visible text, since its position depends on the data.
        for (int i = 0; i < facilities.getChildCount(); i++) {
            if (texts(facilities.getChildAt(i)).contains("广乐高速")) {
                facilities.getChildAt(i).performClick();
            }
        }
        HighWayEventStatisticActivity board = next(HighWayEventStatisticActivity.class);
        // The expected count comes from the toll stations whose RoadUID is R001, and the dashboard
        // label must show the same total.
        long stations = items("tollStations").stream().filter(o -> "R001".equals(o.get("RoadUID"))).count();
        assertEquals("收费站：" + stations, text(board, R.id.tv_toll_count));
    }

    /**
     * Returns the list of the attached fragment of the given class; it throws an AssertionError
     * naming the tab when none is attached.
     */
    private static RecyclerView list(MineCollectActivity collect, Class<? extends Fragment> tab) {
        List<Fragment> fragments = collect.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recycler_common);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static int count(RecyclerView list) {
        // A list without an adapter counts as empty, so polling before the first load does not
        // throw.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
