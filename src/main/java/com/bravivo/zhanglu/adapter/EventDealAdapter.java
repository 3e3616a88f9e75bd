/*
 * Renders the handling history of an event, one row per handling record with time, handler,
 * description and a horizontal strip of photo and video thumbnails. convert rebuilds the strip on
 * each bind from the record's picture and video path lists. Tapping a photo opens the image
 * browser on the whole photo list at that index, and tapping a video starts the player for that
 * one path. The helpers build fixed-size thumbnail views and supply fallback text for missing
 * names and descriptions.
 */
package com.bravivo.zhanglu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.framework.utils.DateFormatUtil;
import com.bravivo.framework.utils.ScreenUtil;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.common.ImageManager;
import com.bravivo.zhanglu.model.event.EventDeal;
import com.bravivo.zhanglu.widget.photoview.ImageBrowseActivity;
import com.bravivo.zhanglu.widget.photoview.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class EventDealAdapter extends BaseQuickAdapter<EventDeal, BaseViewHolder> {
    public EventDealAdapter(List<EventDeal> data) {
        super(R.layout.item_event_deal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventDeal eventDeal) {

        //处理时间
        helper.setText(R.id.tv_time, DateFormatUtil.formatDateSecond(eventDeal.getDealTime()));

        //更新人
        helper.setText(R.id.tv_update_user,
            getDefaultName(eventDeal.getOrgName(), eventDeal.getUpdateUserName()));

        // Handling detail is preferred; when it is empty the change content is used, and
        // getDefaultDesc turns a value that is still empty into an empty string.
        String desc = eventDeal.getDealDetail();
        if (TextUtils.isEmpty(desc)) {
            desc = eventDeal.getChangeConent();
        }

        // 描述
        helper.setText(R.id.tv_deal_info, getDefaultDesc(desc));
        // Set visible on every bind because a recycled row may have had it hidden by the media
        // branch below.
        helper.setVisible(R.id.tv_deal_info, true);

        LinearLayout layoutImgContainer = (LinearLayout) helper.getView(R.id.layout_photo_container);
        // Views are recycled, so thumbnails added for an earlier record must be removed before
        // this record's are added, or they would pile up.
        layoutImgContainer.removeAllViews();

        // 图片
        final ArrayList<String> imgPathList = new ArrayList<>();
        // 视频
        final ArrayList<String> videoPathList = new ArrayList<>();

        // The paths are copied into final lists so the click listeners can capture them; the photo
        // browser receives the whole photo list.
        imgPathList.addAll(eventDeal.getPicturePath());
        videoPathList.addAll(eventDeal.getVideoPath());

        if (imgPathList.size() > 0 || videoPathList.size() > 0) {

            // When media is present and neither text field is set, the description line is hidden
            // so that only the thumbnails show.
            if (TextUtils.isEmpty(eventDeal.getDealDetail()) && TextUtils.isEmpty(
                eventDeal.getChangeConent())) {
                helper.setVisible(R.id.tv_deal_info, false);
            }

            helper.setVisible(R.id.scroll_content, true);

            for (int i = 0; i < imgPathList.size(); i++) {
                String pic = imgPathList.get(i);
                final int position = i;
                final ImageView imgView = getImgView(mContext);
                // Thumbnails are loaded and added only when binding runs on the main thread.
                if (Util.isOnMainThread()) {
                    ImageManager.showImage(mContext, pic, imgView);
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击事件
                            ImageBrowseActivity.startActivity(mContext, imgPathList, position);
                        }
                    });
                    layoutImgContainer.addView(imgView);
                }
            }

            for (int i = 0; i < videoPathList.size(); i++) {
                final String video = videoPathList.get(i);
                final ImageView imgView = getVideoImgView(mContext);
                if (Util.isOnMainThread()) {
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击事件
                            PlayerActivity.startThisActivity(mContext, video);
                        }
                    });
                    layoutImgContainer.addView(imgView);
                }
            }
            // The side line stretches to 200dp when thumbnails show and shrinks to 24dp otherwise.
            helper.getView(R.id.view_line).getLayoutParams().height = ScreenUtil.dp2px(200f);
        } else {
            helper.setVisible(R.id.scroll_content, false);
            helper.getView(R.id.view_line).getLayoutParams().height = ScreenUtil.dp2px(24f);
        }
    }

    /**
     * Builds a 240x180dp center-cropped thumbnail with an 8dp gap on its right, using LinearLayout
     * params to match the strip container.
     */
    private ImageView getImgView(Context context) {
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
            ScreenUtil.dp2px(240f), ScreenUtil.dp2px(180f));
        imgParams.rightMargin = ScreenUtil.dp2px(8f);
        img.setLayoutParams(imgParams);
        return img;
    }

    /**
     * Same size as a photo thumbnail, but it shows the play icon centered on black instead of a
     * loaded picture.
     */
    private ImageView getVideoImgView(Context context) {
        ImageView img = getImgView(context);
        img.setScaleType(ImageView.ScaleType.CENTER);
        img.setBackgroundColor(context.getResources().getColor(R.color.black));
        img.setImageResource(R.drawable.ic_event_live_play);
        return img;
    }

    private String getDefaultDesc(String desc) {
        if (TextUtils.isEmpty(desc)) {
            return "";
        }
        return desc;
    }

    /**
     * Joins organisation and user name with two spaces, and a missing part becomes "无", except
     * that a name on its own is returned without the organisation. For example, org "A" with no
     * name gives "A  无", and neither part gives "无".
     */
    private String getDefaultName(String org, String name) {
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(org)) {
            return "无";
        } else if (!TextUtils.isEmpty(org) && !TextUtils.isEmpty(name)) {
            return org + "  " + name;
        } else if (!TextUtils.isEmpty(org) && TextUtils.isEmpty(name)) {
            return org + "  无";
        } else {
            return name;
        }
    }
}
