/*
 * Screen for writing a new notice, editing an existing one, saving it as a draft or scheduling it.
 * The intent extras read in setData decide whether it starts blank or loads a notice through
 * GetNoticeDetailInfo. Sticky EditBranchEvent and EditNoticeDetailEvent deliveries can also refill
 * the branch list and form fields. A click sets index, which selects the checks in showNotice, the
 * server method submitIssue calls, and the toasts and events its callbacks post. The date picker
 * reports back through SaveData, where toDate says which field the picked time fills.
 */
package com.bravivo.zhanglu.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.DateFormatUtil;
import com.bravivo.framework.utils.ObjectHelper;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.user.SysUserInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.RecyclerStringAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventCancelType;
import com.bravivo.zhanglu.eventbus.eventmanager.ChangeTabEvent;
import com.bravivo.zhanglu.eventbus.notice.EditBranchEvent;
import com.bravivo.zhanglu.eventbus.notice.EditNoticeDetailEvent;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.model.notice.NoticeOrgInfo;
import com.bravivo.zhanglu.model.notice.ReportNoticeInfo;
import com.bravivo.zhanglu.model.notice.SysNoticeDetail;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.bravivo.zhanglu.widget.dialog.DataPickerPopWindow;
import com.bravivo.zhanglu.widget.treeview.TreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the picker callback interface so the shared DataPickerPopWindow can hand its chosen
 * time back through SaveData.
 */
