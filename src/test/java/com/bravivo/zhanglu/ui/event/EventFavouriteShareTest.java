/*
 * Robolectric tests of favouriting and sharing from event detail screens, checked against the stub
 * server's data and the chat client. openConstruction walks from the main screen through the event
 * list to a detail screen, waiting at each load, and tapMenu fires a toolbar item as a user tap
 * would. Favourite effects are read back from the server's favorites collection; a share is read
 * back as the last message in admin's conversation and rendered through CustomChatRowEvent to
 * check the event card. Each test logs in first, which also yields the MainActivity that
 * openConstruction starts from.
 */
package com.bravivo.zhanglu.ui.event;

import static com.bravivo.zhanglu.TestSupport.click;
import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.next;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.ui.event.EventScreens.clickRow;
import static com.bravivo.zhanglu.ui.event.EventScreens.filter;
import static com.bravivo.zhanglu.ui.event.EventScreens.find;
import static com.bravivo.zhanglu.ui.event.EventScreens.fragment;
import static com.bravivo.zhanglu.ui.event.EventScreens.idle;
import static com.bravivo.zhanglu.ui.event.EventScreens.openModule;
import static com.bravivo.zhanglu.ui.event.EventScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.TestSupport;
import com.bravivo.zhanglu.im.IMParams;
import com.bravivo.zhanglu.ui.home.MainActivity;
import com.bravivo.zhanglu.ui.user.ConstructionCollectFragment;
import com.bravivo.zhanglu.ui.user.MineCollectActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.CustomChatRowEvent;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.bravivo.runonemodel.user.SysFavoriteInfo;

@RunWith(AppTestRunner.class)
public class EventFavouriteShareTest {

