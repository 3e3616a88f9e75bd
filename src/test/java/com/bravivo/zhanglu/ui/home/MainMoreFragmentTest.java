/*
 * Logs in as admin and walks three entries of the home screen's "more" list in turn: check update,
 * about with its insurance document, and offline maps. Each entry is tapped on the same main
 * activity, and `next` then returns the screen of the expected class. The about part goes one
 * screen deeper, into the protocol screen, and checks which PDF file its viewer loaded.
 */
package com.bravivo.zhanglu.ui.home;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.text;
import static com.bravivo.zhanglu.TestSupport.texts;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.ui.ProtocolActivity;
import com.bravivo.zhanglu.ui.amap.OfflineMapActivity;
import com.bravivo.zhanglu.ui.setting.AboutActivity;
import com.bravivo.zhanglu.ui.setting.CheckUpdateActivity;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MainMoreFragmentTest {

    @Test
    public void checkUpdateAboutWhitePaperAndOfflineMaps() throws Exception {
        MainActivity main = login("admin", "123456");
        click(main, R.id.rl_update);
        CheckUpdateActivity update = next(CheckUpdateActivity.class);
        assertEquals("当前版本：V2.0.0", text(update, R.id.tv_version));
        click(update, R.id.tx_enter);
        // Checking for an update ends in a toast. Its text must match the `is_a_new_version`
        // string resource.
        assertEquals(update.getString(R.string.is_a_new_version), lastToast());

        click(main, R.id.rl_about);
        AboutActivity about = next(AboutActivity.class);
        assertTrue(text(about, R.id.tv_version_code).contains("2.0.0"));
        click(about, R.id.tx_insurance);
        ProtocolActivity protocol = next(ProtocolActivity.class);
        PDFView pdf = protocol.findViewById(R.id.pdf_view);
        // The test reads which file the viewer loaded from `PDFView`'s private `mFile` field,
        // through reflection.
        Field shown = PDFView.class.getDeclaredField("mFile");
        shown.setAccessible(true);
        // The field is null until the viewer has a file, so the test polls it before reading it.
        waitUntil("pdf", () -> get(shown, pdf) != null);
        File file = (File) get(shown, pdf);
        assertEquals("掌路安全白皮书.pdf", file.getName());
        // A length above zero shows that the file holds content and is not just a name.
        assertTrue(file.length() > 0);

        click(main, R.id.rl_offline_map);
        OfflineMapActivity offline = next(OfflineMapActivity.class);
        // The title is looked for anywhere in the window's view tree, not in a particular view.
        assertTrue(texts(offline.getWindow().getDecorView()).contains(offline.getString(R.string.title_offline_map)));
    }

    /**
     * Rethrows the checked `IllegalAccessException` as an `AssertionError`, so the caller and the
     * lambda given to `waitUntil` need no try block. After `setAccessible(true)` the exception is
     * not expected.
     */
    private static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
