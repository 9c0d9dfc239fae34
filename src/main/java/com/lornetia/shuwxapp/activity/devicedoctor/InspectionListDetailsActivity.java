/*
 * Shows one inspection point of a job. initView copies the point's details from the intent extras
 * into the header, then requestPointDetails posts point_id and job_id with the stored login token.
 * A valid reply passes through forwardInspectionData to showInspectionItems, which clears
 * linearsub and adds one numbered view per item, chosen by item_type. Photo items list their
 * images in a horizontal strip, and signature items show their first image; tapping either opens
 * the photo viewer route with full image URLs. Without a stored user the screen opens login and
 * finishes.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.adapter.SubmitPointTwoAdapter;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
import unnamed.LoadingDialog;
import unnamed.OnItemClickListener;
import unnamed.UserInfo;

/***
 * @describe 巡检任务详情
 *
 ***/

public class InspectionListDetailsActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.txt_alNameValue)
    public TextView txt_alNameValue;
    @BindView(R.id.txt_datevalue)
    public TextView txt_datevalue;
    @BindView(R.id.txt_descValue)
    public TextView txt_descValue;
    @BindView(R.id.btn_request)
    public Button btn_request;
    @BindView(R.id.relalookinfo)
    public RelativeLayout relalookinfo;
    @BindView(R.id.txt_positionValue)
    public TextView txt_positionValue;
    @BindView(R.id.linearsub)
    public LinearLayout linearsub;

    @BindView(R.id.btnabove)
    public Button btnabove;
    @BindView(R.id.btnnext)
    public Button btnnext;

    /**
     * Header and request values copied from intent extras in initView; each is 0 when its extra is
     * absent.
     */
    public int checkType = 0, targetType = 0, pointId = 0, position = 0, jobId = 0;

    /**
     * Text extras read in initView for the header; each is null when its extra is absent.
     */
    public String pointName, targetDeviceName, targetPositionDetail, posName;
    /**
     * Holds the image view of the most recently built signature item and stays null until one is
     * built.
     */
    public ImageView signatureImage = null;

    /**
     * Lets the request callback hand the reply to showInspectionItems; it adds no logic.
     */
    public static void forwardInspectionData(InspectionListDetailsActivity activity, String result) {
        activity.showInspectionItems(result);
    }

    /**
     * Callers supply the extras that initView reads: position, check_type, target_type, point_id,
     * job_id, point_name, target_device_name, target_position_detail and pos_name.
     */
    public static Intent newIntent(AppCompatActivity context) {
        Intent intent = new Intent(context, InspectionListDetailsActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inspectionlistdetails);

        ButterKnife.bind(this);

        // Reports the app start to the push agent before the views are set up.
        PushAgent.getInstance(this).onAppStart();
        initToolbar(toolbar, false, "巡检详情");
        initView();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public final void requestPointDetails() {
        // The container is emptied before the request, so a rejected or failed reply leaves no
        // stale items on screen.
        linearsub.removeAllViews();
        List<UserInfo> userList = ChatMessageDao.loadAll();
        // With no stored user there is no token, so the screen opens login and finishes instead of
        // posting.
        if (userList.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            this.finish();
            return;
        }
        String tokenValue = userList.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", tokenValue, new boolean[0]);
        params.put("point_id", pointId, new boolean[0]);
        params.put("job_id", jobId, new boolean[0]);
        // The dialog is shown before posting. Both onError and onComplete check isShowing before
        // dismissing it.
        LoadingDialog.show(this, "操作中...");
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMyJobPointItemByPointId, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // A reply that validateResponse rejects leaves the container empty, as it was
                // cleared above.
                if (TextUtils.isEmpty(validateResponse(InspectionListDetailsActivity.this, result))) {
                    return;
                }
                forwardInspectionData(InspectionListDetailsActivity.this, result);
            }

            @Override
            public void onError(String ex) {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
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
     * Builds one photo item view, showing its number, its title, a required marker and a
     * horizontal strip of the item's images.
     */
    public final void addPhotoItem(LinkedTreeMap<String, Object> anitem, int index) {
        View item_photo = getLayoutInflater().inflate(R.layout.item_point_photo, null);
        TextView txt_myid = item_photo.findViewById(R.id.txt_myid);
        TextView txt_sintitle = item_photo.findViewById(R.id.txt_sintitle);
        TextView txt_isrequest = item_photo.findViewById(R.id.txt_isrequest);
        RecyclerView recyclerView = item_photo.findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);

        txt_myid.setText("" + index);
        txt_sintitle.setText("" + (String) anitem.get("item_name"));
        // is_reauired must be an Integer; 1 shows the required marker, and any other value hides
        // it.
        int is_reauired = (int) anitem.get("is_reauired");
        if (is_reauired == 1) {
            txt_isrequest.setVisibility(View.VISIBLE);
        } else {
            txt_isrequest.setVisibility(View.GONE);
        }


        JSONArray pointImgVoList = (JSONArray) anitem.get("pointImgVoList");
        List<LinkedTreeMap<String, Object>> records = new ArrayList<>();
        // A missing or empty pointImgVoList gives the strip an empty list rather than null.
        if (pointImgVoList != null && pointImgVoList.size() > 0) {
            records = CommonUtils.parseMapList(pointImgVoList);
        }

        SubmitPointTwoAdapter adapter = new SubmitPointTwoAdapter(records, this);
        recyclerView.setAdapter(adapter);

        linearsub.addView(item_photo);


        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The adapter's data is read at tap time, and resourceBaseUrl is prefixed to each
                // image_url. The viewer therefore gets every image of this item and opens on the
                // tapped one; for example, position 1 of three images starts on the second.
                List<LinkedTreeMap<String, Object>> records = adapter.getData();
                ArrayList<String> urlList = new ArrayList<String>();
                for (LinkedTreeMap<String, Object> record : records) {
                    String image_url = (String) record.get("image_url");
                    String tempurl = MyBaseActivity.resourceBaseUrl + image_url;
                    urlList.add(tempurl);
                }
                ARouter router = ARouter.getInstance();
                router.build("/app/PhotoPictureActivity")
                        .withInt("myposition", position)
                        .withSerializable("urlList", urlList)
                        .navigation();
            }
        });

    }

    public final void addSignatureItem(LinkedTreeMap<String, Object> anitem, int index) {
        // Builds one signature item. Only the first entry of pointImgVoList is shown; with no
        // entries the image view gets no picture and no click action.
        View item_signature = getLayoutInflater().inflate(R.layout.item_point_signature, null);
        TextView txt_myid = item_signature.findViewById(R.id.txt_myid);
        TextView txt_sintitle = item_signature.findViewById(R.id.txt_sintitle);
        TextView txt_isrequest = item_signature.findViewById(R.id.txt_isrequest);
        TextView txt_qianm = item_signature.findViewById(R.id.txt_qianm);
        ImageView image_qianm = item_signature.findViewById(R.id.image_qianm);
        // This is overwritten for each signature item, so with several items only the last one is
        // kept.
        signatureImage = image_qianm;
        linearsub.addView(item_signature);

        txt_myid.setText("" + index);


        String item_content_json = (String) anitem.get("item_content_json");


        txt_sintitle.setText("" + (String) anitem.get("item_name"));
        int is_reauired = (int) anitem.get("is_reauired");
        if (is_reauired == 1) {
            txt_isrequest.setVisibility(View.VISIBLE);
        } else {
            txt_isrequest.setVisibility(View.GONE);
        }
        JSONArray pointImgVoList = (JSONArray) anitem.get("pointImgVoList");
        if (pointImgVoList != null && pointImgVoList.size() > 0) {
            List<LinkedTreeMap<String, Object>> records = CommonUtils.parseMapList(pointImgVoList);
            LinkedTreeMap<String, Object> dt_Record = records.get(0);
            String image_url = (String) dt_Record.get("image_url");
            String tempurl = MyBaseActivity.resourceBaseUrl + image_url;
            final String url=tempurl;
            // Loads the image at most 300x300 pixels with a placeholder until it arrives, and
            // caches both the source and the resized image on disk.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.uppicture)
                    .override(300, 300)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .encodeQuality(90);

            Glide.with(this).load(tempurl).apply(options).into(image_qianm);

            // Tapping opens the viewer with only this one URL, at position 0.
            image_qianm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ArrayList<String> urlList = new ArrayList<String>();
                    urlList.add(url);
                    ARouter router = ARouter.getInstance();
                    router.build("/app/PhotoPictureActivity")
                            .withInt("myposition",0)
                            .withSerializable("urlList", urlList)
                            .navigation();
                }
            });

        }
    }


    public final void showInspectionItems(final String result) {
        // Clearing again here keeps repeated replies from stacking their items.
        linearsub.removeAllViews();
        HashMap resultMap = CommonUtils.parseMap(result);
        // A reply without "data" leaves the container empty.
        if (!resultMap.containsKey("data")) {
            return;
        }
        List<LinkedTreeMap<String, Object>> datarecords = CommonUtils.parseMapList((JSONArray) resultMap.get("data"));

        int i = 0;
        // i is raised before the item is added, so item numbers start at 1 and the third item is
        // labelled 3. An item_type outside 1 to 6 adds nothing but still uses up its number.
        // item_type must be an Integer.
        while (i < datarecords.size()) {
            LinkedTreeMap<String, Object> anitem = datarecords.get(i);
            int item_type = (int) anitem.get("item_type");
            i = i + 1;
            //#单选 2:多选 3：输入框 4：多行文本 5：照片 6：签名
            if (item_type == 1) {
                addSingleSelectItem(anitem, i, linearsub);
            }
            if (item_type == 2) {
                addMultipleSelectItem(anitem, i, linearsub);
            }
            if (item_type == 3) {
                addInputBoxItem(anitem, i, linearsub);
            }
            if (item_type == 4) {
                addMultiTextItem(anitem, i, linearsub);
            }
            if (item_type == 5) {
                addPhotoItem(anitem, i);
            }
            if (item_type == 6) {
                addSignatureItem(anitem, i);
            }

        }
    }

    public final void initView() {
        // The extras are read first because the header texts and the request below depend on them.
        position = getIntent().getIntExtra("position", 0);
        checkType = getIntent().getIntExtra("check_type", 0);
        targetType = getIntent().getIntExtra("target_type", 0);
        pointId = getIntent().getIntExtra("point_id", 0);
        jobId = getIntent().getIntExtra("job_id", 0);
        pointName = getIntent().getStringExtra("point_name");

        targetDeviceName = getIntent().getStringExtra("target_device_name");
        targetPositionDetail = getIntent().getStringExtra("target_position_detail");
        posName = getIntent().getStringExtra("pos_name");

        // txt_descValue first shows targetType, but both branches below replace it.
        txt_alNameValue.setText("" + position);
        txt_datevalue.setText("" + pointName);
        txt_descValue.setText("" + targetType);
        btnabove.setOnClickListener(this);
        btnnext.setOnClickListener(this);

        image_setting.setOnClickListener(this);

        // check_type 1 labels the check method 手动; any other value, including a missing extra,
        // gives 二维码.
        if (checkType == 1) {
            btn_request.setText("手动");
        } else {
            btn_request.setText("二维码");
        }


        // target_type 1 hides the device row and shows the location in the description line.
        // Otherwise the description shows the device name and the location goes in its own row.
        if (targetType == 1) {
            relalookinfo.setVisibility(View.GONE);
            txt_descValue.setText(posName + targetPositionDetail);
        } else {
            relalookinfo.setVisibility(View.VISIBLE);

            txt_descValue.setText("" + targetDeviceName);
            txt_positionValue.setText(posName + targetPositionDetail);
        }

        // The items are loaded only after point_id and job_id have been read.
        requestPointDetails();
    }

    @Override
    public void onClick(View v) {
        // Only image_setting is handled here, and it closes the screen.
        switch (v.getId()) {
            case R.id.image_setting:
                this.finish();
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The analytics resume call is paired with the matching pause call in onPause.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
