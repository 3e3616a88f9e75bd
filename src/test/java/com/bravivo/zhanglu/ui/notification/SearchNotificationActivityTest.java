/*
 * A Robolectric test for the notice search screen. It runs three searches in turn, by keyword,
 * publish date and type, and waits each time until the results hold exactly one expected seeded
 * title. A back press between searches leaves the results and brings back the filter panel, which
 * the next search needs.
 */
package com.bravivo.zhanglu.ui.notification;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.type;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.clickRow;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.fragment;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.idle;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.inDays;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.list;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.openCentre;
import static com.bravivo.zhanglu.ui.notification.NoticeScreens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Collections;

@RunWith(AppTestRunner.class)
public class SearchNotificationActivityTest {

    @Test
    public void searchesNoticesByKeywordDateAndType() {
        NotificationActivity centre = openCentre(login("admin", "123456"));
        RecyclerView history = list(centre, HistoryNotificationFragment.class);
        // The search entry sits inside the first row of the history list, so it is reached through
        // that row's view holder.
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_search).performClick();
        SearchNotificationActivity search = next(SearchNotificationActivity.class);
        RecyclerView results = search.findViewById(R.id.recycler_search);

        type(search, R.id.et_keyword, "保畅");
        // Comparing with a one-item list means the keyword must match only that notice.
        waitUntil("keyword results", () -> titles(results).equals(Collections.singletonList("假期保畅通知")));
        clickRow(results, 0);
        // A result opens its detail as history; the flag is read from the next started intent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getBooleanExtra(NotificationDetailActivity.INTENT_NOTICE_AS_HISTORY, false));
        search.onBackPressed();
        // After a back press the filter panel shows and the results are hidden.
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_type_time).getVisibility());
        assertEquals(View.GONE, results.getVisibility());

        click(search, R.id.tv_search_date);
        DatePickerDialog picker = fragment(search, DatePickerDialog.class);
        Calendar day = inDays(-20);   // the day the holiday notice came out
        // Selecting a day does not search by itself; the picker's done button, looked up by
        // resource name, applies it.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getView().findViewById(search.getResources().getIdentifier("done", "id", search.getPackageName())).performClick();
        idle();
        waitUntil("date results", () -> titles(results).equals(Collections.singletonList("假期保畅通知")));

        search.onBackPressed();
        click(search, R.id.tv_search_type);
        MaterialDialog types = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The type options in the order the dialog lists them.
        assertEquals("[系统通知, 工作通知, 会议通知, 其他通知]", types.getItems().toString());
        RecyclerView items = types.getRecyclerView();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled and idled first.
        items.scrollToPosition(2);
        idle();
        items.findViewHolderForAdapterPosition(2).itemView.performClick();   // 会议通知: type 3
        idle();
        waitUntil("type results", () -> titles(results).equals(Collections.singletonList("路政巡查工作会议")));
    }
}
