/*
 * Lists live-stream entries with user, department, standby time and a preview image, and marks the
 * one currently being started. Every bound preview view is remembered so that clearLoad can cancel
 * all Glide loads at once, and clearList empties the data.
 */
package com.bravivo.zhanglu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.model.event.LiveInfo;
import com.bravivo.zhanglu.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class EventLiveListAdapter extends BaseQuickAdapter<LiveInfo, BaseViewHolder> {

    /**
     * UID of the stream being started; a row with this UID shows the live text and hides play,
     * overriding whatever its state set.
     */
    private String startingLiveUID;

    public void setStartingLiveUID(String startingLiveUID) {
        this.startingLiveUID = startingLiveUID;
    }

    private List<ImageView> imgs = new ArrayList<>();

    public EventLiveListAdapter(List<LiveInfo> data) {
        super(R.layout.item_event_live, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LiveInfo liveInfo) {
        baseViewHolder.setText(R.id.tv_name, liveInfo.getUserName())
                .setText(R.id.tv_department, liveInfo.getDepartment())
                .setText(R.id.tv_time, liveInfo.getStandByTime())
                .addOnClickListener(R.id.img_play);
        // State 0 shows the description and any other state hides it here; the branch below then
        // adjusts states 0 and 1.
        baseViewHolder.setVisible(R.id.tv_desc, liveInfo.getState() == 0);
        ImageView preview = (ImageView) baseViewHolder.getView(R.id.img_preview);
        imgs.add(preview);
        ImageUtils.showImage(mContext, liveInfo.getPreLivePhotoPic(), preview);
        if (liveInfo.getState() == 1) {
            baseViewHolder.setVisible(R.id.img_play, true);
            baseViewHolder.setVisible(R.id.tv_desc, false);
        } else if (liveInfo.getState() == 0) {
            baseViewHolder.setVisible(R.id.img_play, true);
            baseViewHolder.setVisible(R.id.tv_desc, true);
            baseViewHolder.setText(R.id.tv_desc, "等待连接");
        }
        // This check comes after the state branch so that the in-progress display overrides it.
        if (liveInfo.getLiveUID().equals(startingLiveUID)) {
            baseViewHolder.setVisible(R.id.img_play, false);
            baseViewHolder.setVisible(R.id.tv_desc, true);
            baseViewHolder.setText(R.id.tv_desc, "正在直播...");
        }
    }

    /**
     * Cancels pending loads on every preview collected since the last call, then forgets them.
     */
    public void clearLoad() {
        for (ImageView view : imgs) {
            Glide.clear(view);
        }
        imgs.clear();
    }

    public void clearList() {
        setNewData(new ArrayList<LiveInfo>());
    }
}
