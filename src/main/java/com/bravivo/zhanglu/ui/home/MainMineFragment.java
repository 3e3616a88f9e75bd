/*
 * Shows the signed-in user's profile page and lets the user rename themselves, change the avatar,
 * open a QR card, open setting screens, log out or quit the app. Profile values come first from
 * BaseDataHelper's cached user info; when that cache or its photo URL is missing, getUserInfo
 * fetches the profile, stores it back, and refreshes the fields mUser, mPhone, mDepartment and
 * mIvUrl that the QR card reads. An avatar change runs as a chain: camera permission, then the
 * PhotoSelectUtil picker, then the system crop screen, then a temp JPEG that
 * getSetUserNameAndPhoto uploads with the current name. Both renames and avatar uploads call
 * getUserInfo again on success. The duty badge imageDuty is toggled both by the cached duty
 * record's state and by a sticky EventCancelType.
 */
package com.bravivo.zhanglu.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.PhotoSelectUtil;
import com.bravivo.framework.utils.QRCodeUtil;
import com.bravivo.framework.utils.SPUtil;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.user.SysDutyCurrentRecordInfo;
import com.bravivo.runonemodel.user.SysUserInfo;
import com.bravivo.zhanglu.AppContext;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseFragment;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventCancelType;
import com.bravivo.zhanglu.eventbus.event.EventClearAlarmCount;
import com.bravivo.zhanglu.eventbus.event.EventSendSocketMessage;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.im.IMCoreHelper;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.service.EventReceiveService;
import com.bravivo.zhanglu.ui.setting.AddModuleActivity;
import com.bravivo.zhanglu.ui.setting.MessageSettingActivity;
import com.bravivo.zhanglu.ui.user.BindPhoneActivity;
import com.bravivo.zhanglu.ui.user.ChangePasswordActivity;
import com.bravivo.zhanglu.ui.user.DutyRegisterActivity;
import com.bravivo.zhanglu.ui.user.MineCollectActivity;
import com.bravivo.zhanglu.utils.DialogUtils;
import com.bravivo.zhanglu.utils.ImageUtils;
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.bravivo.zhanglu.widget.dialog.CustomDialog;
import com.zhihu.matisse.Matisse;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

public class MainMineFragment extends BaseFragment {

    /**
     * Duty badge: a value of 2 (record state or event id) shows it and 1 hides it; any other value
     * leaves it as it was.
     */
    @BindView(R.id.img_duty)
    ImageView imageDuty;
    @BindView(R.id.img_avatar)
    ImageView imageView;
    @BindView(R.id.tv_name)
    TextView tvUserName;
    /**
     * These three views are not bound by ButterKnife; QRCode fills them from the card layout on
     * its first run, and they stay null until then.
     */
    ImageView ivHeader;
    TextView mUserName;
    TextView mUserType;
    @BindView(R.id.emptyLayout)
    EmptyLayout mEmptyLayout;


