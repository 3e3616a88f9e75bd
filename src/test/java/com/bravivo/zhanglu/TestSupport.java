package com.bravivo.zhanglu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bravivo.zhanglu.ui.home.MainActivity;
import com.bravivo.zhanglu.ui.user.LoginActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.BackendServer;
import stubserver.Store;

/**
 * What the tests share: the backend stand-in, waiting for replies that arrive on other threads,
 * driving screens, and a logged-in start through the real login screen.
 */
public final class TestSupport {

    /** The test's screens that are not destroyed yet, with how far they came: 1 created, 2 started, 3 resumed. */
    private static final Map<Activity, Integer> SCREENS = new LinkedHashMap<>();

    private TestSupport() {
    }

    /** Run by AppTestRunner before each test: follows the screens that the test's app creates. */
    public static void beginTest() {
        SCREENS.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                SCREENS.put(activity, 1);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                SCREENS.put(activity, 2);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                SCREENS.put(activity, 3);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                SCREENS.put(activity, 2);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                SCREENS.put(activity, 1);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                SCREENS.remove(activity);
            }
        });
    }

    /**
     * Run by AppTestRunner after each test, so that nothing it started reaches the next test in
     * this JVM: the replies still on their way reach the screens, the screens left open are then
     * closed as a user leaves them (newest first; their onDestroy cancels their requests and
     * timers), and what they sent on closing is cancelled, until no call runs and no base-data
     * load waits for its outcome.
     */
    public static void endTest() {
        replies();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        List<Activity> open = new ArrayList<>(SCREENS.keySet());
        Collections.reverse(open);
        for (Activity screen : open) {
            if (!SCREENS.containsKey(screen)) {
                continue; // closed by a screen closed before it
            }
            if (SCREENS.get(screen) == 3) {
                instrumentation.callActivityOnPause(screen);
            }
            if (SCREENS.get(screen) == 2) {
                instrumentation.callActivityOnStop(screen);
            }
            instrumentation.callActivityOnDestroy(screen);
        }
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil("the test's requests to end", () -> {
            calls.cancelAll();
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0
                    && !EventBus.getDefault().hasSubscriberForEvent(String.class);
        });
    }

    /** Waits until every request sent so far has come back and been handled. */
    public static void replies() {
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil("replies", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Store store() {
        return BackendServer.start().store();
    }

    /** Runs the main looper until the condition holds; replies are posted to it from OkHttp's threads. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 120_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity that the app starts, checks its class and creates it. */
    public static <T extends Activity> T next(Class<T> expected) {
        return Robolectric.buildActivity(expected, nextIntent(expected)).setup().get();
    }

    /** The intent of the next activity that the app starts, its class checked, without creating it. */
    public static Intent nextIntent(Class<?> expected) {
        Intent[] started = new Intent[1];
        waitUntil(expected.getSimpleName(), () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the login screen, as a user does after the splash, and returns the home screen. */
    public static MainActivity login(String loginName, String password) {
        store();
        AppContext.sAppStatus = 0;
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_account, loginName);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        return next(MainActivity.class);
    }

    /**
     * The items of a stand-in collection, as maps: the server's fastjson classes come from another
     * class loader than the sandbox's, so tests read and change them through java.util.Map.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<Map<String, Object>> items(String collection) {
        return (List) store().filter(collection, (Predicate) o -> true);
    }

    /** The first item of a collection whose key has this value, or null. */
    public static Map<String, Object> item(String collection, String key, Object value) {
        for (Map<String, Object> item : items(collection)) {
            if (String.valueOf(value).equals(String.valueOf(item.get(key)))) {
                return item;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under a view, after laying it out (list rows included). */
    public static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new java.util.ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Clicks the view that asks for an SMS code and returns the new code the stand-in made for the phone. */
    public static String requestCode(Activity activity, int id, String phone) {
        String before = store().lastCode(phone);
        click(activity, id);
        waitUntil("code for " + phone, () -> store().lastCode(phone) != null && !store().lastCode(phone).equals(before));
        return store().lastCode(phone);
    }
}
