/*
 * Drives the feedback screen from the home screen's entry, through each input check, to a sent
 * comment. It then reads the server's stored comments to confirm what was saved. Each check clicks
 * submit and compares the last toast with a string resource. The inputs are therefore fixed one at
 * a time, in the order the test expects the toasts: empty text, text that is too long, missing
 * contact, then a malformed contact.
 */
package com.bravivo.zhanglu.ui.setting;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.items;
import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.type;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.ui.home.MainActivity;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void sendFeedbackAfterTheInputChecks() {
        MainActivity main = login("admin", "123456");
        click(main, R.id.rl_opinion_feedback);
        FeedbackActivity feedback = next(FeedbackActivity.class);
        check(feedback, R.string.toast_feed_back);
        // Here 501 copies of one character are meant to trip the length check; a shorter text
        // would reach the next check instead.
        type(feedback, R.id.et_desc, String.join("", Collections.nCopies(501, "慢")));
        check(feedback, R.string.user_opinion_number);
        type(feedback, R.id.et_desc, "地图加载太慢");
        check(feedback, R.string.user_phone_number_empty);
        // A seven-digit number is neither empty nor a valid contact, so the contact format toast
        // is expected.
        type(feedback, R.id.et_contact, "1380000");
        check(feedback, R.string.user_phone_number);
        // The count is taken before the submit, so the new comment should sit at this index
        // afterwards. That holds only if the store appends new comments at the end.
        int before = items("comments").size();
        type(feedback, R.id.et_contact, "abc@example.com");
        click(feedback, R.id.tx_submit_feedback);
        // Sending is asynchronous; the screen finishing is taken as the sign that the server
        // accepted the comment.
        waitUntil("sent", feedback::isFinishing);
        assertEquals("感谢您的反馈", lastToast());
        Map<String, Object> comment = items("comments").get(before);
        assertEquals("地图加载太慢", comment.get("Content"));
        assertEquals("abc@example.com", comment.get("Contact"));
    }

    /**
     * Clicks submit and requires the toast for the given string resource, which shows which check
     * stopped the input.
     */
    private static void check(FeedbackActivity screen, int toast) {
        click(screen, R.id.tx_submit_feedback);
        assertEquals(screen.getString(toast), lastToast());
    }
}
