/*
 * A placeholder layout that shows one state at a time: a progress bar while loading, or an icon
 * and message for a network error or missing data. setEmptyType switches which children are
 * visible and picks a default text when no message is given. Taps on the layout or its icon reach
 * OnEmptyClickListener only while clickEnable is true. The error and no-data cases set that flag,
 * and loading leaves it unchanged.
 */
package com.bravivo.zhanglu.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivo.zhanglu.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 空白视图
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {
    /**
     * These are the values accepted by setEmptyType. Any other value still makes the layout
     * visible but changes none of its children.
     */
    public static final int EMPTY_NETWORK_LOADING = 1; // 加载中
    public static final int EMPTY_NETWORK_ERROR = 2; // 网络错误
    public static final int EMPTY_NO_DATA = 3; // 没有数据
    public static final int EMPTY_NO_DATA_CLICK = 4; // 没有数据，点击刷新
    public static final int EMPTY_HIDE = 5; // 隐藏

    private ImageView mEmptyImg;
    private TextView mEmptyText;
    private LinearLayout mMsgContainer;
    private MaterialProgressBar mProgress;
    /**
     * Starts as true, so taps pass through until EMPTY_NO_DATA turns them off.
     */
    private boolean clickEnable = true; // 是否允许点击
    private Context mContext;

    public EmptyLayout(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }


    private int mEmptyType;

    private void initView() {
        // Passing this as the root attaches the inflated children directly to this layout.
        View view = View.inflate(getContext(), R.layout.widget_empty, this);
        mMsgContainer = (LinearLayout) view.findViewById(R.id.ll_msg_container);
        mProgress = (MaterialProgressBar) view.findViewById(R.id.progress);
        mEmptyImg = (ImageView) view.findViewById(R.id.img_empty);
        mEmptyText = (TextView) view.findViewById(R.id.tv_msg);

        // Both the layout and the icon send taps to the same onClick, so both go through the same
        // clickEnable check.
        setOnClickListener(this);
        mEmptyImg.setOnClickListener(this);
    }


    public void setEmptyType(int emptyType) {
        // An empty message makes each case fall back to its built-in default text.
        setEmptyType(emptyType, "");
    }

    public void setEmptyType(int emptyType, String emptyMsg) {
        // Made visible first, so every case except EMPTY_HIDE ends with the layout shown.
        setVisibility(VISIBLE);
        switch (emptyType) {
            // Loading leaves clickEnable as the previous state set it, so a tap during loading may
            // still reach the listener.
            case EMPTY_NETWORK_LOADING:
                mEmptyType = EMPTY_NETWORK_LOADING;
                mProgress.setVisibility(View.VISIBLE);
                mMsgContainer.setVisibility(View.GONE);
                break;
            case EMPTY_NETWORK_ERROR:
                clickEnable = true;
                mEmptyType = EMPTY_NETWORK_ERROR;
                mProgress.setVisibility(View.GONE);
                mMsgContainer.setVisibility(View.VISIBLE);

                // 网络连接时，提示失败点击重试，没有网络时，提示网络连接不可用
                if (isConnected()) {
                    mEmptyImg.setBackgroundResource(R.drawable.pagefailed_bg);
                    if (TextUtils.isEmpty(emptyMsg)) {
                        mEmptyText.setText("网络错误，请点击重新尝试！");
                    } else {
                        mEmptyText.setText(emptyMsg);
                    }
                } else {
                    mEmptyImg.setBackgroundResource(R.drawable.page_icon_network);
                    if (TextUtils.isEmpty(emptyMsg)) {
                        mEmptyText.setText("网络没有连接哦");
                    } else {
                        mEmptyText.setText(emptyMsg);
                    }
                }
                break;
            case EMPTY_NO_DATA:
                // Plain no-data is the only case that turns taps off.
                clickEnable = false;
                mEmptyType = EMPTY_NO_DATA;
                mProgress.setVisibility(View.GONE);
                mMsgContainer.setVisibility(View.VISIBLE);
                mEmptyImg.setBackgroundResource(R.drawable.page_icon_empty);
                if (TextUtils.isEmpty(emptyMsg)) {
                    mEmptyText.setText("没有数据哦");
                } else {
                    mEmptyText.setText(emptyMsg);
                }
                break;

            case EMPTY_NO_DATA_CLICK:
                clickEnable = true;
                mEmptyType = EMPTY_NO_DATA_CLICK;
                mProgress.setVisibility(View.GONE);
                mMsgContainer.setVisibility(View.VISIBLE);
                mEmptyImg.setBackgroundResource(R.drawable.page_icon_empty);

                mEmptyImg.setBackgroundResource(R.drawable.page_icon_empty);
                if (TextUtils.isEmpty(emptyMsg)) {
                    mEmptyText.setText("没有数据哦，点击刷新试试！");
                } else {
                    mEmptyText.setText(emptyMsg);
                }
                break;
            case EMPTY_HIDE:
                mEmptyType = EMPTY_HIDE;
                setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // The flag is checked before the listener, so a disabled state swallows taps even when a
        // listener is set.
        if (!clickEnable) {
            return;
        }

        if (mClickListener == null) {
            return;
        }
        mClickListener.onEmptyClick();
    }

    private OnEmptyClickListener mClickListener;

    public void setOnEmptyClickListener(OnEmptyClickListener listener) {
        this.mClickListener = listener;
    }

    public interface OnEmptyClickListener {
        void onEmptyClick();
    }

    /**
     * Has the same effect as setEmptyType(EMPTY_HIDE) but skips the brief switch to visible.
     */
    public void dismiss() {
        mEmptyType = EMPTY_HIDE;
        setVisibility(View.GONE);
    }

    /**
     * Returns true only when an active network exists, reports itself connected, and is in the
     * CONNECTED state. A missing ConnectivityManager or network gives false.
     */
    public boolean isConnected() {

        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connectivity) {

            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (null != info && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

}
