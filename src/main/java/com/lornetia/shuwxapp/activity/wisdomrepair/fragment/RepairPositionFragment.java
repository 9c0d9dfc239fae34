/*
 * Lets the user walk a tree of positions one level at a time and hand the chosen node back through
 * EventBus. initViews loads the root level with parent id 0. A row tap requests that row's
 * children, and handlePositionsResponse either shows them as the new level and appends a
 * breadcrumb entry, or, when none come back, highlights the row as the chosen leaf. pathList
 * drives the breadcrumb strip in linearhorizon, whose entries jump back to an earlier level.
 * positionList holds the current level unfiltered as the search source, and selectedPosition is
 * what confirm sends.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.RepairPositionAdapter;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.MapEvent;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import unnamed.UserInfo;

public class RepairPositionFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.btn_carok)
    public Button btn_carok;
    /**
     * Holds the breadcrumb strip that refreshBreadcrumb rebuilds; the reply handler in
     * requestPositions treats a null value here as the view being gone.
     */
    @BindView(R.id.linearhorizon)
    public LinearLayout linearhorizon;
    @BindView(R.id.edit_guanjian)
    public EditText edit_guanjian;
    public Unbinder unbinder;//视图解绑类
    public View emptyView;
    public View stateView;//无数据或无网络时显示的布局

    public RepairPositionAdapter adapter;//位置适配器
    /**
     * Breadcrumb entries from the root to the current level. Each entry holds "name", "pos_id" and
     * the level's "node", not "pos_name".
     */
    public List<LinkedTreeMap<String, Object>> pathList = new ArrayList<>();//路径
    /**
     * The node confirm sends: the last level entered, a tapped leaf, or a breadcrumb entry's node.
     * Tapping the root entry empties it.
     */
    public LinkedTreeMap<String, Object> selectedPosition = new LinkedTreeMap<>();
    /**
     * Unfiltered rows of the level shown now; applySearch filters from this list.
     */
    public List<LinkedTreeMap<String, Object>> positionList = new ArrayList<>();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repairposition, container, false);
        ButterKnife.bind(RepairPositionFragment.this, view);
        initViews();
        return view;
    }

    public static RepairPositionFragment newInstance() {
        RepairPositionFragment fragment = new RepairPositionFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void loadData() {
        // Registers the confirm button's listener; a tap reaches onClick only after this has run.
        btn_carok.setOnClickListener(this);
    }

    public final void initViews() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 10, false));
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new RepairPositionAdapter(null, activity);
        recyclerView.setAdapter(adapter);
        emptyView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
        if (NetworkUtils.isNetworkAvailable(activity))
            stateView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
        else
            stateView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
        adapter.setEmptyView(stateView);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped map comes from the adapter's current, possibly filtered, rows, and
                // its index goes along so that a leaf reply can highlight that same row.
                LinkedTreeMap<String, Object> treeMap = adapter.getData().get(position);
                requestPositions(treeMap, position);
            }
        });
        // setFilters replaces any filters from the layout, leaving only the emoji filter on the
        // search box.
        edit_guanjian.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        edit_guanjian.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action searches and consumes the event; other actions
                // return false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏键盘
                    ((InputMethodManager) edit_guanjian.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    String s = textView.getText().toString();
                    applySearch(s);
                    return true;
                }
                return false;
            }
        });
        // The request is asynchronous, so the clear and redraw below run before the root reply
        // arrives; the strip then shows only the 请选择 placeholder.
        requestPositions(null, 0);
        pathList.clear();
        refreshBreadcrumb();
    }

    /**
     * 请求物位列表
     */
    public final void requestPositions(final LinkedTreeMap<String, Object> treeMap, final int position) {
        // The first stored user supplies the token; with none stored, the login screen opens, the
        // host activity finishes, and nothing is requested.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        if (userInfoList.size() <= 0) {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.finish();
            return;
        }
        UserInfo userInfo = userInfoList.get(0);
        String token = userInfo.getToken();

        // A null node means the root level, requested with parent id 0; otherwise the node's
        // pos_id is the parent whose children are fetched.
        int p_pos_id = treeMap == null ? 0 : (int) treeMap.get("pos_id");

        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("p_pos_id", p_pos_id);

        final String selectAllPositionUrl = MyBaseActivity.apiBaseUrl + ApiPaths.selectAllPosition;
        ApiRequests.postForm(params, selectAllPositionUrl, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                // A reply after the view is gone, and its views unbound, is dropped.
                if (linearhorizon == null) return;
                handlePositionsResponse(data, treeMap, position);
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 点击确定，通过事件发送选中的位置并关闭页面
     */
    public final void confirmSelection() {
        // An empty map means nothing has been chosen; a toast asks for a position and the page
        // stays open.
        if (selectedPosition.size() <= 0) {
            CommonUtils.showToast(activity, "请选择位置");
            return;
        }
        // After the event is posted, the host activity is finished and the picker closes.
        MapEvent event = new MapEvent(RepairPositionFragment.class, true, selectedPosition, 1);
        EventBus.getDefault().post(event);
        activity.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_carok:
                confirmSelection();
                break;
        }
    }

    /**
     * Keeps positions whose pos_name contains name as a case-sensitive substring and always
     * filters from positionList, so searches never stack; empty text shows the whole level.
     */
    public final void applySearch(String name) {
        if (TextUtils.isEmpty(name)) {
            adapter.setNewData(positionList);
        } else {
            List<LinkedTreeMap<String, Object>> searchList = new ArrayList<>();
            for(LinkedTreeMap<String, Object> position : positionList) {
                String pos_name = (String)position.get("pos_name");
                if(pos_name.contains(name))
                    searchList.add(position);
            }
            adapter.setNewData(searchList);
        }
    }

    /**
     * @param treeMap          当前节点
     * @param currentPosition  当前节点位置
     */
    public final void handlePositionsResponse(String data, final LinkedTreeMap<String, Object> treeMap, final int currentPosition) {
        // A body without a data key leaves the list, the path and the selection unchanged.
        HashMap map = CommonUtils.parseMap(data);
        if (!map.containsKey("data"))
            return;
        JSONArray jsonArray = (JSONArray) map.get("data");
        // A non-empty reply means the node has children and becomes the shown level. An empty
        // reply marks the node as a leaf: the list stays and that row is highlighted. An empty
        // root reply changes nothing.
        if (jsonArray.size() > 0) {
            // The old highlight index points into the previous level's list, so it is reset before
            // the new rows are set.
            adapter.selectedPosition = -1;
            adapter.notifyDataSetChanged();
            positionList = CommonUtils.parseMapList(jsonArray);
            adapter.setNewData(positionList);
            adapter.getLoadMoreModule().loadMoreComplete();
            // Re-applies the search box text, so a filter typed on one level also narrows the next
            // one.
            applySearch(edit_guanjian.getText().toString());
            // A root reply adds no breadcrumb entry and leaves the selection as it was.
            if (treeMap == null)
                return;
            String name = (String) treeMap.get("pos_name");
            if (TextUtils.isEmpty(name))
                return;
            int pos_id = (int) treeMap.get("pos_id");
            // The entered node becomes the selection, so confirm can send a node that has
            // children. Example: tapping Building A (pos_id 5), which has three floors, shows the
            // floors, sets pathList to [Building A] and selects Building A. Tapping Floor 2, which
            // has none, keeps the floors, highlights Floor 2 and selects it, and pathList stays
            // unchanged.
            selectedPosition = treeMap;
            LinkedTreeMap<String, Object> path = new LinkedTreeMap<>();
            path.put("name", name);
            path.put("pos_id", pos_id);
            path.put("node", treeMap);
            pathList.add(path);
            refreshBreadcrumb();
        } else if (treeMap != null) {
            //选中最后一节点
            selectedPosition = treeMap;
            // currentPosition indexes the adapter's current rows, the same rows the tap came from.
            adapter.selectedPosition = currentPosition;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 面包屑刷新
     */
    public final void refreshBreadcrumb() {
        // Rebuilt from scratch on each call, so the strip reflects only pathList.
        linearhorizon.removeAllViews();
        if (pathList.size() > 0) {
            // Inflating with a null root drops the item's own layout attributes; linearhorizon's
            // default layout params apply when the item is added.
            View titlerView = getLayoutInflater().inflate(R.layout.item_myposition, null);
            TextView txt_titlename = titlerView.findViewById(R.id.txt_titlename);
            txt_titlename.setText("全部");
            txt_titlename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The top level is shown again, so no place stays selected.
                    selectedPosition = new LinkedTreeMap<>();
                    pathList.clear();
                    refreshBreadcrumb();
                    requestPositions(null, 0);
                }
            });
            linearhorizon.addView(titlerView);
            // One entry per path element, from root to the current level; only the last one, the
            // level now shown, gets the marker drawable underneath.
            for (int i = 0; i < pathList.size(); i++) {
                final LinkedTreeMap<String, Object> path = pathList.get(i);
                final String name = (String) path.get("name");
                View pathView = getLayoutInflater().inflate(R.layout.item_myposition, null);
                TextView txt_titlename2 = pathView.findViewById(R.id.txt_titlename);
                txt_titlename2.setText("" + name);
                if (i == pathList.size() - 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.posjx);
                    // setCompoundDrawables draws with the drawable's bounds, so they are set to
                    // its natural size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    txt_titlename2.setCompoundDrawables(null, null, null, drawable);
                }
                final int finalI = i;
                txt_titlename2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keeps entries 0 to finalI. Example: tapping B in [A, B, C] leaves [A,
                        // B], so the tapped entry becomes the last one and gets the marker.
                        List<LinkedTreeMap<String, Object>> subList = new ArrayList<>();
                        for (int j = 0; j < pathList.size(); j++) {
                            LinkedTreeMap<String, Object> treeMap = pathList.get(j);
                            if (j <= finalI) {
                                subList.add(treeMap);
                            }
                        }
                        pathList = subList;
                        refreshBreadcrumb();
                        // The tapped entry's level is shown again, so it becomes the selection.
                        selectedPosition = (LinkedTreeMap<String, Object>) path.get("node");
                        // path has "name" but no "pos_name", so the reply stops at the empty-name
                        // check. The list is refreshed and the entry is not appended a second time.
                        requestPositions(path, finalI);
                    }
                });
                linearhorizon.addView(pathView);
            }
        } else {
            // With an empty path, a single 请选择 item with the marker is shown, and it has no click
            // handler.
            View titlerView = getLayoutInflater().inflate(R.layout.item_myposition, null);
            TextView txt_titlename = titlerView.findViewById(R.id.txt_titlename);
            txt_titlename.setText("请选择");
            Drawable drawable = getResources().getDrawable(R.drawable.posjx);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txt_titlename.setCompoundDrawables(null, null, null, drawable);
            linearhorizon.addView(titlerView);
        }
    }

    /**
     * 重写onCreateView，添加bind关联注解
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(RepairPositionFragment.this, view);
        return view;
    }

    /**
     * bind注解解绑
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls linearhorizon along with the other bound fields, which is the state the reply
        // handler in requestPositions checks before touching views.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing that onResume started, keyed by the class name.
        MobclickAgent.onPageEnd("RepairPositionFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page timing under the class name; onPause ends it.
        MobclickAgent.onPageStart("RepairPositionFragment");
    }
}
