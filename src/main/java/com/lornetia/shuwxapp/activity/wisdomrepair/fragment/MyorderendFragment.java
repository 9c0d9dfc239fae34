/*
 * Shows a paged, filterable list of repair orders received by the logged-in user, fetched from the
 * server into an AllWorkAdapter inside a swipe-to-refresh RecyclerView that a DropDownMenu wraps.
 * createView binds the layout and calls initViews, which wires refresh, load-more and item clicks,
 * fills statusList, fetches the order-type options and loads the first page through onRefresh.
 * reloadOrders always asks for page 1 and passes the reply to applyFirstPage, which sets pageNum
 * to 2; loadNextPage asks for pageNum and passes the reply to handleMoreResult, which advances it.
 * The server filters targetType, dateType and orderType are shared by both requests and set from
 * the drop-down, while the timeout filter works only on rows already loaded.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.DeviceHistoryActivity;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.WorkDetailsActivity;
import com.lornetia.shuwxapp.adapter.AllWorkAdapter;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.zxl.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CloseActivityEventK;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfo;

/**
 * Acts as its own refresh listener, so a pull-down and the no-network retry link both end in
 * reloadOrders.
 */
public class MyorderendFragment extends BaseFragment
		implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Kept from the binding in onCreateView so onDestroyView can release mDropDownMenu.
	 */
	public Unbinder unbinder;
	/**
	 * Set in onAttach; createView checks it to replace the host activity, and the layout manager
	 * is built from it.
	 */
	public Context context;
	public static MyorderendFragment newInstance() {
		MyorderendFragment fragment = new MyorderendFragment();
		return fragment;
	}
	public View contentView;
	public SwipeRefreshLayout refreshLayout;
	public RecyclerView recyclerView;
	public View noDataView;
	public View stateView;
	public AllWorkAdapter adapter;
	/**
	 * Next page for loadNextPage: applyFirstPage resets it to 2, and handleMoreResult adds one
	 * each time it appends rows.
	 */
	public int pageNum = 1;

	@Override
	public void loadData() {
	}
	/**
	 * Runs from the adapter's load-more listener and sends the same body as reloadOrders, apart
	 * from the page number, so later pages keep the active filters.
	 */
	public final void loadNextPage() {
		String token;
		List<UserInfo> userInfos;
		userInfos = ChatMessageDao.loadAll();
		// With no stored user there is no token, so the login screen opens, the host activity
		// finishes and nothing is sent.
		if(userInfos.size() <= 0) {
			startActivity(new Intent(activity,LoginActivity.class));
			activity.finish();
			return;
		} else {
			token = userInfos.get(0).getToken();
		}
		//发送请求更新数据
		LinkedTreeMap reqData = new LinkedTreeMap();
		reqData.put("token", token);
		reqData.put("pageSize", 20);
		reqData.put("pageNum", pageNum);
		reqData.put("statusList", statusList);
		reqData.put("tabValue", 1);
		// A filter value of zero means no filter, so its key is left out of the body.
		if(targetType > 0) {
			reqData.put("target_type", targetType);
		}
		if(dateType > 0) {
			reqData.put("date_type", dateType);
		}
		if(orderType > 0) {
			reqData.put("order_type", orderType);
		}
		ApiRequests.postJson(reqData, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyReceiveOrderInfoByPage, new HttpCallback() {

			@Override
			public void onStart() {
			}

			@Override public void onSuccess(String s) {
				// An empty result from validateResponse stops handling and leaves the list as it
				// is.
				if (TextUtils.isEmpty(activity.validateResponse(activity, s))) return;

				handleMoreResult(s);
			}

			@Override public void onError(String err) {
				// A failed page is reported to the load-more module and pageNum stays the same.
				adapter.getLoadMoreModule().loadMoreFail();
			}

			@Override public void onComplete() {
				setRefreshing(false);
			}
		});
	}

	/**
	 * Posts the change to the layout's queue instead of setting it at once; before initViews
	 * assigns refreshLayout it does nothing.
	 */
	public void setRefreshing(final boolean refreshing) {
		if (refreshLayout != null) {
			refreshLayout.post(new Runnable() {
				@Override public void run() {
					refreshLayout.setRefreshing(refreshing);
				}
			});
		}
	}

	public final void initViews() {
		// Inflated without a parent, because applyTypeOptions later hands it to the DropDownMenu
		// as the menu's content.
		contentView = getLayoutInflater().inflate(R.layout.contentview, null);
		recyclerView = contentView.findViewById(R.id.recyclerView);
		refreshLayout = contentView.findViewById(R.id.refreshLayout);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		adapter = new AllWorkAdapter(null, activity);
		recyclerView.setAdapter(adapter);

		noDataView = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

		// The empty view is chosen once, at setup: without a network its link retries through
		// onRefresh; otherwise it is the plain empty-data view.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			stateView = this.getLayoutInflater().inflate(R.layout.item_emptydata,
					(ViewGroup) recyclerView.getParent(), false);
		} else {
			stateView = this.getLayoutInflater()
					.inflate(R.layout.item_nonetwork, (ViewGroup) recyclerView.getParent(), false);
			TextView tvClickto = stateView.findViewById(R.id.txt_clickto);
			tvClickto.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					onRefresh();
				}
			});
		}
		adapter.setEmptyView(stateView);

		refreshLayout.setColorSchemeColors(0xffff0000, 0xff0000ff, 0xff00ff00);
		refreshLayout.setOnRefreshListener(this);
		adapter.getLoadMoreModule().setEnableLoadMore(true);
		adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override public void onLoadMore() {
				loadNextPage();
			}
		});
		adapter.setItemClickListener(new OnItemClickListener() {
			@Override public void onItemClick(View view, int position) {
				// Each row is a server map: order_id is cast to int, and buttons, if present,
				// becomes an integer list (empty otherwise), both passed under the same keys.
				LinkedTreeMap itemData = (LinkedTreeMap) adapter.getItem(position);
				int orderId = (int) itemData.get("order_id");
				JSONArray buttonsVal = (JSONArray) itemData.get("buttons");
				ArrayList<Integer> btList = new ArrayList();
				if(buttonsVal != null) {
					btList = CommonUtils.parseIntegerList(buttonsVal);
				}

				Intent intent = WorkDetailsActivity.newIntent(activity);
				intent.putExtra("order_id", orderId);
				intent.putIntegerArrayListExtra("buttons", btList);
				startActivity(intent);
			}
		});

		// Order statuses requested for this list
		statusList.add(5);
		statusList.add(6);
		statusList.add(7);
		statusList.add(11);

		// Order types load alongside the first page, and the drop-down menu is built only when
		// they return.
		loadTypeOptions();

		setRefreshing(false);
		// statusList has to be filled before this first reload, since every order request sends
		// it.
		onRefresh();
	}

	/**
	 * Replaces the list with page 1 and empties allOrders so the timeout filter takes a fresh
	 * snapshot. A total of 4 or less ends load-more, 20 or less marks it complete, and above 20
	 * leaves it open. Example: total 15 gives loadMoreComplete, and the next load-more reaches
	 * handleMoreResult, finds 15 rows shown and ends loading.
	 */
	public final void applyFirstPage(String s) {
		HashMap hashMap = CommonUtils.parseMap(s);
		// A reply without data changes neither the list nor pageNum.
		if (!hashMap.containsKey("data")) return;

		JSONArray jdata = (JSONArray) hashMap.get("data");
		List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList(jdata);
		pageNum = 2;
		adapter.setNewData(data);
		allOrders = new ArrayList<>();
		int total = (int) hashMap.get("total");
		if(total <= 4) {
			adapter.removeAllFooterView();
			adapter.getLoadMoreModule().loadMoreEnd(true);
		} else if(total <= 20) {
			adapter.removeAllFooterView();
			adapter.getLoadMoreModule().loadMoreComplete();
		}
	}

	/**
	 * Appends a page only while fewer rows are shown than total. A page shorter than 20 rows ends
	 * loading, and a full page keeps it open. Example: total 45, 40 shown, 5 new rows: pageNum
	 * rises, the rows are appended and 5 < 20 ends load-more.
	 */
	public final void handleMoreResult(String s) {
		int dataNum = 20;
		HashMap hashMap = CommonUtils.parseMap(s);
		if (!hashMap.containsKey("data")) return;

		JSONArray jdata = (JSONArray) hashMap.get("data");
		List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList(jdata);
		int total = (int) hashMap.get("total");
		int nowx = adapter.getData().size();
		adapter.removeAllFooterView();
		if (nowx < total) {
			pageNum += 1;
			adapter.addData(data);
			if (data.size() < dataNum) adapter.getLoadMoreModule().loadMoreEnd();
			else adapter.getLoadMoreModule().loadMoreComplete();
		} else {
			adapter.getLoadMoreModule().loadMoreEnd();
		}
	}

	@Override
	public void onAttach(Context context) {
		this.context = context;
		super.onAttach(context);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so events reach onEventBusReveice for the
		// fragment's whole lifetime.
		EventBus.getDefault().register(this);
	}

	@BindView(R.id.dropDownMenu)
	public DropDownMenu mDropDownMenu;

	/**
	 * Titles of the four menu columns. Index i matches typeStates[i], the option array that
	 * buildDropDownData picks and the case in applyTypeOptions' switch.
	 */
	public String[] typeNames = {"\u7c7b\u578b", "\u72b6\u6001", "\u76ee\u6807", "\u65f6\u95f4"};
	public int[] typeStates = {1,1,1,1};
	/**
	 * Stays null until applyTypeOptions fills it from the server.
	 */
	public String[] typeOptions = null;
	public String[] timeoutOptions = (new String[]{"全部", "超时", "未超时"});
	public String[] targetOptions = (new String[]{"全部", "位置", "设备"});
	public String[] dateOptions = (new String[]{"全部", "3天内", "7天内", "本月", "本年"});
	/**
	 * Server order types, in the same order as typeOptions from index 1 on.
	 */
	public List<LinkedTreeMap<String, Object>> orderTypes = new ArrayList<>();
	@NonNull
	public final List<HashMap<String, Object>> buildDropDownData() {
		List<HashMap<String, Object>> list = new ArrayList<>();
		for (int i = 0; i < typeNames.length; i++) {
			HashMap<String, Object> item = new HashMap<>();
			item.put("type_key", typeStates[i]);
			if (typeStates[i] == 1) {
				if(i == 0){
					item.put("type_value", typeOptions);
				} else if(i == 1){
					item.put("type_value", timeoutOptions);
				} else if(i == 2){
					item.put("type_value", targetOptions);
				} else {
					item.put("type_value", dateOptions);
				}
				item.put("type_position", -1);
			}
			list.add(item);
		}
		return list;
	}
	/**
	 * The three server filters; loadNextPage and reloadOrders send each one only while it is above
	 * zero.
	 */
	public int targetType = 0;
	public int dateType = 0;
	public int orderType = 0;
	/**
	 * Sends the token as a form post to fetch the order types that fill column 0 of the menu; an
	 * error appears as a toast.
	 */
	public final void loadTypeOptions() {
		//从数据库取出token
		String token;
		List<UserInfo> userInfos;
		userInfos = ChatMessageDao.loadAll();
		if(userInfos.size() <= 0){
			startActivity(new Intent(activity,LoginActivity.class));
			activity.finish();
			return;
		} else {
			token = userInfos.get(0).getToken();
		}
		HttpParams reqData = new HttpParams();
		reqData.put("token", token);

		ApiRequests.postForm(reqData, MyBaseActivity.apiBaseUrl + ApiPaths.selectAllOrderTypeNonFolder, new HttpCallback() {

			@Override
			public void onStart() {
			}

			@Override public void onSuccess(String s) {
				if (TextUtils.isEmpty(activity.validateResponse(activity, s))) return;

				applyTypeOptions(s);
			}

			@Override public void onError(String err) {
				CommonUtils.showToast(activity, "" + err);
			}

			@Override public void onComplete() {
				setRefreshing(false);
			}
		});
	}

	/**
	 * Puts a catch-all entry ahead of the server's type names, so three types give four options,
	 * then installs the menu around contentView. Returns before the menu step if binding has not
	 * set mDropDownMenu.
	 */
	public final void applyTypeOptions(String s) {
		HashMap hashMap = CommonUtils.parseMap(s);
		if (!hashMap.containsKey("data")) return;

		JSONArray jdata = (JSONArray) hashMap.get("data");
		List<LinkedTreeMap<String, Object>> data = CommonUtils.parseMapList(jdata);
		typeOptions = new String[data.size() + 1];
		typeOptions[0] = "全部";
		orderTypes.clear();
		for(int i = 0;i < data.size();i++) {
			LinkedTreeMap<String,Object> item = data.get(i);
			String typeName = (String) item.get("type_name");
			typeOptions[i+1] = typeName;
		}
		// The parsed list replaces orderTypes, so the clear above only empties the old list.
		orderTypes = data;
		if (mDropDownMenu == null) return;
		mDropDownMenu.setDropDownMenu(Arrays.asList(typeNames), buildDropDownData(), contentView);
		mDropDownMenu.addMenuSelectListener(new DropDownMenu.OnMenuSelectListener() {
			@Override public void onSelect(int index, int position, String value) {
				// index is the menu column, in the order of typeNames.
				switch (index) {
					// 类别
					case 0:
						applyOrderTypeFilter(value, position);
						break;
					// 状态
					case 1:
						applyTimeoutFilter(value);
						break;
					// 目标
					case 2:
						applyTargetFilter(value);
						break;
					// 时间
					case 3:
						applyDateFilter(value);
						break;
				}
			}
		});
	}
	/**
	 * Rows the timeout filter works from; it is filled when empty and emptied by applyFirstPage.
	 */
	public List<LinkedTreeMap<String, Object>> allOrders = new ArrayList<>();
	/**
	 * Filters in memory, not on the server. The catch-all entry reloads page 1; "未超时" keeps rows
	 * whose two timeout flags are both 0, and "超时" keeps rows where either flag is 1. Both end
	 * load-more, because the filtered list only covers the rows already loaded.
	 */
	public final void applyTimeoutFilter(String value) {
		if(allOrders.size() <= 0) allOrders = adapter.getData();
		if(value.equals("全部")) {
			reloadOrders();
		}
		if(value.equals("未超时")) {
			List<LinkedTreeMap<String, Object>> allOrdersWait = new ArrayList<>();
			for (LinkedTreeMap<String, Object> item:allOrders) {
				int reportTimeOut = (int) item.get("reportTimeOut");
				int receiveTimeOut = (int) item.get("receiveTimeOut");
				if(receiveTimeOut == 0 && reportTimeOut == 0) {
					allOrdersWait.add(item);
				}
			}
			adapter.setNewData(allOrdersWait);
			adapter.removeAllFooterView();
			adapter.getLoadMoreModule().loadMoreEnd(true);
		}
		if(value.equals("超时")) {
			List<LinkedTreeMap<String, Object>> allOrdersWait = new ArrayList<>();
			for (LinkedTreeMap<String, Object> item:allOrders) {
				int reportTimeOut = (int) item.get("reportTimeOut");
				int receiveTimeOut = (int) item.get("receiveTimeOut");
				if(receiveTimeOut == 1 || reportTimeOut == 1) {
					allOrdersWait.add(item);
				}
			}
			adapter.setNewData(allOrdersWait);
			adapter.removeAllFooterView();
			adapter.getLoadMoreModule().loadMoreEnd(true);
		}
	}


	/**
	 * Maps the label to date_type 0–4 in the order of dateOptions and reloads; an unmatched label
	 * keeps the previous value.
	 */
	public final void applyDateFilter(String value) {
		if(value.equals("全部"))
			dateType = 0;
		if(value.equals("3天内"))
			dateType = 1;
		if(value.equals("7天内"))
			dateType = 2;
		if(value.equals("本月"))
			dateType = 3;
		if(value.equals("本年"))
			dateType = 4;
		reloadOrders();
	}

	/**
	 * position counts the catch-all entry as 0, so position p reads orderTypes index p - 1. With
	 * no loaded types the filter goes back to 0.
	 */
	public final void applyOrderTypeFilter(String value, int position) {
		if(orderTypes != null && orderTypes.size() > 0) {
			if(value.equals("全部")) {
				orderType = 0;
				reloadOrders();
				return;
			} else {
				LinkedTreeMap<String, Object> param = orderTypes.get(position - 1);
				orderType = (int)param.get("order_type_id");
				reloadOrders();
			}
		} else {
			orderType = 0;
			reloadOrders();
		}
	}
	/**
	 * Status codes sent with every order request; initViews fills it.
	 */
	public List<Integer> statusList = new ArrayList<>();
	/**
	 * Always asks for page 1 with the current filters, and on success applyFirstPage replaces the
	 * list. An error only stops the spinner, through onComplete.
	 */
	public final void reloadOrders() {
		String token;
		List<UserInfo> userInfos;
		userInfos = ChatMessageDao.loadAll();
		if(userInfos.size() <= 0) {
			startActivity(new Intent(activity,LoginActivity.class));
			activity.finish();
			return;
		} else {
			token = userInfos.get(0).getToken();
		}
		//发送请求更新数据
		LinkedTreeMap reqData = new LinkedTreeMap();
		reqData.put("token", token);
		reqData.put("pageSize", 20);
		reqData.put("pageNum", 1);
		reqData.put("statusList", statusList);
		reqData.put("tabValue", 1);
		if(targetType > 0) {
			reqData.put("target_type", targetType);
		}
		if(dateType > 0) {
			reqData.put("date_type", dateType);
		}
		if(orderType > 0) {
			reqData.put("order_type", orderType);
		}

		ApiRequests.postJson(reqData, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyReceiveOrderInfoByPage, new HttpCallback() {

			@Override
			public void onStart() {
			}

			@Override public void onSuccess(String s) {
				if (TextUtils.isEmpty(activity.validateResponse(activity, s))) return;

				applyFirstPage(s);
			}

			@Override public void onError(String err) {
			}

			@Override public void onComplete() {
				setRefreshing(false);
			}
		});
	}

	/**
	 * Maps the label to target_type 0–2 in the order of targetOptions, then reloads from page 1.
	 */
	public final void applyTargetFilter(String value) {
		if(value.equals("全部"))
			targetType = 0;
		if(value.equals("位置"))
			targetType = 1;
		if(value.equals("设备"))
			targetType = 2;
		reloadOrders();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * Runs on the main thread, and reloads the list half a second after an event whose
	 * shouldRefresh is true.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBusReveice(CloseActivityEventK books){
		if(books.shouldRefresh() == true){
			new Handler().postDelayed(() -> {
				onRefresh();
			},500);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the page-tracking span that onResume opens under the same name.
		MobclickAgent.onPageEnd("MyorderendFragment");
	}

	@Override
	public void onRefresh() {
		reloadOrders();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyorderendFragment");
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host activity is replaced when the context is one of the two activity types checked
		// below. initViews runs last, so it sees that activity and the bound mDropDownMenu.
		View view = inflater.inflate(R.layout.fragment_waitrepair, container, false);
		ButterKnife.bind(this, view);
		if(this.context instanceof ReportDoctorActivity){
			activity = (ReportDoctorActivity) this.context;
		}
		if(this.context instanceof DeviceHistoryActivity){
			activity = (DeviceHistoryActivity) this.context;
		}

		initViews();
		return view;
	}



}
