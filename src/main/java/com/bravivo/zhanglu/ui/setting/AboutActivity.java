/*
 * Shows the about screen with the installed version name and opens ProtocolActivity with a
 * security white-paper document when its item is tapped.
 */
package com.bravivo.zhanglu.ui.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravivo.framework.utils.AppUtil;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.ui.ProtocolActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_version_code)
    TextView mTextVersionCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_app;
    }

    @Override
    protected String setToolBarTitle() {
        return "关于掌路";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The label is a fixed prefix, then "V", then whatever AppUtil reports for this context; a
        // version name of 2.1.0 ends the label with "V2.1.0".
        mTextVersionCode.setText("掌路：V"+ AppUtil.getVersionName(mContext));
    }

    @OnClick(R.id.tx_insurance)
    public void click(){
        ProtocolActivity.startThis(this, "掌路安全白皮书", "http://www.vendor.example:8090/book/掌路安全白皮书.pdf");
    }
}