public class SubmitNotificationActivity extends BaseActivity implements DataPickerPopWindow.PopDataPickerWindow {
    @BindView(R.id.et_notice_content)
    EditText etNoticeContent;
    @BindView(R.id.btn_notice)
    Button btnNotice;
    @BindView(R.id.layout_main)
    LinearLayout layoutMain;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rl_valid_date)
    RelativeLayout rlValidDate;
    @BindView(R.id.spinner_notice_type)
    Spinner spinnerNoticeType;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.tv_title_count)
    TextView tvTitleCount;
    @BindView(R.id.tv_content_count)
    TextView tvContentCount;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_timing)
    TextView tvTiming;
    @BindView(R.id.tv_draft)
    TextView tvDraft;


    @BindView(R.id.recycler_branch)
    RecyclerView recyclerBranch;
    private static final String TAG = "SubmitNotificationActivity";
    /**
     * Branch names shown in recyclerBranch. showNotice refuses to submit while this list is empty,
     * so it acts as the visible-branches check.
     */
    private List<String> mBranchCount = new ArrayList<>();
    /**
     * Replaced in setSpannerData by the string array that matches the user's isSys value.
     */
    private List<String> allNoticeType = new ArrayList<>();
    private RecyclerStringAdapter mAdapter;
    private String mNoticeTypeName;
    /**
     * Extra key for the notice UID; openThis writes it and setData reads it.
     */
    private static final String INTENT_NOTICE_UID = "INTENT_NOTICE_UID";
    private static final String INTENT_DRAFT_EVENT = "INTENT_DRAFT_EVENT";
    private String mNoticeUID;
    private DataPickerPopWindow dataPickerPopWindow;
    @BindView(R.id.tv_show_timing)
    TextView tvShowTiming;
    private SysUserInfo mSysUserInfo;
    private String mNoticeDate;
    private int mNoticeType;
    /**
     * Spinner position derived from a loaded notice's type, using the reverse of the mapping in
     * onItemSelected.
     */
    private int mSelection;
    private boolean isDraft;
    /**
     * Set by onViewClicked before showNotice runs. It stays set afterwards, so the submitIssue
     * callbacks read the same value to choose their messages and follow-up events.
     */
    private int index = 0;
    /**
     * JSON body built at the end of showNotice; submitIssue sends it as the NoticeInfo field, so
     * showNotice must run first.
     */
    private String mJsonStr;
    /**
     * Scheduled time picked when toDate is 20. It stays null until then, and it is only sent when
     * index is 10001.
     */
    private String mFixedTime;
    /**
     * Read from the IS_DETAIL_EVENT extra, which openThis never writes, so callers must add that
     * extra themselves to open in edit mode.
     */
    private boolean isEditNotice = false;
    /**
     * Organisation UIDs sent with the notice. getNoticeDetail fills it from the loaded notice, and
     * showNotice rebuilds it whenever tree nodes are present in list.
     */
    private List<String> listUID = new ArrayList<>();
    public static final String INTENT_NOTICE_UID_EVENT = "INTENT_NOTICE_UID_EVENT";
    /**
     * Tree nodes chosen on the branch-editing screen. While non-empty, they override listUID when
     * the notice is submitted.
     */
    private List<TreeNode> list;


    /**
     * Starts this screen with a notice UID and the draft flag. Pass a null UID with isDraft false
     * for a blank notice; with isDraft true and a UID, the draft is loaded and can be deleted.
     */
    public static final void openThis(Context context, String noticeUID, boolean isDraft) {
        Intent intent = new Intent(context, SubmitNotificationActivity.class);
        intent.putExtra(INTENT_DRAFT_EVENT, isDraft);
        intent.putExtra(INTENT_NOTICE_UID, noticeUID);
        context.startActivity(intent);
    }


    /**
     * Copied from EditNoticeDetailEvent.isDetail. When true, a successful publish or draft save
     * posts EventCancelType(10000).
     */
    private boolean mIsEdit;

    /**
     * Receives the branches picked in the tree, clears the old names, and shows one entry per node
     * using its value's string form.
     */
    @Subscribe(sticky = true)
    public void getEditBranchData(EditBranchEvent event) {
        // The sticky event is removed before the null check so the same selection is not delivered
        // again to a later subscriber.
        EventUtil.removeStickyEvent(event);
        if (event == null) {
            return;
        }
        mBranchCount.clear();
        list = event.getList();
        // A null or empty node list leaves mBranchCount empty, and showNotice then blocks
        // submission.
        if (list != null && list.size() > 0) {
            for (TreeNode treeNode : list) {
                String str = treeNode.getValue().toString();
                mBranchCount.add(str);
            }
        }
        // A new adapter is built over the same list each time, so the recycler shows the latest
        // names without relying on change notifications.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerBranch.setLayoutManager(layoutManager);
        mAdapter = new RecyclerStringAdapter(mBranchCount);
        recyclerBranch.setAdapter(mAdapter);
    }

    /**
     * Fills the form from a notice passed by another screen, then asks the server for the same UID
     * so the org UIDs and the scheduled time are loaded as well.
     */
    @Subscribe(sticky = true)
    public void getEditNoticeDetail(EditNoticeDetailEvent detailEvent) {
        EventUtil.removeStickyEvent(detailEvent);
        if (detailEvent == null) {
            return;
        }
        mIsEdit = detailEvent.isDetail;
        mBranchCount.clear();
        SysNoticeDetail detail = detailEvent.getNoticeDetail();
        mNoticeUID = detail.getNoticeUID();
        // mSysUserInfo must already be set by setSpannerData in initView. Example: a non-system
        // user with notice type 3 gets spinner position 1.
        if (mSysUserInfo.getIsSys() == 1) {
            mSelection = detail.getNoticeType() - 1;
        } else if (mSysUserInfo.getIsSys() == 0) {
            mSelection = detail.getNoticeType() - 2;
        }
        tvDate.setText(detail.getValidTime());
        etTitle.setText(detail.getNoticeTitle());
        etNoticeContent.setText(detail.getNoticeContent());
        // The stored position is applied only in edit mode; otherwise the spinner is reset to its
        // first item.
        spinnerNoticeType.setSelection(isEditNotice ? mSelection : 0);
        List<NoticeOrgInfo> orgInfoList = detail.getNoticeOrgList();
        // Only the names are collected here; listUID is filled when getNoticeDetail's response
        // arrives.
        for (NoticeOrgInfo orgInfo : orgInfoList) {
            mBranchCount.add(orgInfo.getOrgName());
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerBranch.setLayoutManager(layoutManager);
        mAdapter = new RecyclerStringAdapter(mBranchCount);
        recyclerBranch.setAdapter(mAdapter);

        getNoticeDetail(mNoticeUID);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_notification;
    }

    @Override
    protected String setToolBarTitle() {
        return "";
    }

    @Override
    protected void initData() {
        super.initData();
        // The layout manager is attached before setData starts any request, because the response
        // handler only swaps the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerBranch.setLayoutManager(layoutManager);
        setData();
        // Retrying from the empty view reloads the notice. The delete button is shown again
        // whenever a draft UID is known.
        emptyLayout.setOnEmptyClickListener(new EmptyLayout.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                if (isDraft && !TextUtils.isEmpty(mNoticeUID)) {
                    btnDelete.setVisibility(View.VISIBLE);
                }
                getNoticeDetail(mNoticeUID);
            }
        });
    }

    /**
     * Chooses the toolbar title and whether to load a notice. A draft with no UID, or a new
     * notice, skips the request; only the new-notice path hides the empty view.
     */
    private void setData() {
        mNoticeUID = getIntent().getStringExtra(INTENT_NOTICE_UID);
        isDraft = getIntent().getBooleanExtra(INTENT_DRAFT_EVENT, false);
        isEditNotice = getIntent().getBooleanExtra("IS_DETAIL_EVENT", false);
        if (isDraft) {
            mToolbar.setTitle("编辑草稿公告");
            // The delete button is shown only when an existing draft UID is present, because
            // recallNotice needs that UID.
            if (!TextUtils.isEmpty(mNoticeUID)) {
                btnDelete.setVisibility(View.VISIBLE);
                getNoticeDetail(mNoticeUID);
            }
        } else {
            mToolbar.setTitle(isEditNotice ? "编辑当前公告" : "发布公告");
            if (isEditNotice) {
                getNoticeDetail(mNoticeUID);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * setSpannerData runs here and loads mSysUserInfo, which the type mapping in every later
     * handler depends on.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setSpannerData();
        setTextCount();
    }

    /**
     * The counters only display length; the 40 and 300 limits are enforced in showNotice on the
     * trimmed text. Typing 12 characters into the title shows 12/40.
     */
    private void setTextCount() {
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    tvTitleCount.setText(s.length() + "/40");
                } else {
                    tvTitleCount.setText("0/40");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etNoticeContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    tvContentCount.setText(s.length() + "/300");
                } else {
                    tvContentCount.setText("0/300");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Picks the admin or regular type list by isSys and maps the selected position to the server's
     * type code.
     */
    private void setSpannerData() {
        String[] noticeTypes = null;
        mSysUserInfo = BaseDataHelper.getUserInfo();
        if (mSysUserInfo.getIsSys() == 1) {
            noticeTypes = getResources().getStringArray(R.array.notification_type_admin);
        } else if (mSysUserInfo.getIsSys() == 0) {
            noticeTypes = getResources().getStringArray(R.array.notification_type);
        }
        allNoticeType = Arrays.asList(noticeTypes);
        ArrayAdapter<String> eventTypeAdapter = new ArrayAdapter<>(mContext, R.layout.simple_submit_toll_spinner_item, allNoticeType);
        eventTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerNoticeType.setAdapter(eventTypeAdapter);
        spinnerNoticeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mNoticeTypeName = (String) parent.getItemAtPosition(position);
                if (mSysUserInfo.getIsSys() == 1) {
                    // System users' types start at code 1 and regular users' at code 2, so
                    // position 0 maps to 1 or to 2.
                    mNoticeType = position + 1;
                } else if (mSysUserInfo.getIsSys() == 0) {
                    mNoticeType = position + 2;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fetches one notice by UID and copies it into the form. The empty layout shows loading, then
     * is dismissed on success or switched to the error view, whose click retries this call.
     */
    private void getNoticeDetail(String uid) {

        emptyLayout.setVisibility(View.VISIBLE);
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .methodName("GetNoticeDetailInfo")
                .systemCode(BaseDataHelper.getSystemCode())
                .field("NoticeUID", uid)
                .tag(TAG)
                .build()
                .execute(new DefaultModelCallback<SysNoticeDetail>(SysNoticeDetail.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
                    }

                    @Override
                    public void onResponse(SysNoticeDetail response, int id) {
                        super.onResponse(response, id);
                        // A null response is treated like a network failure and shows the error
                        // view.
                        if (ObjectHelper.requireNonNull(response)) {
                            emptyLayout.dismiss();
                            SysNoticeDetail detail = response;
                            // mNoticeUID is taken from the response, so later edit, draft and
                            // delete calls use the server's UID.
                            mNoticeUID = detail.getNoticeUID();
                            if (mSysUserInfo.getIsSys() == 1) {
                                mSelection = detail.getNoticeType() - 1;
                            } else if (mSysUserInfo.getIsSys() == 0) {
                                mSelection = detail.getNoticeType() - 2;
                            }
                            tvDate.setText(detail.getValidTime());
                            etTitle.setText(detail.getNoticeTitle());
                            etNoticeContent.setText(detail.getNoticeContent());
                            // Editing and draft modes restore the saved type position; any other
                            // caller of this method gets the first type.
                            if (isEditNotice) {
                                spinnerNoticeType.setSelection(mSelection);
                            } else if (isDraft) {
                                spinnerNoticeType.setSelection(mSelection);
                            } else {
                                spinnerNoticeType.setSelection(0);
                            }
                            // The scheduled-time label appears only for a non-empty FixedTime. A
                            // formatting failure is caught, leaving the label visible but with its
                            // old text.
                            if (detail.getFixedTime() != null) {
                                String draftTime = detail.getFixedTime();
                                if (!draftTime.equals("")) {
                                    tvShowTiming.setVisibility(View.VISIBLE);
                                    try {
                                        tvShowTiming.setText(DateFormatUtil.formatDayMinute(draftTime));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Names and UIDs are rebuilt together in the same order, so entry n of
                            // mBranchCount belongs to entry n of listUID.
                            List<NoticeOrgInfo> orgInfoList = detail.getNoticeOrgList();
                            mBranchCount.clear();
                            listUID.clear();
                            for (NoticeOrgInfo orgInfo : orgInfoList) {
                                mBranchCount.add(orgInfo.getOrgName());
                                listUID.add(orgInfo.getOrgUID());
                            }
                            mAdapter = new RecyclerStringAdapter(mBranchCount);
                            recyclerBranch.setAdapter(mAdapter);
                        } else {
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

    /**
     * Each action sets its mode before acting: toDate says which field the picker fills, and index
     * says how showNotice submits.
     */
    @OnClick({R.id.tv_edit, R.id.rl_valid_date, R.id.btn_delete, R.id.btn_notice, R.id.tv_draft, R.id.tv_timing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Passes the current notice UID to the branch editor; its selection comes back as
                // the sticky EditBranchEvent handled above.
                Intent intent = new Intent(mContext, NoticeEditBranchActivity.class);
                intent.putExtra(INTENT_NOTICE_UID_EVENT, mNoticeUID);
                startActivity(intent);
                break;
            case R.id.rl_valid_date:
                // Marks that the next picker result is the valid-until time.
                toDate = 10;
                onClickListenerDate();
                break;
            case R.id.btn_delete:
                // Deletion happens only after the user confirms; cancelling the dialog does
                // nothing.
                new MaterialDialog.Builder(this)
                        .title("提示")
                        .content("确定要删除该草稿吗？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                recallNotice(mNoticeUID);
                            }
                        })
                        .show();

                break;
            case R.id.btn_notice:
                // Immediate publish: showNotice runs the checks and then asks for confirmation
                // before sending.
                index = 10086;
                showNotice();
                break;
            case R.id.tv_draft:
                // Draft save: showNotice marks the notice with state 0 and sends it without
                // confirmation.
                index = 12580;
                showNotice();
                break;
            case R.id.tv_timing:
                // Scheduled publish: nothing is sent yet; the picker opens, and setShowTime calls
                // showNotice once a time is chosen.
                index = 10001;
                toDate = 20;
                onClickListenerDate();
                break;
        }
    }

    /**
     * Asks the server to remove the notice with this UID. State 1 posts the event_delete_draft
     * string event and closes the screen; any other state shows the server message.
     */
    private final void recallNotice(String uid) {

        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .methodName("RemoveUnNotice")
                .systemCode(BaseDataHelper.getSystemCode())
                .field("NoticeUID", uid)
                .tag(TAG)
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
                    }

                    @Override
                    public void onResponse(EditedResultInfo response, int id) {
                        super.onResponse(response, id);
                        if (ObjectHelper.requireNonNull(response)) {
                            emptyLayout.dismiss();
                            if (response.getState() == 1) {
                                EventBus.getDefault().post("event_delete_draft");
                                finish();
                            } else {
                                ToastUtils.showShortToast(response.getMessage());
                            }
                        } else {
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

    /**
     * The picker is built once, so its starting date and time come from the first tap; later taps
     * reuse the same window and listener.
     */
    private void onClickListenerDate() {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        int year = calendar1.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is passed as 0.
        int month = calendar1.get(Calendar.MONTH);
        int day = calendar1.get(Calendar.DAY_OF_MONTH);

        int hour = calendar1.get(Calendar.HOUR_OF_DAY);
        int minute = calendar1.get(Calendar.MINUTE);
        int second = calendar1.get(Calendar.SECOND);
        if (dataPickerPopWindow == null) {
            dataPickerPopWindow = new DataPickerPopWindow(mContext, year, month, day, hour, minute, second);
            dataPickerPopWindow.setOnBirthdayListener(this);
        }
        dataPickerPopWindow.showAtLocation(layoutMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Set to 10 for the valid time or 20 for the scheduled time before the picker opens; SaveData
     * resets it to 0.
     */
    int toDate = 0;

    /**
     * Validates the form in a fixed order, stopping at the first failure with a toast, then builds
     * the request JSON and submits according to index.
     */
    private void showNotice() {
        long issueLong = 0;
        long fixedLong = 0;
        String noticeTitle = etTitle.getText().toString().trim();
        String noticeContent = etNoticeContent.getText().toString().trim();
        mNoticeDate = tvDate.getText().toString().trim();
        long millisLong;
        // Checked in order: branches, type name, valid-time text, then the parsed valid time
        // against now.
        if (mBranchCount == null || mBranchCount.size() == 0) {
            ToastUtils.showLongToast("可见部门不能为空");
            return;
        } else if (TextUtils.isEmpty(mNoticeTypeName)) {
            ToastUtils.showLongToast("公告类型不能为空");
            return;
        } else if (TextUtils.isEmpty(tvDate.getText().toString().trim())) {
            ToastUtils.showLongToast("有效时间不能为空");
            return;
        } else {
            Date date = new Date(System.currentTimeMillis());
            millisLong = date.getTime();
            try {
                Date dateStr = DateFormatUtil.parseStringToMinute(tvDate.getText().toString().trim());
                issueLong = dateStr.getTime();
                // fixedLong stays 0 when no scheduled time is set, which then fails the
                // scheduled-time check below.
                if (!mFixedTime.equals("")) {
                    Date dateStrXM = DateFormatUtil.parseStringToMinute(mFixedTime);
                    fixedLong = dateStrXM.getTime();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If parsing throws, issueLong stays 0, so any unparsable valid time is rejected here
            // as earlier than now.
            if (issueLong < millisLong) {
                ToastUtils.showLongToast("有效时间必须大于当前时间");
                return;
            }
        }
        if (noticeTitle.equals("")) {
            ToastUtils.showLongToast("公告标题不能为空");
            return;
        }
        if (noticeTitle.length() > 40) {
            ToastUtils.showLongToast("公告标题 40 个字内");
            return;
        }
        if (TextUtils.isEmpty(noticeContent)) {
            ToastUtils.showLongToast("公告内容不能为空");
            return;
        }
        if (noticeContent.length() >
                300) {
            ToastUtils.showLongToast("公告内容 300 个字内");
            return;
        }
        // The scheduled time is compared with millisLong, which was captured before parsing, so a
        // time a few seconds ahead still passes.
        if (index ==
                10001) {
            if (fixedLong < millisLong) {
                ToastUtils.showLongToast(" 定时发布时间必须大于当前时间");
                return;
            }
        }
        // Regular users (isSys 0) cannot submit this named type even if it is selected.
        if (mNoticeTypeName.equals(
                "系统通知") && mSysUserInfo.getIsSys() == 0) {
            ToastUtils.showLongToast("暂不能发布系统通知公告");
            return;
        }
        ReportNoticeInfo sysNoticeInfoAPP = new ReportNoticeInfo();
        // Only edits and drafts carry a UID; a new notice is sent without one.
        if (isEditNotice || isDraft) {
            sysNoticeInfoAPP.setNoticeUID(mNoticeUID);
        }
        sysNoticeInfoAPP.setNoticeType(mNoticeType);
        sysNoticeInfoAPP.setValidTime(mNoticeDate);
        // Only the draft path sets state 0; the other paths leave the model's default state unset.
        if (index ==
                12580) {
            sysNoticeInfoAPP.setState(0);
        }
        // The scheduled time is sent only for scheduled publishes, even if one was picked earlier
        // in another mode.
        if (index ==
                10001) {
            sysNoticeInfoAPP.setFixedTime(mFixedTime);
        }
        sysNoticeInfoAPP.setNoticeTitle(noticeTitle);
        sysNoticeInfoAPP.setNoticeContent(noticeContent);
        // The UIDs sent are those loaded by getNoticeDetail into listUID, replaced by the branch
        // UIDs chosen in the tree and delivered by EditBranchEvent once the user has picked some.
        if (list != null && list.size() > 0) {
            listUID.clear();
            for (TreeNode treeNode : list) {
                listUID.add(treeNode.getBranchUID());
            }
        }
        sysNoticeInfoAPP.setOrgUIDList(listUID);
        // Dates inside the model are written in the yyyy-MM-dd HH:mm:ss pattern; ValidTime and
        // FixedTime are strings and are sent as picked.
        mJsonStr =
                JSON.toJSONStringWithDateFormat(sysNoticeInfoAPP, "yyyy-MM-dd HH:mm:ss");
        if (index
                == 10086) {
            // Immediate publish waits for confirmation, then calls EditNotice when isEditNotice is
            // set and PublishNotice otherwise.
            new MaterialDialog.Builder(mContext)
                    .
                            content("确定要立即发布吗？")
                    .positiveText("确定")
                    .negativeText("取消")
                    .
                            positiveColor(getResources().getColor(R.color.primary))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull
                                DialogAction which) {
                            if (isEditNotice) {
                                submitIssue("EditNotice");
                            } else {
                                submitIssue("PublishNotice");
                            }
                        }
                    }).show();
        } else if (index
                == 12580) {
            // A draft that already exists is updated with EditUnNotice; a new one is created with
            // PublishUnNotice.
            if (isDraft)
                submitIssue("EditUnNotice");
            else
                submitIssue("PublishUnNotice");
        } else if (index
                == 10001) {
            // Scheduled publishing reuses PublishNotice, with the FixedTime in the JSON, and shows
            // no confirmation dialog.
            submitIssue("PublishNotice");
        }
    }

    /**
     * Posts mJsonStr to the given server method. Loading text, failure toasts and success events
     * are all chosen by index.
     */
    private void submitIssue(String method) {
        new RequestManager.Builder()
                .systemCode(BaseDataHelper.getSystemCode())
                .url(Api.API_USER_DATA)
                .methodName(method)
                .field("NoticeInfo", mJsonStr)
                .tag(TAG)
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        if (index
                                == 10001) {
                            showLoadingDialog("正在定时发布...");
                        } else if (index
                                == 12580) {
                            showLoadingDialog("正在保存草稿...");
                        } else {
                            showLoadingDialog("正在发布...");
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        hideLoadingDialog();
                        if (index
                                == 10001) {
                            ToastUtils.showLongToast("定时发布失败...");
                        } else if (index
                                == 12580) {
                            ToastUtils.showLongToast("保存草稿失败...");
                        } else {
                            ToastUtils.showLongToast("发布失败...");
                        }
                    }

                    @Override
                    public void onResponse(EditedResultInfo response, int id) {
                        super.onResponse(response, id);
                        hideLoadingDialog();
                        // A null body gets a mode-specific failure toast; a non-null body with any
                        // state other than 1 shows the server's message.
                        if (response != null) {
                            if (response.getState() == 1) {
                                if (index

                                        == 10086) {
                                    // After a publish, an edit session posts
                                    // EventCancelType(10000). Otherwise it posts
                                    // ChangeTabEvent(2), plus event_draft_publish when a draft was
                                    // published.
                                    if (mIsEdit) {
                                        EventUtil.postEvent(new EventCancelType(10000));
                                    } else {
                                        if (isDraft)
                                            EventBus.getDefault().post("event_draft_publish");
                                        EventUtil.postEvent(new ChangeTabEvent(2));
                                    }
                                    finish();
                                } else if (index == 12580) {
                                    if (mIsEdit) {
                                        EventUtil.postEvent(new EventCancelType(10000));
                                    }
                                    // A draft save always posts ChangeTabEvent(3), and an edit
                                    // session also posts EventCancelType(10000).
                                    EventUtil.postEvent(new ChangeTabEvent(3));
                                    finish();
                                } else if (index == 10001) {
                                    // A scheduled publish posts ChangeTabEvent(5) and closes the
                                    // screen.
                                    tvShowTiming.setVisibility(View.VISIBLE);
                                    EventUtil.postEvent(new ChangeTabEvent(5));
                                    finish();
                                }
                            } else {
                                ToastUtils.showLongToast(response.getMessage());
                            }
                        } else {
                            if (index == 10086) {
                                ToastUtils.showLongToast("发布失败");
                            } else if (index == 12580) {
                                ToastUtils.showLongToast("保存草稿失败");
                            } else if (index == 10001) {
                                // The scheduled-time label is hidden again when the scheduling
                                // request returns no body.
                                tvShowTiming.setVisibility(View.GONE);
                                ToastUtils.showLongToast("定时发送失败");
                            }
                        }
                    }
                });
    }

    /**
     * Receives the picked time string. toDate chooses between the scheduled time and the valid
     * time; with toDate 0, the value is dropped.
     */
    @Override
    public void SaveData(String birthday) {
        if (toDate == 20) {
            mFixedTime = birthday;
            setShowTime(birthday);
        } else if (toDate == 10) {
            mNoticeDate = birthday;
            tvDate.setText(birthday);
        }
        // Reset so that a stray picker result after this one changes no field.
        toDate = 0;
    }

    /**
     * Shows the formatted scheduled time. If formatting fails the label becomes empty and nothing
     * is submitted; otherwise showNotice runs with index still 10001.
     */
    private void setShowTime(String birthday) {
        String str = "";
        try {
            str = DateFormatUtil.formatDayMinute(birthday);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvShowTiming.setText(str);
        if (!tvShowTiming.getText().toString().equals("")) {
            showNotice();
        }
    }

    /**
     * Only delegates to the base class; no extra cleanup happens here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
