/*
 * Fragment that fills a four-column grid of app entries and a two-row bottom list from a home-page
 * request, and routes each grid tap to a screen chosen by the entry's app_code. onAttach stores
 * the context, createView keeps it as the host MainActivity, and onActivityCreated wires both
 * lists, picks the empty view from the network state, then calls requestHomeData. requestHomeData
 * sends the first stored user's token, or sends the user to login when none is stored. A
 * successful reply goes to bindHomeData, which replaces the data of both adapters; the bottom list
 * always gets two empty maps.
 */
package com.lornetia.shuwxapp.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.ctom.CtmActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.DeviceManagerActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.LinspectionManagerActivity;
import com.lornetia.shuwxapp.activity.maintenance.MaintainServiceActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.activity.newactivity.OpenMiniAppActivity;
import com.lornetia.shuwxapp.activity.newactivity.PolicyActivity;
import com.lornetia.shuwxapp.activity.newactivity.ScanActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.WisdomServiceActiviity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.NetworkUtils;
import unnamed.UserInfo;
import unnamed.ApiPaths;
import unnamed.HttpCallback;
import unnamed.ApiRequests;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 主页界面
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Filled by HomeFragment_ViewBinding from the inflated layout and set back to null on unbind.
     */
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mBottomRecyclerView)
    public RecyclerView mBottomRecyclerView;

    @BindView(R.id.imagescan)
    public AppCompatImageView imagescan;
    /**
     * Set in onAttach before super runs; used to start mini-app screens and, in createView, to
     * find the host MainActivity.
     */
    public Context attachedContext;
    public View statusView;
    public View noDataView;//无数据的占位符

    public LayoutInflater layoutInflater;

    /**
     * Grid adapter whose rows are the maps under the reply's data key; its whole list is replaced
     * in bindHomeData.
     */
    public HomeItemAdapter itemAdapter;
    public HomeBottomAdapter bottomAdapter;
    /**
     * Last count extra returned for request 1000 with result 1001, or 0 when that extra is absent.
     */
    public int count;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_home, container, false);
        // activity is only assigned when the host is a MainActivity; the later setup, requests and
        // click handlers call through it.
        if (attachedContext instanceof MainActivity) {
            activity = (MainActivity) attachedContext;
        }
        return rootView;
    }

    @Override
    public void loadData() {


    }


    /**
     * Runs once the host activity exists and builds both lists and their listeners before any data
     * is requested.
     */
    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This one empty list first backs both adapters; the bottom adapter gets its own list
        // shortly after through setNewData.
        List<LinkedTreeMap<String, Object>> modules = new ArrayList<>();
        itemAdapter = new HomeItemAdapter(modules);

        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 4);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(itemAdapter);

        layoutInflater = LayoutInflater.from(activity);
        noDataView = layoutInflater.inflate(R.layout.item_no_data, (ViewGroup) mRecyclerView.getParent(), false);

        // The network state is sampled only here, so the offline empty view stays in place until
        // the fragment is recreated, even if the connection returns.
        if (NetworkUtils.isNetworkConnected(activity)) {
            //设置空布局
            statusView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) mRecyclerView.getParent(), false);

        } else {
            statusView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) mRecyclerView.getParent(), false);
            TextView txt_clickto = statusView.findViewById(R.id.txt_clickto);
            // Lets an offline user retry the home request straight from the empty view.
            txt_clickto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestHomeData();
                }
            });
        }
        // Shown while the grid has no rows, which lasts until bindHomeData delivers at least one
        // entry.
        itemAdapter.setEmptyView(statusView);
        itemAdapter.setNewData(modules);


        bottomAdapter = new HomeBottomAdapter(modules);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mBottomRecyclerView.setLayoutManager(linearLayoutManager);
        mBottomRecyclerView.setAdapter(bottomAdapter);

        // Bottom-row taps only call CommonUtils.shouldAllowClick and open no screen.
        bottomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonUtils.shouldAllowClick();
            }
        });

        // Two empty maps give the bottom list two rows; bindHomeData sets the same two rows again
        // after each reply.
        List<LinkedTreeMap<String, Object>> modules2 = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            LinkedTreeMap<String, Object> map0 = new LinkedTreeMap<>();
            modules2.add(map0);
        }

        bottomAdapter.setNewData(modules2);

        imagescan.setOnClickListener(this);

        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {

                // Each tap reads the tapped map's app_code. The checks below are separate ifs, but
                // the codes differ, so at most one branch runs. Example: app_code dek starts
                // OpenMiniAppActivity with miniCode alarmtre.
                LinkedTreeMap<String, Object> module = (LinkedTreeMap<String, Object>) adapter.getData().get(position);
                String appCode = (String) module.get("app_code");
                if (appCode.equals("zdwb")) {
                    Intent intent = LinspectionManagerActivity.newIntent(HomeFragment.this.activity);
                    startActivity(intent);
                }
                if (appCode.equals("maintain")) {
                    Intent intent = MaintainServiceActivity.newIntent(HomeFragment.this.activity);
                    startActivity(intent);
                }
                // voice and yingshi only show a toast saying the feature is temporarily
                // unavailable.
                if (appCode.equals("voice")) {
                    HomeFragment.this.activity.showToast("暂时无法使用");
                }
                // clockin opens the mini-app screen with miniCode maintain, not clockin.
                if (appCode.equals("clockin")) {
                    Intent intent = OpenMiniAppActivity.newIntent(HomeFragment.this.attachedContext);
                    intent.putExtra("miniCode", "maintain");
                    HomeFragment.this.attachedContext.startActivity(intent);
                }
                if (appCode.equals("yingshi")) {
                    HomeFragment.this.activity.showToast("暂时无法使用");
                }
                if (appCode.equals("dataseek")) {
                    Intent intent = OpenMiniAppActivity.newIntent(HomeFragment.this.attachedContext);
                    intent.putExtra("miniCode", "dataseek");
                    HomeFragment.this.attachedContext.startActivity(intent);
                }
                // dek, lecheng and alarmtre all open the mini-app screen with the same miniCode,
                // alarmtre.
                if (appCode.equals("dek")) {
                    Intent intent = OpenMiniAppActivity.newIntent(HomeFragment.this.attachedContext);
                    intent.putExtra("miniCode", "alarmtre");
                    HomeFragment.this.attachedContext.startActivity(intent);
                }
                if (appCode.equals("lecheng")) {
                    Intent intent = OpenMiniAppActivity.newIntent(HomeFragment.this.attachedContext);
                    intent.putExtra("miniCode", "alarmtre");
                    HomeFragment.this.attachedContext.startActivity(intent);
                }
                if (appCode.equals("repair")) {
                    Intent intent = WisdomServiceActiviity.newIntent(HomeFragment.this.activity);
                    startActivity(intent);
                }
                if (appCode.equals("inspect")) {
                    Intent intent = LinspectionManagerActivity.newIntent(HomeFragment.this.activity);
                    startActivity(intent);
                }
                if (appCode.equals("monitor")) {
                    Intent intent = DeviceManagerActivity.newIntent(HomeFragment.this.activity);
                    startActivity(intent);
                }
                if (appCode.equals("ctom")) {
                    Intent intent = CtmActivity.newIntent(HomeFragment.this.activity);
                    startActivity(intent);
                }
                if (appCode.equals("alarmtre")) {
                    Intent intent = OpenMiniAppActivity.newIntent(HomeFragment.this.attachedContext);
                    intent.putExtra("miniCode", "alarmtre");
                    HomeFragment.this.attachedContext.startActivity(intent);
                }
                if (appCode.equals("openfile")) {
                    Intent intent = OpenMiniAppActivity.newIntent(HomeFragment.this.attachedContext);
                    intent.putExtra("miniCode", "openfile");
                    HomeFragment.this.attachedContext.startActivity(intent);

                }
                if (appCode.equals("wecode")) {
                    Intent intent = OpenMiniAppActivity.newIntent(HomeFragment.this.attachedContext);
                    intent.putExtra("miniCode", "wecode");
                    HomeFragment.this.attachedContext.startActivity(intent);

                }
                if (appCode.equals("mapfence")) {
                    Intent intent = OpenMiniAppActivity.newIntent(HomeFragment.this.attachedContext);
                    intent.putExtra("miniCode", "mapfence");
                    HomeFragment.this.attachedContext.startActivity(intent);

                }
                // cns passes the entry's own app_url and app_name to PolicyActivity as myUrl and
                // titleName.
                if (appCode.equals("cns")) {
                    String myUrl = ((String) module.get("app_url"));
                    String titleName = ((String) module.get("app_name"));
                    Intent intent = PolicyActivity.newIntent(HomeFragment.this.activity);
                    intent.putExtra("myUrl", myUrl);
                    intent.putExtra("titleName", titleName);
                    startActivity(intent);
                }
            }
        });

        // Called last so that both adapters exist before bindHomeData tries to fill them.
        requestHomeData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This pair is checked before the RESULT_OK gate below, because 1001 is not RESULT_OK and
        // would otherwise be dropped.
        if (1000 == requestCode && 1001 == resultCode) {
            if (data != null) {
                count = data.getIntExtra("count", 0);
                Log.e("aaa", count + "=====");
            }
        }
        // Past this point only successful results that carry an Intent are handled.
        if (Activity.RESULT_OK != resultCode || null == data) return;
        if (1 == requestCode) {
            //视频和拍照回调
            int type = data.getIntExtra("result_data_type", 1);
            // result_data_type defaults to 1, so a missing type is treated as a video path; 2 is a
            // photo path, and other values are ignored.
            if (type == 1) {
                String path = data.getStringExtra("intent_path");
                Log.e("aaa", "视频地址: " + path);
            } else if (type == 2) {
                String path = data.getStringExtra("intent_path");
                Log.e("aaa", "图片地址: " + path);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Stored before super so that the context is in place when createView runs later in the
        // lifecycle.
        attachedContext = context;
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        // Only the scan icon uses this fragment as its click listener; the tap opens ScanActivity.
        if (view.getId() == R.id.imagescan) {
            Intent intent1 = new Intent(activity, ScanActivity.class);
            startActivity(intent1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //“HomeFragment”必须和MobclickAgent.onPageStart(VALUE)方法中传入的VALUE值一致
        MobclickAgent.onPageEnd("HomeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible stretch is
        // timed as one page.
        MobclickAgent.onPageStart("HomeFragment");
    }

    /**
     * 读取主页数据
     */
    public final void requestHomeData() {
        // With no stored user there is no token, so the user is sent to LoginActivity and the host
        // activity is finished.
        List<UserInfo> dataList = ChatMessageDao.loadAll();
        if (dataList.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        // Only the first stored user's token is sent with the request.
        String token = dataList.get(0).getToken();

        LinkedTreeMap<String, Object> params = new LinkedTreeMap<>();
        params.put("token", token);
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // An empty string from checkResponse means the reply is rejected and nothing is
                // bound; onError also does nothing, so the lists keep their current rows.
                if (TextUtils.isEmpty(HomeFragment.this.activity.checkResponse(HomeFragment.this.activity, response))) {
                    return;
                }
                bindHomeData(response);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {
            }
        };

        // Posts params as JSON to the home-page path under apiBaseUrl; the callback runs later, so
        // this method returns before any data is bound.
        ApiRequests.postJson(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectHomePageByApp, callback);

    }

    /**
     * 绑定数据到界面
     */
    public final void bindHomeData(String response) {
        // A reply without a data key leaves both lists untouched.
        HashMap<String, Object> responseMap = CommonUtils.parseMap(response);
        if (!responseMap.containsKey("data")) {
            return;
        }
        // data must parse to a JSONArray; each element becomes one grid entry and is copied into a
        // new list before setNewData.
        JSONArray apps = (JSONArray) responseMap.get("data");
        List<LinkedTreeMap<String, Object>> moduleMaps = CommonUtils.parseMapList(apps);
        List<LinkedTreeMap<String, Object>> modules = new ArrayList<>();
        for (LinkedTreeMap<String, Object> item : moduleMaps) {
            modules.add(item);
        }
        // Once at least one entry is set, the grid hides its empty view and shows the entries.
        itemAdapter.setNewData(modules);

        List<LinkedTreeMap<String, Object>> modules2 = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            LinkedTreeMap<String, Object> map0 = new LinkedTreeMap<>();
            modules2.add(map0);
        }

        bottomAdapter.setNewData(modules2);
    }
}
