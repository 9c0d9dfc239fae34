/*
 * Loads the strategy diagnosis for one object and shows it in a ListView as a two-level tree. When
 * the view is inflated, inflateView falls back to the host activity's device id if no id was set,
 * and calls loadData. requestStrategies then posts that id with the stored login token. A response
 * that passes validateResponse goes to showStrategies. It turns each "data" entry into a top node
 * and, through addRules, each of that entry's "rulesList" items into a child node, all in the
 * shared treeNodes list. It then links children to parents by pid and hands the list to
 * StrategyListAdapter.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.rotateview.MySupportFragment;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.StrategyListAdapter;
import unnamed.TreeNode;
import unnamed.UserInfo;

/**
 * 设备-策略诊断
 */
public class DeviceStrategyFragment extends MySupportFragment {

    /**
     * Bound by ButterKnife. When it is null, showStrategies still builds the tree in treeNodes but
     * shows nothing.
     */
    @BindView(R.id.lv)           public ListView      lv;
    public StrategyListAdapter adapter;
    public String  objectId;
    public Context context;
    /**
     * Flat list holding both top nodes and rule nodes. It is filled by showStrategies and addRules
     * and cleared at the start of each requestStrategies.
     */
    public List<TreeNode> treeNodes = new ArrayList<>();

    public static DeviceStrategyFragment newInstance() {
        DeviceStrategyFragment fragment    = new DeviceStrategyFragment();
        return fragment;
    }

    /**
     * Only takes effect if called before the view is inflated. When it is left null, inflateView
     * uses ReportDoctorActivity's deviceId instead.
     */
    public void setObjectId(String objectId){
        this.objectId = objectId;
    }

    /** 展示策略树 */
    public final void showStrategies(String jsonStr) {
        HashMap<String, Object> hashMap      = CommonUtils.parseMap(jsonStr);
        JSONArray               dataJsonArray=(JSONArray) hashMap.get("data");
        List<LinkedTreeMap<String, Object>> dataObjectList   = CommonUtils.parseMapList(dataJsonArray);
        for (int i=0; i<dataObjectList.size(); i++) {
            LinkedTreeMap<String, Object> dataObject = dataObjectList.get(i);

            //第一层
            String underName     = (String) dataObject.get("under_name");
            // under_id and object_id must be integers to pass the int cast. For example, 5 becomes
            // "5".
            String underId       = String.valueOf((int)dataObject.get("under_id"));
            String objectId      = String.valueOf((int)dataObject.get("object_id"));
            // Top node ids are synthetic: 1000 plus the entry's index, so the third entry (i = 2)
            // gets "1002". The same number is passed to addRules as its rules' parent id.
            String id            = 1000 + i + "";
            String name          = underName;
            int type = 0;
            TreeNode treeNode = new TreeNode();
            treeNode.setId(id);
            treeNode.setRemark(underId);
            // A pid of "0" marks a top node. remark keeps under_id and tag keeps object_id, and
            // the node starts expanded.
            treeNode.setPid("0");
            treeNode.setName(name);
            treeNode.setType(type);
            treeNode.setTag(objectId);
            treeNode.setExpand(true);
            treeNodes.add(treeNode);
            //第二层
            JSONArray rulesListObjectList = (JSONArray) dataObject.get("rulesList");
            // Each entry's rules are appended right after that entry's node, which the level pass
            // below relies on.
            addRules(rulesListObjectList,Integer.valueOf(id));
        }
        // Index top nodes by id for the parent lookup. If two share an id, the later one replaces
        // the earlier in the map, so children attach to the later one.
        Map<String,TreeNode> nodeMap = new HashMap<>();
        for(int i=0;i<treeNodes.size();i++)
        {

            if(treeNodes.get(i).getPid().equals("0"))
                nodeMap.put(treeNodes.get(i).getId(), treeNodes.get(i));
        }
        // Each child takes its parent from nodeMap by pid and a level one above it, and top nodes
        // get level 1. Rules are always added after their parent, so a parent's level is already 1
        // when its children read it, and rules end up at level 2.
        for(int i=0;i<treeNodes.size();i++)
        {

            TreeNode o = treeNodes.get(i);
            String key =o.getPid();
            if(!key.equals("0"))
            {

                TreeNode directParentNode = nodeMap.get(key);
                o.setParent(directParentNode);
                o.setLevel(directParentNode.getLevel()+1);
                directParentNode.getChildren().add(o);// 将子节点放入父节点的子列表中
            }
            else
            {
                o.setLevel(1);
            }
        }
        // Returns after the tree is built, so treeNodes stays filled even with no list to show.
        if(lv == null){
            return;
        }
        // With no nodes the list is hidden.
        if(treeNodes.size()<=0){
            lv.setVisibility(View.GONE);
        }else {
            lv.setVisibility(View.VISIBLE);
        }

        // A new adapter is built over the same treeNodes list on each call.
        adapter = new StrategyListAdapter(lv, baseActivity, treeNodes);
        lv.setAdapter(adapter);
    }




