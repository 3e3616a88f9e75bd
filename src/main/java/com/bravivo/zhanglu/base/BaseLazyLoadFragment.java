/*
 * Calls fetchData once per view, at the first moment both the view exists and the user-visible
 * hint is true, whichever comes last.
 */
package com.bravivo.zhanglu.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 懒加载fragment：界面建好且对用户可见时才第一次取数据
 */
public abstract class BaseLazyLoadFragment extends BaseFragment {

    private boolean mViewCreated;

    private boolean mFetched;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        tryFetch();
    }

    /**
     * The hint can arrive before the view exists; tryFetch then waits for onViewCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryFetch();
    }

    @Override
    public void onDestroyView() {
        mViewCreated = false;
        // Resetting both lets a rebuilt view fetch again.
        mFetched = false;
        super.onDestroyView();
    }

    private void tryFetch() {
        if (mViewCreated && getUserVisibleHint() && !mFetched) {
            mFetched = true;
            fetchData();
        }
    }

    protected void fetchData() {
    }
}
