package com.bravivo.zhanglu.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bravivo.zhanglu.common.ImageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: one page per URL, loaded with the login token, turning to the next page
 * every few seconds (and back to the first after the last) while there is more than one image.
 */
public class BannerView extends FrameLayout {

    private static final long TURN_DELAY_MS = 4000;

    private final ViewPager mPager;
    private final List<ImageView> mImageViews = new ArrayList<>();

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            int count = mImageViews.size();
            if (count > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
                postDelayed(this, TURN_DELAY_MS);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the shown images with these URLs and starts turning the pages.
     */
    public void setImagesUrl(List<String> urls) {
        clearResource();
        mImageViews.clear();
        if (urls != null) {
            for (String url : urls) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageManager.showImage(getContext(), url, imageView);
                mImageViews.add(imageView);
            }
        }
        mPager.setAdapter(new ImagePagerAdapter());
        postDelayed(mTurnPage, TURN_DELAY_MS);
    }

    /**
     * Stops turning the pages and drops the image loads; called when the screen goes away.
     */
    public void clearResource() {
        removeCallbacks(mTurnPage);
        for (ImageView imageView : mImageViews) {
            Glide.clear(imageView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mImageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
