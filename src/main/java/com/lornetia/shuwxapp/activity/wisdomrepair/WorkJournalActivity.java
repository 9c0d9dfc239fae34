/*
 * Shows the work-log entries of one repair order in a list, fetched from the server by order id.
 * onCreate binds the views, sets up the toolbar and calls initView. initView reads the order id
 * and a flow-list string from the launching Intent, builds the adapter with an empty-state view
 * chosen by current connectivity, and starts loadJournal only when that string is non-empty.
 * loadJournal sends the first stored user's token with the order id, and a validated response goes
 * as raw text to showJournal, which fills the adapter from the response's data array.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.WorkJournalAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import unnamed.UserInfo;

public class WorkJournalActivity extends BaseActivity  implements View.OnClickListener  {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Created in initView before initView calls loadJournal, so the request callback finds it
     * already set when showJournal runs.
     */
    public WorkJournalAdapter adapter;
    public View noDataView, statusView;
    /**
     * Read from the "order_id" extra; it is 0 when the extra is absent and is sent to the server
     * unchanged.
     */
    public int orderId;
    /**
     * Only its emptiness is checked: a null or empty extra skips the network load and leaves the
     * empty-state view showing.
     */
    public String fixOrderFlowListString = "";

    // 此页面关闭基类的该项功能
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    // 新建 Intent
    public static Intent newIntent(AppCompatActivity activity) {
        // Carries no extras, so a screen started from this Intent alone gets orderId 0 and a null
        // flow string, and loads nothing.
        Intent intent = new Intent(activity, WorkJournalActivity.class);
        return intent;
    }


    /**
     * 联网获取工作日志
     */
    public final void loadJournal() {
        // With no stored user there is no token, so the login screen is opened and this one closes
        // before any request is built.
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // Only the first stored record's token is used, even if several users are stored.
        final String token = userInfos.get(0).getToken();

        HttpParams params = new HttpParams();
        params.put("token", token, new boolean[0]);
        params.put("order_id", orderId, new boolean[0]);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectFixOrderFlowByOrderId, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response_1) {
                // An empty result from validateResponse, or a request error, leaves the empty
                // view.
                String errorString = validateResponse(WorkJournalActivity.this, response_1);
                // showJournal runs only when validateResponse returns a non-empty string;
                // otherwise, and on onError, the adapter keeps its empty-state view.
                if (!TextUtils.isEmpty(errorString)) {
                    showJournal(response_1);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String msg) {

            }

        });
    }

    /**
     * 展示网络获取的工作日志
     */
    public final void showJournal(String response) {
        HashMap<String, Object> responseMap = CommonUtils.parseMap(response);
        // A response without a data key leaves the current list unchanged.
        if (!responseMap.containsKey("data")) {
            return;
        }

        // The data value must be a JSONArray or this cast throws ClassCastException.
        List<LinkedTreeMap<String, Object>> logs = CommonUtils.parseMapList((JSONArray) responseMap.get("data"));
        adapter.setNewData(logs);
    }

    /**
     * 初始化界面
     */
    public final void initView() {
        image_setting.setOnClickListener(this);
        Intent intent1 = getIntent();
        fixOrderFlowListString = intent1.getStringExtra("fixOrderFlowListString");
        orderId = intent1.getIntExtra("order_id", 0);

        //recyclerview
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(WorkJournalActivity.this));
        // 初始化、配置 RecyclerView 的 Adapter
        adapter = new WorkJournalAdapter(null, WorkJournalActivity.this);
        recyclerView.setAdapter(adapter);

        // Inflated against the RecyclerView's parent only for layout params; attachToRoot is
        // false, so it is not added to that parent.
        noDataView = getLayoutInflater().inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // Connectivity is checked once, here; the chosen empty-state layout does not change if the
        // network comes or goes later.
        if (NetworkUtils.isNetworkAvailable(this)) {
            statusView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);

        } else {
            statusView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
        }
        adapter.setEmptyView(statusView);

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LinkedTreeMap<String, Object> mapObject = (LinkedTreeMap<String, Object>) adapter.getItem(position);

            }
        });

        if (!TextUtils.isEmpty(fixOrderFlowListString)) {
            loadJournal();
        }
    }

    @Override
    public void onClick(View v) {
        // The image_setting view serves as the back control and closes the screen.
        if (v.getId() == R.id.image_setting) {
            finish();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workjournal);
        // Must come after setContentView and before initView, which uses the bound toolbar,
        // image_setting and recyclerView fields.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");

        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onResume call below so Umeng analytics sees when this screen is in the
        // foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
