/*
 * Shows one maintenance work order and walks through its devices one at a time. initView reads the
 * order id, starting index and status from the launching intent, then loadOrderDetail checks for a
 * stored user and sends the order request with that user's token. On a valid response,
 * showOrderInfo fills the header, keeps the serialized order and its device list, and
 * updateDeviceItemsData draws the device at curPosition as two lists of check items. The previous
 * and next buttons move curPosition through deviceList, and each item row opens a detail screen
 * that receives orderJson. A refresh event for page 0 repeats the request, and the new data is
 * drawn at the same index.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.maintenance.AddMainProjectActivity;
import com.lornetia.shuwxapp.activity.maintenance.MainContentLookActivity;
import com.lornetia.shuwxapp.activity.maintenance.OrderLogActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.OrderPagingEvent;
import unnamed.UserInfo;

public class MaintenanceListDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;

    @BindView(R.id.txt_who)
    public TextView txt_who;

    @BindView(R.id.txt_sj)
    public TextView txt_sj;

    @BindView(R.id.txt_devicename)
    public TextView txt_devicename;

    @BindView(R.id.txt_rightsum)
    public TextView txt_rightsum;

    @BindView(R.id.txt_needname)
    public TextView txt_needname;

    @BindView(R.id.linearneedlist)
    public LinearLayout linearneedlist;



    @BindView(R.id.rela_addwb)
    public TextView rela_addwb;

    @BindView(R.id.rela_optation)
    public RelativeLayout rela_optation;

    @BindView(R.id.linearopalist)
    public LinearLayout linearopalist;

    @BindView(R.id.rela_wxlist)
    public RelativeLayout rela_wxlist;

    @BindView(R.id.txt_about)
    public TextView txt_about;
    //下一条
    @BindView(R.id.txt_next)
    public TextView txt_next;

    /**
     * Order id from the "order_id" extra, or 0 when the extra is absent; it is sent in the request
     * and passed to every screen opened from here.
     */
    public int orderId;

    /**
     * JSON of the device being shown, rewritten on each render; it stays empty until the first
     * device is drawn.
     */
    public String allJson="";
    /**
     * content_in_id values, as strings, of the current device's non-required items whose is_check
     * is 1; rebuilt on every render and sent to the add-project screen.
     */
    public ArrayList<String> selectedIds=new ArrayList<>();
    /**
     * Index into deviceList of the device being shown; the navigation and reload code keep it
     * within the list's bounds.
     */
    public int curPosition=0;
    /**
     * Comes only from the "status" extra; the status parsed in showOrderInfo does not change it.
     */
    public int orderStatus;
    /**
     * The whole order serialized once per load and passed to every item detail screen.
     */
    public String orderJson="";
    public List<LinkedTreeMap<String,Object>> deviceList=new ArrayList<>();


    /**
     * Returns an intent with no extras, so callers must add order_id, curPosition and status, or
     * each falls back to 0.
     */
    public static Intent newIntent(AppCompatActivity packageContext) {
        Intent intent = new Intent(packageContext, MaintenanceListDetailsActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenancelistdetails);
        ButterKnife.bind(this);

        // Paired with the guarded unregister in onDestroy so refresh events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        PushAgent.getInstance(this).onAppStart();
        initView();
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

    /**
     * 页面数据初始化
     */
    public final void initView() {
        image_setting.setOnClickListener(this);
        rela_addwb.setOnClickListener(this);
        rela_wxlist.setOnClickListener(this);

        txt_about.setOnClickListener(this);
        txt_next.setOnClickListener(this);

        orderId = getIntent().getIntExtra("order_id",0);
        curPosition = getIntent().getIntExtra("curPosition",0);




        orderStatus = getIntent().getIntExtra("status",0);
        initToolbar(toolbar, false, "");

        loadOrderDetail();
    }

    /**
     * 请求工单详情，未登录时跳转到登录页
     */
    public final void loadOrderDetail() {
        // The first stored user supplies the token; with no stored user the screen opens login and
        // closes without sending a request.
        List<UserInfo> users = ChatMessageDao.queryAll();
        if (users.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String token = users.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("order_id", orderId);
        // Only onSuccess acts; the start, complete and error callbacks are empty, so a failed
        // request leaves the screen as it was.
        ApiRequests.request(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMasOrderInfoByOrderId, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty result from validateResponse means the reply is dropped and nothing is
                // drawn.
                if (TextUtils.isEmpty(validateResponse(MaintenanceListDetailsActivity.this, result))) {
                    return;
                }
                showOrderInfo(result);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, so repeated teardown does not call unregister on a
        // subscriber it does not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReveice(OrderPagingEvent event) {
        // Only refresh events for page 0 trigger a reload; any other page or a non-refresh event
        // is ignored.
        if (event.isRefresh() && event.getPage() == 0) {  //刷新ui
            loadOrderDetail();
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // image_setting acts as the back control and closes the screen.
            case R.id.image_setting:
                finish();
                break;

            //添加维保项目
            case R.id.rela_addwb:
                // Adding items is allowed only when the status from the intent is exactly 5; any
                // other value ignores the tap.
                if(orderStatus!=5){
                    return;
                }
                Intent intent=AddMainProjectActivity.newIntent(this);
                intent.putExtra("order_id",orderId);
                // The allJson extra is left out until a device has been drawn.
                if(!TextUtils.isEmpty(allJson)){
                    intent.putExtra("allJson",allJson);
                }
                // The ids collected for the current device are sent as a serializable string list.
                intent.putExtra("selectList",selectedIds);
                startActivity(intent);
                break;
            //工单履历
            case R.id.rela_wxlist:
                Intent intent1=OrderLogActivity.newIntent(this);
                intent1.putExtra("order_id",orderId);
                startActivity(intent1);
                break;

            //上一条
            case R.id.txt_about:
                // The index changes first; navigateToPosition then clamps it or redraws.
                curPosition=curPosition-1;
                navigateToPosition();
                break;

            //下一条
            case R.id.txt_next:
                curPosition=curPosition+1;
                navigateToPosition();
                break;


        }
    }

    //导航到指定的位置
    public final void navigateToPosition(){
        // At either end the index is pulled back into range and the view is not rebuilt, so the
        // same device stays shown. With 3 devices, next at index 2 gives 3, which clamps back to
        // 2. With an empty list the index stays at 0.
        if(curPosition<0){
            curPosition=0;
        }else if(curPosition>=deviceList.size()){
            curPosition=Math.max(deviceList.size()-1,0);
        }else{
            updateDeviceItemsData();
        }

    }

    /**
     * 更新某一项的值
     */
    public final void updateDeviceItemsData(){
        // Both lists and the id set are cleared first, so rows and ids from the previous device do
        // not pile up.
        linearneedlist.removeAllViews();
        linearopalist.removeAllViews();
        selectedIds.clear();
        // With no devices the lists stay empty, while the device name, the counts and allJson keep
        // their previous values.
        if(deviceList.size()<=0){
            return;
        }
//      当前设备
        LinkedTreeMap<String,Object> obj=deviceList.get(curPosition);
        allJson=CommonUtils.toJsonString(obj);

        String object_name=(String) obj.get("object_name");
        LinearLayout.LayoutParams layoutParams;
        txt_devicename.setText(object_name+"");

        // Required items arrive as a fastjson array and are turned into maps before the rows are
        // built.
        JSONArray contranlist=(JSONArray) obj.get("isRequerdList");
        List<LinkedTreeMap<String,Object>> list=CommonUtils.parseMapList(contranlist);

//        关必检项目列表
        List<Integer> sortList=new ArrayList<Integer>();
        if(list.size()>0){
            for(int i=0;i<list.size();i++){
                LinkedTreeMap<String,Object> map1=list.get(i);
                final String content_name=(String) map1.get("content_name");
                // Each unboxing cast needs the key present with an integer value; a missing key
                // throws while rendering.
                int shut_down=(Integer) map1.get("shut_down"); //关机
                int status1=(Integer) map1.get("status"); //维修状态
                final int content_in_id=(Integer) map1.get("content_in_id");
                final int content_id=(Integer) map1.get("content_id");
                final int is_image=(Integer) map1.get("is_image");

                View view= getLayoutInflater().inflate(R.layout.order_needitemtext, null);
                TextView txt_stop=(TextView) view.findViewById(R.id.txt_stop);
                TextView txt_sparename=(TextView) view.findViewById(R.id.txt_sparename);
                RelativeLayout relatatal=(RelativeLayout)view.findViewById(R.id.relatatal);
                // A shut_down of 0 shows "不关机"; any other value, such as 1, shows "关机维保".
                txt_stop.setText(shut_down==0?"不关机":"关机维保");
                // Numbering is 1-based: the item at index 0 is shown as "1. " followed by its
                // name.
                txt_sparename.setText((i+1)+". "+content_name);

                // The tap handler uses the final copies made for this row, so each row opens its
                // own item.
                relatatal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent4=MainContentLookActivity.newIntent(MaintenanceListDetailsActivity.this);
                        intent4.putExtra("order_id",orderId);
                        intent4.putExtra("content_in_id",content_in_id);
                        intent4.putExtra("orderJson",orderJson);
                        intent4.putExtra("content_id",content_id);
                        intent4.putExtra("content",content_name);
                        intent4.putExtra("is_image",is_image);
                        startActivity(intent4);
                    }
                });

                ImageView img_complete=(ImageView) view.findViewById(R.id.img_complete);
                // Status 2 marks a finished item and adds its index to sortList, whose size is the
                // done count: statuses 2, 1, 2, 0 give "共4项" and "已完成2项".
                if(status1!=2){
                    img_complete.setVisibility(View.GONE);
                }else{
                    img_complete.setVisibility(View.VISIBLE);
                    sortList.add(i);
                }
                // Each row gets a fixed height of 120 pixels and fills the width.
                layoutParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,120);
                view.setLayoutParams(layoutParams);
                linearneedlist.addView(view);
            }
        }

        //关必检项目总数
        txt_needname.setText("共"+list.size()+"项");

        // 关必检项目完成数
        txt_rightsum.setText("已完成"+sortList.size()+"项");


        //非必检项目列表
        JSONArray noRequererList=(JSONArray) obj.get("noRequerdList");
        // Non-required items are parsed the same way, but below only those with is_check 1 are
        // shown.
        List<LinkedTreeMap<String,Object>> listNo=CommonUtils.parseMapList(noRequererList);

