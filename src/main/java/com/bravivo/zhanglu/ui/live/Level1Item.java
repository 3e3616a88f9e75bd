package com.bravivo.zhanglu.ui.live;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bravivo.zhanglu.adapter.LiveManageDataListAdapter;
import com.bravivo.zhanglu.model.event.LiveInfo;

/**
 * A child row of the live list: one live of a Level0Item's video.
 */
public class Level1Item implements MultiItemEntity {

    private final LiveInfo liveInfo;

    public Level1Item(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    @Override
    public int getItemType() {
        return LiveManageDataListAdapter.TYPE_LEVEL_1;
    }
}
