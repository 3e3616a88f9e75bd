/*
 * Binds notices to item_notification. It always sets author, type, publish time and title, then
 * chooses the status indicator from the notice status and the isHistory flag. The current user's
 * name, read from BaseDataHelper, decides whether status 3 shows its text.
 */
package com.bravivo.zhanglu.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.runonemodel.user.SysUserInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.notice.SysNoticeList;

import java.util.List;

public class NotificationManageAdapter extends BaseQuickAdapter<SysNoticeList, BaseViewHolder> {

    /**
     * When true, statuses 1 and 2 hide both the icon and the text indicator.
     */
    private boolean isHistory;

    public NotificationManageAdapter(List<SysNoticeList> data, boolean isHistory) {
        super(R.layout.item_notification, data);
        this.isHistory = isHistory;
    }

    @Override
    protected void convert(BaseViewHolder helper, SysNoticeList notification) {

        helper.setText(R.id.tv_name, notification.getUserName());
        helper.setText(R.id.tv_type, notification.getNoticeTypeName());
        helper.setText(R.id.tv_date, notification.getPublishTime());
        helper.setText(R.id.tv_title, notification.getNoticeTitle());

        // The user is looked up again on each bind; only their name is used, compared against the
        // notice author.
        SysUserInfo sysUserInfo = BaseDataHelper.getUserInfo();
        String type = sysUserInfo.getUserName();
        int state = notification.getNoticeStatus();

        if (state == 1 || state == 2) {

            if (!isHistory) {

                helper.setVisible(R.id.iv_state, true);
                helper.setVisible(R.id.tv_state, false);
                // Status 1 shows the new icon and status 2 the change icon.
                helper.setImageResource(R.id.iv_state, state == 1 ? R.drawable.ic_notification_new : R.drawable.ic_notification_change);

            } else {

                helper.setVisible(R.id.iv_state, false);
                helper.setVisible(R.id.tv_state, false);
            }

        } else if (state == 3 || state == 4) {

            helper.setVisible(R.id.iv_state, false);
            helper.setVisible(R.id.tv_state, true);
            // State 3 gets "已撤回" only for the current user's own notices. Otherwise tv_state is
            // shown with empty text.
            if (type.equals(notification.getUserName()) && state == 3) {
                helper.setText(R.id.tv_state, "已撤回");
            } else if (state == 4) {
                helper.setText(R.id.tv_state, "已收藏");
            } else {
                helper.setText(R.id.tv_state, "");
            }

        } else if (state == 5) {

            helper.setVisible(R.id.iv_state, true);
            helper.setImageResource(R.id.iv_state, R.drawable.ic_notification_timeing);
            // Status 5 sets tv_state to GONE so it takes no space next to the timing icon.
            helper.getView(R.id.tv_state).setVisibility(View.GONE);

        } else {

            helper.setVisible(R.id.iv_state, false);
            // Any other status hides the icon and sets tv_state to INVISIBLE, so it still takes up
            // its space.
            helper.getView(R.id.tv_state).setVisibility(View.INVISIBLE);
        }

    }
}
