/*
 * Shows the details of one repair order. onCreate binds the views, reads the order id from the
 * launching intent, sets up a horizontal picture strip seeded with one placeholder entry, and then
 * calls loadRepairOrder. That method takes the token of the first stored user, or sends the user
 * to login when none is stored, and posts it with the order id to the order-info endpoint. On
 * success the reply passes through showRepairDetail to fillRepairDetail, which fills the text
 * views and swaps the placeholder for full image URLs. The close button finishes the activity.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.RepairPictureAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.OnItemClickListener;
import unnamed.UserInfo;

public class LookRepairActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.image_setting)
    public TextView image_setting;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public RepairPictureAdapter pictureAdapter;

    @BindView(R.id.txt_ordertype)
    public TextView txt_ordertype;

    @BindView(R.id.edit_repartcontent)
    public EditText edit_repartcontent;

    @BindView(R.id.txt_reposition)
    public TextView txt_reposition;

    @BindView(R.id.txt_alartvalue)
    public TextView txt_alartvalue;

    /**
     * Order to display; it is 0 when the launching intent has no order_id extra, and it is sent to
     * the server as is.
     */
    public int orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookrepair);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        image_setting.setOnClickListener(this);
        orderId = getIntent().getIntExtra("order_id", 0);
        // 占位图片项
        List<LinkedTreeMap<String, Object>> list_picture = new ArrayList<>();
        // The single entry whose picture value is the string "0" keeps the strip non-empty until
        // the server sends images, and it stays when the reply has no imgListb.
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("picture", "0");
        list_picture.add(map);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        //线性管理器
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        pictureAdapter = new RepairPictureAdapter(list_picture, this);
        recyclerView.setAdapter(pictureAdapter);
        //图片点击事件
        pictureAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Collects every picture string the adapter currently holds, including the
                // placeholder if it is still there, and opens the photo viewer route at the tapped
                // position with that whole list.
                List<LinkedTreeMap<String, Object>> list = pictureAdapter.getData();
                ArrayList<String> list1 = new ArrayList<>();
                for(LinkedTreeMap<String,Object> map1:list){
                    String curPara = (String) map1.get("picture");
                    list1.add(curPara);
                }
                ARouter.getInstance().build("/app/PhotoPictureActivity").withInt("myposition", position).withSerializable("urlList",list1).navigation();
            }
        });
        //编辑框输入过滤
        this.edit_repartcontent.setFilters(new InputFilter[] { CommonUtils.emojiFilter });
        // Runs only after the adapter exists, because a successful reply replaces the adapter's
        // data.
        loadRepairOrder();
    }

    /**  加载维修详情   orderId
     *
     */
    public final void loadRepairOrder() {
        // The first stored user is taken as the logged-in one; with none stored the login screen
        // opens and this activity finishes without sending a request.
        List<UserInfo> list = ChatMessageDao.loadAll();
        if (list.size() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        UserInfo userInfo = list.get(0);
        String userToken = userInfo.getToken();
        HttpParams params = new HttpParams();
        // The empty boolean array fills the trailing varargs parameter of put, so no flag is
        // passed.
        params.put("token", userToken, new boolean[0]);
        params.put("order_id", orderId, new boolean[0]);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectOrderInfoByOrderId, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String success) {
                // The result of validateResponse decides the outcome: when it is null or empty
                // nothing is shown, and only a non-empty result lets the reply be displayed.
                String msg_error = validateResponse(LookRepairActivity.this, success);
                if (TextUtils.isEmpty(msg_error)) return;
                showRepairDetail(LookRepairActivity.this, success);
            }

            // Start, error and completion are ignored, so a failed request leaves the views as
            // they were, placeholder picture included.
            @Override
            public void onError(String errMsg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Static route from the network callback to the instance method; aty must still be a live
     * activity, since fillRepairDetail writes to its views.
     */
    public static void showRepairDetail(LookRepairActivity aty, String result) {
        aty.fillRepairDetail(result);
    }

    /**  展现网络返回数据
     *
     * @param result
     */
    public final void fillRepairDetail(String result){
        // A reply without a data key changes nothing; when the key is present, its value must be a
        // JSON object or the cast throws.
        HashMap<String, Object> dataMap = CommonUtils.parseMap(result);
        if(!dataMap.containsKey("data")){
            return;
        }
        LinkedTreeMap<String, Object> map = CommonUtils.toLinkedTreeMap((JSONObject) dataMap.get("data"));
        String as_type = (String) map.get("type_name");
        String as_repairbody = (String) map.get("target_position_name");
        String as_position = (String) map.get("target_position_detail");
        String as_contentother = (String) map.get("content");
        String alartvalue = (String) map.get("fault_name");
        // Concatenating with "" makes a missing field show as the text null.
        this.txt_ordertype.setText("" + as_type);
        // Body and position are joined with no separator, e.g. "Pump" and "inlet" give
        // "Pumpinlet"; a missing part appears as null.
        this.txt_reposition.setText((as_repairbody + as_position));
        this.edit_repartcontent.setText("" + as_contentother);
        this.txt_alartvalue.setText("" + alartvalue);
        JSONArray imgListb = (JSONArray) map.get("imgListb");
        // Pictures are replaced only when imgListb holds at least one entry; otherwise the
        // placeholder stays.
        if(imgListb!=null && imgListb.size()>0) {
            List<LinkedTreeMap<String, Object>> list = CommonUtils.parseMapList(imgListb);
            List<LinkedTreeMap<String, Object>> list_pic = new ArrayList<>();
            for (LinkedTreeMap<String, Object> curMap : list) {
                String imagSource = (String) curMap.get("image_url");
                // Each image_url is taken as a path appended directly to resourceBaseUrl, e.g.
                // base B and path p/1.jpg give B + "p/1.jpg".
                String url_pic = MyBaseActivity.resourceBaseUrl + imagSource;
                LinkedTreeMap<String, Object> map_pic = new LinkedTreeMap<>();
                map_pic.put("picture", "" + url_pic);
                list_pic.add(map_pic);
            }
            pictureAdapter.setNewData(list_pic);
        }

    }

    @Override
    public void onClick(View view) {
        // Only image_setting is routed to this listener, and a click on it closes the screen.
        switch (view.getId()) {
            case R.id.image_setting:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the page to the analytics agent; it pairs with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Returns false so this screen opts out of swipe-back.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * The intent carries no order_id extra, so a screen started from it loads order 0 unless the
     * caller adds one.
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, LookRepairActivity.class);
        return intent;
    }

    /**
     * Static accessor for the picture adapter; it returns null until onCreate has run.
     */
    public static RepairPictureAdapter getPictureAdapter(LookRepairActivity activity) {
        return activity.pictureAdapter;
    }
}
