/*
 * Shows the "more" page: a toolbar titled with the more string and four rows that open the offline
 * map, feedback, update check and about screens. The update row carries a tip that loadUpgradeInfo
 * sets from Bugly's Beta upgrade info, refreshed each time the fragment is reported visible to the
 * user.
 */
package com.bravivo.zhanglu.ui.home;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseFragment;
import com.bravivo.zhanglu.ui.amap.OfflineMapActivity;
import com.bravivo.zhanglu.ui.setting.AboutActivity;
import com.bravivo.zhanglu.ui.setting.CheckUpdateActivity;
import com.bravivo.zhanglu.ui.setting.FeedbackActivity;
import com.bravivo.zhanglu.widget.SettingView;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

public class MainMoreFragment extends BaseFragment {

    @BindView(R.id.rl_update)
    SettingView rlUpdate;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        toolbar.setTitle(R.string.more);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            loadUpgradeInfo();
        }
    }

    @OnClick({R.id.rl_offline_map, R.id.rl_opinion_feedback, R.id.rl_update, R.id.rl_about})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_offline_map:
                openActivity(OfflineMapActivity.class);
                break;
            case R.id.rl_opinion_feedback:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.rl_update:
                openActivity(CheckUpdateActivity.class);
                break;
            case R.id.rl_about:
                openActivity(AboutActivity.class);
                break;
        }
    }

    /**
     * A null result from Beta.getUpgradeInfo hides the update tip and any non-null result shows
     * it, whatever the details of the upgrade.
     */
    private void loadUpgradeInfo() {
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        if (upgradeInfo == null) {
            rlUpdate.hideUpdateTip();
        } else if (upgradeInfo != null) {
            rlUpdate.showUpdateTip();
        }
    }

}
