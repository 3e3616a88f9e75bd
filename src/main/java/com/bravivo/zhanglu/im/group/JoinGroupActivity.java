/*
 * Shows a chat group's details, loaded by the group id passed in the intent, and lets the user ask
 * to join the group, open its chat, leave it or dissolve it. initData starts the detail request
 * and registers a Hyphenate message listener. The detail response stores mInfo and sets the button
 * labels, and it sets mOwner from the member list. Clicks do nothing until mInfo is set. A command
 * message whose "key" attribute is "11" sets isAccept and switches the screen to the member layout
 * without fetching again. Every request carries TAG, so onDestroy can cancel any that are still
 * pending.
 */
package com.bravivo.zhanglu.im.group;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.im.IMApi;
import com.bravivo.zhanglu.im.IMCoreHelper;
import com.bravivo.zhanglu.im.chat.ChatActivity;
import com.bravivo.zhanglu.im.model.IMGroupInfo;
import com.bravivo.zhanglu.im.model.IMGroupMemberInfo;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.utils.ImageUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 描述：加入群组
 */

public class JoinGroupActivity extends BaseActivity {

    /**
     * Intent extra keys written by startThis; only INTENT_GROUP_ID is read back in this class, by
     * initData, onClick and requestJoinGroup.
     */
    private static final String INTENT_GROUP_NAME = "INTENT_GROUP_NAME";
    private static final String INTENT_GROUP_ID = "INTENT_GROUP_ID";
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    /**
     * Stays null until searchGroupDetail gets a non-null result; onClick returns early while it is
     * null, and showDeleteDialog, deleteGroup and quitGroup are reached only after that check.
     */
    private IMGroupInfo mInfo;
    private EMMessageListener msgListener;
    /**
     * Defaults to false and becomes true only when the current user's entry in the member list is
     * marked owner; it decides whether the cancel button dissolves the group or quits it.
     */
    private boolean mOwner;
    /**
     * Set by the command-message listener, so tv_enter opens the chat even though mInfo.isMember()
     * still reports false from the earlier fetch.
     */
    private boolean isAccept;
    /**
     * Shared request tag for all four server calls, which lets onDestroy cancel them all in one
     * call.
     */
    private final String TAG = "JoinGroupActivity";

