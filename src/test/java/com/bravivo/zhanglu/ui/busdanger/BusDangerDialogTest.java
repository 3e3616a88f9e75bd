/*
 * Drives the section search dialog and the vehicle-type search dialog through their spinners, pile
 * fields and OK button, then checks what their listeners receive. Each listener writes the query
 * field. ask resets that field to null first, so null afterwards means the dialog refused the
 * input, and lastToast shows which rule was broken. An accepted query joins road UID, type,
 * direction and the two piles, for example R001,1,2,3,8.
 */
package com.bravivo.zhanglu.ui.busdanger;

import static com.bravivo.zhanglu.TestSupport.lastToast;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.AppCompatSpinner;
import android.widget.EditText;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.dialog.BusDangerDialog;
import com.bravivo.zhanglu.widget.dialog.SearchCarTypeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class BusDangerDialogTest {

    /**
     * Holds the last values passed to a dialog's listener, or null when OK was refused.
     */
    private String[] query;

    private static void select(Dialog dialog, int spinnerId, int position) {
        AppCompatSpinner spinner = dialog.findViewById(spinnerId);
        spinner.setSelection(position);
        // The selection listener is called by hand, with the position used as both position and
        // id. The looper is then idled so work the listener posted runs before the next field is
        // set.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Road 广乐高速 (the first cached road, K0–K20), 客运 (second type entry), 广州方向, the piles; then OK. */
    private void ask(Dialog dialog, String pile1, String pile2) {
        query = null;
        select(dialog, R.id.spi_road_type, 0);
        // In the expected results, type position 1 arrives as type 1 and direction position 1
        // arrives as direction 2.
        select(dialog, R.id.spi_car_type, 1);
        select(dialog, R.id.spi_car_direction, 1);
        ((EditText) dialog.findViewById(R.id.et_pile_no_up)).setText(pile1);
        ((EditText) dialog.findViewById(R.id.et_pile_no_down)).setText(pile2);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    private BusDangerDialog busDangerDialog() {
        login("admin", "123456");
        // The dialog is built on an opened BusDangerActivity, and its listener stores the query in
        // this test.
        BusDangerDialog dialog = new BusDangerDialog(open(BusDangerActivity.class));
        dialog.setOnSearchCarTypeListener((roadUID, carType, direction, pile1, pile2) ->
                query = new String[]{roadUID, String.valueOf(carType), String.valueOf(direction), pile1, pile2});
        dialog.show();
        return dialog;
    }

    @Test
    public void sectionQueryHandsBackRoadTypeDirectionAndPiles() {
        BusDangerDialog dialog = busDangerDialog();
        ask(dialog, "3", "8");
        assertEquals("R001,1,2,3,8", String.join(",", query));

        SearchCarTypeDialog typeDialog = new SearchCarTypeDialog(dialog.getContext());
        typeDialog.setOnSearchCarTypeListener((roadUID, type, direction, pile1, pile2) ->
                query = new String[]{roadUID, String.valueOf(type), String.valueOf(direction), pile1, pile2});
        typeDialog.show();
        // The type dialog accepts empty piles and passes them on as empty strings, which gives the
        // two trailing empty fields.
        ask(typeDialog, "", "");
        assertEquals("R001,1,2,,", String.join(",", query));
    }

    @Test
    public void pilesMustBothBeGivenWithinTheRoadAndIncreasing() {
        BusDangerDialog dialog = busDangerDialog();
        // Each bad input is checked separately: a missing start pile, a missing end pile, an end
        // past K20, and an end not greater than the start. Each one must block the listener and
        // show its own toast.
        ask(dialog, "", "8");
        assertNull(query);
        assertEquals("请输入起始桩号", lastToast());
        ask(dialog, "3", "");
        assertNull(query);
        assertEquals("请输入结束桩号", lastToast());
        ask(dialog, "3", "21");
        assertNull(query);
        assertEquals("结束有效桩号在 K0 到 K20 之间", lastToast());
        // Equal piles are refused because the end must be strictly greater than the start.
        ask(dialog, "8", "8");
        assertNull(query);
        assertEquals("结束桩号必须大于起始桩号", lastToast());
    }
}
