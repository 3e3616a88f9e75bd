/*
 * Robolectric tests that open the accident, construction and other-event detail screens against
 * the stub server and compare what they show with the JSON fixture records that server serves.
 * openDetail starts a screen straight from an event UID, while three tests reach it by tapping a
 * row of the event list. Expected values are derived from the same collections at run time: event
 * for fields, count for record and resource rows, nearestCameraPile for the camera link. Tests
 * that call openDetail log in first; anEventWithoutABeginPileHasNoNearestCamera edits a fixture
 * record before logging in, so the screen loads the edited data.
 */
package com.bravivo.zhanglu.ui.event;

import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.ui.event.EventScreens.filter;
import static com.bravivo.zhanglu.ui.event.EventScreens.find;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.event.EventScreens.clickRow;
import static com.bravivo.zhanglu.ui.event.EventScreens.fragment;
import static com.bravivo.zhanglu.ui.event.EventScreens.idle;
import static com.bravivo.zhanglu.ui.event.EventScreens.openEventManage;
import static com.bravivo.zhanglu.ui.event.EventScreens.rows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.TestSupport;
import com.bravivo.zhanglu.ui.highway.DeviceCameraDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.BaseDataHandlers;

@RunWith(AppTestRunner.class)
public class EventDetailTest {

    /** A detail screen opened the way the search and highway screens open it: a Bundle with the event's UID. */
    static <T extends Activity> T openDetail(Class<T> cls, String uid) {
        // The extra key is the same one EventManageActivityTest reads back from a detail screen
        // opened through the list, so both ways of opening hand over the UID alike.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("EXTRA_EVENT_UID", uid);
        // setup() runs create, start and resume, which is what sets the screen loading its event.
        T detail = Robolectric.buildActivity(cls, intent).setup().get();
        // The empty layout being hidden is the sign that the event has loaded; the label carries
        // the UID so a timeout names the event.
        waitUntil("detail " + uid, () -> detail.findViewById(R.id.emptyLayout).getVisibility() == View.GONE);
        return detail;
    }

    /**
     * The fixture record with this IncidentUID, from which the expected field texts are read.
     */
    static JSONObject event(String uid) {
        return find("events", "IncidentUID", uid);
    }

    static int count(String collection, String key, String value) {
        // value.equals tolerates records lacking the key, but value itself must not be null; for
        // example count("eventDeals", "IncidentUID", "E001") is the expected number of
        // handling-record rows for E001.
        return filter(collection, o -> value.equals(o.getString(key))).size();
    }

    /** The rows of a tab page (handling records or emergency resources) once the pager has made it. */
    static int tabRows(android.support.v4.app.FragmentActivity detail, Class<? extends android.support.v4.app.Fragment> page) {
        // The handling-record and resource pages both hold their list under rv_progress;
        // fragmentOrNull is checked first so the condition stays false until the pager has made
        // the page, its view and the list's adapter.
        waitUntil("tab page", () -> EventScreens.fragmentOrNull(detail, page) != null && fragment(detail, page).getView() != null
                && ((RecyclerView) fragment(detail, page).getView().findViewById(R.id.rv_progress)).getAdapter() != null);
        return rows((RecyclerView) fragment(detail, page).getView().findViewById(R.id.rv_progress)).size();
    }

