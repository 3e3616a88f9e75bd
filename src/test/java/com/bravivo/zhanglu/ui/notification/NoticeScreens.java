/*
 * Holds the helpers the notice tests share. They reach the notice centre from the home screen's
 * module grid and read and tap rows of its `BaseQuickAdapter` lists. They also drive the dialog,
 * the date-time popup and the department picker, and read and write the `stubserver` `Store`. The
 * helpers that tap or scroll idle the main looper afterwards, so posted work has run before the
 * caller asserts. `Store` objects come from another class loader. They are handled as maps wrapped
 * in `Item`, `Store` methods are called through reflection on the instance from `store()`, and new
 * objects are built as that loader's fastjson `JSONObject`.
 */
package com.bravivo.zhanglu.ui.notification;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.store;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.model.SysUserPageInfo;
import com.bravivo.zhanglu.model.notice.SysNoticeList;
import com.bravivo.zhanglu.ui.home.MainActivity;
import com.bravivo.zhanglu.widget.FlowLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.UUID;

import stubserver.Store;

/** What the notice tests share: reaching the notice screens from the home screen, their lists, and notices in the stand-in's store. */
final class NoticeScreens {

    private NoticeScreens() {
    }

    static void idle() {
        // Runs every task queued on the main looper, so posted clicks, binds and callbacks
        // complete before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the notice centre (module Y007) by a tap on its tile of the work tab. */
    static NotificationActivity openCentre(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.recycler_job_model);
        // The grid's adapter only has items once the module list has loaded, so the helper waits
        // for it before searching.
        waitUntil("modules", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        List<?> modules = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        for (int i = 0; i < modules.size(); i++) {
            if ("Y007".equals(((SysUserPageInfo) modules.get(i)).getPageCode())) {
                // `clickRow` adds the grid adapter's header count before tapping, so the module's
                // data index is the right argument.
                clickRow(grid, i);
                return next(NotificationActivity.class);
            }
        }
        throw new AssertionError("no notice module");
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no fragment " + cls.getSimpleName());
    }

    /** The list of one of the centre's tabs, once its first load has come back. */
    static RecyclerView list(NotificationActivity centre, Class<? extends Fragment> cls) {
        Fragment f = fragment(centre, cls);
        RecyclerView list = f.getView().findViewById(R.id.recycler_common);
        android.support.v4.widget.SwipeRefreshLayout refresh = f.getView().findViewById(R.id.refresh_common);
        // The list counts as loaded once its swipe-refresh indicator is not spinning.
        waitUntil(cls.getSimpleName() + " loaded", () -> !refresh.isRefreshing());
        return list;
    }

    @SuppressWarnings("unchecked")
    static List<SysNoticeList> rows(RecyclerView list) {
        // Returns a copy, so the snapshot stays as it was while the adapter appends further pages.
        return new ArrayList<>(((BaseQuickAdapter<SysNoticeList, ?>) list.getAdapter()).getData());
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (SysNoticeList row : rows(list)) {
            titles.add(row.getNoticeTitle());
        }
        return titles;
    }

    static SysNoticeList row(RecyclerView list, String title) {
        for (SysNoticeList row : rows(list)) {
            if (title.equals(row.getNoticeTitle())) {
                return row;
            }
        }
        // The failure message lists every shown title, to help tell a missing notice from a
        // differently named one.
        throw new AssertionError(title + " not listed in " + titles(list));
    }

    /** Taps the row that shows the item at this data position. */
    static RecyclerView.ViewHolder clickRow(RecyclerView list, int dataPosition) {
        RecyclerView.ViewHolder holder = shownRow(list, dataPosition);
        holder.itemView.performClick();
        idle();
        return holder;
    }

    static RecyclerView.ViewHolder shownRow(RecyclerView list, int dataPosition) {
        // Adapter positions count header rows before the data. With one header, data item 2 sits
        // at adapter position 3.
        int position = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() + dataPosition;
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + dataPosition + " not shown", holder);
        return holder;
    }

    static void clickRow(RecyclerView list, String title) {
        // Uses the first row with this title. `fail` throws, so an unknown title never reaches
        // `clickRow`.
        int at = titles(list).indexOf(title);
        if (at < 0) {
            fail(title + " not listed in " + titles(list));
        }
        clickRow(list, at);
    }

