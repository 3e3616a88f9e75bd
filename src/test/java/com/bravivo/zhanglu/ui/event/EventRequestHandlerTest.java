/*
 * Drives the app's RequestHandler end to end after logging in and opening the Y004 event module.
 * It reports a construction, an accident, an other event and a toll station event, then reads each
 * one back through paged lists, detail calls, the construction list and detail screens, and the
 * store itself. Every call goes through an Answer listener whose get() blocks until a callback
 * lands, so the test reads as straight-line code. UIDs are gathered as records are reported and
 * removed from the store in the finally block, so a failing assertion leaves no test records
 * behind.
 */
package com.bravivo.zhanglu.ui.event;

import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.event.EventScreens.clickRow;
import static com.bravivo.zhanglu.ui.event.EventScreens.find;
import static com.bravivo.zhanglu.ui.event.EventScreens.fragment;
import static com.bravivo.zhanglu.ui.event.EventScreens.openModule;
import static com.bravivo.zhanglu.ui.event.EventScreens.remove;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.model.event.AccidentEventDetail;
import com.bravivo.zhanglu.model.event.BasicEvent;
import com.bravivo.zhanglu.model.event.ConstructionEventDetail;
import com.bravivo.zhanglu.model.event.EventDeal;
import com.bravivo.zhanglu.model.event.TollEvent;
import com.bravivo.zhanglu.model.event.TollEventDetail;
import com.bravivo.zhanglu.network.RequestHandler;
import com.bravivo.zhanglu.network.RequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(AppTestRunner.class)
public class EventRequestHandlerTest {

    /** A RequestHandler listener whose answer the test waits for. */
    private static class Answer<T> extends RequestListener<T> {
        /**
         * Null means no reply yet, which is why every callback below stores a non-null value.
         */
        final AtomicReference<Object> value = new AtomicReference<>();

        @Override
        public void onResponse(T result) {
            // A null result is stored as the string "null" so get() still stops waiting; a caller
            // that casts it to a model type then fails with ClassCastException.
            value.set(result == null ? "null" : result);
        }

        @Override
        public void onResponse(List<T> result) {
            // A null list becomes an empty list, so loops over the reply run zero times.
            value.set(result == null ? new ArrayList<T>() : result);
        }

        @Override
        public void onError() {
            // The string "error" ends the wait like any reply; the cast at the call site then
            // fails the test.
            value.set("error");
        }

        @SuppressWarnings("unchecked")
        <R> R get() {
            waitUntil("reply", () -> value.get() != null);
            return (R) value.get();
        }
    }

    private static String reported(Answer<EditedResultInfo> answer) {
        EditedResultInfo result = answer.get();
        // A state other than 1 fails the test, with the returned message as the assertion text.
        assertEquals(result.getMessage(), 1, result.getState());
        // Callers take this message as the UID of the record just created.
        return result.getMessage();
    }

    private static List<String> page(String token, String method) {
        Answer<BasicEvent> answer = new Answer<>();
        // Only the one reply to this call is read, with 1 and 100 as the pager arguments, so the
        // result holds no more than that reply lists.
        RequestHandler.getInstance().getEventByPager(token, method, "", 1, 100, answer);
        List<String> uids = new ArrayList<>();
        for (BasicEvent e : answer.<List<BasicEvent>>get()) {
            uids.add(e.getIncidentUID());
        }
        return uids;
    }

    private static Map<String, File> photo() throws IOException {
        File file = File.createTempFile("deal", ".png");
        // Writes a short fixed byte sequence so the upload carries a non-empty file; each call
        // makes a new file, deleted when the JVM exits.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        file.deleteOnExit();
        Map<String, File> files = new HashMap<>();
        files.put(file.getName(), file);
        return files;
    }

    private static JSONObject sent(String road, String pile, String detail) {
        // fastjson's ordered JSONObject keeps the keys in insertion order in the sent JSON text.
        JSONObject sent = new JSONObject(true);
        sent.put("RoadUID", road);
        sent.put("BeginPile", pile);
        // The distance is always 100, which is why the construction detail is expected to show
        // K7+100 at both ends: BeginPile K7 joined with 100, and no end pile is sent.
        sent.put("BeginPileDistance", 100);
        sent.put("RoadDerection", 1);
        sent.put("IncidentDetail", detail);
        return sent;
    }