    private static Marker marker(Activity detail) {
        // Exactly one marker is required, the event's own, so any extra marker fails here.
        List<Marker> markers = ((TextureMapView) detail.findViewById(R.id.mapView)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        return markers.get(0);
    }

    /** The camera of the event's road and direction (or both ways) nearest to the event's begin pile. */
    private static String nearestCameraPile(JSONObject e) {
        // position folds a pile name and distance into one number so two locations can be compared
        // by subtraction; at is the event's begin point.
        int at = BaseDataHandlers.position(e.getString("BeginPile"), e.getIntValue("BeginPileDistance"));
        int direction = e.getIntValue("RoadDerection");
        JSONObject best = null;
        // Candidates are devices of DeviceType 4 on the event's road whose Direction is 3 or
        // equals the event's RoadDerection.
        for (JSONObject d : filter("devices", d -> d.getIntValue("DeviceType") == 4
                && d.getString("RoadUID").equals(e.getString("RoadUID"))
                && (d.getIntValue("Direction") == 3 || d.getIntValue("Direction") == direction))) {
            int distance = Math.abs(BaseDataHandlers.position(d.getString("PileNo"), d.getIntValue("PileDistance")) - at);
            // Strict less-than keeps the earlier device when two are equally near, so a tie goes
            // to the first in collection order.
            if (best == null || distance < Math.abs(BaseDataHandlers.position(best.getString("PileNo"), best.getIntValue("PileDistance")) - at)) {
                best = d;
            }
        }
        // The fixture must hold at least one matching camera for the event, since best is read
        // here.
        return best.getString("PileNo");
    }

    @Test
    public void accidentDetailShowsFieldsRecordsResourcesMarkerAndOpensTheNearestCamera() {
        // The screen is opened directly rather than through the app's screens, so a session is set
        // up first.
        login("admin", "123456");
        AccidentEventDetailActivity detail = openDetail(AccidentEventDetailActivity.class, "E001");
        JSONObject e = event("E001");
        assertEquals(e.getString("IncidentTypeName"), text(detail, R.id.tv_event_type));
        assertEquals(e.getString("RoadName"), text(detail, R.id.tv_road_name));
        assertEquals(e.getString("WeatherName"), text(detail, R.id.tv_weather));
        // The pile range is rendered as begin pile, the 至 separator, then end pile.
        assertEquals("K12+300至K12+500", text(detail, R.id.tv_number));
        assertEquals(e.getString("RoadDirectionName"), text(detail, R.id.tv_direction));
        assertEquals(e.getString("IncidentDetail"), text(detail, R.id.tv_new_accident));
        // Handling records are matched by the event's UID, while emergency resources are matched
        // by its road R001.
        assertEquals(count("eventDeals", "IncidentUID", "E001"), tabRows(detail, EventInProgressFragment.class));
        assertEquals(count("eventResources", "RoadUID", "R001"), tabRows(detail, EmergencyResFragment.class));
        // For admin on an ongoing accident the action bar ll_accident shows and rl_power is
        // hidden; the finished-event test expects the reverse.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_accident).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_power).getVisibility());

        Marker marker = marker(detail);
        assertEquals("K12+300至K12+500", marker.getTitle());
        // Only latitude is compared, within 1e-6 degrees.
        assertEquals(e.getDoubleValue("Latitude"), marker.getPosition().latitude, 1e-6);

        assertEquals(nearestCameraPile(e), text(detail, R.id.tv_camera_pile));
        // next fails unless tapping the camera pile started the camera detail screen.
        detail.findViewById(R.id.tv_camera_pile).performClick();
        next(DeviceCameraDetailActivity.class);
    }

    @Test
    public void constructionDetailShowsPlanDepartmentAndRecords() {
        EventManageActivity manage = openEventManage();
        RecyclerView list = fragment(manage, ConstructionEventFragment.class).getView().findViewById(R.id.recycler_common);
        waitUntil("list", () -> !rows(list).isEmpty());
        clickRow(list, "E002");
        ConstructionEventDetailActivity detail = next(ConstructionEventDetailActivity.class);
        // A screen started by a row tap is not covered by openDetail's wait, so the load is
        // awaited here.
        waitUntil("detail", () -> detail.findViewById(R.id.emptyLayout).getVisibility() == View.GONE);
        JSONObject e = event("E002");
        assertEquals("K16+000至K16+200", text(detail, R.id.tv_pile));
        assertEquals(e.getString("IncidentTypeName"), text(detail, R.id.tv_event_type));
        assertEquals(e.getString("Department"), text(detail, R.id.tv_department));
        assertEquals(e.getString("Header"), text(detail, R.id.tv_header));
        assertEquals(e.getString("Telephone"), text(detail, R.id.tv_phone));
        assertEquals(e.getString("RoadName"), text(detail, R.id.tv_line));
        // The construction screen lists its records in a plain recycler_view rather than in a tab
        // page, so rows are counted directly.
        assertEquals(count("eventDeals", "IncidentUID", "E002"), rows((RecyclerView) detail.findViewById(R.id.recycler_view)).size());
        assertEquals("K16+000至K16+200", marker(detail).getTitle());
        assertEquals(nearestCameraPile(e), text(detail, R.id.tv_camera_pile));
    }

    @Test
    public void otherEventDetailShowsFieldsRecordsAndResources() {
        EventManageActivity manage = openEventManage();
        ((android.support.v4.view.ViewPager) manage.findViewById(R.id.pager_event_manage)).setCurrentItem(1);
        idle();
        RecyclerView list = fragment(manage, OtherEventFragment.class).getView().findViewById(R.id.recycler_common);
        waitUntil("list", () -> !rows(list).isEmpty());
        clickRow(list, "E003");
        OtherEventDetailActivity detail = next(OtherEventDetailActivity.class);
        waitUntil("detail", () -> detail.findViewById(R.id.emptyLayout).getVisibility() == View.GONE);
        JSONObject e = event("E003");
        assertEquals(e.getString("IncidentTypeName"), text(detail, R.id.tv_event_type));
        assertEquals("K8+500至K8+700", text(detail, R.id.tv_number));
        assertEquals(e.getString("PositionDetail"), text(detail, R.id.tv_line));
        assertEquals(count("eventDeals", "IncidentUID", "E003"), tabRows(detail, EventInProgressFragment.class));
        assertEquals(count("eventResources", "RoadUID", "R002"), tabRows(detail, EmergencyResFragment.class));
        // img_live is shown to admin for an ongoing other event; it is hidden for finished events
        // and for lisi in later tests.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_live).getVisibility());
        assertEquals("K8+500至K8+700", marker(detail).getTitle());
        assertEquals(nearestCameraPile(e), text(detail, R.id.tv_camera_pile));
    }

    @Test
    public void finishedEventsShowTheHistoryStateWithReadOnlyRecords() {
        login("admin", "123456");
        AccidentEventDetailActivity accident = openDetail(AccidentEventDetailActivity.class, "E005");
        // A finished accident relabels its time to the end time, hides the action bar and camera
        // link, shows rl_power, and lists its records in a plain recycler_view.
        assertEquals("结束时间", text(accident, R.id.tv_continue_top));
        assertEquals(View.GONE, accident.findViewById(R.id.ll_accident).getVisibility());
        assertEquals(View.VISIBLE, accident.findViewById(R.id.rl_power).getVisibility());
        assertEquals(View.GONE, accident.findViewById(R.id.tv_camera_pile).getVisibility());
        assertEquals(count("eventDeals", "IncidentUID", "E005"), rows((RecyclerView) accident.findViewById(R.id.recycler_view)).size());

        // E008 is a finished construction event: the history block replaces the construction block
        // and live view is hidden.
        ConstructionEventDetailActivity construction = openDetail(ConstructionEventDetailActivity.class, "E008");
        assertEquals(View.VISIBLE, construction.findViewById(R.id.ll_history).getVisibility());
        assertEquals(View.GONE, construction.findViewById(R.id.ll_construction).getVisibility());
        assertEquals("历史信息", text(construction, R.id.tv_history));
        assertEquals(View.GONE, construction.findViewById(R.id.img_live).getVisibility());

        OtherEventDetailActivity other = openDetail(OtherEventDetailActivity.class, "E010");
        assertEquals(View.GONE, other.findViewById(R.id.ll_other).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.rl_power).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.img_live).getVisibility());

