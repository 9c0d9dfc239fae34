/*
 * Shows every department of the company with its users as a two-level list that can be narrowed by
 * user name. onCreate binds the views, reads the order id and calls fetchOrders. fetchOrders posts
 * the first stored user's login token, and a valid reply goes to buildTree. buildTree turns each
 * department and its users into TreeNode objects in the shared items list, links each user to its
 * department and hands the list to an AssignListAdapter. The search box's editor action calls
 * filterItems, which either restores the full list or shows only the matching users.
 */
package com.lornetia.shuwxapp.activity.maintenance;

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

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.AssignListAdapter;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.TreeNode;
import unnamed.UserInfo;

public class MainAssigeAllActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "order_id" extra in onCreate; it is 0 when the extra is absent.
     */
    public int orderId;
    /**
     * Flat list of all nodes in server order, with each department node followed directly by its
     * user nodes. buildTree and addUserItems fill it, and fetchOrders clears it first.
     */
    public List<TreeNode> items = new ArrayList<TreeNode>();
    /**
     * Reused buffer of user nodes whose user name contains the search text; filterItems clears it
     * on every call.
     */
    public List<TreeNode> filteredItems = new ArrayList<TreeNode>();


    /**
     * Null until buildTree runs or an empty search creates it; it is replaced, not updated,
     * whenever the full list is shown again.
     */
    public AssignListAdapter adapter;


    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.edit_guanjian)
    public EditText edit_guanjian;
    @BindView(R.id.lv)
    public ListView lv;


    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_setting:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainassigedall);
        ButterKnife.bind(this);
       // Tells the Umeng push SDK that this screen has started.
       PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        orderId = getIntent().getIntExtra("order_id", 0);

        edit_guanjian.setFilters(new InputFilter[]{CommonUtils.emojiFilter});

        image_setting.setOnClickListener(this);
        edit_guanjian.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //监听搜索
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action triggers filtering with the current text, whatever its
                // actionId.
                String value = v.getText().toString();
                filterItems(value);
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // of it still runs.
                return false;
            }
        });

        // The list stays empty until the server reply arrives.
        fetchOrders();
    }

    /**
     * Requires a stored login. With no UserInfo rows, the screen opens LoginActivity, finishes
     * itself and sends no request.
     */
    public final void fetchOrders() {
        // Cleared first so a reload does not append a second copy of the tree.
        items.clear();
        List<UserInfo> list = ChatMessageDao.loadAll();
        String token = "";
        // Only the first stored user's token is sent.
        if (list.size() > 0) {
            token = list.get(0).getToken();
        } else {
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
            return;
        }

        HttpParams params = new HttpParams();
        params.put("token", token);
        ApiRequests.postForm(params, apiBaseUrl+ ApiPaths.selectDepartAndUserByCompanyId, new HttpCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                // validateResponse from BaseActivity decides whether the reply is usable; an empty
                // result stops here and no tree is built.
                String validData = validateResponse(MainAssigeAllActivity.this, data);
                if (TextUtils.isEmpty(validData)) {
                    return;
                }
                // The raw reply, not validData, is what gets parsed.
                buildTree(data);
            }

            @Override
            public void onError(String error) {
                // A failed request only shows a toast, and items stays empty.
                CommonUtils.showMessageToast(MainAssigeAllActivity.this, "" + error);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * An empty search rebuilds the adapter over the full items list. Otherwise only nodes with a
     * non-empty user name containing the text are kept, as a flat list without their departments.
     * String.contains is case-sensitive: with users "Wang", "Zhang" and "Li", searching "ang"
     * keeps the first two.
     */
    public final void filterItems(String value) {
        filteredItems.clear();
        if (TextUtils.isEmpty(value)) {
            adapter = new AssignListAdapter(lv, this, items);
            lv.setAdapter(adapter);
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            TreeNode node = items.get(i);
            String userName = node.getUserName();
            if (!TextUtils.isEmpty(userName) && userName.contains(value)) {
                filteredItems.add(node);
            }
        }

        // Before buildTree has run there is no adapter, so the filtered result is not shown.
        if (adapter == null) {
            return;
        }
        // Swaps the existing adapter's nodes instead of creating a new adapter.
        adapter.setNodes(filteredItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Works in two passes. The first pass takes each entry of "data" and appends a department node
     * (pid "0", type 0) and then its user nodes (pid = department id, type 1). The second pass
     * links each user to its department and sets every node's level.
     */
    public final void buildTree(String data) {
        Map<String, Object> map = CommonUtils.parseMap(data);
        JSONArray jsonArray = (JSONArray) map.get("data");
        // A reply without a "data" array leaves the list and the adapter unchanged.
        if (jsonArray == null) {
            return;
        }
        List<LinkedTreeMap<String, Object>> dataList = CommonUtils.parseMapList(jsonArray);
        for (int i = 0; i < dataList.size(); i++) {
            LinkedTreeMap<String, Object> obj = dataList.get(i);
            int roleId = (int) obj.get("role_id");
            String roleIdStr = String.valueOf(roleId);
            String roleName = (String) obj.get("name");

            //一级
            TreeNode node = new TreeNode();
            node.setId(roleIdStr);
            node.setPid("0");
            node.setName(roleName);
            node.setType(0);
            // Only the first department starts expanded.
            if (i == 0) {
                node.setExpand(true);
            }
            items.add(node);

            //二级
            if (obj.containsKey("userInfoList")) {
                JSONArray userInfoList = (JSONArray) obj.get("userInfoList");
                // addUserItems appends to items and returns that same list, so this assignment
                // keeps the same list object.
                items = addUserItems(userInfoList, roleIdStr, roleName);
            }
        }

        // Indexes department nodes by id so each user node can find its department. User nodes
        // are not indexed, as their ids may equal department ids.
        Map<String, TreeNode> parentMap = new HashMap<String, TreeNode>();
        for (int i = 0; i < items.size(); i++) {
            TreeNode node = items.get(i);
            if (node.getPid().equals("0")) {
                parentMap.put(node.getId(), node);
            }
        }

        // Departments precede their users in items, so each department already has level 1 when
        // its users read it; users therefore get level 2.
        for (int i = 0; i < items.size(); i++) {
            TreeNode node = items.get(i);
            String parentId = node.getPid();
            if (parentId.equals("0")) {
                node.setLevel(1);
            } else {
                TreeNode parent = parentMap.get(parentId);
                node.setParent(parent);
                node.setLevel(parent.getLevel() + 1);
                parent.getChildren().add(node);
            }
        }

        // A fresh adapter over the whole list replaces any earlier one.
        adapter = new AssignListAdapter(lv, this, items);
        lv.setAdapter(adapter);
    }

    /**
     * Turns one department's userInfoList into user nodes appended to items. Each node takes the
     * department id as its pid and the department name as its name. A null array adds nothing, and
     * the method returns the items field itself.
     */
    public final List<TreeNode> addUserItems(JSONArray jsonArray, String parentId, String parentName) {
        if (jsonArray != null) {
            List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList(jsonArray);
            for (LinkedTreeMap<String, Object> obj : list) {
                int userId = (int) obj.get("id");
                String userIdStr = String.valueOf(userId);
                String userName = (String) obj.get("user_nike_name");

                String headImg = (String) obj.get("head_img");
                // The stored path is prefixed with resourceBaseUrl; for example, "a.png" becomes
                // resourceBaseUrl followed by "a.png".
                headImg = resourceBaseUrl + headImg;
                TreeNode node = new TreeNode();
                node.setId(userIdStr);
                node.setPid(parentId);
                node.setName(parentName);
                node.setType(1);
                node.setUserName(userName);
                node.setHeadImg(headImg);
                items.add(node);
            }
        }
        return items;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);         //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume, so each timed visit to this screen is closed when it
        // leaves the foreground.
        MobclickAgent.onPause(this);
    }

}
