/*
 * Shows the roles and users that one work order can be transferred to, loaded from the server, and
 * narrows that list by a typed keyword. onCreate reads the order id, wires the search box and
 * calls loadTransferTree. That method posts the stored login token and the order id, and a
 * validated response goes to buildNodeTree. buildNodeTree fills allNodes with role nodes, each
 * followed by its user nodes, links parents to children, and gives allNodes to a new
 * TransferListAdapter on the list view. The search box's editor action runs filterNodes, which
 * either restores the full list or pushes the matching nodes into the existing adapter.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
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
import java.util.Map;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.TransferListAdapter;
import unnamed.TreeNode;
import unnamed.UserInfo;

/**
 * 调派页面
 */
public class TransferSelectTwoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.edit_guanjian)
    public EditText edit_guanjian;
    @BindView(R.id.lv)
    public ListView lv;

    /**
     * Taken from the "order_id" extra; it is 0 when the launching intent does not carry one, and
     * it is sent to the server unchanged.
     */
    public int orderId;

    public TransferListAdapter adapter;
    /**
     * filteredNodes is cleared and refilled on every non-empty search. allNodes holds every role
     * and user node from the last load, with each role's users placed right after it.
     */
    public List<TreeNode> filteredNodes = new ArrayList<>();
    public List<TreeNode> allNodes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transferselectwo);
        ButterKnife.bind(this);
        // Reports the app start to the Umeng push SDK.
        PushAgent.getInstance(this).onAppStart();

        initToolbar(toolbar, false, "");
        orderId = getIntent().getIntExtra("order_id", 0);
        image_setting.setOnClickListener(this);
        // The shared emoji filter keeps emoji out of the keyword before it is matched against user
        // names.
        edit_guanjian.setFilters(new InputFilter[]{CommonUtils.emojiFilter});

        // 搜索框动作
        edit_guanjian.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 获取到输入的内容
                String keyword = v.getText().toString();
                // 过滤节点
                callFilterNodes(TransferSelectTwoActivity.this, keyword);
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the filter.
                return false;
            }
        });

        loadTransferTree();
    }

    /**
     * 加载调配树数据
     */
    public final void loadTransferTree() {
        // Cleared first so that a repeated load does not append a second copy of the tree.
        allNodes.clear();
        List<UserInfo> items = ChatMessageDao.loadAll();
        // With no stored user there is no token, so the login screen opens and this screen closes
        // without sending a request.
        if (items.size() <= 0) {
            startActivity(new Intent(TransferSelectTwoActivity.this, LoginActivity.class));
            finish();
        } else {
            // The token of the first stored record is the one sent.
            String token = items.get(0).getToken();
            HttpParams params = new HttpParams();
            params.put("order_id", orderId);//当前工单id
            params.put("token", token);
            ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectTurnManTree, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSuccess(String body) {
                    // validateResponse comes from the base class, and an empty result stops here.
                    // On success, the whole body rather than the returned string is passed on for
                    // parsing.
                    String data = validateResponse(TransferSelectTwoActivity.this, body);
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }

                    callLoadNodes(TransferSelectTwoActivity.this, body);
                }

                @Override
                public void onError(String error) {
                    // String concatenation turns a null error into the text "null" instead of
                    // throwing.
                    CommonUtils.showToast(TransferSelectTwoActivity.this, "" + error);
                }

            });
        }
    }


    /**
     * 根据关键字过滤节点
     */
    public final void filterNodes(String keyword) {
        filteredNodes.clear();

        // An empty keyword builds a fresh adapter over allNodes rather than reusing the current
        // one.
        if (TextUtils.isEmpty(keyword)) {
            adapter = new TransferListAdapter(lv, this, allNodes);
            lv.setAdapter(adapter);
        } else {
            for (int i = 0; i < allNodes.size(); i++) {
                TreeNode node = allNodes.get(i);
                String userName = node.getUserName();
                // The match is a case-sensitive substring test, and nodes with an empty userName
                // are skipped. Only addUserNodes sets userName here. For example, keyword "ab"
                // keeps "cabd" but not "AB".
                if (!TextUtils.isEmpty(userName) && userName.contains(keyword)) {
                    filteredNodes.add(node);
                }
            }
            // 数据尚未加载成功时还没有适配器
            if (adapter == null) {
                return;
            }
            adapter.setNodes(filteredNodes);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 构建节点树
     */
    public final void buildNodeTree(String body) {
        Map<String, Object> records = CommonUtils.parseMap(body);
        // The top-level "data" entry must be a JSON array of roles. When it is absent the method
        // returns before any adapter is created, so later non-empty searches stop early in
        // filterNodes.
        JSONArray data = (JSONArray) records.get("data");
        if (data == null) {
            return;
        }

        List<LinkedTreeMap<String, Object>> roleInfos = CommonUtils.parseMapList(data);
        for (int i = 0; i < roleInfos.size(); i++) {
            LinkedTreeMap<String, Object> roleInfo = roleInfos.get(i);
            // role_id must arrive as an Integer. It becomes the string id that this role's user
            // nodes use as pid, while the parent id "0" marks a role as a root.
            String roleId = String.valueOf(((Integer) roleInfo.get("role_id")).intValue());
            String roleName = (String) roleInfo.get("name");

            // 添加角色分组数据
            TreeNode roleNode = new TreeNode();
            roleNode.setId(roleId);
            roleNode.setPid("0");
            roleNode.setName(roleName);
            roleNode.setType(0);


            // Only the first role starts expanded.
            if (i == 0) {
                roleNode.setExpand(true);
            }
            allNodes.add(roleNode);

            // 添加角色对应的用户数据
            if (roleInfo.containsKey("userInfoList")) {
                JSONArray userInfoList = (JSONArray) roleInfo.get("userInfoList");
                addUserNodes(userInfoList, roleId, roleName);
            }
        }

        // 构建树关系
        Map<String, TreeNode> nodesMap = new HashMap<>();
        // The first pass indexes root nodes by id. If two roles share an id, the later one wins
        // and receives the users of both.
        for (int i = 0; i < allNodes.size(); i++) {
            if (allNodes.get(i).getPid().equals("0")) {
                nodesMap.put(allNodes.get(i).getId(), allNodes.get(i));
            }
        }
        // The second pass sets levels and links. Each role comes before its users, so a parent's
        // level is already set when its child is reached: a role gets level 1, and its user gets 1
        // + 1 = 2 and is added to that role's children.
        for (int i = 0; i < allNodes.size(); i++) {
            TreeNode node = allNodes.get(i);
            String pid = node.getPid();
            if (pid.equals("0")) {
                node.setLevel(1);
            } else {
                TreeNode parentNode = nodesMap.get(pid);
                node.setParent(parentNode);
                node.setLevel(parentNode.getLevel() + 1);
                parentNode.getChildren().add(node);
            }
        }

        // The adapter receives allNodes itself, the same list that later searches scan.
        adapter = new TransferListAdapter(lv, this, allNodes);
        lv.setAdapter(adapter);
    }

    /**
     * Each user node takes the role id as pid, the role name as name, type 1, "user_nike_name" as
     * userName and the resolved head image URL. The method returns the whole shared allNodes list,
     * not just the new nodes, and buildNodeTree ignores the result.
     */
    public final List<TreeNode> addUserNodes(JSONArray userInfoList, String roleId, String roleName) {
        List<LinkedTreeMap<String, Object>> userInfos = CommonUtils.parseMapList(userInfoList);
        for (int i = 0; i < userInfos.size(); i++) {
            LinkedTreeMap<String, Object> userInfo = userInfos.get(i);
            String userId = String.valueOf(((Integer) userInfo.get("id")).intValue());
            String userName = (String) userInfo.get("user_nike_name");
            String headImg = (String) userInfo.get("head_img");
            // The head image path is appended to resourceBaseUrl. For example, "a.png" gives
            // resourceBaseUrl + "a.png".
            String userUrl = MyBaseActivity.resourceBaseUrl + headImg;

            // 添加用户数据
            TreeNode userNode = new TreeNode();
            userNode.setId(userId);
            userNode.setPid(roleId);
            userNode.setName(roleName);
            userNode.setType(1);
            userNode.setUserName(userName);
            userNode.setHeadImg(userUrl);

            allNodes.add(userNode);
        }
        return allNodes;
    }

    @Override
    public void onClick(View v) {
        // Only the back control is handled; any other id falls through the switch.
        switch (v.getId()) {
            case R.id.image_setting://返回
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Reports swipe-back as disabled to the base activity.
        return false;
    }

    /**
     * 过滤节点
     *
     * @param keyword 关键字
     */
    public static void callFilterNodes(TransferSelectTwoActivity activity, String keyword) {
        // Called from the search box listener; it forwards to filterNodes on the given activity.
        activity.filterNodes(keyword);
    }

    /**
     * 加载节点树
     *
     * @param body 响应体
     */
    public static void callLoadNodes(TransferSelectTwoActivity activity, String body) {
        // Called from the request callback with the raw response body.
        activity.buildNodeTree(body);
    }
}