        // E007 has not started, so its duration field reads 未开始 instead of a time.
        ConstructionEventDetailActivity notStarted = openDetail(ConstructionEventDetailActivity.class, "E007");
        assertEquals("未开始", text(notStarted, R.id.tv_continue));
    }

    /** An event without a begin pile still opens, with no nearest camera. */
    @Test
    public void anEventWithoutABeginPileHasNoNearestCamera() {
        // The fixture is emptied before login and opening, so the served event has no begin pile;
        // openDetail still requires the load to finish.
        TestSupport.item("events", "IncidentUID", "E001").put("BeginPile", "");
        login("admin", "123456");
        AccidentEventDetailActivity detail = openDetail(AccidentEventDetailActivity.class, "E001");
        assertEquals(View.GONE, detail.findViewById(R.id.tv_camera_pile).getVisibility());
    }

    @Test
    public void liveButtonAndAccidentActionsNeedTheirPermissions() {
        // The same events that show img_live and ll_accident for admin must hide them for lisi.
        login("lisi", "123456");
        OtherEventDetailActivity other = openDetail(OtherEventDetailActivity.class, "E003");
        assertEquals(View.GONE, other.findViewById(R.id.img_live).getVisibility());
        AccidentEventDetailActivity accident = openDetail(AccidentEventDetailActivity.class, "E001");
        assertEquals(View.GONE, accident.findViewById(R.id.ll_accident).getVisibility());
    }

    @Test
    public void handlingRecordPhotosOpenInTheBrowserAndVideosPlay() {
        login("admin", "123456");
        AccidentEventDetailActivity detail = openDetail(AccidentEventDetailActivity.class, "E001");
        // Called only to wait until the handling-record page and its adapter exist; the count is
        // not used.
        tabRows(detail, EventInProgressFragment.class);
        RecyclerView deals = fragment(detail, EventInProgressFragment.class).getView().findViewById(R.id.rv_progress);
        JSONObject record = find("eventDeals", "DealUID", "D002");
        int at = -1;
        // Keeps the last row whose record has exactly two pictures, or -1 if none; the expected
        // paths are read from D002, so that must be the record found here.
        for (int i = 0; i < rows(deals).size(); i++) {
            if (((com.bravivo.zhanglu.model.event.EventDeal) rows(deals).get(i)).getPicturePath().size() == 2) {
                at = i;
            }
        }
        // A holder is only available for a bound row, so the list is scrolled to it and idled
        // before findViewHolderForAdapterPosition.
        deals.scrollToPosition(at);
        idle();
        android.view.ViewGroup media = deals.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.layout_photo_container);
        // Three children: the two photos then the one video, so child 1 is the second photo and
        // child 2 the video.
        assertEquals(3, media.getChildCount());

        media.getChildAt(1).performClick();
        com.bravivo.zhanglu.widget.photoview.ImageBrowseActivity browse = next(com.bravivo.zhanglu.widget.photoview.ImageBrowseActivity.class);
        // Opened on the second of two images, hence 2/2 and index 1 of the passed list.
        assertEquals("2/2", text(browse, R.id.tv_image_browse_index));
        assertEquals(record.getJSONArray("PicturePath").getString(1),
                browse.getIntent().getStringArrayListExtra("images").get(1));

        media.getChildAt(2).performClick();
        com.bravivo.zhanglu.widget.photoview.ExoPlayActivity player = next(com.bravivo.zhanglu.widget.photoview.ExoPlayActivity.class);
        // The player receives the record's first video path as INTENT_URL.
        assertEquals(record.getJSONArray("VideoPath").getString(0),
                player.getIntent().getStringExtra("INTENT_URL"));
    }
}
