/*
 * Lets the user pick IM contacts and joined groups from a checkable list, then sends the item
 * posted before this screen opened to each pick as a chat message. A sticky bus event stores that
 * item in mSharedEvent. initView builds the adapter's data once, and afterwards only the checked
 * flags change. The send button checks, in this order, that there is a selection, a received item
 * and a logged-in IM session; it then sends one message per pick and closes the screen.
 */
package com.bravivo.zhanglu.ui.event;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.im.IMCoreHelper;
import com.bravivo.zhanglu.im.IMParams;
import com.bravivo.zhanglu.im.model.MyEaseGroup;
import com.bravivo.zhanglu.im.model.MyEaseUser;
import com.bravivo.zhanglu.im.model.SharedEventMessage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 分享：选择联系人或群组，把事件、设施或公告以事件消息发给他们
 */
public class ChooseShareContactsActivity extends BaseActivity {

    @BindView(R.id.recycler_share_contacts)
    RecyclerView recyclerShareContacts;
    @BindView(R.id.tv_share_empty)
    TextView tvShareEmpty;

    /**
     * What the opening screen posted (sticky) before starting this one.
     */
    private SharedEventMessage mSharedEvent;
    /**
     * Holds the same ShareTarget objects for the screen's life, so the checked flags on them are
     * the selection that share() reads.
     */
    private ShareTargetAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_share_contacts;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.share_choose_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The list of targets is built only once, here.
        mAdapter = new ShareTargetAdapter(loadTargets());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row flips its flag and redraws every row, and convert sets each
                // CheckBox from the model. For example, an unchecked row becomes checked = true
                // and is redrawn with a tick.
                ShareTarget target = mAdapter.getItem(position);
                target.checked = !target.checked;
                mAdapter.notifyDataSetChanged();
            }
        });
        recyclerShareContacts.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerShareContacts.setAdapter(mAdapter);
        // Decided once from the initial data: with no contacts and no groups, the empty text shows
        // and the list is hidden.
        tvShareEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The contacts first, then the joined groups.
     */
    private List<ShareTarget> loadTargets() {
        // For example, a contact with nick "" and user name "u1" is shown as "u1", and a group
        // with no name is shown by its id; TextUtils.isEmpty treats null the same as "".
        List<ShareTarget> targets = new ArrayList<>();
        for (EaseUser user : MyEaseUser.queryContactsList()) {
            String name = TextUtils.isEmpty(user.getNick()) ? user.getUsername() : user.getNick();
            // Contacts are keyed by user name and flagged as not a group, which later keeps their
            // message a single chat.
            targets.add(new ShareTarget(user.getUsername(), name, false));
        }
        for (MyEaseGroup group : MyEaseGroup.queryGroupList()) {
            String name = TextUtils.isEmpty(group.getGroupName()) ? group.getId() : group.getGroupName();
            targets.add(new ShareTarget(group.getId(), name, true));
        }
        return targets;
    }

    @Subscribe(sticky = true)
    public void onSharedEvent(SharedEventMessage message) {
        // Removing the sticky copy keeps the same item from being delivered again later; this
        // instance is kept in mSharedEvent for share().
        EventUtil.removeStickyEvent(message);
        mSharedEvent = message;
    }

    @OnClick(R.id.tv_share_send)
    public void share() {
        // Collects the checked rows in list order, so contacts come before groups.
        List<ShareTarget> selected = new ArrayList<>();
        for (ShareTarget target : mAdapter.getData()) {
            if (target.checked) {
                selected.add(target);
            }
        }
        // An empty selection is reported first, before the item or the login is checked.
        if (selected.isEmpty()) {
            ToastUtils.showShortToast(R.string.share_no_selection);
            return;
        }
        // With no received item, or with no earlier IM login, nothing is sent and the screen stays
        // open.
        if (mSharedEvent == null || !IMCoreHelper.getInstance().isLoggedInBefore()) {
            ToastUtils.showShortToast(R.string.share_failed);
            return;
        }
        for (ShareTarget target : selected) {
            // One message is built per target, because the recipient and the chat type differ; all
            // of them carry the same attributes.
            EMClient.getInstance().chatManager().sendMessage(createMessage(target));
        }
        ToastUtils.showShortToast(R.string.share_success);
        // Closes only after the success toast; the failure paths above return without closing.
        finish();
    }

    /**
     * A text message carrying the shared item in the IMParams.ExtEventKey attributes, which the
     * chat shows as an event row.
     */
    private EMMessage createMessage(ShareTarget target) {
        // Read once into a local; share() has already checked that it is not null.
        SharedEventMessage event = mSharedEvent;
        EMMessage message = EMMessage.createTxtSendMessage(getString(R.string.share_message_text), target.id);
        // Without this call the message keeps the default single-chat type, and target.id is taken
        // as a user name.
        if (target.group) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // The boolean flag marks the message as an event; the attributes that follow carry its
        // fields.
        message.setAttribute(IMParams.ExtEventKey.MSG_TYPE_EVENT, true);
        message.setAttribute(IMParams.ExtEventKey.EXT_EVENT_TYPE, event.getEventType());
        // Every string attribute goes through text(), so a null field is sent as "" instead of
        // being passed to setAttribute.
        message.setAttribute(IMParams.ExtEventKey.EXT_EVENT_ID, text(event.getEventId()));
        message.setAttribute(IMParams.ExtEventKey.EXT_EVENT_TYPE_DESC, text(event.getEventTypeDesc()));
        message.setAttribute(IMParams.ExtEventKey.EXT_EVENT_PILE, text(event.getEventPile()));
        message.setAttribute(IMParams.ExtEventKey.EXT_EVENT_DIRECTION, text(event.getEventDirection()));
        message.setAttribute(IMParams.ExtEventKey.EXT_IS_HISTORY, event.isHistory());
        message.setAttribute(IMParams.ExtEventKey.EXT_SYSTEM_CODE, text(BaseDataHelper.getSystemCode()));
        message.setAttribute(IMParams.ExtEventKey.EXT_STATION_NAME, text(event.getStationName()));
        message.setAttribute(IMParams.ExtEventKey.EXT_REGION_NAME, text(event.getRegionName()));
        message.setAttribute(IMParams.ExtEventKey.EXT_DEVICE_NAME, text(event.getDeviceName()));
        // Coordinates are sent as strings; for example, a latitude of 30.25 becomes "30.25".
        message.setAttribute(IMParams.ExtEventKey.EXT_LAT, String.valueOf(event.getLat()));
        message.setAttribute(IMParams.ExtEventKey.EXT_LNG, String.valueOf(event.getLng()));
        return message;
    }

    /**
     * Maps null to ""; any other value, the empty string included, is returned unchanged.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * A contact (id = IM user name) or a group (id = group id) that can be picked.
     */
    static class ShareTarget {
        /**
         * The IM user name for a contact or the group id for a group; it is also the recipient
         * passed to createTxtSendMessage.
         */
        final String id;
        final String name;
        final boolean group;
        /**
         * Starts false for every target; only the row click listener changes it.
         */
        boolean checked;

        ShareTarget(String id, String name, boolean group) {
            this.id = id;
            this.name = name;
            this.group = group;
        }
    }

    /**
     * An inner class so that convert can call the activity's getString for the kind label.
     */
    private class ShareTargetAdapter extends BaseQuickAdapter<ShareTarget, BaseViewHolder> {

        ShareTargetAdapter(List<ShareTarget> data) {
            super(R.layout.item_share_contact, data);
        }

        /**
         * Each bind sets the name, kind and checkbox from the item, so a recycled row never keeps
         * another row's tick.
         */
        @Override
        protected void convert(BaseViewHolder helper, ShareTarget item) {
            helper.setText(R.id.tv_share_name, item.name);
            helper.setText(R.id.tv_share_kind, getString(item.group ? R.string.share_kind_group : R.string.share_kind_contact));
            CheckBox checkBox = helper.getView(R.id.cb_share);
            checkBox.setChecked(item.checked);
        }
    }
}
