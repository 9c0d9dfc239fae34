/*
 * Exposes native actions to uni-app JavaScript through the UniModule bridge. Methods marked
 * uiThread=false return their value straight to the JS caller, and testAsyncFunc replies through a
 * callback instead. fileToTokenId reads the signed-in user's company id, user id and token from
 * the application's stored info and returns them as a JSON string. fileToOpen parses a JSON string
 * and opens its "content" path in a native file display screen. gotoLogin starts the login screen
 * and closes the hosting activity. Each navigating method takes its Context from mUniSDKInstance,
 * which the host supplies.
 */
package io.dcloud.uniplugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.activity.newactivity.FileDisplayActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.application.MyApplication;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import unnamed.UserInfo;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;

public class FileModule extends UniModule {

    public String TAG = "FileModule";

    @UniJSMethod(uiThread = true)
    public void gotoNativePage() {
    }

    @UniJSMethod(uiThread = true)
    public void gotoHostNativePage() {
        if (mUniSDKInstance != null) {
            Intent intent = new Intent();
        }
    }
    /**
     * Runs synchronously, so the {"code":"success"} object is handed back to JS as the call's
     * return value.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject testSyncFunc() {
        Log.e(TAG, "tttttt--");
        JSONObject data = new JSONObject();
        data.put("code", "success");
        return data;
    }

    @UniJSMethod(uiThread = true)
    public void testAsyncFunc(JSONObject options, UniJSCallback callback) {
        Log.e(TAG, "yuyuyuyuy--"+options);
        // JS may call without a callback; in that case nothing is sent back.
        if (callback != null) {
            JSONObject data = new JSONObject();
            data.put("code", "success");
            // 调用JS回调
            callback.invoke(data);
        }
    }

    // 跳转登录界面
    @UniJSMethod(uiThread = false)
    public String gotoLogin() {
        if (ChatMessageDao.loadAll().size() >= 0) {
            // Only an Activity context can be finished, so navigation happens only then; the
            // string is returned either way.
            if (mUniSDKInstance.getContext() instanceof Activity) {
                Activity activity = (Activity) mUniSDKInstance.getContext();
                Intent intent = new Intent(mUniSDKInstance.getContext(), LoginActivity.class);
                activity.startActivity(intent);
                // Finishing the hosting page means the back button will not return to it from the
                // login screen.
                activity.finish();
            }
        }
        return "退出登录";
    }

    // 传入token 和 公司id 、 人员id
    @UniJSMethod(uiThread = false)
    public String fileToTokenId() {
        Log.e(TAG, "testSyncFunc--");
        UserInfo userInfo = MyApplication.getInstance().getSetInfo();
        int company_id = userInfo.getCompanyId();
        int user_id = userInfo.getUserId();
        String ptoken = userInfo.getToken();
        // LinkedTreeMap keeps insertion order, so the serialized keys come out as company_id,
        // user_id, token.
        LinkedTreeMap<String, Object> data = new LinkedTreeMap<String, Object>();
        data.put("company_id", company_id);
        data.put("user_id", user_id);
        data.put("token", ptoken);
        String JSONObject = CommonUtils.toJsonString(data);
        Log.e(TAG, "testSyncFunc--company_id----" + company_id);
        Log.e(TAG, "testSyncFunc--user_id----" + user_id);
        return JSONObject;
    }

    // 跳转到另一个页面展示文件
    @UniJSMethod(uiThread = false)
    public String fileToOpen( String options) {
        Log.e(TAG, "testSyncFunc--"+options);
        Map<String,Object> params = CommonUtils.parseMap(options);
        // The cast throws ClassCastException if JS sends a non-string "content" value.
        String content = (String) params.get("content");
        String fileName = CommonUtils.fileNameFromPath(content);
        Log.e(TAG, "toXml----" + content);
        Log.e(TAG, "toXml----" + fileName);
        FileDisplayActivity.actionStart(mUniSDKInstance.getContext(), content,fileName);
        // The path is echoed back to JS as the synchronous result.
        return content;
    }
}
