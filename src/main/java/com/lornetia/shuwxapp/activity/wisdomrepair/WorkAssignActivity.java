/*
 * Fetches a list of roles, each with its users, using the stored login token, and shows it as a
 * two-level tree in the list view through a TreeAdapter. selectRegionList sends the request. On a
 * response that validates, parseAssignTree turns each role into a root node and addUserItems
 * appends that role's users right after it in the shared allItems list. Parents, levels and child
 * lists are then linked and the adapter is set. The search box narrows the shown nodes to users
 * whose name contains the typed text, and an empty search restores the full tree; with no stored
 * user the screen opens login and closes.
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
import unnamed.TreeAdapter;
import unnamed.TreeNode;
import unnamed.UserInfo;

/**
 * Searching never changes allItems, so clearing the search box can always rebuild the full tree
 * from it.
 */
public class WorkAssignActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.edit_guanjian)
    public EditText edit_guanjian;
    @BindView(R.id.lv)
    public ListView lv;


    /**
     * Defaults to 0 when the starting intent carries no order_id extra.
     */
    public int order_id;
    /**
     * Stays null until parseAssignTree or an empty search installs one.
     */
    public TreeAdapter adapter;
    /**
     * Flat list in which each role node is directly followed by its user nodes; parseAssignTree
     * relies on that order when it sets levels.
     */
    public List<TreeNode> allItems = new ArrayList<>();


    /**
     * Answers the base activity's swipe-back query with false for this screen.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignedept);
        // Must run right after setContentView and before any bound field is used, since it fills
        // image_setting, toolbar, edit_guanjian and lv.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        order_id = getIntent().getIntExtra("order_id", 0);
        image_setting.setOnClickListener(this);
        // setFilters replaces any filters the layout gave the box, leaving CommonUtils.emojiFilter
        // as the only one.
        edit_guanjian.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        edit_guanjian.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = v.getText().toString();
                // Filtering runs only when the keyboard action fires, not on each keystroke.
                filterByKeyword(text);
                // Returning false leaves the event unconsumed, so the system's default handling of
                // the action still runs.
                return false;
            }
        });
        // Loading starts once per creation; resuming the screen does not reload the list.
        selectRegionList();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics library can time each visit to
        // the screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_setting) {
            finish();
        }
    }

    private void selectRegionList() {
        // Cleared first so a reload starts from an empty list rather than appending a second copy
        // of every node.
        allItems.clear();
        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() > 0) {
            // Only the first stored user's token is sent.
            String token = userInfos.get(0).getToken();
            HttpParams params = new HttpParams();
            params.put("token", token);
            String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectDepartAndUserByCompanyId;
            ApiRequests.postForm(params, url, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {
                    // Parsing runs only when validateResponse gives back a non-empty string; an
                    // empty result leaves the list as it is.
                    if (!TextUtils.isEmpty(validateResponse(WorkAssignActivity.this, response))) {
                        parseAssignTree(response);
                    }
                }

                @Override
                public void onError(String message) {
                    // Prefixing with an empty string turns a null message into the text "null"
                    // instead of failing.
                    CommonUtils.showMessageToast(WorkAssignActivity.this, "" + message);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // With no stored user there is no token to send, so the screen hands over to login and
            // closes itself.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    public List<TreeNode> filteredItems = new ArrayList<>();

    /**
     * Matching is a case-sensitive substring test on user names: for "an", a user named "Dan"
     * matches and "ANN" does not. Matches are shown as a flat list without their role nodes,
     * because this class gives role nodes no user name.
     */
    private void filterByKeyword(String text) {
        // filteredItems is reused across searches, so it is emptied before each new match set.
        filteredItems.clear();
        if (TextUtils.isEmpty(text)) {
            // An empty box builds a fresh adapter over allItems, which restores the full tree and
            // also creates the adapter if none exists yet.
            adapter = new TreeAdapter(lv, this, allItems);
            lv.setAdapter(adapter);
        } else {
            for (int i = 0; i < allItems.size(); i++) {
                TreeNode demoBean = allItems.get(i);
                String userName = demoBean.getUserName();
                if (!TextUtils.isEmpty(userName)) {
                    if (userName.contains(text)) {
                        filteredItems.add(demoBean);
                    }
                }
            }
            // The list may not be loaded yet
            if (adapter != null) {
                adapter.setNodes(filteredItems);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Example: one role with role_id 5 and users 12 and 13 gives allItems of role "5" (pid "0",
     * level 1), then users "12" and "13" (pid "5", level 2), and role "5" gets both users as
     * children.
     */
    private void parseAssignTree(String response) {
        Map<String, Object> rootMap = CommonUtils.parseMap(response);
        // A missing data array ends parsing before any adapter is set, so the list stays blank.
        JSONArray dataArray = (JSONArray) rootMap.get("data");
        if (dataArray == null) {
            return;
        }
        List<LinkedTreeMap<String, Object>> supplierMaps = CommonUtils.parseMapList(dataArray);
        for (int i = 0; i < supplierMaps.size(); i++) {
            LinkedTreeMap<String, Object> supplierInfoMap = supplierMaps.get(i);
            // Only role nodes are keyed in itemMap, so a user id equal to a role id does not
            // replace the role under that key.
            String id = String.valueOf(((Integer) supplierInfoMap.get("role_id")).intValue());
            String name = (String) supplierInfoMap.get("name");
            TreeNode deptBean = new TreeNode();
            deptBean.setId(id);
            // Pid "0" marks a root, which the later loops use to tell roles from users.
            deptBean.setPid("0");
            deptBean.setName(name);
            deptBean.setType(0);
            if (i == 0) { //默认打开第一项
                deptBean.setExpand(true);
            }
            // The role is added before its users, so in the flat list every user follows its
            // parent.
            allItems.add(deptBean);
            if (supplierInfoMap.containsKey("userInfoList")) {
                JSONArray userArray = (JSONArray) supplierInfoMap.get("userInfoList");
                addUserItems(userArray, id, name);
            }
        }
        Map<String, TreeNode> itemMap = new HashMap<>(); //根据ParentId来遍历
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).getPid().equals("0")) {
                itemMap.put(allItems.get(i).getId(), allItems.get(i));
            }
        }
        // Every user's pid is the id of a role added earlier, so itemMap.get finds a parent here.
        // Because the role precedes its users, its level is already set when a user reads it.
        for (int i = 0; i < allItems.size(); i++) {
            TreeNode ta = allItems.get(i);
            String pid = ta.getPid();
            if (pid.equals("0")) {//根节点没有父亲节点
                ta.setLevel(1);
            } else {
                TreeNode parent = itemMap.get(pid);
                ta.setParent(parent);//根据ParentId找出该子节点归属于哪个父节点
                ta.setLevel(parent.getLevel() + 1);
                List<TreeNode> childrenList = parent.getChildren();
                childrenList.add(ta);//为父节点子列表里增加此子节点
            }
        }
        // The adapter is built only after parents, levels and children are linked.
        adapter = new TreeAdapter(lv, WorkAssignActivity.this, allItems);
        lv.setAdapter(adapter);
    }

    /**
     * Appends one type-1 node per user to allItems, with the role's id as pid and the role's name
     * as name, and returns that same shared list; a null array adds nothing.
     */
    private List<TreeNode> addUserItems(JSONArray userArray, String roleId, String name) {
        if (userArray != null) {
            List<LinkedTreeMap<String, Object>> userMaps = CommonUtils.parseMapList(userArray);
            for (int j = 0; j < userMaps.size(); j++) {
                LinkedTreeMap<String, Object> userInfoMap = userMaps.get(j);
                // Like role_id, the user id must arrive as an Integer for this cast.
                String suId = String.valueOf(((Integer) userInfoMap.get("id")).intValue());
                String userName = (String) userInfoMap.get("user_nike_name");
                String headImg = (String) userInfoMap.get("head_img");
                // The stored image path is the resource base URL followed by head_img as given.
                headImg = MyBaseActivity.resourceBaseUrl + headImg;
                TreeNode userBean = new TreeNode();
                userBean.setId(suId);
                userBean.setPid(roleId);
                userBean.setName(name);
                userBean.setType(1);
                userBean.setUserName(userName);
                userBean.setHeadImg(headImg);
                allItems.add(userBean);
            }
        }
        return allItems;
    }


}
