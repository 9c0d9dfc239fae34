/*
 * Shows a three-column grid of car logos fetched from the server, lets the user pick one, then
 * posts the pick on EventBus and closes the host activity. createView inflates and binds the
 * layout and calls initViews, which sets up the grid, the empty-state view and tap handling, and
 * then sends requestCarLogos. The response goes to parseLogoList, which fills the adapter. A tap
 * stores its index in the adapter's selectedPosition, and the confirm button reads that index in
 * confirmSelection. setLogoType has to be called before the view is created, because the request
 * is sent from initViews.
 */
package com.lornetia.shuwxapp.activity.ctom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.CarLogoAdapter;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.MapFlagEvent;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import unnamed.UserInfo;

public class CarLogoFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.btn_carok)
    public Button btn_carok;

    public CarLogoAdapter adapter;
    public View stateView;
    public View noDataView;
    /**
     * Sent as the "type" form field of the logo request; it stays 0 if setLogoType is never called
     * before initViews runs.
     */
    public int logoType;

    public Unbinder unbinder;
    public static CarLogoFragment newInstance() {
        CarLogoFragment fragment=new CarLogoFragment();
        return fragment;
    }
    /**
     * Only wires the confirm button; the logo list itself is requested from initViews during view
     * creation.
     */
    @Override
    public void loadData() {
        btn_carok.setOnClickListener(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carlogo, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    public final void initViews(){
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3,10,false));
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; parseLogoList later replaces it through setNewData.
        adapter = new CarLogoAdapter(null, activity);
        recyclerView.setAdapter(adapter);
        noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // The empty-state layout is chosen once, from the network state at setup time, and is not
        // re-chosen when connectivity changes later.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            stateView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);

        } else {
            stateView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);

        }
        adapter.setEmptyView(stateView);

        // A tap only records the position; notifyDataSetChanged redraws every item so the adapter
        // can show the new selectedPosition.
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
        });

        requestCarLogos();
    }

    public void setLogoType(int type){
        this.logoType = type;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CarLogoFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CarLogoFragment");
    }

    public final void requestCarLogos() {
        // With no stored user record, the login screen opens and the host activity finishes before
        // any request is sent.
        List<UserInfo> mAllChatMessages = ChatMessageDao.loadAll();
        if (mAllChatMessages.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        mAllChatMessages.get(0).getToken();

        HttpParams params = new HttpParams();

        params.put("type", logoType);

        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectProducLogotByList, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                parseLogoList(json);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Expects a JSON object with a "data" array. A missing key, or a null or empty array, returns
     * early and leaves whatever data the adapter already holds.
     */
    public final void parseLogoList(String json) {
        HashMap jsonMap = CommonUtils.parseMap(json);
        if (!jsonMap.containsKey("data")) {
            return;
        }
        JSONArray dataJson = (JSONArray) jsonMap.get("data");
        if (dataJson == null || dataJson.size() <= 0) {
            return;
        }
        List<LinkedTreeMap<String, Object>> mapList = CommonUtils.parseMapList(dataJson);
        adapter.setNewData(mapList);
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    public void onLogoError(String error) {

    }

    /**
     * Reads the index saved by the tap listener. A value of -1 is treated as no selection, so only
     * a toast is shown and nothing is posted.
     */
    public final void confirmSelection() {
        List<LinkedTreeMap<String, Object>> mapList = adapter.getData();
        int position = adapter.selectedPosition;
        if (position == -1) {
            CommonUtils.showToast(activity, "请选择一个车标！");
            return;
        }
        LinkedTreeMap<String, Object> selectedCarLogo = mapList.get(position);

        // Subscribers receive the whole selected logo map, tagged with this fragment's class and a
        // true flag.
        EventBus.getDefault().post(new MapFlagEvent(CarLogoFragment.class, true, selectedCarLogo));

        if(activity == null){
            return;
        }
        activity.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_carok) {
            confirmSelection();
        }
    }
}
