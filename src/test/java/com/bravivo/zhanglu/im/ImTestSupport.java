package com.bravivo.zhanglu.im;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravivo.zhanglu.TestSupport;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.Store;

/**
 * What the IM tests share: messages delivered as the IM server would, and reading list rows.
 */
final class ImTestSupport {

    private ImTestSupport() {
    }

    /** A text message from another user to the logged-in one, delivered through the IM client. */
    static EMMessage receive(String from, String groupId, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        if (groupId != null) {
            message.setTo(groupId);
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.addBody(new EMTextMessageBody(text));
        return message;
    }

    static void deliver(EMMessage message) {
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(message));
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The row views of a list, as its adapter makes them. */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** The texts of the visible TextViews under a view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /*
     * The stand-in's store runs outside the sandbox with its own fastjson classes, so its
     * collections are read and written here as JSON text.
     */

    static List<JSONObject> storeList(String collection) {
        try {
            Object list = Store.class.getMethod("list", String.class).invoke(TestSupport.store(), collection);
            return JSON.parseArray(list.toString(), JSONObject.class);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject storeFind(String collection, String key, String value) {
        for (JSONObject item : storeList(collection)) {
            if (value.equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    static void storeAdd(String collection, JSONObject item) {
        try {
            Class<?> json = Class.forName("com.alibaba.fastjson.JSON", true, Store.class.getClassLoader());
            Object object = json.getMethod("parseObject", String.class).invoke(null, item.toJSONString());
            Store.class.getMethod("add", String.class, object.getClass()).invoke(TestSupport.store(), collection, object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