//        非关必检项目列表
        if(listNo.size()>0){
            List<Integer> sortNoList=new ArrayList<Integer>();
            for(int i=0;i<listNo.size();i++){
                LinkedTreeMap<String,Object> map2=listNo.get(i);
                final String content_name=(String) map2.get("content_name");
                int shut_down=(Integer) map2.get("shut_down"); //关机
                int status1=(Integer) map2.get("status"); //维修状态
                final int content_in_id=(Integer) map2.get("content_in_id");
                final int content_id=(Integer) map2.get("content_id");
                final int is_image=(Integer) map2.get("is_image");
                // is_check decides whether this row is shown at all.
                int is_check=(Integer) map2.get("is_check");

                View view= getLayoutInflater().inflate(R.layout.order_needitemtext, null);
                TextView txt_stop=(TextView) view.findViewById(R.id.txt_stop);
                TextView txt_sparename=(TextView) view.findViewById(R.id.txt_sparename);
                RelativeLayout relatatal=(RelativeLayout)view.findViewById(R.id.relatatal);
                txt_stop.setText(shut_down==0?"不关机":"关机维保");
                txt_sparename.setText((i+1)+". "+content_name);

                relatatal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent4=MainContentLookActivity.newIntent(MaintenanceListDetailsActivity.this);
                        intent4.putExtra("order_id",orderId);
                        intent4.putExtra("content_in_id",content_in_id);
                        intent4.putExtra("orderJson",orderJson);
                        intent4.putExtra("content_id",content_id);
                        intent4.putExtra("content",content_name);
                        intent4.putExtra("is_image",is_image);
                        startActivity(intent4);
                    }
                });
                ImageView img_complete=(ImageView) view.findViewById(R.id.img_complete);
                // Rows whose is_check is not 1 are inflated and then dropped, yet numbering still
                // uses the full-list index, so is_check values 1, 0, 1 show "1." and "3.".
                if(is_check==1){
                    if(status1!=2){
                        img_complete.setVisibility(View.GONE);
                    }else{
                        img_complete.setVisibility(View.VISIBLE);
                    }
                    // Only shown rows add their id, so selectedIds matches the lower list exactly.
                    selectedIds.add(content_in_id+"");
                    sortNoList.add(i);

                    layoutParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,120);
                    view.setLayoutParams(layoutParams);
                    linearopalist.addView(view);
                }

            }
        }



    }

    /**
     * 更新工单页面
     */
    public final void showOrderInfo(String data){
        // The payload sits under "data" as a fastjson object; without it nothing is updated.
        JSONObject  map= (JSONObject) CommonUtils.parseMap(data).get("data");
        if(map==null){
            return;
        }
        LinkedTreeMap<String,Object> obj=CommonUtils.toLinkedTreeMap(map);
        String order_code=(String) obj.get("order_code");
        String order_name=(String) obj.get("order_name");
        int content_count=(Integer) obj.get("content_count");
        int status=(Integer) obj.get("status");
        String receive_time=(String) obj.get("receive_time");
        int start_set=0;
        if(obj.containsKey("start_set")){
            start_set=(Integer) obj.get("start_set");
        }

        // flowList must exist; when it is empty the method returns before the device list is read,
        // so the old devices stay on screen.
        List<JSONObject> list1=(List<JSONObject>) obj.get("flowList");
        if(list1.size()>0){
            // The operator label comes from the first flow entry's operate_type.
            LinkedTreeMap<String,Object> flowmap=CommonUtils.toLinkedTreeMap(list1.get(0));
            int operate_type=(Integer) flowmap.get("operate_type");
            String operate_name=CommonUtils.getRepairActionName(operate_type); //操作人
            txt_who.setText(operate_name);
            // String concatenation turns a missing receive_time into the text "null".
            txt_sj.setText(receive_time+"");
        }else{
            return;
        }
        // Serialized only after the header is filled, so orderJson is never set for an order with
        // no flow entries.
        orderJson=CommonUtils.toJsonString(obj);

        // curPosition is kept across reloads, so a refresh from an event redraws the same index of
        // the new list, pulled back to its last entry when the new list is shorter.
        deviceList=CommonUtils.parseMapList((JSONArray) obj.get("deviceList"));
        if(curPosition>=deviceList.size()){
            curPosition=Math.max(deviceList.size()-1,0);
        }
        // Redraws both item lists for the device at the clamped index.
        updateDeviceItemsData();

    }


}
