/*
 * Clocks on and off duty from the mine tab and checks the record the server stores for U003 at
 * each step. It then closes the screen by hand to run a tick that was queued late. A system
 * property supplies the location only while the screen opens and is cleared right after, so other
 * tests are not affected.
 */
package com.bravivo.zhanglu.ui.user;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.items;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.ui.home.MainActivity;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class DutyRegisterActivityTest {

    @Test
    public void clockOnThenOffFromTheMineTab() throws InterruptedException {
        MainActivity main = login("lisi", "123456");
        // The property gives latitude then longitude, as the stored record's fields checked below
        // confirm.
        System.setProperty("amap.location", "24.81,113.59");
        DutyRegisterActivity duty;
        try {
            click(main, R.id.rl_duty_register);
            duty = next(DutyRegisterActivity.class);
        } finally {
            // Cleared in finally so that the location does not leak into later tests, even if
            // opening the screen fails.
            System.clearProperty("amap.location");
        }
        assertEquals("上班登记", text(duty, R.id.tv_duty_register));
        click(duty, R.id.tv_duty_register);
        waitUntil("on duty", () -> "下班登记".equals(text(duty, R.id.tv_duty_register)));
        Map<String, Object> on = last();
        // Clocking on is stored with DutyType 2, and clocking off, checked below, with DutyType 1.
        assertEquals(2, on.get("DutyType"));
        assertEquals("113.59", String.valueOf(on.get("Longitude")));
        assertEquals("24.81", String.valueOf(on.get("Latitude")));
        // Being on duty also shows the duty icon on the home screen.
        waitUntil("duty icon", () -> main.findViewById(R.id.img_duty).getVisibility() == View.VISIBLE);

        click(duty, R.id.tv_duty_register);
        waitUntil("off duty", () -> "上班登记".equals(text(duty, R.id.tv_duty_register)));
        assertEquals(1, last().get("DutyType"));

        // A tick queued just before the screen closes reaches it after its views are unbound.
        Thread.sleep(1100);
        // After sleeping just over a second, the screen is paused, stopped and destroyed by hand,
        // and the looper is run; the test fails if that tick throws on the unbound views.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(duty);
        instrumentation.callActivityOnStop(duty);
        instrumentation.callActivityOnDestroy(duty);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps only U003's duty records and returns the last one, which assumes the store appends new
     * records.
     */
    private static Map<String, Object> last() {
        List<Map<String, Object>> mine = items("dutyRecords").stream()
                .filter(r -> "U003".equals(r.get("UserUID"))).collect(Collectors.toList());
        return mine.get(mine.size() - 1);
    }
}
