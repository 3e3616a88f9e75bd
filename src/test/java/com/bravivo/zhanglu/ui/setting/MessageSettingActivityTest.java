/*
 * Checks that turning off one alarm toggle on the message settings screen is saved on the server
 * for user U003 and is restored when the screen opens again. The test waits for the loaded
 * settings before clicking. It reads the stored settings record to see that the changed flag is
 * off and another flag stayed on. It then opens a fresh screen, waits for that screen's settings
 * to load and reads the bus danger toggle.
 */
package com.bravivo.zhanglu.ui.setting;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.item;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.open;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.ui.home.MainActivity;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MessageSettingActivityTest {

    @Test
    public void switchingAnAlarmOffIsSavedAndShownNextTime() {
        MainActivity main = login("lisi", "123456");
        click(main, R.id.rl_message_setting);
        MessageSettingActivity settings = next(MessageSettingActivity.class);
        ToggleButton busDanger = settings.findViewById(R.id.tog_bus_danger);
        // Waiting until the toggle shows checked makes sure the loaded settings have been applied
        // before the click, so the click turns it off.
        waitUntil("settings", busDanger::isChecked);
        click(settings, R.id.tog_bus_danger);
        waitUntil("saved", () -> !alarm("BusDangerousAlarm"));
        assertTrue(alarm("TrafficAccidentAlarm"));

        MessageSettingActivity again = open(MessageSettingActivity.class);
        ToggleButton traffic = again.findViewById(R.id.tog_traffic);
        // The traffic toggle turning checked shows that the second screen has applied its
        // settings, so the bus danger state read next is the loaded one.
        waitUntil("settings again", traffic::isChecked);
        assertFalse(((ToggleButton) again.findViewById(R.id.tog_bus_danger)).isChecked());
    }

    /**
     * Reads one flag from the stored settings of U003, whose AlarmContent holds JSON text; a key
     * that is missing, or not a true Boolean, counts as false.
     */
    private static boolean alarm(String key) {
        Object content = item("personalSettings", "UserUID", "U003").get("AlarmContent");
        // The app sends the flags back with its own key case; the server keeps them as sent.
        Map<String, Object> flags = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        // Copying into the case-insensitive map lets the lookup of BusDangerousAlarm also match a
        // key stored as busDangerousAlarm.
        flags.putAll(JSON.parseObject(String.valueOf(content)));
        return Boolean.TRUE.equals(flags.get(key));
    }
}
