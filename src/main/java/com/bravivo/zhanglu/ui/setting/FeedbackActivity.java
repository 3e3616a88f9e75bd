/*
 * Collects feedback text and a contact and checks both locally. It wraps them in a
 * SysCommentRecordInfo, serialises that to JSON with fastjson, and posts it as one request field.
 * On success it clears both inputs, shows the server's message and closes the screen. On failure
 * it shows an error toast. Any request still tagged TAG is cancelled in onDestroy.
 */
package com.bravivo.zhanglu.ui.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.user.SysCommentRecordInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.network.Api;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

public class FeedbackActivity extends BaseActivity {

    private static final String TAG = "FeedbackActivity";
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_contact)
    EditText etContact;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    protected String setToolBarTitle() {
        return "意见反馈";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @OnClick(R.id.tx_submit_feedback)
    public void onClick() {
        doSubmitFeedback();
    }

    /**
     * Checks run in order: empty description, description longer than 500, empty contact, then
     * contact shape. The first failing check toasts and returns without sending.
     */
    private void doSubmitFeedback() {
        String desc = etDesc.getText().toString();
        String contact = etContact.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showShortToast(R.string.toast_feed_back);
            return;
        } else if (desc.length() > 500) {
            ToastUtils.showShortToast(R.string.user_opinion_number);
            return;
        } else if (TextUtils.isEmpty(contact)) {
            ToastUtils.showShortToast(R.string.user_phone_number_empty);
            return;
        } else if (contact.length() != 11) {
            // 纯数字的联系方式必须是11位手机号
            Pattern p = Pattern.compile("[0-9]*");
            // For example, "12345" matches and is rejected, while "abc12" does not match and
            // passes. An 11-character contact never reaches this check, so it passes whether or
            // not it is numeric.
            Matcher m = p.matcher(contact);
            if (m.matches()) {
                ToastUtils.showShortToast(R.string.user_phone_number);
                return;
            }
        }

        // Only content and contact are set; the JSON carries no other values set here.
        SysCommentRecordInfo sysCommentRecordInfo = new SysCommentRecordInfo();
        sysCommentRecordInfo.setContent(desc);
        sysCommentRecordInfo.setContact(contact);

        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("SaveSysCommentRecordInfo")
                .tag(TAG)
                .field("SysCommentRecordInfo", JSON.toJSONString(sysCommentRecordInfo))
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        showLoadingDialog(R.string.dialog_request_network);
                    }

                    @Override
                    public void onResponse(EditedResultInfo result, int id) {
                        hideLoadingDialog();
                        // A null result or any state other than 1 only hides the dialog. The
                        // inputs are kept, the screen stays open and no toast is shown.
                        if (result == null || result.getState() != 1) return;

                        etContact.setText("");
                        etDesc.setText("");

                        ToastUtils.showShortToast(result.getMessage());
                        mContext.finish();
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        // The base failure handling runs first; then the user sees the error toast
                        // and the dialog is dismissed.
                        super.onFail(call, e, id);
                        ToastUtils.showShortToast(R.string.toast_request_error);
                        hideLoadingDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a submit that is still in flight, so its callback does not clear fields or
        // finish an activity that is already destroyed.
        RequestManager.cancelByTag(TAG);
    }
}
