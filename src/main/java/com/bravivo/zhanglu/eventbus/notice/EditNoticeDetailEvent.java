package com.bravivo.zhanglu.eventbus.notice;

import com.bravivo.zhanglu.model.notice.SysNoticeDetail;

/**
 * A notice handed to the notice editor (sticky); isDetail is true when it comes from the notice
 * detail screen.
 */
public class EditNoticeDetailEvent {
    private SysNoticeDetail noticeDetail;
    public boolean isDetail;

    public EditNoticeDetailEvent(SysNoticeDetail noticeDetail, boolean isDetail) {
        this.noticeDetail = noticeDetail;
        this.isDetail = isDetail;
    }

    public SysNoticeDetail getNoticeDetail() {
        return noticeDetail;
    }
}
