/*
 * Shows the operation steps of one design content as a vertical list, fetched from the server by
 * content id. onCreate binds the layout and calls initView. initView reads the id from the intent,
 * builds the RecyclerView and its adapter with an empty list and an empty view, then calls
 * loadData. loadData posts the saved token and content id; a successful reply passes through
 * handleResponse to showData, which turns the "data" array into maps and hands them to the
 * adapter. With no stored user, the screen opens login and closes instead.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.lornetia.shuwxapp.activity.maintenance.adapter.OperateListAdapter;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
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
import unnamed.NetworkUtils;
import unnamed.UserInfo;

public class OperateStepActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.toolbar_title) public TextView toolbarTitle;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.image_setting) public TextView image_setting;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;


    @BindView(R.id.btn_ok) public Button btn_ok;

    /**
     * Created in initView before loadData runs, so showData always finds an adapter to fill.
     */
    public OperateListAdapter adapter;  //adapter
    /**
     * Read from the "content_id" extra; it is 0 when the extra is absent.
     */
    public int contentId; //请求参数 content_id
    public View noDataView;  //空布局
    /**
     * Chosen once in initView by the network state at that moment; it does not change if
     * connectivity changes later.
     */
    public View emptyView; //空数据或无网络时的布局

    public static Intent newIntent(AppCompatActivity activity){
        return new Intent(activity, OperateStepActivity.class);
    }


    public final void loadData(){
        // Only the first stored record is used; its token authenticates the request.
        final List<UserInfo> userinfoList = ChatMessageDao.loadAll();
        // An empty store means no one is logged in, so the screen sends the user to LoginActivity
        // and closes without making a request.
        if (userinfoList.size()<=0){
            Intent intent=new Intent(OperateStepActivity.this,LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        final UserInfo userInfo = userinfoList.get(0);

        HttpParams paramsTwo = new HttpParams();
        paramsTwo.put("token", userInfo.getToken(), new boolean[0]);
        // Sends the content id taken from the intent, or 0 if none was given.
        paramsTwo.put("content_id",contentId, new boolean[0]);
        // The endpoint is the shared base URL plus the step-list path; the callback runs the steps
        // below when the request finishes.
        ApiRequests.postForm(paramsTwo, MyBaseActivity.apiBaseUrl+ApiPaths.selectDesignContentStepByContentId, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {

                // Only a non-empty result from validateResponse lets the reply reach
                // handleResponse; an empty one drops the reply, and the list keeps its empty view.
                String message = validateResponse(OperateStepActivity.this,s);
                if (TextUtils.isEmpty(message)){
                    return;
                }
                handleResponse(OperateStepActivity.this,s);
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onComplete() {

            }


        });
    }


    /**
     * Static bridge from the anonymous callback to the given activity instance.
     */
    public static void handleResponse(OperateStepActivity mThis,String msg){
        mThis.showData(msg);
    }

    /*====将返回的JSON结果转化为hashmap，再遍历list组装到视图层====*/
    public final void showData(String msg){
        HashMap maps = CommonUtils.parseMap(msg);

        //正确获取到数据，转模型到model
        if (!maps.containsKey("data")){
            return;
        }

        // The cast expects the "data" value to be a fastjson JSONArray.
        JSONArray msgdata = (JSONArray)maps.get("data");
        List<LinkedTreeMap<String,Object>> listinfo = CommonUtils.parseMapList(msgdata);
        // Replaces the whole list rather than appending, so a repeated load does not duplicate
        // rows.
        adapter.setNewData(listinfo);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operatestep);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initView();
    }

    /*====初始化加载====*/
    public final void initView(){
        Intent mIntent = getIntent();
        // Must be read before loadData at the end of this method, because the request sends this
        // value.
        contentId = mIntent.getIntExtra("content_id",0);

        image_setting.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        initToolbar(toolbar,false,"");

        /*初始化RecyclerView*/
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list so the empty view can show until data arrives.
        List<LinkedTreeMap<String,Object>> list = new ArrayList<>();
        adapter =new OperateListAdapter(list,this);
        recyclerView.setAdapter(adapter);

        // Inflated against the list's parent for layout parameters, but not attached to it.
        noDataView = getLayoutInflater().inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        if (NetworkUtils.isNetworkAvailable(this)) {
            // With a network connection, an empty result shows the no-data layout; without one,
            // the no-network layout is used.
            emptyView= getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
            TextView textView = (TextView) emptyView.findViewById(R.id.txt_clickto);
        }
        adapter.setEmptyView(emptyView);
        // Runs last, once the adapter and empty view are in place.
        loadData();
    }

    @Override
    public void onClick(View view){
        switch (view.getId()) {
            // The OK button and the settings text both just close the screen.
            case R.id.btn_ok:
            case R.id.image_setting:
                finish();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
