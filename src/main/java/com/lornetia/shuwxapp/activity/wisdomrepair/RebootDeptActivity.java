/*
 * Shows the people an order can be handed to, grouped under roles, and lets the user filter them
 * by name. onCreate starts loadDeptUsers, which posts the order id and the stored token and passes
 * a successful response to initDeptUsers. That method turns each role and its users into TreeNode
 * entries in allNodes, links each user to its role and gives the list to a DeptAdapter2.
 * searchNodes then reads allNodes and either restores the full list or pushes a name-filtered copy
 * into the existing adapter.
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
import unnamed.DeptAdapter2;
import unnamed.HttpCallback;
import unnamed.TreeNode;
import unnamed.UserInfo;

public class RebootDeptActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.toolbar)
	public Toolbar toolbar;

	@BindView(R.id.image_setting)
	public TextView image_setting;

	@BindView(R.id.edit_guanjian)
	public EditText edit_guanjian;

	@BindView(R.id.lv)
	public ListView lv;

	/**
	 * Read from the "order_id" extra, 0 when the caller set none, and sent with the request.
	 */
	public int orderId;

	/**
	 * Stays null until the first response is shown or an empty search builds one, so searching
	 * with a non-empty keyword before then does nothing.
	 */
	public DeptAdapter2 adapter;

	@Override
	public boolean isSwipeBackEnabled() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rebootdept);
		ButterKnife.bind(this);
		PushAgent.getInstance(this).onAppStart();
		initToolbar(toolbar, false, "");

		orderId = getIntent().getIntExtra("order_id", 0);

		image_setting.setOnClickListener(this);
		edit_guanjian.setFilters(new InputFilter[]{CommonUtils.inputFilter});
		// Any editor action, such as the keyboard's search key, runs the search with the current
		// text; returning false leaves the view's default handling in place.
		edit_guanjian.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				String keyword = v.getText().toString();
				searchNodes(keyword);
				return false;
			}
		});
		loadDeptUsers();
	}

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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_setting:
				finish();
				break;
		}
	}

	/**
	 * filteredNodes is cleared and refilled on each search, while allNodes holds every role and
	 * user node in response order and is cleared only by loadDeptUsers.
	 */
	public List<TreeNode> filteredNodes = new ArrayList<>();
	public List<TreeNode> allNodes = new ArrayList<>();

	/**
	 * Appends one type-1 node per user, pointing at its role through roleId; the returned list is
	 * the shared allNodes, not a new one.
	 */
	public final List<TreeNode> addUserNodes(JSONArray array, String roleId, String roleName) {
		List<LinkedTreeMap<String, Object>> userInfoList = CommonUtils.toMapList(array);
		for (LinkedTreeMap<String, Object> map : userInfoList) {
			String user_id = String.valueOf((int) map.get("id"));
			String user_nike_name = (String) map.get("user_nike_name");
			String head_img = (String) map.get("head_img");
			String userImg = MyBaseActivity.resourceBaseUrl + head_img;
			TreeNode treeNode = new TreeNode();
			treeNode.setId(user_id);
			treeNode.setParentId(roleId);
			treeNode.setDeptName(roleName);
			treeNode.setType(1);
			treeNode.setUserName(user_nike_name);
			treeNode.setHeadImg(userImg);
			allNodes.add(treeNode);
		}
		return allNodes;
	}

	public final void loadDeptUsers() {
		// Clearing first keeps a reload from adding a second copy of every node, since
		// initDeptUsers only appends.
		allNodes.clear();
		List<UserInfo> userInfoList = ChatMessageDao.queryAll();
		// Only the first stored user's token is used; with no stored user the screen opens login
		// and closes itself.
		if (userInfoList.size() > 0) {
			String token = userInfoList.get(0).getToken();
			HttpParams params = new HttpParams();
			params.put("order_id", orderId);
			params.put("token", token);
			ApiRequests.post(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectRebootManTree, new HttpCallback() {
				@Override
				public void onSuccess(String t) {
					// An empty result from checkResponse stops here; otherwise the raw response,
					// not that result, is parsed.
					if (TextUtils.isEmpty(checkResponse(RebootDeptActivity.this, t))) {
						return;
					}
					initDeptUsers(t);
				}

				@Override
				public void onStart() {

				}

				@Override
				public void onError(String msg) {
					CommonUtils.showToast(RebootDeptActivity.this, "" + msg);
				}

				@Override
				public void onComplete() {

				}
			});
		} else {
			startActivity(new Intent(RebootDeptActivity.this, LoginActivity.class));
			finish();
		}
	}

	public final void searchNodes(String keyword) {
		filteredNodes.clear();
		// An empty keyword rebuilds the adapter over all nodes, undoing any earlier filter.
		if (TextUtils.isEmpty(keyword)) {
			adapter = new DeptAdapter2(lv, this, allNodes);
			lv.setAdapter(adapter);
		} else {
			for (int i = 0; i < allNodes.size(); i++) {
				TreeNode treeNode = allNodes.get(i);
				String user_nike_name = treeNode.getUserName();
				// A case-sensitive substring test: "Wei" matches "Li Wei" but not "li wei"; nodes
				// without a user name, such as the roles built here, drop out.
				if (!TextUtils.isEmpty(user_nike_name) && user_nike_name.contains(keyword)) {
					filteredNodes.add(treeNode);
				}
			}
			if (adapter == null) {
				return;
			}
			adapter.setNodes(filteredNodes);
			adapter.notifyDataSetChanged();
		}
	}

	//初始化组织人员
	public final void initDeptUsers(String json) {
		LinkedTreeMap<String, Object> linkedTreeMap = CommonUtils.parseJson(json);
		JSONArray jayRoleList = (JSONArray) linkedTreeMap.get("data");
		if (jayRoleList == null) {
			return;
		}
		List<LinkedTreeMap<String, Object>> roleList = CommonUtils.toMapList(jayRoleList);
		int rsize = roleList.size();
		// Each role goes in before its users, so the list reads role, its users, next role; only
		// the first role starts expanded.
		for (int i = 0; i < rsize; i++) {
			LinkedTreeMap<String, Object> roleMap = roleList.get(i);
			String id = String.valueOf((int) roleMap.get("role_id"));
			String name = (String) roleMap.get("name");
			TreeNode treeNode = new TreeNode();
			treeNode.setId(id);
			treeNode.setParentId("0");
			treeNode.setDeptName(name);
			treeNode.setType(0);
			if (i == 0) {
				treeNode.setExpand(true);
			}
			allNodes.add(treeNode);
			if (roleMap.containsKey("userInfoList")) {
				JSONArray userInfoList = (JSONArray) roleMap.get("userInfoList");
				addUserNodes(userInfoList, id, name);
			}
		}

		// Only roles go into the id map, and a later role with the same id replaces the earlier
		// entry.
		Map<String, TreeNode> idTotree = new HashMap<>();
		int gesize = allNodes.size();
		for (int p = 0; p < gesize; p++) {
			TreeNode treeNode = allNodes.get(p);
			if (treeNode.getParentId().equals("0")) {
				idTotree.put(treeNode.getId(), treeNode);
			}
		}

		// Roles get level 1 and users their role's level plus one, so 2. This works because each
		// role precedes its users in allNodes and already has its level when read; each user's
		// parent id must match a role from this response.
		gesize = allNodes.size();
		for (int m = 0; m < gesize; m++) {
			TreeNode treeNode = allNodes.get(m);
			String pid = treeNode.getParentId();
			if (pid.equals("0")) {
				treeNode.setLevel(1);
			} else {
				TreeNode treeNode_p = idTotree.get(pid);
				treeNode.setParent(treeNode_p);
				int depth = treeNode_p.getLevel() + 1;
				treeNode.setLevel(depth);
				treeNode_p.getChildren().add(treeNode);
			}
		}

		adapter = new DeptAdapter2(lv, this, allNodes);
		lv.setAdapter(adapter);
	}
}
