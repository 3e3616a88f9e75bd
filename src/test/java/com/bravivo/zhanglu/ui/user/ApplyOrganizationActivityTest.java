/*
 * Covers two screens that are opened directly rather than reached from another screen. The apply
 * screen is checked for an empty name field and an over-long request text before a request is
 * sent. The test then finds that request in the server's stored applies for U003 and in the record
 * list that the OK button opens. The avatar test uploads a small PNG to the server and waits for
 * the large avatar screen to show it.
 */
package com.bravivo.zhanglu.ui.user;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.items;
import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.open;
import static com.bravivo.zhanglu.TestSupport.store;
import static com.bravivo.zhanglu.TestSupport.texts;
import static com.bravivo.zhanglu.TestSupport.type;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ApplyOrganizationActivityTest {

    /** The screen has no opener in the app; it is built as startActivity would build it. */
    @Test
    public void applyToJoinAUnitThenSeeItInTheRecords() {
        login("lisi", "123456");
        ApplyOrganizationActivity apply = open(ApplyOrganizationActivity.class);
        click(apply, R.id.tv_enter);
        // With both fields empty, the first check to fail is the one for the name field.
        assertEquals(apply.getString(R.string.user_texture_none), lastToast());
        type(apply, R.id.et_texture, "清连高速");
        // 201 characters is one more than the 200 that the expected toast allows.
        type(apply, R.id.et_texture_verify, String.join("", Collections.nCopies(201, "请")));
        click(apply, R.id.tv_enter);
        assertEquals("申请内容不能超过200个字", lastToast());
        type(apply, R.id.et_texture_verify, "申请加入清连高速路政中队");
        click(apply, R.id.tv_enter);
        // The name field being emptied is taken as the sign that the request was accepted.
        waitUntil("fields cleared", () -> apply.<android.widget.EditText>findViewById(R.id.et_texture).length() == 0);
        // Only U003's applies are kept and the last one is taken, which assumes new applies are
        // appended.
        List<Map<String, Object>> mine = items("systemApplies").stream()
                .filter(a -> "U003".equals(a.get("UserUID"))).collect(Collectors.toList());
        assertEquals("QinglianHighway", mine.get(mine.size() - 1).get("SystemCode"));

        click(apply, R.id.tv_ok);
        ApplyRecordListActivity records = next(ApplyRecordListActivity.class);
        View list = records.findViewById(R.id.recycler_common);
        waitUntil("records", () -> texts(list).contains("申请加入清连高速路政中队"));
        // The new record should show the pending status text.
        assertTrue(texts(list).contains("申请中"));
    }

    /** BigAvatarActivity has no caller either; it loads the image it is given with the Bearer header. */
    @Test
    public void bigAvatarShowsTheImage() throws Exception {
        login("admin", "123456");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Any small image that encodes as PNG will do; the store returns the URL it serves the
        // file from.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        String url = store().putFile(png.toByteArray(), ".png");
        BigAvatarActivity.startThis(org.robolectric.RuntimeEnvironment.getApplication(), url);
        BigAvatarActivity avatar = next(BigAvatarActivity.class);
        // The progress view hiding marks the end of the load; the drawable check then shows that
        // the image was set.
        waitUntil("image", () -> avatar.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertTrue(((ImageView) avatar.findViewById(R.id.img_avatar)).getDrawable() != null);
    }
}
