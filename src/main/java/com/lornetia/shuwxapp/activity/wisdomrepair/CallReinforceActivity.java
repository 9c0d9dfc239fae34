/*
 * Lets the user pick staff to call as reinforcement for one order, then submits that choice.
 * onCreate reads the order id and starts fetchHelperList, which shows the order's current helpers
 * in a horizontal row and then calls fetchOrgTree, on success or on error. fetchOrgTree loads
 * departments and their users into a two-level tree in lv. A keyword narrows the tree to users
 * whose name contains it. The submit button asks for confirmation and then sends the helper ids
 * with the order id. Each request uses the token of the first stored UserInfo; with no stored
 * user, the screen opens LoginActivity and finishes.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.CallReinforeTouxAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CloseActivityEventA;
import unnamed.CloseActivityEventB;
import unnamed.CloseActivityEventC;
import unnamed.CloseActivityEventE;
import unnamed.CloseActivityEventF;
import unnamed.CloseActivityEventG;
import unnamed.CloseActivityEventH;
import unnamed.CloseActivityEventJ;
import unnamed.CloseActivityEventK;
import unnamed.CloseActivityEventM;
import unnamed.CloseActivityEventN;
import unnamed.CommonUtils;
import unnamed.DurableQueueDeclaration;
import unnamed.FlaggedKeyedSpec;
import unnamed.HttpCallback;
import unnamed.ListedType;
import unnamed.ToggleField;
import unnamed.TreeAdapter;
import unnamed.TreeNode;
import unnamed.UserInfo;

/**
 * Handles clicks for image_setting and btn_submit itself. allNodes, filteredList and helperAdapter
 * are shared by the network callbacks, the keyword filter and the submit path.
 */
