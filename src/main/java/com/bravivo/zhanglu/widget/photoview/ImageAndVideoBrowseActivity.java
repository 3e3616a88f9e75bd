/*
 * Shows a swipeable pager of images and videos passed in the launching intent, starting at a given
 * position. Each item's URL goes to the pager adapter. The item list itself decides, page by page,
 * whether a play button appears and whether tapping it opens ExoPlayActivity. The remove button
 * posts a sticky event carrying the current page index and closes the screen, so the removal is
 * left to whoever handles that event.
 */
package com.bravivo.zhanglu.widget.photoview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.eventbus.event.RemoveResourceOnBrower;
import com.bravivo.zhanglu.model.event.EventEditMedia;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ImageAndVideoBrowseActivity extends AppCompatActivity{

    private static final String KEY_RES = "resoures";

    private static final String KEY_POSITION = "position";

    private ViewPagerFixed mViewPager;

    private ImageBrowsePagerAdapter adapter;

    private ArrayList<EventEditMedia> mResoures;

    private ArrayList<String> mImgs;

    private TextView tvBack;

    private ImageView imgPlay;

    private ImageView imgRemove;

    /**
     * disk decides whether the remove button is shown, and it is also passed to the adapter.
     */
    public static void startActivity(Activity context, ArrayList<EventEditMedia> images, int position,boolean disk){
        Intent intent = new Intent(context,ImageAndVideoBrowseActivity.class);
        intent.putParcelableArrayListExtra(KEY_RES,images);
        intent.putExtra(KEY_POSITION,position);
        intent.putExtra("disk", disk);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_video_browse);
        mViewPager = (ViewPagerFixed) findViewById(R.id.viewPager);
        tvBack = (TextView) findViewById(R.id.tv_back);
        imgPlay = (ImageView) findViewById(R.id.img_play);
        imgRemove = (ImageView) findViewById(R.id.img_remove);
        mResoures =  getIntent().getParcelableArrayListExtra(KEY_RES);
        // The default is true, so a launch without this extra shows the remove button.
        boolean disk = getIntent().getBooleanExtra("disk", true);
        imgRemove.setVisibility(disk ? View.VISIBLE : View.GONE);
        mImgs = new ArrayList<>();
        // URLs are collected in list order, so pager position i matches index i in mResoures.
        for (EventEditMedia pic: mResoures){
            mImgs.add(pic.getUrl());
        }
        // With an empty list no adapter is set, and the start position is never read.
        if (mImgs.size()>0){
            int position = getIntent().getIntExtra(KEY_POSITION, 0);
            // Type 1 hides the play button and any other type shows it.
            imgPlay.setVisibility(mResoures.get(position).getType() != 1 ? View.VISIBLE : View.GONE);
            adapter = new ImageBrowsePagerAdapter(this, mImgs);
            adapter.setOnDisk(disk);
            mViewPager.setAdapter(adapter);
            mViewPager.setCurrentItem(position);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                EventEditMedia pic = mResoures.get(position);
                if (pic.getType() == 1){
                    imgPlay.setVisibility(View.GONE);
                } else {
                    imgPlay.setVisibility(View.VISIBLE);
                }
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sticky, so a subscriber that registers after this screen finishes
                // still receives the index of the item to remove.
                EventBus.getDefault().postSticky(new RemoveResourceOnBrower(mViewPager.getCurrentItem()));
                finish();
            }
        });
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventEditMedia pic = mResoures.get(mViewPager.getCurrentItem());
                // Only type 2 launches the player. Other types that are not 1 show the play
                // button, but tapping it does nothing.
                if (pic.getType() == 2){
                    String url = pic.getUrl();
                    ExoPlayActivity.startThisActivity(ImageAndVideoBrowseActivity.this,url);
                }
            }
        });
    }


}
