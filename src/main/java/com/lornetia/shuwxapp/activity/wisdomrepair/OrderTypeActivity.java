/*
 * Builds a selectable two-level list of order types grouped under folders, and returns the chosen
 * type to another screen. fetchOrderTypes posts the stored user's token to the server. On a valid
 * reply, loadFolderTree turns each folder into a root TreeNode and, through addOrderTypes, appends
 * its types as child nodes to the shared flat list allItems. It then links children to parents and
 * shows the list in an OrderTypeAdapter. Pressing the keyboard's search action filters allItems by
 * name, and clearing the search box restores the full list. Tapping a type opens a confirm dialog
 * whose positive button posts the id and name over EventBus and closes the screen.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.MapEvent;
import unnamed.OrderTypeAdapter;
import unnamed.TreeNode;
import unnamed.TreeNodeAdapter;
import unnamed.UserInfo;

public class OrderTypeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.edit_guanjian)
    public EditText edit_guanjian;
    @BindView(R.id.lv)
    public ListView lv;
    public OrderTypeAdapter adapter;

    public List<TreeNode> filteredItems = new ArrayList<TreeNode>();


    /**
     * Appends one node per entry of orderTypelist to allItems and returns allItems itself, not a
     * new list. Entries under a nested "orderType" key are added recursively with the same parent
     * id1, so however deep the server nesting goes, every type becomes a direct child of its
     * folder. Each map must hold a String "type_name" and Integer "order_type_id" and "folder_id";
     * the (int) casts throw on null or on another number type.
     */
    public final List<TreeNode> addOrderTypes(JSONArray orderTypelist, int id1) {
        List<LinkedTreeMap<String, Object>> orderTypeMaps = CommonUtils.parseMapList(orderTypelist);
        for (int k = 0; k < orderTypeMaps.size(); k++) {
            LinkedTreeMap<String, Object> orderTypeMap = orderTypeMaps.get(k);
            String type_name = (String) orderTypeMap.get("type_name");
            String order_type_id = String.valueOf(((int)orderTypeMap.get("order_type_id")));
            String folder_id = String.valueOf(((int)orderTypeMap.get("folder_id")));
            TreeNode child = new TreeNode();
            child.setId(order_type_id);
            // The parent id is the folder's synthetic id, for example "1001" for the second
            // folder, which is the key loadFolderTree later looks up.
            child.setPid("" + id1);
            child.setName(type_name);
            // Type 1 marks an order type; folder nodes get type 0.
            child.setType(1);
            allItems.add(child);

            if (orderTypeMap.containsKey("orderType")){
                JSONArray list = (JSONArray) orderTypeMap.get("orderType");
                if (list != null && list.size() > 0) {
                    addOrderTypes(list, id1);
                }
            }
        }
        return allItems;
    }

    /**
     * Clears allItems first so a repeated load starts from an empty list instead of appending
     * duplicates. The token comes from the first stored UserInfo.
     */
    public final void fetchOrderTypes() {
        allItems.clear();

        List<UserInfo> userInfos = ChatMessageDao.loadAll();
        if (userInfos.size() > 0) {
            String token = userInfos.get(0).getToken();
            HttpParams httpParams = new HttpParams();
            httpParams.put("token", token);
            ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectAllOrderType, new HttpCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String response) {
                    // An empty result from validateResponse stops here, so the list stays empty.
                    if (TextUtils.isEmpty(validateResponse(OrderTypeActivity.this, response))) {
                        return;
                    }

                    loadFolderTree(response);
                }

                @Override
                public void onError(String errorStr) {
                    // Errors are shown as a toast; the "" prefix turns a null message into the
                    // text "null" instead of throwing.
                    CommonUtils.showMessageToast(OrderTypeActivity.this, "" + errorStr);
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            // With no stored user there is no token to send, so the login screen opens and this
            // one finishes, so Back does not return here.
            startActivity(new Intent(OrderTypeActivity.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Flat list in which each folder node is followed by all of its type nodes. It is filled only
     * by loadFolderTree and addOrderTypes, and read by filterItems and the adapters.
     */
    public List<TreeNode> allItems = new ArrayList<TreeNode>();

    /**
     * An empty filter rebuilds the adapter over the full tree. Otherwise matching uses
     * String.contains, which is case-sensitive, and both folders and types can match. Until adapter
     * exists, a non-empty filter does nothing.
     */
    public final void filterItems(String filterStr) {
        // filteredItems is reused across searches, so it is emptied before each new match.
        filteredItems.clear();

        if (TextUtils.isEmpty(filterStr)) {
            // A fresh adapter over allItems is built instead of calling setNodes, which resets the
            // view to the full list.
            adapter = new OrderTypeAdapter(lv, OrderTypeActivity.this, allItems);
            lv.setAdapter(adapter);
            return;
        }

        for (int i = 0; i < allItems.size(); i++) {
            TreeNode node = allItems.get(i);
            String nodeName = node.getName();
            // Matches are collected in allItems order, so folders and types keep their list order.
            // For example, filter "pipe" matches "Water pipe" but not "Pipe repair".
            if (!TextUtils.isEmpty(nodeName) && nodeName.contains(filterStr)) {
                filteredItems.add(node);
            }
        }

        // adapter is null until the first successful load, so a search before then leaves the list
        // untouched.
        if (adapter == null) {
            return;
        }
        adapter.setNodes(filteredItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts the selection as a MapEvent tagged with this class through EventBus.getDefault(), then closes the
     * screen.
     */
    public final void returnResult(LinkedTreeMap<String, Object> linkedTreeMap1) {
        EventBus.getDefault().post(new MapEvent(OrderTypeActivity.class, true, linkedTreeMap1,0 ));
        finish();
    }

    /**
     * Parses the reply's "data" array of folders into allItems; each folder has "folder_id",
     * "folder_name" and an "orderType" array. It then wires parents, children and levels, and
     * installs a new adapter with its click listener. It adds to allItems without clearing it, so
     * it relies on fetchOrderTypes having cleared the list.
     */
    public final void loadFolderTree(String response) {
        HashMap<String, Object> hashMap = CommonUtils.parseMap(response);
        JSONArray data = (JSONArray) hashMap.get("data");
        List<LinkedTreeMap<String, Object>> folderMaps = CommonUtils.parseMapList(data);
        for (int i = 0; i < folderMaps.size(); i++) {
            LinkedTreeMap<String, Object> folderMap = folderMaps.get(i);
            String folder_id = String.valueOf(((int)folderMap.get("folder_id")));
            String.valueOf(((int)folderMap.get("folder_id")));
            String folder_name = (String) folderMap.get("folder_name");
            // Folder nodes are identified by their position offset by 1000
            int id = i + 1000;
            TreeNode parent = new TreeNode();
            // For example, the third folder gets id "1002". Only folders go in the lookup map
            // below, so a type with an equal order_type_id does not replace one.
            parent.setId(""+id);
            parent.setPid("0");
            parent.setName(folder_name);
            parent.setType(0);

            // Only the first folder starts expanded.
            if (i == 0) {
                parent.setExpand(true);
            }

            allItems.add(parent);

            JSONArray orderTypelist = (JSONArray) folderMap.get("orderType");
            addOrderTypes(orderTypelist, id);
        }

        // Lookup from id to folder node; with duplicate ids the last folder added wins.
        Map<String, TreeNode> map = new HashMap<String, TreeNode>();
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).getPid().equals("0")) {
                map.put(allItems.get(i).getId(), allItems.get(i));
            }
        }

        // Folders get level 1, and types get their folder's level plus one, that is 2. One pass
        // suffices because each folder is added to allItems before its types, so its level is
        // already set when a child reads it.
        for (int i = 0; i < allItems.size(); i++) {
            TreeNode node = allItems.get(i);
            String pid = node.getPid();
            if (pid.equals("0")) {
                node.setLevel(1);
                continue;
            }
            // Every non-root pid was set from a folder id by addOrderTypes, so the lookup finds
            // the folder here.
            TreeNode treeNode1 = map.get(pid);
            node.setParent(treeNode1);
            node.setLevel(treeNode1.getLevel() + 1);
            treeNode1.getChildren().add(node);
        }
        // Each load replaces the adapter, and the listener below is set on this new one.
        adapter = new OrderTypeAdapter(lv, OrderTypeActivity.this, allItems);
        lv.setAdapter(adapter);

        adapter.setOnTreeNodeClickListener(new TreeNodeAdapter.OnTreeNodeClickListener() {
            @Override
            public void onNodeClick( TreeNode node, int position) {
                Log.v("devlog", "----" + node.getName());
                // Folder taps (pid "0") never open the dialog; only order types can be chosen.
                if (!node.getPid().equals("0")) {
                    showSelectDialog(node.getName(),node.getId());
                }
            }
        });
    }

    /**
     * Asks the user to confirm choosing name. On confirm, the id and name go back through
     * returnResult under the keys "id" and "name"; cancel leaves the screen open.
     */
    public final void showSelectDialog(String name,String id) {
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确定选择" + name);
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkedTreeMap<String, Object> linkedTreeMap = new LinkedTreeMap<>();
                linkedTreeMap.put("id",id);
                linkedTreeMap.put("name",name);
                returnResult( linkedTreeMap);
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                // The settings view acts as a close button.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordertype);
        // Views must be bound before the listeners below use them.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        image_setting.setOnClickListener(this);
        // The emoji filter keeps emoji out of the search text.
        edit_guanjian.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        edit_guanjian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (TextUtils.isEmpty(str)) {
                    adapter = new OrderTypeAdapter(lv, OrderTypeActivity.this, allItems);
                    lv.setAdapter(adapter);
                }
            }
        });
        edit_guanjian.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action filters, and returning true consumes it; other actions
                // return false so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) edit_guanjian.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard, then filters by the text currently in the box.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    String inputStr = v.getText().toString();
                    filterItems(inputStr);
                    return true;
                }
                return false;
            }
        });

        // Loading starts only after the search listeners are set up.
        fetchOrderTypes();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The Umeng analytics pause and resume calls are paired so each visit to this screen is
        // tracked as a session.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
