// Plain stand-in screen for AMap's offline maps: the AMap SDK in this build is a stand-in with no
// offline-map download service, so the screen shows its title and says offline maps are not available.
package com.bravivo.zhanglu.ui.amap;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;

/**
 * 离线地图
 */
public class OfflineMapActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_map;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.title_offline_map);
    }
}
