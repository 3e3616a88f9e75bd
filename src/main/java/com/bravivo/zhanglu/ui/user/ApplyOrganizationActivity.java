/*
 * Lets the user apply to join by entering a name and a description, which are sent to the
 * user-data API. A toolbar button opens the list of past applications. applyForTexture validates
 * the two trimmed inputs locally, then sends a request tagged with this screen's tag. Its callback
 * shows the loading dialog before sending and hides it on both success and failure; a response
 * state of 1 clears the form and opens a success dialog. onDestroy cancels any request still
 * carrying the tag.
 */
package com.bravivo.zhanglu.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hedan.basedialoglibrary.BaseDialog;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.network.Api;

import okhttp3.Call;
import okhttp3.Request;

public class ApplyOrganizationActivity extends BaseActivity {

    @BindView(R.id.et_texture)
    EditText etTexture;
    @BindView(R.id.et_texture_verify)
    EditText etTextureVerify;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Tag attached to the join request, so onDestroy can cancel it by the same value.
     */
    private final String THIS_UI_REQUEST_TAG = "ApplyOrganizationActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_state_texture;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.user_apply_for);
    }

    @Override
    protected void onDestroy() {
        // Cancellation runs before super.onDestroy, so pending work tagged by this screen is
        // dropped while the activity is still being torn down.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The tv_ok toolbar view is shown and relabelled here as the records button. onClick
        // routes it to ApplyRecordListActivity.
        tvOk.setVisibility(View.VISIBLE);
        tvOk.setText("记录");
        tvOk.setTextColor(getResources().getColor(R.color.white));
    }

    @OnClick({R.id.tv_ok, R.id.tv_enter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                openActivity(ApplyRecordListActivity.class);
                break;
            case R.id.tv_enter: //针对申请单位
                applyForTexture();//申请
                break;
        }
    }

    /**
     * Kept in a field so that the root view's click listener, created before the dialog exists,
     * can close it.
     */
    private BaseDialog mDialog;

    /**
     * 提交成功dialog显示
     */
    private void commitSuccess() {
        // Tapping the dialog's root view closes it, and isOnTouchCanceled(true) lets touches
        // dismiss it as well.
        mDialog = new BaseDialog.Builder(this)
                .setViewId(R.layout.dialog_commit_cuccess)
                .setWidthHeightpx(-1, -1)
                .isOnTouchCanceled(true)
                .addViewOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.close();
                    }
                })
                .builder();
        mDialog.show();
    }

    /**
     * 申请单位入驻
     */
    private void applyForTexture() {
        String texture = etTexture.getText().toString().trim();
        String textureContext = etTextureVerify.getText().toString().trim();
        // Both values are trimmed first, so input made only of spaces counts as empty and shows
        // the user_texture_none toast.
        if (!TextUtils.isEmpty(texture) && !TextUtils.isEmpty(textureContext)) {
            // The limit applies only to the description: 200 characters pass, while 201 show the
            // toast and nothing is sent.
            if (textureContext.length() > 200) {
                ToastUtils.showShortToast("申请内容不能超过200个字");
                return;
            }

            new RequestManager.Builder().url(Api.API_USER_DATA).methodName("JoinSystemApply")
                    .field("SystemName", texture).field("ApplyContent", textureContext)
                    .tag(THIS_UI_REQUEST_TAG)
                    .build().execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                @Override
                public void onResponse(EditedResultInfo resultInfo, String requestUrl, String sMsg) {
                    hideLoadingDialog();
                    // A null result only hides the loading dialog and shows no message.
                    if (resultInfo != null) {
                        // State 1 is the only success path. Any other state shows the server's
                        // message and keeps the typed text in place.
                        if (resultInfo.getState() == 1) {
                            etTexture.setText("");
                            etTextureVerify.setText("");
                            commitSuccess();
                        } else {
                            ToastUtils.showShortToast(resultInfo.getMessage());
                        }
                    }
                }

                @Override
                public void onBefore(Request request, int id) {
                    showLoadingDialog(R.string.dialog_loading);
                }

                @Override
                public void onFail(Call call, Exception e, int id) {
                    hideLoadingDialog();
                    ToastUtils.showShortToast(R.string.user_texture_loser);
                }
            });
        } else {
            ToastUtils.showShortToast(R.string.user_texture_none);
        }
    }
}
