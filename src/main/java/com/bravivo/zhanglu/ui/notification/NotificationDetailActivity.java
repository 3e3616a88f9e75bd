/*
 * Shows one notice fetched from the server by its UID and lets the viewer favorite, share, edit or
 * recall it. initData reads the extras that getOpenThisIntent puts on the intent, then calls
 * getNoticeDetail. That request's response is stored in mEditNoticeDetail, sets the toolbar title
 * and is rendered by showDetail; share, favorite and edit all read the stored detail afterwards.
 * Favorite state lives in mIsFavorite plus a favorite UID, and mDoing blocks a second favorite
 * request until the first finishes. Recall goes through a confirmation dialog, then recallNotice
 * and showRecallResult, and every request shares one tag that onDestroy cancels.
 */
package com.bravivo.zhanglu.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.DateFormatUtil;
import com.bravivo.framework.utils.ObjectHelper;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.user.SysFavoriteInfo;
import com.bravivo.runonemodel.user.SysUserInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventCancelType;
import com.bravivo.zhanglu.eventbus.event.EventCollectList;
import com.bravivo.zhanglu.eventbus.eventmanager.ChangeTabEvent;
import com.bravivo.zhanglu.eventbus.eventmanager.RefreshConstructionEvent;
import com.bravivo.zhanglu.eventbus.notice.EditNoticeDetailEvent;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.im.model.SharedEventMessage;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.model.notice.SysNoticeDetail;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.event.ChooseShareContactsActivity;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.Date;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NotificationDetailActivity extends BaseActivity {

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_scatter)
    TextView tvScatter;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_edit)
    TextView btnEdit;
    @BindView(R.id.btn_recall)
    TextView btnRecall;

    /**
     * Intent extra keys. INTENT_NOTICE_AS_RECALL is read in initData, but getOpenThisIntent does
     * not set it, so it is false unless a caller adds it separately.
     */
    public static final String INTENT_NOTICE_UID = "intent_notice_uid";
    public static final String EXTRA_IS_SHARED = "EXTRA_IS_SHARED";
    public static final String INTENT_NOTICE_AS_HISTORY = "intent_notice_as_history";
    public static final String INTENT_NOTICE_AS_RECALL = "intent_notice_as_recall";
    public static final String IS_HISTORY_EVENT = "IS_HISTORY_EVENT";
    public static final String IS_DETAIL_EVENT = "IS_DETAIL_EVENT";

    /**
     * Tag put on every request this screen makes, so onDestroy can cancel all of them in one call.
     */
    private final String THIS_UI_REQUEST_TAG = "NotificationDetailActivity";

    /**
     * Both menu item fields stay null when isShared is true, because onCreateOptionsMenu inflates
     * no menu then; every use checks them for null.
     */
    private MenuItem mShareMenuItem;
    private MenuItem mCollectMenuItem;

    /**
     * Last detail loaded by getNoticeDetail. It is null until that response arrives, and share,
     * favorite and favoEvent check for that before using it.
     */
    private SysNoticeDetail mEditNoticeDetail;
    private String mUid;
    private boolean isShared;
    /**
     * Starts from the intent and is set to true in getNoticeDetail once the valid time has passed.
     * When true, edit and recall are not shown, and the value is passed along when sharing.
     */
    private boolean mIsHistory;
    private boolean mIsRecall;
    /**
     * Favorite state. mSysFavorUID comes from the loaded detail's favorite info, and mFavMessage
     * from the message of a successful add. cancelFavorite uses mFavMessage when it is non-empty,
     * and mSysFavorUID otherwise.
     */
    private boolean mIsFavorite;
    private String mSysFavorUID;
    private String mFavMessage;
    /**
     * Sent as the system code for the detail request only when the notice was opened as shared;
     * otherwise the logged-in user's system code is used.
     */
    private String systemCode;

    /**
     * True while a favorite add or remove is in flight: it is set in onBefore and cleared in
     * onAfter. The favorite menu item does nothing meanwhile.
     */
    private boolean mDoing;


    /**
     * Id of the last EventCancelType received. showDetail hides edit and recall when it is 10012,
     * so an event that arrives before the detail loads still takes effect.
     */
    private int collect;

    /**
     * Sticky subscriber, so an EventCancelType posted before this screen registered is still
     * delivered. Id 10000 posts ChangeTabEvent(2) and closes the screen, and id 10012 hides edit
     * and recall. Any other id is only stored in collect.
     */
    @Subscribe(sticky = true)
    public void getEditFinish(EventCancelType event) {
        EventUtil.removeStickyEvent(event);
        if (event == null) {
            return;
        }
        collect = event.getId();
        if (event.getId() == 10000) {
            EventUtil.postEvent(new ChangeTabEvent(2));
            finish();
        } else if (event.getId() == 10012) {
            btnEdit.setVisibility(View.GONE);
            btnRecall.setVisibility(View.GONE);
        }
    }

    /**
     * Starts this screen with the extras built by getOpenThisIntent.
     */
    public static
    final void openThis(Context context, String noticeUID, boolean isShared,
                        boolean isHistory, String systemCode) {
        context.startActivity(getOpenThisIntent(context, noticeUID, isShared, isHistory, systemCode));
    }

    /**
     * Builds the intent that initData reads back. systemCode is stored under the literal key
     * "systemCode", which initData reads with the same literal.
     */
    public static
    final Intent getOpenThisIntent
            (Context context, String noticeUID, boolean isShared, boolean isHistory, String systemCode) {
        Intent intent = new Intent(context, NotificationDetailActivity.class);
        intent.putExtra(INTENT_NOTICE_UID, noticeUID);
        intent.putExtra(EXTRA_IS_SHARED, isShared);
        intent.putExtra(INTENT_NOTICE_AS_HISTORY, isHistory);
        intent.putExtra("systemCode", systemCode);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_detail;
    }

    /**
     * Empty title at creation; getNoticeDetail sets the real toolbar title once the detail has
     * loaded.
     */
    @Override
    protected String setToolBarTitle() {
        return "";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Tapping the empty or error layout retries the detail request with the same UID.
        emptyLayout.setOnEmptyClickListener(new EmptyLayout.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                getNoticeDetail(mUid);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        mUid = getIntent().getStringExtra(INTENT_NOTICE_UID);
        isShared = getIntent().getBooleanExtra(EXTRA_IS_SHARED, false);
        mIsHistory = getIntent().getBooleanExtra(INTENT_NOTICE_AS_HISTORY, false);
        mIsRecall = getIntent().getBooleanExtra(INTENT_NOTICE_AS_RECALL, false);

        systemCode = getIntent().getExtras().getString("systemCode");

        // Shared viewers never get edit or recall. showDetail also hides both buttons again for
        // this case after loading.
        if (isShared) {
            btnEdit.setVisibility(View.GONE);
            btnRecall.setVisibility(View.GONE);
        }

        // With a missing or empty UID, no request is made at all.
        if (!TextUtils.isEmpty(mUid)) {
            getNoticeDetail(mUid);
        }
    }

    @Override
    protected void onDestroy() {
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A shared notice gets no menu, which leaves mCollectMenuItem and mShareMenuItem null.
        if (!isShared) {
            getMenuInflater().inflate(R.menu.menu_event_history_detail, menu);
            mCollectMenuItem = menu.findItem(R.id.menu_favo);
            mShareMenuItem = menu.findItem(R.id.menu_share);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_favo:
                // Ignored while an earlier favorite request is still running.
                if (!mDoing) {
                    favoEvent();
                }
                break;

            case R.id.menu_share:

                // Sharing needs the loaded detail. Before it arrives, a toast is shown and false
                // is returned, which also skips the refresh event below.
                if (mEditNoticeDetail == null) {
                    ToastUtils.showLongToast("分享失败，请稍后再试");
                    return false;
                }
                // The share payload reaches ChooseShareContactsActivity as a sticky event posted
                // before that screen starts. The 9 matches the FavoriteType value that
                // requestFavorite sends.
                EventUtil.postStickyEvent(new SharedEventMessage
                        (mEditNoticeDetail.getNoticeUID(),
                                9,
                                mEditNoticeDetail.getUserName(),
                                mEditNoticeDetail.getNoticeTypeName(),
                                mEditNoticeDetail.getNoticeTitle(), mIsHistory));
                openActivity(ChooseShareContactsActivity.class);
                break;

        }

        // Posted for every selection that is not returned early, including items that match
        // neither case.
        EventUtil.postEvent(new RefreshConstructionEvent());
        return super.onOptionsItemSelected(item);

    }

    @OnClick({R.id.btn_edit, R.id.btn_recall})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit:
                // The detail goes to the submit screen as a sticky event posted before it starts.
                // The boolean and IS_DETAIL_EVENT put that screen in edit mode; it reloads the
                // notice by the UID passed along.
                EventUtil.postStickyEvent(new EditNoticeDetailEvent(mEditNoticeDetail, true));
                Intent intent = new Intent(mContext, SubmitNotificationActivity.class);
                intent.putExtra(IS_DETAIL_EVENT, true);
                intent.putExtra("INTENT_NOTICE_UID", mUid);
                mContext.startActivity(intent);
                break;
            case R.id.btn_recall:
                enterRecall();
                break;
        }
    }

    /**
     * Toggles the favorite. If the notice is already a favorite, the favorite is removed by UID;
     * otherwise the loaded notice is added. For example, a notice loaded with favorite info and
     * not re-added here is removed by mSysFavorUID; after an add in this screen, mFavMessage is
     * set and is used instead.
     */
    private
    void favoEvent() {
        if (mIsFavorite) {
            cancelFavorite(TextUtils.isEmpty(mFavMessage) ? mSysFavorUID : mFavMessage);
        } else {
            if (mEditNoticeDetail != null) {
                requestFavorite(mEditNoticeDetail.getNoticeUID());
            } else {
                ToastUtils.showShortToast("收藏失败，请重新尝试");
            }
        }
    }

    /**
     * Fetches the notice and drives the empty layout through its states. It shows loading before
     * the call, is dismissed on a non-null response, and shows an error on a null response or a
     * failure. A shared notice is fetched with the system code from the intent.
     */
    private
    void getNoticeDetail(String uid) {
        RequestManager.Builder builder = new RequestManager.Builder();
        builder.url(Api.API_USER_DATA)
                .methodName("GetNoticeDetailInfo")
                .systemCode(isShared ? systemCode : BaseDataHelper.getSystemCode())
                .field("NoticeUID", uid)
                .tag(THIS_UI_REQUEST_TAG)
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
                        if (ObjectHelper.requireNonNull(response)) {
                            emptyLayout.dismiss();

                            mEditNoticeDetail = response;
                            // The menu items are null for shared notices, or if the menu has not
                            // been created yet. For a notice in state 3, sharing and favoriting
                            // are hidden.
                            if (mShareMenuItem != null && mCollectMenuItem != null) {
                                if (response.getState() == 3) {
                                    mShareMenuItem.setVisible(false);
                                    mCollectMenuItem.setVisible(false);
                                }
                            }
                            // Chooses the title. It is the history title if the notice was opened
                            // as history, if its valid time is earlier than now (which also sets
                            // mIsHistory), or if its state is 3; otherwise it is the current
                            // title. Example: a notice valid until yesterday, opened as current,
                            // gets the history title and sets mIsHistory, so showDetail then hides
                            // edit and recall. If the valid time cannot be parsed, the exception
                            // is caught, no title is set, and the detail is still shown.
                            try {
                                long curr = new Date(System.currentTimeMillis()).getTime();
                                long valid = DateFormatUtil.parseStringToSecondS(response.getValidTime()).getTime();
                                if (mIsHistory) {
                                    mToolbar.setTitle("历史公告详情");
                                } else {
                                    if (valid < curr) {
                                        mToolbar.setTitle("历史公告详情");
                                        mIsHistory = true;
                                    } else {
                                        if (response.getState() == 3) {
                                            mToolbar.setTitle("历史公告详情");
                                        } else {
                                            mToolbar.setTitle("当前公告详情");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // showDetail runs after the history check so it sees the updated
                            // mIsHistory.
                            showDetail(response);
                            EventUtil.postEvent(new RefreshConstructionEvent());
                        } else {
                            // A null response is shown the same way as a network failure.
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
     * Adds the notice as a favorite with type 9. On state 1 it keeps the returned message as the
     * UID for a later cancel, switches the icon and posts a sticky EventCollectList. Any other
     * state only shows a failure toast. The loading dialog is hidden on both the response and
     * failure paths.
     */
    private final
    void requestFavorite(String uid) {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("AddFavoriteInfo")
                .tag(THIS_UI_REQUEST_TAG)
                .field("ObjUID", uid)
                .field("FavoriteType", "9")
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        hideLoadingDialog();
                        if (result.getState() == 1) {
                            mIsFavorite = true;
                            mFavMessage = result.getMessage();
                            if (mCollectMenuItem != null) {
                                mCollectMenuItem.setIcon(R.drawable.ic_favo_has);
                            }
                            EventUtil.postStickyEvent(new EventCollectList(true));
                            ToastUtils.showShortToast(R.string.toast_collect_success);
                        } else {
                            ToastUtils.showShortToast(R.string.toast_collect_loser);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        NotificationDetailActivity.this.showLoadingDialog(R.string.toast_collect_now);
                        mDoing = true;
                    }

                    @Override
                    public void onAfter(int id) {
                        mDoing = false;
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.showShortToast(R.string.toast_collect_loser);
                    }
                });
    }

    /**
     * Removes the favorite by its favorite UID. On state 1 it clears mIsFavorite, resets the icon
     * and posts a sticky EventCollectList. mFavMessage is not cleared, but a later add overwrites
     * it before it is used again.
     */
    private final
    void cancelFavorite(String uid) {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("RemoveFavoriteInfo")
                .tag(THIS_UI_REQUEST_TAG)
                .field("FavoriteUID", uid)
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        hideLoadingDialog();
                        if (result.getState() == 1) {
                            mIsFavorite = false;
                            if (mCollectMenuItem != null) {
                                mCollectMenuItem.setIcon(R.drawable.ic_favo_default);
                            }
                            EventUtil.postStickyEvent(new EventCollectList(true));
                            ToastUtils.showShortToast(R.string.toast_collect_cancel_success);
                        } else {
                            ToastUtils.showShortToast(R.string.toast_collect_cancel_loser);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        mDoing = true;
                        NotificationDetailActivity.this.showLoadingDialog(R.string.toast_collect_cancel);
                    }

                    @Override
                    public void onAfter(int id) {
                        mDoing = false;
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.showShortToast(R.string.toast_collect_cancel_loser);
                    }
                });
    }

    /**
     * Sends the recall for this notice while the empty layout shows loading. A non-null result
     * goes to showRecallResult; a null result or a failure sets the layout to its error state.
     */
    private final
    void recallNotice(String uid) {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .methodName("ReCallNotice")
                .systemCode(BaseDataHelper.getSystemCode())
                .field("NoticeUID", uid)
                .tag(THIS_UI_REQUEST_TAG)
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
                            showRecallResult(response);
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

    private final
    void showDetail(SysNoticeDetail detail) {
        SysUserInfo sysUserInfo = BaseDataHelper.getUserInfo();
        String name = sysUserInfo.getUserName();
        // The recalled label shows only when the logged-in user's name equals the publisher's name
        // and the state is 3.
        if (name.equals(detail.getUserName()) && detail.getState() == 3) {
            tvScatter.setText("已撤回");
            tvScatter.setVisibility(View.VISIBLE);
        }
        tvName.setText(formatName(detail.getUserName()));
        tvType.setText(formatType(detail.getNoticeTypeName()));
        tvDate.setText(formatTime(detail.getValidTime()));
        tvTitle.setText(detail.getNoticeTitle());
        tvDesc.setText(detail.getNoticeContent());
        tvTime.setText(formatPublishTime(detail.getPublishTime()));

        // Edit and recall become visible only when all of these hold: the notice is not shared, no
        // 10012 event was received, the state is not 3, the viewer published it, and it is not
        // history. When only the last two conditions fail, the buttons keep whatever visibility
        // they already had.
        if (!isShared && collect != 10012 && detail.getState() != 3) {
            if (detail.isOneself() && !mIsHistory) {
                btnEdit.setVisibility(View.VISIBLE);
                btnRecall.setVisibility(View.VISIBLE);
            }
        } else {
            btnEdit.setVisibility(View.GONE);
            btnRecall.setVisibility(View.GONE);
        }

        SysFavoriteInfo sysFavoriteInfo = detail.getFavoriteInfo();

        // A favorite already on the server marks the notice as a favorite. Without one,
        // mIsFavorite keeps its value, so a reload does not clear a favorite added in this screen.
        if (sysFavoriteInfo != null) {
            mIsFavorite = true;
            mSysFavorUID = sysFavoriteInfo.getFavoriteUID();
        }
        if (mCollectMenuItem != null) {
            mCollectMenuItem.setIcon(mIsFavorite ? R.drawable.ic_favo_has : R.drawable.ic_favo_default);
        }
    }

    private final
    String formatName(String name) {
        return "发  布  人：" + name;
    }

    private final
    String formatType(String type) {
        return "公告类型：" + type;
    }

    /**
     * A time that cannot be formatted is logged, and the label is shown with nothing after it.
     */
    private final
    String formatTime(String time) {
        String formath = "";
        try {
            formath = DateFormatUtil.formatDayMinute(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "有效期至：" + formath;
    }

    private final
    String formatPublishTime(String time) {
        return "发布时间：" + time;
    }

    private final
    void enterRecall() {

        // Asks for confirmation before recalling. Only the positive button has a callback, which
        // calls recallNotice with the screen's UID.
        new MaterialDialog.Builder(mContext)
                .content("该公告已发布，确定要撤回吗？")
                .positiveText("确定")
                .negativeText("取消")
                .positiveColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .negativeColor(ContextCompat.getColor(this, R.color.third_text_color))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public
                    void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        recallNotice(mUid);
                    }
                })
                .show();

    }

    private final
    void showRecallResult(EditedResultInfo response) {
        // State 1 posts the result object itself on the default EventBus, then posts
        // ChangeTabEvent(4) and closes the screen. Any other state shows the server's message and
        // leaves the screen open.
        if (response.getState() == 1) {
            EventBus.getDefault().post(response);
            ToastUtils.showShortToast("撤回成功");
            EventUtil.postEvent(new ChangeTabEvent(4));
            finish();
        } else {
            ToastUtils.showShortToast(response.getMessage());
        }
    }
}
