/*
 * Shows one inspection point held by a HitPointActivity and lets the user step between points.
 * createView binds the views and runs initViews, which fills the header from the host's fields and
 * shows or hides the device, position and GPS sections. It then requests the GPS record and, for
 * status 2 or 3, the point's items. loadPointDetail posts the point and job ids with the stored
 * token and hands the reply to renderItems, which clears linearsub and builds one row per item by
 * item_type, through the host or this fragment. The buttons change the host's curPosition, and a
 * LabeledFlagEvent reloads the image of the last signature row built.
 */
package com.lornetia.shuwxapp.activity.digitalinspection.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.digitalinspection.HitPointActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.SubmitPointTwoAdapter;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.LabeledFlagEvent;
import unnamed.LoadingDialog;
import unnamed.OnItemClickListener;
import unnamed.UserInfo;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every method casts this.activity to HitPointActivity and reads the point state from it, so the
 * fragment must be hosted by that activity or the cast throws ClassCastException.
 */
public class LookPointFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Saved in onAttach; createView and loadPointData fall back to it when activity is not set
     * yet.
     */
    public Context context;
    @BindView(R.id.linearsub)
    public LinearLayout linearsub; //项目
    @BindView(R.id.txt_alNameValue)
    public TextView txt_alNameValue; // 点位名称
    @BindView(R.id.txt_datevalue)
    public TextView txt_datevalue; //点位名称或点位位置
    @BindView(R.id.txt_descValue)
    public TextView txt_descValue;//点位详情
    @BindView(R.id.txt_devicenaValue)
    public TextView txt_devicenaValue;// 设备名称
    @BindView(R.id.txt_deviceCoValue)
    public TextView txt_deviceCoValue;//设备编号
    @BindView(R.id.btnabove)
    public Button btnabove;
    @BindView(R.id.btnnext)
    public Button btnnext;
    @BindView(R.id.btn_request)
    public Button btn_request;
    @BindView(R.id.relapositionpoint)
    public RelativeLayout relapositionpoint; //位置和详情的布局
    @BindView(R.id.lineardevice)
    public LinearLayout lineardevice;//设备名称和设备编号的布局
    @BindView(R.id.relative_gps)
    public RelativeLayout relative_gps; //打点布局
    @BindView(R.id.txt_gpspoint)
    public TextView txt_gpspoint; //打点信息

    /**
     * Holds the Unbinder from onCreateView's bind; onDestroyView releases it.
     */
    public Unbinder binder2;
    /**
     * Stays null until a type 6 item is rendered, and then holds the ImageView of the last
     * signature row inflated; showSignatureImage loads into it.
     */
    public ImageView signatureImage; //签名框

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the subscription lasts as long as the fragment,
        // not just as long as its view.
        EventBus.getDefault().register(this);   //注册事件
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view comes from BaseFragment, and the annotated fields are bound to it here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binder2 = ButterKnife.bind(this, view);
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
        // Nulls every bound view field (see LookPointFragment_ViewBinding.unbind), which is why
        // loadPointDetail's callback checks linearsub before rendering.
        binder2.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(final LabeledFlagEvent eventData) {
        if (eventData.isEnabled()) {
            showSignatureImage(eventData.getLabel());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches the items every time the fragment becomes visible again, whatever the point's
        // status.
        if (!hidden) {
            loadPointDetail(); //详情页的布局显示
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LookPointFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is paired: onResume starts and onPause ends the same page name.
        MobclickAgent.onPageStart("LookPointFragment");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lookpoint, container, false);
        ButterKnife.bind(this, view);
        // Only a HitPointActivity host replaces this.activity; otherwise initViews uses whatever
        // BaseFragment set.
        if (context instanceof HitPointActivity) {
            this.activity = (HitPointActivity) context;
        }
        initViews(); //初始化
        return view;
    }

    /**
     * Fills the header and chooses the visible sections. Example: targetType 1 hides both the
     * device row and the position-detail block and writes posName followed by targetPositionDetail
     * into txt_datevalue; targetType 2 shows both blocks and writes the device name there.
     */
    public final void initViews() {

        HitPointActivity hitPointActivity = (HitPointActivity) this.activity;
        // The last step sets txt_alNameValue again to pointName, so this position value does not
        // stay on screen.
        txt_alNameValue.setText(hitPointActivity.curPosition + "");
        // Both targetType branches below replace this text.
        txt_datevalue.setText(hitPointActivity.pointName + ""); //点位名称

        btnabove.setOnClickListener(this);
        btnnext.setOnClickListener(this);

        // checkType 1 picks the first label and any other value the second; no click listener is
        // set on this button here.
        if (hitPointActivity.checkType == 1) {
            btn_request.setText("手动");
        } else {
            btn_request.setText("二维码");
        }

        if (hitPointActivity.targetType == 2) {
            lineardevice.setVisibility(View.VISIBLE);
        } else {
            lineardevice.setVisibility(View.GONE);
        }

        if (hitPointActivity.targetType == 1) {
            relapositionpoint.setVisibility(View.GONE);
            txt_datevalue.setText(hitPointActivity.posName + hitPointActivity.targetPositionDetail);
        } else {
            relapositionpoint.setVisibility(View.VISIBLE);
            txt_datevalue.setText(hitPointActivity.targetDeviceName + "");    //设备名称
            txt_descValue.setText(hitPointActivity.targetPositionDetail + "");//位置详情

        }

        txt_alNameValue.setText(hitPointActivity.pointName + ""); //点位名称
        txt_devicenaValue.setText(hitPointActivity.targetDeviceName + ""); //设备名称
        txt_deviceCoValue.setText(hitPointActivity.targetDeviceCode + ""); //设备编号

        // gpsEnable 1 shows the GPS block, but loadPointData runs either way.
        if (hitPointActivity.gpsEnable == 1) {
            relative_gps.setVisibility(View.VISIBLE);
        } else {
            relative_gps.setVisibility(View.GONE);
        }

        loadPointData(); //打点信息

        // Status 2 or 3 loads the item rows at once; any other status leaves linearsub as
        // inflated.
        if (hitPointActivity.status == 2 || hitPointActivity.status == 3) {
            loadPointDetail();
        }
    }

    @Override
    public void loadData() {

        HitPointActivity hitPointActivity = (HitPointActivity) this.activity;
        // Only status 2 reloads here, while initViews and the navigation methods also accept
        // status 3.
        if (hitPointActivity.status == 2) { //详情页
            loadPointDetail();
        }
    }

    /**
     * 拍照上传
     */
    public final void addPhotoItem(LinkedTreeMap<String, Object> item, int number) {
        // Builds the row for an item_type 5 item. number is the 1-based order from renderItems,
        // and pointImgVoList feeds a horizontal list; when that list is null or empty, the adapter
        // gets an empty list and the row still shows its title.
        View view = getLayoutInflater().inflate(R.layout.item_point_photo, null);
        TextView txtMyId = (TextView) view.findViewById(R.id.txt_myid);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_sintitle);
        TextView txtIsRequest = (TextView) view.findViewById(R.id.txt_isrequest);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL); //列表横向显示
        recyclerView.setLayoutManager(manager);

        //对应的值
        txtMyId.setText(number + "");
        txtTitle.setText(((String) item.get("item_name")) + "");

        // The key must hold an Integer: a missing value makes intValue throw a
        // NullPointerException, and 1 shows the required marker.
        int isRequest = ((Integer) item.get("is_reauired")).intValue();
        if (isRequest == 1) {
            txtIsRequest.setVisibility(View.VISIBLE);
        } else {
            txtIsRequest.setVisibility(View.GONE);
        }

        // The cast needs pointImgVoList to be a fastjson JSONArray or to be absent.
        JSONArray jsonArray = (JSONArray) item.get("pointImgVoList");
        final List<LinkedTreeMap<String, Object>> list;
        if (jsonArray != null && jsonArray.size() > 0) {
            list = CommonUtils.parseMapList(jsonArray);
        } else {
            list = new ArrayList<>();
        }
        SubmitPointTwoAdapter adapter = new SubmitPointTwoAdapter(list, activity);

        recyclerView.setAdapter(adapter);
        // Rows are appended, so the order of calls in renderItems sets the order on screen.
        linearsub.addView(view);


        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rebuilds the URL list from the adapter's current data on each tap, prefixing
                // resourceBaseUrl to each image_url, and opens the viewer at the tapped index.
                // Example: with three images, a tap on the second sends myposition 1 with all
                // three URLs.
                List<LinkedTreeMap<String, Object>> sourceList = adapter.getData();
                ArrayList<String> urlList = new ArrayList<String>();
                for (LinkedTreeMap<String, Object> map : sourceList) {
                    String url = (String) map.get("image_url");
                    url = MyBaseActivity.resourceBaseUrl + url;
                    urlList.add(url);
                }

                ARouter.getInstance().
                        build("/app/PhotoPictureActivity")
                        .withInt("myposition", position)
                        .withSerializable("urlList", urlList)
                        .navigation();

            }
        });
    }

    /**
     * 电子签名
     */
    public final void addSignatureItem(LinkedTreeMap<String, Object> item, int number) {
        // Builds the row for an item_type 6 item and records its ImageView in signatureImage, so a
        // later LabeledFlagEvent updates this row; with several signature items, only the last one
        // is kept.
        View view = getLayoutInflater().inflate(R.layout.item_point_signature, null);
        TextView txtMyId = (TextView) view.findViewById(R.id.txt_myid);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_sintitle);
        TextView txtIsRequest = (TextView) view.findViewById(R.id.txt_isrequest);
        TextView txt_qiannamiao = (TextView) view.findViewById(R.id.txt_qianm);
        ImageView signature = (ImageView) view.findViewById(R.id.image_qianm);
        this.signatureImage = signature;
        linearsub.addView(view);
        txtMyId.setText(number + "");
        final String itemContentJson = (String) item.get("item_content_json");
        txtTitle.setText(((String) item.get("item_name")) + "");
        int isRequest = ((Integer) item.get("is_reauired")).intValue();

        if (isRequest == 1) {
            txtIsRequest.setVisibility(View.VISIBLE);
        } else {
            txtIsRequest.setVisibility(View.GONE);
        }

        // Only the first image is shown; with none, the ImageView keeps its layout default and
        // gets no click handler.
        JSONArray jsonArray = (JSONArray) item.get("pointImgVoList"); //任务点位|签名图片Url
        if (jsonArray != null && jsonArray.size() > 0) {
            List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList(jsonArray);
            LinkedTreeMap<String, Object> obj = list.get(0);
            String url = (String) obj.get("image_url");
            final String fullUrl = MyBaseActivity.resourceBaseUrl + url;
            // Shows a placeholder while loading, decodes to 300 by 300 and caches every form on
            // disk; showSignatureImage uses the same options.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.uppicture) //加载过程中的占位图
                    .override(300, 300)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存多个尺寸
                    .encodeQuality(90);
            Glide.with(activity).load(fullUrl).apply(options).into(signature);
            signature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> urlList = new ArrayList<String>();
                    urlList.add(fullUrl);
                    ARouter.getInstance().
                            build("/app/PhotoPictureActivity")
                            .withInt("myposition", 0)
                            .withSerializable("urlList", urlList)
                            .navigation();
                }
            });
        }
    }

    /**
     * Loads url exactly as given, with no resourceBaseUrl prefix, into the row recorded by
     * addSignatureItem.
     */
    public final void showSignatureImage(final String url) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.uppicture) //加载过程中的占位图
                .override(300, 300)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存多个尺寸
                .encodeQuality(90);
        Glide.with(activity).load(url).apply(options).into(signatureImage);
    }

    /**
     * GPS 打点信息
     */
    public final void showGpsRecord(String string) {
        // A reply without a data key changes nothing; otherwise only the first record counts, and
        // its createTime, cut to hour and minute, is shown followed by a fixed suffix.
        HashMap<String, Object> map = CommonUtils.parseMap(string);
        if (!map.containsKey("data")) {
            return;
        }
        JSONArray jsonArray = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList(jsonArray);
        // An empty data list leaves txt_gpspoint as it was.
        if (list.size() > 0) {
            String firstTime = CommonUtils.toHourMinuteFromDateTime((String) list.get(0).get("createTime")); //第一笔打点时间
            txt_gpspoint.setText(firstTime + "范围内打点");

        }
    }

    /**
     * 加载打点数据
     */
    public final void loadPointData() {
        // activity may not be set yet when this runs from createView, so it is taken from the
        // context saved in onAttach.
        if (this.activity == null) { //空处理
            this.activity = (HitPointActivity) context;
        }
        HitPointActivity hitPointActivity = (HitPointActivity) this.activity;
        // The token comes from the first stored UserInfo row; with no rows, the user is sent to
        // LoginActivity and the host finishes without any request.
        List<UserInfo> userInfoList = ChatMessageDao.loadAll(); //userInfo表
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = userInfoList.get(0).getToken();

        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("jobId", hitPointActivity.jobId);
        params.put("jobPointId", hitPointActivity.jobPointId);

        // Posts jobId and jobPointId; showGpsRecord gets the reply only when validateResponse
        // returns a non-empty message.
        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectCheDotListByJid;
        ApiRequests.postForm(params, url, new HttpCallback() {
            @Override
            public void onSuccess(String string) {
                String message = activity.validateResponse(activity, string);
                if (TextUtils.isEmpty(message))
                    return;
                showGpsRecord(string); // 第一笔打点时间范围内
            }

            @Override
            public void onError(String string) {
                // This request never shows the dialog itself, but on error or completion it closes
                // any one that is showing, including one opened by loadPointDetail.
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Clears the rows first, so the list stays empty rather than showing the previous point's
     * items until a reply renders new ones; then requests the current point's items by point_id
     * and job_id.
     */
    public final void loadPointDetail() {
        linearsub.removeAllViews(); //清空 布局
        List<UserInfo> userInfoList = ChatMessageDao.loadAll(); //userInfo表
        if (userInfoList.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String token = userInfoList.get(0).getToken();

        HitPointActivity hitPointActivity = (HitPointActivity) this.activity;

        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("point_id", hitPointActivity.pointId); //任务点位ID
        params.put("job_id", hitPointActivity.jobId); //任务

        // Shown before the request; onError or onComplete closes it.
        LoadingDialog.show(activity, "操作中...");
        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectMyJobPointItemByPointId;
        ApiRequests.postForm(params, url, new HttpCallback() {
            @Override
            public void onSuccess(String string) {
                String message = activity.validateResponse(activity, string);
                if (TextUtils.isEmpty(message))
                    return;
                // The view may be destroyed and unbound before the reply arrives, which leaves
                // linearsub null; rendering then stops.
                if (linearsub == null) {
                    return;
                }
                LookPointFragment.this.renderItems(string); //布局的渲染
            }

            @Override
            public void onError(String string) {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
            }
        });
    }

    public final void renderItems(String string) {
        // Cleared again so each reply replaces the rows instead of adding to rows built by an
        // earlier reply.
        linearsub.removeAllViews();
        HashMap<String, Object> map = CommonUtils.parseMap(string);
        if (!map.containsKey("data")) {
            return;
        }
        JSONArray jsonArray = (JSONArray) map.get("data");
        List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList(jsonArray);
        // number is 1-based, so the third item is shown as 3. item_type must be an Integer: types
        // 1 to 4 are built by the host into linearsub, 5 and 6 here, and any other type adds
        // nothing.
        for (int i = 0, i2 = list.size(); i < i2; i++) {
            int number = i + 1;
            LinkedTreeMap<String, Object> item = list.get(i);
            int type = ((Integer) item.get("item_type")).intValue();
            if (type == 1) {
                this.activity.addSingleSelectItem(item, number, linearsub);
            }
            if (type == 2) {
                this.activity.addMultipleSelectItem(item, number, linearsub);
            }
            if (type == 3) {
                this.activity.addInputBoxItem(item, number, linearsub);
            }
            if (type == 4) {
                this.activity.addMultiTextItem(item, number, linearsub);
            }
            //拍照上传
            if (type == 5) {
                this.addPhotoItem(item, number);
            }
            //电子签名
            if (type == 6) {
                addSignatureItem(item, number);
            }
        }

        // Once the rows exist, the host rebinds the current point and updates the page for its
        // status; the header is then refilled by the same rules as in initViews.
        HitPointActivity hitPointActivity = (HitPointActivity) this.activity;
        hitPointActivity.bindCurrentPoint();
        hitPointActivity.showPageByStatus();

        //点位位置
        if (hitPointActivity.targetType == 1) {
            relapositionpoint.setVisibility(View.GONE);
            txt_datevalue.setText(hitPointActivity.posName + hitPointActivity.targetPositionDetail);

        } else {
            relapositionpoint.setVisibility(View.VISIBLE);
            txt_datevalue.setText(hitPointActivity.targetDeviceName + ""); //位置展示设备名称
            txt_descValue.setText(hitPointActivity.targetPositionDetail + "");//位置详情

        }

        //设备
        if (hitPointActivity.targetType == 2) {
            lineardevice.setVisibility(View.VISIBLE);
        } else {
            lineardevice.setVisibility(View.GONE);
        }

        txt_alNameValue.setText(hitPointActivity.pointName + ""); //点位名称
        txt_devicenaValue.setText(hitPointActivity.targetDeviceName + ""); //设备名称
        txt_deviceCoValue.setText(hitPointActivity.targetDeviceCode + ""); //设备编号
    }

    /**
     * 按钮的点击
     */
    @Override
    public void onClick(View v) {
        // Only the two navigation buttons get this listener, in initViews.
        switch (v.getId()) {
            case R.id.btnabove:
                this.moveToPreviousPoint(); //上一个点位
                return;
            case R.id.btnnext:
                this.moveToNextPoint(); //下一个点位
                return;

        }
    }

    @Override
    public void onAttach(Context context) {
        // Kept so createView and loadPointData can reach the host before this.activity is set.
        this.context = context;
        super.onAttach(context);
    }

    /**
     * 移动到下一个点
     */
    public final void moveToNextPoint() {

        // curPosition is 1-based and capped at total. Example: with total 5, a tap at 4 moves to 5
        // and a further tap is ignored. After a move the host rebinds; status 2 or 3 reloads the
        // items, and any other status only refreshes the page.
        HitPointActivity hitPointActivity = (HitPointActivity) this.activity;
        int curPosition = hitPointActivity.curPosition;
        if (curPosition >= hitPointActivity.total) {
            return;
        }
        curPosition = curPosition + 1;

        hitPointActivity.curPosition = curPosition;
        hitPointActivity.bindCurrentPoint();
        if (hitPointActivity.status == 2 || hitPointActivity.status == 3) {
            this.loadPointDetail();
        } else {
            hitPointActivity.showPageByStatus();
        }

    }

    /**
     * 移动到上一个点位
     */
    public final void moveToPreviousPoint() {

        // The lower bound is 1: a tap at 2 moves to 1, and at 1 nothing happens.
        HitPointActivity hitPointActivity = (HitPointActivity) this.activity;
        int curPosition = hitPointActivity.curPosition;
        if (curPosition <= 1) {
            return;
        }
        curPosition = curPosition - 1;

        hitPointActivity.curPosition = curPosition;
        hitPointActivity.bindCurrentPoint();
        if (hitPointActivity.status == 2 || hitPointActivity.status == 3) {
            this.loadPointDetail();

        } else {
            hitPointActivity.showPageByStatus();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only forwards to the superclass and adds nothing.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