    /** Scrolls to the list's end, so the load-more row is bound and asks for the next page. */
    static void scrollToEnd(RecyclerView list) {
        // The item count includes the header and load-more rows, so the last position is the
        // load-more row.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    /** Taps the positive button of the dialog on screen. */
    static void confirm() {
        // Takes the most recent dialog Robolectric has seen. The cast fails if that dialog is not
        // a `MaterialDialog`.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** Picks a day and minute in the date-time popup on screen and taps its OK. */
    static void pickTime(Calendar time) {
        // Takes the most recent popup window Robolectric has seen shown by the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no time picker", popup);
        ((DatePicker) popup.getContentView().findViewById(R.id.date_picker_data_picker))
                .updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        TimePicker timePicker = popup.getContentView().findViewById(R.id.time_picker_data_picker);
        // `setHour` takes a 24-hour value, matching `HOUR_OF_DAY`. Seconds are not set, so the
        // picked time has minute precision.
        timePicker.setHour(time.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(time.get(Calendar.MINUTE));
        popup.getContentView().findViewById(R.id.tv_data_picker_ok).performClick();
        idle();
    }

    /**
     * Returns the current moment shifted by whole days. A negative count gives a moment in the
     * past.
     */
    static Calendar inDays(int days) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, days);
        return time;
    }

    static String time(Calendar time) {
        // Formats with a 24-hour clock and seconds, in the default time zone. A new formatter is
        // made on each call.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time.getTime());
    }

    static String unique(String prefix) {
        // Adds the first six characters of a random UUID, which are hex digits. `unique("u")`
        // gives a seven-character name.
        return prefix + UUID.randomUUID().toString().substring(0, 6);
    }

    /**
     * An object of the stand-in's store. The store runs outside the sandbox with its own copy of
     * fastjson, so the tests reach its objects as maps, and the store itself by reflection.
     */
    static final class Item {
        final Map<String, Object> map;

        Item(Object map) {
            this.map = castMap(map);
        }

        String getString(String key) {
            // Returns null for a missing key or a null value. Any other value is returned as its
            // `toString()` form.
            return map.get(key) == null ? null : map.get(key).toString();
        }

        int getIntValue(String key) {
            // Reading through `Number` accepts any numeric type the map holds. A missing key
            // throws a `NullPointerException`.
            return ((Number) map.get(key)).intValue();
        }

        /**
         * Each element becomes its `String.valueOf` form. A missing key throws a
         * `NullPointerException`.
         */
        List<String> list(String key) {
            List<String> values = new ArrayList<>();
            for (Object value : (List<?>) map.get(key)) {
                values.add(String.valueOf(value));
            }
            return values;
        }

        void put(String key, Object value) {
            map.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object map) {
        return (Map<String, Object>) map;
    }

    /**
     * Looks up the public `Store` method by name and parameter types and invokes it on the
     * `store()` instance. An exception thrown inside `Store` arrives wrapped in
     * `InvocationTargetException`. Like a lookup failure, it is rethrown as an `AssertionError`.
     */
    private static Object call(String method, Class<?>[] types, Object... args) {
        try {
            return Store.class.getMethod(method, types).invoke(store(), args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Item find(String collection, String key, Object value) {
        // Returns null when the store finds no object whose key has this value.
        Object found = call("find", new Class<?>[]{String.class, String.class, Object.class}, collection, key, value);
        return found == null ? null : new Item(found);
    }

    static List<Item> filter(String collection, Predicate<Map<String, Object>> test) {
        // The typed predicate is adapted to take `Object`, so it fits the raw `Predicate` in
        // `Store.filter`'s signature. Each object is cast to a map before it is tested.
        Predicate<Object> outside = o -> test.test(castMap(o));
        List<Item> items = new ArrayList<>();
        for (Object o : (List<?>) call("filter", new Class<?>[]{String.class, Predicate.class}, collection, outside)) {
            items.add(new Item(o));
        }
        return items;
    }

    /** Adds an object with these fields (lists as java lists) to a collection of the store. */
    static Item add(String collection, Map<String, Object> fields) {
        try {
            // Loads `JSONObject` through `Store`'s class loader and initialises it, so the new
            // object has the exact type `Store.add` takes.
            Class<?> json = Class.forName("com.alibaba.fastjson.JSONObject", true, Store.class.getClassLoader());
            // The fields are copied into a `LinkedHashMap`, which keeps their order and stops the
            // caller's map from being shared with the store.
            Object object = json.getConstructor(Map.class).newInstance(new LinkedHashMap<>(fields));
            // `add` is looked up with that loader's `JSONObject` class, because a `JSONObject`
            // from the test's own loader would not match.
            call("add", new Class<?>[]{String.class, json}, collection, object);
            return new Item(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Item user(String loginName) {
        return find("users", "LoginName", loginName);
    }

    /** A published notice (State 1) put straight into the stand-in's store, valid for ten days. */
    static Item addNotice(String loginName, String title, String... orgUIDs) {
        // An unknown login name makes `author` null, and the first field read below then throws a
        // `NullPointerException`.
        Item author = user(loginName);
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("NoticeUID", UUID.randomUUID().toString());
        notice.put("NoticeTitle", title);
        notice.put("NoticeContent", title + "的内容");
        notice.put("NoticeType", 2);
        notice.put("UserUID", author.getString("UserUID"));
        notice.put("UserName", author.getString("UserName"));
        notice.put("SystemCode", author.getString("SystemCode"));
        notice.put("ValidTime", time(inDays(10)));
        notice.put("FixedTime", "");
        notice.put("PublishTime", Store.now());
        notice.put("SaveTime", Store.now());
        notice.put("EditTime", "");
        notice.put("RecallTime", "");
        notice.put("State", 1);
        // The `Object[]` cast passes the array as the list's elements, and the copy makes the list
        // mutable. With no org UIDs the list is empty.
        notice.put("OrgUIDList", new ArrayList<Object>(Arrays.asList((Object[]) orgUIDs)));
        notice.put("ReadUserUIDs", new ArrayList<Object>());
        return add("notices", notice);
    }

    static Item notice(String title) {
        // Returns the first notice with this title, or null when none has it.
        return find("notices", "NoticeTitle", title);
    }

    /** A new user like lisi (not an administrator) but in no department, with password 123456. */
    static String addUser() {
        // Copies lisi's fields shallowly. Fields not overwritten below keep the same values as
        // lisi's, and the new login name comes from `unique("u")`.
        Map<String, Object> user = new LinkedHashMap<>(user("lisi").map);
        String name = unique("u");
        user.put("UserUID", UUID.randomUUID().toString());
        user.put("LoginName", name);
        user.put("UserName", name);
        user.put("IsHxUser", false);
        user.put("OrgUIDs", new ArrayList<Object>());
        add("users", user);
        return name;
    }

    static String toolbarTitle(Activity activity) {
        // `String.valueOf` turns a null title into the text "null" instead of throwing.
        return String.valueOf(((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    static NoticeEditBranchActivity openDepartments(SubmitNotificationActivity submit) {
        // Tapping `tv_edit` opens the department picker. Its tree is added to `container` only
        // after loading, so the helper waits for a child and then idles.
        click(submit, R.id.tv_edit);
        NoticeEditBranchActivity branch = next(NoticeEditBranchActivity.class);
        ViewGroup container = branch.findViewById(R.id.container);
        waitUntil("department tree", () -> container.getChildCount() > 0);
        idle();
        return branch;
    }

    /** Taps the check box of the tree rows with these names. */
    static void tick(NoticeEditBranchActivity branch, String... names) {
        // The department tree is the first child of `container`.
        RecyclerView tree = (RecyclerView) ((ViewGroup) branch.findViewById(R.id.container)).getChildAt(0);
        for (String name : names) {
            boolean found = false;
            // Scrolls to each position in turn so that its row is bound. The search stops at the
            // first matching name, so each name gets exactly one tap.
            for (int i = 0; i < tree.getAdapter().getItemCount() && !found; i++) {
                tree.scrollToPosition(i);
                idle();
                View row = tree.findViewHolderForAdapterPosition(i).itemView;
                if (name.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                    row.findViewById(R.id.check_select).performClick();
                    idle();
                    found = true;
                }
            }
            assertTrue("no department " + name, found);
        }
    }

    static List<String> shown(NoticeEditBranchActivity branch) {
        // Reads the chips of the flow layout in child order. Each child is assumed to be a
        // `TextView`.
        FlowLayout flow = branch.findViewById(R.id.flow_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            names.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return names;
    }
}
