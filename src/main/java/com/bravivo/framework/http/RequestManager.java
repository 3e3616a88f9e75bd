/*
 * Builds and sends form-encoded POST requests through OkHttpUtils. Callers set up a Builder, and
 * its build() copies every setting onto one shared static RequestManager. They then call
 * execute(), which posts those settings as form fields, attaches files, adds a Bearer
 * Authorization header and tags the call. Custom key/value fields are packed into one JSON string
 * field. Because the instance is shared, each build() must be followed by its execute() before
 * another build() overwrites the settings. Tags let cancelByTag() stop a call, and isCanceled()
 * recognizes the exception that results.
 */
package com.bravivo.framework.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.bravivo.framework.http.entity.ParamModel;
import com.bravivo.framework.utils.TokenUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RequestManager {
    private static final String TAG = "RequestManager";
    /**
     * The one instance handed out by every build(); it is created lazily on the first build and
     * reused afterwards.
     */
    private static RequestManager sRequestManager;
    public static final String VALUE_GRANT_TYPE_REFRESH = "refresh_token";
    public static final String VALUE_CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String VALUE_CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    public static final String VALUE_GRANT_TYPE = "client_credentials";
    public static final String VALUE_BEARER = "Bearer ";
    public static final String CODE_ZHANGLU = "NYJT";
    public static final String CODE_GUANGLE = "GuangleHighway";
    public static final String CODE_RUNONE = "runone";
    public static final String CODE_001 = "001";
    public static final String CODE_002 = "002";
    public static final String CODE_003 = "003";
    public static final String CODE_004 = "004";
    public static final String CODE_005 = "005";
    public static final String CODE_006 = "006";
    public static final String CODE_401 = "401";
    /**
     * Form field names under which execute() posts the matching member values.
     */
    private static final String GRANT_TYPE = "grant_type";
    private static final String CLIENT_ID = "client_id";
    private static final String CLIENT_SECRET = "client_secret";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String SYSTEM_CODE = "SystemCode";
    private static final String UPDATE_TIME = "UpdatedTime";
    private static final String METHOD_NAME = "methodName";
    private static final String DATA_VALUE = "dataValue";
    private static final String LOGIN_NAME = "LoginName";
    private static final String PASSWORD = "PassWord";
    private static final String LOGIN_TYPE = "LoginType";
    private static final String AUTHORIZATION = "Authorization";

    /**
     * Per-request settings, all overwritten from the Builder on each build() and read only by
     * execute() and packageDataValue().
     */
    private String mLoginName;
    private String mPassword;
    private String mLoginType;
    private String mMethodName;
    private String mGrantType;
    private String mClientId;
    private String mClientSecret;
    private String mRefreshToken;
    private String mUpdateTime;
    private String mSystemCode;
    private Map<String, String> mField;
    private Callback mCallback;
    private String mUrl;
    private String mTag;
    private String mAuthorization;
    private Map<String, File> mFileMap;

    private RequestManager() {

    }

    /**
     * Copies every Builder field onto the shared instance, including empty strings and null maps.
     * Nothing from an earlier build survives, but two builders built before either executes end
     * with the second builder's settings.
     */
    private static RequestManager getInstance(Builder builder) {
        if (sRequestManager == null) {
            sRequestManager = new RequestManager();
        }

        sRequestManager.mLoginName = builder.mLoginName;
        sRequestManager.mPassword = builder.mPassword;
        sRequestManager.mMethodName = builder.mMethodName;
        sRequestManager.mSystemCode = builder.mSystemCode;
        sRequestManager.mUpdateTime = builder.mUpdateTime;
        sRequestManager.mClientSecret = builder.mClientSecret;
        sRequestManager.mLoginType = builder.mLoginType;
        sRequestManager.mClientId = builder.mClientId;
        sRequestManager.mGrantType = builder.mGrantType;
        sRequestManager.mRefreshToken = builder.mRefreshToken;
        sRequestManager.mCallback = builder.mCallback;
        sRequestManager.mUrl = builder.mUrl;
        sRequestManager.mAuthorization = builder.mAuthorization;
        sRequestManager.mField = builder.mField;
        sRequestManager.mTag = builder.mTag;
        sRequestManager.mFileMap = builder.mFileMap;
        return sRequestManager;
    }

    /**
     * 根据tag值取消请求
     * @param tag
     */
    public static void cancelByTag(String tag) {
        // Cancels queued and running calls whose tag equals the given one; requests built without
        // tag() all share the default empty tag.
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    /**
     * Returns true only for a non-null exception whose message is exactly "Canceled", so callers
     * can tell a cancelled call apart from a real failure. A null exception gives false.
     */
    public static boolean isCanceled(Exception e) {
        if (null != e && "Canceled".equals(e.getMessage())) {
            return true;
        }
        return false;
    }

    /**
     * Sends the request and delivers the response to the callback passed here. Every parameter is
     * posted even when empty, because the Builder defaults them to "".
     */
    public void execute(Callback callback) {
        // SysCategory is always sent as "3". The header value is the Bearer prefix joined to the
        // stored token, e.g. token abc gives "Bearer abc".
        PostFormBuilder builder = OkHttpUtils.post()
                .url(mUrl)
                .files("FileKey", mFileMap)
                .addParams("SysCategory", "3")
                .addParams(LOGIN_NAME, mLoginName)
                .addParams(PASSWORD, mPassword)
                .addParams(LOGIN_TYPE, mLoginType)
                .addParams(GRANT_TYPE, mGrantType)
                .addParams(CLIENT_ID, mClientId)
                .addParams(CLIENT_SECRET, mClientSecret)
                .addParams(REFRESH_TOKEN, mRefreshToken)
                .addParams(SYSTEM_CODE, mSystemCode)
                .addParams(UPDATE_TIME, mUpdateTime)
                .addParams(DATA_VALUE, packageDataValue())
                .addParams(METHOD_NAME, mMethodName)
                .addHeader(AUTHORIZATION, VALUE_BEARER + mAuthorization)
                .tag(mTag)
                ;

        // Connect timeout of 30000 ms, i.e. 30 seconds, for this call only.
        builder.build().connTimeOut(30000).execute(callback);

    }

    /**
     * Turns the custom fields into a JSON array string with one ParamModel per entry, in the order
     * the fields were added.
     */
    private String packageDataValue() {
        // mField stays null when field() was never called, so dataValue is posted as an empty
        // string.
        if (null == mField) {
            return "";
        }

        List<ParamModel> paramModelList = new ArrayList<>();
        Set<Map.Entry<String, String>> entrySet = mField.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            ParamModel paramModel = new ParamModel(entry.getKey(), entry.getValue());
            paramModelList.add(paramModel);
        }
        // For example, field("a","1") then field("b","2") give a two-element array with the entry
        // for a before the entry for b.
        String json = JSON.toJSONString(paramModelList);
        Log.d(TAG, "packageDataValue: " + json);
        return json;
    }

    /**
     * Collects settings fluently; each setter stores its value and returns this builder so calls
     * can be chained.
     */
    public static class Builder {
        private String mUrl = "";
        private String mLoginName = "";
        private String mPassword = "";
        private String mMethodName = "";
        private String mUpdateTime = "";
        private String mLoginType = "";
        /**
         * Requests use this system code unless systemCode() overrides it.
         */
        private String mSystemCode = CODE_ZHANGLU;
        private String mClientSecret = "";
        private String mClientId = "";
        private String mGrantType = "";
        private String mRefreshToken = "";
        private String mTag = "";
        private Map<String, String> mField;
        private Callback mCallback;
        /**
         * The token is read once, when the Builder is created, not when the request is sent;
         * authorization() replaces it.
         */
        private String mAuthorization = TokenUtils.getToken();
        /**
         * Starts as an empty map, so a request without fileMap() still passes a non-null map to
         * files().
         */
        private Map<String, File> mFileMap = new HashMap<>();

        public RequestManager build() {
            return getInstance(this);
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder loginName(String loginName) {
            mLoginName = loginName;
            return this;
        }

        public Builder password(String password) {
            mPassword = password;
            return this;
        }

        public Builder methodName(String methodName) {
            mMethodName = methodName;
            return this;
        }

        public Builder updateTime(String updateTime) {
            mUpdateTime = updateTime;
            return this;
        }

        public Builder systemCode(String systemCode) {
            mSystemCode = systemCode;
            return this;
        }

        public Builder clientSecret(String clientSecret) {
            mClientSecret = clientSecret;
            return this;
        }

        public Builder loginType(String loginType) {
            mLoginType = loginType;
            return this;
        }

        public Builder clientId(String clientId) {
            mClientId = clientId;
            return this;
        }

        public Builder grantType(String grantType) {
            mGrantType = grantType;
            return this;
        }

        public Builder refreshToken(String refreshToken) {
            mRefreshToken = refreshToken;
            return this;
        }

        public Builder authorization(String authorization) {
            mAuthorization = authorization;
            return this;
        }

        /**
         * Creates an insertion-ordered map on first use. Repeating a key replaces its value but
         * keeps its first position in the JSON.
         */
        public Builder field(String key, String value) {
            if (null == mField) {
                mField = new LinkedHashMap<>();
            }
            mField.put(key, value);
            return this;
        }

        /**
         * Replaces the default empty map; each file is posted under the form name "FileKey".
         */
        public Builder fileMap(Map<String, File> fileMap) {
            mFileMap = fileMap;
            return this;
        }

        public <T> Builder callback(Callback<T> callback) {
            mCallback = callback;
            return this;
        }

        /**
         * Tag later used by cancelByTag() to cancel this request.
         */
        public Builder tag(String tag) {
            mTag = tag;
            return this;
        }

    }
}
