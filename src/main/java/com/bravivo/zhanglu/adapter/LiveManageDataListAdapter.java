/*
 * Binds a two-level expandable list of live-video entries, with one layout registered per level in
 * the constructor. Level-0 rows come from a LiveVideoInfo: object type 1 rows show an icon for
 * their state and open VideoPlayActivity with the live URL when clicked in state 1. Object type 2
 * rows show an icon for their incident root type and expand or collapse their child rows on click.
 * Level-1 rows come from a LiveInfo and look upward through the adapter data for their nearest
 * Level0Item, whose root type picks the event detail activity opened on click.
 * CustomItemDecoration adds a gap below every row.
 */
package com.bravivo.zhanglu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.model.event.LiveInfo;
import com.bravivo.zhanglu.model.live.LiveVideoInfo;
import com.bravivo.zhanglu.ui.event.AccidentEventDetailActivity;
import com.bravivo.zhanglu.ui.event.ConstructionEventDetailActivity;
import com.bravivo.zhanglu.ui.event.OtherEventDetailActivity;
import com.bravivo.zhanglu.ui.live.Level0Item;
import com.bravivo.zhanglu.ui.live.Level1Item;
import com.bravivo.zhanglu.ui.live.VideoPlayActivity;

import java.util.List;

public class LiveManageDataListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * convert switches on holder.getItemViewType against these two values, so an item reporting
     * any other type binds nothing.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    /**
     * Both fields are overwritten on every level-0 bind and read only within that same bind call.
     */
    private int mType;
    private int mRootType;

    /**
     * Used as the launcher for every startActivity call in the click listeners.
     */
    private Context mContext;

    /**
     * Holds the live URL when sent to VideoPlayActivity but the live UID when sent to the detail
     * activities; LIVE_BOOLEAM is always put as true with it.
     */
    public static final String LIVE_UID = "LIVE_UID";
    public static final String LIVE_BOOLEAM = "LIVE_BOOLEAM";

    //item 分割线
    public CustomItemDecoration setItemDecoration(int commonPadding) {
        // Returns a new decoration on each call without attaching it; it has no effect until the
        // caller adds it to the RecyclerView.
        CustomItemDecoration customItemDecoration = new CustomItemDecoration(commonPadding);
        return customItemDecoration;
    }

    public LiveManageDataListAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_live_manage_data);
        addItemType(TYPE_LEVEL_1, R.layout.item_live_manage_data_lv1);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {

        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;
                final LiveVideoInfo videoInfo = lv0.getLiveVideoInfo();

                mType = videoInfo.getObjType();
                mRootType = videoInfo.getIncidentRootType();
                if (mType == 1) {

                    // State 0 picks the _n drawable and any other state picks _y.
                    holder.setImageResource(R.id.img_logo, videoInfo.getState() == 0 ? R.drawable.ic_unmanned_n : R.drawable.ic_unmanned_y);
                    holder.setText(R.id.tv_event_type, videoInfo.getObjName());
                    // In state 0 a fixed status text padded with spaces replaces the update time.
                    holder.setText(R.id.tv_event_time, videoInfo.getState() == 0 ? "离线      " : videoInfo.getUpdateTime());
                    holder.setText(R.id.tv_event_direction, videoInfo.getLocation());
                    holder.setText(R.id.tv_event_state, videoInfo.getOrgName());

                } else if (mType == 2) {

                    int imgState;
                    // Root type 3 gets the construction icon, 6 the accident icon, and any other
                    // value, for example 10, the other-event icon.
                    if (mRootType == 3) {
                        imgState = R.drawable.ic_construction;
                    } else if (mRootType == 6) {
                        imgState = R.drawable.ic_accident;
                    } else {
                        imgState = R.drawable.ic_other_event;
                    }
                    holder.setImageResource(R.id.img_logo, imgState);
                    holder.setText(R.id.tv_event_type, videoInfo.getObjName());
                    holder.setText(R.id.tv_event_time, videoInfo.getUpdateTime());
                    // Location and direction are joined with no separator.
                    holder.setText(R.id.tv_event_direction, videoInfo.getLocation() + videoInfo.getDirection());
                    holder.setText(R.id.tv_event_state, videoInfo.getOrgName());
                    holder.setImageResource(R.id.img_arrow, lv0.isExpanded() ? R.drawable.icon_right_arrow_b : R.drawable.icon_right_arrow_r);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, so it stays right
                        // after rows above it have expanded or collapsed.
                        int pos = holder.getAdapterPosition();
                        // use the clicked item's own type, not the last bound one
                        int objType = videoInfo.getObjType();
                        if (objType == 1) {
                            // Only state 1 opens the player; state 0 and any other state do
                            // nothing on click.
                            if (videoInfo.getState() == 1) {
                                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                                intent.putExtra(LIVE_UID, videoInfo.getLiveURL());
                                mContext.startActivity(intent);
                            } else if (videoInfo.getState() == 0) {
                                //摄像头离线
                            }
                        } else if (objType == 2) {
                            // expand and collapse come from the base adapter and add or remove
                            // this row's sub items directly below pos.
                            if (lv0.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    }
                });

                break;
            case TYPE_LEVEL_1:
                Level1Item lv1 = (Level1Item) item;
                final LiveInfo liveInfo = lv1.getLiveInfo();
                // the root type of this row's own level-0 row, the nearest one above it
                int parent = getData().indexOf(lv1);
                while (!(getData().get(parent) instanceof Level0Item)) {
                    parent--;
                }
                // Captured once at bind time for use in the click listener.
                final int rootType = ((Level0Item) getData().get(parent)).getLiveVideoInfo().getIncidentRootType();
                holder.setText(R.id.tv_name, liveInfo.getUserName());
                holder.setText(R.id.tv_department, liveInfo.getDepartment());
                holder.setText(R.id.tv_time, liveInfo.getStandByTime());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Root types 6, 3 and 10 each open their own detail activity with the same
                        // three extras; any other root type ignores the click.
                        if (rootType == 6) {
                            Intent intent = new Intent(mContext, AccidentEventDetailActivity.class);
                            intent.putExtra("EXTRA_EVENT_UID", liveInfo.getIncidentUID());
                            intent.putExtra(LIVE_UID, liveInfo.getLiveUID());
                            intent.putExtra(LIVE_BOOLEAM, true);
                            mContext.startActivity(intent);
                        } else if (rootType == 3) {
                            Intent intent = new Intent(mContext, ConstructionEventDetailActivity.class);
                            intent.putExtra("EXTRA_EVENT_UID", liveInfo.getIncidentUID());
                            intent.putExtra(LIVE_UID, liveInfo.getLiveUID());
                            intent.putExtra(LIVE_BOOLEAM, true);
                            mContext.startActivity(intent);
                        } else if (rootType == 10) {
                            Intent intent = new Intent(mContext, OtherEventDetailActivity.class);
                            intent.putExtra("EXTRA_EVENT_UID", liveInfo.getIncidentUID());
                            intent.putExtra(LIVE_UID, liveInfo.getLiveUID());
                            intent.putExtra(LIVE_BOOLEAM, true);
                            mContext.startActivity(intent);
                        }
                    }
                });

                break;
        }

    }

    /**
     * Puts an empty band of the given height below each item and no offset on the other three
     * sides.
     */
    public class CustomItemDecoration extends RecyclerView.ItemDecoration {
        private int height;

        CustomItemDecoration(int height) {
            this.height = height;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, height);
        }
    }
}