    /**
     * Passes the group name and id as extras, so callers need no other setup before the screen
     * opens.
     */
    public static void startThis(Context context, String groupName, String groupId) {
        Intent send = new Intent(context, JoinGroupActivity.class);
        send.putExtra(INTENT_GROUP_NAME, groupName);
        send.putExtra(INTENT_GROUP_ID, groupId);
        context.startActivity(send);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_group_layout;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.contact_detail);
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled first so their callbacks do not update views after the
        // screen is gone. The listener is removed from the global EMClient because otherwise it
        // would keep the activity referenced and keep receiving commands.
        RequestManager.cancelByTag(TAG);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        String groupId = getIntent().getStringExtra(INTENT_GROUP_ID);
        // The detail request starts before the listener is registered; a command can therefore
        // arrive while mInfo is still null, which is why the listener checks mInfo before using
        // it.
        searchGroupDetail(groupId);
        msgListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onCmdMessageReceived(final List<EMMessage> messages) {
                // The view updates are posted to the UI thread because they change widgets from
                // inside a Hyphenate SDK callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (EMMessage message : messages) {
                            // The try is placed inside the loop, so a message that lacks the "key"
                            // attribute, or makes getStringAttribute throw, is skipped and the
                            // remaining messages are still checked.
                            try {
                                String key = message.getStringAttribute("key");
                                if ("11".equals(key)) {
                                    isAccept = true;
                                    if (mInfo != null) {
                                        // Adds one to the member count locally instead of fetching
                                        // again, e.g. a fetched count of 5 is shown as "Name(6)".
                                        tvName.setText(mInfo.getName() + "(" + (mInfo.getAffiliations_count() + 1) + ")");
                                    }
                                    tvEnter.setText("发送消息");
                                    tvCancel.setText("退出群组");
                                    // Shown again because searchGroupDetail hid the cancel button
                                    // for non-members.
                                    tvCancel.setVisibility(View.VISIBLE);
                                }
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
            }

            @Override
            public void onMessageRecalled(List<EMMessage> list) {

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    @OnClick({R.id.tv_enter, R.id.tv_cancel})
    public void onClick(View view) {
        if (mInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_enter:
                // Members, or users accepted through the listener, go straight to the group chat
                // with the intent's group id; anyone else gets the join-request dialog.
                if (mInfo.isMember() || isAccept) {
                    ChatActivity.startThis(mContext, getIntent().getStringExtra(INTENT_GROUP_ID), 2);
                } else {
                    showRequestDialog();
                }
                break;
            case R.id.tv_cancel:
                showDeleteDialog();
                break;
        }

    }

    /**
     * Posts GetChatgroupInfoByID with the group id. A non-null result fills the avatar, the name
     * with its member count and an optional description, then picks the button labels. A null
     * result leaves the screen unchanged, and a failure shows a toast.
     */
    private void searchGroupDetail(String groupId) {
        new RequestManager.Builder().url(IMApi.URL)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetChatgroupInfoByID")
                .field("GroupID", groupId)
                .tag(TAG).build()
                .execute(new DefaultModelCallback<IMGroupInfo>(IMGroupInfo.class) {

                    @Override
                    public void onResponse(IMGroupInfo result, String code, String msg) {
                        if (result != null) {
                            mInfo = result;
                            ImageUtils.showImage(JoinGroupActivity.this,
                                    mInfo.getGroupPhotoUrl(), imgAvatar);
                            tvName.setText(mInfo.getName() + "(" + mInfo.getAffiliations_count() + ")");
                            // The description view is shown only when the text is non-empty, so a
                            // group without a description keeps whatever visibility the layout
                            // sets.
                            if (!TextUtils.isEmpty(result.getDescription())) {
                                tvDesc.setVisibility(View.VISIBLE);
                                tvDesc.setText("群组简介：\n        " + result.getDescription());
                            }
                            if (mInfo.isMember()) {
                                tvEnter.setText("发送信息");
                                // Scans the members for the current login name and stops at the
                                // first match; with no match mOwner stays false and the cancel
                                // button offers to quit.
                                for (IMGroupMemberInfo item : result.getMemberList()) {
                                    if (item.getMemberHXID().equals(BaseDataHelper.getUserInfo().getLoginName())) {
                                        mOwner = item.getIsOwner();
                                        break;
                                    }
                                }
                                tvCancel.setText(mOwner ? "解散群组" : "退出群组");
                                // The return skips the non-member branch below, which keeps the
                                // cancel button visible for members.
                                return;
                            }
                            // Non-members cannot leave the group, so only the join action is
                            // offered.
                            tvCancel.setVisibility(View.GONE);
                            tvEnter.setText("加入群组");
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Opens the loading dialog here; onAfter closes it whether the request
                        // succeeded or failed.
                        showLoadingDialog("正在查找");
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        ToastUtils.showShortToast("搜索详情信息失败...");
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        hideLoadingDialog();
                    }

                });

    }

    /**
     * Opens a custom dialog for the join request. The local tvEnter belongs to the dialog's layout
     * and hides the field of the same name. An empty message only shows a hint and keeps the
     * dialog open; a non-empty one sends the request and closes the dialog.
     */
    private void showRequestDialog() {
        View custom = View.inflate(this, R.layout.dialog_request_add_contact, null);
        final MaterialDialog dialog = new MaterialDialog.Builder(mContext).customView(custom, false).show();

        final EditText etRequestInfo = (EditText) custom.findViewById(R.id.rt_request_info);
        ImageView imgClear = (ImageView) custom.findViewById(R.id.img_clear);
        TextView tvEnter = (TextView) custom.findViewById(R.id.tv_enter);

        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRequestInfo.setText("");
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = etRequestInfo.getText().toString();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showShortToast(R.string.hint_require_request_content);
                } else {
                    requestJoinGroup(msg);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts RequestJoinChatgroup with the group id, the current user and the request text. A state
     * of 1 counts as success; any other state, a null result or a failure shows the same retry
     * toast. Success leaves the screen as it is, so it changes state only if the command listener
     * fires later.
     */
    private void requestJoinGroup(String msg) {
        new RequestManager.Builder().url(IMApi.URL)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("RequestJoinChatgroup")
                .field("GroupID", getIntent().getStringExtra(INTENT_GROUP_ID))
                .field("FromUserID", IMCoreHelper.getInstance().getCurrentUser())
                .field("RequestContent", msg)
                .tag(TAG).build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {

                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        if (result != null) {
                            int state = result.getState();
                            if (1 == state) {
                                ToastUtils.showShortToast("申请加群成功，等待管理员审核");
                            } else {
                                ToastUtils.showShortToast("申请失败，请重新尝试");
                            }
                        } else {
                            ToastUtils.showShortToast("申请失败，请重新尝试");
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        ToastUtils.showShortToast("申请失败，请重新尝试");
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showLoadingDialog("正在申请");
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        hideLoadingDialog();
                    }

                });
    }

    /**
     * mOwner picks both the prompt wording and the action: owners get deleteGroup and other
     * members get quitGroup. The negative button only dismisses the dialog.
     */
    private void showDeleteDialog() {
        new MaterialDialog.Builder(mContext)
                .title("提示")
                .content((mOwner ? "要解散" : "要退出") + mInfo.getName() + "吗?")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (mOwner) {
                            deleteGroup();
                        } else {
                            quitGroup();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Posts DeleteChatgroup with mInfo's id. A state of 1 shows a toast and closes the screen; any
     * other state shows the server's message, and a null result shows a retry toast.
     */
    private void deleteGroup() {
        new RequestManager.Builder().url(IMApi.URL)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("DeleteChatgroup")
                .field("GroupID", mInfo.getId())
                .tag(TAG).build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {

                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        if (result != null) {
                            if (result.getState() == 1) {
                                ToastUtils.showShortToast("解散群组成功");
                                finish();
                            } else {
                                ToastUtils.showShortToast(result.getMessage());
                            }
                        } else {
                            ToastUtils.showShortToast("解散失败，请重新尝试");
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showLoadingDialog("正在解散群组...");
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        ToastUtils.showShortToast(R.string.network_error);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        hideLoadingDialog();
                    }

                });
    }

    /**
     * Posts QuitChatgroup with mInfo's id, using the same result handling as deleteGroup: a state
     * of 1 closes the screen, any other state shows the server's message.
     */
    private void quitGroup() {
        new RequestManager.Builder().url(IMApi.URL)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("QuitChatgroup")
                .field("GroupID", mInfo.getId())
                .tag(TAG).build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {

                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        if (result != null) {
                            if (result.getState() == 1) {
                                ToastUtils.showShortToast("退出群组成功");
                                finish();
                            } else {
                                ToastUtils.showShortToast(result.getMessage());
                            }
                        } else {
                            ToastUtils.showShortToast("退出失败，请重新尝试");
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showLoadingDialog("正在退出群组...");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows the shared network-error string when the request errors.
                        ToastUtils.showShortToast(R.string.network_error);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        hideLoadingDialog();
                    }

                });
    }
}
