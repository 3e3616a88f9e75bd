package com.bravivo.zhanglu.im;

import static com.bravivo.zhanglu.TestSupport.login;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static com.bravivo.zhanglu.im.ImTestSupport.storeAdd;
import static com.bravivo.zhanglu.im.ImTestSupport.storeList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.im.model.ContactsRequestInfo;
import com.bravivo.zhanglu.im.model.SearchContactsInfo;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.network.RequestHandler;
import com.bravivo.zhanglu.network.RequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.function.Consumer;

/**
 * RequestHandler's contact calls, which no screen makes, answered by the stand-in from its store.
 */
@RunWith(AppTestRunner.class)
public class ContactRequestsTest {
    /**
     * The test expects this number to find the user admin.
     */
    private static final String ADMIN_MOBILE = "13800000001";

    @Test
    public void searchRemoveAskAndAddAContactAndListTheRequestsToMe() {
        // fastjson's ordered JSONObject keeps the fields in insertion order.
        JSONObject request = new JSONObject(true);
        // nanoTime gives the seeded request a UID that no other item in the store shares.
        request.put("RequestUID", "CRT" + System.nanoTime());
        request.put("FromLogin", "zhangsan");
        request.put("ToLogin", "lisi");
        request.put("RequestContent", "我是张三");
        request.put("State", 0);
        request.put("RequestTime", "2099-01-01 09:00:00");
        // Seeded before login, so the request list later read by lisi includes it.
        storeAdd("imContactRequests", request);
        login("lisi", "123456");
        RequestHandler handler = RequestHandler.getInstance();

        SearchContactsInfo found = this.<SearchContactsInfo>one(l -> handler.searchContactsList(ADMIN_MOBILE, l));
        assertEquals("系统管理员", found.getUserName());
        assertEquals("admin", found.getContactHXID());

        // The delete comes first, so the pair starts with no contact rows in either direction.
        assertEquals(1, this.<EditedResultInfo>one(l -> handler.deleteContactsByMobileNo(ADMIN_MOBILE, l)).getState());
        assertEquals(0, contactsBetween("lisi", "admin"));
        assertEquals(1, this.<EditedResultInfo>one(l -> handler.sendContactsRequest(ADMIN_MOBILE, "李四申请加好友", l)).getState());
        // The request leaves one row with State 0 from lisi to admin.
        assertEquals(1, pending("lisi", "admin"));
        assertEquals(1, this.<EditedResultInfo>one(l -> handler.addContactsByMobileNo(ADMIN_MOBILE, "管理员", l)).getState());
        // The add leaves one row per direction, so contactsBetween counts 2, and it clears the
        // pending request.
        assertEquals(2, contactsBetween("lisi", "admin"));
        assertEquals(0, pending("lisi", "admin"));

        List<ContactsRequestInfo> toMe = list(handler::getContactsRequestList);
        // Item 0 is the request seeded above, shown by its sender's user name.
        assertEquals("张三", toMe.get(0).getUserName());
        assertEquals("我是张三", toMe.get(0).getRequestContent());
    }

    @Test
    public void contactCallsRefuseWhatTheStoreDoesNotAllow() {
        login("lisi", "123456");
        RequestHandler handler = RequestHandler.getInstance();
        // one returns null both for an empty answer and for an error, so the assert holds in
        // either case.
        assertNull(this.<SearchContactsInfo>one(l -> handler.searchContactsList("nobody", l)));
        assertEquals(0, this.<EditedResultInfo>one(l -> handler.sendContactsRequest(ADMIN_MOBILE, "再加一次", l)).getState());
        assertEquals(0, this.<EditedResultInfo>one(l -> handler.addContactsByMobileNo("13900000000", "", l)).getState());
        // zhangsan is no contact of lisi
        assertEquals(0, this.<EditedResultInfo>one(l -> handler.deleteContactsByMobileNo("zhangsan", l)).getState());
        // The refused request left no pending row.
        assertEquals(0, pending("lisi", "admin"));
    }

    /** Runs a call that answers one object and waits for the answer (null for a failed call). */
    private <T> T one(Consumer<RequestListener<T>> call) {
        // Arrays let the listener lambdas write results. done is kept apart from result, so a null
        // answer or onError still ends the wait.
        Object[] result = new Object[1];
        boolean[] done = new boolean[1];
        call.accept(new RequestListener<T>() {
            @Override
            public void onResponse(T response) {
                result[0] = response;
                done[0] = true;
            }

            @Override
            public void onError() {
                done[0] = true;
            }
        });
        // waitUntil idles the main looper, where the handler delivers its callbacks.
        waitUntil("the reply", () -> done[0]);
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    private <T> List<T> list(Consumer<RequestListener<T>> call) {
        Object[] result = new Object[1];
        // Only onResponse is overridden, so the wait below ends only on a non-null list; anything
        // else runs until waitUntil times out.
        call.accept(new RequestListener<T>() {
            @Override
            public void onResponse(List<T> response) {
                result[0] = response;
            }
        });
        waitUntil("the list", () -> result[0] != null);
        @SuppressWarnings("unchecked") List<T> list = (List<T>) result[0];
        return list;
    }

    /**
     * Counts rows in both directions. After a mutual add this gives 2, one row owned by each side.
     */
    private static int contactsBetween(String a, String b) {
        int count = 0;
        for (JSONObject contact : storeList("imContacts")) {
            String owner = contact.getString("OwnerLogin");
            String other = contact.getString("ContactLogin");
            if (a.equals(owner) && b.equals(other) || b.equals(owner) && a.equals(other)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts only rows with State 0, the state the seeded request and a fresh request both use.
     */
    private static int pending(String from, String to) {
        int count = 0;
        for (JSONObject request : storeList("imContactRequests")) {
            if (from.equals(request.getString("FromLogin")) && to.equals(request.getString("ToLogin"))
                    && request.getIntValue("State") == 0) {
                count++;
            }
        }
        return count;
    }
}
