/*
 * Drives one step of an inspection round inside HitPointActivity: it shows the current point with
 * arrows to its neighbours, checks the GPS range, submits the check-in, and files device-fault or
 * event reports. All state lives on the host activity (curPosition, total, taskList, status,
 * checkType, gpsEnable, ids and coordinates), which this fragment reads and updates. A check-in
 * runs startPoint, then submitLocation(1) when GPS is on, then submitPosition,
 * handlePositionResponse and navigateNextStep. A device fault runs requestSetList, showSetDialog,
 * confirmFaultReport, submitPointSet, handleSubmitResult and handleInRangeCheck. Every request
 * first needs a stored login token; without one the login screen opens and the host finishes.
 */
package com.lornetia.shuwxapp.activity.digitalinspection.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.digitalinspection.HitPointActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.ScanActivityThree;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.MoreEventActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.RepairActivity;
import com.lornetia.shuwxapp.base.BaiduMapActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.utils.FlashUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.vallelor.bottomdialog.BottomListDialog;
import com.vallelor.bottomdialog.BottomListDialogTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.UserInfo;
import unnamed.ChatMessageDao;
import unnamed.BooleanOption;
import unnamed.CommonUtils;
import unnamed.EventMessage;
import unnamed.ApiPaths;
import unnamed.HttpCallback;
import unnamed.LoadingDialog;
import unnamed.ApiRequests;
import org.greenrobot.eventbus.Subscribe;

