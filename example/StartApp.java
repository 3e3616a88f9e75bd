import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.ui.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/**
 * The start: runs the backend stand-in, then does the Android host's part under Robolectric: the
 * app is created from its manifest, the launcher activity is launched, and each screen the app
 * goes to is printed with its visible texts. Then the login screen is given the user and password
 * from the command line (default admin / 123456) and the screen that follows is printed.
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    static String[] sLogin = {"admin", "123456"};

    public static void main(String[] args) {
        if (args.length == 2) {
            sLogin = args;
        }
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        BackendServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws InterruptedException {
        // Started here: the test runner stops the stand-in before each test for a fresh store.
        BackendServer.start();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        screen = follow();
        ((TextView) screen.findViewById(com.bravivo.zhanglu.R.id.et_account)).setText(sLogin[0]);
        ((TextView) screen.findViewById(com.bravivo.zhanglu.R.id.et_pwd)).setText(sLogin[1]);
        screen.findViewById(com.bravivo.zhanglu.R.id.btn_login).performClick();
        follow();
    }

    /** Lets time pass on the main looper until the app starts its next screen, then shows it. */
    private static Activity follow() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 1000 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        if (next == null) {
            throw new IllegalStateException("the app started no further screen");
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity screen = Robolectric.buildActivity(cls, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(screen);
        return screen;
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + " " + texts);
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