    /**
     * Latest profile values, set by initData from the cache and overwritten by each successful
     * getUserInfo response; QRCode reads all four, and mPhone is the text encoded into the QR
     * bitmap.
     */
    private String mIvUrl;
    private String mUser;
    private String mPhone;
    private String mDepartment;
    /**
     * The card view and its dialog are built once, on the first QRCode call, and reused on later
     * taps.
     */
    private View mQRCodeCardView;
    private ImageView mIvCardQRCodeCard;
    private CustomDialog mQRCodeCardDialog;
    private LinearLayout mCodeHeader;
    private SysDutyCurrentRecordInfo mRecordInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_layout;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // getUserInfo puts the empty layout into a no-data or network-error state, and a tap on it
        // here retries the same request.
        mEmptyLayout.setOnEmptyClickListener(new EmptyLayout.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                getUserInfo();
            }
        });
    }


    /**
     * Sticky, so a duty change posted before this fragment registered is still delivered. The
     * event is handed to EventUtil.removeStickyEvent before anything else, even before the null
     * check.
     */
    @Subscribe(sticky = true)
    public void EditCancel(EventCancelType Event) {
        EventUtil.removeStickyEvent(Event);
        if (Event == null) {
            return;
        }
        // Same mapping as the duty record in initData: id 2 shows the badge, id 1 hides it, and
        // other ids change nothing.
        if (Event.getId() == 2) {
            imageDuty.setVisibility(View.VISIBLE);
        }else if (Event.getId() == 1){
            imageDuty.setVisibility(View.GONE);
        }
    }

        @Override
        protected void initData () {
            super.initData();
            SysUserInfo userInfo = BaseDataHelper.getUserInfo();
            mIvUrl = userInfo != null ? userInfo.getPhotoUrl() : null;
            // The cache is trusted only when it has both user info and a non-empty photo URL. For
            // example, a cached user with a name but an empty photo URL still triggers a network
            // fetch, and tvUserName stays unset until that response arrives.
            if (userInfo != null && !TextUtils.isEmpty(mIvUrl)) {
                mUser = userInfo.getUserName();
                mPhone = userInfo.getMobilePhone();
                tvUserName.setText(mUser);

                // The department is the first organisation's name; a null or empty list leaves
                // mDepartment as it was (null on a fresh fragment).
                if (userInfo.getOrganizationInfoList() != null && userInfo.getOrganizationInfoList().size() > 0) {
                    mDepartment = userInfo.getOrganizationInfoList().get(0).getOrgName();
                }
                ImageUtils.showCircleImage(mContext, mIvUrl, imageView);
            }else {
                getUserInfo();
            }
            // The duty record is read from the cache even when a fetch was just started; a null
            // user or record leaves the badge as the layout set it.
            mRecordInfo = userInfo != null ? userInfo.getDutyRecord() : null;
            if (mRecordInfo!=null){
                if (mRecordInfo.getState() == 2) {
                    imageDuty.setVisibility(View.VISIBLE);
                }else if (mRecordInfo.getState() == 1){
                    imageDuty.setVisibility(View.GONE);
                }
            }
        }



        /**
         * Only views listed in the annotation reach this method, and the switch runs only the case
         * whose id matches; an id with no case does nothing.
         */
        @OnClick({R.id.rl_collect_edit, R.id.rl_phone_edit, R.id.rl_module_edit, R.id.rl_password_edit, R.id.img_avatar, R.id.tv_name, R.id.rl_setting_out, R.id.rl_message_setting, R.id.img_code, 2131821552})
        public void onClick (View view){
            switch (view.getId()) {
                case R.id.img_avatar:
                    // The avatar tap requests CAMERA with request code 1, and MPermissions routes
                    // the outcome to requestCameraSuccess or requestCameraFailed.
                    MPermissions.requestPermissions(this, 1, "android.permission.CAMERA");
                    break;
                case R.id.tv_name:
                    updateUsername();
                    break;
                case R.id.rl_collect_edit:
                    openActivity(MineCollectActivity.class);
                    break;
                case R.id.rl_phone_edit:
                    // This row uses a plain Intent rather than openActivity, because
                    // BindPhoneActivity needs the INTENT_UI_STYLE extra that selects its
                    // change-phone style.
                    Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                    intent.putExtra("INTENT_UI_STYLE", "INTENT_STYLE_CHANGE_PHONE");
                    startActivity(intent);
                    break;
                case R.id.rl_password_edit:
                    openActivity(ChangePasswordActivity.class);
                    break;
                case R.id.rl_message_setting:
                    openActivity(MessageSettingActivity.class);
                    break;
                    case R.id.img_code:
                QRCode();
                break;
                case R.id.rl_module_edit:
                    openActivity(AddModuleActivity.class);
                    break;
                case R.id.rl_setting_out:
                    showExitLoginDialog();
                    break;
                case R.id.rl_duty_register:
                    openActivity(DutyRegisterActivity.class);
                    break;
                }
            }

            /**
             * The dialog is prefilled with the shown name. autoDismiss(false) keeps it open on
             * submit, so verifyAndRequestUpdate can reject the input and the user can edit it and
             * try again.
             */
            private void updateUsername () {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.title_update_name)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .inputRange(0, 20)
                        .autoDismiss(false)
                        .input(getResources().getString(R.string.input_update_username_hint), tvUserName.getText().toString(),
                                new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        verifyAndRequestUpdate(dialog, input.toString());
                                    }
                                }).show();
            }

                /**
                 * An empty name shows the not-null toast, and a name of 21 or more characters
                 * shows the too-long toast; in both cases the dialog stays open. A valid name
                 * closes the dialog and is sent with an empty file map, so only the name changes.
                 */
                private void verifyAndRequestUpdate (MaterialDialog dialog, String userName){
                    if (TextUtils.isEmpty(userName)) {
                        ToastUtils.showShortToast(R.string.input_update_username_not_null);
                    } else if (userName.length() > 20) {
                        ToastUtils.showShortToast(R.string.input_update_username_not_bigger_than_20);
                    } else {
                        dialog.dismiss();
                        showLoadingDialog(R.string.updating);
                        Map<String, File> fileMap = new HashMap<>();
                        getSetUserNameAndPhoto(fileMap, userName);
                    }
                }

                private void QRCode () {
                    // Lazy one-time setup of the card view and the CustomDialog that hosts it.
                    if (mQRCodeCardView == null) {
                        mQRCodeCardView = View.inflate(mContext, R.layout.include_qrcode_card, null);
                        mQRCodeCardView.setBackgroundResource(R.drawable.shape_corner_rect_solid_white);
                        mCodeHeader = (LinearLayout) mQRCodeCardView.findViewById(R.id.ll_code_header);
                        ivHeader = (ImageView) mQRCodeCardView.findViewById(R.id.iv_header);
                        mUserName = (TextView) mQRCodeCardView.findViewById(R.id.tv_user_name);
                        mUserType = (TextView) mQRCodeCardView.findViewById(R.id.tv_user_type);
                        mIvCardQRCodeCard = (ImageView) mQRCodeCardView.findViewById(R.id.iv_Card);
                        TextView tvQRCode = (TextView) mQRCodeCardView.findViewById(R.id.tv_code_state);
                        mQRCodeCardDialog = new CustomDialog(mContext, 280, 380, mQRCodeCardView, R.style.dialog);
                        tvQRCode.setText(R.string.user_two_code);
                    }
                    // The QR bitmap is rebuilt at 400x400 on every call, so a phone number
                    // refreshed by getUserInfo shows on the next open.
                    Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(mPhone, 400, 400);
                    // The header is made visible in both branches; the avatar is loaded only when
                    // a URL exists, and otherwise ivHeader keeps whatever image it had.
                    if (!TextUtils.isEmpty(mIvUrl)) {
                        mCodeHeader.setVisibility(View.VISIBLE);
                        ImageUtils.showCircleImage(mContext, mIvUrl, ivHeader);
                        mUserName.setText(mUser);
                    } else {
                        mCodeHeader.setVisibility(View.VISIBLE);
                        mUserName.setText(mUser);
                    }
                    mUserType.setVisibility(View.VISIBLE);
                    // Department text is set only when non-empty, so an earlier value or the
                    // layout's text remains otherwise.
                    if (!TextUtils.isEmpty(mDepartment)) {
                        mUserType.setText(mDepartment);
                    }
                    mIvCardQRCodeCard.setImageBitmap(bitmap);
                    mQRCodeCardDialog.show();
                }

                @PermissionGrant(1)
                public void requestCameraSuccess () {
                    PhotoSelectUtil.startSelectSeem(this);
                }

                @PermissionDenied(1)
                public void requestCameraFailed () {
                    ToastUtils.showShortToast(R.string.toast_camera_power);
                }

                @Override
                public void onActivityResult ( int requestCode, int resultCode, Intent data){
                    super.onActivityResult(requestCode, resultCode, data);
                    // Picker stage: the 274 result is read through Matisse and must be RESULT_OK.
                    // Exactly one path goes on to cropping, and zero or several paths are ignored.
                    if (requestCode == 274 && resultCode == Activity.RESULT_OK) {
                        List<String> photos = Matisse.obtainPathResult(data);
                        if (photos != null && photos.size() == 1) {
                            Uri localUri = Uri.fromFile(new File(photos.get(0)));
                            startPhotoZoom(localUri);
                        }
                    }
                    // Crop stage: resultCode is not checked here, but the returned data must carry
                    // a "data" bitmap, which startPhotoZoom asked for with return-data.
                    if (requestCode == TAILOR_REQUEST_CODE && data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null && extras.getParcelable("data") != null) {
                            Bitmap photo = extras.getParcelable("data");
                            File file = saveBitmapFile(photo);
                            if (file != null) {
                                Map<String, File> fileMap = new HashMap<>();
                                fileMap.put(file.getName(), file);
                                // The trimmed current name is sent with the photo, because the
                                // upload call always sets UserName as well.
                                String name = tvUserName.getText().toString().trim();
                                getSetUserNameAndPhoto(fileMap, name);
                            } else {
                                ToastUtils.showShortToast("设置失败，请稍后再试");
                            }
                        }
                    }
                }

                /**
                 * Writes the bitmap as a JPEG at quality 100 into a new temp file prefixed
                 * "avatar" in the default temp directory; returns null when the temp file cannot
                 * be created.
                 */
                private File saveBitmapFile (Bitmap bitmap){
                    File file = null;
                    try {
                        file = File.createTempFile("avatar", ".jpg");
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return file;
                }

                /**
                 * Request code for the crop screen, matched in onActivityResult.
                 */
                private final int TAILOR_REQUEST_CODE = 1;

                /**
                 * 裁切照片
                 */
                private void startPhotoZoom (Uri uri){
                    // Asks for a 1:1 crop scaled to 330x330 and returned as an in-memory bitmap in
                    // the result extras, not as a file.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 330);
                    intent.putExtra("outputY", 330);
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, TAILOR_REQUEST_CODE);
                }

                /**
                 * 设置用户名/头像接口
                 */
                private void getSetUserNameAndPhoto (Map < String, File > fileMap, String name){
                    // Sends the UserName field together with fileMap, which is either empty
                    // (rename) or holds one avatar file keyed by its file name.
                    final String url = Api.API_USER_DATA;
                    String systemCode = BaseDataHelper.getSystemCode();
                    String methodName = "SetUserNameAndPhoto";
                    new RequestManager.Builder()
                            .url(url)
                            .systemCode(systemCode)
                            .methodName(methodName)
                            .field("UserName", name)
                            .fileMap(fileMap)
                            .build()
                            .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
                                @Override
                                public void onResponse(EditedResultInfo result, String code, String msg) {
                                    hideLoadingDialog();
                                    if (result != null) {
                                        // State 1 is success and triggers a profile refetch so the
                                        // new name and avatar show; any other state shows a
                                        // failure toast, and a null result only hides the loading
                                        // dialog.
                                        if (result.getState() == 1) {
                                            ToastUtils.showShortToast("设置成功");
                                            getUserInfo();
                                        } else {
                                            ToastUtils.showShortToast("设置失败，请重新尝试");
                                        }
                                    }
                                }

                                @Override
                                public void onFail(Call call, Exception e, int id) {
                                    hideLoadingDialog();
                                    ToastUtils.showShortToast("设置失败，请稍后再试");
                                }

                                @Override
                                public void onBefore(Request request, int id) {
                                    super.onBefore(request, id);
                                    // Shows the uploading message while the request runs;
                                    // onResponse and onFail both hide it.
                                    showLoadingDialog("正在上传...");
                                }
                            });
                }

                /**
                 * Fetches the profile and drives mEmptyLayout: loading before the request,
                 * no-data-click on a null result, network-error on failure, and dismissed on
                 * success.
                 */
                private void getUserInfo () {
                    final String url = Api.API_USER_DATA;
                    String systemCode = BaseDataHelper.getSystemCode();
                    String methodName = "GetUserInfo";
                    new RequestManager.Builder()
                            .url(url)
                            .systemCode(systemCode)
                            .methodName(methodName)
                            .build()
                            .execute(new DefaultModelCallback<SysUserInfo>(SysUserInfo.class) {
                                @Override
                                public void onBefore(Request request, int id) {
                                    mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
                                }

                                @Override
                                public void onResponse(SysUserInfo result, String code, String msg) {
                                    if (result == null) {
                                        mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA_CLICK);
                                    } else {
                                        mEmptyLayout.dismiss();
                                        // Stores the result as JSON both in BaseDataHelper and in
                                        // SharedPreferences under "spUserInfo", so initData can
                                        // use the cache next time.
                                        BaseDataHelper.insertUserInfo(JSON.toJSONString(result));
                                        SPUtil.putString("spUserInfo", JSON.toJSONString(result));
                                        mUser = result.getUserName();
                                        mPhone = result.getMobilePhone();
                                        // A null or empty name clears the label explicitly instead
                                        // of passing the value through.
                                        if (TextUtils.isEmpty(mUser)) {
                                            tvUserName.setText("");
                                        } else {
                                            tvUserName.setText(mUser);
                                        }
                                        // Updated only for a non-empty organisation list;
                                        // otherwise the previous department is kept.
                                        if (result.getOrganizationInfoList() != null && result.getOrganizationInfoList().size() > 0) {
                                            mDepartment = result.getOrganizationInfoList().get(0).getOrgName();
                                        }
                                        mIvUrl = result.getPhotoUrl();
                                        ImageUtils.showCircleImage(mContext, mIvUrl, imageView);
                                        // After the new avatar URL is stored, the IM user helper
                                        // is told to update its avatar.
                                        IMCoreHelper.getInstance().getUserHelper().setUserAvatar();
                                    }
                                }

                                @Override
                                public void onFail(Call call, Exception e, int id) {
                                    mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
                                }
                            });
                }

                /**
                 * Two-item menu: position 0 asks to log out and position 1 asks to close the app;
                 * each leads to its own confirm dialog.
                 */
                private void showExitLoginDialog () {
                    new MaterialDialog.Builder(mContext)
                            .items("退出帐号", "关闭应用")
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                    if (position == 0) {
                                        showLogoutDialog();
                                    } else if (position == 1) {
                                        showExitAppDialog();
                                    }
                                }
                            }).show();
                }

                private void showExitAppDialog () {
                    DialogUtils.showPositiveDialog(mContext, "确定要退出应用吗？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // On confirm, the two socket messages and the alarm-count clear are
                            // posted first, then EventReceiveService is stopped, the host activity
                            // finished, and the process ended with System.exit(0).
                            EventUtil.postEvent(new EventSendSocketMessage(1, 2));
                            EventUtil.postEvent(new EventSendSocketMessage(2, 2));
                            EventUtil.postEvent(new EventClearAlarmCount("3", false));
                            getActivity().stopService(new Intent(getActivity(), EventReceiveService.class));
                            getActivity().finish();
                            System.exit(0);
                        }
                    });
                }

                private void showLogoutDialog () {
                    DialogUtils.showPositiveDialog(getActivity(), "确定要退出登录吗？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Logout is fully handed to AppContext together with the host
                            // activity.
                            AppContext.getAppContext().logout(getActivity());
                        }
                    });
                }

    }
