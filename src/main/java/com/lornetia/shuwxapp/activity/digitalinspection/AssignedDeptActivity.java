/*
 * Shows the roles and people assigned under one inspection plan as an expandable list, and lets
 * the user narrow it by person name. onCreate reads the plan id from the intent and calls
 * loadAssignedDepts, which posts the plan id and the stored login token; a valid reply goes to
 * buildTree. buildTree, with addUsers, flattens roles and their users into allItems, links each
 * user to its role and hands the list to a DeptAssignAdapter. filterItems later swaps the
 * adapter's nodes for a name-filtered list kept in filteredItems, or rebuilds the adapter over
 * allItems when the keyword is empty.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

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
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.DeptAssignAdapter;
import unnamed.HttpCallback;
import unnamed.TreeNode;
import unnamed.UserInfo;

/**
 * 巡检已分配单位查询界面
 */
public class AssignedDeptActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    // 页面布局元素
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.edit_guanjian)
    public EditText edit_guanjian;
    @BindView(R.id.lv)
    public ListView lv;
    /**
     * Created by buildTree and rebuilt by filterItems on an empty keyword; it stays null until the
     * first reply is built, so a non-empty search before then changes nothing on screen.
     */
    public DeptAssignAdapter adapter;
    /**
     * Falls back to 0 when the intent has no plan_id extra; it is sent as plan_id on every load.
     */
    public int planId;// 计划id
    public int jobId;
    /**
     * Reused on every search: cleared first, then filled with the matching user nodes and handed
     * to the adapter.
     */
    public List<TreeNode> filteredItems = new ArrayList<>();
    /**
     * Flat list of role and user nodes in server order, with each role directly followed by its
     * users; buildTree, addUsers and filterItems all read or write it.
     */
    public List<TreeNode> allItems=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignedept);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        planId = getIntent().getIntExtra("plan_id", 0);
        jobId = getIntent().getIntExtra("job_id", 0);
        // 关闭按钮
        image_setting.setOnClickListener(this);
        // Typed input passes through CommonUtils.emojiFilter before it can become a keyword.
        edit_guanjian.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        // 搜索框输入关键字，监听是否已经点击搜索按钮
        edit_guanjian.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                String editText = view.getText().toString();// 输入的关键字
                filterItems(editText);
                // Returning false leaves the action unconsumed, so the editor's own handling still
                // runs; filtering happens on any editor action, not only the search key.
                return false;
            }
        });
        loadAssignedDepts();
    }

    /**
     * 查询已分配单位
     */
    public final void loadAssignedDepts() {
        // Cleared up front so that a repeat load does not append a second copy of every node.
        allItems.clear();
        List<UserInfo> list = ChatMessageDao.loadAll();
        // Only the first stored UserInfo supplies the token; with none stored, the user is sent to
        // LoginActivity and this screen closes.
        if (list.size() > 0) {
            String token = list.get(0).getToken();
            HttpParams httpParams = new HttpParams();
            httpParams.put("plan_id", planId);
            httpParams.put("token", token);
            ApiRequests.postForm(httpParams, apiBaseUrl + ApiPaths.giveJobWorkByTree, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String data) {
                    String ret = validateResponse(AssignedDeptActivity.this, data);
                    // An empty result from validateResponse ends handling here, and the list stays
                    // as it was.
                    if (TextUtils.isEmpty(ret)) {
                        return;
                    }
                    buildTree(data);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(String message) {
                    CommonUtils.showMessageToast(AssignedDeptActivity.this, "" + message);
                }
            });
        } else {
            startActivity(new Intent(AssignedDeptActivity.this, LoginActivity.class));
            finish();
        }
    }

    public final void filterItems(String editText) {
        // 清空以前搜索的结果
        filteredItems.clear();
        // An empty keyword restores the full tree by building a fresh adapter over allItems
        // instead of reusing filteredItems.
        if (TextUtils.isEmpty(editText)) {// 输入关键字为空，显示所有内容
            adapter = new DeptAssignAdapter(lv, AssignedDeptActivity.this, allItems);
            lv.setAdapter(adapter);
        } else {// 输入关键字不为空
            for (int i = 0; i < allItems.size(); i++) {
                TreeNode treeNode = allItems.get(i);
                String personName = treeNode.getUserName();// 人员名称
                // Only user nodes are given a user name in addUsers, so role rows do not match and
                // the result is a flat list of people. The match is case-sensitive: the keyword
                // "an" keeps "Dan" but drops "Ann".
                if (!TextUtils.isEmpty(personName) && personName.contains(editText)) {// 人员名称中包含关键字
                    filteredItems.add(treeNode);// 添加到过滤的数组中
                }
            }
            if (adapter != null) {
                adapter.setNodes(filteredItems);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void buildTree(String data) {
        Map<String, Object> map = CommonUtils.parseMap(data);
        JSONArray array = (JSONArray) map.get("data");
        if (array == null) {
            return;
        }
        List<LinkedTreeMap<String, Object>> roles = CommonUtils.parseMapList(array);

        for (int i = 0; i < roles.size(); i++) {// 遍历角色
            LinkedTreeMap<String, Object> role = roles.get(i);
            // Role ids become string ids with parent "0", which marks a root; for example, role_id
            // 7 gives node id "7".
            int roleId = (int) role.get("role_id");
            String id = String.valueOf(roleId);
            String pid = "0";// 父节点
            String name = (String) role.get("name");
            TreeNode treeNode = new TreeNode();
            treeNode.setId(id);
            treeNode.setPid(pid);
            treeNode.setName(name);
            treeNode.setType(0);
            // Only the first role starts expanded.
            if (i == 0) {
                treeNode.setExpand(true);
            }
            allItems.add(treeNode);
            if (role.containsKey("userInfoList")) {
                String tempId = id;// 父节点
                String tempName = name;
                // addUsers appends to allItems and returns that same list, so the users land right
                // after their role.
                allItems = addUsers((JSONArray) role.get("userInfoList"), tempId, tempName);
            }
        }

        // 添加父节点
        Map<String, TreeNode> nodes = new HashMap<>();
        // Every role id is indexed before linking, so a user can find its role wherever it sits in
        // the list.
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).getPid().equals("0")) {
                nodes.put(allItems.get(i).getId(), allItems.get(i));
            }
        }
        // Roles are visited before their users because each role precedes its users in allItems,
        // so parent.getLevel() is already 1 when a user is reached. For example, role "7" gets
        // level 1, and user "12" with pid "7" gets level 2.
        for (int i = 0; i < allItems.size(); i++) {
            TreeNode treeNode = allItems.get(i);
            String pid = treeNode.getPid();
            if (pid.equals("0")) {// 角色节点
                treeNode.setLevel(1);
            } else {// 人员节点
                // Every non-root pid was set from a role id, and role ids are the keys indexed
                // above.
                TreeNode parent = nodes.get(pid);// 父节点
                treeNode.setParent(parent);
                treeNode.setLevel(parent.getLevel() + 1);
                parent.getChildren().add(treeNode);// 添加下一级节点
            }
        }
        // The adapter receives the whole flat list; the parent and children links set above carry
        // the tree shape.
        adapter = new DeptAssignAdapter(lv, AssignedDeptActivity.this, allItems);
        lv.setAdapter(adapter);
    }

    /**
     * Turns one role's userInfoList into user nodes whose pid is the role id. name holds the role
     * name, while the person's nickname goes to userName, which is the field filterItems searches.
     */
    public final List<TreeNode> addUsers(JSONArray array, String pid, String name) {
        List<LinkedTreeMap<String, Object>> users = CommonUtils.parseMapList(array);
        for (int i = 0; i < users.size(); i++) {
            LinkedTreeMap<String, Object> user = users.get(i);
            int userId = (int) user.get("id");
            String id = String.valueOf(userId);
            String userName = (String) user.get("user_nike_name");// 人员名称
            String headImg = (String) user.get("head_img");// 头像
            // head_img is joined onto resourceBaseUrl to form the image address.
            headImg = resourceBaseUrl + headImg;
            TreeNode treeNode = new TreeNode();
            treeNode.setId(id);
            treeNode.setPid(pid);
            treeNode.setName(name);
            treeNode.setType(1);
            treeNode.setUserName(userName);
            treeNode.setHeadImg(headImg);
            allItems.add(treeNode);
        }
        return allItems;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-back closing is turned off for this screen.
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_setting) {
            finish();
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
}