    /** Taps an item of the screen's toolbar menu. */
    static void tapMenu(Activity activity, int id) {
        // Advancing the main looper by 100 ms lets work posted with a short delay run before the
        // menu is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
        // The message names the resource entry so a missing item is identifiable; the visibility
        // check means the item is offered, not merely inflated.
        assertNotNull("menu item " + activity.getResources().getResourceEntryName(id), item);
        assertTrue(item.isVisible());
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static ConstructionEventDetailActivity openConstruction(MainActivity main, String uid) {
        // Module Y004 must open the event list, since next fails on any other screen.
        openModule(main, "Y004");
        EventManageActivity manage = next(EventManageActivity.class);
        RecyclerView list = fragment(manage, ConstructionEventFragment.class).getView().findViewById(R.id.recycler_common);
        waitUntil("list", () -> !rows(list).isEmpty());
        clickRow(list, uid);
        ConstructionEventDetailActivity detail = next(ConstructionEventDetailActivity.class);
        waitUntil("detail", () -> detail.findViewById(R.id.emptyLayout).getVisibility() == View.GONE);
        return detail;
    }

    /** Picks the contact admin on the share screen, sends, and returns the message admin's chat got. */
    private static EMMessage shareToAdmin(ChooseShareContactsActivity choose) {
        // Sending a share needs the chat client signed in, so that is awaited before any contact
        // is picked.
        waitUntil("IM login", () -> com.bravivo.zhanglu.im.IMCoreHelper.getInstance().isLoggedInBefore());
        RecyclerView contacts = choose.findViewById(R.id.recycler_share_contacts);
        waitUntil("contacts", () -> !rows(contacts).isEmpty());
        int admin = -1;
        // Keeps the last contact row whose id is admin, or -1 if absent.
        for (int i = 0; i < rows(contacts).size(); i++) {
            if ("admin".equals(((ChooseShareContactsActivity.ShareTarget) rows(contacts).get(i)).id)) {
                admin = i;
            }
        }
        assertTrue("admin is a contact of lisi", admin >= 0);
        clickRow(contacts, admin);
        click(choose, R.id.tv_share_send);
        // The success toast confirms the send went through before the message is read back.
        assertEquals(choose.getString(R.string.share_success), TestSupport.lastToast());
        // The last message in admin's conversation is taken as the share, which holds as long as
        // nothing else is sent to admin in between.
        return EMClient.getInstance().chatManager().getConversation("admin").getLastMessage();
    }

    private static int favourites(String userUID, String uid) {
        // Favourite records of this user for this object; the tests expect 0 or 1.
        return filter("favorites", f -> userUID.equals(f.getString("UserUID")) && uid.equals(f.getString("ObjUID"))).size();
    }

    @Test
    public void favouriteListsOnTheMineTabAndUnfavouriteRemovesIt() {
        MainActivity main = login("admin", "123456");
        ConstructionEventDetailActivity detail = openConstruction(main, "E002");
        // Taken before the tap and asserted as 0 below, so the later count of 1 shows the tap
        // added the favourite.
        int before = favourites("U001", "E002");
        tapMenu(detail, R.id.menu_favo);
        waitUntil("favourite", () -> favourites("U001", "E002") == 1);
        waitUntil("toast", () -> detail.getString(R.string.toast_collect_success).equals(TestSupport.lastToast()));
        assertEquals(0, before);

        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(2);
        idle();
        click(main, R.id.rl_collect_edit);
        MineCollectActivity mine = next(MineCollectActivity.class);
        RecyclerView collected = fragment(mine, ConstructionCollectFragment.class).getView().findViewById(R.id.recycler_common);
        waitUntil("favourites listed", () -> !rows(collected).isEmpty());
        List<String> listed = new ArrayList<>();
        for (Object row : rows(collected)) {
            listed.add(((SysFavoriteInfo) row).getObjUID());
        }
        assertTrue(listed.contains("E002"));
        // The construction tab must list exactly the user's favourites of FavoriteType 1, no more
        // and no fewer.
        assertEquals(filter("favorites", f -> "U001".equals(f.getString("UserUID")) && f.getIntValue("FavoriteType") == 1).size(), listed.size());

        // The detail screen is still alive under the favourites screen, so tapping the same item
        // again removes the favourite.
        tapMenu(detail, R.id.menu_favo);
        waitUntil("unfavourite", () -> favourites("U001", "E002") == 0);
        waitUntil("unfavourite toast", () -> detail.getString(R.string.toast_collect_cancel_success).equals(TestSupport.lastToast()));
    }

    @Test
    public void sharesAnEventToPickedContactsAsAnEventMessage() {
        // lisi shares, and admin must be among lisi's contacts for shareToAdmin to find it.
        MainActivity main = login("lisi", "123456");
        ConstructionEventDetailActivity detail = openConstruction(main, "E002");
        tapMenu(detail, R.id.menu_share);
        // A controller rather than the activity is taken so its lifecycle can be driven to destroy
        // once the send finishes.
        org.robolectric.android.controller.ActivityController<ChooseShareContactsActivity> screen =
                EventScreens.nextController(ChooseShareContactsActivity.class);
        ChooseShareContactsActivity choose = screen.get();
        EMMessage sent = shareToAdmin(choose);
        assertTrue(choose.isFinishing());
        screen.pause().stop().destroy();
        JSONObject e = find("events", "IncidentUID", "E002");
        // The event UID travels as a message attribute; the empty default makes a missing
        // attribute fail the comparison.
        assertEquals("E002", sent.getStringAttribute(IMParams.ExtEventKey.EXT_EVENT_ID, ""));
        // The chat row is built directly with a throwaway adapter and filled from the message, so
        // the event card is checked without opening a chat screen.
        CustomChatRowEvent row = new CustomChatRowEvent(choose, sent, 0, new ArrayAdapter<String>(choose, 0));
        row.setUpView(sent, 0);
        assertEquals(e.getString("IncidentTypeName"), ((TextView) row.findViewById(R.id.tv_event_type)).getText().toString());
        // E002 begins at K16+000, so the pile line is pile_distance formatted with K16 and 0.
        assertEquals(choose.getString(R.string.pile_distance, "K16", 0), ((TextView) row.findViewById(R.id.tv_pile)).getText().toString());
        assertEquals(e.getString("RoadDirectionName"), ((TextView) row.findViewById(R.id.tv_direction)).getText().toString());
    }

    @Test
    public void anOtherEventShareRendersAsAnEventRow() {
        // Same share flow for an event from the other-events page; only the event type on the card
        // is checked.
        MainActivity main = login("lisi", "123456");
        openModule(main, "Y004");
        EventManageActivity manage = next(EventManageActivity.class);
        ((ViewPager) manage.findViewById(R.id.pager_event_manage)).setCurrentItem(1);
        idle();
        RecyclerView list = fragment(manage, OtherEventFragment.class).getView().findViewById(R.id.recycler_common);
        waitUntil("list", () -> !rows(list).isEmpty());
        clickRow(list, "E003");
        OtherEventDetailActivity detail = next(OtherEventDetailActivity.class);
        waitUntil("detail", () -> detail.findViewById(R.id.emptyLayout).getVisibility() == View.GONE);
        tapMenu(detail, R.id.menu_share);
        org.robolectric.android.controller.ActivityController<ChooseShareContactsActivity> screen =
                EventScreens.nextController(ChooseShareContactsActivity.class);
        ChooseShareContactsActivity choose = screen.get();
        EMMessage sent = shareToAdmin(choose);
        assertTrue(choose.isFinishing());
        screen.pause().stop().destroy();
        CustomChatRowEvent row = new CustomChatRowEvent(choose, sent, 0, new ArrayAdapter<String>(choose, 0));
        row.setUpView(sent, 0);
        assertEquals(find("events", "IncidentUID", "E003").getString("IncidentTypeName"),
                ((TextView) row.findViewById(R.id.tv_event_type)).getText().toString());
    }
}
