/*
 * Loads the people an order can be passed to and shows them as a two-level tree of roles and their
 * users in a ListView. The token and order id are posted to selectTurnManTree, and the reply
 * builds role nodes followed by their user nodes in allItems. Two passes then link users to their
 * roles. The keyword field swaps the adapter's nodes for matching users, or restores the full tree
 * when the keyword is empty. allItems and filteredItems are shared by the load and the filter.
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

import unnamed.UserInfo;
import unnamed.ChatMessageDao;
import unnamed.TreeNode;
import unnamed.CommonUtils;
import unnamed.TransferSelectAdapter;
import unnamed.ApiPaths;
import unnamed.HttpCallback;
import unnamed.ApiRequests;

/**
 *  负责人选择页面
 */
public class TransferSelectActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the order_id extra in onCreate; 0 when the extra is absent.
	 */
	public int orderId;//报修单 order id
	
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.image_setting)
	public TextView image_setting;
	@BindView(R.id.edit_guanjian)
	public EditText edit_guanjian;
	@BindView(R.id.lv)
	public ListView lv;
	
	public TransferSelectAdapter adapter;
	/**
	 * Holds every role and user node in the order the reply lists them. It is cleared at the start
	 * of each load.
	 */
	public List<TreeNode> allItems=new ArrayList<>();
	/**
	 * The same list is reused on every filter and handed to the adapter directly. Clearing it on
	 * the next filter therefore changes the adapter's data before the new matches are added.
	 */
	public List<TreeNode> filteredItems=new ArrayList<>();
	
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
    
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transferselect);
		ButterKnife.bind(this);
		PushAgent.getInstance(this).onAppStart();
		initToolbar(toolbar, false, "");
		this.orderId = getIntent().getIntExtra("order_id", 0);
		image_setting.setOnClickListener(this);
		this.edit_guanjian.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
		//按关键字筛选人员
		this.edit_guanjian.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Runs on any editor action, not only search. Returning false lets the default
				// action for that key run too.
				String keyWord=v.getText().toString();
				filterItems(keyWord);
				return false;
			}
		});
		
		// Called once from onCreate; the list stays empty until the request succeeds.
		loadMembers();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_setting:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	    public final void loadMembers() {
		// Clearing first keeps repeated loads from duplicating nodes.
		this.allItems.clear();
		List<UserInfo> userInfos = ChatMessageDao.loadAll();
        // With no stored UserInfo, the user is sent to LoginActivity and this page closes without
        // a request.
        if (userInfos.size() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }else{
        	String token=userInfos.get(0).getToken();
        	
        	HttpParams params = new HttpParams();
            params.put("token",token);
            params.put("order_id", this.orderId);
            ApiRequests.postForm(params, apiBaseUrl + ApiPaths.selectTurnManTree, new HttpCallback() {
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onError(String errMsg) {
					// Errors are shown as a toast; an empty success reply shows nothing.
					CommonUtils.showMessageToast(TransferSelectActivity.this, ""+errMsg);
				}
				
				@Override
				public void onComplete() {
					
				}

				@Override
				public void onSuccess(String json) {
					//请求结果状态
					if (TextUtils.isEmpty(validateResponse(TransferSelectActivity.this, json)))
						return;
					//处理结果
					onMemberTreeResponse(json);
				}
			});
        }
	}
	
	/**
	 * 处理人员树接口结果
	 */
	public final void onMemberTreeResponse(String json){
		Map<String, Object> map = CommonUtils.parseMap(json);
		// A missing data array ends here without setting an adapter, so filterItems does nothing
		// until a later load succeeds.
		JSONArray dataObj=(JSONArray) map.get("data");
		if(dataObj==null)
			return;
		List<LinkedTreeMap<String, Object>> roleObjs = CommonUtils.parseMapList(dataObj);
		TreeNode treeNode=null;
		//角色节点
		for (int m = 0; m < roleObjs.size(); m++) {
			LinkedTreeMap<String, Object> roleMap = roleObjs.get(m);
			// role_id is cast to int, then made a string, so it can match the pid given to its
			// users.
			String roleId=String.valueOf((int)roleMap.get("role_id"));
			String roleName=(String) roleMap.get("name");
			treeNode=new TreeNode();
			treeNode.setId(roleId);
			// Roles are roots with pid 0 and type 0. Only the first role starts expanded.
			treeNode.setPid("0");
			treeNode.setName(roleName);
			treeNode.setType(0);
			if(m==0)
			treeNode.setExpand(true);
			this.allItems.add(treeNode);
			//获取成员
			if(roleMap.containsKey("userInfoList")){
				JSONArray userObjs=(JSONArray) roleMap.get("userInfoList");
				this.addUsers(userObjs, roleId, roleName);
			}
		}
		//构建树
		Map<String , TreeNode> nodeMap=new HashMap<>();
        // First pass: index root nodes by id. If two roles share an id, the later one replaces the
        // earlier in the map.
        for(int i=0; i < this.allItems.size();i++){
        	TreeNode node = this.allItems.get(i);
        	if(node.getPid().equals("0"))
        		nodeMap.put(node.getId(), node);
        }
        TreeNode pnode=null;
        String nodePid;
        // Second pass: roots get level 1, and each user gets its role's level plus 1 and is added
        // to that role's children. Example: role 5 with users 12 and 13 gives allItems [5, 12,
        // 13], with 5 at level 1 and 12 and 13 at level 2 under it.
        for(int i=0;i<this.allItems.size();i++){
            TreeNode node = this.allItems.get(i);
            nodePid = node.getPid();
            if(nodePid.equals("0")){
                node.setLevel(1);
                continue;
            }else{
                pnode = nodeMap.get(nodePid);
                node.setParent(pnode);
                node.setLevel(pnode.getLevel()+1);
                List<TreeNode> childList = pnode.getChildren();
                childList.add(node);
            }
        }
        // A new adapter is made on each load, built over the whole allItems list.
        this.adapter=new TransferSelectAdapter(this.lv, this, this.allItems);
		this.lv.setAdapter(this.adapter);
	}
	
	/**
	 * 关键字筛选
	 */
	public final void filterItems(String key){
		// An empty key restores the full list with a new adapter. Otherwise only user nodes are
		// checked: nodes with an empty user name are skipped, and a match is a case-sensitive
		// substring test.
		this.filteredItems.clear();
		if(TextUtils.isEmpty(key)){
			this.adapter=new TransferSelectAdapter(this.lv, TransferSelectActivity.this, this.allItems);
			this.lv.setAdapter(this.adapter);
			return;
		}
		//只匹配用户
		TreeNode tn=null;
		String userName;
		for(int m=0;m<this.allItems.size();m++){
			tn=this.allItems.get(m);
			userName=tn.getUserName();
			if(TextUtils.isEmpty(userName))
				continue;
			if(userName.contains(key))
				this.filteredItems.add(tn);
		}
		//更新
		if(this.adapter==null)
			return;
		this.adapter.setNodes(this.filteredItems);
		this.adapter.notifyDataSetChanged();
	}
	
	/*
	 * 添加用户
	 */
	public final List<TreeNode> addUsers(JSONArray objs , String roleId , String roleName){
		// A null array adds nothing. Either way the method returns allItems, and the caller
		// ignores that value.
		if(objs==null)
			return this.allItems;
		String userHeadImg;
		String userId;
		String userName;
		LinkedTreeMap<String, Object> uMap;
		List<LinkedTreeMap<String, Object>> uMaps=CommonUtils.parseMapList(objs);
		TreeNode node;
		for(int i=0;i<uMaps.size();i++){
			uMap=uMaps.get(i);
			// Each user becomes a type 1 node whose pid is the role id and whose name is the role
			// name, with the user's own name in userName.
			userId=String.valueOf((int)uMap.get("id"));
			userName=(String) uMap.get("user_nike_name");
			userHeadImg=(String) uMap.get("head_img");
			// head_img is appended to resourceBaseUrl as is, so a missing value gives that prefix
			// followed by null.
			userHeadImg=resourceBaseUrl+userHeadImg;
			node = new TreeNode();
			node.setId(userId);
			node.setPid(roleId);
			node.setName(roleName);
			node.setType(1);
			node.setUserName(userName);
			node.setHeadImg(userHeadImg);
			allItems.add(node);
		}
		return this.allItems;
	}

}
