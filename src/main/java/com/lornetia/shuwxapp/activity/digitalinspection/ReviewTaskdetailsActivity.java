/*
 * Shows one inspection job's point list for review and lets the reviewer pass or reject it.
 * onCreate binds the views and calls initView, which reads the job fields from the Intent extras,
 * fills the header and sets up a horizontal list, then calls loadTaskDetail; that request's
 * callback hands a validated body to showTaskDetail, which fills the detail panel from the first
 * point and gives the list to the adapter. Tapping a list item refills the same panel from that
 * item. The pass and reject buttons open confirm dialogs that call submitReview with 1 or 0, and a
 * 200 reply posts a refresh event and closes the screen 3 seconds later.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.ReviewTaskDetailsAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.LoadingDialog;
import unnamed.RefreshMessageEvent;
import unnamed.OnItemClickListener;
import unnamed.UserInfo;

/**
 * 任务审核-审核通过/审核不通过
 */
public class ReviewTaskdetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.app_barlayout)
    public AppBarLayout appBarlayout;
    @BindView(R.id.image_scan)
    public TextView image_scan;
    @BindView(R.id.txt_alNameValue)
    public TextView txt_alNameValue;
    @BindView(R.id.txt_datevalue)
    public TextView txt_datevalue;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.txt_descValue)
    public TextView txt_descValue;
    @BindView(R.id.txt_positionValue)
    public TextView txt_positionValue;
    @BindView(R.id.btn_isewm)
    public Button btn_isewm;
    @BindView(R.id.linearsub)
    public LinearLayout linearsub;
    @BindView(R.id.linearpoi)
    public LinearLayout linearpoi;
    @BindView(R.id.linear_pass)
    public LinearLayout linear_pass;
    @BindView(R.id.txt_past)
    public TextView txt_past;
    @BindView(R.id.txt_pastnot)
    public TextView txt_pastnot;
    @BindView(R.id.txt_time)
    public TextView txt_time;
    @BindView(R.id.txt_xjtype)
    public TextView txt_xjtype;
    @BindView(R.id.txt_taskname)
    public TextView txt_taskname;
    @BindView(R.id.txt_alldw)
    public TextView txt_alldw;
    @BindView(R.id.relapositioninfo)
    public RelativeLayout relapositioninfo;
    /**
     * initView fills this from lose_content and disables it, so it only displays the remark;
     * onCreate also replaces its input filters with the emoji filter.
     */
    @BindView(R.id.edit_ljtext)
    public EditText edit_ljtext;
    //巡检计划ID
    public int jobId;
    /**
     * Sent together with jobId in the load request only; submitReview sends job_id alone.
     */
    public int lineId;
    //巡检路线名称
    public String planName;
    //巡检类型 0是无序 1是有序
    public int isSort;
    //责任单位
    public String userName;
    /**
     * Read from the extras and turned into an empty string by initView when null or empty.
     */
    public String validStart;
    public String validEnd;
    //备注
    public String loseContent;

    /**
     * Holds the point maps; its selectedPosition marks the highlighted row and is set to 0 by
     * showTaskDetail and to the tapped index by the item click handler.
     */
    public ReviewTaskDetailsAdapter adapter;
    /*延时关闭页面*/
    public Handler handler = new Handler();
    /**
     * Posted by handleSubmitResult with a 3000 ms delay after a 200 reply, so the screen closes 3
     * seconds after the result toast appears.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
    /**
     * Adds no extras, so callers must put job_id, line_id, plan_name and the other keys; otherwise
     * initView falls back to 0 for the ints and null for the strings.
     */
    public static Intent newIntent( AppCompatActivity context) {
        Intent intent = new Intent(context, ReviewTaskdetailsActivity.class);
        return intent;
    }
    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_reviewtaskdetails);
        ButterKnife.bind(this);
        initStatusBar();
        PushAgent.getInstance( this).onAppStart();
        edit_ljtext.setFilters( new InputFilter[] {CommonUtils.emojiFilter});
        initView();
    }
    /**
     * A missing is_sort extra defaults to 0 and so displays as unordered inspection; missing
     * job_id or line_id are sent to the server as "0".
     */
    public final void initView(){
        jobId=getIntent().getIntExtra("job_id",0);
        lineId=getIntent().getIntExtra("line_id",0);
        planName=getIntent().getStringExtra("plan_name");
        isSort=getIntent().getIntExtra("is_sort",0);
        getIntent().getStringExtra("create_time");
        userName=getIntent().getStringExtra("user_name");
        loseContent=getIntent().getStringExtra("lose_content");
        validStart =getIntent().getStringExtra("valid_start");
        validEnd =getIntent().getStringExtra("valid_end");
        image_scan.setOnClickListener(this);
        txt_past.setOnClickListener(this);
        txt_pastnot.setOnClickListener(this);
        edit_ljtext.setText(loseContent + "");
        edit_ljtext.setEnabled(false);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();//动画
        recyclerView.setItemAnimator(animator);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);//线性布局
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//水平
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts empty and gets its real list only when showTaskDetail calls
        // setNewData.
        ArrayList<LinkedTreeMap<String,Object>> list = new ArrayList<>();
        adapter = new ReviewTaskDetailsAdapter(list,this);
        recyclerView.setAdapter(adapter);
        // Missing keys keep their defaults ("" for text, 0 for numbers), so a point without
        // check_type shows the QR code label and one without target_type is treated as a device.
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //position  0，1，2，3 。。。
                List<LinkedTreeMap<String,Object>> datas = adapter.getData();
                LinkedTreeMap<String, Object> taskinfo = datas.get(position);
                String pointName="";
                String target_position_detail="";
                int check_type=0;
                if(taskinfo.containsKey("point_name")){
                    pointName= (String) taskinfo.get("point_name");
                }
                if(taskinfo.containsKey("target_position_detail")){
                    target_position_detail= (String) taskinfo.get("target_position_detail");
                }
                if(taskinfo.containsKey("check_type")){
                    // The unboxing cast needs the map value to be an Integer; any other number
                    // type throws ClassCastException.
                    check_type= (int) taskinfo.get("check_type");
                }
                // notifyDataSetChanged redraws every row so the old highlight is cleared and the
                // new one drawn.
                adapter.selectedPosition=position;
                adapter.notifyDataSetChanged();
                // The index is shown 1-based: tapping position 2 shows "3".
                txt_alNameValue.setText(position+1+"");
                txt_datevalue.setText(pointName+"");
                int targetType=0;
                if(taskinfo.containsKey("target_type")){
                    targetType= (int) taskinfo.get("target_type");
                }
                // Type 1 puts pos_name plus the position detail into the description and hides the
                // extra position row; any other value shows the device name as the description and
                // the position text in the visible row.
                if(targetType==1){
                    //0设备 1位置
                    String pos_name= (String) taskinfo.get("pos_name");
                    if(TextUtils.isEmpty(pos_name)){
                        pos_name="";
                    }
                    txt_descValue.setText(pos_name+target_position_detail);
                    relapositioninfo.setVisibility(View.GONE);
                }else {
                    String target_device_name= (String) taskinfo.get("target_device_name");
                    if(TextUtils.isEmpty(target_device_name)){
                        target_device_name="";
                    }
                    String pos_name= (String) taskinfo.get("pos_name");
                    if(TextUtils.isEmpty(pos_name)){
                        pos_name="";
                    }
                    txt_descValue.setText(target_device_name+"");
                    txt_positionValue.setText(pos_name+target_position_detail);
                    relapositioninfo.setVisibility(View.VISIBLE);
                }
                // Only 1 shows the manual label; 2, 0 or any other value shows the QR code label.
                if(check_type==1){
                    //1手动 2扫码
                    btn_isewm.setText("手动");
                }else {
                    btn_isewm.setText("二维码");
                }
            }
        });

        txt_time.setText(planName+"");
        txt_xjtype.setText(isSort==0?"无序巡检":"有序巡检");
        if(isSort==1){
            // setCompoundDrawables uses the drawable's own bounds, so setBounds must run first or
            // the icon is drawn with zero size.
            Drawable lefdrawable1 = getResources().getDrawable(R.drawable.youxuxj);
            lefdrawable1.setBounds(0, 0, lefdrawable1.getMinimumWidth(),
                    lefdrawable1.getMinimumHeight());
            txt_xjtype.setCompoundDrawables(lefdrawable1, null, null, null);
        }else {
            Drawable lefdrawable1 = getResources().getDrawable(R.drawable.wuxuxj);
            lefdrawable1.setBounds(0, 0, lefdrawable1.getMinimumWidth(),
                    lefdrawable1.getMinimumHeight());
            txt_xjtype.setCompoundDrawables(lefdrawable1, null, null, null);
        }

        txt_alldw.setText(userName+"");
        if (TextUtils.isEmpty(validStart)){
            validStart="";
        }
        if (TextUtils.isEmpty(validEnd)){
            validEnd="";
        }
        // Called last because the response handler writes into the adapter and views set up above.
        loadTaskDetail();
    }
    /**
     * 加载任务详情
     * */
    public final void loadTaskDetail(){
        List<UserInfo> users = ChatMessageDao.loadAll();
        String token = "";
        if(users.size()>0){
            UserInfo userInfo = users.get(0);
            token=userInfo.getToken();
        }else {
            startActivity(new Intent(ReviewTaskdetailsActivity.this,LoginActivity.class));
            finish();
            return;
        }
        HttpParams params=new HttpParams();
        // The empty boolean array fills HttpParams.put's varargs replace flag, leaving it at the
        // library default.
        params.put("token",token,new boolean[0]);
        params.put("job_id",jobId+"",new boolean[0]);
        params.put("line_id",lineId+"",new boolean[0]);
        ApiRequests.postForm(params,apiBaseUrl + ApiPaths.selectMyJobLineLoseInfoByJobId,mHttpCallback);

    }

    /**
     * 显示任务详情
     * */
    public final void showTaskDetail(String body){
        HashMap<String, Object> paramMap = CommonUtils.parseMap(body);
        if(!paramMap.containsKey("data")){
            return;
        }
        LinkedTreeMap<String, Object> data = CommonUtils.toLinkedTreeMap((JSONObject) paramMap.get("data"));
        String start_time = (String) data.get("start_time");
        String end_time = (String) data.get("end_time");
        // parseMap has to yield fastjson objects here, since the casts to JSONObject and JSONArray
        // throw ClassCastException on anything else.
        JSONArray jsonArray = (JSONArray) data.get("lose_point_list");
        List<LinkedTreeMap<String,Object>> pointList = CommonUtils.parseMapList(jsonArray);
        if(pointList.isEmpty()){
            txt_taskname.setText(CommonUtils.toShortDateTime(start_time)+"-"+CommonUtils.toShortDateTime(end_time));
            adapter.setNewData(pointList);
            return;
        }
        // The first point is shown and selected here
        // before the adapter gets the list, so what the screen shows matches the highlighted item.
        LinkedTreeMap<String, Object> taskinfo = pointList.get(0);
        String pointName="";
        String target_position_detail="";
        int check_type=0;
        if(taskinfo.containsKey("point_name")){
            pointName= (String) taskinfo.get("point_name");
        }
        if(taskinfo.containsKey("target_position_detail")){
            target_position_detail= (String) taskinfo.get("target_position_detail");
        }
        if(taskinfo.containsKey("check_type")){
            check_type= (int) taskinfo.get("check_type");
        }
        adapter.selectedPosition=0;
        // target_device_id is written into txt_positionValue; it stays there only for type 1,
        // where the row is hidden, and the device branch overwrites it.
        int pointID=0;
        if(taskinfo.containsKey("target_device_id")){
            pointID= (int) taskinfo.get("target_device_id");
        }
        // Numbered 1-based like the click handler, so the first point shows "1".
        txt_alNameValue.setText(1+"");
        txt_positionValue.setText(pointID+"");
        if(check_type==1){
            //1手动 2扫码
            btn_isewm.setText("手动");
        }else {
            btn_isewm.setText("二维码");
        }
        txt_datevalue.setText(pointName+"");
        int targetType=0;
        if(taskinfo.containsKey("target_type")){
            targetType= (int) taskinfo.get("target_type");
        }
        if(targetType==1){
            //0设备 1位置
            String pos_name= (String) taskinfo.get("pos_name");
            if(TextUtils.isEmpty(pos_name)){
                pos_name="";
            }
            txt_descValue.setText(pos_name+target_position_detail);
            relapositioninfo.setVisibility(View.GONE);
        }else {
            String target_device_name= (String) taskinfo.get("target_device_name");
            if(TextUtils.isEmpty(target_device_name)){
                target_device_name="";
            }
            String pos_name= (String) taskinfo.get("pos_name");
            if(TextUtils.isEmpty(pos_name)){
                pos_name="";
            }
            txt_descValue.setText(target_device_name+"");
            txt_positionValue.setText(pos_name+target_position_detail);
            relapositioninfo.setVisibility(View.VISIBLE);
        }
        // Both times are shortened and joined with "-" for the header, e.g. start and end give
        // "start-end".
        start_time=CommonUtils.toShortDateTime(start_time);
        end_time=CommonUtils.toShortDateTime(end_time);
        txt_taskname.setText(start_time+"-"+end_time);
        adapter.setNewData(pointList);
    }

    /**
     * Only the confirm button calls submitReview with the value given by onClick (1 here); the
     * cancel handler does nothing.
     */
    public final void showPassDialog(int ispass){
        MyAlertDialog alertDialog = new MyAlertDialog(ReviewTaskdetailsActivity.this);
        alertDialog.builder();
        alertDialog.setTitle("提示");//设置标题
        alertDialog.setMsg("确定审核通过？");//dialog内容
        alertDialog.setPositiveButton("确认",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReview(ispass);
            }
        });//确认事件
        alertDialog.setNegativeButton("取消",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        alertDialog.show();//显示dialog
    }

    /**
     * Same dialog as showPassDialog with the rejection message; onClick passes 0, which confirm
     * forwards to submitReview.
     */
    public final void showFailDialog(int ispass){
        MyAlertDialog alertDialog = new MyAlertDialog(ReviewTaskdetailsActivity.this);
        alertDialog.builder();
        alertDialog.setTitle("提示");//设置标题
        alertDialog.setMsg("确定不通过审核？");//dialog内容
        alertDialog.setPositiveButton("确认",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReview(ispass);
            }
        });//确认事件
        alertDialog.setNegativeButton("取消",new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        alertDialog.show();//显示dialog
    }


    /**
     * 提交任务审核
     * */
    public final void submitReview(int ispass){
        List<UserInfo> users = ChatMessageDao.loadAll();
        String token = "";
        if(users.size()>0){
            UserInfo userInfo = users.get(0);
            token=userInfo.getToken();
        }else {
            startActivity(new Intent(ReviewTaskdetailsActivity.this,LoginActivity.class));
            finish();
            return;
        }
        HttpParams params=new HttpParams();
        params.put("token",token,new boolean[0]);
        params.put("job_id",""+jobId,new boolean[0]);
        params.put("is_miss_pass",""+ispass,new boolean[0]);
        LoadingDialog.show(this,"操作中...");
        ApiRequests.postForm(params,apiBaseUrl + ApiPaths.updateMyJobLineLoseIsPassInfoByJobId,new HttpCallback(){
            @Override
            public void onSuccess(String body) {
                // An empty result from validateResponse skips handleSubmitResult, so nothing more
                // happens on screen.
                String val = validateResponse(ReviewTaskdetailsActivity.this, body);
                if(!TextUtils.isEmpty(val)){
                    //提交成功
                    handleSubmitResult(body);
                }

            }
            @Override
            public void onComplete() {
                // The isShowing check avoids dismissing again when onError has already closed the
                // dialog.
                if(LoadingDialog.isShowing()){
                    LoadingDialog.dismiss();
                }

            }
            @Override
            public void onError(String body) {
                if(LoadingDialog.isShowing()){
                    LoadingDialog.dismiss();
                }
            }
            @Override
            public void onStart() {
            }
        });

    }

    /**
     * code must be present as an Integer or the cast throws. The message for any code is toasted,
     * but only 200 posts RefreshMessageEvent with this class and schedules the delayed finish.
     */
    public final void handleSubmitResult(String body){
        HashMap<String, Object> paramMap = CommonUtils.parseMap(body);
        int code = (int) paramMap.get("code");
        CommonUtils.showToast(ReviewTaskdetailsActivity.this,""+CommonUtils.getOperationMessage(code));
        if(code==200) {
            EventBus.getDefault().post(new RefreshMessageEvent(ReviewTaskdetailsActivity .class,true,""));
            handler.postDelayed(finishRunnable,3000);
        }


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_scan:
                finish();
                break;
            case R.id.txt_past:
                showPassDialog(1);
                break;
            case R.id.txt_pastnot:
                showFailDialog(0);
                break;
            default:
                break;
        }

    }
    @Override
    public void onResume(){
        // The Umeng onResume and onPause calls must stay paired so the page session is timed.
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * Only onSuccess acts; on error the screen keeps the header from the extras and an empty list.
     */
    private HttpCallback mHttpCallback = new HttpCallback() {
        @Override
        public void onSuccess(String body) {
            String val = validateResponse(ReviewTaskdetailsActivity.this, body);
            if(!TextUtils.isEmpty(val)){
                //加载成功
                showTaskDetail(body);
            }
        }
        @Override
        public void onStart() {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(String body) {
        }
    };
}
