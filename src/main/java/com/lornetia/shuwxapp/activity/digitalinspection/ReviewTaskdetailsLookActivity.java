/*
 * Shows a read-only view of one inspection job's lost points. It reads the job, route and plan
 * details from the launching Intent and fills the header. It then posts the job and route ids with
 * the stored user's token and fills a horizontal list with the returned points. showTaskDetails
 * fills the detail panel from the first point and selects it, and tapping another item refills the
 * same panel from that point. initView needs the bound views, so it runs after ButterKnife.bind
 * and ends by starting the request. With no stored user the screen opens LoginActivity and closes.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.ReviewTaskDetailsAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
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
import unnamed.OnItemClickListener;
import unnamed.UserInfo;

/**
 * Implements View.OnClickListener only for the back control image_scan. isSwipeBackEnabled returns
 * false to tell BaseActivity that swipe-back is off for this screen.
 */
public class ReviewTaskdetailsLookActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.app_barlayout)
    public AppBarLayout appBarlayout;
    @BindView(R.id.image_scan)
    public TextView image_scan;
    @BindView(R.id.txt_alNameValue)
    public TextView txt_alNameValue;
    @BindView(R.id.txt_datevalue)
    public TextView txt_datevalue;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.txt_descValue)
    public TextView txt_descValue;
    @BindView(R.id.txt_positionValue)
    public TextView txt_positionValue;
    @BindView(R.id.btn_isewm)
    public Button btn_isewm;
    @BindView(R.id.linearsub)
    public LinearLayout linearsub;
    @BindView(R.id.linearpoi)
    public LinearLayout linearpoi;
    @BindView(R.id.txt_time)
    public TextView txt_time;
    @BindView(R.id.txt_xjtype)
    public TextView txt_xjtype;
    @BindView(R.id.txt_taskname)
    public TextView txt_taskname;
    @BindView(R.id.txt_alldw)
    public TextView txt_alldw;
    @BindView(R.id.relapositioninfo)
    public RelativeLayout relapositioninfo;

    @BindView(R.id.edit_ljtext)
    public EditText edit_ljtext;


    /**
     * Holds the point list. Its selectedPosition marks the highlighted item, and getData supplies
     * the map for a tapped position.
     */
    public ReviewTaskDetailsAdapter adapter;

    public int jobId; //任务id
    public int lineId; //路线id
    public String planName; //计划名称
    /**
     * Defaults to 0 when the Intent has no is_sort extra.
     */
    public int sortFlag = 0; //是否有序排查, 0=无序, 1=有序
    public String userName;
    public String validStart; //有效期起始日期
    public String validEnd; //有效期结束日期
    /**
     * The Intent's lose_content, shown view-only in edit_ljtext.
     */
    public String loseContent;
    /**
     * Builds an Intent with no extras. The caller must add job_id, line_id, plan_name and the
     * other keys initView reads, or the ids default to 0 and the strings to null.
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, ReviewTaskdetailsLookActivity.class);
        return intent;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviewtasklookdetails); //设置当前的Activity的布局
        ButterKnife.bind(this); //绑定当前的Activity
        initStatusBar();
        PushAgent.getInstance(this).onAppStart();
        // setFilters replaces any filters from the layout, leaving CommonUtils.emojiFilter as the
        // only one.
        edit_ljtext.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        // Runs last because it reads the views bound above.
        initView();
    }


    public final void initView() {
        // A missing int extra becomes 0 and a missing string becomes null. job_id and line_id are
        // later sent to the server as they are.
        jobId = getIntent().getIntExtra("job_id", 0);
        lineId = getIntent().getIntExtra("line_id", 0);
        planName = getIntent().getStringExtra("plan_name");
        sortFlag = getIntent().getIntExtra("is_sort", 0);
        getIntent().getStringExtra("create_time");
        userName = getIntent().getStringExtra("user_name");
        loseContent=getIntent().getStringExtra("lose_content");
        validStart = getIntent().getStringExtra("valid_start");
        validEnd = getIntent().getStringExtra("valid_end");

        image_scan.setOnClickListener(this);

        // Prefixing with an empty string turns a null lose_content into the text "null" instead of
        // throwing.
        edit_ljtext.setText(""+loseContent);

        // Disabled so the shown text can't be edited.
        edit_ljtext.setEnabled(false);

        //adapter数据
        recyclerView.setItemAnimator(new DefaultItemAnimator());//设置默认动画
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Points scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Starts empty; showTaskDetails later swaps in the server list with setNewData.
        List<LinkedTreeMap<String, Object>> pointMapList = new ArrayList<LinkedTreeMap<String, Object>>();
        adapter = new ReviewTaskDetailsAdapter(pointMapList, this);//创建适配器
        recyclerView.setAdapter(adapter);//设置适配器
        // Each tap refills the detail panel from the tapped point, in the same way showTaskDetails
        // fills it for the first point.
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int item) {
                @SuppressWarnings("unchecked")
                LinkedTreeMap<String, Object> reviewMap = (LinkedTreeMap<String, Object>) adapter.getData().get(item);
                // A key that is absent keeps its default of empty text or 0.
                String pointName = "";
                if (reviewMap.containsKey("point_name")) {
                    pointName = (String) reviewMap.get("point_name");
                }
                String pointTarget = "";
                if (reviewMap.containsKey("point_target")) {
                    pointTarget = (String) reviewMap.get("point_target");
                }
                String targetPositionDetail = "";
                if (reviewMap.containsKey("target_position_detail")) {
                    targetPositionDetail = (String) reviewMap.get("target_position_detail");
                }
                int sort = 0;
                if (reviewMap.containsKey("sort")) {
                    sort = (int) reviewMap.get("sort");
                }
                int checkType = 0; //检查方式，1-手动检查，其他-二维码检查
                if (reviewMap.containsKey("check_type")) {
                    checkType = (int) reviewMap.get("check_type");
                }
                // Records the selection and then redraws every row, so the adapter can restyle the
                // rows against the new selectedPosition.
                adapter.selectedPosition = item;
                adapter.notifyDataSetChanged();
                // Shows a 1-based number: tapping position 2 shows 3.
                txt_alNameValue.setText("" + (item + 1));
                txt_datevalue.setText(pointName + "");
                int targetType = 0;
                if (reviewMap.containsKey("target_type")) {
                    targetType = (int) reviewMap.get("target_type");
                }
                // Type 1 is a location-only point: the location name plus detail goes into the
                // description and the separate position row is hidden. Any other type shows the
                // device name, with the position row visible.
                if (targetType == 1) {
                    String pos_name = (String) reviewMap.get("pos_name");
                    if (TextUtils.isEmpty(pos_name)) {
                        pos_name = "";
                    }
                    txt_descValue.setText(pos_name + targetPositionDetail);
                    relapositioninfo.setVisibility(View.GONE);

                } else {
                    String targetDeviceName = (String) reviewMap.get("target_device_name");
                    if (TextUtils.isEmpty(targetDeviceName)) {
                        targetDeviceName = "";
                    }
                    String pos_name = (String) reviewMap.get("pos_name");
                    if (TextUtils.isEmpty(pos_name)) {
                        pos_name = "";
                    }
                    txt_descValue.setText("" + targetDeviceName);
                    txt_positionValue.setText(pos_name + targetPositionDetail);
                    relapositioninfo.setVisibility(View.VISIBLE);
                }

                // Only 1 reads as manual; 0, a missing key or any other value reads as QR code.
                if (checkType == 1) {
                    btn_isewm.setText("手动");
                } else {
                    btn_isewm.setText("二维码");
                }
            }
        });
        //上面文字
        txt_time.setText("" + planName);
        // The unordered label is chosen only when the value is 0.
        txt_xjtype.setText(sortFlag == 0 ? "无序巡检" : "有序巡检");
        if(sortFlag == 1){
            Drawable drawable = getResources().getDrawable(R.drawable.youxuxj);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());   //必须设置图片大小，否则不显示
            txt_xjtype.setCompoundDrawables(drawable, null, null, null);

        }else{
            Drawable drawable = getResources().getDrawable(R.drawable.wuxuxj);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());   //必须设置图片大小，否则不显示
            txt_xjtype.setCompoundDrawables(drawable, null, null, null);
        }
        txt_alldw.setText("" + userName);
        if (TextUtils.isEmpty(validStart)) {
            validStart = "";
        }
        if (TextUtils.isEmpty(validEnd)) {
            validEnd = "";
        }

        // Runs after the adapter is attached, so the response has a list to fill.
        loadTaskDetails();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_scan: //点返回键，结束当前的Activity
                finish();
                break;
        }
    }


    /**
     * 加载任务的详细信息
     */
    public final void loadTaskDetails() {
        // The first stored user supplies the token. If nothing is stored, the user is sent to
        // LoginActivity and this screen closes without making a request.
        List<UserInfo> userList = ChatMessageDao.loadAll();
        if (userList.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        } else {
            String token = userList.get(0).getToken();
            HttpParams httpParams = new HttpParams();
            httpParams.put("token", token, new boolean[]{});
            // The ids are sent as strings; "0" is sent when the Intent lacked them.
            httpParams.put("job_id", "" + jobId, new boolean[]{});
            httpParams.put("line_id", "" + lineId, new boolean[]{});
            // 使用okgo发送http请求
            ApiRequests.postForm(httpParams,
                    MyBaseActivity.apiBaseUrl + ApiPaths.selectMyJobLineLoseInfoByJobId,
                    new HttpCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String resultBody) {
                            // An empty result from validateResponse ends the handling. Otherwise
                            // the raw body, not the validated string, is parsed.
                            String validateResult = validateResponse(ReviewTaskdetailsLookActivity.this, resultBody);
                            if (TextUtils.isEmpty(validateResult)) {
                                return;
                            }
                            showTaskDetails(resultBody);
                        }

                        // An error leaves the screen as it is, with the list still empty.
                        @Override
                        public void onError(String body) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 显示任务的详细信息
     */
    public final void showTaskDetails(String resultBody) {
        // Expects a top-level data object holding start_time, end_time and lose_point_list. If
        // there is no data key, nothing on screen changes.
        HashMap<String, Object> resultMap = CommonUtils.parseMap(resultBody);

        if (!resultMap.containsKey("data")) {
            return;
        }
        JSONObject dataObject = (JSONObject) resultMap.get("data");
        LinkedTreeMap<String, Object> dataMap = CommonUtils.toLinkedTreeMap(dataObject);
        String beginDate = (String) dataMap.get("start_time");
        String endDate = (String) dataMap.get("end_time");
        JSONArray onceJobArray = (JSONArray) dataMap.get("lose_point_list");

        List<LinkedTreeMap<String, Object>> pointMapList = CommonUtils.parseMapList(onceJobArray);
        // With no points, only the header is set, from the raw unshortened dates, and the detail
        // panel keeps its layout text.
        if (pointMapList.isEmpty()) {
            txt_taskname.setText(beginDate + "-" + endDate);
            adapter.setNewData(pointMapList);
            return;
        }

        // The first point fills the panel and is marked selected, matching what a tap on position
        // 0 would show.
        LinkedTreeMap<String, Object> reviewMap = pointMapList.get(0);
        String pointName = "";
        if (reviewMap.containsKey("point_name")) {
            pointName = (String) reviewMap.get("point_name");
        }

        String targetPositionDetail = "";
        if (reviewMap.containsKey("target_position_detail")) {
            targetPositionDetail = (String) reviewMap.get("target_position_detail");
        }
        int checkType = 0; //检查方式，1-手动检查，其他-二维码检查
        if (reviewMap.containsKey("check_type")) {
            checkType = (int) reviewMap.get("check_type");
        }
        // Set before setNewData at the end, so the new rows are bound with item 0 selected.
        adapter.selectedPosition = 0;

        int targetDeviceId = 0;
        if (reviewMap.containsKey("target_device_id")) {
            targetDeviceId = (int) reviewMap.get("target_device_id");
        }
        txt_alNameValue.setText("1");
        // Shows the device id first; the non-location branch below overwrites it with the position
        // text.
        txt_positionValue.setText("" + targetDeviceId);

        if (checkType == 1) {
            btn_isewm.setText("手动");
        } else {
            btn_isewm.setText("二维码");
        }
        txt_datevalue.setText("" + pointName);
        int targetType = 0;
        if (reviewMap.containsKey("target_type")) {
            targetType = (int) reviewMap.get("target_type");
        }
        if (targetType == 1) {
            String pos_name = (String) reviewMap.get("pos_name");
            if (TextUtils.isEmpty(pos_name)) {
                pos_name = "";
            }
            txt_descValue.setText(pos_name + targetPositionDetail);
            relapositioninfo.setVisibility(View.GONE);
        } else {
            String TargetDeviceName = (String) reviewMap.get("target_device_name");
            if (TextUtils.isEmpty(TargetDeviceName)) {
                TargetDeviceName = "";
            }
            String pos_name = (String) reviewMap.get("pos_name");
            if (TextUtils.isEmpty(pos_name)) {
                pos_name = "";
            }
            txt_descValue.setText("" + TargetDeviceName);
            txt_positionValue.setText(pos_name + targetPositionDetail);
            relapositioninfo.setVisibility(View.VISIBLE);
        }
        // Only this non-empty path shortens the dates through CommonUtils.toShortDateTime before
        // joining them with "-".
        beginDate = CommonUtils.toShortDateTime(beginDate);
        endDate = CommonUtils.toShortDateTime(endDate);
        txt_taskname.setText(beginDate + "-" + endDate);
        adapter.setNewData(pointMapList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this page to MobclickAgent; it is paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
