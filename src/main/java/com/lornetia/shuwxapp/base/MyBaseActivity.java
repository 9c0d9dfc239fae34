/*
 * Base activity that other screens extend. It holds the shared server addresses, sends every API
 * reply through one status-code dispatcher, and keeps the locally stored user row in step with
 * login replies. onCreate picks the API address from the stored user row, so a subclass must call
 * super.onCreate before it sends any request. A login reply goes through parseAPIResponse and then
 * saveUserInfo, which writes the user row, refreshes company images when their stamps change,
 * binds the push device token and then checks for an app update. The class also draws read-only
 * form items into a LinearLayout and offers small date and id helpers.
 */
package com.lornetia.shuwxapp.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.application.MyApplication;
import com.google.gson.internal.LinkedTreeMap;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.CacheUtils;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.ResultCallback;
import unnamed.UpdateDialog;
import unnamed.UpdateDownloader;
import unnamed.UpdateInfo;
import unnamed.UserInfo;

/**
 * 功能：基类
 */

public class MyBaseActivity extends AppCompatActivity {
    /**
     * The four addresses are static, so all activity instances share them and the last onCreate to
     * run sets them; only apiBaseUrl comes from the stored user row, the other three are fixed in
     * onCreate.
     */
    public static String apiBaseUrl = "";
    public static String resourceBaseUrl = "";
    public static String reportUrl = "";
    public static String fileUrl = "";

    /**
     * Created when the activity is constructed, on that thread's looper; parseAPIResponse posts
     * runnableUi through it.
     */
    public Handler handler = new Handler();

