/*
 * Shows one inspection point of a daily job and swaps between fragments according to that point's
 * status. onCreate binds the toolbar views, reads the intent extras and parses the "tasklist" JSON
 * array into maps. bindCurrentPoint then copies the entry at curPosition into the public fields,
 * and showPageByStatus picks the fragment. requestTaskList fetches the job's points from the
 * server and hands the reply to parseTaskList, which rebuilds taskList and repeats the same
 * bind-then-show pair. bindCurrentPoint must run before showPageByStatus, because the choice
 * depends on the status it sets.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.digitalinspection.fragment.HitPointFragment;
import com.lornetia.shuwxapp.activity.digitalinspection.fragment.LookPointFragment;
import com.lornetia.shuwxapp.activity.digitalinspection.fragment.SubmitPointFragment;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaiduMapActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.UserInfo;

//去点名
//检查项目
public class HitPointActivity extends BaiduMapActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.app_barlayout)
    public AppBarLayout appBarlayout;
    @BindView(R.id.image_scan)
    public TextView image_scan;//左上角返回按钮
    @BindView(R.id.toolbar_title)
    public TextView toolbar_title;//标题
    @BindView(R.id.fragment_container)
    public FrameLayout fragment_container;

    public int jobId;//每日计划id
    public int lineId;
    public int pointId;//点名pointId(每日计划检查点表id)
    /**
     * Index into taskList of the point being shown; bindCurrentPoint reads this entry, so it must
     * lie within the list.
     */
    public int curPosition;

    /**
     * Points of the job as string-keyed maps. After parseTaskList, index 0 is a placeholder
     * holding only "first" and "sort", so server points start at index 1.
     */
    public List<LinkedTreeMap<String, Object>> taskList;
    /**
     * Starts as the "total" extra and is replaced by the reply's top-level "total" in
     * parseTaskList.
     */
    public int total;
    /**
     * Status of the current point, taken from its map and defaulting to 0 when the key is absent;
     * showPageByStatus turns it into a page.
     */
    public int status;
    public int isSort;//是否按顺序点名 0否，1是

    public int checkType;//点名类型（0扫描，1指定位置，2随机位置）
    public String pointTarget;//点名二维码内容
    public String pointName;//点名点标题
    public int jobPointId;//点名点id（每日计划检查点表id）

    //检查对象类型（0设备，1区域）
    //根据本对象是否为区域分为两个分支：没有设备编号、设备名称字段
    //分支1：如果为区域（targetType=1）targetDeviceId就是区域id；
    public int targetType;//目标类型0设备，1区域
    public String targetDeviceId;//目标设备ID
    public String targetPosition;//目标位置ID
    public String targetPositionDetail;//目标详细位置
    public String targetDeviceName;//目标设备名称

    //分支2：如果为设备（targetType=0）targetDeviceId就是设备id；
    public String posName;//位置名称
    public String targetDeviceCode;//目标设备编号

    public int itemId;//项目ID

    //查看项目/巡检记录
    public int gpsEnable;//本检查项目是否开启GPS
    /**
     * Kept as text; empty when the point's map has no latitude, and longitude2 below follows the
     * same rule.
     */
    public String latitude2;//该点的对应纬度
    public String longitude2;//该点的对应经度

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hitpoint);
        ButterKnife.bind(this);
        initStatusBar();
        PushAgent.getInstance(this).onAppStart();// 推送页面统计

        initView_2();
    }

    /**
     * Most per-point extras read here (point_id, check_type, point_target, point_name, status,
     * target_type, item_id and the target_* strings) are overwritten by bindCurrentPoint a few
     * steps later. Only job_id, line_id, curposition, total and is_sort keep their intent values.
     */
    private void initView_2() {
        image_scan.setOnClickListener(this);
        lineId = getIntent().getIntExtra("line_id", 0);
        pointId = getIntent().getIntExtra("point_id", 0);
        curPosition = getIntent().getIntExtra("curposition", 0);
        total = getIntent().getIntExtra("total", 0);

        checkType = getIntent().getIntExtra("check_type", 0);
        pointTarget = getIntent().getStringExtra("point_target");
        pointName = getIntent().getStringExtra("point_name");
        jobId = getIntent().getIntExtra("job_id", 0);
        isSort = getIntent().getIntExtra("is_sort", 0);
        status = getIntent().getIntExtra("status", 0);

        targetType = getIntent().getIntExtra("target_type", 0);
        itemId = getIntent().getIntExtra("item_id", 0);
        targetDeviceId = getIntent().getStringExtra("target_device_id");
        targetPosition = getIntent().getStringExtra("target_position");
        targetPositionDetail = getIntent().getStringExtra("target_position_detail");
        targetDeviceName = getIntent().getStringExtra("target_device_name");

        String jsonstr = getIntent().getStringExtra("tasklist");
        // The extra must hold a JSON array string, since the parse result is cast to JSONArray
        // before it is converted into maps.
        JSONArray objects = (JSONArray) JSON.parse(jsonstr);
        taskList = CommonUtils.parseMapList(objects);

        // TextUtils.isEmpty is true for null as well as for an empty string, so this turns a
        // missing point_target into an empty string.
        if (TextUtils.isEmpty(pointTarget)) {
            pointTarget = "";
        }

        bindCurrentPoint();

        showPageByStatus();
    }

    /**
     * Copies the taskList entry at curPosition into the fields. point_id, check_type and
     * job_point_id are unboxed straight to int, so they must be present as Integer values; the
     * optional numbers fall back to 0 and most optional strings to an empty string.
     */
    public void bindCurrentPoint() {
        LinkedTreeMap<String, Object> menuItem = taskList.get(curPosition);
        this.pointId = (int) menuItem.get("point_id");//点名点ID（每日计划点位表ID）
        this.checkType = (int) menuItem.get("check_type");
        this.pointTarget = (String) menuItem.get("point_target");
        this.pointName = (String) menuItem.get("point_name");
        this.jobPointId = (int) menuItem.get("job_point_id");//每日计划检查点表ID
        //查看项目
        if (menuItem.get("gps_enable") != null) {
            this.gpsEnable = (int) menuItem.get("gps_enable");
        } else {
            this.gpsEnable = 0;
        }
        if (menuItem.get("latitude") != null) {
            // Latitude and longitude are cast to String, so the map must carry them as text rather
            // than numbers.
            this.latitude2 = (String) menuItem.get("latitude");//该点的对应纬度
        } else {
            this.latitude2 = "";
        }
        if (menuItem.get("longitude") != null) {
            this.longitude2 = (String) menuItem.get("longitude");//该点的对应经度
        } else {
            this.longitude2 = "";
        }

        //查看项目/巡检记录
        if (menuItem.containsKey("status")) {
            this.status = (int) menuItem.get("status");//状态 0：待点名，1：待检查，2：已完成
        } else {
            this.status = 0;
        }

        if (menuItem.containsKey("target_type")) {
            this.targetType = (int) menuItem.get("target_type");
        } else {
            this.targetType = 0;
        }

        if (menuItem.containsKey("item_id")) {//是人检项目则会有
            this.itemId = (int) menuItem.get("item_id");
        } else {
            this.itemId = 0;
        }

        if (TextUtils.isEmpty(pointTarget)) {
            pointTarget = "";
        }

        // String.valueOf on an Integer resolves to the Object overload. An id of 12 becomes "12",
        // while a missing id yields the text "null", not an empty string.
        targetDeviceId = String.valueOf((Integer) menuItem.get("target_device_id"));
        targetPosition = String.valueOf((Integer) menuItem.get("target_position"));
        targetPositionDetail = (String) menuItem.get("target_position_detail");
        if (TextUtils.isEmpty(targetPositionDetail)) {
            targetPositionDetail = "";
        }
        targetDeviceName = (String) menuItem.get("target_device_name");
        if (TextUtils.isEmpty(targetDeviceName)) {
            targetDeviceName = "";
        }

        posName = (String) menuItem.get("pos_name");
        if (TextUtils.isEmpty(posName)) {
            posName = "";
        }

        targetDeviceCode = (String) menuItem.get("target_device_code");
        if (TextUtils.isEmpty(targetDeviceCode)) {
            targetDeviceCode = "";
        }

    }

    /**
     * Fetches the points for jobId as page 1 with a page size of 20, authenticating with the token
     * of the first stored user. With no stored user it opens the login screen and finishes
     * instead.
     */
    public void requestTaskList() {
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        String userToken = list.get(0).getToken();
        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("token", userToken);
        params.put("pageSize", 20);//页长
        params.put("pageNum", 1);//页码
        params.put("job_id", jobId);//每日计划id
        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectMyJobPointInfoByPage;
        ApiRequests.postJson(params, url, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String strResult) {
                // parseTaskList runs only when validateResponse returns a non-empty message; an
                // empty one ends the callback with taskList unchanged.
                String message = validateResponse(HitPointActivity.this, strResult);
                if (TextUtils.isEmpty(message))
                    return;
                parseTaskList(strResult);
            }

            @Override
            public void onError(String strErrorMessage) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Returns an intent with no extras. The caller has to add "tasklist" and a usable
     * "curposition", because initView_2 parses that list and indexes into it.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        Intent intent = new Intent(activity, HitPointActivity.class);
        return intent;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The top-left text view acts as the back button and closes the activity.
        if (v.getId() == R.id.image_scan) {
            finish();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

    }

    /**
     * Rebuilds taskList from the server reply and re-shows the page. It stops early when the reply
     * has no "data" key or data converts to an empty map. "total" is read from the top level of
     * the reply, not from data, and must be an Integer.
     */
    public final void parseTaskList(String strResult) {
        HashMap<String, Object> map = CommonUtils.parseMap(strResult);
        if (!map.containsKey("data")) {
            return;
        }
        JSONObject data = (JSONObject) map.get("data");
        total = (int) map.get("total");
        LinkedTreeMap<String, Object> dataMap = CommonUtils.toLinkedTreeMap(data);

        if (dataMap == null || dataMap.size() <= 0) {
            return;
        }

        List<LinkedTreeMap<String, Object>> objects =
                CommonUtils.parseMapList((JSONArray) dataMap.get("list"));

        // A placeholder map goes first, so the server list shifts up by one. For example, three
        // returned points give a taskList of four, with the first real point at index 1 and
        // curPosition 0 pointing at the placeholder.
        List<LinkedTreeMap<String, Object>> tmpList = new ArrayList<>();
        LinkedTreeMap<String, Object> tmpMap = new LinkedTreeMap<>();
        tmpMap.put("first", 0);
        tmpMap.put("sort", 0);
        tmpList.add(tmpMap);
        for (LinkedTreeMap<String, Object> objectMap : objects) {
            tmpList.add(objectMap);
        }

        // Serialising and parsing again sends the combined list through the same parseMapList path
        // as the intent data.
        String jsonstr = CommonUtils.toJsonArrayString(tmpList);
        JSONArray objects2 = (JSONArray) JSON.parse(jsonstr);
        taskList = CommonUtils.parseMapList(objects2);

        // bindCurrentPoint reads point_id from the entry at curPosition, and the placeholder lacks
        // it, so curPosition must be 1 or more here.
        bindCurrentPoint();

        showPageByStatus();
    }

    /**
     * Created lazily by the getters below and added to fragment_container once. Afterwards they
     * are only shown or hidden, so each keeps its state while another page is visible.
     */
    public HitPointFragment hitPointFragment;//点名
    public LookPointFragment lookPointFragment;//打点详情
    public SubmitPointFragment submitPointFragment;//检查项目

    public final HitPointFragment getHitPointFragment() {
        if (hitPointFragment == null) {
            hitPointFragment = new HitPointFragment();
        }
        return hitPointFragment;
    }

    public final LookPointFragment getLookPointFragment() {
        if (lookPointFragment == null) {
            lookPointFragment = new LookPointFragment();
        }
        return lookPointFragment;
    }

    public final SubmitPointFragment getSubmitPointFragment() {
        if (submitPointFragment == null) {
            submitPointFragment = new SubmitPointFragment();
        }
        return submitPointFragment;
    }

    /**
     * Shows the hit fragment, adding it on first use, then hides whichever of the other two
     * already exist, so only one is visible. commitNowAllowingStateLoss runs each transaction at
     * once, even after state has been saved.
     */
    public void showHitPointPage() {
        toolbar_title.setText("检查项目");
        if (hitPointFragment != null) {
            getSupportFragmentManager().beginTransaction().show(hitPointFragment).commitNowAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.fragment_container, getHitPointFragment()).commitNowAllowingStateLoss();
        }
        if (submitPointFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(submitPointFragment).commitNowAllowingStateLoss();
        }
        if (lookPointFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(lookPointFragment).commitNowAllowingStateLoss();
        }
    }

    /**
     * Same pattern as showHitPointPage, with the detail fragment brought to the front.
     */
    public void showLookPointPage() {
        toolbar_title.setText("打点详情");
        if (lookPointFragment != null) {
            getSupportFragmentManager().beginTransaction().show(lookPointFragment).commitNowAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.fragment_container, getLookPointFragment()).commitNowAllowingStateLoss();
        }

        if (hitPointFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(hitPointFragment).commitNowAllowingStateLoss();
        }
        if (submitPointFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(submitPointFragment).commitNowAllowingStateLoss();
        }
    }

    /**
     * Same pattern with the submit fragment in front; showPageByStatus never picks this page.
     */
    public void showSubmitPointPage() {
        toolbar_title.setText("检查项目");
        if (submitPointFragment != null) {
            getSupportFragmentManager().beginTransaction().show(submitPointFragment).commitNowAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.fragment_container, getSubmitPointFragment()).commitNowAllowingStateLoss();
        }
        if (hitPointFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(hitPointFragment).commitNowAllowingStateLoss();
        }
        if (lookPointFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(lookPointFragment).commitNowAllowingStateLoss();
        }
    }

    /**
     * Status 0 or 1 shows the hit page and 2 or 3 the detail page. Any other value leaves the
     * container untouched, so nothing appears if no page was shown before.
     */
    public void showPageByStatus() {
        switch (status) {
            case 0://0：待点名，
                showHitPointPage();
                break;
            case 1://1：待检查，
                showHitPointPage();
                break;
            case 2://2：已完成
                showLookPointPage();
                break;
            case 3://3：已签收，/点检项目*已完成，/巡检记录（完成、漏检算已完成）
                showLookPointPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call so Umeng analytics can count this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
