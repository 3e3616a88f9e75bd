/*
 * Shows camera snapshot URLs, loading each image with a bearer-token header and printing the
 * capture time parsed from the URL itself.
 */
package com.bravivo.zhanglu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.zhanglu.R;

import java.util.List;

public class CameraPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CameraPicAdapter(List<String> data) {
        super(R.layout.item_camera_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The token is read again on every bind, so a refreshed token applies to rows bound later.
        GlideUrl glideUrl = new GlideUrl(item,
            new LazyHeaders.Builder().addHeader("Authorization",
                "Bearer " + TokenUtils.getToken()).build());
        Glide.with(mContext).load(glideUrl).into((ImageView) helper.getView(R.id.img_history));
        // The time is the text between the last '=' and the last '.', read as yyyyMMddHHmmss: four
        // digits for the year, then two each for month, day, hour, minute and second. Indexes
        // taken from item are used on dealName, which lines up because dealName is a prefix of
        // item.
        String dealName = item.substring(0, item.lastIndexOf("."));
        String time = dealName.substring(item.lastIndexOf("=") + 1, dealName.length());
        String year = time.substring(0, 4);
        String month = time.substring(4, 6);
        String day =time.substring(6, 8);
        String hour = time.substring(8, 10);
        String min =  time.substring(10, 12);
        String second =  time.substring(12, 14);
        helper.setText(R.id.tv_time,mContext.getString(R.string.camera_photo_time,
                year,month,day,hour,min,second));
    }


}