    public final void requestStrategies() {
        // Cleared first so that a repeated request does not append a second copy of the tree.
        treeNodes.clear();
        List<UserInfo> voList     = ChatMessageDao.loadAll();
        // With no stored user, opens LoginActivity and finishes the host. Otherwise the first
        // stored user's token is used.
        if (voList.size() <= 0) {
            startActivity(new Intent(baseActivity, LoginActivity.class));
            baseActivity.finish();
            return;
        }
        UserInfo userInfo = voList.get(0);
        String   auth     = userInfo.getToken();
        HttpParams params = new HttpParams();
        params.put("object_id", this.objectId);
        params.put("token", auth);
        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectObjectUnderList;
        ApiRequests.postForm(params, url, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String body) {
                // Only a non-empty result from validateResponse leads to showStrategies. Network
                // errors are shown as a toast.
                String validateMsg = baseActivity.validateResponse(baseActivity, body);
                if (!TextUtils.isEmpty(validateMsg)) {
                    showStrategies(body);
                }
            }

            @Override
            public void onError(String msg) {
                CommonUtils.showMessageToast(baseActivity, "" + msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void loadData() {

        requestStrategies();
    }

    @Override
    public void onAttach(Context context){
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder5;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder5 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder5.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DeviceStrategyFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DeviceStrategyFragment");
    }

    @Override
    public void onLazyInitView() {

    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_devicestrategy, container, false);
        ButterKnife.bind(this, view);
        // context comes from onAttach. baseActivity is replaced only when the host is
        // ReportDoctorActivity.
        if (context instanceof ReportDoctorActivity) {
            baseActivity = (ReportDoctorActivity) context;
        }

        if(objectId == null){
            if(baseActivity instanceof ReportDoctorActivity){
                objectId = ((ReportDoctorActivity)context).deviceId;
            }
        }
        // Runs on every inflation, so each new view triggers a new request.
        loadData();
        return view;
    }
    /**
     * Adds each rule as a type 1 child whose pid is parentId. id and remark both hold rule_id,
     * name holds the description and userName holds the rule name. Returns the whole shared
     * treeNodes list, not just the nodes it added.
     */
    public final List<TreeNode> addRules(JSONArray jsonArray,int parentId) {
        List<LinkedTreeMap<String, Object>> objectList = CommonUtils.parseMapList(jsonArray);
        for (int j = 0; j < objectList.size(); j++) {
            LinkedTreeMap<String, Object> object      = objectList.get(j);

            String ruleId = String.valueOf((int)object.get("rule_id"));
            String ruleName         = (String) object.get("rule_name");
            String ruleDescription    = (String) object.get("rule_description");

            TreeNode treeNode = new TreeNode();
            treeNode.setId(ruleId);
            treeNode.setRemark(ruleId);
            treeNode.setPid(parentId+"");
            treeNode.setName(ruleDescription);
            treeNode.setUserName(ruleName);
            treeNode.setType(1);
            treeNodes.add(treeNode);

        }
        return treeNodes;
    }
}
