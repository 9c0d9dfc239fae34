/*
 * Shows the controllable points under one selected object and lets the user type new set values
 * and submit them. On creation, initView wires the collapsing title, the list, pull-to-refresh and
 * the buttons. requestControlData then posts selectId with the stored login token, and a valid
 * reply reaches showControlList, which fills the adapter. The operate button runs
 * submitControlValues, which turns the adapter's per-row edits into typed records and posts them.
 * On a 200 reply, handleControlResult writes the sent values back into their rows and clears the
 * inputs. Both requests need a stored user; without one the screen opens login and closes itself.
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
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.FreeControlAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
 * 自由控制类
 */
public class FreeControlActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.app_barlayout)
    public AppBarLayout appBarlayout;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public LayoutInflater inflater;
    /**
     * stateView is what the adapter shows while its list is empty, and initView picks it once from
     * the network state.
     */
    public View emptyView, stateView;
    public FreeControlAdapter adapter;
    /**
     * Read from the "selectId" intent extra in initView and sent as under_id on every list
     * request; it is null when the extra is absent.
     */
    public String selectId;
    /**
     * Created with the activity, so the runnables posted to it run on the activity's thread;
     * handleControlResult uses it to change row views.
     */
    public Handler handler = new Handler();

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @BindView(R.id.btn_operate)
    public Button btn_operate;

    /**
     * These static methods let the request callbacks reach the instance methods and add no logic
     * of their own.
     */
    public static void forwardControlResult(FreeControlActivity activity, String result, List records) {
        activity.handleControlResult(result, records);
    }

    public static FreeControlAdapter getAdapter(FreeControlActivity activity) {
        return activity.adapter;
    }

    public static void forwardControlList(FreeControlActivity activity, String result) {
        activity.showControlList(result);
    }

    /**
     * Callers must add a "selectId" string extra, because initView reads it to choose which
     * object's points to load.
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, FreeControlActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding must finish before initView runs,
        // because initView uses every bound view.
        setContentView(R.layout.activity_freecontrol);
        ButterKnife.bind(this);
        initToolbar(toolbar,false,"");
        initView();
    }

    //请求自由控制主界面内容
    public final void requestControlData() {
        // With no stored user there is no token, so the screen hands over to login and finishes
        // instead of sending the request.
        List<UserInfo> userList = ChatMessageDao.loadAll();
        if (userList.size() <= 0){
            startActivity(new Intent(this, LoginActivity.class));
            this.finish();
            return;
        }
        // Only the first stored user's token is used.
        String tokenValue = userList.get(0).getToken();

        HttpParams params = new HttpParams();
        params.put("token",tokenValue,new boolean[0]);
        params.put("under_id",selectId,new boolean[0]);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectObjectUnderByUnderId, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // validateResponse returns an empty string for a reply it rejects, and in that
                // case the list is left as it was.
                if (TextUtils.isEmpty(validateResponse(FreeControlActivity.this, result))) return;
                forwardControlList(FreeControlActivity.this, result);
            }

            @Override
            public void onError(String ex) {

            }

            @Override
            public void onComplete() {
                // This runs after both success and failure, so the pull-to-refresh spinner always
                // stops.
                setRefreshing(false);
            }
        });
    }

    //提交设定值
    public final void submitControlValues() {
        // Rows come from the adapter, but the typed values live in
        // FreeControlAdapter.editedValues, a static map keyed by row index as a string (row 2 is
        // "2"). Rows without an entry are skipped.
        List<LinkedTreeMap<String, Object>> list=adapter.getData();
        List<LinkedTreeMap<String, Object>> commitData = new ArrayList<>();
        for (int i=0;i<list.size();i++) {
            LinkedTreeMap<String, Object> item = list.get(i);
            // Each row must hold data_id as an Integer and data_type as a numeric string;
            // otherwise these casts or parseInt throw.
            int data_id = (int)item.get("data_id");
            int data_type = Integer.parseInt((String)item.get("data_type"));
            if (FreeControlAdapter.editedValues.containsKey("" + i)) {
                Object val = FreeControlAdapter.editedValues.get("" + i);
                // Values that CommonUtils.isEmpty rejects are dropped, so only filled-in rows are
                // sent.
                if (!CommonUtils.isEmpty(val)) {
                        LinkedTreeMap<String, Object> record = new LinkedTreeMap<>();
                        record.put("data_id", data_id);
                        // position keeps the row index so that handleControlResult can find that
                        // row's views after the reply.
                        record.put("position", i);
                        // Numeric objects are kept as they are. For type 0, text is parsed as a
                        // float, so "1.5" becomes 1.5f. For types 1 and 2, text is parsed as an
                        // integer, so "3" becomes 3 and "3.5" throws NumberFormatException. Type 3
                        // and any other type send the text unchanged.
                        if (data_type == 0) {
                            if (val instanceof java.math.BigDecimal){
                                record.put("value", (BigDecimal) val);
                            } else if (val instanceof java.lang.Float){
                                record.put("value", (Float)val);
                            } else if (val instanceof java.lang.Integer){
                                record.put("value", (Integer)val);
                            }else {
                                record.put("value", Float.valueOf((String)val));
                            }
                        } else if (data_type == 1) {
                            if (val instanceof java.math.BigDecimal){
                                record.put("value", (BigDecimal) val);
                            } else if (val instanceof java.lang.Float){
                                record.put("value", (Float)val);
                            } else if (val instanceof java.lang.Integer){
                                record.put("value", (Integer)val);
                            }else {
                                record.put("value", Integer.valueOf((String)val));
                            }
                        } else if (data_type == 2) {
                            if (val instanceof java.math.BigDecimal){
                                record.put("value", (BigDecimal) val);
                            } else if (val instanceof java.lang.Float){
                                record.put("value", (Float)val);
                            } else if (val instanceof java.lang.Integer){
                                record.put("value", (Integer)val);
                            }else {
                                record.put("value", Integer.valueOf((String)val));
                            }
                        } else if (data_type == 3) {
                            record.put("value", (String)val);
                        } else {
                            record.put("value", (String)val);
                        }
                        commitData.add(record);

                }
            }
        }

        // With no edited row nothing is sent, and the user is asked to set values.
        if (commitData.size() <= 0) {
            showToast("请配置设定值!");
            return;
        }

        String postData = CommonUtils.toJsonArrayString(commitData);
        // wid is the current timestamp from CommonUtils and is sent with the batch together with
        // control_type 1.
        String wid = CommonUtils.getCurrentTimestamp();
        // The login check comes after the records are built, so an empty batch shows its warning
        // before any redirect.
        List<UserInfo> userList = ChatMessageDao.loadAll();
        if (userList.size() <= 0){
            startActivity(new Intent(this, LoginActivity.class));
            this.finish();
            return;
        }
        String tokenValue = userList.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token",tokenValue,new boolean[0]);
        params.put("points_values",postData,new boolean[0]);
        params.put("wid", wid,new boolean[0]);
        params.put("control_type", 1,new boolean[0]);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.controlApp, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(validateResponse(FreeControlActivity.this, result))) return;
                // commitData is passed on so that the reply handler writes exactly the submitted
                // values into their rows.
                forwardControlResult(FreeControlActivity.this, result,commitData);
            }

            @Override
            public void onError(String ex) {

            }

            @Override
            public void onComplete() {
                setRefreshing(false);

            }
        });
    }

    /**
     * Posting to the layout applies the change on its UI thread after pending layout work, so
     * callbacks may call this at any time. With no bound layout it does nothing.
     */
    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    /**
     * Expects "data" to be a fastjson JSONArray; a missing or empty array returns early and leaves
     * the previous list on screen.
     */
    public final void showControlList(String resultJson) {
        HashMap dataMap = CommonUtils.parseMap(resultJson);
        JSONArray jsArraydata = (JSONArray)dataMap.get("data");
        if (jsArraydata == null) {
            return;
        }
        if (jsArraydata.size() <= 0) {
            return;
        }
        List<LinkedTreeMap<String, Object>> records = CommonUtils.parseMapList(jsArraydata);
        if (jsArraydata == null && jsArraydata.size() <= 0) {
            return;
        }

        // setNewData replaces the whole list, and loadMoreEnd marks the list as complete so that
        // no further page is requested.
        adapter.setNewData(records);
            adapter.removeAllFooterView();
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    /**
     * Acts only when the reply's code is the Integer 200; any other code changes nothing and shows
     * no message.
     */
    public final void handleControlResult(final String result,final List<LinkedTreeMap<String, Object>> records) {
        HashMap dataMap = CommonUtils.parseMap(result);
        int statusCode = (int) dataMap.get("code");
        if (statusCode == 200) {

            // Row views are changed inside a posted runnable, so the updates run on the activity's
            // thread after the current callback returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (int i=0;i<records.size();i++) {
                        int postion=(int)records.get(i).get("position");
                        Object val=records.get(i).get("value");
                        // getViewByPosition looks up the row that held the edit. When it finds no
                        // view the runnable returns, which leaves that record and all later ones
                        // unchanged.
                        TextView txt_curvalue=(TextView) adapter.getViewByPosition(postion,R.id.txt_curvalue);
                        if(null == txt_curvalue)
                            return;
                        // Shows the sent value as the new current value, so a submitted 1.5 reads
                        // 当前值：1.5, and then the input is emptied.
                        txt_curvalue.setText("当前值："+val);
                        EditText edit_value=(EditText)adapter.getViewByPosition(postion,R.id.edit_value);
                        edit_value.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
                        if(null == edit_value)
                            return;
                        edit_value.getText().clear();
                    }
                }
            });
            // The toast appears at once, before the posted row updates run.
            showToast("提交成功!");
        }

    }

    public final void initView() {

        // selectId must be set here, before requestControlData runs at the end of this method.
        selectId = getIntent().getStringExtra("selectId");
        String object_id=getIntent().getStringExtra("object_id");

        //获取标题栏渐变背景色
        appBarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fades the title bar colour in as the app bar collapses: fully clear at offset 0
                // and opaque once the offset reaches the total scroll range.
                if (verticalOffset == 0) {
                    rlTitle.setBackgroundColor(Color.argb(0, 221, 48, 10));
                } else {
                    int abs = Math.abs(verticalOffset);
                    if (abs >= appBarLayout.getTotalScrollRange()) {
                        rlTitle.setBackgroundColor(Color.argb(255, 221, 48, 10));
                    } else {
                        //处于中间状态
                        int alpha = (int) ((float) abs / appBarLayout.getTotalScrollRange() * 255);
                        rlTitle.setBackgroundColor(Color.argb(alpha, 221, 48, 10));
                    }
                }
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts with no data; rows arrive through showControlList.
        adapter = new FreeControlAdapter(null,FreeControlActivity.this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        //设置下拉刷新监听
        refreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setEnableLoadMore(true);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        inflater = LayoutInflater.from(this);
        emptyView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // With a connection the empty state is the no-data layout. Otherwise it is the no-network
        // layout, whose retry text reloads through onRefresh.
        if (NetworkUtils.isNetworkAvailable(this)) {
            stateView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            stateView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView txt_clickto =
                    (TextView) stateView.findViewById(R.id.txt_clickto);
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
        adapter.setEmptyView(stateView);

        image_setting.setOnClickListener(this);
        btn_operate.setOnClickListener(this);

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        // The first load starts only after the adapter and all listeners exist.
        requestControlData();

    }


    @Override
    public void onClick(View v) {
        // image_setting works as the close button, and btn_operate sends the edited values.
        switch (v.getId()){
            case R.id.image_setting:
                finish();
                break;
            case R.id.btn_operate:
                //提交设定值
                submitControlValues();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics pause and resume calls are paired with the activity's own lifecycle callbacks.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh() {
      // Pull-to-refresh and the no-network retry both reload through the same request.
      requestControlData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
