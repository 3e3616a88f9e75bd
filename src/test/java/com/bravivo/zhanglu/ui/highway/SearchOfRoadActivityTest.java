/*
 * Drives the road search screen under Robolectric: opening it from the network map module, typing
 * a keyword, checking the filtered list, the pager page and the road screen it opens, and the
 * keyword history saved in shared preferences under a per-user key. Each test logs in first. The
 * type helper sets the search box text and then advances the main looper, so the delayed search
 * runs before anything is checked. The history test builds the screen directly with a FROM extra
 * instead of navigating to it, and compares the stored JSON array with a list rebuilt from the
 * typed words.
 */
package com.bravivo.zhanglu.ui.highway;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.bravivo.framework.utils.SPUtil;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.TestSupport;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.ui.busdanger.SearchOfRoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class SearchOfRoadActivityTest {

    /** Search a road by name from the network map, open it, and find the keyword in the user's history. */
    @Test
    public void searchRoadByNameOpensItAndKeepsHistory() {
        HighWayWatchActivity watch = Screens.openModule(login("admin", "123456"), "Y001", HighWayWatchActivity.class);
        click(watch, R.id.layout_search);
        SearchOfRoadActivity search = next(SearchOfRoadActivity.class);
        RecyclerView roads = search.findViewById(R.id.rv_road);
        // Waits for the full list, with as many rows as the "roads" store holds, before typing, so
        // the later single-row count can only come from filtering.
        waitUntil("all roads", () -> roads.getAdapter() != null && roads.getAdapter().getItemCount() == Screens.count("roads"));

        type(search, "韶赣");
        // Typing a keyword alone switches the pager to page 1, without any tab tap.
        assertEquals(1, ((ViewPager) search.findViewById(R.id.pager)).getCurrentItem());
        waitUntil("found road", () -> roads.getAdapter().getItemCount() == 1);
        assertEquals("韶赣高速", ((TextView) Screens.row(roads, 0).findViewById(R.id.tv_road)).getText().toString());
        Screens.clickRow(roads, 0);
        HighWayTypeActivity road = next(HighWayTypeActivity.class);
        // The road screen receives the road's system name in ROAD_SYSTEM_COME, not the displayed
        // Chinese name.
        assertEquals("ShaoganHighway", road.getIntent().getStringExtra("ROAD_SYSTEM_COME"));

        // Searching again from the same watch screen gives a fresh instance, whose history must
        // already hold the keyword typed above as its first row.
        click(watch, R.id.layout_search);
        SearchOfRoadActivity again = next(SearchOfRoadActivity.class);
        RecyclerView history = again.findViewById(R.id.rv_history);
        waitUntil("history", () -> history.getAdapter().getItemCount() > 0
                && "韶赣".equals(((TextView) Screens.row(history, 0).findViewById(R.id.tv_title)).getText().toString()));
        // Tapping the first view with id tv_road on the reopened screen must also land on page 1.
        click(again, R.id.tv_road);
        assertEquals(1, ((ViewPager) again.findViewById(R.id.pager)).getCurrentItem());
    }

    /** A road without a name does not stop the list being sorted by first letter: it comes first. */
    @Test
    public void aRoadWithoutANameSortsFirst() {
        // Blanks the name of road R002 in the stub store before login, so the screen loads one
        // road with an empty name; the expected count of 2 below relies on the store holding two
        // roads.
        TestSupport.item("roads", "RoadUID", "R002").put("SystemName", "");
        HighWayWatchActivity watch = Screens.openModule(login("admin", "123456"), "Y001", HighWayWatchActivity.class);
        click(watch, R.id.layout_search);
        RecyclerView roads = next(SearchOfRoadActivity.class).findViewById(R.id.rv_road);
        waitUntil("sorted roads", () -> roads.getAdapter() != null && roads.getAdapter().getItemCount() == 2
                && "".equals(((TextView) Screens.row(roads, 0).findViewById(R.id.tv_road)).getText().toString()));
        assertEquals("广乐高速", ((TextView) Screens.row(roads, 1).findViewById(R.id.tv_road)).getText().toString());
    }

    /** The history keeps each keyword once, the newest last, at most ten. */
    @Test
    public void historyKeepsTheTenNewestKeywordsOnce() {
        login("admin", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchOfRoadActivity.class);
        intent.putExtra("FROM", "HighWayWatch");
        SearchOfRoadActivity search = Robolectric.buildActivity(SearchOfRoadActivity.class, intent).setup().get();
        // The history key ends with the logged-in user's UID, so each user keeps a separate
        // history.
        String key = "sp_result_key:" + BaseDataHelper.getUserInfo().getUserUID();
        List<String> typed = new ArrayList<>();
        // Eleven distinct words, 路1 to 路11, then 路5 again: twelve searches in all, one more than
        // the limit plus a repeat.
        for (int i = 1; i <= 11; i++) {
            typed.add("路" + i);
        }
        typed.add("路5");
        for (String word : typed) {
            type(search, word);
            // Each word must be the last array element in the stored JSON before the next one is
            // typed, so the writes cannot overlap.
            waitUntil("history of " + word, () -> SPUtil.getString(key, "").endsWith("\"" + word + "\"]"));
        }
        // Worked example: subList(1, 11) is 路2 to 路11, ten words, with 路1 dropped as the oldest;
        // removing 路5 and appending it gives 路2, 路3, 路4, 路6 … 路11, 路5, still ten.
        List<String> expected = new ArrayList<>(typed.subList(1, 11));
        expected.remove("路5");
        expected.add("路5");
        assertEquals(expected, JSON.parseArray(SPUtil.getString(key, ""), String.class));
        // The history page shows the newest first, once the keyword is written.
        RecyclerView history = search.findViewById(R.id.rv_history);
        waitUntil("history page", () -> history.getAdapter().getItemCount() > 0
                && "路5".equals(((TextView) Screens.row(history, 0).findViewById(R.id.tv_title)).getText().toString()));
        // The history adapter has one row beyond the ten stored keywords.
        assertEquals(expected.size() + 1, history.getAdapter().getItemCount());
    }

    /** Types into the search box and lets the 600 ms pause pass. */
    static void type(SearchOfRoadActivity search, String text) {
        ((TextView) search.findViewById(R.id.et_search)).setText(text);
        // Advancing the main looper by 600 ms runs every task posted with that delay or less;
        // idling for less would leave the search unrun.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
