/*
 * Lets the user choose which home-page modules to keep, then saves that choice. initData fetches
 * every module from the user-data API, and the enabled ones the server marks selected seed the
 * adapter's UID list. Rows then keep that list in step with their checkboxes as they bind and as
 * the user toggles them. Tapping OK joins the list into a comma-separated string and posts it. On
 * success the screen broadcasts a sticky EventRefreshJob and closes. Both requests carry TAG, so
 * onDestroy can cancel whichever is still pending.
 */
package com.bravivo.zhanglu.ui.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.user.SysHomePageManageInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventRefreshJob;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class AddModuleActivity extends BaseActivity {

    private static final String TAG = "AddModuleActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_module)
    RecyclerView recyclerModule;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    private AddModuleListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_module;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.title_choose_model);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Makes the OK action visible; the binding routes its taps to doClickOk.
        tvOk.setVisibility(View.VISIBLE);
        initRecyclerView();
        // Tapping the empty view reruns the fetch, which is how the user retries after the no-data
        // or network-error state.
        emptyLayout.setOnEmptyClickListener(new EmptyLayout.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                requestAllModule();
            }
        });
    }

    private void initRecyclerView() {
        recyclerModule.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no rows; setNewData in the fetch callback fills it.
        mAdapter = new AddModuleListAdapter(new ArrayList<SysHomePageManageInfo>());
        recyclerModule.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        requestAllModule();
    }

    /**
     * The empty layout shows loading from onBefore and switches to the clickable no-data state for
     * a null or empty result. It shows the network-error state on failure and is dismissed once
     * real rows arrive.
     */
    private void requestAllModule() {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .tag(TAG)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetSysPageManageInfo")
                .build()
                .execute(new DefaultListCallback<SysHomePageManageInfo>(SysHomePageManageInfo.class) {
                    @Override
                    public void onResponse(List<SysHomePageManageInfo> result, String code, String msg) {
                        if (result == null || result.size() == 0) {
                            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA_CLICK);
                        } else {
                            emptyLayout.dismiss();
                            // Seeding runs before setNewData. A disabled module is skipped even if
                            // the server marks it selected, matching convert, which unchecks and
                            // hides it. The contains guard keeps UIDs unique when a retry loads
                            // the list again.
                            for (SysHomePageManageInfo info : result) {
                                if (info.isEnable() && info.isSelected()
                                        && !mAdapter.getPageUIDList().contains(info.getPageUID())) {
                                    mAdapter.getPageUIDList().add(info.getPageUID());
                                }
                            }
                            // setNewData replaces the rows but does not clear the UID list. A UID
                            // from an earlier load stays until its row binds unchecked or is
                            // toggled off.
                            mAdapter.setNewData(result);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
                    }
                });
    }

    /**
     * Shows one row per module with an icon, a name and a checkbox, and owns the UID list that
     * doClickOk later sends.
     */
    private class AddModuleListAdapter extends BaseQuickAdapter<SysHomePageManageInfo, BaseViewHolder> {

        /**
         * Holds each UID at most once, since every add is guarded by contains. It is filled when
         * the list loads, when rows are bound and when boxes are toggled.
         */
        private List<String> pageUIDList = new ArrayList<>();

        public AddModuleListAdapter(List<SysHomePageManageInfo> data) {
            super(R.layout.item_add_module_used, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SysHomePageManageInfo item) {
            // Picks the row icon by page code. A code not listed here, such as "Y005", sets no
            // image in this call.
            switch (item.getPageCode()) {
                case "Y001":
                    helper.setImageResource(R.id.img_model_logo, R.drawable.ic_model_hightway_little);
                    break;
                case "Y002":
                    helper.setImageResource(R.id.img_model_logo, R.drawable.ic_model_danger_little);
                    break;
                case "Y003":
                    helper.setImageResource(R.id.img_model_logo, R.drawable.ic_model_facility_little);
                    break;
                case "Y004":
                    helper.setImageResource(R.id.img_model_logo, R.drawable.ic_model_event_little);
                    break;
                case "Y006":
                    helper.setImageResource(R.id.img_model_logo, R.drawable.ic_model_toll_little);
                    break;
                case "Y007":
                    helper.setImageResource(R.id.img_model_logo, R.drawable.ic_model_notification_little);
                    break;
                case "Y008":
                    helper.setImageResource(R.id.img_model_logo, R.drawable.ic_model_livevideo_little);
                    break;
            }
            helper.setText(R.id.tv_module_name, item.getPageName());
            final CheckBox cbModuleState = helper.getView(R.id.cb_module);
            // The listener is cleared before setChecked. Otherwise, setting the state of a
            // recycled box would fire the previous row's listener and add or remove that row's
            // UID.
            cbModuleState.setOnCheckedChangeListener(null);

            // An enabled module's box mirrors isSelected. A disabled module's box is unchecked and
            // hidden, so the sync below drops its UID from the list.
            if (item.isEnable()) {
                cbModuleState.setVisibility(View.VISIBLE);
                if (item.isSelected()) {
                    cbModuleState.setChecked(true);
                } else {
                    cbModuleState.setChecked(false);
                }
            } else {
                cbModuleState.setChecked(false);
                cbModuleState.setVisibility(View.GONE);
            }
            final String pageUID = item.getPageUID();

            // Syncs the list with the box at bind time; modules the server marks selected are also
            // added when the list loads, so they are saved again even if never scrolled to or touched.
            if (cbModuleState.isChecked()) {
                if (!pageUIDList.contains(pageUID)) {
                    pageUIDList.add(pageUID);
                }
            } else {
                if (pageUIDList.contains(pageUID)) {
                    pageUIDList.remove(pageUID);
                }
            }
            // The listener is attached only after the box state is set, so only the user's own
            // toggles reach it.
            cbModuleState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!pageUIDList.contains(pageUID)) {
                            pageUIDList.add(pageUID);
                        }
                    } else {
                        if (pageUIDList.contains(pageUID)) {
                            pageUIDList.remove(pageUID);
                        }
                    }
                }
            });
        }

        public List<String> getPageUIDList() {
            return pageUIDList;
        }
    }

    /**
     * The saved order is the list's insertion order.
     */
    @OnClick(R.id.tv_ok)
    public void doClickOk() {
        List<String> pageUIDList = mAdapter.getPageUIDList();
        if (pageUIDList.size() == 0) {
            requestSaveSelectedData("");
            return;
        }
        // For a list of "A" and "B" the builder holds "A,B,", which the trim below turns into
        // "A,B". The empty-list branch above sends "" before this point, so the substring end is
        // never -1.
        StringBuilder uid = new StringBuilder();
        for (String s : pageUIDList) {
            uid.append(s);
            uid.append(",");
        }
        // drop the trailing comma
        String uidStr = TextUtils.substring(uid.toString(), 0, uid.toString().length() - 1);

        requestSaveSelectedData(uidStr);
    }

    /**
     * A loading dialog covers the request. State 0 shows an error toast and keeps the screen open,
     * and a network failure also hides the dialog and toasts.
     */
    private void requestSaveSelectedData(String uid) {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("SaveSysUserPage")
                .field("PageUserCollection", uid)
                .tag(TAG)
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        hideLoadingDialog();
                        if (result.getState() == 0) {
                            ToastUtils.showShortToast(R.string.toast_request_error);
                        } else {
                            // The bus keeps a sticky event, so a subscriber that registers after
                            // this screen finishes still receives the refresh.
                            EventUtil.postStickyEvent(new EventRefreshJob());
                            finish();
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showLoadingDialog(R.string.dialog_request_network);
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        hideLoadingDialog();
                        ToastUtils.showShortToast(R.string.toast_request_error);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending fetch or save tagged TAG, so its callback does not touch views of a
        // destroyed activity.
        RequestManager.cancelByTag(TAG);
    }
}
