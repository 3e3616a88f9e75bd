/*
 * Hosts one conversation. The launch intent names the peer or group and the chat type, and these
 * are handed to a ChatFragment. The id of the open conversation is kept in a static field so that
 * contact-deletion and group-dissolve events can close this screen when they concern it. Back
 * navigation returns to the main screen.
 */
package com.bravivo.zhanglu.im.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravivo.framework.utils.NotificationUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.im.GroupDissolve;
import com.bravivo.zhanglu.im.IMParams;
import com.bravivo.zhanglu.im.event.DeleteContactEvent;
import com.bravivo.zhanglu.ui.home.MainActivity;
import com.zhy.m.permission.PermissionGrant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseActivity {
    public static final String EXTRA_USER_ID = "userId";
    /**
     * Shared by all instances; set in initData and reset to an empty string in onDestroy.
     */
    public static String currentGroupId = "";//当前聊天对象的Id
    private ChatFragment chatFragment;

    /**
     * The userId extra is the peer's id for a single chat or the group id for a group chat, and
     * ChatFragment receives the same values as arguments.
     */
    public static void startThis(Activity activity, String userId, int chatType) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra("chatType", chatType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected String setToolBarTitle() {
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentGroupId = "";
    }

    @Override
    protected void initData() {
        super.initData();
        // Clears all shown notifications when a conversation opens.
        NotificationUtils.cancelAll();
        chatFragment = new ChatFragment();
        String toChatUser = getIntent().getStringExtra(EXTRA_USER_ID);//单聊为要跟谁聊,群聊为群号
        int chatType = getIntent().getIntExtra("chatType", IMParams.CHATTYPE_SINGLE);//type ,1:单聊 ,2:群聊,3:聊天室
        // Without a userId extra no fragment is added, and currentGroupId keeps its earlier value.
        if (toChatUser != null && chatFragment != null) {
            Bundle args = new Bundle();
            args.putInt("chatType", chatType);
            args.putString("userId", toChatUser);
            chatFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.mChatContainer, chatFragment).commit();
            currentGroupId = toChatUser;
        }
    }

    /**
     * Callback for permission request code 1; it does nothing.
     */
    @PermissionGrant(1)
    public void requestCameraSuccess() {

    }

    @Override
    public void onBackPressed() {
        // The main screen is started after the default back handling has finished this one.
        super.onBackPressed();
        MainActivity.startThis(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsDelete(DeleteContactEvent event) {
        String userId = event.getUserId();
        if (!TextUtils.isEmpty(userId) && userId.equals(currentGroupId)) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDissolve(GroupDissolve groupDissolve) {
        // Closes only when the dissolved group is the one open here.
        if (groupDissolve != null && groupDissolve.getGroupId() != null
                && currentGroupId.equals(groupDissolve.getGroupId())) {
            finish();
        }
    }
}