    /**
     * Logout job posted two seconds after a 506 reply. If several 506 replies queue it, the first
     * run removes the other pending copies, so CommonUtils.logout is called once for the whole
     * burst.
     */
    public Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(runnableUi);
            CommonUtils.logout(activity, apiBaseUrl);
        }
    };
    /**
     * Set by each parseAPIResponse call before anything is posted, so runnableUi always logs out
     * through the activity that got the latest reply.
     */
    public AppCompatActivity activity;
    /**
     * Created lazily by showForceUpdateDialog or showMaintenanceDialog and then reused; the
     * callback passed at creation stays with the instance for every later show.
     */
    public UpdateDialog dialog;
    /**
     * File names under the shuwx folder that handleSystemSettings downloads the launcher and logo
     * images into.
     */
    public String launcherImageName = "launcher.png";
    public String logoImageName = "logopicture.png";
    public UpdateInfo updateInfo;
    public PictureParameterStyle mPictureParameterStyle;
    public MyApplication app;

    /**
     * Returns the raw reply unchanged only when its code is 0, 1 or 200, and an empty string in
     * every other case, so callers test isEmpty to decide whether to go on. A reply that is not
     * JSON sends the user to LoginActivity and finishes the given activity. For example, a reply
     * with code 302 shows the forced update dialog and returns "", so the caller stops.
     */
    public String parseAPIResponse(AppCompatActivity activity, String result) {
        String data = "";
        this.activity = activity;

        // This check comes before parseMap, so text that is not JSON never reaches the map lookups
        // below.
        if (!CommonUtils.isJson(result)) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return data;
        }

        HashMap map = CommonUtils.parseMap(result);
        int code = (int) map.get("code");
        // The code values choose the handling: 0, 1 and 200 pass, 302 forces an update, 301 means
        // maintenance, and 506 shows a toast and then logs out after 2000 ms.
        switch (code) {
            case 0:
            case 1:
            case 200:
                data = result;
                break;
            case 302:
                showForceUpdateDialog(map);
                break;
            case 301:
                showMaintenanceDialog(map);
                break;
            case 506:
                CommonUtils.showMessageToast(activity, "");
                handler.postDelayed(runnableUi, 2000);
                break;
            default:
                // Any other code shows the server's message field in a toast, and the method
                // returns "".
                CommonUtils.showMessageToast(activity, "" + (String) map.get("message"));
                break;
        }

        return data;
    }

    /**
     * Fills mPictureParameterStyle for the picture selector with a dark title, status and
     * navigation bar color and app colors from resources. It reads colors through getContext, so
     * it needs a live activity. A crop style is also built from the same colors and the status-bar
     * font flag.
     */
    public void initPictureStyle() {
        PictureCropParameterStyle cropParameterStyle;
        mPictureParameterStyle = new PictureParameterStyle();
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        mPictureParameterStyle.isOpenCheckNumStyle = false;
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(getContext(), R.color.blbg);
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up;
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down;
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_back;
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        mPictureParameterStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(getContext(), R.color.picture_color_grey);
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_fa632d);
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_fa632d);
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(getContext(), R.color.picture_color_grey);
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(getContext(), R.color.white);
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete=true;
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");
        cropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(getContext(), R.color.gray),
                ContextCompat.getColor(getContext(), R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(getContext(), R.color.white),

                mPictureParameterStyle.isChangeStatusBarFontColor);
    }

    /**
     * Builds a random UUID and drops its hyphens, giving 32 hex characters; for example
     * "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567e89b12d3a456426614174000".
     */
    public String generateUuid() {
        UUID uuid = UUID.randomUUID();
        String str = uuid.toString();
        Log.d("debug", "----->UUID" + uuid);
        String uuidStr = str.replaceAll("-", "");
        return uuidStr;
    }

    /**
     * Asks the server for the latest release; when CommonUtils.getDataVersion() is 2 it returns
     * without a request. isTip is passed to checkVersion so that the "no new version" toast
     * appears only when a caller asks for it. Both handleDeviceToken and the forced-update dialog
     * call this method with false.
     */
    public void checkUpdate(final boolean isTip) {
        if (CommonUtils.getDataVersion() == 2)
            return;

        HttpParams params = new HttpParams();
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.onlineUpdateSelectById, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String t) {
                // The reply goes through the status dispatcher first, so a 302 or 301 here opens
                // its dialog instead of a version comparison.
                String data = parseAPIResponse(MyBaseActivity.this, t);
                if (TextUtils.isEmpty(data))
                    return;

                checkVersion(t, isTip);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    /**
     * Compares the server's version_code with the installed version code. A higher server value
     * opens the update dialog; an equal or lower value shows a toast only when isTip is true. For
     * example, server 15 against installed 14 opens the dialog, while server 14 against installed
     * 14 stays silent on background checks. The dialog's version info comes from the version_info
     * field.
     */
    public final void checkVersion(String result, boolean isTip) {
        HashMap map = CommonUtils.parseMap(result);
        if (!map.containsKey("data"))
            return;

        // The data field is read as a fastjson JSONObject and turned into a LinkedTreeMap for
        // typed lookups.
        JSONObject object = (JSONObject) map.get("data");
        LinkedTreeMap<String, Object> item = CommonUtils.toLinkedTreeMap(object);

        int code = (int) map.get("code");//成功200
        if (code == 200) {
            String version_describe = (String) item.get("version_describe");//版本描述
            String down_url = (String) item.get("down_url");
            String upoad_url = (String) item.get("version_info");

            int version_code = (int) item.get("version_code");//版本号
            if (version_code > CommonUtils.getVersionCode(MyBaseActivity.this))
                showUpdateDialog(version_describe, upoad_url, down_url);
            else if (isTip)
                CommonUtils.showToast(this, "暂无最新版本！");
        }
    }

    /**
     * Copies the login reply's user fields onto the first stored user row, replacing missing text
     * fields with "" and storing integer fields as they come. It then saves company info and binds
     * the device token. This order matters because handleDeviceToken reads the token from the row
     * written here.
     */
    public final void saveUserInfo(String result, String password) {
        HashMap map = CommonUtils.parseMap(result);
        JSONObject object = (JSONObject) map.get("data");
        if (object == null)
            return;
        LinkedTreeMap<String, Object> linkedTreeMap = CommonUtils.toLinkedTreeMap(object);
        if (linkedTreeMap == null) {
            CommonUtils.showMessageToast(this, "登录失败");
            return;
        }

        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        // With no stored row, a blank one is created and the list reloaded, so get(0) below always
        // has a row to update.
        if (userInfoList.size() <= 0) {
            resetUserData();
            userInfoList = ChatMessageDao.loadAll();
        }
        Integer userId = (Integer) linkedTreeMap.get("id");

        UserInfo userInfo = userInfoList.get(0);
        userInfo.setUserId(userId);
        userInfo.setCompanyId((Integer) linkedTreeMap.get("company_id"));
        userInfo.setDepartId((Integer) linkedTreeMap.get("depart_id"));
        userInfo.setDepartName(linkedTreeMap.get("depart_name") == null ? "" : (String) linkedTreeMap.get("depart_name"));
        userInfo.setUserName(linkedTreeMap.get("user_name") == null ? "" : (String) linkedTreeMap.get("user_name"));
        userInfo.setUserNickName(linkedTreeMap.get("user_nike_name") == null ? "" : (String) linkedTreeMap.get("user_nike_name"));
        userInfo.setUserSex((Integer) linkedTreeMap.get("user_sex"));
        userInfo.setUserPhone(linkedTreeMap.get("user_phone") == null ? "" : (String) linkedTreeMap.get("user_phone"));
        userInfo.setUserEmail(linkedTreeMap.get("user_email") == null ? "" : (String) linkedTreeMap.get("user_email"));
        userInfo.setHeadImg(linkedTreeMap.get("head_img") == null ? "" : (String) linkedTreeMap.get("head_img"));
        userInfo.setStatus((Integer) linkedTreeMap.get("status"));
        userInfo.setCreateUserId((Integer) linkedTreeMap.get("create_user_id"));
        // Storing the current API address on the row lets the next onCreate reuse this company's
        // server.
        userInfo.setBaseUrl(apiBaseUrl);
        userInfo.setRoleName(linkedTreeMap.get("role_name") == null ? "" : (String) linkedTreeMap.get("role_name"));
        userInfo.setRoleId(linkedTreeMap.get("role_id") == null ? "" : (String) linkedTreeMap.get("role_id"));
        userInfo.setToken((String) linkedTreeMap.get("token"));
        // The session key is read back from the stored row, so a login reply never replaces it.
        userInfo.setSessionKey(ChatMessageDao.loadAll().get(0).getSessionKey());
        userInfo.setPassword(password);
        // The row must be written before handleDeviceToken runs, because that method loads the
        // token from storage, not from this reply.
        ChatMessageDao.update(userInfo);

        saveCompanyInfo(linkedTreeMap);
        handleDeviceToken();
    }

    /**
     * Always caches the company name. It then compares the three image stamps in the reply with
     * the cached ones; if any one differs, all three are stored and system settings are fetched
     * again, which downloads the images. For example, a cached logo_stamp of "a" and a reply value
     * of "b" triggers the refetch. A stamp missing from the reply never equals the cached string,
     * so it also triggers the refetch.
     */
    public void saveCompanyInfo(LinkedTreeMap<String, Object> linkedTreeMap) {
        String company_name = (String) linkedTreeMap.get("company_name");
        String appst_stamp = (String) linkedTreeMap.get("appst_stamp");//图片时间戳
        String logo_stamp = (String) linkedTreeMap.get("logo_stamp");//图片时间戳
        String ddfw_stamp = (String) linkedTreeMap.get("ddfw_stamp");

        CacheUtils.putString(getApplicationContext(), "company_name", company_name);
        String cache_appst = CacheUtils.getString(getApplicationContext(), "appst_stamp", "");
        String cache_logo = CacheUtils.getString(getApplicationContext(), "logo_stamp", "");
        String cache_ddfw = CacheUtils.getString(getApplicationContext(), "ddfw_stamp", "");
        if (!cache_appst.equals(appst_stamp) || !cache_logo.equals(logo_stamp) || !cache_ddfw.equals(ddfw_stamp)) {
            CacheUtils.putString(getApplicationContext(), "appst_stamp", appst_stamp);
            CacheUtils.putString(getApplicationContext(), "logo_stamp", logo_stamp);
            CacheUtils.putString(getApplicationContext(), "ddfw_stamp", ddfw_stamp);
            fetchSystemSettings();
        }
    }

    /**
     * Requests the company settings with the stored token and returns without a request when no
     * user row exists. A reply that passes the dispatcher is handled by handleSystemSettings.
     */
    public void fetchSystemSettings() {
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0)
            return;
        String token = userInfoList.get(0).getToken();

        HttpParams params = new HttpParams();
        params.put("token", token);
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.selectCompanyDetailByCompanyId, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String t) {
                String data = parseAPIResponse(MyBaseActivity.this, t);
                if (TextUtils.isEmpty(data))
                    return;

                handleSystemSettings(t);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    /**
     * Adds a read-only single-choice row to linearLayout. Options come from the pointOptionArr
     * array inside item_content_json, and each option is checked when the item's content contains
     * its text. pos is written into txt_myid, and the tag marks the row's kind for code that walks
     * the layout's children.
     */
    public void addSingleSelectItem(LinkedTreeMap<String, Object> mapItem, int pos, LinearLayout linearLayout) {
        View inflate = getLayoutInflater().inflate(R.layout.item_point_singleselect, null);
        RadioGroup radio_group_one = inflate.findViewById(R.id.radio_group_one);
        TextView txt_sintitle = inflate.findViewById(R.id.txt_sintitle);
        TextView txt_myid = inflate.findViewById(R.id.txt_myid);
        TextView txt_isrequest = inflate.findViewById(R.id.txt_isrequest);

        inflate.setTag("danxuan");
        linearLayout.addView(inflate);

        txt_myid.setText(pos + "");

        String item_content = (String) mapItem.get("item_content_json");
        String item_name = (String) mapItem.get("item_name");
        String content = (String) mapItem.get("content");
        if (TextUtils.isEmpty(content))
            content = "";

        txt_sintitle.setText(item_name + "  ");
        // is_reauired equal to 1 shows the required marker; any other value hides it.
        int is_reauired = (int) mapItem.get("is_reauired");
        if (is_reauired == 1)
            txt_isrequest.setVisibility(View.VISIBLE);
        else
            txt_isrequest.setVisibility(View.GONE);

        JSONObject jsonObject = JSON.parseObject(item_content);
        LinkedTreeMap<String, Object> itemMap = CommonUtils.toLinkedTreeMap(jsonObject);
        JSONArray item_array = (JSONArray) itemMap.get("pointOptionArr");
        List<LinkedTreeMap<String, Object>> itemMapList = CommonUtils.parseMapList(item_array);
        for (int k = 0; k < itemMapList.size(); k++) {
            LinkedTreeMap<String, Object> itemMap1 = itemMapList.get(k);
            final String pointOption = (String) itemMap1.get("pointOption");
            boolean isChecked = (Boolean) itemMap1.get("is_checked");

            View inflate1 = getLayoutInflater().inflate(R.layout.radio_button, null);
            RadioButton radiobutton = inflate1.findViewById(R.id.radiobutton);

            radiobutton.setText("" + pointOption);
            // Button ids follow the option index, so the ids inside one group run from 0 to the
            // option count minus one.
            radiobutton.setId(k);
            // Not clickable, so the user cannot change the stored answer.
            radiobutton.setClickable(false);

            // contains is a substring test: content "AB" matches the options "A", "B" and "AB".
            if (content.contains(pointOption))
                radiobutton.setChecked(true);
            else
                radiobutton.setChecked(false);

            radio_group_one.addView(inflate1);
        }
    }

    /**
     * Same as addSingleSelectItem, but the options become checkboxes in linearout_check. Each box
     * is checked on its own when the content contains its text, so several can show as checked.
     */
    public void addMultipleSelectItem(LinkedTreeMap<String, Object> mapItem, int pos, LinearLayout linearLayout) {
        View inflate = getLayoutInflater().inflate(R.layout.item_point_multipleselect, null);
        LinearLayout linearout_check = inflate.findViewById(R.id.linearout_check);
        TextView txt_myid = inflate.findViewById(R.id.txt_myid);
        TextView txt_sintitle = inflate.findViewById(R.id.txt_sintitle);
        TextView txt_isrequest = inflate.findViewById(R.id.txt_isrequest);

        inflate.setTag("duoxuan");
        linearLayout.addView(inflate);

        txt_myid.setText(pos + "");

        String item_content = (String) mapItem.get("item_content_json");
        String item_name = (String) mapItem.get("item_name");
        String content = (String) mapItem.get("content");
        if (TextUtils.isEmpty(content))
            content = "";

        txt_sintitle.setText(item_name + "  ");

        int is_reauired = (int) mapItem.get("is_reauired");//是否必填
        if (is_reauired == 1)
            txt_isrequest.setVisibility(View.VISIBLE);
        else
            txt_isrequest.setVisibility(View.GONE);

        JSONObject jsonObject = JSON.parseObject(item_content);
        LinkedTreeMap<String, Object> itemMap = CommonUtils.toLinkedTreeMap(jsonObject);
        JSONArray item_array = (JSONArray) itemMap.get("pointOptionArr");
        List<LinkedTreeMap<String, Object>> itemMapList = CommonUtils.parseMapList(item_array);
        for (int k1 = 0; k1 < itemMapList.size(); k1++) {
            LinkedTreeMap<String, Object> itemMap1 = itemMapList.get(k1);
            String pointOption = (String) itemMap1.get("pointOption");
            boolean isChecked = (Boolean) itemMap1.get("is_checked");

            View inflate1 = getLayoutInflater().inflate(R.layout.check_button, null);
            CheckBox checkbutton = inflate1.findViewById(R.id.checkbutton);
            checkbutton.setText(pointOption + "  ");

            checkbutton.setClickable(false);
            if (content.contains(pointOption))
                checkbutton.setChecked(true);
            else
                checkbutton.setChecked(false);

            linearout_check.addView(inflate1);
        }
    }

    /**
     * Deletes every stored user row and saves one fresh row with flag 0 and the current API
     * address. Afterwards exactly one row exists for the get(0) reads elsewhere in this class.
     */
    public void resetUserData() {
        ChatMessageDao.deleteAll();

        UserInfo userInfo = new UserInfo();
        userInfo.setFlag(0);
        userInfo.setBaseUrl(apiBaseUrl);
        ChatMessageDao.save(userInfo);
    }

    /**
     * Binds the push device token to the logged-in user. It does nothing when the application has
     * no device token or no user row exists. It sends the stored token, os 1 and the device token.
     */
    public final void handleDeviceToken() {
        if (TextUtils.isEmpty(app.allDeviceToken))//没有token
            return;

        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0)
            return;
        String token = userInfoList.get(0).getToken();

        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("os", 1);//android
        params.put("device_token", app.allDeviceToken);
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.bindAppDeviceToken, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String t) {
                String data = parseAPIResponse(MyBaseActivity.this, t);
                if (TextUtils.isEmpty(data))
                    return;

                handleDeviceTokenResult(t);
            }

            @Override
            public void onComplete() {
                // The update check runs from onComplete rather than onSuccess, so it does not
                // depend on the bind reply passing parseAPIResponse.
                checkUpdate(false);
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    public final void handleDeviceTokenResult(String t) {
        HashMap map = CommonUtils.parseMap(t);
    }

    /**
     * Goes through the data array of key and value rows and uses k_detail to choose the action.
     * appst downloads the launcher image and xtLogo downloads the logo; both treat v_varchar as a
     * path appended to resourceBaseUrl. ddfw caches v_varchar under the key "ddfw". Rows with an
     * empty key are skipped, and other keys are ignored.
     */
    public final void handleSystemSettings(String result) {
        HashMap map = CommonUtils.parseMap(result);
        if (!map.containsKey("data"))
            return;
        List<LinkedTreeMap<String, Object>> maps = CommonUtils.parseMapList((JSONArray) map.get("data"));
        for (LinkedTreeMap<String, Object> item : maps) {
            String k_detail = (String) item.get("k_detail");
            if (TextUtils.isEmpty(k_detail))
                continue;

            if (k_detail.equals("appst")) {
                String v_varchar = (String) item.get("v_varchar");
                downloadFile(resourceBaseUrl + v_varchar, launcherImageName);
            }

            if (k_detail.equals("xtLogo")) {
                String v_varchar = (String) item.get("v_varchar");
                downloadFile(resourceBaseUrl + v_varchar, logoImageName);
            }

            if (k_detail.equals("ddfw")) {
                String v_varchar = (String) item.get("v_varchar");
                CacheUtils.putString(getApplicationContext(), "ddfw", v_varchar);
            }
        }
    }

    /**
     * Makes sure the shuwx folder exists under external storage, then fetches url asynchronously
     * with a new OkHttpClient. The callbacks run on OkHttp's background thread, so no view work
     * happens there; a failure is only logged.
     */
    public final void downloadFile(String url, final String filename) {
        CommonUtils.resolvePath(CommonUtils.getExternalStoragePath());
        File file = new File(CommonUtils.getExternalStoragePath() + "/" + "shuwx");
        if (!file.exists()) {
            file.mkdirs();
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("moer", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File file_delete = new File(CommonUtils.getExternalStoragePath() + "/" + filename);
                if (file_delete.exists()) {
                    file_delete.delete();
                }
                if (response != null) {
                    InputStream is = null;
                    FileOutputStream fos = null;
                    is = response.body().byteStream();

                    // FileOutputStream truncates an existing file, so a new download replaces the
                    // earlier image of the same name.
                    fos = new FileOutputStream(new File(CommonUtils.getExternalStoragePath() + "/" + "shuwx" + "/" + filename));

                    // Copies the body in 2048-byte chunks and writes only the bytes each read
                    // returned. For example, a 5000-byte body is written as 2048, 2048 and 904
                    // bytes; read returns -1 at the end.
                    byte[] buf = new byte[2048];
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                }
            }
        });
    }

    /**
     * Sets the application reference and ARouter injection, fixes the resource, file and report
     * addresses, and then takes apiBaseUrl from the stored user row. It falls back to the default
     * address when no row exists or the row's address is empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = MyApplication.getInstance();
        // Fills route-injected fields declared in subclasses before they use them.
        ARouter.getInstance().inject(this);

        //API
        resourceBaseUrl = "http://api.example:8888";
        fileUrl = "http://api.example:6999";
        reportUrl = "http://api.example:7082";

        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            apiBaseUrl = "http://api.example:9119";
            return;
        }
        UserInfo userInfo = userInfoList.get(0);
        apiBaseUrl = userInfo.getBaseUrl();//当前用户的公司环境
        if (TextUtils.isEmpty(apiBaseUrl)) {
            apiBaseUrl = "http://api.example:9119";
            return;
        }
    }

    /**
     * Returns the activity itself; initPictureStyle resolves its resource colors through it.
     */
    public Context getContext() {
        return MyBaseActivity.this;
    }

    @Override
    public FileInputStream openFileInput(String name) throws FileNotFoundException {
        return super.openFileInput(name);
    }

    /**
     * Logs in again with the stored password and the cached login name. It returns without a
     * request when no user row exists, the stored token is empty, or no uuid is cached. A reply
     * that passes the dispatcher goes to saveUserInfo with the same password, which rewrites the
     * row and then starts the company info, device token and update check steps.
     */
    public void reLogin() {
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0)
            return;
        final UserInfo userInfo = userInfoList.get(0);
        String token = userInfo.getToken();
        final String password = userInfo.getPassword();

        // An empty token means no earlier login, so nothing is sent.
        if (TextUtils.isEmpty(token))
            return;

        String reuuid = CacheUtils.getString(getApplicationContext(), "uuid", "");
        if (TextUtils.isEmpty(reuuid))
            return;
        // The cached uuid carries a fixed prefix that is stripped before sending; a cached value
        // without the prefix is sent unchanged.
        String app_uuid = reuuid.replace("lornetia.app.push.login:", "");

        String login_name = CacheUtils.getString(getApplicationContext(), "login_name", "");
        HttpParams params = new HttpParams();
        params.put("user_name", login_name);
        params.put("pwd", password);
        params.put("app_uuid", app_uuid);
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.login, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String t) {
                String data = parseAPIResponse(MyBaseActivity.this, t);
                if (TextUtils.isEmpty(data))
                    return;

                saveUserInfo(t, password);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    /**
     * Formats the date as year, month and day with Chinese unit characters, using the device's
     * default locale and time zone; month and day are padded to two digits.
     */
    public String formatChineseDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        String dateString = formatter.format(date);
        return dateString;
    }

    /**
     * Parses a yyyy-MM-dd string. On any failure, including null input, it prints the stack trace
     * and returns null, so callers must handle null.
     */
    public Date parseDate(String s) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date formatDate = null;
        try {
            formatDate = sdf.parse(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatDate;
    }

    /**
     * Moves baseDate to 23:59:59.999 on its day, adds the given number of days (negative values go
     * back), and formats the result as yyyy-MM-dd, which drops the time. The calendar handles
     * month and year rollover, so adding 1 to the last day of a month gives the first day of the
     * next month.
     */
    public String formatEndOfDayPlusDays(Date baseDate, int days) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(baseDate);
        gc.set(GregorianCalendar.HOUR_OF_DAY, 23);
        gc.set(GregorianCalendar.MINUTE, 59);
        gc.set(GregorianCalendar.SECOND, 59);
        gc.set(GregorianCalendar.MILLISECOND, 999);
        gc.add(GregorianCalendar.DATE, days);//按days移动日期,正数往后推,负数往前移动
        Date date = gc.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String ss = sdf.format(date);
        return ss;
    }

    /**
     * Adds a read-only multi-line text row tagged "duowenben". The EditText cannot take focus, and
     * the emoji filter would apply to any text set on it.
     */
    public void addMultiTextItem(LinkedTreeMap<String, Object> mapItem, int pos, LinearLayout linearLayout) {
        View inflate = getLayoutInflater().inflate(R.layout.item_point_inputboxtwo, null);
        TextView txt_myid = inflate.findViewById(R.id.txt_myid);
        TextView txt_sintitle = inflate.findViewById(R.id.txt_sintitle);
        EditText edit_two = inflate.findViewById(R.id.edit_two);
        TextView txt_isrequest = inflate.findViewById(R.id.txt_isrequest);

        inflate.setTag("duowenben");
        linearLayout.addView(inflate);

        edit_two.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        edit_two.setFocusable(false);
        edit_two.setFocusableInTouchMode(false);

        String item_content = (String) mapItem.get("item_content_json");
        String item_name = (String) mapItem.get("item_name");
        String content = (String) mapItem.get("content");
        if (TextUtils.isEmpty(item_name))
            item_name = "";
        if (TextUtils.isEmpty(content))
            content = "";

        txt_myid.setText(pos + "");
        txt_sintitle.setText(item_name + "");

        int is_reauired = (int) mapItem.get("is_reauired");
        if (is_reauired == 1)
            txt_isrequest.setVisibility(View.VISIBLE);
        else
            txt_isrequest.setVisibility(View.GONE);

        JSONObject jsonObject = JSON.parseObject(item_content);
        LinkedTreeMap<String, Object> itemMap = CommonUtils.toLinkedTreeMap(jsonObject);
        JSONArray item_array = (JSONArray) itemMap.get("pointOptionArr");
        List<LinkedTreeMap<String, Object>> itemMapList = CommonUtils.parseMapList(item_array);
        // The content is set as the hint, not the text, and only when pointOptionArr has at least
        // one entry; with an empty array the box stays blank. Each pass sets the same hint.
        for (int k = 0; k < itemMapList.size(); k++) {
            LinkedTreeMap<String, Object> itemMap1 = itemMapList.get(k);
            edit_two.setHint(content + "");
        }
    }

    /**
     * Adds a read-only value row tagged "shuzhi". It shows the content as text and the unit from
     * item_content_json beside it.
     */
    public void addInputBoxItem(LinkedTreeMap<String, Object> mapItem, int pos, LinearLayout linearLayout) {
        View inflate = getLayoutInflater().inflate(R.layout.item_point_inputbox, null);
        TextView txt_myid = inflate.findViewById(R.id.txt_myid);
        TextView txt_sintitle = inflate.findViewById(R.id.txt_sintitle);
        EditText edit_one = inflate.findViewById(R.id.edit_one);
        TextView txt_mynit = inflate.findViewById(R.id.txt_mynit);
        TextView txt_isrequest = inflate.findViewById(R.id.txt_isrequest);

        inflate.setTag("shuzhi");
        linearLayout.addView(inflate);

        edit_one.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        edit_one.setFocusable(false);
        edit_one.setFocusableInTouchMode(false);
        txt_myid.setText(pos + "");

        String item_content = (String) mapItem.get("item_content_json");
        String item_name = (String) mapItem.get("item_name");
        if (TextUtils.isEmpty(item_name))
            item_name = "";
        String content = (String) mapItem.get("content");
        if (TextUtils.isEmpty(content))
            content = "";

        txt_sintitle.setText(item_name + "");

        int is_reauired = (int) mapItem.get("is_reauired");//是否必填
        if (is_reauired == 1)
            txt_isrequest.setVisibility(View.VISIBLE);
        else
            txt_isrequest.setVisibility(View.GONE);

        JSONObject jsonObject = JSON.parseObject(item_content);
        LinkedTreeMap<String, Object> itemMap = CommonUtils.toLinkedTreeMap(jsonObject);
        JSONArray item_array = (JSONArray) itemMap.get("pointOptionArr");
        String unit = (String) itemMap.get("unit");
        if (TextUtils.isEmpty(unit))
            unit = "";

        List<LinkedTreeMap<String, Object>> itemMapList = CommonUtils.parseMapList(item_array);
        // The unit and value are set inside this loop, so they appear only when pointOptionArr has
        // at least one entry; each pass repeats the same assignment.
        for (int k = 0; k < itemMapList.size(); k++) {
            LinkedTreeMap<String, Object> itemMap1 = itemMapList.get(k);
            txt_mynit.setText(unit + "");
            edit_one.setText(content + "");
        }
    }

    /**
     * Builds an UpdateInfo from the server's description, version info and download URL and passes
     * it to UpdateDownloader together with the app's package name and the dialog's button labels.
     * The progress listener only logs.
     */
    public final void showUpdateDialog(String version_describe, String upoad_url, String down_url) {
        updateInfo = new UpdateInfo();
        updateInfo.setDescription("" + version_describe);
        updateInfo.setVersionInfo(upoad_url);
        updateInfo.setDownloadUrl("" + down_url);

        UpdateDownloader manager = new UpdateDownloader(MyBaseActivity.this, "com.lornetia.shuwxapp");
//设置进度监听
        manager.setProgressListener(new UpdateDownloader.DownloadListener() {
            @Override
            public void onStart(long downloadId) {
                Log.i("MainActivity", "onStart: 下载开始");
            }

            @Override
            public void onProgress(long downloadId, int progress) {
                Log.i("MainActivity", "onStart: 下载中：" + progress);
            }

            @Override
            public void onFinish(long downloadId) {
                Log.i("MainActivity", "onStart: 下载完成");
            }

            @Override
            public void onCancel(long downloadId) {
            }
        });
        manager.startUpdate(updateInfo, "检查到更新（" + updateInfo.getVersion() + "）", "从商店下载", "直接下载", "取消", true);
    }

    /**
     * Shows the server's message in a forced-update dialog. The dialog is created on first use,
     * and its failure callback runs checkUpdate(false), so closing it starts another version
     * check.
     */
    public final void showForceUpdateDialog(HashMap map) {
        final String message = (String) map.get("message");
        if (dialog == null) {
            dialog = new UpdateDialog(this, new ResultCallback() {
                @Override
                public void onSuccess(Map<String, Object> map) {
                }

                @Override
                public void onFailure(String value) {
                    checkUpdate(false);
                }
            });
        }
        dialog.setContent("强制更新", message);
        dialog.show();
    }

    /**
     * Shows the server's message in a maintenance dialog. When this method creates the dialog, its
     * failure callback opens the login screen and finishes this activity.
     */
    public final void showMaintenanceDialog(HashMap map) {
        final String message = (String) map.get("message");
        if (dialog == null) {
            dialog = new UpdateDialog(this, new ResultCallback() {
                @Override
                public void onSuccess(Map<String, Object> map) {
                }

                @Override
                public void onFailure(String value) {
                    Intent intent = new Intent(MyBaseActivity.this, LoginActivity.class);
                    MyBaseActivity.this.startActivity(intent);
                    MyBaseActivity.this.finish();
                }
            });
        }
        dialog.setContent("维护", message);
        dialog.show();
    }
}
