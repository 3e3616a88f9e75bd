/*
 * Pager adapter that builds a fresh ImageView for each page and fills it through Glide.
 * destroyItem clears the load and removes the view, so page views are not reused. The disk flag
 * only affects pages created after it is set.
 */
package com.bravivo.zhanglu.widget.photoview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bravivo.framework.utils.TokenUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * One full-size image per page. The strings are server URLs (loaded with the login token) or,
 * after setOnDisk(true), paths of local files.
 */
public class ImageBrowsePagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final ArrayList<String> mImages;
    private boolean mOnDisk;

    public ImageBrowsePagerAdapter(Context context, ArrayList<String> images) {
        mContext = context;
        mImages = images;
    }

    public void setOnDisk(boolean onDisk) {
        mOnDisk = onDisk;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never asked for a position.
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String image = mImages.get(position);
        if (mOnDisk) {
            Glide.with(mContext).load(new File(image)).fitCenter().into(imageView);
        } else {
            // The header is built when the page is created, so it carries the token in force at
            // that moment.
            GlideUrl glideUrl = new GlideUrl(image, new LazyHeaders.Builder()
                    .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                    .build());
            Glide.with(mContext).load(glideUrl).fitCenter().into(imageView);
        }
        // PagerAdapter needs instantiateItem to add its view to the container itself before
        // returning the key.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Cancels any pending load for this view before it leaves the container, so Glide stops
        // filling a page that is gone.
        Glide.clear((View) object);
        container.removeView((View) object);
    }
}