public class HitPointFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The views below are injected by ButterKnife from R.layout.fragment_hitpoint, so they can be
     * used only after createView has bound them and until onDestroyView unbinds them.
     */
    @BindView(R.id.txt_startpoint)
    public TextView txt_startpoint;

    @BindView(R.id.txt_leftpoint)
    public TextView txt_leftpoint;

    @BindView(R.id.txt_rightpoint)
    public TextView txt_rightpoint;

    @BindView(R.id.image_flash)
    public ImageView image_flash;

    @BindView(R.id.iamgebgzpic)
    public ImageView iamgebgzpic;

    @BindView(R.id.image_event)
    public ImageView image_event;

    @BindView(R.id.btn_request)
    public Button btn_request;

    @BindView(R.id.txt_datevalue)
    public TextView txt_datevalue;

    @BindView(R.id.txt_alNameValue)
    public TextView txt_alNameValue;

    @BindView(R.id.txt_devicenaValue)
    public TextView txt_devicenaValue;

    @BindView(R.id.txt_deviceCoValue)
    public TextView txt_deviceCoValue;

    @BindView(R.id.lineardevice)
    public LinearLayout lineardevice;

    @BindView(R.id.txt_resgps)
    public TextView txt_resgps;

    @BindView(R.id.txt_gpstis)
    public TextView txt_gpstis;

    @BindView(R.id.relapositionpoint)
    public RelativeLayout relapositionpoint;

    @BindView(R.id.txt_descValue)
    public TextView txt_descValue;


    /**
     * Saved in onAttach so that methods which find baseActivity null can cast it to
     * HitPointActivity and keep working.
     */
    public Context context;
    /**
     * Holds the host as a BaseActivity and is cast back to HitPointActivity wherever the round
     * state is needed; it stays null if the host is some other activity.
     */
    public BaseActivity baseActivity;
    public FlashUtils flashUtils;//闪光灯工具类
    /**
     * Kept from the binding in onCreateView so that onDestroyView can release the view references.
     */
    public Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        // Stored before super.onAttach so the context is already set by the time any later
        // lifecycle call uses it.
        this.context = context;
        super.onAttach(context);
    }



    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hitpoint, container, false);
        // Injects the annotated view fields before bindListeners reads them to attach click
        // handlers.
        ButterKnife.bind(this, view);

        // baseActivity is set only when the host is a HitPointActivity; other code falls back to
        // casting context when it is still null.
        if(context instanceof HitPointActivity){
            baseActivity = (HitPointActivity)context;
        }

        bindListeners();
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view comes from BaseFragment; it is bound again here only to keep an Unbinder
        // for onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on every show, unlike bindListeners, which loads point info only for status 0 or
        // 1.
        if (!hidden) {
            // 刷新左右与页面信息
            updatePointView();
            // 请求点位的内容
            loadPointInfo();
        }
    }

    /**
     * 初始化并加载
     */
    public final void bindListeners() {
        // Each clickable view sends its clicks to onClick below, which dispatches on the view id.
        txt_startpoint.setOnClickListener(this);
        txt_leftpoint.setOnClickListener(this);
        txt_rightpoint.setOnClickListener(this);
        image_flash.setOnClickListener(this);//闪光灯
        iamgebgzpic.setOnClickListener(this);//设备
        image_event.setOnClickListener(this);//事件
        txt_resgps.setOnClickListener(this);//重新定位
        //闪光灯
        flashUtils = new FlashUtils(baseActivity);


        // 请求点位列表和数据
        HitPointActivity activity = (HitPointActivity) baseActivity;
        // Runs before loadPointInfo so the arrows and labels match curPosition even if the request
        // fails or the host's status is not 0 or 1.
        updatePointView();
        if (activity.status == 0 || activity.status == 1)
        {
            loadPointInfo();
        }
    }

    @Override
    public void onClick(View v) {
        HitPointActivity activity;
        // Each case reads or changes state on the host activity; the arrow cases move curPosition
        // by one and then refresh.
        switch (v.getId()){
            case R.id.txt_startpoint://打点
                startPoint();
                break;
            case R.id.txt_leftpoint:
                activity = (HitPointActivity) baseActivity;
                // No bounds check here: updatePointView hides this arrow once curPosition is 1 or
                // less, so this path cannot take curPosition below 1.
                activity.curPosition--;
                // Runs before the reload so the arrow visibility and neighbour labels follow the
                // new curPosition straight away.
                updatePointView();


                // Load types 0 and 1 fetch the new point from the server; any other type only
                // calls showPageByStatus.
                if (activity.status == 0 || activity.status == 1)
                {
                    loadPointInfo();
                }else{
                    activity.showPageByStatus();
                }

                break;
            case R.id.txt_rightpoint:
                activity = (HitPointActivity) baseActivity;
                // Bounded only by updatePointView hiding this arrow once curPosition reaches
                // total.
                activity.curPosition++;
                updatePointView();
                if (activity.status == 0 || activity.status == 1)
                {
                    loadPointInfo();
                }else{
                    activity.showPageByStatus();
                }
                break;
            case R.id.image_flash:
                //闪光灯
               toggleFlash();
                break;
            case R.id.image_scan:
                baseActivity.finish();
                break;
            case R.id.iamgebgzpic:
                //设备
                requestSetList();
                break;
            case R.id.image_event:
                //事件
                requestEventList();
                break;
            case R.id.txt_resgps:
                //重新定位
                if (baseActivity == null) {
                    baseActivity = (HitPointActivity) context;
                }
                BaiduMapActivity activity1 = (HitPointActivity) baseActivity;
                // Asks the host to locate again; the toast only confirms that the request was
                // made.
                activity1.requestLocation();
                CommonUtils.showToast(activity1,"已重新定位");

                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(BooleanOption data) {
        // Only an enabled option refreshes the GPS hint; a disabled one is ignored.
        if (data.isEnabled()) {
            refreshGpsStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(EventMessage data) {
        // Events without the refresh flag are ignored. The view is rebuilt before showSubmitPointPage so
        // it matches the current curPosition.
        if (data.isRefresh()) {
            // Same fallback to the attached context as elsewhere, so the cast to HitPointActivity
            // can succeed.
            if (baseActivity == null) {
                baseActivity = (HitPointActivity) context;
            }
            HitPointActivity activity = (HitPointActivity) baseActivity;
            // 刷新左右与页面信息
            updatePointView();
            activity.showSubmitPointPage();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HitPointFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HitPointFragment");
    }

    /**
     * 闪光灯开关
     */
    public final void toggleFlash() {
        // Uses the FlashUtils that bindListeners created, so this only works after the view has
        // been built.
        flashUtils.toggle();
    }

    /**
     * 刷新当前GPS状态和可执行操作
     */
    public final void refreshGpsStatus() {
        // 判断是否能打点，并刷新打点按钮
        if (baseActivity == null) {
            // Falls back to the attached context when createView did not set baseActivity.
            baseActivity = (HitPointActivity) context;
        }
        HitPointActivity activity = (HitPointActivity) baseActivity;
        // With gpsEnable other than 1 this leaves the hint untouched; updatePointView hides it
        // in that case.
        if (activity.gpsEnable == 1) {
            // Range is checked against latitude2/longitude2. Inside the range, the re-locate link
            // is hidden and a grey hint shows; outside, a red hint and the link are shown.
            if (activity.isWithinRange(activity.latitude2, activity.longitude2)) {
                txt_resgps.setVisibility(View.GONE);
                txt_gpstis.setText("已在打点范围内，请打点");
                txt_gpstis.setTextColor(Color.parseColor("#999999"));
            } else {
                txt_gpstis.setText("当前不在打点范围内，请");
                txt_gpstis.setTextColor(Color.parseColor("#EC4343"));
                txt_resgps.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void loadData() {
        // Logs a fixed tag and message, then only refreshes the arrows and labels; no request is
        // sent from here.
        Log.v("dev","ddd");
        updatePointView();
    }
    /**
     * 提交打点位置
     */
    public final void submitPosition() {
        if (baseActivity == null) {
            baseActivity = (HitPointActivity) context;
        }
        HitPointActivity activity = (HitPointActivity) baseActivity;
        // 获取存储的登录信息
        List<UserInfo> list = ChatMessageDao.queryAll();
        // With no stored login this opens LoginActivity and finishes the host, so nothing is
        // submitted.
        if (list.size() > 0) {

            String loginToken = list.get(0).getToken();
            HttpParams params = new HttpParams();
            params.put("token", loginToken);
            params.put("job_id", activity.jobId);
            params.put("point_id", activity.pointId);
            params.put("line_id", activity.lineId);
            // Sends activity.longitude/latitude, not the latitude2/longitude2 used by
            // the range check.
            params.put("longitude_position", String.valueOf(activity.longitude));
            params.put("latitude_position", String.valueOf(activity.latitude));
            // No loading dialog is opened here; the callbacks still dismiss one if it is showing.
            // handlePositionResponse is reached only when checkResponse returns a non-empty
            // string.
            ApiRequests.post(params, MyBaseActivity.apiBaseUrl
                    + ApiPaths.SUBMIT_POSITION, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(final String result) {
                    // TextUtils.isEmpty treats both null and "" as empty, so either result ends
                    // the callback here.
                    String errMsg = baseActivity.checkResponse(baseActivity, result);
                    if (TextUtils.isEmpty(errMsg)) {
                        return;
                    }
                    // 返回数据逻辑处理
                    handlePositionResponse(result);
                }

                @Override
                public void onComplete() {
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.dismiss();
                    }
                }

                @Override
                public void onError(String msg) {
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.dismiss();
                    }
                }
            });
        } else {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }



    }

    /**
     * 提交当前定位
     */
    public final void submitLocation(final int type) {
        // Falls back to the attached context when createView did not set baseActivity.
        if (baseActivity == null) {
            baseActivity = (HitPointActivity) context;
        }
        HitPointActivity activity = (HitPointActivity) baseActivity;
        // 获取存储的登录信息
        List<UserInfo> list = ChatMessageDao.queryAll();
        // The type argument is only passed through to handleLocationResponse: startPoint passes 1
        // and showInRangeDialog passes 2.
        if (list.size() > 0) {
            String loginToken = list.get(0).getToken();
            HttpParams params = new HttpParams();
            params.put("token", loginToken);
            // This endpoint takes camel-case keys and jobPointId, unlike the snake-case keys used
            // by the other requests here.
            params.put("jobId", activity.jobId);
            params.put("jobPointId", activity.jobPointId);
            params.put("lineId", activity.lineId);
            params.put("longitude", String.valueOf(activity.longitude));
            params.put("latitude", String.valueOf(activity.latitude));
            // On a response that passes checkResponse, handleLocationResponse decides the next
            // step from the code and type.
            ApiRequests.post(params, MyBaseActivity.apiBaseUrl
                    + ApiPaths.CHECK_LOCATION, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(final String result) {
                    String errMsg = baseActivity.checkResponse(baseActivity, result);
                    if (TextUtils.isEmpty(errMsg)) {
                        return;
                    }
                    handleLocationResponse(result, type);
                }

                @Override
                public void onComplete() {
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.dismiss();
                    }
                }

                @Override
                public void onError(String msg) {
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.dismiss();
                    }
                }
            });
        } else {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
    }

    /**
     * Reports the chosen device (setId) against the current point; data is the device's map and is
     * passed through to handleSubmitResult.
     */
    public final void submitPointSet(int setId, final LinkedTreeMap<String, Object> data) {
        if (baseActivity == null) {
            baseActivity = (HitPointActivity) context;
        }
        HitPointActivity activity = (HitPointActivity) baseActivity;
        // 获取存储的登录信息
        List<UserInfo> list = ChatMessageDao.queryAll();
        if (list.size() > 0) {
            // position_id is the "sort" value of the taskList entry at curPosition, so that entry
            // must exist and hold an int-castable sort.
            int position_id = (int) activity.taskList.get(activity.curPosition).get("sort");

            String loginToken = list.get(0).getToken();
            HttpParams params = new HttpParams();
            params.put("token", loginToken);
            params.put("job_id", activity.jobId);
            params.put("line_id", activity.lineId);
            params.put("point_id", activity.pointId);
            params.put("item_id", activity.itemId);
            params.put("set_id", setId);
            params.put("position_id", "" + position_id);
            // The loading dialog opened here is dismissed in onComplete or onError, whichever the
            // callback gets.
            LoadingDialog.show(activity, "操作中...");
            ApiRequests.post(params, MyBaseActivity.apiBaseUrl
                    + ApiPaths.commitEventInfo, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(final String result) {
                    String errMsg = baseActivity.checkResponse(baseActivity, result);
                    if (TextUtils.isEmpty(errMsg)) {
                        return;
                    }

                    // data, the device the user confirmed, is carried into handleInRangeCheck
                    // after a code 200.
                    handleSubmitResult(result, data);
                }

                @Override
                public void onComplete() {
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.dismiss();
                    }
                }

                @Override
                public void onError(String msg) {
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.dismiss();
                    }
                }
            });
        } else {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
    }

    /**
     * 获取事件类型列表
     */
    public final void requestEventList() {
        // 获取存储的登录信息
        List<UserInfo> list = ChatMessageDao.queryAll();
        if (list.size() > 0) {
            String loginToken = list.get(0).getToken();
            HttpParams params = new HttpParams();
            params.put("token", loginToken);
            // is_app 1 and is_system 0 are sent as fixed filters to selectEventSetPage.
            params.put("is_app", 1);
            params.put("is_system", 0);
            LoadingDialog.show(baseActivity, "操作中...");
            ApiRequests.post(params, MyBaseActivity.apiBaseUrl
                    + ApiPaths.selectEventSetPage, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(final String result) {
                    String errMsg = baseActivity.checkResponse(baseActivity, result);
                    if (TextUtils.isEmpty(errMsg)) {
                        return;
                    }
                    // The raw response is handed to showEventDialog, which parses the "data" array
                    // into dialog items.
                    showEventDialog(result);

                }

                @Override
                public void onComplete() {
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.dismiss();
                    }
                }

                @Override
                public void onError(String msg) {
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.dismiss();
                    }
                }
            });
        } else {
            startActivity(new Intent(baseActivity, LoginActivity.class));
            baseActivity.finish();
            return;
        }
    }

    /**
     * 请求获取设备列表
     */
    public final void requestSetList() {

        // 获取存储的登录信息
        List<UserInfo> list = ChatMessageDao.queryAll();
        // The device list comes from selectEventSetListIsSystem with is_app 1; there is no
        // per-point filter.
        if (list.size() > 0) {
            String loginToken = list.get(0).getToken();
            HttpParams params = new HttpParams();
            params.put("token", loginToken);
            params.put("is_app", 1);
            LoadingDialog.show(baseActivity, "操作中...");
            ApiRequests.post(params, MyBaseActivity.apiBaseUrl
                    + ApiPaths.selectEventSetListIsSystem, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(final String result) {
                    String errMsg = baseActivity.checkResponse(baseActivity, result);
                    if (TextUtils.isEmpty(errMsg)) {
                        return;
                    }
                    // showSetDialog builds the picker; nothing is submitted until the user
                    // confirms in confirmFaultReport.
                    showSetDialog(result);
                }

                @Override
                public void onComplete() {
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.dismiss();
                    }
                }

                @Override
                public void onError(String msg) {
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.dismiss();
                    }
                }
            });
        } else {
            startActivity(new Intent(baseActivity, LoginActivity.class));
            baseActivity.finish();
            return;
        }
    }

    /**
     * 部位选择后提交设备
     */
    public final void onSetIdSelected(LinkedTreeMap<String, Object> set) {
        // set_id must be an Integer in the map; it is unboxed and passed to submitPointSet with
        // the whole map.
        submitPointSet((Integer) set.get("set_id"), set);
    }

    /**
     * 设备列表弹框
     */
    public final void showSetDialog(String result) {
        if (baseActivity == null) {
            baseActivity = (HitPointActivity) context;
        }
        HashMap attrHashMap = CommonUtils.parseMap(result);
        // A response without a "data" key opens no dialog.
        if (!attrHashMap.containsKey("data")) {
            return;
        }
        JSONArray data = (JSONArray) attrHashMap.get("data");
        final List<LinkedTreeMap<String, Object>> list = CommonUtils.toMapList(data);
        // 弹框列表
        List<String> list1 = new ArrayList<>();
        // The placeholder sits at index 0, so dialog position p maps to list entry p - 1. For
        // devices [A, B], the items are ["请选择", A, B], and tapping position 2 picks B.
        list1.add("请选择");
        for (LinkedTreeMap<String, Object> map : list) {
            list1.add("" + map.get("set_name"));
        }


        final BottomListDialog.Builder builder = new BottomListDialog.Builder<>(baseActivity, true);
        builder.addItems(list1);
        builder.setItemClickListener((dialog, view, position) -> {
            // 第一项为“请选择”提示，不对应数据
            if (position > 0 && list.size() > 0) {
                // This opens a confirmation dialog first; the fault is submitted only after the
                // user taps confirm.
                confirmFaultReport(list.get(position - 1));
            }
            dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * 请求点位的内容
     */
    public final void loadPointInfo() {
        // 获取存储的登录信息
        List<UserInfo> list = ChatMessageDao.queryAll();
        // With no stored login this opens LoginActivity and finishes the host instead of loading.
        if (list.size() > 0) {
            String loginToken = list.get(0).getToken();
            if (baseActivity == null) {
                baseActivity = (HitPointActivity) context;
            }
            HitPointActivity activity = (HitPointActivity) baseActivity;
            HttpParams params = new HttpParams();
            params.put("token", loginToken);
            // The point is identified by the host's current lineId, pointId and jobId, so these
            // must already match curPosition.
            params.put("line_id", activity.lineId);
            params.put("point_id", activity.pointId);
            params.put("job_id", activity.jobId);
            LoadingDialog.show(activity, "操作中...");
            ApiRequests.post(params, MyBaseActivity.apiBaseUrl
                    + ApiPaths.selectPointInfoDetails, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(final String result) {
                    String errMsg = baseActivity.checkResponse(baseActivity, result);
                    if (TextUtils.isEmpty(errMsg)) {
                        return;
                    }
                    // parsePointInfo fills the host's fields and the labels, then calls
                    // showPageByStatus.
                    parsePointInfo(result);
                }

                @Override
                public void onComplete() {
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.dismiss();
                    }
                }

                @Override
                public void onError(String msg) {
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.dismiss();
                    }
                }
            });
        } else {
            startActivity(new Intent(baseActivity, LoginActivity.class));
            baseActivity.finish();
            return;
        }
    }

    /**
     * 点位相关的UI逐个显示
     */
    public final void parsePointInfo(String result) {
        if (baseActivity == null) {
            baseActivity = (HitPointActivity) context;
        }
        HitPointActivity activity = (HitPointActivity) baseActivity;

        HashMap attrHashMap = CommonUtils.parseMap(result);
        // A response without "data" leaves the host's fields and the labels unchanged, and
        // showPageByStatus is not called.
        if (!attrHashMap.containsKey("data")) {
            return;
        }
        JSONObject data = (JSONObject) attrHashMap.get("data");
        LinkedTreeMap<String, Object> map = CommonUtils.toLinkedTreeMap(data);
        activity.pointName = (String) map.get("point_name");
        activity.pointTarget = (String)map.get("point_target");
        // lineId is overwritten from the response, so the next request sends the server's line_id.
        activity.lineId = (Integer) map.get("line_id");
        activity.posName = (String) map.get("pos_name");
        // The local targetType defaults to 0 when the key is absent, which takes the device branch
        // below; the host's own targetType field is not changed here.
        int targetType = 0;
        if (map.containsKey("target_type")) {
            targetType = (int) map.get("target_type");
        }

        // The device views appear only in checkType 2.
        if(activity.checkType == 2){
            iamgebgzpic.setVisibility(View.VISIBLE);
            lineardevice.setVisibility(View.VISIBLE);
        }else{
            iamgebgzpic.setVisibility(View.GONE);
            lineardevice.setVisibility(View.GONE);
        }



        // targetType 1 hides the position row and joins posName and targetPositionDetail with no
        // separator, so "A" and "B" show as "AB". Any other value shows the device name and the
        // detail separately.
        if(targetType==1){
            relapositionpoint.setVisibility(View.GONE);
            // targetPositionDetail and targetDeviceName are read from the host, not from this
            // response.
            txt_datevalue.setText(activity.posName+""+activity.targetPositionDetail);
        }else{
            relapositionpoint.setVisibility(View.VISIBLE);
            txt_datevalue.setText(""+activity.targetDeviceName);
            txt_descValue.setText(""+activity.targetPositionDetail);
        }

        txt_alNameValue.setText(""+activity.pointName);
        txt_devicenaValue.setText(""+activity.targetDeviceName);

        // Without target_device_code the host keeps its previous code, and that value is shown.
        if(map.containsKey("target_device_code"))
        {
            activity.targetDeviceCode = (String) map.get("target_device_code");
        }
        txt_deviceCoValue.setText(""+activity.targetDeviceCode);
        // Called last, so the host sees the fields this method just set.
        activity.showPageByStatus();
    }

    /**
     * 更新页面数据
     */
    public void updatePointView() {
        if (baseActivity == null) {
            baseActivity = (HitPointActivity) context;
        }
        HitPointActivity activity = (HitPointActivity) baseActivity;
        // 最后一个点位
        if (activity.curPosition >= activity.total) {
            txt_rightpoint.setVisibility(View.GONE);
        } else {
            txt_rightpoint.setVisibility(View.VISIBLE);
        }
        // 第一个点位
        if (activity.curPosition <= 1) {
            txt_leftpoint.setVisibility(View.GONE);
        } else {
            txt_leftpoint.setVisibility(View.VISIBLE);
        }
        // Runs before taskList is read below, so the host refreshes its current point first.
        activity.bindCurrentPoint();

        int position = activity.curPosition;
        // The labels show each entry's "sort" value, not the list index; for curPosition 2 they
        // show the sort values of entries 1, 2 and 3.
        int currentIndex = (int) activity.taskList.get(position).get("sort");
        // Read even at curPosition 1, where the left arrow is hidden, so entry 0 must exist.
        int leftIndex = (int) activity.taskList.get(position - 1).get("sort");
        int rightIndex = 0;
        // rightIndex stays 0 on the last point, where the right arrow is hidden.
        if (activity.curPosition < activity.total) {
            rightIndex = (int) activity.taskList.get(position + 1).get("sort");
        }
        // 向前一位
        txt_leftpoint.setText("" + leftIndex);
        // 向后一位
        txt_rightpoint.setText("" + rightIndex);
        // 打点
        txt_startpoint.setText(currentIndex + "\n 开始打点");



        // Any checkType other than 1 is labelled as QR code.
        if(activity.checkType ==1){
            btn_request.setText("手动");
        }else{
            btn_request.setText("二维码");
        }

        // The re-locate link and GPS hint are shown only when gpsEnable is 1; refreshGpsStatus and
        // startPoint then update them.
        if(activity.gpsEnable ==1){
            txt_resgps.setVisibility(View.VISIBLE);
            txt_gpstis.setVisibility(View.VISIBLE);
        }else{
            txt_resgps.setVisibility(View.GONE);
            txt_gpstis.setVisibility(View.GONE);
        }

    }

    /**
     * 处理提交定位的返回结果
     */
    public final void handlePositionResponse(String result) {
        HashMap attrHashMap = CommonUtils.parseMap(result);
        // The "code" key must be present and int-castable; only 200 moves on to the next step.
        int code = (int) attrHashMap.get("code");
        if (code == 200) {
            navigateNextStep();
        } else {
            baseActivity.showToast("提交定位失败！");
        }
    }

    /**
     * 顺序打点带二维码，需要传递参数
     */
    public final void navigateNextStep() {
        // Falls back to the attached context when createView did not set baseActivity.
        if (baseActivity == null) {
            baseActivity = (HitPointActivity) context;
        }
        HitPointActivity activity = (HitPointActivity) baseActivity;

        // 如果需要判断上一个点位是否已打点
        if (activity.isSort == 1 && activity.curPosition > 1 && (int) activity.taskList.get(activity.curPosition - 1).get("status") != 2) {
            CommonUtils.showToast(activity, "上一个点位还没打点");
            // Rebinds and redraws the current point before returning, so the page stays on it.
            activity.bindCurrentPoint();
            activity.showPageByStatus();
            return;
        }
        // checkType 1 starts hitting here and checkType 2 opens the scanner with the ids; any other
        // value does nothing.
        if (activity.checkType == 1) {
            activity.showSubmitPointPage();
        }

        if (activity.checkType == 2){
            // The scanner gets the job, point and line ids as extras.
            Intent intent = new Intent(activity, ScanActivityThree.class);
            intent.putExtra("job_id", activity.jobId);
            intent.putExtra("point_id", activity.pointId);
            intent.putExtra("line_id", activity.lineId);
            startActivity(intent);
        }


    }

    /**
     * 开始打点
     */
    public final void startPoint() {
        if (baseActivity == null) {
            baseActivity = (HitPointActivity) context;
        }
        // Falls back to the attached context when createView did not set baseActivity.
        HitPointActivity activity = (HitPointActivity) baseActivity;
        // With GPS required, the check-in is sent only inside the range; otherwise submitPosition
        // runs straight away with no location check.
        if(activity.gpsEnable ==1){
            if(activity.isWithinRange(activity.latitude2,activity.longitude2)){
                txt_resgps.setVisibility(View.GONE);
                txt_gpstis.setText("已在打点范围内，请打点");
                txt_gpstis.setTextColor(Color.parseColor("#999999"));

                // Type 1 makes handleLocationResponse call submitPosition after a code 200, so the
                // location check runs before the position is submitted.
                submitLocation(1);

            }else{
                txt_gpstis.setText("当前不在打点范围内，请");
                txt_gpstis.setTextColor(Color.parseColor("#EC4343"));
                txt_resgps.setVisibility(View.VISIBLE);
                // Out of range, only the hint, the re-locate link and a toast change; no request
                // is sent.
                CommonUtils.showToast(activity, "当前不在打点范围内");

            }

        }else{
            submitPosition();
        }



    }

    /**
     * 事件类型弹窗
     */
    public final void showEventDialog(String result) {
        HashMap attrHashMap = CommonUtils.parseMap(result);
        // A response without "data" opens no dialog.
        if (!attrHashMap.containsKey("data")) {
            return;
        }
        JSONArray data = (JSONArray) attrHashMap.get("data");
        // 数据列表
        final List<LinkedTreeMap<String, Object>> data_list = CommonUtils.toMapList(data);
        final List<LinkedTreeMap<String, Object>> list = new ArrayList<>();
        // 自定义列表处理以“报修置顶”显示
        for (LinkedTreeMap<String, Object> map : data_list) {
            if (((String) map.get("set_name")).equals("报修")) {
                list.add(map);
            }
        }
        for (LinkedTreeMap<String, Object> map : data_list) {
            if (!((String) map.get("set_name")).equals("报修")) {
                list.add(map);
            }
        }
        // 弹框列表
        List<String> list1 = new ArrayList<>();

        for (LinkedTreeMap<String, Object> map : list) {
            list1.add("" + map.get("set_name"));
        }

        final BottomListDialogTwo.Builder builder = new BottomListDialogTwo.Builder<>(baseActivity, true);
        builder.addItems(list1);
        // This list has no placeholder, so the dialog position indexes list directly. The lists
        // stay aligned because list1 was built from list in the same order.
        builder.setItemClickListener((dialog, view, position) -> {
            if (baseActivity == null) {
                baseActivity = (HitPointActivity) context;
            }
            HitPointActivity activity = (HitPointActivity) baseActivity;

            int targetType = activity.targetType;
            // The current taskList entry's "sort" is sent as position_id, the same value
            // submitPointSet uses.
            int position_id = (int) activity.taskList.get(activity.curPosition).get("sort");
            LinkedTreeMap<String, Object> map = list.get(position);
            String set_name = (String) map.get("set_name");
            String description = (String) map.get("description");
            int set_id = (int) map.get("set_id");
            // The repair screen also gets the range-check coordinates, longitude2 and latitude2,
            // which the other event screen does not.
            if (list1.get(position).equals("报修")) {
                Intent intent = RepairActivity.newIntent(baseActivity);
                intent.putExtra("set_name", set_name);
                intent.putExtra("description", description);
                intent.putExtra("set_id", set_id);
                intent.putExtra("job_id", activity.jobId);
                intent.putExtra("line_id", activity.lineId);
                intent.putExtra("point_id", activity.pointId);
                intent.putExtra("item_id", activity.itemId);
                intent.putExtra("target_type", targetType);
                intent.putExtra("target_device_id", activity.targetDeviceId);
                intent.putExtra("target_position", activity.targetPosition);
                intent.putExtra("target_position_detail", activity.targetPositionDetail);
                intent.putExtra("pos_name", activity.posName);
                intent.putExtra("target_device_name", activity.targetDeviceName);
                intent.putExtra("position_id", position_id);
                intent.putExtra("longitude",activity.longitude2);
                intent.putExtra("latitude",activity.latitude2);
                startActivity(intent);
            } else {
                Intent intent = MoreEventActivity.newIntent(baseActivity);

                intent.putExtra("set_name", set_name);
                intent.putExtra("description", description);
                intent.putExtra("set_id", set_id);
                intent.putExtra("target_type", targetType);
                intent.putExtra("job_id", activity.jobId);
                intent.putExtra("line_id", activity.lineId);
                intent.putExtra("point_id", activity.pointId);
                intent.putExtra("item_id", activity.itemId);
                intent.putExtra("position_id", position_id);
                intent.putExtra("pos_name", activity.posName);
                intent.putExtra("target_device_id", activity.targetDeviceId);
                intent.putExtra("target_position", activity.targetPosition);
                intent.putExtra("target_position_detail", activity.targetPositionDetail);
                intent.putExtra("target_device_name", activity.targetDeviceName);
                startActivity(intent);
                // The dialog is dismissed only on this branch; the repair branch leaves it to the
                // dialog.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public final void handleSubmitResult(String result, LinkedTreeMap<String, Object> data) {

        HashMap attrHashMap = CommonUtils.parseMap(result);
        // The "code" key must be present and int-castable; any value other than 200 only shows a
        // toast.
        int code = (int) attrHashMap.get("code");
        if (code == 200) {
            handleInRangeCheck(data);
        } else {
            baseActivity.showToast("提交标签故障有误！");
        }
    }

    public final void handleLocationResponse(String result, int type) {

        HashMap attrHashMap = CommonUtils.parseMap(result);
        int code = (int) attrHashMap.get("code");
        // A code other than 200 does nothing here: no toast and no page change.
        if (code == 200) {
            // Type 1 comes from startPoint and goes on to submitPosition. Any other type, such as
            // 2 from showInRangeDialog, refreshes the view and opens the check-in page.
            if (type == 1) {
                submitPosition();
            }
            else {
                if (baseActivity == null) {
                    baseActivity = (HitPointActivity) context;
                }
                HitPointActivity activity = (HitPointActivity) baseActivity;
                // The view is refreshed before showSubmitPointPage, the same order used by the
                // EventBus handler.
                updatePointView();
                activity.showSubmitPointPage();
            }

        }
    }

    /**
     * 提交打点范围验证之前的操作
     */
    public final void confirmFaultReport(final LinkedTreeMap<String, Object> data) {
        MyAlertDialog myAlertDialog = new MyAlertDialog(baseActivity);
        myAlertDialog.builder();
        myAlertDialog.setTitle("是否确认上报标签故障");
        myAlertDialog.setMsg("点击确定后将通知相关人员对标签进行维修");
        myAlertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming submits the chosen device; cancelling only closes the dialog.
                onSetIdSelected(data);
            }
        });
        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        myAlertDialog.show();
    }

    /**
     * 提交故障标签并进行打点范围的验证
     */
    public final void handleInRangeCheck(LinkedTreeMap<String, Object> data) {
        if (baseActivity == null) {
            baseActivity = (HitPointActivity) context;
        }
        HitPointActivity activity = (HitPointActivity) baseActivity;
        // After a fault report, GPS mode asks the user through a dialog based on the range check.
        // Without GPS, the check-in page opens at once after a refresh.
        if (activity.gpsEnable == 1) {
            // Uses the same latitude2/longitude2 range check as startPoint and refreshGpsStatus.
            if (activity.isWithinRange( activity.latitude2,  activity.longitude2)) {
                showInRangeDialog(data);
            } else {
                showOutOfRangeDialog(data);
            }
        } else {
            updatePointView();
            activity.showSubmitPointPage();
        }

    }

    /**
     * 打点范围内进行跳转
     */
    public final void showInRangeDialog(final LinkedTreeMap<String, Object> data) {
        MyAlertDialog myAlertDialog = new MyAlertDialog(baseActivity);
        myAlertDialog.builder();
        myAlertDialog.setTitle("已在范围内");
        myAlertDialog.setMsg("您已在打点范围内，是否立即前往打点");
        myAlertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 2 makes handleLocationResponse open the check-in page after a code 200,
                // instead of submitting the position.
                submitLocation(2);
            }
        });
        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        myAlertDialog.show();

    }

    /**
     * 不在打点范围内的提示
     */
    public final void showOutOfRangeDialog(final LinkedTreeMap<String, Object> data) {
        MyAlertDialog myAlertDialog = new MyAlertDialog(baseActivity);
        myAlertDialog.builder();
        myAlertDialog.setTitle("不在范围内");
        myAlertDialog.setMsg("您当前不在打点范围内，请重新定位");
        // Both buttons only close the dialog; re-locating is left to the txt_resgps link.
        myAlertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        myAlertDialog.show();
    }



}