public class CallReinforceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.edit_guanjian)
    public EditText edit_guanjian;
    @BindView(R.id.lv)
    public ListView lv;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    // Store all list items
    public List<TreeNode> allNodes = new ArrayList<>();
    @BindView(R.id.btn_submit)
    public Button btn_submit;
    @BindView(R.id.txt_tup)
    public TextView txt_tup;
    /**
     * Rebuilt over allNodes each time the tree loads or the keyword is cleared. It stays null
     * until the first tree response, which filterHelpers checks for.
     */
    public TreeAdapter treeAdapter;
    /**
     * Holds the chosen helpers as maps with image_url, name and id keys. It is created empty in
     * onCreate so it is non-null before any response, and it is replaced when the helper list
     * arrives.
     */
    public CallReinforeTouxAdapter helperAdapter;
    /**
     * Order id taken from the launching Intent. It is sent with both the helper lookup and the
     * submit.
     */
    public int orderId;
    public Handler handler = new Handler();
    /**
     * Reused for every keyword search: filterHelpers clears it first and then hands it to
     * treeAdapter as its node list.
     */
    public List<TreeNode> filteredList = new ArrayList<>();

    /**
     * Posted on handler after a successful submit, so the screen closes 3000 ms after the result
     * toast appears.
     */
    public Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callreinforce);
        ButterKnife.bind(this);
        // Push message
        PushAgent.getInstance(this).onAppStart();
        // Back and title
        String title = "";
        initToolbar(toolbar, false, title);

        // A missing order_id extra gives 0, which is then sent unchanged as order_id.
        orderId = getIntent().getIntExtra("order_id", 0);
        image_setting.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // Block emoji input
        edit_guanjian.setFilters(new InputFilter[]{CommonUtils.emojiFilter});

        // Keyword filter listener
        edit_guanjian.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Filters on the whole text each time an editor action fires, not on every
                // keystroke.
                String name = v.getText().toString();
                filterHelpers(name);
                // Returning false leaves the action to the default handling as well.
                return false;
            }
        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(CallReinforceActivity.this);
        // Horizontal orientation shows the selected helpers as one scrolling row.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // Adapter
        List<LinkedTreeMap<String, Object>> list = new ArrayList<>();

        // Starts empty so that showOrgData and submitHelpRequest can read helperAdapter before the
        // helper list has loaded.
        helperAdapter = new CallReinforeTouxAdapter(list, this);
        recyclerView.setAdapter(helperAdapter);

        // Helper list
        fetchHelperList();
    }

    // Org tree
    public final void fetchOrgTree() {
        // Clears the tree nodes before the request, so a repeated load rebuilds them instead of
        // appending to the old ones.
        allNodes.clear();
        // The session token comes from the first stored UserInfo; an empty store sends the user to
        // login instead.
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() > 0) {
            String token = list.get(0).getToken();
            HttpParams params = new HttpParams();
            params.put("token", token);
            ApiRequests.postForm(params, apiBaseUrl + ApiPaths.selectDepartAndUserByCompanyId, new HttpCallback() {
                @Override
                public void onSuccess(String body) {
                    // The tree is built only when validateResponse returns a non-empty result.
                    // Even then, the raw body is parsed, not result.
                    String result = validateResponse(CallReinforceActivity.this, body);
                    if (!TextUtils.isEmpty(result)) {
                        showOrgData(body);
                    }
                }

                @Override
                public void onError(String message) {
                    CommonUtils.showMessageToast(CallReinforceActivity.this, message + "");
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // No stored user: open login and close this screen.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    // Add the users of a department as child nodes
    public final List<TreeNode> appendUserNodes(JSONArray array, String roleId, String name) {
        // A null userInfoList adds nothing. Each user becomes a type-1 node whose pid is the
        // department's role id and whose name is the department's name. Nodes go straight into
        // allNodes, which is also what the method returns.
        if (array != null) {
            List<LinkedTreeMap<String, Object>> listUser = CommonUtils.parseMapList(array);
            for (int j = 0; j < listUser.size(); j++) {
                LinkedTreeMap<String, Object> map2 = listUser.get(j);
                // The (int) cast needs the id to be an Integer in the parsed map.
                int id = (int) map2.get("id");
                String user_nike_name = (String) map2.get("user_nike_name");
                String head_img = (String) map2.get("head_img");
                // The head image is stored as a full URL: resourceBaseUrl followed by the returned
                // path.
                String headImgUrl = resourceBaseUrl + head_img;
                TreeNode node2 = new TreeNode();
                node2.setId(id + "");
                node2.setPid(roleId);
                node2.setName(name);
                node2.setType(1);
                node2.setUserName(user_nike_name);
                node2.setHeadImg(headImgUrl);
                allNodes.add(node2);
            }
        }
        return allNodes;
    }

    // Show org data
    public final void showOrgData(String original) {
        // Builds the tree in two passes. The first makes a flat list in which each department is
        // followed by its users; the second sets parent links and levels.
        HashMap<String, Object> map = (HashMap<String, Object>) CommonUtils.parseMap(original);
        JSONArray array = (JSONArray) map.get("data");
        // With no data array, lv and the count label are left untouched.
        if (array == null) return;
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList(array);
        for (int i = 0; i < list.size(); i++) {
            LinkedTreeMap<String, Object> map1 = list.get(i);
            int role_id = (int) map1.get("role_id");
            String name = (String) map1.get("name");
            TreeNode node = new TreeNode();
            node.setId(String.valueOf(role_id));
            // Departments are roots, marked by parent id "0" and type 0.
            node.setPid("0");
            node.setName(name);
            node.setType(0);
            // Only the first department starts expanded.
            if (i == 0) {
                node.setExpand(true);
            }
            allNodes.add(node);
            if (map1.containsKey("userInfoList")) {
                appendUserNodes((JSONArray) map1.get("userInfoList"), String.valueOf(role_id), name);
            }
        }
        // Only departments (parent id "0") go into the id map, since only they are parents.
        Map<String, TreeNode> map1 = new HashMap<>();
        for (int i = 0; i < allNodes.size(); i++) {
            if (allNodes.get(i).getPid().equals("0")) {
                map1.put(allNodes.get(i).getId(), allNodes.get(i));
            }
        }
        // Example: department role_id 5 gets level 1. A user with pid "5" is found in map1, linked
        // to it, given level 2 and added to its children. Each department precedes its users in
        // allNodes, so a parent's level is set before any child reads it.
        for (int i = 0; i < allNodes.size(); i++) {
            TreeNode node = allNodes.get(i);
            String parentId1 = node.getPid();
            if (parentId1.equals("0")) {
                node.setLevel(1);
                continue;
            }
            TreeNode parent = map1.get(parentId1);
            node.setParent(parent);
            node.setLevel(parent.getLevel() + 1);
            parent.getChildren().add(node);
        }
        // A new adapter over the full node list replaces any earlier one, which also drops an
        // active keyword filter.
        treeAdapter = new TreeAdapter(lv, CallReinforceActivity.this, allNodes);
        lv.setAdapter(treeAdapter);
        // Sets the selected-count label from the helper adapter as it stands when the tree
        // response arrives.
        List<LinkedTreeMap<String, Object>> listData = helperAdapter.getData();
        updateSelectedCount(listData.size());

    }


    public final void submitHelpRequest() {
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() > 0) {
            String token = list.get(0).getToken();
            List<LinkedTreeMap<String, Object>> listData = helperAdapter.getData();
            // Example: ids "12" and "34" are joined as "12,34," and then trimmed to "12,34".
            String ids = "";
            if (listData != null && listData.size() > 0) {
                for (int i = 0; i < listData.size(); i++) {
                    LinkedTreeMap<String, Object> map = listData.get(i);
                    // showHelperList stores ids as strings, hence the String cast.
                    String id = (String) map.get("id");
                    ids += id + ",";
                }
                // Drop the trailing comma
                ids = ids.substring(0, ids.length() - 1);
            } else {
                // With nothing selected, a toast is shown and no request is sent.
                CommonUtils.showToast(CallReinforceActivity.this, "请添加增援人员");
                return;
            }
            HttpParams params = new HttpParams();
            params.put("token", token);
            params.put("order_id", orderId);
            // help_man carries the comma-joined ids, alongside the token and the order id.
            params.put("help_man", ids + "");
            ApiRequests.postForm(params, apiBaseUrl + ApiPaths.helpOrderInfo, new HttpCallback() {
                @Override
                public void onSuccess(String body) {
                    String result = validateResponse(CallReinforceActivity.this, body);
                    if (!TextUtils.isEmpty(result)) {
                        // Only a response accepted by validateResponse reaches the result
                        // handling; onError shows nothing for this request.
                        handleSubmitResult(body);
                    }
                }

                @Override
                public void onError(String message) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    public final void filterHelpers(String name) {
        // Each search starts from an empty result.
        filteredList.clear();
        // An empty keyword restores the full tree with a new adapter over allNodes.
        if (TextUtils.isEmpty(name)) {
            treeAdapter = new TreeAdapter(lv, CallReinforceActivity.this, allNodes);
            lv.setAdapter(treeAdapter);
        } else {
            // Case-sensitive substring match on the user name. Department nodes get no user name
            // here, so only user nodes can match, and the result is a flat list. Example: keyword
            // "ab" keeps "abc" and "cab" but not "Abc".
            for (int i = 0; i < allNodes.size(); i++) {
                TreeNode n = allNodes.get(i);
                String userName = n.getUserName();
                if (!TextUtils.isEmpty(userName)) {
                    if (userName.contains(name)) {
                        filteredList.add(n);
                    }
                }
            }
            // Before the tree has loaded there is no adapter to update, so the search does
            // nothing.
            if (treeAdapter == null) {
                return;
            }
            treeAdapter.setNodes(filteredList);
            treeAdapter.notifyDataSetChanged();
        }
    }

    // Current helpers of the order
    public final void fetchHelperList() {
        // Clears the tree nodes; fetchOrgTree clears them again before its own request.
        allNodes.clear();
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() > 0) {
            String token = list.get(0).getToken();
            HttpParams params = new HttpParams();
            params.put("token", token);
            params.put("order_id", orderId);
            ApiRequests.postForm(params, apiBaseUrl + ApiPaths.selectHelpManByOrderId, new HttpCallback() {
                @Override
                public void onSuccess(String body) {
                    String result = validateResponse(CallReinforceActivity.this, body);
                    if (!TextUtils.isEmpty(result)) {
                        // The tree request starts before the helper row is filled. The tree itself
                        // is built only when its own response arrives.
                        fetchOrgTree();
                        showHelperList(body);
                    }
                }

                @Override
                public void onError(String message) {
                    CommonUtils.showMessageToast(CallReinforceActivity.this, message + "");
                    // A failed helper lookup still loads the tree and leaves the helper row as it
                    // was.
                    fetchOrgTree();
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    // Submit result handling
    public final void handleSubmitResult(String json) {
        Map<String, Object> map = CommonUtils.parseMap(json);
        // The response code sets both the toast text, through getOperationMessage, and whether the
        // screen closes.
        int code = (int) map.get("code");
        String msg = CommonUtils.getOperationMessage(code);
        CommonUtils.showToast(CallReinforceActivity.this, msg);
        if (code == 200) {
            // On code 200, posts fifteen events on the default EventBus, each built from this
            // class, true and an empty string.
            EventBus.getDefault().post(new CloseActivityEventA(CallReinforceActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventB(CallReinforceActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventC(CallReinforceActivity.class, true, ""));
            EventBus.getDefault().post(new FlaggedKeyedSpec(CallReinforceActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventE(CallReinforceActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventF(CallReinforceActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventG(CallReinforceActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventH(CallReinforceActivity.class, true, ""));
            EventBus.getDefault().post(new ListedType(CallReinforceActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventJ(CallReinforceActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventK(CallReinforceActivity.class, true, ""));
            EventBus.getDefault().post(new ToggleField(CallReinforceActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventM(CallReinforceActivity.class, true, ""));
            EventBus.getDefault().post(new CloseActivityEventN(CallReinforceActivity.class, true, ""));
            EventBus.getDefault().post(new DurableQueueDeclaration(CallReinforceActivity.class, true, ""));
            // Closes the screen 3000 ms later through runnable1.
            handler.postDelayed(runnable1, 3000);

        }

    }

    // Click handlers
    @Override
    public void onClick(View view) {
        // image_setting closes the screen. btn_submit only opens the confirmation dialog, whose
        // positive button performs the submit.
        int id = view.getId();
        switch (id) {
            case R.id.image_setting:
                finish();
                break;
            case R.id.btn_submit:
                showConfirmDialog();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so the analytics session covers this
        // screen's foreground time.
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

    /**
     * Removes the helper at position from the adapter's list, sets the list back and refreshes the
     * count. An empty list passes through unchanged; otherwise position must lie within the list.
     */
    public void removeHelperAt(int position) {
        List<LinkedTreeMap<String, Object>> list = helperAdapter.getData();
        if (list.size() > 0) {
            list.remove(position);
        }
        helperAdapter.setNewData(list);
        updateSelectedCount(list.size());
    }

    public void updateSelectedCount(int count) {
        // Writes the count into txt_tup, then hides the helper row at 0 and shows it otherwise.
        txt_tup.setText("已选中：" + count + "人");
        if (count == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    // Submit confirm dialog
    public final void showConfirmDialog() {
        MyAlertDialog myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.builder();
        myAlertDialog.setTitle("提示");
        myAlertDialog.setMsg("确定呼叫增援？");
        // The positive button sends the request; the negative button's handler is empty.
        myAlertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitHelpRequest();
            }
        });
        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        myAlertDialog.show();
    }

    // Helpers build adapter
    public final void showHelperList(String original) {
        Map<String, Object> map = CommonUtils.parseMap(original);
        // A missing data key or a null value leaves the current helper row as it is.
        if (!map.containsKey("data")) {
            return;
        }
        if (map.get("data") == null) {
            return;
        }
        JSONArray array = (JSONArray) map.get("data");
        if (array == null) {
            return;
        }
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList(array);
        List<LinkedTreeMap<String, Object>> helpers = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LinkedTreeMap<String, Object> map1 = list.get(i);
            String user_nike_name = (String) map1.get("user_nike_name");
            String head_img = (String) map1.get("head_img");
            // Each helper becomes a map of image_url (resourceBaseUrl plus head_img), name and id.
            // The integer id is turned into a string for submitHelpRequest.
            int id = (int) map1.get("id");
            LinkedTreeMap<String, Object> m = new LinkedTreeMap<>();
            m.put("image_url", resourceBaseUrl + head_img);
            m.put("name", user_nike_name);
            m.put("id", id + "");
            helpers.add(m);
        }
        // Replaces the adapter from onCreate, so removeHelperAt and submitHelpRequest use these
        // helpers from now on. The count label is not set here; showOrgData sets it.
        helperAdapter = new CallReinforeTouxAdapter(helpers, CallReinforceActivity.this);
        recyclerView.setAdapter(helperAdapter);

    }
}