    @Test
    public void reportedEventsAreStoredAndShowInTheListsAndTheirDetails() throws IOException {
        // UIDs are added as soon as each report succeeds so the finally block can delete them;
        // accidents, constructions and other events share one store collection, toll events use
        // another.
        List<String> events = new ArrayList<>();
        List<String> tollEvents = new ArrayList<>();
        try {
            openModule(login("admin", "123456"), "Y004");
            String token = TokenUtils.getToken();
            RequestHandler handler = RequestHandler.getInstance();

            // a construction, shown in the construction list and its detail
            JSONObject construction = sent("R001", "K7", "更换护栏");
            construction.put("IncidentType", 301);
            JSONObject info = new JSONObject(true);
            info.put("Department", "养护一队");
            info.put("Header", "王五");
            info.put("Telephone", "13900000000");
            info.put("Content", "更换中央护栏");
            // The plan runs from yesterday morning to three days ahead, so the current time lies
            // inside it.
            info.put("PlanOccurTime", LocalDate.now().minusDays(1) + " 08:00:00");
            info.put("PlanEndTime", LocalDate.now().plusDays(3) + " 18:00:00");
            construction.put("ConstructInfo", info);
            Answer<EditedResultInfo> report = new Answer<>();
            handler.getReportConstructionEventDetailInfo(token, construction.toJSONString(), report);
            String uid = reported(report);
            events.add(uid);
            assertTrue(page(token, "GetAllGroupConstructEventByPage").contains(uid));

            EventManageActivity manage = next(EventManageActivity.class);
            RecyclerView list = fragment(manage, ConstructionEventFragment.class).getView().findViewById(R.id.recycler_common);
            // The fragment loads its rows asynchronously, so the test waits for the UID instead of
            // checking once.
            waitUntil("reported event listed", () -> EventScreens.uids(list).contains(uid));
            clickRow(list, uid);
            ConstructionEventDetailActivity detail = next(ConstructionEventDetailActivity.class);
            // emptyLayout becomes GONE once the detail has loaded, so the text checks below read
            // real data.
            waitUntil("detail", () -> detail.findViewById(R.id.emptyLayout).getVisibility() == View.GONE);
            assertEquals("养护一队", text(detail, R.id.tv_department));
            assertEquals("K7+100至K7+100", text(detail, R.id.tv_pile));

            // a handling record with a photo, then stopping the construction
            Answer<EditedResultInfo> deal = new Answer<>();
            handler.getAddConstructionEventDeal(token, uid, "已到场封闭车道", photo(), deal);
            reported(deal);
            Answer<ConstructionEventDetail> read = new Answer<>();
            handler.getConstructionEventDetail(token, uid, read);
            EventDeal record = null;
            // Keeps the last handling record with this text; if none matches, record stays null
            // and the next line fails with NullPointerException.
            for (EventDeal d : read.<ConstructionEventDetail>get().getEventDealList()) {
                if ("已到场封闭车道".equals(d.getDealDetail())) {
                    record = d;
                }
            }
            assertEquals(1, record.getPicturePath().size());

            Answer<EditedResultInfo> stop = new Answer<>();
            handler.stopConstructionEvent(token, uid, "施工完毕", new HashMap<String, File>(), stop);
            reported(stop);
            // The stored event moves to State 3, the value EventScreens.history treats as
            // finished, so it must drop off the active construction page.
            assertEquals(3, find("events", "IncidentUID", uid).getIntValue("State"));
            assertFalse(page(token, "GetAllGroupConstructEventByPage").contains(uid));

            // an accident and an other event
            Answer<EditedResultInfo> accident = new Answer<>();
            JSONObject accidentSent = sent("R002", "K5", "货车侧翻");
            accidentSent.put("IncidentType", 602);
            // Reported with an empty file map, so the accident carries no photos.
            handler.getReportAccidentEventBaseDetailInfo(token, accidentSent.toJSONString(), new HashMap<String, File>(), accident);
            String accidentUid = reported(accident);
            events.add(accidentUid);
            Answer<AccidentEventDetail> accidentDetail = new Answer<>();
            handler.getAccidentEventDetail(token, accidentUid, accidentDetail);
            assertEquals("货车侧翻", accidentDetail.<AccidentEventDetail>get().getIncidentDetail());

            Answer<EditedResultInfo> other = new Answer<>();
            JSONObject otherSent = sent("R001", "K9", "大雾");
            // EventScreens.kind lists root type 10 under the other-events kind.
            otherSent.put("IncidentRootType", 10);
            otherSent.put("IncidentType", 1002);
            handler.getReportOtherEventBaseDetailInfo(token, otherSent.toJSONString(), photo(), other);
            String otherUid = reported(other);
            events.add(otherUid);
            assertTrue(page(token, "GetAllGroupOtherEventByPage").contains(otherUid));

            // a toll station event, listed and read back
            JSONObject toll = new JSONObject(true);
            // Station and toll event type are the first entries already in the store, so the test
            // follows whatever data the store holds.
            toll.put("TollStationUID", EventScreens.all("tollStations").get(0).getString("TollStationUID"));
            toll.put("TollEventType", EventScreens.all("tollEventTypes").get(0).getIntValue("TollEventType"));
            toll.put("EventDescription", "车道设备故障");
            Answer<EditedResultInfo> tollReport = new Answer<>();
            handler.getReportTollStationEventDetailInfo(token, toll.toJSONString(), photo(), tollReport);
            String tollUid = reported(tollReport);
            tollEvents.add(tollUid);
            Answer<TollEvent> tollPage = new Answer<>();
            // Unlike page(), the toll pager takes no method name.
            handler.getTollEventByPager(token, "", 1, 100, tollPage);
            List<String> tollUids = new ArrayList<>();
            for (TollEvent e : tollPage.<List<TollEvent>>get()) {
                tollUids.add(e.getEventUID());
            }
            assertTrue(tollUids.contains(tollUid));
            Answer<TollEventDetail> tollDetail = new Answer<>();
            handler.getTollEventDetail(token, tollUid, tollDetail);
            assertEquals("车道设备故障", tollDetail.<TollEventDetail>get().getEventDescription());
        } finally {
            for (String uid : events) {
                remove("events", "IncidentUID", uid);
            }
            for (String uid : tollEvents) {
                remove("tollEvents", "TollEventUID", uid);
            }
        }
    }
}
