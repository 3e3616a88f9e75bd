package com.bravivo.zhanglu.ui.highway;

import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.TestSupport;
import com.bravivo.zhanglu.model.SysUserPageInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stubserver.BackendServer;
import stubserver.RoadHandlers;
import stubserver.Store;

/** What the road-network tests share: rows of lists, the home modules and the map's markers. */
final class Screens {

    private Screens() {
    }

    /** Clicks the home module with the page code, as a tap on its grid cell does, and returns the screen it opens. */
    static <T extends Activity> T openModule(Activity main, String pageCode, Class<T> screen) {
        RecyclerView grid = main.findViewById(R.id.recycler_job_model);
        waitUntil("modules", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (pageCode.equals(((SysUserPageInfo) adapter.getData().get(i)).getPageCode())) {
                clickRow(grid, i);
                return next(screen);
            }
        }
        throw new AssertionError("no module " + pageCode);
    }

    /**
     * Waits like TestSupport.waitUntil, but lets the main looper's clock run on, so posted-delayed
     * work (the toolbar menu, timers) happens too.
     */
    static void await(String what, BooleanSupplier condition) {
        waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Waits for a dialog other than the one given to be shown, and returns its texts (after a layout pass). */
    static String dialogText(Dialog before) {
        waitUntil("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        StringBuilder text = new StringBuilder();
        texts(root, text);
        return text.toString();
    }

    private static void texts(View view, StringBuilder text) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                texts(row(list, i), text);
            }
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The URL loaded by the web page inside the container, or null. */
    static String webUrl(Activity activity, int containerId) {
        WebView web = find(activity.findViewById(containerId), WebView.class);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Fetches a page the stand-in serves (the chart pages). */
    static String page(String url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The row view at the adapter position, after a layout pass. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /*
     * The stand-in runs outside the sandbox with its own fastjson classes, so its JSON is read
     * here as text and parsed again inside.
     */

    /** The rows of a region's camera list, as the store has them: each camera, and a header for each position. */
    static int cameraRows(String regionUID) {
        int cameras = 0;
        java.util.Set<Integer> positions = new java.util.HashSet<>();
        for (Object o : store("devices")) {
            JSONObject d = (JSONObject) o;
            if (regionUID.equals(d.getString("RegionUID")) && d.getIntValue("DeviceType") == 4) {
                cameras++;
                positions.add(d.getIntValue("DevicePositionType"));
            }
        }
        return cameras + positions.size();
    }

    /** A collection of the stand-in's store. */
    static JSONArray store(String collection) {
        try {
            Object list = Store.class.getMethod("list", String.class).invoke(TestSupport.store(), collection);
            return JSON.parseArray(list.toString());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets one field of the stored item whose key has this value. */
    static void storeSet(String collection, String key, Object value, String field, Object newValue) {
        try {
            Object item = Store.class.getMethod("find", String.class, String.class, Object.class)
                    .invoke(TestSupport.store(), collection, key, value);
            item.getClass().getMethod("put", String.class, Object.class).invoke(item, field, newValue);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds an item (given as JSON text) to a collection of the stand-in's store. */
    static void storeAdd(String collection, String json) {
        try {
            Object item = BackendServer.class.getClassLoader().loadClass("com.alibaba.fastjson.JSON")
                    .getMethod("parseObject", String.class).invoke(null, json);
            Store.class.getMethod("add", String.class, item.getClass()).invoke(TestSupport.store(), collection, item);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int count(String collection) {
        return store(collection).size();
    }

    /** Incidents not ended (State 3 is ended). */
    static int currentEvents() {
        int count = 0;
        for (int i = 0; i < store("events").size(); i++) {
            count += store("events").getJSONObject(i).getIntValue("State") != 3 ? 1 : 0;
        }
        return count;
    }

    /** Stores a current incident in the stand-in, which pushes it (type 4); returns the stored incident. */
    static JSONObject addCurrentEvent(JSONObject event) {
        try {
            Object outside = BackendServer.class.getClassLoader().loadClass("com.alibaba.fastjson.JSON")
                    .getMethod("parseObject", String.class).invoke(null, event.toJSONString());
            Object stored = RoadHandlers.class.getMethod("addCurrentEvent", BackendServer.class, outside.getClass())
                    .invoke(null, BackendServer.start(), outside);
            return JSON.parseObject(stored.toString());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static AMap map(Activity activity) {
        return ((TextureMapView) activity.findViewById(R.id.mapView)).getMap();
    }

    static List<Marker> markers(Activity activity, Predicate<Object> which) {
        List<Marker> found = new ArrayList<>();
        for (Marker marker : map(activity).getMapScreenMarkers()) {
            if (which.test(marker.getObject())) {
                found.add(marker);
            }
        }
        return found;
    }
}
