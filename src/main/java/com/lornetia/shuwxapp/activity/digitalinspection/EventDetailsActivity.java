/*
 * Shows one inspection event: its set name, description, time, position, line, job, worker,
 * handler names, content and pictures. onCreate reads event_id and set_name from the intent, hides
 * two layout rows for two set names, sets up a horizontal picture strip with a one-item
 * placeholder, and calls loadDetail. loadDetail posts the event id with the stored token and
 * passes a valid reply to showDetail, which fills the text views and replaces the strip's data.
 * Tapping a picture opens a viewer route with every picture address and the tapped position.
 */
package com.lornetia.shuwxapp.activity.digitalinspection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.lornetia.shuwxapp.adapter.EventDetailsAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.OnItemClickListener;
import unnamed.UserInfo;

public class EventDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.txt_eventone)
    public TextView txt_eventone;
    @BindView(R.id.txt_eventdescrip)
    public TextView txt_eventdescrip;
    @BindView(R.id.txt_eventhree)
    public TextView txt_eventhree;
    @BindView(R.id.txt_evenfour)
    public TextView txt_evenfour;
    @BindView(R.id.txt_xlmingc)
    public TextView txt_xlmingc;
    @BindView(R.id.txt_taskmingc)
    public TextView txt_taskmingc;
    @BindView(R.id.txt_zhixingr)
    public TextView txt_zhixingr;
    @BindView(R.id.txt_tongzd)
    public TextView txt_tongzd;
    @BindView(R.id.relative_xjfive)
    public RelativeLayout relative_xjfive;
    @BindView(R.id.relative_xfour)
    public RelativeLayout relative_xfour;
    @BindView(R.id.editremark)
    public TextView editremark;
    public EventDetailsAdapter adapter;
    /**
     * Stays 0 when the intent lacks event_id; loadDetail sends it as event_id.
     */
    public int eventId = 0;
    /**
     * Replaced by the set_name extra in onCreate, which then calls equals on it, so the launching
     * intent must carry that extra.
     */
    public String setName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventdetails);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "");
        image_setting.setOnClickListener(this);
        eventId = getIntent().getIntExtra("event_id", 0);
        setName = getIntent().getStringExtra("set_name");
        // Events with either of these two set names (tag lost, scan failed) hide both
        // relative_xjfive and relative_xfour.
        if (setName.equals("标签丢失") || setName.equals("扫描失败")) {
            relative_xjfive.setVisibility(View.GONE);
            relative_xfour.setVisibility(View.GONE);
        }
        // A single placeholder item gives the strip one cell before the reply arrives; showDetail
        // later swaps in the real pictures.
        List<LinkedTreeMap<String, Object>> data = new ArrayList<>();
        LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
        map.put("picture", "0");
        data.add(map);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Pictures scroll sideways in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new EventDetailsAdapter(data, this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the adapter's current list at tap time, so after showDetail it covers the
                // loaded pictures rather than the placeholder.
                List<LinkedTreeMap<String, Object>> data = adapter.getData();
                ArrayList<String> urls = new ArrayList<>();
                Iterator<LinkedTreeMap<String, Object>> iterator = data.iterator();
                while (iterator.hasNext()) {
                    LinkedTreeMap<String, Object> next = iterator.next();

                    String picture = (String) next.get("image_url");
                    // Each image_url is joined onto resourceBaseUrl in list order, so position
                    // indexes urls the same way it indexes the strip.
                    picture = resourceBaseUrl + picture;
                    urls.add(picture);
                }

                // The viewer route receives the tapped index as myposition and the whole address
                // list as urlList.
                ARouter.getInstance().build("/app/PhotoPictureActivity")
                        .withInt("myposition", position).withSerializable("urlList", urls).navigation();
            }
        });
        loadDetail();
    }

    /**
     * 查询事件详情
     */
    public final void loadDetail() {
        List<UserInfo> list = ChatMessageDao.loadAll();
        // Only the first stored UserInfo supplies the token; with none stored, the user goes to
        // LoginActivity and this screen closes.
        if (list.size() > 0) {
            String token = list.get(0).getToken();
            HttpParams httpParams = new HttpParams();
            httpParams.put("token", token);
            httpParams.put("event_id", eventId);
            ApiRequests.postForm(httpParams, apiBaseUrl + ApiPaths.selectEventInfoByEventId, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String data) {
                    String ret = validateResponse(EventDetailsActivity.this, data);
                    // An empty result from validateResponse stops here, leaving the placeholder
                    // strip in place.
                    if (TextUtils.isEmpty(ret)) {
                        return;
                    }
                    showDetail(data);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(String message) {

                }
            });
        } else {
            startActivity(new Intent(EventDetailsActivity.this, LoginActivity.class));
            finish();
        }
    }

    public final void showDetail(String data) {
        Map<String, Object> map = CommonUtils.parseMap(data);
        JSONObject object = (JSONObject) map.get("data");
        // A reply without a data object leaves the screen untouched.
        if (object == null) {
            return;
        }
        LinkedTreeMap<String, Object> tree = CommonUtils.toLinkedTreeMap(object);
        String setNameValue = (String) tree.get("set_name");
        String content = (String) tree.get("content");
        String createTime = (String) tree.get("create_time");
        String targetPositionDetail = (String) tree.get("target_position_detail");
        String lineName = (String) tree.get("line_name");
        String jobName = (String) tree.get("job_name");
        String jobCode = (String) tree.get("job_code");
        String targetType = (String) tree.get("target_type");
        int targetTypeNum = Integer.parseInt(targetType);
        String posName = (String) tree.get("pos_name");
        String description = (String) tree.get("description");
        // A blank pos_name becomes "" so that the position line starts directly with the detail
        // text.
        if (TextUtils.isEmpty(posName)) {
            posName = "";
        }
        // Falls back to "" when the worker has no nickname.
        String workerName = "";
        JSONObject workerObject = (JSONObject) tree.get("workerInfo");
        LinkedTreeMap<String, Object> worker = CommonUtils.toLinkedTreeMap(workerObject);
        String user_nike_name = (String) worker.get("user_nike_name");
        if (!TextUtils.isEmpty(user_nike_name)) {
            workerName = user_nike_name;
        }

        // Handler names are joined, each followed by a comma, and then the last comma is cut. For
        // example, handlers A and B build "A,B," (length 4) and show "A,B"; no handlers leave "".
        String names = "";
        List<LinkedTreeMap<String, Object>> handlers = CommonUtils.parseMapList((JSONArray) tree.get("handlers"));
        Iterator<LinkedTreeMap<String, Object>> iterator = handlers.iterator();
        while (iterator.hasNext()) {
            LinkedTreeMap<String, Object> next = iterator.next();
            String handle_name = (String) next.get("handle_name");
            names = names + handle_name + ",";
        }
        String handlerName = "";
        if (names.length() > 1) {
            handlerName = names.substring(0, names.length() - 1);
        } else {
            handlerName = names;
        }

        // Prefixing "" turns each value into a String, so a missing field shows as the text
        // "null".
        txt_eventone.setText("" + setNameValue);
        txt_eventdescrip.setText("" + description);
        txt_eventhree.setText("" + createTime);
        // Position name and detail are joined without a separator.
        txt_evenfour.setText(posName + targetPositionDetail);
        txt_xlmingc.setText("" + lineName);
        txt_taskmingc.setText("" + jobName);
        txt_zhixingr.setText("" + workerName);
        txt_tongzd.setText("" + handlerName);
        editremark.setText(""+content);

        // setNewData replaces the placeholder with the event's pictures.
        List<LinkedTreeMap<String, Object>> pictures = CommonUtils.parseMapList((JSONArray) tree.get("pointImgAppVolist"));
        adapter.setNewData(pictures);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Activity 跳转
     */
    public static Intent newIntent(AppCompatActivity context) {
        // The intent carries no extras; event_id and set_name must be added before it is started,
        // since onCreate reads both.
        Intent intent = new Intent(context, EventDetailsActivity.class);
        return intent;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_setting) {
            finish();
        }
    }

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
}
