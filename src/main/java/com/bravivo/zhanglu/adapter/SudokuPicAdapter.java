/*
 * Fills a grid of EditMedia pictures. Each cell shows its tag marker unless the media type is 1.
 * The image is loaded through ImageUtils when the adapter was built for network data, and through
 * Glide with centerCrop otherwise. The nested decoration adds a gap below each cell.
 */
package com.bravivo.zhanglu.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.model.event.EventEditMedia;
import com.bravivo.zhanglu.utils.ImageUtils;

import java.util.List;

public class SudokuPicAdapter extends BaseQuickAdapter<EventEditMedia, BaseViewHolder> {

    /**
     * Any value other than RESOUCES_NETWORK, RESOUCES_DIST included, takes the Glide branch in
     * convert.
     */
    public static final int RESOUCES_DIST = 1;
    public static final int RESOUCES_NETWORK = 2;

    //来源 1 app本地数据 2网络数据
    private int type;

    //item 分割线
    public CustomItemDecoration setItemDecoration(int commonPadding) {
        // Returns a new decoration that has no effect until the caller adds it to the
        // RecyclerView.
        CustomItemDecoration customItemDecoration = new CustomItemDecoration(commonPadding);
        return customItemDecoration;
    }

    public SudokuPicAdapter(List<EventEditMedia> data, int type) {
        super(R.layout.item_sudoku_image, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, EventEditMedia pic) {
        // The tag is hidden only for media type 1.
        helper.setVisible(R.id.img_tag, pic.getType() == 1 ? false : true);

        if (type == RESOUCES_NETWORK) {

            ImageUtils.showImage(mContext, pic.getUrl(), (ImageView) helper.getView(R.id.img_pic));

        } else {
            // centerCrop scales the picture to fill the cell and crops whatever overflows.
            Glide.with(mContext).load(pic.getUrl()).centerCrop().into((ImageView) helper.getView(R.id.img_pic));
        }

    }

    /**
     * Puts an empty band of the given height below each cell.
     */
    class CustomItemDecoration extends RecyclerView.ItemDecoration {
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
