/*
 * Shows the same department-and-people tree as AssignedDeptMoreActivity and uses the same layout,
 * but through an AssignedDeptAdapter and with the submit button hidden. onCreate reads set_id and
 * calls loadDepartments, which sends it with the stored token and passes a valid reply to
 * parseDepartmentTree. That method and the recursive collectDepartments fill the shared
 * departments list, link parents and levels, and attach the adapter. A search uses
 * filterDepartments to swap the adapter's nodes, but a non-empty search has no effect until an
 * adapter exists.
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

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.AssignedDeptAdapter;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.MapListEvent;
import unnamed.TreeNode;
import unnamed.UserInfo;

public class AssignedDeptMoreTwoActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.edit_guanjian)
    public EditText edit_guanjian;
    @BindView(R.id.lv)
    public ListView lv;
    @BindView(R.id.btn_submit)
    public Button btn_submit;
    /**
     * Set by parseDepartmentTree and by every empty search; it stays null until one of them runs.
     */
    public AssignedDeptAdapter adapter;
    /**
     * Cleared and refilled on every search, then handed to the adapter.
     */
    public List<TreeNode> filteredList = new ArrayList<>(); // 过滤后的列表
    /**
     * Value of the set_id intent extra, 0 when absent; loadDepartments sends it as a form field.
     */
    public int setId;
    /**
     * Created with the activity object, so the delayed finish runs on the thread that built the
     * activity.
     */
    public Handler handler = new Handler();
    /**
     * Scheduled 3000 ms after submitSelectedUsers posts its event.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish(); // 3 秒后执行的代码
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignedeptmore);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        setId = getIntent().getIntExtra("set_id", 0);
        image_setting.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // Hides the submit button on this screen, so the layout shared with
        // AssignedDeptMoreActivity shows only the tree and the search box.
        btn_submit.setVisibility(View.GONE);
        edit_guanjian.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        // Searches on any editor action using the current text, and returns false so the key event
        // still gets its default handling.
        edit_guanjian.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, final KeyEvent event) {

                final String keyword = v.getText().toString();
                filterDepartments(keyword);
                return false;
            }
        });

        // Loads asynchronously; until the reply is parsed, the list has no adapter.
        loadDepartments();
    }

    /**
     * Collects every node whose isSelect flag is set, in list order, as maps keyed id, userName
     * and head_img. It then posts them with this class as the sender and closes the screen after 3
     * s. It sends an empty list when nothing is selected.
     */
    public final void submitSelectedUsers() {
        // 提交选中的用户
        List<LinkedTreeMap<String, Object>> listMaps = new ArrayList<>();

        for (TreeNode department : departments) {
            if (department.isSelect()) {
                LinkedTreeMap<String, Object> departmentMap = new LinkedTreeMap<>();
                departmentMap.put("id", department.getId());
                departmentMap.put("userName", department.getUserName());
                departmentMap.put("head_img", department.getHeadImg());
                listMaps.add(departmentMap);
            }
        }
        EventBus.getDefault().post(new MapListEvent(AssignedDeptMoreTwoActivity.class, true, listMaps));
        // Every call schedules its own delayed finish.
        handler.postDelayed(finishRunnable, 3000); // 3000ms = 3s
    }

    /**
     * Flat list in which every department comes before its sub-departments and users; it is filled
     * by the parsing methods and cleared only by loadDepartments.
     */
    public List<TreeNode> departments = new ArrayList<>();

    /**
     * For each department in the array, it appends the department, then its users, then recurses
     * into children, and returns the shared departments list. The id fields are cast to int, so
     * they must arrive as Integer objects. Example: department 5 with user 12 and child department
     * 6 yields department 5, then user 12 with pid 5, then department 6 with pid 5.
     */
    public final List<TreeNode> collectDepartments(JSONArray deptTreeJSONArray) {
        List<LinkedTreeMap<String, Object>> deptTreelistMap = CommonUtils.parseMapList(deptTreeJSONArray);
        for (LinkedTreeMap<String, Object> deptTree : deptTreelistMap) {
            String deptTree_id = String.valueOf((int) deptTree.get("depart_id"));
            String deptTree_pid = String.valueOf((int) deptTree.get("p_depart_id"));
            String deptTree_name = (String) deptTree.get("depart_name");
            TreeNode tree1 = new TreeNode();
            tree1.setId(deptTree_id);
            tree1.setPid(deptTree_pid);
            tree1.setName(deptTree_name);
            // Type 0 marks a department; only type 0 nodes are indexed as possible parents.
            tree1.setType(0);
            departments.add(tree1);
            // Stays empty when the userInfos key is absent, which skips the user loop.
            List<LinkedTreeMap<String, Object>> userInfosListMap = new ArrayList<>();
            if (deptTree.containsKey("userInfos")) {
                JSONArray userInfos = (JSONArray) deptTree.get("userInfos");
                userInfosListMap = CommonUtils.parseMapList(userInfos);
            }
            if (userInfosListMap.size() > 0) {
                for (LinkedTreeMap<String, Object> userInfo : userInfosListMap) {
                    //2.子级
                    String userInfo_id = String.valueOf((int) userInfo.get("id"));
                    String userInfo_user_nike_name = (String) userInfo.get("user_nike_name");
                    String userInfo_depart_name = (String) userInfo.get("depart_name");
                    String userInfo_head_img = (String) userInfo.get("head_img");
                    String imgUrlPath = MyBaseActivity.resourceBaseUrl + userInfo_head_img;
                    TreeNode tree2 = new TreeNode();
                    tree2.setId(userInfo_id);
                    // The enclosing department's id becomes the user's pid, so the user is placed
                    // under it when levels are assigned.
                    tree2.setPid(deptTree_id);
                    tree2.setName(userInfo_depart_name);
                    // Type 1 marks a user node; the search only matches nodes with a user name,
                    // which is set here.
                    tree2.setType(1);
                    tree2.setUserName(userInfo_user_nike_name);
                    tree2.setHeadImg(imgUrlPath);
                    departments.add(tree2);
                }
            }
            //3.循环子级
            if (deptTree.containsKey("children")) {
                // Recursion stops when children is absent, null or empty.
                JSONArray children = (JSONArray) deptTree.get("children");
                if (children != null && children.size() > 0) {
                    collectDepartments(children);
                }
            }
        }
        return departments;
    }

    /**
     * Clears the list before reloading. The token comes from the first stored UserInfo. With no
     * stored user it opens LoginActivity and finishes without a request.
     */
    public final void loadDepartments() {
        departments.clear();
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() > 0) {
            String token = userInfoList.get(0).getToken();

            HttpParams params = new HttpParams();
            params.put("set_id", setId, new boolean[0]);
            params.put("token", token, new boolean[0]);
            // The reply is parsed only when validateResponse returns a non-empty string for it.
            ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.eventInfoHandlerByTree, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    String message = validateResponse(AssignedDeptMoreTwoActivity.this, result);
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }
                    parseDepartmentTree(result);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError(String msg) {
                    // On failure only a toast appears; the list keeps its current contents.
                    CommonUtils.showMessageToast(AssignedDeptMoreTwoActivity.this, "" + msg);
                }

                @Override
                public void onComplete() {

                }


            });
        } else {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            finish();
        }
    }

    /**
     * Keeps the nodes whose user name contains the keyword, as a case-sensitive substring test,
     * always searching the full departments list. Example: "ab" keeps a user named "cab" but not
     * one named "Ab".
     */
    public final void filterDepartments(String keyword) {
        filteredList.clear();

        // An empty keyword puts the whole tree back through a new adapter.
        if (TextUtils.isEmpty(keyword)) {
            adapter = new AssignedDeptAdapter(lv, this, departments);
            lv.setAdapter(adapter);
            return;
        } else {
            for (int i = 0; i < departments.size(); i++) {
                TreeNode dept = departments.get(i);
                String deptName = dept.getUserName();
                if (!TextUtils.isEmpty(deptName) && deptName.contains(keyword)) {
                    filteredList.add(dept);
                }
            }
        }
        // Before any adapter exists, a non-empty search only fills filteredList and shows nothing.
        if (adapter == null) {
            return;
        }
        adapter.setNodes(filteredList);
        adapter.notifyDataSetChanged();
    }


    /**
     * Turns the reply's data array into the flat departments list: each top-level department, its
     * descendants, then its own users. It then assigns parents and levels and shows the list
     * through a new AssignedDeptAdapter. It returns at once when data is missing.
     */
    public final void parseDepartmentTree(String depttree) {

        final LinkedTreeMap<String, Object> dataMap = CommonUtils.parseJson(depttree);
        List<LinkedTreeMap<String, Object>> datalistMap;
        JSONArray parentDepartmentDataJSONArray = (JSONArray) dataMap.get("data");
        if (parentDepartmentDataJSONArray == null) {
            return;
        }
        datalistMap = (List<LinkedTreeMap<String, Object>>) CommonUtils.parseMapList(parentDepartmentDataJSONArray);
        for (int i = 0; i < datalistMap.size(); i++) {
            LinkedTreeMap<String, Object> datamap = datalistMap.get(i);
            String p_id_defalt = String.valueOf((int) datamap.get("depart_id"));
            String p_pid_defalt = String.valueOf((int) datamap.get("p_depart_id"));
            String p_name_defalt = (String) datamap.get("depart_name");
            TreeNode tree1 = new TreeNode();
            tree1.setId(p_id_defalt);
            tree1.setPid(p_pid_defalt);
            tree1.setName(p_name_defalt);
            tree1.setType(0);
            // Only the first top-level department starts expanded.
            if (i == 0) {

                tree1.setExpand(true); // 设置展开状态
            }
            departments.add(tree1);
            // 2. 子级
            JSONArray departmentChildrenDataJSONArray = (JSONArray) datamap.get("children");
            // The subtree is appended before this department's own users, so those users follow
            // the entire subtree.
            collectDepartments(departmentChildrenDataJSONArray);
            List<LinkedTreeMap<String, Object>> userInfosListMap = new ArrayList<LinkedTreeMap<String, Object>>();
            if (datamap.containsKey("userInfos")) {
                JSONArray userInfos = (JSONArray) datamap.get("userInfos");
                userInfosListMap = CommonUtils.parseMapList(userInfos);
            }
            if (userInfosListMap.size() > 0) {
                for (LinkedTreeMap<String, Object> userInfo : userInfosListMap) {
                    //2.子级
                    String id = String.valueOf((int) userInfo.get("id"));
                    String user_nike_name = (String) userInfo.get("user_nike_name");
                    String depart_name = (String) userInfo.get("depart_name");
                    String head_img = (String) userInfo.get("head_img");
                    String imgUrlPath = MyBaseActivity.resourceBaseUrl + head_img;
                    TreeNode tree2 = new TreeNode();
                    tree2.setId(id);
                    tree2.setPid(p_id_defalt);
                    tree2.setName(depart_name);
                    tree2.setType(1);
                    tree2.setUserName(user_nike_name);
                    tree2.setHeadImg(imgUrlPath);
                    departments.add(tree2);
                }
            }
        }
        // Lookup of departments by id; with duplicate ids the later node wins.
        Map<String, TreeNode> map = new HashMap<>();
        for (int i = 0; i < departments.size(); i++) {
            if (departments.get(i).getType() == 0) {
                map.put(departments.get(i).getId(), departments.get(i));
            }
        }
        // All departments are indexed before this pass, but a parent's level is only set once the
        // pass reaches it. Levels therefore come out right because parents always come before
        // their children in the list. Example: a root with pid "0" gets 1, its sub-department 2,
        // and a user in that sub-department 3.
        for (int i = 0; i < departments.size(); i++) {
            TreeNode data = departments.get(i);
            String fatherId = data.getPid();
            if (fatherId.equals("0")) {
                data.setLevel(1);
            } else {
                TreeNode treeNode = map.get(fatherId);
                data.setParent(treeNode);
                data.setLevel(treeNode.getLevel() + 1);
                // Also adds the node to its parent's children list, so the link runs in both
                // directions.
                treeNode.getChildren().add(data);
            }
        }
        // A fresh load replaces any adapter left by a search and shows the full tree.
        adapter = new AssignedDeptAdapter(lv, this, departments);
        lv.setAdapter(adapter);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Pauses are reported to Umeng analytics, matching the resume report below.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Only image_setting can take effect here, because the submit button is hidden in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
            case R.id.btn_submit:
                submitSelectedUsers();
                break;
            default:
                break;
        }

    }

}
