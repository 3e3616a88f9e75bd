/*
 * Shows a title-less dialog that lists CMSInfo records in a vertical RecyclerView, one row per
 * record showing its text and its last update time. The records are the list passed to the
 * constructor; onCreate wraps them in the inner adapter when the dialog is first created.
 */
package com.bravivo.zhanglu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.runonemodel.facility.CMSInfo;
import com.bravivo.zhanglu.R;

import java.util.List;

public class DeviceListCMSDialog extends Dialog {

    private Context context;
    private List<CMSInfo> CMSData;

    public DeviceListCMSDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Only this constructor supplies the records; the other two leave CMSData unset.
     */
    public DeviceListCMSDialog(Context context, List<CMSInfo> CMSLists) {
        super(context);
        this.context = context;
        this.CMSData = CMSLists;
    }

    protected DeviceListCMSDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_cms_dialog);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        RecyclerView rvCommon = (RecyclerView) findViewById(R.id.recycler_common);
        // The adapter receives the list given at construction, and convert binds each row.
        DeviceListCMSDialogAdapter mAdapter = new DeviceListCMSDialogAdapter(CMSData);

        rvCommon.setLayoutManager(linearLayoutManager);
        rvCommon.setAdapter(mAdapter);

    }

    /**
     * Inflates item_cms_dialog for each record and fills its two text views from that record.
     */
    public class DeviceListCMSDialogAdapter extends BaseQuickAdapter<CMSInfo, BaseViewHolder> {
        public DeviceListCMSDialogAdapter(List<CMSInfo> cmsInfoList) {
            super(R.layout.item_cms_dialog, cmsInfoList);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, CMSInfo cmsInfo) {
            viewHolder.setText(R.id.tv_cms_dialog, cmsInfo.getTextInfo());
            viewHolder.setText(R.id.tv_cms_time, cmsInfo.getLastUpdate());
        }
    }


}
