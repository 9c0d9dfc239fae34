/*
 * Shows the company address book as a vertical list grouped under sticky department headers, along
 * with the switchboard number and a search box. After the views are bound, initView wires up the
 * list, the header decoration and the search action, then starts a chained load. The contacts
 * request rebuilds datalist, and only after that does the company phone request run. datalist is
 * the list handed to the adapter and read by the header callbacks and the search. Every request
 * first needs a stored user; if none exists, the screen opens login and finishes its activity.
 */
package com.lornetia.shuwxapp.fragment.first;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.AddressBookFragmentAdapter;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lornetia.shuwxapp.view.PowerfulStickyDecoration;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.UserInfo;
import unnamed.ChatMessageDao;
import unnamed.DensityUtils;
import unnamed.CommonUtils;
import unnamed.ApiPaths;
import unnamed.HttpCallback;
import unnamed.ApiRequests;
import unnamed.StickyGroupListener;

public class AddressBookFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.image_phone)
    public ImageView imagePhone;
    @BindView(R.id.image_scan)
    public ImageView imageScan;
    @BindView(R.id.image_setting)
    public ImageView imageSetting;
    @BindView(R.id.txt_allphone)
    public TextView txtAllphone;
    @BindView(R.id.edit_sousuo)
    public EditText editSousuo;
    public Unbinder unbinder;

    /**
     * Contacts in display order, grouped by department. Only loadDepartments fills it, and the
     * sticky header callbacks and searchContacts also read it.
     */
    public List<LinkedTreeMap<String, Object>> datalist = new ArrayList<>();
    public AddressBookFragmentAdapter adapter;
    /**
     * Switchboard number from the latest company response; it stays null until parseTelephone
     * finds a data object.
     */
    public String telephone;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addressbook, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void loadData() {

    }

    /**
     * Must run after the views are bound, because it dereferences the bound fields; it ends by
     * triggering the first load.
     */
    public final void initView() {
        imagePhone.setOnClickListener(this);
        imageSetting.setOnClickListener(this);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // 按部门分组的吸顶标题
        PowerfulStickyDecoration.Builder builder = PowerfulStickyDecoration.Builder.init(new StickyGroupListener() {
            @Override
            public String getGroupName(int position) {
                if (datalist.size() > position) {
                    return (String) datalist.get(position).get("depart_name");
                }
                return null;
            }

            @Override
            public View getGroupView(int position) {
                if (datalist.size() > position) {
                    // Each call inflates a fresh header view, showing the department name next to
                    // the launcher icon.
                    View group = getLayoutInflater().inflate(R.layout.city_group, null, false);
                    String departName = (String) datalist.get(position).get("depart_name");
                    ((TextView) group.findViewById(R.id.tv)).setText(departName);
                    ((ImageView) group.findViewById(R.id.iv)).setImageResource(R.mipmap.ic_launcher_round);
                    return group;
                }
                return null;
            }
        });
        // Header height of 40dp, converted to pixels for the current screen density.
        builder.setGroupHeight(DensityUtils.dip2px(activity, 40.0F));
        PowerfulStickyDecoration decoration = builder.build();
        recyclerView.addItemDecoration(decoration);

        // The adapter is built on the same datalist instance that loadDepartments later clears and
        // refills.
        adapter = new AddressBookFragmentAdapter(datalist, activity);
        recyclerView.setAdapter(adapter);
        // EditText的键盘输入事件
        editSousuo.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        editSousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action runs the search. Returning false leaves the
                // event unconsumed, so the default editor-action handling still happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContacts();
                }
                return false;
            }
        });
        onRefresh();
    }

    public void onRefresh() {
        requestAddressBook();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // Only the settings icon has a case here; clicks from other views pass through with no
        // action.
        switch (v.getId()) {
            case R.id.image_setting:
                //跳转至项目周报（"/app/ProjectReportActivity"）
                ARouter.getInstance().build("/app/ProjectReportActivity").navigation();
                break;


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the Unbinder kept in onCreateView; after this the bound fields are null, which
        // parseTelephone checks for.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 请求获取通讯录信息
     */
    public final void requestAddressBook() {
        // The first stored user supplies the company id. An empty store opens the login screen and
        // finishes the activity before any request is sent.
        List<UserInfo> userinfoList = ChatMessageDao.loadAll();
        if (userinfoList.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        int companyId = userinfoList.get(0).getCompanyId();

        HttpParams httpParams = new HttpParams();
        httpParams.put("company_id", companyId);
        ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectUserInfoList, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // A response that fails the activity's validation gives an empty message and is
                // dropped, leaving the current list as it was.
                String baseMsg = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(baseMsg)) {
                    return;
                }
                loadDepartments(response);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取总机电话
     */
    public final void requestCompanyPhone() {
        // Same stored-user check as the contacts request; it is reached only from loadDepartments,
        // after the contact list has been rebuilt.
        List<UserInfo> userinfoList = ChatMessageDao.loadAll();
        if (userinfoList.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        int companyId = userinfoList.get(0).getCompanyId();

        HttpParams httpParams = new HttpParams();
        httpParams.put("company_id", companyId);
        ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.selectCompanyById, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                String baseMsg = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(baseMsg)) {
                    return;
                }
                parseTelephone(response);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reads data.tel and shows it as the switchboard label. A missing data object leaves both the
     * field and the label unchanged.
     */
    public final void parseTelephone(String response) {
        JSONObject dataMap = (JSONObject) CommonUtils.parseMap(response).get("data");
        if (dataMap != null) {
            LinkedTreeMap<String, Object> myMap = CommonUtils.toLinkedTreeMap(dataMap);
            this.telephone = (String) myMap.get("tel");
            // The response can arrive after onDestroyView has nulled the bound views.
            if (txtAllphone != null) {
                txtAllphone.setText("总机：" + telephone);
            }
        }

    }

    /**
     * Rebuilds datalist so each department's contacts sit together, in the order departments first
     * appear. For example, records A(Sales), B(HR), C(Sales) give the departments [Sales, HR,
     * Sales], deduplicated to [Sales, HR], so datalist becomes [A, C, B]. Records without a
     * depart_name key are left out. The phone request is chained at the end, so it runs only after
     * a validated contacts response.
     */
    public final void loadDepartments(String response) {
        JSONArray dataArray = (JSONArray) CommonUtils.parseMap(response).get("data");
        List<LinkedTreeMap<String, Object>> List_maps = CommonUtils.parseMapList(dataArray);

        List<String> departments = new ArrayList<>();
        for (LinkedTreeMap<String, Object> m : List_maps) {
            if (m.containsKey("depart_name")) {
                departments.add((String) m.get("depart_name"));
            }
        }
        List<String> distinctDepartments = removeDuplicates(departments);

        // 按部门顺序重新排列联系人
        datalist.clear();
        for (String department : distinctDepartments) {
            for (LinkedTreeMap<String, Object> m : List_maps) {
                if (m.containsKey("depart_name")) {
                    if (department.equals((String) m.get("depart_name"))) {
                        datalist.add(m);
                    }
                }
            }
        }
        // When no contact carries a department, the adapter gets the no-data placeholder instead
        // of new items.
        if (datalist != null && datalist.size() > 0) {
            adapter.setNewData(datalist);
        } else {
            View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
            adapter.setEmptyView(view);
        }
        requestCompanyPhone();
    }

    /**
     * Filters datalist by case-sensitive substring match on name, nickname, phone or department,
     * then passes the matches as a JSON array string to the address book route under sousuoStr.
     * For example, the query Sal keeps every contact whose depart_name is Sales. An empty query
     * matches every contact that has at least one of those four fields.
     */
    public final void searchContacts() {
        String myquery = editSousuo.getText().toString();
        List<LinkedTreeMap<String, Object>> mys = new ArrayList<>();
        for (LinkedTreeMap<String, Object> contact : datalist) {
            String userName = (String) contact.get("user_name");
            String userNikeName = (String) contact.get("user_nike_name");
            String userPhone = (String) contact.get("user_phone");
            String departName = (String) contact.get("depart_name");
            if ((userName != null && userName.contains(myquery)) || (userNikeName != null && userNikeName.contains(myquery)) || (userPhone != null && userPhone.contains(myquery)) || (departName != null && departName.contains(myquery))) {
                mys.add(contact);
            }
        }
        String toJsonArray = CommonUtils.toJsonArrayString(mys);
        //跳转至通讯录（"/app/AddressBookActivity"）
        ARouter.getInstance().build("/app/AddressBookActivity").withString("sousuoStr", toJsonArray).navigation();

    }

    /**
     * 去除重复
     */
    public List<String> removeDuplicates(List<String> list) {
        // Keeps the first occurrence of each value in its original order, so [Sales, HR, Sales]
        // returns [Sales, HR]. The set tests membership, while the list keeps the order that a
        // HashSet would lose.
        List<String> newList = new ArrayList<>();
        Set<String> set = new HashSet<>();
        for (String item : list) {
            //set 的 add 方法添加重复值时会返回 false
            if (set.add(item)) {
                newList.add(item);
            }
        }
        return newList;
    }
}
