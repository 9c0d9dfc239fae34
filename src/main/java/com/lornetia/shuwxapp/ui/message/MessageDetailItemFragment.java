/*
 * Lists one app's messages with isRead 0 in a pull-to-refresh list, 20 per request, and opens a
 * screen chosen from a tapped message's extra data. initViews runs from createView: it sets up the
 * adapter, empty view and listeners, then triggers the first load. A refresh calls
 * requestFirstPage, whose result replaces the list; scrolling to the end calls requestPage, whose
 * result is appended. Both take the token from the first stored UserInfo and, when none is stored,
 * open LoginActivity and finish the host. The two share the page field: a first-page load resets
 * it to 2, and each appended page advances it by one.
 */
package com.lornetia.shuwxapp.ui.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.digitalinspection.MyInspectionTaskActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.UpcomingTaskActivity;
import com.lornetia.shuwxapp.activity.maintenance.MaintainAllWorkActivity;
import com.lornetia.shuwxapp.activity.maintenance.MyOrderActivity;
import com.lornetia.shuwxapp.activity.maintenance.OrderDetailsActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.AllWorkorderActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.WorkDetailsActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import unnamed.UserInfo;

public class MessageDetailItemFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * The next page number that requestPage sends. It starts at 1, and replaceRecordsFromJson sets
   * it to 2 once the first page is shown.
   */
  public int page = 1;
  /**
   * Set by the host through setAppId before the view is created, and sent as a one-element list in
   * every request.
   */
  public int appId;
  public Context context;
  public MessageDetailItemAdapter adapter;

  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  public SwipeRefreshLayout refreshLayout;

  public View emptyView;
  public View noNetworkView;

  public Unbinder unbinder;

  public static MessageDetailItemFragment newInstance() {
    return new MessageDetailItemFragment();
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_alarm_item, container, false);
    ButterKnife.bind(this, view);
    // context is assigned in onAttach, which runs before the view is created, so the host is
    // already known here.
    if (context instanceof MessageDetailActivity) {
      activity = (MessageDetailActivity) context;
    }
    initViews();
    return view;
  }

  @Override
  public void onAttach(Context context) {
    // Stored before super so createView and the layout manager can use it.
    this.context = context;
    super.onAttach(context);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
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
    unbinder.unbind();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with onPageEnd in onPause, so analytics records the span during which this page was
    // visible.
    MobclickAgent.onPageStart("MessageDetailItemFragment");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("MessageDetailItemFragment");
  }

  /**
   * Loads the next page: sends page number page with size 20 for this app's messages with isRead
   * 0. On success the reply is appended by appendRecordsFromJson. A reply that fails
   * validateResponse, or a network error, marks load-more as failed so the user can retry.
   */
  public final void requestPage() {
    List<UserInfo> userInfoList = ChatMessageDao.loadAll();

    // With no stored user there is no token, so the user is sent to log in and the host activity
    // is closed instead of a request being sent.
    if (userInfoList.size() > 0) {
      LinkedTreeMap<String, Object> pageParams = new LinkedTreeMap<>();
      pageParams.put("current", this.page);
      pageParams.put("size", 20);

      List<Integer> appList = new ArrayList<>();
      appList.add(appId);

      String token = userInfoList.get(0).getToken();
      LinkedTreeMap<String, Object> requestParams = new LinkedTreeMap<>();
      requestParams.put("page", pageParams);
      requestParams.put("appId", appList);
      requestParams.put("isRead", 0);
      requestParams.put("token", token);
      String api = MyBaseActivity.apiBaseUrl + ApiPaths.appMessagePage;
      ApiRequests.postJson(requestParams, api, new HttpCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onComplete() {
          // Stops the pull-to-refresh spinner once the request ends.
          setRefreshing(false);
        }

        @Override
        public void onSuccess(String result) {
          String validResult = activity.validateResponse(activity, result);
          if (TextUtils.isEmpty(validResult)) {
            adapter.getLoadMoreModule().loadMoreFail();
            return;
          }

          appendRecordsFromJson(result);
        }

        @Override
        public void onError(String e) {
          setRefreshing(false);
          adapter.getLoadMoreModule().loadMoreFail();
        }
      });
    } else {
      Intent intent = new Intent(activity, LoginActivity.class);
      startActivity(intent);
      activity.finish();
    }
  }

  /**
   * The same request as requestPage, but always for page 1, and its result replaces the list. A
   * reply that fails validateResponse leaves the current list as it is. An error only stops the
   * spinner and does not touch the load-more state.
   */
  public final void requestFirstPage() {
    List<UserInfo> userInfoList = ChatMessageDao.loadAll();
    if (userInfoList.size() > 0) {
      List<Integer> appList = new ArrayList<>();
      appList.add(appId);

      LinkedTreeMap<String, Object> pageParams = new LinkedTreeMap<>();
      pageParams.put("current", 1);
      pageParams.put("size", 20);

      String token = userInfoList.get(0).getToken();
      LinkedTreeMap<String, Object> requestParams = new LinkedTreeMap<>();
      requestParams.put("page", pageParams);
      requestParams.put("appId", appList);
      requestParams.put("isRead", 0);
      requestParams.put("token", token);
      String api = MyBaseActivity.apiBaseUrl + ApiPaths.appMessagePage;
      ApiRequests.postJson(requestParams, api, new HttpCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onComplete() {
          setRefreshing(false);
        }

        @Override
        public void onSuccess(String result) {
          String validResult = activity.validateResponse(activity, result);
          if (TextUtils.isEmpty(validResult)) {
            return;
          }

          replaceRecordsFromJson(result);
        }

        @Override
        public void onError(String e) {
          setRefreshing(false);
        }
      });
    } else {
      Intent intent = new Intent(activity, LoginActivity.class);
      startActivity(intent);
      activity.finish();
    }
  }

  public void loadMore() {
    requestPage();
  }

  public void setAppId(int appId) {
    this.appId = appId;
  }

  @Override
  public void onRefresh() {
    requestFirstPage();
  }


  /**
   * Appends one page. Example: with 20 rows shown, total 35 and page 2, page becomes 3, the 15 new
   * rows are added, and since 15 is below 20 load-more ends. If the list already holds total rows
   * or more, nothing is added and load-more ends.
   */
  public final void appendRecordsFromJson(String result) {
    HashMap<String, Object> response = CommonUtils.parseMap(result);
    if (!response.containsKey("data"))
      return;

    // The casts assume data is a JSON object holding a records array and an integer total; any
    // other shape throws.
    LinkedTreeMap<String, Object> data = CommonUtils.toLinkedTreeMap((JSONObject) response.get("data"));

    List<LinkedTreeMap<String, Object>> recordsData = CommonUtils.parseMapList(((JSONArray) data.get("records")));

    int total = ((Integer) data.get("total")).intValue();// 总条数

    if (adapter.getData().size() < total) {
      this.page++;
      adapter.addData(recordsData);

      // a page holds 20 records; fewer means this was the last page
      if (recordsData == null || recordsData.size() < 20) {
        adapter.getLoadMoreModule().loadMoreEnd();
      } else {
        adapter.getLoadMoreModule().loadMoreComplete();
      }

    } else {
      adapter.getLoadMoreModule().loadMoreEnd();
    }
  }

  /**
   * Replaces the list with page 1 and sets page to 2, so the next scroll load asks for the second
   * page.
   */
  public final void replaceRecordsFromJson(String result) {
    HashMap<String, Object> response = CommonUtils.parseMap(result);
    if (!response.containsKey("data"))
      return;

    LinkedTreeMap<String, Object> data = CommonUtils.toLinkedTreeMap((JSONObject) response.get("data"));

    List<LinkedTreeMap<String, Object>> recordsData = CommonUtils.parseMapList(((JSONArray) data.get("records")));

    page = 2;
    adapter.setNewData(recordsData);

    int total = ((Integer) data.get("total")).intValue();// 总条数
    // Example: total 3 ends load-more with its flag set to true, and total 12 marks loading
    // complete. Total 50 takes neither branch and leaves the load-more state as it was. Footers
    // are removed in both handled cases.
    if (total <= 4) {
      adapter.removeAllFooterView();
      adapter.getLoadMoreModule().loadMoreEnd(true);
    } else if (total <= 20) {
      adapter.removeAllFooterView();
      adapter.getLoadMoreModule().loadMoreComplete();
    }
  }

  /**
   * Builds the list before any data arrives. The adapter starts empty, and the empty view depends
   * on whether the network is available at this moment. The refresh and load-more listeners are
   * attached before onRefresh issues the first request.
   */
  public final void initViews() {
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    adapter = new MessageDetailItemAdapter(null, activity);
    adapter.setAnimationEnable(true);
    recyclerView.setAdapter(adapter);
    emptyView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

    boolean networkCondition = NetworkUtils.isNetworkAvailable(activity);
    if (networkCondition) {
      noNetworkView = getLayoutInflater().inflate(R.layout.item_emptydata, (ViewGroup) recyclerView.getParent(), false);
    } else {
      // Without a network, the empty view shows a retry text that calls onRefresh and reloads page
      // 1.
      noNetworkView = getLayoutInflater().inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
      TextView textView = noNetworkView.findViewById(R.id.txt_clickto);
      textView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onRefresh();
        }
      });
    }
    adapter.setEmptyView(noNetworkView);

    refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
    refreshLayout.setOnRefreshListener(this);

    adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        loadMore();
      }
    });

    adapter.setOnRecordItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // The row position indexes the adapter data directly. extra is a JSON string inside the
        // row, and its messageType picks the destination.
        LinkedTreeMap<String, Object> map = adapter.getData().get(position);
        String extra = (String) map.get("extra");
        HashMap<String, Object> extra_map = CommonUtils.parseMap(extra);
        int messageType = ((Integer) extra_map.get("messageType")).intValue();
        dispatchMessage(messageType, extra_map);
      }
    });
    setRefreshing(false);
    onRefresh();
  }

  /**
   * Posts the change to refreshLayout's message queue, so it runs on the UI thread even when
   * called from a request callback. The null check skips it once unbind has cleared the view
   * fields.
   */
  public void setRefreshing(final boolean refreshing) {
    if (refreshLayout != null) {
      refreshLayout.post(new Runnable() {
        @Override
        public void run() {
          refreshLayout.setRefreshing(refreshing);
        }
      });
    }
  }

  @Override
  public void loadData() {
  }

  /**
   * Opens a screen based on the message's type and opsStatus. Type 4: opsStatus 17 opens
   * MaintainAllWorkActivity, 16 opens MyOrderActivity, and any other value opens
   * OrderDetailsActivity with order_id. Type 3: opsStatus 3 or 4 opens AllWorkorderActivity,
   * otherwise WorkDetailsActivity with order_id. Type 2: opsStatus 2 opens UpcomingTaskActivity,
   * otherwise MyInspectionTaskActivity. Any other type does nothing.
   */
  public final void dispatchMessage(int messageType, HashMap<String, Object> extra) {

    // Read for every type, so extra must carry an integer opsStatus even for types that ignore it;
    // a missing key throws when unboxed.
    int opsStatus = (int) extra.get("opsStatus");

    if (messageType == 4) {
      int order_id = (int) extra.get("order_id");

      if (opsStatus == 17) {
        Intent intent = new Intent(context, MaintainAllWorkActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      } else if (opsStatus == 16) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      } else {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("order_id", order_id);
        startActivity(intent);
      }
    } else if (messageType == 3) {
      int order_id = (int) extra.get("order_id");

      if (opsStatus == 3 || opsStatus == 4) {
        Intent intent = new Intent(context, AllWorkorderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      } else {
        Intent intent = new Intent(context, WorkDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("order_id", order_id);
        startActivity(intent);
      }
    } else if (messageType == 2) {
      if (opsStatus == 2) {
        Intent intent = new Intent(context, UpcomingTaskActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      } else {
        Intent intent = new Intent(context, MyInspectionTaskActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      }
    }
  }
}
