package com.bravivo.zhanglu.ui.vehicle;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.bravivo.zhanglu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.TestSupport;

import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/** What the vehicle and key-vehicle screen tests share: lists, the map, times. */
public final class VehicleScreens {

    private VehicleScreens() {
    }

    /** Lays the view out at a phone's size, as the window would. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Scrolls the list to the row and clicks it. */
    public static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> rows(RecyclerView list) {
        return list.getAdapter() == null ? java.util.Collections.<T>emptyList()
                : ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    public static AMap map(Activity activity) {
        return ((TextureMapView) activity.findViewById(R.id.mapView)).getMap();
    }

    /** The marker titled with the plate, or null. */
    public static Marker marker(Activity activity, String title) {
        for (Marker marker : map(activity).getMapScreenMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    /** "yyyy-MM-dd HH:mm:ss" of now plus the given seconds. */
    public static String time(long secondsFromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + secondsFromNow * 1000));
    }

    // The stand-in runs outside the Robolectric sandbox, with its own copy of fastjson, so what it
    // holds is read here as JSON text.

    /** The items of a store collection that pass the test. */
    public static List<JSONObject> collection(String name, Predicate<JSONObject> test) {
        JSONArray all = JSON.parseArray(String.valueOf(invoke(TestSupport.store(), "list", name)));
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            if (test.test(all.getJSONObject(i))) {
                found.add(all.getJSONObject(i));
            }
        }
        return found;
    }

    public static JSONObject find(String name, String key, String value) {
        List<JSONObject> found = collection(name, o -> value.equals(o.getString(key)));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Calls a public method of the stand-in (static when target is a Class) and returns its result as JSON text. */
    public static String invoke(Object target, String method, Object... args) {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method candidate : type.getMethods()) {
            if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length) {
                try {
                    return String.valueOf(candidate.invoke(target instanceof Class ? null : target, args));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no method " + method);
    }

    /** Sets the date-time picker that the screen has just shown to the time and confirms it. */
    public static void pickTime(Calendar time) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = popup.getContentView();
        ((DatePicker) view.findViewById(R.id.date_picker_data_picker))
                .updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        TimePicker clock = view.findViewById(R.id.time_picker_data_picker);
        clock.setHour(time.get(Calendar.HOUR_OF_DAY));
        clock.setMinute(time.get(Calendar.MINUTE));
        view.findViewById(R.id.tv_data_picker_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The given day (0 today, -1 yesterday) at the hour and minute. */
    public static Calendar day(int days, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, days);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        return time;
    }

    /** Pushes a frame of the type with the items (JSON array text) through the stand-in's push channel. */
    public static int push(Object server, int type, String items) {
        try {
            Class<?> json = Class.forName("com.alibaba.fastjson.JSON", true, server.getClass().getClassLoader());
            Object array = json.getMethod("parseArray", String.class).invoke(null, items);
            return Integer.parseInt(invoke(server, "push", type, array));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
