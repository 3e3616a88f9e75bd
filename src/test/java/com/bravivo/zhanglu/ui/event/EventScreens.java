package com.bravivo.zhanglu.ui.event;

import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.bravivo.zhanglu.model.SysUserPageInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.TestSupport;
import com.bravivo.zhanglu.model.event.BasicEvent;
import com.bravivo.zhanglu.ui.home.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubserver.Store;

/** What the event tests share: reaching the event screens from the home screen and working their lists. */
final class EventScreens {

    private EventScreens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in and opens a module of the work tab by its page code, as a tap on its tile does. */
    static MainActivity openModule(MainActivity main, String pageCode) {
        RecyclerView grid = main.findViewById(R.id.recycler_job_model);
        waitUntil("modules", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        List<?> modules = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        for (int i = 0; i < modules.size(); i++) {
            if (pageCode.equals(((SysUserPageInfo) modules.get(i)).getPageCode())) {
                clickRow(grid, i);
                return main;
            }
        }
        throw new AssertionError("no module " + pageCode);
    }

    /** The event module (Y004) after the real login. */
    static EventManageActivity openEventManage() {
        openModule(login("admin", "123456"), "Y004");
        return next(EventManageActivity.class);
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        T fragment = fragmentOrNull(activity, cls);
        if (fragment == null) {
            throw new AssertionError("no fragment " + cls.getSimpleName());
        }
        return fragment;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragmentOrNull(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(RecyclerView list) {
        return list.getAdapter() == null ? new ArrayList<>() : new ArrayList<>(((BaseQuickAdapter<T, ?>) list.getAdapter()).getData());
    }

    static List<String> uids(RecyclerView list) {
        List<String> uids = new ArrayList<>();
        for (Object row : rows(list)) {
            uids.add(((BasicEvent) row).getIncidentUID());
        }
        return uids;
    }

    /** Taps the row that shows the item at this data position, as a finger on it does. */
    static void clickRow(RecyclerView list, int dataPosition) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int position = adapter.getHeaderLayoutCount() + dataPosition;
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + dataPosition + " not shown", holder);
        holder.itemView.performClick();
        idle();
    }

    static void clickRow(RecyclerView list, String incidentUID) {
        int at = uids(list).indexOf(incidentUID);
        if (at < 0) {
            fail(incidentUID + " not listed in " + uids(list));
        }
        clickRow(list, at);
    }

    /** Scrolls to the list's end, so the load-more row is bound and asks for the next page. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    // The stand-in's store lives outside the test sandbox, with its own fastjson classes: its objects cross as JSON text.

    static List<JSONObject> all(String collection) {
        try {
            Object array = Store.class.getMethod("list", String.class).invoke(TestSupport.store(), collection);
            return JSON.parseArray(array.toString(), JSONObject.class);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<JSONObject> filter(String collection, Predicate<JSONObject> test) {
        List<JSONObject> items = all(collection);
        items.removeIf(test.negate());
        return items;
    }

    static JSONObject find(String collection, String key, String value) {
        List<JSONObject> items = filter(collection, o -> value.equals(o.getString(key)));
        return items.isEmpty() ? null : items.get(0);
    }

    static void add(String collection, JSONObject item) {
        try {
            Class<?> json = Store.class.getClassLoader().loadClass("com.alibaba.fastjson.JSON");
            Object object = json.getMethod("parseObject", String.class).invoke(null, item.toJSONString());
            Store.class.getMethod("add", String.class, object.getClass()).invoke(TestSupport.store(), collection, object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void remove(String collection, String key, String value) {
        TestSupport.store().remove(collection, key, value);
    }

    static int root(JSONObject event) {
        return event.getIntValue("IncidentRootType");
    }

    /** The kind an event is listed under: 6 accident, 3 construction, 10 any other root type. */
    static int kind(JSONObject event) {
        return root(event) == 6 || root(event) == 3 ? root(event) : 10;
    }

    static boolean history(JSONObject event) {
        return event.getIntValue("State") == 3;
    }

    /** True once the list's load-more row says that no more pages follow. */
    static boolean ended(RecyclerView list) {
        scrollToEnd(list);
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        return last != null && last.itemView instanceof android.widget.TextView
                && "没有更多数据了".equals(((android.widget.TextView) last.itemView).getText().toString());
    }

    /** Like TestSupport.next, keeping the controller so the test can destroy a screen that finished itself. */
    static <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> nextController(Class<T> expected) {
        return org.robolectric.Robolectric.buildActivity(expected, com.bravivo.zhanglu.TestSupport.nextIntent(expected)).setup();
    }
}
