/*
 * Lets the user pick one device from a list fetched from the server, narrow the list by name, and
 * hand the choice back through EventBus. createView binds the views and runs initViews, which
 * builds the list and starts the list request. A row tap stores that device's id, name and
 * coordinates in selectedDevice and sends a second request; its reply adds pos_id and pos_name to
 * the same map. deviceList keeps the full reply, so each search filters from it rather than from
 * the rows on screen. The confirm button reaches onClick only after loadData has registered it.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.RepairDeviceAdapter;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.MapEvent;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import unnamed.UserInfo;

public class RepairDeviceFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.btn_carok)
    public Button btn_carok;
    @BindView(R.id.edit_guanjian)
    public EditText edit_guanjian;
    public Unbinder unbinder;//视图解绑类
    public View emptyView;
    public View stateView;//无数据或无网络时显示的布局

    public RepairDeviceAdapter adapter;//设备适配器
    /**
     * The map that confirm sends. It is empty until a row is tapped, then holds the four row keys,
     * and gains pos_id and pos_name once the position reply for that row arrives.
     */
    public LinkedTreeMap<String, Object> selectedDevice = new LinkedTreeMap<>();
    /**
     * Unfiltered rows from the last successful list reply; applySearch always filters from this
     * list.
     */
    public List<LinkedTreeMap<String, Object>> deviceList = new ArrayList<>();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repairdevice, container, false);
        // Bound against the view just inflated, so initViews can use recyclerView, btn_carok and
        // edit_guanjian right away.
        ButterKnife.bind(RepairDeviceFragment.this, view);
        initViews();
        return view;
    }

    public static RepairDeviceFragment newInstance() {
        RepairDeviceFragment fragment = new RepairDeviceFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }
    /**
     * Registers this fragment as the confirm button's listener; until this has run, a tap never
     * reaches onClick.
     */
    @Override
    public void loadData() {
        btn_carok.setOnClickListener(this);
    }

    public final void initViews() {
        // One span makes the grid a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 10, false));
        recyclerView.setLayoutManager(gridLayoutManager);
        // Starts with no data; the list stays empty, and stateView stands in, until loadDevices
        // sets the reply.
        adapter = new RepairDeviceAdapter(null, activity);
        recyclerView.setAdapter(adapter);
        emptyView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        // Connectivity is checked once, here: an empty-data layout is used when the network is up,
        // a no-network layout otherwise.
        if (NetworkUtils.isNetworkAvailable(activity))
            stateView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        else
            stateView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
        adapter.setEmptyView(stateView);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current rows, which may be a search result, so
                // the map is read from adapter.getData() rather than from deviceList.
                LinkedTreeMap<String, Object> treeMap = adapter.getData().get(position);
                int object_id = (int) treeMap.get("object_id");
                String object_name = (String) treeMap.get("object_name");
                String longitude = (String) treeMap.get("longitude");
                String latitude = (String) treeMap.get("latitude");
                // Clearing first drops the pos_id and pos_name of an earlier choice; until this
                // device's position reply lands, the map holds only the four keys put below.
                selectedDevice.clear();
                selectedDevice.put("object_id", object_id);
                selectedDevice.put("object_name", object_name);
                selectedDevice.put("longitude", longitude);
                selectedDevice.put("latitude", latitude);
                // Records the tapped row in the adapter and redraws every row so that only this
                // one is marked.
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                requestTargetDevice(object_id);
            }
        });
        // setFilters replaces any filters set from the layout, so the emoji filter is the only one
        // on the search box.
        edit_guanjian.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        edit_guanjian.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action runs a search and consumes the event;
                // returning false leaves every other action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏键盘
                    ((InputMethodManager) edit_guanjian.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    String s = textView.getText().toString();
                    applySearch(s);
                    return true;
                }
                return false;
            }
        });
        // The list request starts as soon as the views are set up.
        requestDeviceList();
    }

    /**
     * 获取设备列表
     */
    public final void requestDeviceList() {
        // The token comes from the first stored user. With none stored, the login screen opens,
        // the host activity finishes, and no request is sent.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
            return;
        }
        UserInfo userInfo = userInfoList.get(0);
        String token = userInfo.getToken();

        HttpParams params = new HttpParams();
        params.put("token", token);

        final String selectAllPositionUrl = MyBaseActivity.apiBaseUrl + ApiPaths.selectDeviceLedger;
        ApiRequests.postForm(params, selectAllPositionUrl, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                // The raw reply body goes to loadDevices, which replaces the list.
                loadDevices(data);
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 根据设备id获取位置信息
     *
     * @param target_device_id 设备id
     */
    public final void requestTargetDevice(int target_device_id) {
        // Uses the same login check and token as requestDeviceList; the tapped device's id is sent
        // as target_device_id.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
            return;
        }
        UserInfo userInfo = userInfoList.get(0);
        String token = userInfo.getToken();

        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("target_device_id", target_device_id);

        final String selectAllPositionUrl = MyBaseActivity.apiBaseUrl + ApiPaths.selectPositionIdByObjectId;
        ApiRequests.postForm(params, selectAllPositionUrl, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                // The reply body goes to parsePositionInfo, which adds the position keys to
                // selectedDevice.
                parsePositionInfo(data);
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 点击确定，通过事件发送选中的设备并关闭页面
     */
    public final void confirmSelection() {
        // An empty map means no row has been tapped yet; a toast asks for a device and the page
        // stays open.
        if (selectedDevice.size() <= 0) {
            CommonUtils.showToast(activity, "请选择设备");
            return;
        }
        // The event carries selectedDevice; once it is posted, the host activity is finished and
        // the picker closes.
        MapEvent event = new MapEvent(RepairDeviceFragment.class, true, selectedDevice, 2);
        EventBus.getDefault().post(event);
        activity.finish();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled here.
        switch (v.getId()) {
            case R.id.btn_carok:
                confirmSelection();
                break;
        }
    }

    /**
     * Keeps devices whose object_name contains name as a case-sensitive substring; empty text
     * restores the full list. Because the source is always deviceList, a new search never narrows
     * an earlier result. Example: "A1" keeps "A1-motor" and "LineA1" but drops "a1-fan".
     */
    public final void applySearch(String name) {
        if (TextUtils.isEmpty(name)) {
            adapter.setNewData(deviceList);
        } else {
            List<LinkedTreeMap<String, Object>> searchList = new ArrayList<>();
            for(LinkedTreeMap<String, Object> device : deviceList) {
                String object_name = (String)device.get("object_name");
                if(object_name.contains(name))
                    searchList.add(device);
            }
            adapter.setNewData(searchList);
        }
    }

    /**
     * Replaces deviceList with the reply's data array and shows it; a body without a data key
     * leaves the current list as it was.
     */
    public final void loadDevices(String data) {
        HashMap map = CommonUtils.parseMap(data);
        if (!map.containsKey("data"))
            return;
        JSONArray jsonArray = (JSONArray) map.get("data");
        deviceList = CommonUtils.parseMapList(jsonArray);
        adapter.setNewData(deviceList);
        // Ends the adapter's load-more state once the new rows are set.
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    /**
     * Reads the reply's data object and adds its pos_id and pos_name to selectedDevice, next to
     * the keys stored by the row tap; a reply without data leaves only those keys.
     */
    public final void parsePositionInfo(String data) {
        HashMap map = CommonUtils.parseMap(data);
        if (!map.containsKey("data"))
            return;
        JSONObject jsonArray = (JSONObject) map.get("data");
        LinkedTreeMap<String, Object> treeMap = CommonUtils.toLinkedTreeMap(jsonArray);
        int pos_id = (int) treeMap.get("pos_id");
        String pos_name = (String) treeMap.get("pos_name");
        selectedDevice.put("pos_id", pos_id);
        selectedDevice.put("pos_name", pos_name);
    }

    /**
     * 重写onCreateView，添加bind关联注解
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(RepairDeviceFragment.this, view);
        return view;
    }

    /**
     * bind注解解绑
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second unbind on the same binding throws.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing that onResume started, keyed by the class name.
        MobclickAgent.onPageEnd("RepairDeviceFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page timing under the class name; onPause ends it.
        MobclickAgent.onPageStart("RepairDeviceFragment");
    }
}
