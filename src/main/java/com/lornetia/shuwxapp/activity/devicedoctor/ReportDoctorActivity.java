/*
 * Shows the detail screen for one device: a tab pager whose tabs the server chooses, a side drawer
 * holding the tree of related objects, and a live data-point feed over a WebSocket. On startup,
 * fetchTabs loads the tab list for deviceId and fetchDeviceTree loads the object tree for
 * objectId. Picking a tree node swaps deviceId and loads the tabs again. MyPagerAdapter turns each
 * entry of the three parallel tab lists into a fragment. connectSocket is public and writes
 * incoming values into the rows of an adapter handed over by the caller.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.adapter.DataMonitorFragmentAdapter;
import com.lornetia.shuwxapp.activity.devicedoctor.bean.DataPoint;
import com.lornetia.shuwxapp.activity.devicedoctor.rotateview.MySupportActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.fragment.WebThreeFragment;
import com.lornetia.shuwxapp.interfaces.WsManager;
import com.lornetia.shuwxapp.view.MyScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import okio.ByteString;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.SocketListener;
import unnamed.TreeNode;
import unnamed.TreeNodeAdapter;
import unnamed.OrderTypeAdapter;
import unnamed.UserInfo;

public class ReportDoctorActivity extends MySupportActivity implements View.OnClickListener {

    /**
     * Callers must add the extras that initView reads: deviceId, object_name, type, latitude and
     * longitude.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        return new Intent(activity, ReportDoctorActivity.class);
    }

    @BindView(R.id.imageCeBtn)
    ImageView imageCeBtn;
    @BindView(R.id.viewPager)
    MyScrollViewPager viewPager;
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.drawer_content)
    RelativeLayout drawer_content;
    @BindView(R.id.frame_shuai)
    FrameLayout frame_shuai;
    @BindView(R.id.image_setting)
    TextView image_setting;
    @BindView(R.id.imageclose)
    ImageView imageclose;

    /**
     * Reads tabTitles, tabKeys and tabUrls directly, so it needs notifyDataSetChanged after every
     * change to those lists.
     */
    MyPagerAdapter pagerAdapter;

    //tab标题
    private List<String> tabTitles = null;
    /**
     * Kept index-aligned with tabTitles and tabUrls: position i in all three describes the same
     * pager page, and getItem looks up the fragment kind by key.
     */
    private List<String> tabKeys = null;
    private List<String> tabUrls = null;
    /**
     * Starts equal to objectId, then moves to the chosen tree node's id on each node click; tabs,
     * fragments and the socket URL all follow it.
     */
    public String deviceId;
    /**
     * Never changes after initView, so the drawer tree is always loaded for the object the screen
     * was opened with.
     */
    public String objectId;
    //返回记录的tab标题
    private String selectedTab = "";
    private int selectedIndex = -1;
    //抽屉打开时 getItemPosition 返回 POSITION_UNCHANGED，不重建页面
    private boolean isDrawerOpened = false;
    private String objectName;//当前对象名称
    /**
     * Handed to ReportDetailsFragment as its repair type.
     */
    private int deviceType;
    private String latitude;
    private String longitude;
    /**
     * At most one live connection; connectSocket replaces it and closeSocket releases it.
     */
    private WsManager wsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        //友盟推送统计
        PushAgent.getInstance(this).onAppStart();
        // initView has to run first, because the tab lists and pagerAdapter must exist before
        // either network callback calls applyTabs or clearTabs.
        initView();
        //----------------接口--------------------------
        fetchTabs();
        fetchDeviceTree();
    }

    private void initView() {
        tabTitles = new ArrayList<>();
        tabKeys = new ArrayList<>();
        tabUrls = new ArrayList<>();
        getIntent().getIntExtra("curInt", 0);
        deviceId = getIntent().getStringExtra("deviceId");
        // Both ids start from the same extra; only deviceId is reassigned later.
        objectId = deviceId;
        objectName = getIntent().getStringExtra("object_name");
        deviceType = getIntent().getIntExtra("type", 0);
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");

        initToolbar(toolbar, false, "");

        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        //自定义DrawerLayout的监听器
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // The drawer layout is GONE whenever it is closed, so it is made visible on open
                // and hidden again on close.
                mDrawerLayout.setVisibility(View.VISIBLE);
                // While this is true, getItemPosition answers POSITION_UNCHANGED, so pages are not
                // rebuilt while the drawer covers them.
                isDrawerOpened = true;
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                mDrawerLayout.setVisibility(View.GONE);
                int currentItem = viewPager.getCurrentItem();
                // Saves the current tab's title so setupViewPager can select the same tab after a
                // node click reloads the tabs.
                selectedTab = pagerAdapter.getPageTitle(currentItem).toString();
                isDrawerOpened = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        imageCeBtn.setOnClickListener(this);
        imageclose.setOnClickListener(this);
    }

    private void fetchDeviceTree() {
        // addTreeNodes and showDeviceTree append to the shared treeNodes list, so clearing it
        // first keeps repeated loads from duplicating nodes.
        treeNodes.clear();
        List<UserInfo> list = ChatMessageDao.loadAll();
        // When no user is stored, the screen is swapped for the login screen, because the request
        // needs the first stored user's token.
        if (list.size() <= 0) {
            startActivity(new Intent(ReportDoctorActivity.this, LoginActivity.class));
            ReportDoctorActivity.this.finish();
            return;
        }
        String token = list.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("object_id", objectId);
        params.put("token", token);
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.selectObjectInfoTree, new HttpCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {

                String errorMsg = validateResponse(ReportDoctorActivity.this, data);
                if (TextUtils.isEmpty(errorMsg)) {
                    return;
                }

                // Builds the drawer's tree from the response.
                showDeviceTree(data);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errorMsg) {
                CommonUtils.showMessageToast(ReportDoctorActivity.this, "" + errorMsg);
            }
        });
    }

    private void fetchTabs() {
        final List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = list.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        // Uses deviceId rather than objectId, so after a node click this loads the tabs of the
        // chosen node.
        params.put("object_id", deviceId);
        ApiRequests.postForm(params, apiBaseUrl + ApiPaths.selectObjectInfoByID, new HttpCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {

                String errorMsg = validateResponse(ReportDoctorActivity.this, data);
                if (TextUtils.isEmpty(errorMsg)) {
                    return;
                }

                // Rebuilds the tab lists and the pager from the response.
                applyTabs(data);

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    private void clearTabs() {
        tabTitles.clear();
        tabKeys.clear();
        tabUrls.clear();
        // Tells the pager right away that the lists are empty, before they are filled again.
        pagerAdapter.notifyDataSetChanged();
    }

    private void applyTabs(String data) {
        Map<String, Object> dataMap = CommonUtils.parseMap(data);
        JSONObject dataObject = (JSONObject) dataMap.get("data");
        // A missing or empty data object leaves the current tabs as they are.
        if (dataObject == null || dataObject.size() <= 0) {
            return;
        }

        Map<String, Object> dataLinkedMap = CommonUtils.toLinkedTreeMap(dataObject);

        String tabJson = (String) dataLinkedMap.get("tab_json");
        // tab_json is a JSON string inside the data object, holding an array of objects with key,
        // text, url and isShow.
        List<LinkedTreeMap<String, Object>> tabList = CommonUtils.parseMapListFromString(tabJson);

        //清理tabs
        clearTabs();
        // Keeps the server's order and drops hidden tabs and unknown keys. For example, entries
        // is_basic (shown), is_alarm (hidden) and is_fault (shown) give titles and keys for
        // is_basic then is_fault, each with url "".
        for (int i = 0; i < tabList.size(); i++) {
            LinkedTreeMap<String, Object> tab = tabList.get(i);
            String key = (String) tab.get("key");
            String text = (String) tab.get("text");
            String url = (String) tab.get("url");
            boolean show = (boolean) tab.get("isShow");
            if (key.equals("is_analysis") && show) {
                tabTitles.add(text);
                tabKeys.add(key);
                tabUrls.add("");
            }
            if (key.equals("is_display") && show) {
                tabTitles.add(text);
                tabKeys.add(key);
                tabUrls.add("");
            }
            if (key.equals("is_data_monitor") && show) {
                tabTitles.add(text);
                tabKeys.add(key);
                tabUrls.add("");
            }
            if (key.equals("is_fault") && show) {
                tabTitles.add(text);
                tabKeys.add(key);
                tabUrls.add("");
            }
            if (key.equals("is_alarm") && show) {
                tabTitles.add(text);
                tabKeys.add(key);
                tabUrls.add("");
            }
            if (key.equals("is_care") && show) {
                tabTitles.add(text);
                tabKeys.add(key);
                tabUrls.add("");
            }
            if (key.equals("is_basic") && show) {
                tabTitles.add(text);
                tabKeys.add(key);
                tabUrls.add("");
            }
            if (key.equals("is_under_set") && show) {
                tabTitles.add(text);
                tabKeys.add(key);
                tabUrls.add("");
            }
            if (key.equals("is_che") && show) {
                tabTitles.add(text);
                tabKeys.add(key);
                tabUrls.add("");
            }
            if (key.equals("is_mas") && show) {
                tabTitles.add(text);
                tabKeys.add(key);
                tabUrls.add("");
            }
            if (key.equals("is_rps") && show) {
                tabTitles.add(text);
                tabKeys.add(key);
                tabUrls.add("");
            }
            // Only weTab keeps the server url, which getItem later appends as the address query
            // parameter.
            if (key.equals("weTab") && show) {
                tabTitles.add(text);
                tabKeys.add(key);
                tabUrls.add(url);
            }
        }
        setupViewPager();
    }

    private void setupViewPager() {
        // Because getItemPosition returns POSITION_NONE while the drawer is closed, this drops the
        // old fragments and builds new pages from the refilled lists.
        pagerAdapter.notifyDataSetChanged();
        // ViewPager raises any limit below 1 to 1, so one neighbour page on each side stays alive.
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The frame_shuai button, which opens the history screen, is shown only while the
                // is_alarm page is selected.
                String s = tabKeys.get(position);
                if (s.equals("is_alarm")) {
                    frame_shuai.setVisibility(View.VISIBLE);
                } else {
                    frame_shuai.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With five or more tabs, each tab gets a fixed width of 80; with four or fewer, -1 is
        // passed.
        if (tabKeys.size() > 4) {
            tab.setTabWidth(80);
        } else {
            tab.setTabWidth(-1);
        }

        tab.setViewPager(viewPager);
        //恢复之前选中的tab
        if (!TextUtils.isEmpty(selectedTab) && tabTitles.contains(selectedTab)) {
            if (viewPager != null) {
                for (int i = 0; i < tabTitles.size(); i++) {
                    if (tabTitles.get(i).equals(selectedTab)) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        }
        frame_shuai.setOnClickListener(this);
        image_setting.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending value updates so that no posted Runnable touches views after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        closeSocket();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            // Zero tabs gives an empty pager, which is the state between clearTabs and the refill.
            return tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each key that applyTabs accepts has a branch below. Each branch passes the current
            // deviceId, plus the tab title and this activity.
            String text = tabTitles.get(position);
            String key = tabKeys.get(position);
            if (key.equals("is_analysis")) {
                AllAnalyFragment fragment = AllAnalyFragment.newInstance();
                fragment.setTitle(text);
                fragment.setBaseActivity(ReportDoctorActivity.this);
                fragment.setDeviceId(deviceId);
                return fragment;
            } else if (key.equals("is_display") || key.equals("weTab")) {
                List<UserInfo> loadAll = ChatMessageDao.loadAll();
                // If no user is stored, opens login, finishes, and returns no fragment.
                if (loadAll.size() <= 0) {
                    startActivity(new Intent(ReportDoctorActivity.this, LoginActivity.class));
                    ReportDoctorActivity.this.finish();
                    return null;
                }
                UserInfo userInfo = loadAll.get(0);
                String token = userInfo.getToken();
                int companyId = userInfo.getCompanyId();
                int userId = userInfo.getUserId();
                // For example, deviceId 7, company 3 and user 9 give reportUrl +
                // "/static/weHtml/wePage.html?object_id=7&svg_table_name=objectInfo&token=<token>&company_id=3&user_id=9".
                String replace = reportUrl + "/static/weHtml/wePage.html?object_id=" + deviceId + "&svg_table_name=objectInfo&token=" + token + "&company_id=" + companyId + "&user_id=" + userId;
                WebThreeFragment fragment = WebThreeFragment.newInstance();
                fragment.setTitle(text);
                fragment.setBaseActivity(ReportDoctorActivity.this);
                if (key.equals("weTab")) {
                    String url = replace + "&address=" + tabUrls.get(position);
                    fragment.setUrl(url);
                } else {
                    fragment.setUrl(replace);
                }
                return fragment;
            } else if (key.equals("is_data_monitor")) {
                DataMonitorFragment fragment = DataMonitorFragment.newInstance();
                fragment.setTitle(text);
                fragment.setBaseActivity(ReportDoctorActivity.this);
                fragment.setDeviceInfo(deviceId, objectName);
                return fragment;
            } else if (key.equals("is_fault")) {
                AnalysisFragment fragment = AnalysisFragment.newInstance();
                fragment.setTitle(text);
                fragment.setBaseActivity(ReportDoctorActivity.this);
                fragment.setObjectId(deviceId);
                return fragment;
            } else if (key.equals("is_alarm")) {
                ReamAlarmFragment fragment = ReamAlarmFragment.newInstance();
                fragment.setTitle(text);
                fragment.setBaseActivity(ReportDoctorActivity.this);
                fragment.setDataId(deviceId);
                return fragment;
            } else if (key.equals("is_basic")) {
                ReportDetailsFragment fragment = ReportDetailsFragment.newInstance();
                fragment.setTitle(text);
                fragment.setBaseActivity(ReportDoctorActivity.this);
                fragment.setObjectId(deviceId);
                fragment.setRepairType(deviceType);
                fragment.setLatitude(latitude);
                fragment.setLongitude(longitude);
                return fragment;
            } else if (key.equals("is_care")) {
                DeviceMaintainFragment fragment = DeviceMaintainFragment.newInstance();
                fragment.setTitle(text);
                fragment.setBaseActivity(ReportDoctorActivity.this);
                fragment.setDeviceId(deviceId);
                return fragment;
            } else if (key.equals("is_under_set")) {
                DeviceStrategyFragment fragment = DeviceStrategyFragment.newInstance();
                fragment.setTitle(text);
                fragment.setBaseActivity(ReportDoctorActivity.this);
                fragment.setObjectId(deviceId);
                return fragment;
            } else if (key.equals("is_che")) {
                InspectionListFragment fragment = InspectionListFragment.newInstance();
                fragment.setTitle(text);
                fragment.setBaseActivity(ReportDoctorActivity.this);
                fragment.setObjectId(deviceId);
                return fragment;
            } else if (key.equals("is_rps")) {
                KeepRepairListFragment fragment = KeepRepairListFragment.newInstance();
                fragment.setTitle(text);
                fragment.setBaseActivity(ReportDoctorActivity.this);
                fragment.setObjectId(deviceId);
                return fragment;
            } else if (key.equals("is_mas")) {
                MaintenanceListFragment fragment = MaintenanceListFragment.newInstance();
                fragment.setTitle(text);
                fragment.setBaseActivity(ReportDoctorActivity.this);
                fragment.setDeviceId(deviceId);
                return fragment;
            }
            // Reached only for a key that none of the branches above handle.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns "" when there are no tabs, so onDrawerClosed can call toString on the
            // result.
            return tabTitles.size() == 0 ? "" : tabTitles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes FragmentStatePagerAdapter destroy and rebuild every page on
            // notifyDataSetChanged; POSITION_UNCHANGED keeps the existing pages.
            if (!isDrawerOpened) {
                return POSITION_NONE;
            }
            return POSITION_UNCHANGED;
        }
    }

    /**
     * Walks the nested children arrays depth-first, adding each node to treeNodes before its own
     * children. It returns the shared list itself, not a new one.
     */
    private List<TreeNode> addTreeNodes(JSONArray children) {
        List<LinkedTreeMap<String, Object>> hashMaps_children = CommonUtils.parseMapList(children);
        for (LinkedTreeMap<String, Object> items_children : hashMaps_children) {
            // object_id and parent_id are read as integers and stored as strings, so that they
            // match the string ids used as map keys in showDeviceTree.
            String child_id = String.valueOf((int) items_children.get("object_id"));
            String children_id = String.valueOf((int) items_children.get("parent_id"));
            String child_name = (String) items_children.get("object_name");

            TreeNode treeNode_children = new TreeNode();
            treeNode_children.setId(child_id);
            treeNode_children.setParentId(children_id);
            treeNode_children.setName(child_name);
            treeNodes.add(treeNode_children);

            // Recurses only when a node has a non-empty children array, so leaves end the walk.
            if (items_children.containsKey("children")) {
                //递归调用
                JSONArray childrens = (JSONArray) items_children.get("children");
                if (childrens != null && childrens.size() > 0) {
                    addTreeNodes(childrens);
                }
            }
        }
        return treeNodes;
    }

    private TreeNodeAdapter treeAdapter;
    /**
     * Created on the activity's thread, so runnables posted from socket callbacks update views on
     * the UI thread.
     */
    private Handler handler = new Handler();

    private List<TreeNode> treeNodes = new ArrayList<>();

    /**
     * Flattens the response into treeNodes, links each node to its parent, sets its level, and
     * shows the result in the drawer list.
     */
    private void showDeviceTree(String data) {
        Map<String, Object> map = CommonUtils.parseMap(data);
        JSONArray data2 = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> hashMaps = CommonUtils.parseMapList(data2);
        for (LinkedTreeMap<String, Object> item : hashMaps) {
            String id = String.valueOf((int) item.get("object_id"));
            String name = (String) item.get("object_name");

            TreeNode treeNode = new TreeNode();
            treeNode.setId(id);
            // Top-level entries get the marker parent id "-1" no matter what the server sends,
            // which the level pass below treats as level 1.
            treeNode.setParentId("-1");
            treeNode.setName(name);
            treeNodes.add(treeNode);

            JSONArray children = (JSONArray) item.get("children");
            addTreeNodes(children);
        }

        // Index of every node by id, used to find parents in one lookup.
        Map<String, TreeNode> maps = new HashMap<>();

        for (int i = 0; i < treeNodes.size(); i++) {
            maps.put(treeNodes.get(i).getId(), treeNodes.get(i));
        }

        // Works because the depth-first walk adds a parent before its children, so the parent's
        // level is set first. For example, top node 5 is level 1, child 8 with parent_id 5 is
        // level 2, and grandchild 12 with parent_id 8 is level 3.
        for (int i = 0; i < treeNodes.size(); i++) {
            TreeNode treeNode = treeNodes.get(i);
            String parentId = treeNode.getParentId();
            if (parentId.equals("-1")) {
                treeNode.setLevel(1);
                continue;
            }
            // A server parent_id of "0" gives level 2 without linking the node to any parent.
            if (parentId.equals("0")) {
                treeNode.setLevel(2);
                continue;
            }
            // Links both ways: the child keeps its parent, and the parent's children list gains
            // the child.
            TreeNode parentNode = maps.get(parentId);
            treeNode.setParent(parentNode);
            treeNode.setLevel(parentNode.getLevel() + 1);
            parentNode.getChildren().add(treeNode);
        }
        treeAdapter = new OrderTypeAdapter(lv, this, treeNodes);
        lv.setAdapter(treeAdapter);
        treeAdapter.setOnTreeNodeClickListener(new TreeNodeAdapter.OnTreeNodeClickListener() {
            @Override
            public void onNodeClick(TreeNode node, int position) {
                // Switches the whole screen to the chosen node. onDrawerClosed saves the current
                // title first, and the new tab list restores that tab if it has one with the same
                // title.
                deviceId = node.getId();
                mDrawerLayout.closeDrawers();
                mDrawerLayout.setVisibility(View.GONE);
                fetchTabs();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_shuai:
                // Opens the history screen for the current deviceId, which may differ from the one
                // the screen was opened with.
                Intent intent = ObjectHistoryActivity.newIntent(ReportDoctorActivity.this);
                intent.putExtra("deviceId", deviceId);
                startActivity(intent);
                break;
            case R.id.image_setting:
                finish();
                break;
            case R.id.imageCeBtn:
                // The drawer layout is made visible together with opening, because it stays GONE
                // while closed.
                mDrawerLayout.openDrawer(drawer_content);
                mDrawerLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.imageclose:
                mDrawerLayout.closeDrawers();
                mDrawerLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 建立连接
     */
    public void connectSocket(final String token, List<DataPoint> appPoints, final DataMonitorFragmentAdapter adapter) {
        //建立连接
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // With null points there is nothing to match, so incoming messages change no rows.
        final List<DataPoint> pointList = (appPoints != null) ? appPoints : new ArrayList<DataPoint>();

        // Any existing manager is detached from its listener, closed and replaced, so the URL
        // always carries the current deviceId and timestamp.
        if (wsManager != null) {
            wsManager.setSocketListener(null);
            wsManager.disconnect();
            wsManager = null;
        }
        // The same timestamp goes into both the URL and the subscription message sent in onOpen,
        // so the two stay paired.
        final String timestamp = CommonUtils.getCurrentTimestamp();


        if (wsManager == null) {
            WsManager.Builder builder = new WsManager.Builder(this);
            // For example, deviceId 7 and timestamp T give fileUrl + "/socketServer/7-T".
            builder.setUrl(fileUrl + "/socketServer/" + deviceId + "-" + timestamp);
            wsManager = builder.build();
            Log.v("ming", "------连接url-----" + fileUrl + "/socketServer/" + deviceId + "-" + timestamp);
        }
        wsManager.connect();
        //添加连接的监听
        wsManager.setSocketListener(new SocketListener() {
            @Override
            public void onClosing(int code, String reason) {
                super.onClosing(code, reason);
                Log.v("ming", "------连接关闭-----");
            }

            @Override
            public void onClosed(int code, String reason) {
                super.onClosed(code, reason);
                Log.v("ming", "------关闭中-----");
            }

            @Override
            public void onFailure(Throwable t, Response response) {
                super.onFailure(t, response);
                Log.v("ming", "------连接失败-----");
            }

            @Override
            public void onBytes(ByteString bytes) {
                super.onBytes(bytes);
                Log.v("ming", "------连接bytes-----");
            }

            @Override
            public void onOpen(Response response) {
                super.onOpen(response);
                Log.v("ming", "------连接打开-----");
                Log.d("ming", "ws status:" + wsManager.getStatus());
                boolean connected = wsManager.isConnected();
                Log.v("ming", "isConnected--" + connected);
                //TCP连接打开后
                if (connected) {
                    // The subscription is the word datas, then the id and timestamp, then the
                    // token, joined by semicolons, e.g. "datas;7-T;<token>". The token is written
                    // only into the sent message, not into the log.
                    String param = "datas;" + deviceId + "-" + timestamp + ";" + token;
                    Log.v("ming", "------连接参数-----" + "datas;" + deviceId + "-" + timestamp);
                    wsManager.sendMessage(param);
                }
            }

            @Override
            public void onMessage(String text) {
                super.onMessage(text);
                Log.v("ming", "----连接结果------" + text);
                // Each message is a JSON array of data points. It is matched against pointList,
                // whose index i is also the row position in the caller's adapter.
                JSONArray jsonArray = JSON.parseArray(text);
                final List<DataPoint> points = CommonUtils.parseDataPoints(jsonArray);
                if (points != null && points.size() > 0) {
                    for (int i = 0; i < pointList.size(); i++) {
                        final DataPoint point = pointList.get(i);
                        for (int i1 = 0; i1 < points.size(); i1++) {
                            String pointKey = points.get(i1).getPoint_key();
                            // Matches by substring: an incoming key contains the expected key. So
                            // an expected "temp" also takes "temp2"; when several keys match, each
                            // posts an update, and the last one posted sets the row.
                            if (pointKey != null && pointKey.contains(point.getPoint_key())) {
                                final String value = points.get(i1).getValue();
                                if (TextUtils.isEmpty(value)) {
                                    return;
                                }
                                final int finalI = i;
                                // Socket callbacks are not on the UI thread, so the view change is
                                // posted to the activity's handler.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        String dataType = point.getData_type();
                                        int type = Integer.parseInt(dataType);
                                        Object val = value;
                                        if (TextUtils.isEmpty((String) val)) {
                                            return;
                                        }
                                        if (type == 0) {
                                            if (!(val instanceof String)) {
                                                float floatValue = new BigDecimal((String) val).floatValue();
                                                val = String.valueOf(floatValue);
                                            }
                                        } else if (type == 1) {
                                            if (!(val instanceof String)) {
                                                int i = new BigDecimal((String) val).intValue();
                                                val = String.valueOf(i);
                                            }
                                        } else if (type == 2) {
                                            if (!(val instanceof String)) {
                                                int i = new BigDecimal((String) val).intValue();
                                                val = String.valueOf(i);
                                            }
                                        }

                                        // Returns null when row finalI is not bound to a view, for
                                        // example when it is scrolled off screen; that update is
                                        // then dropped.
                                        TextView txtMyValue = (TextView) adapter.getViewByPosition(finalI, R.id.txt_myvalue);
                                        if (txtMyValue == null) {
                                            return;
                                        }
                                        if (TextUtils.isEmpty((String) val)) {
                                            txtMyValue.setText("");
                                        } else {
                                            txtMyValue.setText(val + "");
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }

            @Override
            public void onReady() {
                super.onReady();
                Log.v("ming", "------连接中-----");
            }
        });
    }

    private void closeSocket() {
        // Only a connected manager is disconnected and cleared; otherwise wsManager keeps its
        // value.
        if (wsManager != null && wsManager.isConnected()) {
            wsManager.disconnect();
            wsManager = null;
        }
    }
}
