/*
 * Shows the data points under one strategy rule and lets the user type new set values and send
 * them back to the server. initView reads the selectId, selectName and selectStrate extras, wires
 * the collapsing title bar, the list and the click handlers, then starts requestStrategyDetails;
 * pull-to-refresh and the offline retry text repeat that request. Both server calls take the token
 * from the first stored UserInfo, and open LoginActivity and finish when none is stored.
 * submitPoints gathers the values kept in StrategyDetailsAdapter.editedValues, posts them, and on
 * code 200 applySubmitResult writes them into the rows' current-value text and clears their
 * inputs.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.StrategyDetailsAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.UserInfo;

/**
 * 策略详情
 */

public class StrategyDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.app_barlayout)
    AppBarLayout appBarlayout;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.image_setting)
    TextView image_setting;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.btn_operate)
    Button btn_operate;
    @BindView(R.id.txt_celms)
    TextView txt_celms;

    /**
     * Puts no extras on the intent, so callers must add selectId, selectName and selectStrate
     * themselves; otherwise initView reads null for each of them.
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, StrategyDetailsActivity.class);
        return intent;
    }

    /**
     * Sent as rule_id by both the list request and the submit request.
     */
    private String selectId;
    private String selectName;
    private String selectStrate;
    private LayoutInflater inflater;
    private StrategyDetailsAdapter adapter;
    private View noDataView;
    private View footerView;
    /**
     * Created with the activity on its thread, and used by applySubmitResult to run row updates
     * there.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategydetails);
        ButterKnife.bind(this);

        initToolbar(toolbar, false, "");
        initView();

    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public void initView() {
        selectId = getIntent().getStringExtra("selectId");
        selectName = getIntent().getStringExtra("selectName");
        selectStrate = getIntent().getStringExtra("selectStrate");
        // The appended empty string turns a missing extra into the text "null" instead of passing
        // null to setText.
        toolbar_title.setText(selectName + "");
        txt_celms.setText(selectStrate + "");
        appBarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // While expanded the title bar has alpha 0, so the header behind it shows through.
                if (verticalOffset == 0) {// 完全展开
                    rlTitle.setBackgroundColor(Color.argb((int) (0), 221, 48, 10));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {// 完全折叠
                    // Once the offset reaches the full scroll range the bar is fully opaque.
                    rlTitle.setBackgroundColor(Color.argb((int) (255), 221, 48, 10));
                } else {
                    // title bar alpha follows the scroll offset while partly collapsed
                    int progress = (int) ((float) (255 - ((float) verticalOffset / (float) appBarLayout.getTotalScrollRange()) * 255));
                    rlTitle.setBackgroundColor(Color.argb((int) (progress), 221, 48, 10));
                }
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; rows arrive only through setNewData in
        // applyStrategyData.
        adapter = new StrategyDetailsAdapter(null, this);

        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        // Paging is closed again by loadMoreEnd in applyStrategyData, because the whole list comes
        // in a single response.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
            }
        });
        inflater = LayoutInflater.from(this);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The empty view is chosen once, at creation, from the network state at that moment; a
        // later change in connectivity does not swap it.
        if (NetworkUtils.isNetworkAvailable(this)) {
            footerView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            footerView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            // Only the offline view gets a retry action, which runs the same request as
            // pull-to-refresh.
            TextView refresh = footerView.findViewById(R.id.txt_clickto);
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        // Shown by the adapter whenever it holds no rows.
        adapter.setEmptyView(footerView);

        image_setting.setOnClickListener(this);
        btn_operate.setOnClickListener(this);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

            }
        });
        // First load happens here, after the adapter and empty view exist, so the response always
        // has somewhere to go.
        requestStrategyDetails();
    }

    @Override
    public void onRefresh() {
        requestStrategyDetails();
    }

    /**
     * Posts the token and rule id to the list endpoint; a successful response replaces the rows
     * through applyStrategyData, and onComplete stops the refresh spinner.
     */
    private void requestStrategyDetails() {
        List<UserInfo> userlist = ChatMessageDao.loadAll();
        // Only the first stored user's token is used, even if more than one is stored.
        if (userlist.size() > 0) {
            String token = userlist.get(0).getToken();
            HttpParams params = new HttpParams();
            params.put("token", token);
            params.put("rule_id", selectId);
            ApiRequests.postForm(params, apiBaseUrl + ApiPaths.selectObjectUnderListByRuleId, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    // When validateResponse returns an empty string the response is dropped and
                    // the list stays as it was.
                    if (TextUtils.isEmpty(validateResponse(StrategyDetailsActivity.this, response))) {
                        return;
                    }
                    applyStrategyData(response);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError(String msg) {

                }

                @Override
                public void onComplete() {
                    setRefreshing(false);
                }
            });
        } else {
            // With no stored user there is no token to send, so the screen hands over to login and
            // closes itself.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The image_setting view acts as the back control and simply closes the screen.
            case R.id.image_setting:
                finish();
                break;
            case R.id.btn_operate:
                submitPoints();
                break;
        }
    }

    /**
     * Walks every row by index and keeps only those with a non-empty edited value, looked up in
     * editedValues by the row index as a string; for example, an edit in row 3 is stored under
     * "3". Each row needs data_id held as an Integer and data_type as a numeric String, or the
     * casts and parseInt throw.
     */
    private void submitPoints() {//提交限值
        List<LinkedTreeMap<String, Object>> mapList = adapter.getData();
        List<LinkedTreeMap<String, Object>> submtList = new ArrayList<>();
        for (int i = 0; i < mapList.size(); i++) {
            LinkedTreeMap<String, Object> map = mapList.get(i);
            int dataId = (int) map.get("data_id");
            int dataType = Integer.parseInt((String) map.get("data_type"));
            if (StrategyDetailsAdapter.editedValues.containsKey(i + "")) {
                Object obj = (Object) StrategyDetailsAdapter.editedValues.get(i + "");
                if (!CommonUtils.isEmpty(obj)) {
                    LinkedTreeMap<String, Object> submitMap = new LinkedTreeMap<>();
                    submitMap.put("data_id", dataId);
                    // The position goes into the posted JSON and is also what applySubmitResult
                    // uses to find the row's views afterwards.
                    submitMap.put("position", i);
                    // For types 0, 1 and 2 a BigDecimal, Float or Integer keeps its numeric type
                    // and anything else is cast to String; for type 3 and any other type the value
                    // must already be a String.
                    if (dataType == 0) {
                        if (obj instanceof BigDecimal) {
                            BigDecimal newObj = (BigDecimal) obj;
                            submitMap.put("value", newObj);
                        } else if (obj instanceof Float) {
                            Float newObj = (Float) obj;
                            submitMap.put("value", newObj);
                        } else if (obj instanceof Integer) {
                            Integer newObj = (Integer) obj;
                            submitMap.put("value", newObj);
                        } else {
                            String newObj = (String) obj;
                            submitMap.put("value", newObj);
                        }
                    } else if (dataType == 1) {
                        if (obj instanceof BigDecimal) {
                            BigDecimal newObj = (BigDecimal) obj;
                            submitMap.put("value", newObj);
                        } else if (obj instanceof Float) {
                            Float newObj = (Float) obj;
                            submitMap.put("value", newObj);
                        } else if (obj instanceof Integer) {
                            Integer newObj = (Integer) obj;
                            submitMap.put("value", newObj);
                        } else {
                            String newObj = (String) obj;
                            submitMap.put("value", newObj);
                        }
                    } else if (dataType == 2) {
                        if (obj instanceof BigDecimal) {
                            BigDecimal newObj = (BigDecimal) obj;
                            submitMap.put("value", newObj);
                        } else if (obj instanceof Float) {
                            Float newObj = (Float) obj;
                            submitMap.put("value", newObj);
                        } else if (obj instanceof Integer) {
                            Integer newObj = (Integer) obj;
                            submitMap.put("value", newObj);
                        } else {
                            String newObj = (String) obj;
                            submitMap.put("value", newObj);
                        }
                    } else if (dataType == 3) {
                        String newObj = (String) obj;
                        submitMap.put("value", newObj);
                    } else {
                        String newObj = (String) obj;
                        submitMap.put("value", newObj);
                    }
                    submtList.add(submitMap);
                }
            }
        }

        // If no row was edited nothing is sent, and the user is asked to enter a set value
        // instead.
        if (submtList.size() > 0) {
            // All edited rows are serialized into one JSON array and sent together in a single
            // request.
            String pointsValues = CommonUtils.toJsonArrayString(submtList);
            String wid = CommonUtils.getCurrentTimestamp();
            List<UserInfo> userlist = ChatMessageDao.loadAll();
            if (userlist.size() > 0) {
                String token = userlist.get(0).getToken();
                HttpParams params = new HttpParams();
                params.put("token", token);
                params.put("points_values", pointsValues);
                params.put("wid", wid);
                params.put("control_type", 1);
                params.put("rule_id", selectId + "");
                ApiRequests.postForm(params, apiBaseUrl + ApiPaths.controlApp, new HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(validateResponse(StrategyDetailsActivity.this, response))) {
                            return;
                        }
                        // The same list that was posted is passed on, so the rows show exactly the
                        // values that were sent.
                        applySubmitResult(response, submtList);

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onComplete() {
                        // Stops the refresh spinner here as well, even though a submit does not
                        // start it.
                        setRefreshing(false);
                    }
                });
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            showToast("请配置设定值!");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Keeps the MobclickAgent analytics session in step with the activity's resume and pause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(StrategyDetailsActivity.this);
    }

    /**
     * The change is posted to refreshLayout so that it runs on the UI thread after pending layout;
     * the null check skips it once the view fields have been cleared by unbind.
     */
    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing((refreshing));
                }
            });
        }
    }

    /**
     * Reads the valueList array from the response's data object and replaces every row with it; a
     * missing or empty data object returns early and leaves the current rows untouched.
     */
    private void applyStrategyData(String response) {
        JSONObject parseObject = (JSONObject) CommonUtils.parseMap(response).get("data");
        if (parseObject == null) {
            return;
        }

        if (parseObject.size() <= 0) {
            return;
        }
        Map<String, Object> data = CommonUtils.toLinkedTreeMap(parseObject);
        JSONArray parseArray = (JSONArray) data.get("valueList");
        List<LinkedTreeMap<String, Object>> realList = CommonUtils.parseMapList(parseArray);
        adapter.setNewData(realList);
        // Footers are removed and loading-more is ended, since the response carries the complete
        // list.
        adapter.removeAllFooterView();
        adapter.getLoadMoreModule().loadMoreEnd();


    }

    private void applySubmitResult(String response, List<LinkedTreeMap<String, Object>> submtList) {
        boolean isSuccess = false;

        Map<String, Object> parseObject = CommonUtils.parseMap(response);
        // The code field must be present as an Integer for this cast; any value other than 200
        // shows nothing at all.
        int code = (int) parseObject.get("code");
        if (code == 200) {
            isSuccess = true;
        }

        if (isSuccess) {

            // Row views are touched only inside the posted runnable, which runs on the handler's
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Each submitted entry finds its row by position; if a row's view is not
                    // found, the return ends the whole loop, so entries after it are not updated
                    // either.
                    for (Map<String, Object> map : submtList) {
                        int position = (int) map.get("position");
                        Object value = (Object) map.get("value");
                        TextView txt_curvalue = (TextView) adapter.getViewByPosition(position, R.id.txt_curvalue);
                        if (txt_curvalue == null) {
                            return;
                        }
                        // A submitted value of 25 is shown as 当前值：25.
                        txt_curvalue.setText("当前值：" + value);
                        EditText edit_value = (EditText) adapter.getViewByPosition(position, R.id.edit_value);
                        edit_value.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
                        if (edit_value == null) {
                            return;
                        }
                        // The input is emptied so that the submitted value no longer appears in
                        // the box.
                        edit_value.getText().clear();
                    }
                }
            });
            // The success toast is shown as soon as the update is posted, whether or not every row
            // was updated.
            showToast("提交成功!");
        }
    }
}
