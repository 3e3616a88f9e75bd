/*
 * Lets the user choose the departments a notice is visible to. At start it requests the
 * organization list for a notice UID, or for an empty UID. It builds a three-level TreeNode tree
 * from the nested NoticeOrgInfo entries, marks the ones the server flags and shows them in a
 * TreeView. A selection change from an ACTION_BRANCH broadcast or from the select-all box posts a
 * message to mHandler. mHandler then redraws the flow layout of chosen names and reassigns
 * mShowBranch. The done button hands mShowBranch over in an EditBranchEvent and closes the screen.
 */
package com.bravivo.zhanglu.ui.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.utils.ObjectHelper;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.notice.EditBranchEvent;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.notice.NoticeOrgInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.bravivo.zhanglu.widget.FlowLayout;
import com.bravivo.zhanglu.widget.treeview.TreeNode;
import com.bravivo.zhanglu.widget.treeview.TreeView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class NoticeEditBranchActivity extends BaseActivity {

    //刷新方法标志
    private static final int UPDATE_HANDLER_VALUE = 0x123;

    /**
     * Tag for the organization request; onDestroy cancels by it.
     */
    private static final String TAG = "NoticeEditBranchActivity";

    @BindView(R.id.tv_all)
    TextView tvAll;

    @BindView(R.id.tv_ok)
    TextView tvOk;
    private TreeNode root;
    /**
     * This stays null until a usable response builds the tree, which is why the select-all
     * listener checks it.
     */
    private TreeView treeView;
    private ViewGroup viewGroup;

    @BindView(R.id.check_all_company)
    CheckBox checkAllCompany;
    @BindView(R.id.flow_layout)
    FlowLayout mFlowLayout;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    /**
     * The selection summary is redrawn through this message, which is sent by the select-all box
     * and by the ACTION_BRANCH receiver; it is also drawn once the tree has loaded.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.what == UPDATE_HANDLER_VALUE) {
                showTextContent();
            }
        }
    };
    /**
     * This is the list that tv_ok posts. It is reassigned only in showTextContent, so the nodes
     * the server preselected count once the tree has loaded.
     */
    private List<TreeNode> mShowBranch = new ArrayList<>();
    /**
     * Comes from the INTENT_NOTICE_UID_EVENT extra and chooses which organization list is
     * requested.
     */
    private String mNoticeUID;
    private RefreshReceiver mReceivers;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_branch;
    }


    @Override
    protected String setToolBarTitle() {
        return "编辑可见部门";
    }

    @Override
    protected void initData() {
        super.initData();

        viewGroup = (RelativeLayout) findViewById(R.id.container);
        root = TreeNode.root();
        mNoticeUID = getIntent().getStringExtra("INTENT_NOTICE_UID_EVENT");
        // A null UID requests with an empty string, and a non-empty UID requests for that notice.
        // An empty UID sends no request, so the tree is never built and treeView stays null.
        if (mNoticeUID != null){
            if (!mNoticeUID.equals("")){
                requestBranchData(mNoticeUID);
            }
        }else {
            requestBranchData("");
        }
    }

    /**
     * 展示选中的树形的节点部门
     */
    private void showTextContent() {
        // The tree's current selection replaces the list, so whatever was drawn last is what tv_ok
        // will post.
        mShowBranch = treeView.getSelectedNodes();

        if (mShowBranch != null && mShowBranch.size() > 0) {
            // Old names are removed before the new ones are added, so repeated redraws don't pile
            // up; the else branch clears the layout when nothing is selected.
            mFlowLayout.removeAllViews();
            for (int i = 0; i < mShowBranch.size(); i++) {
                TextView view = new TextView(this);
                // Padding is in pixels and the text size of 15 is in sp, as the plain setPadding
                // and setTextSize(float) calls take them.
                view.setPadding(14, 5, 1, 5);
                view.setText(mShowBranch.get(i).getValue().toString());
                view.setTextColor(getResources().getColor(R.color.second_text_color));
                view.setGravity(Gravity.LEFT);
                view.setTextSize(15);
                mFlowLayout.addView(view);
            }
        }else {
            mFlowLayout.removeAllViews();
        }
    }

    private void requestBranchData(String noticeUID) {

        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .methodName("GetNoticeOrgList")
                .systemCode(BaseDataHelper.getSystemCode())
                .field("NoticeUID", noticeUID)
                .tag(TAG)
                .build().execute(new DefaultListCallback<NoticeOrgInfo>(NoticeOrgInfo.class) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading state stays until onResponse or onFail replaces it.
                emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
            }

            @Override
            public void onResponse(List<NoticeOrgInfo> response, int id) {
                super.onResponse(response, id);
                if (ObjectHelper.requireNonNull(response)) {

                    if (response == null){
                        return;
                    }
                    emptyLayout.dismiss();
                    for (NoticeOrgInfo noticeOrgInfo : response) {

                        TreeNode treeNode = new TreeNode(noticeOrgInfo.getOrgName());
                        // Levels must match the cases in NodeViewFactoryManage. Only three depths
                        // are read, so children of level-2 entries are dropped.
                        treeNode.setLevel(0);
                        treeNode.setBranchUID(noticeOrgInfo.getOrgUID());
                        // Top-level nodes use setPortionSel and only when Selected is exactly 1,
                        // while lower levels use setSelected for any nonzero value; a top entry
                        // with Selected 2 stays unmarked.
                        if (noticeOrgInfo.getSelected() == 1) {

                            treeNode.setPortionSel(true);

                        }
                        if (noticeOrgInfo.getChildrenOrgList() != null && noticeOrgInfo.getChildrenOrgList().size() > 0) {
                            for (NoticeOrgInfo orgInfo : noticeOrgInfo.getChildrenOrgList()) {

                                TreeNode itemToChild = new TreeNode(orgInfo.getOrgName());
                                itemToChild.setLevel(1);
                                itemToChild.setBranchUID(orgInfo.getOrgUID());
                                if (orgInfo.getSelected() != 0) {
                                    itemToChild.setSelected(true);

                                }
                                if (orgInfo.getChildrenOrgList() != null && orgInfo.getChildrenOrgList().size() > 0) {

                                    for (NoticeOrgInfo info : orgInfo.getChildrenOrgList()) {

                                        TreeNode itemTo = new TreeNode(info.getOrgName());
                                        itemTo.setLevel(2);
                                        itemTo.setBranchUID(info.getOrgUID());
                                        if (info.getSelected() != 0) {
                                            itemTo.setSelected(true);
                                        }
                                        itemToChild.addChild(itemTo);
                                    }
                                }
                                treeNode.addChild(itemToChild);
                            }

                        }
                        // Top-level nodes are added to root in the order of the response.
                        root.addChild(treeNode);
                    }

                    // The tree view is built only after the whole tree is assembled, and its view
                    // fills the container.
                    treeView = new TreeView(root, NoticeEditBranchActivity.this, new NodeViewFactoryManage());

                    View view = treeView.getView();
                    view.setLayoutParams(new ViewGroup.LayoutParams(FlowLayout.LayoutParams.MATCH_PARENT, FlowLayout.LayoutParams.MATCH_PARENT));
                    viewGroup.addView(view);
                    treeView.expandLevel(0);
                    // Drawing the summary once here lets server-preselected nodes fill mShowBranch
                    // without any user action.
                    showTextContent();
                } else {
                    // A response that fails the non-null check shows the network error state, the
                    // same as a failed call.
                    emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                super.onFail(call, e, id);
                emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
            }

        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvOk.setText("完成");
        tvOk.setVisibility(View.VISIBLE);
        checkAllCompany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A toggle made before the tree has loaded changes nothing except the box itself.
                if (treeView == null) {
                    return;
                }
                if (isChecked) {
                    treeView.selectAll();
                } else {
                    treeView.deselectAll();
                }
                /*
                 *  发送Handler刷新方法 刷新方法
                 */
                mHandler.sendEmptyMessage(UPDATE_HANDLER_VALUE);
            }
        });


    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.tv_ok:
                // If nothing is selected, or the tree never loaded and the list is still the
                // initial empty one, the screen shows a toast and stays open.
                if (mShowBranch == null || mShowBranch.size() == 0) {
                    ToastUtils.showShortToast("请选择可见部门");
                    return;
                }
                EditBranchEvent event = new EditBranchEvent(mShowBranch);
                // The chosen nodes are handed over through the event just before finish closes the
                // screen.
                EventUtil.postStickyEvent(event);
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is registered on each resume and removed in onPause, so selection
        // broadcasts are handled only while the screen is resumed.
        mReceivers = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_BRANCH");
        registerReceiver(mReceivers, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mReceivers);
    }

    /**
     * An inner class, so it can reach this activity's mHandler.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The redraw goes through the handler as the same message the select-all box sends, so
            // both paths run showTextContent the same way.
            mHandler.sendEmptyMessage(UPDATE_HANDLER_VALUE);

        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the organization request if it is still pending.
        RequestManager.cancelByTag(TAG);
        super.onDestroy();
    }
}
