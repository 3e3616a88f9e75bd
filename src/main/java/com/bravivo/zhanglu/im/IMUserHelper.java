/*
 * Holds the chat profile of the signed-in user, built once from the chat client's current user
 * name and the stored user info.
 */
package com.bravivo.zhanglu.im;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.bravivo.runonemodel.user.SysUserInfo;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;

public class IMUserHelper {
    /**
     * Cached profile; null until first requested, or again after setCurrentUser(null).
     */
    private EaseUser mCurrentUser;

    /**
     * Builds the profile on the first call only, so later changes to stored user info are not
     * picked up here. The nick falls back to the chat user name when the stored name is null. With
     * no stored info, the profile has only its user name.
     */
    public synchronized EaseUser getCurrentUserInfo() {
        if (mCurrentUser == null) {
            String userName = EMClient.getInstance().getCurrentUser();
            mCurrentUser = new EaseUser(userName);
            SysUserInfo userInfo = BaseDataHelper.getUserInfo();
            if (userInfo != null) {
                String trueName = userInfo.getUserName();
                String avatar = userInfo.getPhotoUrl();

                if (trueName == null) {
                    trueName = userName;
                }
                mCurrentUser.setNick(trueName);
                mCurrentUser.setAvatar(avatar);
            }
        }
        return mCurrentUser;
    }

    /**
     * Copies the stored user name onto the cached profile, building the profile first if needed.
     * It does nothing when no user info is stored; setUserAvatar works the same way.
     */
    public void setUserNickName() {
        SysUserInfo userInfo = BaseDataHelper.getUserInfo();
        if (userInfo != null) {
            getCurrentUserInfo().setNickname(userInfo.getUserName());
        }
    }

    public void setUserAvatar() {
        SysUserInfo userInfo = BaseDataHelper.getUserInfo();
        if (userInfo != null) {
            getCurrentUserInfo().setAvatar(userInfo.getPhotoUrl());
        }
    }

    public void setCurrentUser(EaseUser currentUser) {
        this.mCurrentUser = currentUser;
    }
}
