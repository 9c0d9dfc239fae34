/*
 * Shows the departments and users the server returns for one order as a two-level list, searchable
 * by user name, with btn_more opening the full company list for the same order. onCreate registers
 * with EventBus, reads the order id and calls fetchOrders, which posts the order id and the stored
 * login token. A valid reply goes to buildTree, which fills the shared items list with department
 * and user TreeNode objects, links them and hands them to an AssignedOrderAdapter. A RefreshEvent3
 * that asks to finish closes this screen after a short delay. onDestroy undoes the EventBus
 * registration made in onCreate.
 */
package com.lornetia.shuwxapp.activity.maintenance;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.AssignedOrderAdapter;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.RefreshEvent3;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TreeNode;
import unnamed.UserInfo;

public class MainAssigedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Taken from the "order_id" extra, 0 if the extra is missing; it is sent with the request and
     * passed on to MainAssigeAllActivity.
     */
    public int orderId;
    /**
     * Flat list of all nodes, with each department node followed by its user nodes. It is cleared
     * by fetchOrders and filled by buildTree and addUserItems.
     */
    public List<TreeNode> items = new ArrayList<TreeNode>();
    /**
     * Reused buffer for search matches; it is cleared at the start of each filterItems call.
     */
    public List<TreeNode> filteredItems = new ArrayList<TreeNode>();

    /**
     * Null until buildTree has run, and filterItems does nothing while it is null.
     */
    public AssignedOrderAdapter adapter;


    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;

    @BindView(R.id.edit_guanjian)
    public EditText edit_guanjian;
    @BindView(R.id.btn_more)
    public Button btn_more;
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
            case R.id.btn_more:
                // Passes this screen's order id on, so the fuller list is opened for the same
                // order.
                Intent i = new Intent(this, MainAssigeAllActivity.class);
                i.putExtra("order_id", orderId);
                startActivity(i);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainassiged);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");

        // Registration lets onEventBusReveice receive RefreshEvent3; the unregister in onDestroy
        // balances it.
        EventBus.getDefault().register(this);   //注册EventBus

        orderId = getIntent().getIntExtra("order_id", 0);

        image_setting.setOnClickListener(this);
        btn_more.setOnClickListener(this);

        edit_guanjian.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        edit_guanjian.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //监听搜索
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action filters with the current text. Returning false leaves the
                // action to the keyboard's default handling as well.
                String value = v.getText().toString();
                filterItems(value);
                return false;
            }
        });

        fetchOrders();
    }

    /**
     * Needs a stored login. With none, the screen opens LoginActivity, finishes and sends nothing.
     */
    public final void fetchOrders() {
        // Cleared first so repeated loads do not duplicate nodes.
        items.clear();
        List<UserInfo> list = ChatMessageDao.loadAll();
        String token = "";
        // The first stored user's token is posted together with the order id.
        if (list.size() > 0) {
            token = list.get(0).getToken();
        } else {
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
            return;
        }

        HttpParams params = new HttpParams();
        params.put("order_id", orderId);
        params.put("token", token);
        ApiRequests.postForm(params, apiBaseUrl+ ApiPaths.selectHandleManTree, new HttpCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                // validateResponse from BaseActivity decides whether the reply is usable; an empty
                // result ends the callback without building the tree.
                String validData = validateResponse(MainAssigedActivity.this, data);
                if (TextUtils.isEmpty(validData)) {
                    return;
                }
                // Parses the raw reply, not validData.
                buildTree(data);
            }

            @Override
            public void onError(String error) {
                // A failure only shows a toast, and the list stays empty.
                CommonUtils.showMessageToast(MainAssigedActivity.this, "" + error);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Does nothing until the tree has loaded. An empty search rebuilds the adapter over all items.
     * Otherwise the nodes whose non-empty user name contains the text are kept as a flat list,
     * compared case-sensitively: searching "Li" among "Li Na" and "li" keeps only "Li Na".
     */
    public final void filterItems(String value) {
        filteredItems.clear();
        if (adapter == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            adapter = new AssignedOrderAdapter(lv, this, items);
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

        // Reuses the existing adapter and refreshes it with the filtered nodes.
        adapter.setNodes(filteredItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Works in two passes. The first pass appends, for each "data" entry, a department node (pid
     * "0", type 0) and then its users (pid = department id, type 1). The second pass attaches each
     * user to its department and sets levels.
     */
    public final void buildTree(String data) {
        Map<String, Object> map = CommonUtils.parseMap(data);
        JSONArray jsonArray = (JSONArray) map.get("data");
        // A reply without a "data" array leaves the list and the adapter as they were.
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
                // addUserItems returns the same items list it appended to, so this assignment
                // keeps the same list object.
                items = addUserItems(userInfoList, roleIdStr, roleName);
            }
        }

        // Id-to-node index of departments, used to attach each user to its department. A
        // duplicate id keeps the last node.
        Map<String, TreeNode> parentMap = new HashMap<String, TreeNode>();
        for (int i = 0; i < items.size(); i++) {
            TreeNode node = items.get(i);
            if (node.getPid().equals("0")) {
                parentMap.put(node.getId(), node);
            }
        }

        // Each department comes before its users in items, so it already has level 1 when its
        // users compute level 2 from it.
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

        // A new adapter over the full list replaces any earlier one.
        adapter = new AssignedOrderAdapter(lv, this, items);
        lv.setAdapter(adapter);
    }

    /**
     * Appends one user node per entry of a department's userInfoList to items and returns items
     * itself. Each node's pid is the department id, and its name is the department name.
     */
    public final List<TreeNode> addUserItems(JSONArray jsonArray, String parentId, String parentName) {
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
        return items;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if still registered, so this screen stops receiving events once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);         //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume, so each timed visit ends when the screen leaves the
        // foreground.
        MobclickAgent.onPause(this);
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so the Handler created here posts to the
     * main looper. When the event asks to finish, the screen closes 500 ms later; other events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(RefreshEvent3 event) {
        if (event.shouldFinish()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);

        }
    }
}
