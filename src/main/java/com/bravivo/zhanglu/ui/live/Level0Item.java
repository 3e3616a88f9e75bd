/*
 * A first-level row of the expandable live list that holds one LiveVideoInfo; the expandable base
 * class keeps its Level1Item children.
 */
package com.bravivo.zhanglu.ui.live;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bravivo.zhanglu.adapter.LiveManageDataListAdapter;
import com.bravivo.zhanglu.model.live.LiveVideoInfo;

/**
 * A top row of the live list: one live video, expandable to its lives (Level1Item).
 */
public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {

    private final LiveVideoInfo liveVideoInfo;

    public Level0Item(LiveVideoInfo liveVideoInfo) {
        this.liveVideoInfo = liveVideoInfo;
    }

    public LiveVideoInfo getLiveVideoInfo() {
        return liveVideoInfo;
    }

    /**
     * The adapter picks this row's layout by TYPE_LEVEL_0.
     */
    @Override
    public int getItemType() {
        return LiveManageDataListAdapter.TYPE_LEVEL_0;
    }

    /**
     * Level 0 tells the expandable adapter this row is at the top of the tree when it expands or
     * collapses rows.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
