/*
 * Image viewer screen. startActivity packs the URL list and start index into an intent, and
 * onCreate reads them back. onCreate hands the list to ImageBrowsePagerAdapter in its default URL
 * mode and keeps the index label in step through a page listener.
 */
package com.bravivo.zhanglu.widget.photoview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.bravivo.zhanglu.R;

import java.util.ArrayList;

/**
 * Full-screen pager over server images, opened at the given position, with an "n/total" label.
 */
public class ImageBrowseActivity extends AppCompatActivity {

    private static final String KEY_IMAGES = "images";
    private static final String KEY_POSITION = "position";

    private ArrayList<String> mImages;
    private TextView mTvIndex;

    /**
     * The list is put into the intent as given; a null list is accepted here and becomes an empty
     * list in onCreate.
     */
    public static void startActivity(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putStringArrayListExtra(KEY_IMAGES, images);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        ViewPagerFixed viewPager = (ViewPagerFixed) findViewById(R.id.vp_image_browse);
        mTvIndex = (TextView) findViewById(R.id.tv_image_browse_index);
        mImages = getIntent().getStringArrayListExtra(KEY_IMAGES);
        // An absent extra becomes an empty list, so the adapter and showIndex never see null.
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        viewPager.setAdapter(new ImageBrowsePagerAdapter(this, mImages));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        viewPager.setCurrentItem(position);
        // The listener does not fire when the start position is already the current item, for
        // example 0, so the label is set directly. Reading getCurrentItem uses the index after
        // ViewPager has clamped it to the page range.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Shows the 1-based position: page index 2 of 5 gives 3/5. An empty list shows an empty
        // label.
        mTvIndex.setText(mImages.isEmpty() ? "" : (position + 1) + "/" + mImages.size());
    }
}
