/*
 * Shows the lost points of one inspection job line: a header built from Intent extras, a
 * horizontal strip of points, and a detail panel for the selected point. onCreate binds the views,
 * then initView reads the extras into fields, wires the list and header, and finally calls
 * requestLosePoints. That method posts the stored login token with jobId and lineId, and on a
 * valid reply bindPointData fills the panel from the point at curPosition and hands the whole list
 * to the adapter. Tapping a point later fills the same panel from that item. If no user is stored,
 * the screen opens login and closes itself.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import java.util.Map;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.OnItemClickListener;
import unnamed.UserInfo;

public class LineTaskPointActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.image_scan)
    TextView image_scan;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.linearsub)
    LinearLayout linearsub;
    @BindView(R.id.linearpoi)
    LinearLayout linearpoi;
    @BindView(R.id.txt_alNameValue)
    TextView txt_alNameValue;
    @BindView(R.id.txt_datevalue)
    TextView txt_datevalue;
    @BindView(R.id.txt_descValue)
    TextView txt_descValue;
    @BindView(R.id.txt_positionValue)
    TextView txt_positionValue;
    @BindView(R.id.txt_lostplanValue)
    TextView txt_lostplanValue;
    @BindView(R.id.btn_isewm)
    Button btn_isewm;

    @BindView(R.id.txt_time)
    TextView txt_time;

    @BindView(R.id.txt_xjtype)
    TextView txt_xjtype;

    @BindView(R.id.txt_taskname)
    TextView txt_taskname;

    @BindView(R.id.txt_alldw)
    TextView txt_alldw;

    @BindView(R.id.relapositioninfo)
    RelativeLayout relapositioninfo;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.app_barlayout)
    AppBarLayout appBarlayout;

    /**
     * Starts with an empty list; it gets data only through setNewData in bindPointData, so taps
     * before the reply arrive have no rows to hit.
     */
    private ReviewTaskDetailsAdapter adapter;
    /**
     * Zero-based index of the point shown first; bindPointData resets it to 0 when it is past the
     * end of the returned list.
     */
    private int curPosition;
    private int jobId;
    private int lineId;
    private String planName;
    private String createTime;
    private String userName;
    private int isSort;
    private String loseContent;

    /**
     * Carries no extras, so a caller must add job_id, line_id, plan_name and the rest. Otherwise
     * the int fields read 0 and the strings read null, which concatenation later shows as the text
     * "null".
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, LineTaskPointActivity.class);
        return intent;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linetaskpoint);
        // Must run before initView, which touches every @BindView field; unbound fields are still
        // null.
        ButterKnife.bind(this);

        initStatusBar();
        PushAgent.getInstance(this).onAppStart();

        initView();
    }

    private void initView() {
        jobId = getIntent().getIntExtra("job_id", 0);
        lineId = getIntent().getIntExtra("line_id", 0);
        curPosition = getIntent().getIntExtra("curPosition", 0);

        planName = getIntent().getStringExtra("plan_name");
        createTime = getIntent().getStringExtra("create_time");
        userName = getIntent().getStringExtra("user_name");
        isSort = getIntent().getIntExtra("is_sort", 0);
        loseContent = getIntent().getStringExtra("lose_content");

        image_scan.setOnClickListener(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);


        // The adapter and this click handler share the list returned by getData(), so position
        // indexes the same data the adapter draws.
        ArrayList<LinkedTreeMap<String, Object>> items = new ArrayList<>();
        adapter = new ReviewTaskDetailsAdapter(items, this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Fields are read with containsKey guards and fall back to "" or 0. status and
                // point_id have no guard, so a missing value unboxes null and throws
                // NullPointerException.
                LinkedTreeMap<String, Object> pointItem = adapter.getData().get(position);

                String create_time = (String) pointItem.get("create_time");

                String point_name = "";
                if (pointItem.containsKey("point_name")) {
                    point_name = (String) pointItem.get("point_name");
                }
                String point_target = "";
                if (pointItem.containsKey("point_target")) {
                    point_target = (String) pointItem.get("point_target");
                }
                String positionInfo = "";
                if (pointItem.containsKey("target_position_detail")) {
                    positionInfo = (String) pointItem.get("target_position_detail");
                }
                String target_name = "";
                int sort = 0;
                if (pointItem.containsKey("sort")) {
                    sort = ((Integer) pointItem.get("sort")).intValue();
                }
                int check_type = 0;
                if (pointItem.containsKey("check_type")) {
                    check_type = ((Integer) pointItem.get("check_type")).intValue();
                }
                int status = ((Integer) pointItem.get("status")).intValue();
                int point_id = ((Integer) pointItem.get("point_id")).intValue();

                // Stores the tapped index in the adapter and rebinds all rows, so the adapter can
                // redraw using the new selectedPosition.
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();

                int position1 = 0;
                if (pointItem.containsKey("target_device_id")) {
                    position1 = ((Integer) pointItem.get("target_device_id")).intValue();
                }

                // Shows the zero-based index, so the first point reads "0".
                txt_alNameValue.setText(position + "");
                // Shows the device id first; the else branch below replaces it with positionInfo,
                // so the id stays only when target_type is 1, where this row is hidden.
                txt_positionValue.setText(position1 + "");
                txt_lostplanValue.setText(loseContent + "");

                // Replaces the "任务时间" header text set in initView with this point's raw
                // create_time, so the header changes after the first tap.
                txt_taskname.setText(create_time + "");

                txt_datevalue.setText(point_name + "");
                // Only check_type 1 picks the "手动" label; 0, a missing key or any other value
                // picks "二维码".
                if (check_type == 1) {
                    btn_isewm.setText("手动");
                } else {
                    btn_isewm.setText("二维码");
                }
                String target_device_name = (String) pointItem.get("target_device_name");
                target_name = TextUtils.isEmpty(target_device_name) ? "" : target_device_name;
                int target_type = 0;
                if (pointItem.containsKey("target_type")) {
                    target_type = ((Integer) pointItem.get("target_type")).intValue();
                }
                // With target_type 1 the description joins pos_name and position detail with no
                // separator: "A" and "B" give "AB", and the position row is hidden. Any other type
                // shows the device name and puts the detail in the visible position row.
                if (target_type == 1) {
                    String path_name = (String) pointItem.get("pos_name");
                    path_name = TextUtils.isEmpty(path_name) ? "" : path_name;
                    txt_descValue.setText(path_name + positionInfo);
                    relapositioninfo.setVisibility(View.GONE);
                } else {
                    txt_descValue.setText(target_name + "");
                    txt_positionValue.setText(positionInfo + "");
                    relapositioninfo.setVisibility(View.VISIBLE);
                }

            }
        });

        txt_time.setText("任务名称" + " " + planName);
        // The label tests isSort == 0 while the icon below tests isSort == 1, so each decides on
        // its own.
        txt_xjtype.setText(isSort == 0 ? "无序巡检" : "有序巡检");
        if (isSort == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.youxuxj);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txt_xjtype.setCompoundDrawables(drawable, null, null, null);
        } else {

            Drawable drawable = getResources().getDrawable(R.drawable.wuxuxj);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txt_xjtype.setCompoundDrawables(drawable, null, null, null);
        }
        txt_taskname.setText("任务时间" + " " + createTime);
        txt_alldw.setText("执行人" + " " + userName);
        // Runs last so the header is filled before the async reply; a failed request leaves the
        // header and an empty list.
        requestLosePoints();

    }

    /**
     * Takes the token from the first stored UserInfo. With none stored it opens LoginActivity,
     * finishes and returns, so no request is sent.
     */
    private void requestLosePoints() {
        List<UserInfo> chatMessages = ChatMessageDao.loadAll();
        if (chatMessages.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        UserInfo chatMessage = chatMessages.get(0);
        String token = chatMessage.getToken();

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token, new boolean[0]);
        httpParams.put("job_id", "" + jobId, new boolean[0]);
        httpParams.put("line_id", "" + lineId, new boolean[0]);

        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectMyJobLineLoseInfoByJobId;

        // onError, onStart and onComplete do nothing, so an error shows no message and the list
        // stays empty.
        ApiRequests.postForm(httpParams, url, new HttpCallback() {
            @Override
            public void onError(String errror) {
            }

            @Override
            public void onSuccess(String t) {
                // The result only gates binding; bindPointData parses the raw body t, not result.
                String result = validateResponse(LineTaskPointActivity.this, t);
                if (!TextUtils.isEmpty(result)) {
                    bindPointData(t);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns early, leaving the panel unchanged, when the reply lacks "data" or lose_point_list
     * is empty. Otherwise it shows the point at curPosition, using the same field rules and
     * defaults as the click handler.
     */
    private void bindPointData(String content) {
        HashMap baseData = CommonUtils.parseMap(content);
        if (!baseData.containsKey("data")) {
            return;
        }

        Map dataMap = CommonUtils.toLinkedTreeMap((JSONObject) baseData.get("data"));
        List<LinkedTreeMap<String, Object>> pointList = CommonUtils.parseMapList((JSONArray) dataMap.get("lose_point_list"));
        if (pointList.isEmpty()) {
            return;
        }
        // Clamps an out-of-range start index: with curPosition 5 and 3 points it shows point 0.
        if (curPosition >= pointList.size()) {
            curPosition = 0;
        }
        LinkedTreeMap<String, Object> pointItem = pointList.get(curPosition);
        String ceateTime = (String) pointItem.get("create_time");
        int status = ((Integer) pointItem.get("status")).intValue();
        String point_name = "";


        if (pointItem.containsKey("point_name")) {
            point_name = (String) pointItem.get("point_name");
        }
        String point_target = "";
        if (pointItem.containsKey("point_target")) {
            point_target = (String) pointItem.get("point_target");
        }
        String positionInfo = "";
        if (pointItem.containsKey("target_position_detail")) {
            positionInfo = (String) pointItem.get("target_position_detail");
        }
        String description = "";
        if (pointItem.containsKey("description")) {
            description = (String) pointItem.get("description");
        }
        int check_type = 0;
        if (pointItem.containsKey("check_type")) {
            check_type = ((Integer) pointItem.get("check_type")).intValue();
        }
        int point_id = ((Integer) pointItem.get("point_id")).intValue();

        // Set before setNewData at the end, so the rebinding that follows can use this selection.
        adapter.selectedPosition = curPosition;


        int target_id = 0;

        if (pointItem.containsKey("target_device_id")) {
            target_id = ((Integer) pointItem.get("target_device_id")).intValue();
        }
        txt_alNameValue.setText(curPosition + "");

        txt_positionValue.setText(target_id + "");
        txt_lostplanValue.setText(loseContent + "");

        if (check_type == 1) {
            btn_isewm.setText("手动");
        } else {
            btn_isewm.setText("二维码");
        }

        txt_datevalue.setText(point_name + "");

        String target_name = "";
        int target_type = 0;
        if (pointItem.containsKey("target_type")) {
            target_type = ((Integer) pointItem.get("target_type")).intValue();
        }
        String target_device_name = (String) pointItem.get("target_device_name");

        target_name = TextUtils.isEmpty(target_device_name) ? "" : target_device_name;
        if (target_type == 1) {
            String path_name = (String) pointItem.get("pos_name");
            path_name = TextUtils.isEmpty(path_name) ? "" : path_name;
            txt_descValue.setText(path_name + positionInfo);
            relapositioninfo.setVisibility(View.GONE);
        } else {
            txt_descValue.setText(target_name + "");
            txt_positionValue.setText(positionInfo + "");
            relapositioninfo.setVisibility(View.VISIBLE);
        }

        // Replaces the adapter's data last, so later taps index into this same list.
        adapter.setNewData(pointList);

    }


    @Override
    public void onClick(View v) {
        // image_scan is the only view registered with this listener, and tapping it closes the
        // screen.
        switch (v.getId()) {
            case R.id.image_scan:
                finish();
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume below so the analytics session for this screen opens
        // and closes with the Activity.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
