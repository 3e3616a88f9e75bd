package com.bravivo.zhanglu.network;

import static com.bravivo.zhanglu.TestSupport.items;
import static com.bravivo.zhanglu.TestSupport.store;
import static com.bravivo.zhanglu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.runonemodel.user.SysUserInfo;
import com.bravivo.runonemodel.user.TokenModel;
import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.model.app.SysAppVersionControlInfo;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import org.junit.Test;
import org.junit.runner.RunWith;

/** RequestHandler's user calls that no screen makes, answered by the stand-in from its store. */
@RunWith(AppTestRunner.class)
public class RequestHandlerTest {

    @Test
    public void userDutyAndVersionCalls() {
        String token = token("lisi");
        // Putting the token into TokenUtils makes the handler's requests carry it; no refresh
        // token is needed here.
        TokenUtils.putTokenAndRefreshToken(token, "");
        RequestHandler handler = RequestHandler.getInstance();

        AtomicReference<SysUserInfo> user = new AtomicReference<>();
        handler.getUserInfoByLoginName("zhangsan", new RequestListener<SysUserInfo>() {
            @Override
            public void onResponse(SysUserInfo result) {
                user.set(result);
            }
        });
        waitUntil("user", () -> user.get() != null);
        assertEquals("张三", user.get().getUserName());

        AtomicReference<EditedResultInfo> saved = new AtomicReference<>();
        handler.saveSysDutyRecordInfo(token, "{\"DutyType\":2,\"TollStationUID\":\"T001\"}", new RequestListener<EditedResultInfo>() {
            @Override
            public void onResponse(EditedResultInfo result) {
                saved.set(result);
            }
        });
        waitUntil("duty saved", () -> saved.get() != null);
        // The reply's Message holds the new record's DutyRecordUID, which is how the saved record
        // is found among the store's dutyRecords.
        assertEquals(1, saved.get().getState());
        Map<String, Object> record = items("dutyRecords").stream()
                .filter(r -> saved.get().getMessage().equals(r.get("DutyRecordUID"))).findFirst().get();
        assertEquals("T001", record.get("TollStationUID"));

        AtomicReference<String> onDuty = new AtomicReference<>();
        handler.getCurrentDutyPersonalName(token, "T001", new RequestListener<String>() {
            @Override
            public void onResponse(String result) {
                onDuty.set(result);
            }
        });
        waitUntil("duty names", () -> onDuty.get() != null);
        // The result is raw JSON whose DataValue holds the name; lisi, who just saved a duty at
        // T001, is the one on duty there.
        assertEquals("李四", JSON.parseObject(onDuty.get()).getString("DataValue"));

        AtomicReference<SysAppVersionControlInfo> version = new AtomicReference<>();
        handler.getAppVersionInfo(new RequestListener<SysAppVersionControlInfo>() {
            @Override
            public void onResponse(SysAppVersionControlInfo result) {
                version.set(result);
            }
        });
        waitUntil("version", () -> version.get() != null);
        assertEquals(10, version.get().getVersionCode());
    }

    private static String token(String loginName) {
        store();
        AtomicReference<String> json = new AtomicReference<>();
        // The token endpoint takes the login as form fields, using the client_credentials grant
        // with a fixed client id and secret.
        new RequestManager.Builder().url(Api.URL_GET_TOKEN).loginName(loginName).password("123456").loginType("1")
                .grantType("client_credentials").clientId("APP").clientSecret("YOUR_CLIENT_SECRET").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        throw new AssertionError(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        json.set(response);
                    }
                });
        waitUntil("token", () -> json.get() != null);
        // Only the access token is kept from the parsed TokenModel.
        return JSON.parseObject(json.get(), TokenModel.class).getAccessToken();
    }
}
