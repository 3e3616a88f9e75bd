/*
 * Lazily created singleton that saves and reads the login account and password through SPUtil
 * key-value storage.
 */
package com.bravivo.zhanglu.common;

import android.text.TextUtils;

import com.bravivo.framework.utils.SPUtil;

public class BaseDataManager {
    private static String KEY_ACCOUNT = "keyAccount";
    private static String KEY_PASSWORD = "keyPassword";

    private static BaseDataManager mManager;

    private BaseDataManager() {

    }

    /**
     * Creates the instance on the first call and returns that same instance after that.
     */
    public static BaseDataManager getInstance() {
        if (mManager == null) {
            mManager = new BaseDataManager();
        }
        return mManager;
    }

    /**
     * 保存用户名密码
     *
     * @param account
     * @param pwd
     */
    public void saveUserAccount(String account, String pwd) {
        // If either value is empty, the stored pair is left unchanged, so account and password are
        // only ever written together.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            return;
        }
        SPUtil.putString(KEY_ACCOUNT, account);
        SPUtil.putString(KEY_PASSWORD, pwd);
    }

    /**
     * Clearing writes empty strings instead of removing the keys, so callers that read the account
     * should check for empty as well as null.
     */
    public void clearUserAccount() {
        SPUtil.putString(KEY_ACCOUNT, "");
        SPUtil.putString(KEY_PASSWORD, "");
    }

    public String getUserAccount() {
        return SPUtil.getString(KEY_ACCOUNT, null);
    }

    public String getUserPassword() {
        return SPUtil.getString(KEY_PASSWORD, null);
    }
}
