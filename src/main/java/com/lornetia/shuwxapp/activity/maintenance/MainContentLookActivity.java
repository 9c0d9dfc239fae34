/*
 * Shows one maintenance content entry for a work order. The content ids, the picture requirement
 * flag and the device text come from the launching intent. A horizontal picture strip starts with
 * a fixed placeholder item, and the user's stored token is posted with content_in_id to the
 * server. A successful reply fills the text box, adds disabled spare-part rows for this entry,
 * ticks the rows whose usage phrase appears in the content, and refills the strip with server
 * images. Pictures picked through PictureSelector replace the strip with local paths. Without a
 * stored user the screen opens login and closes.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.maintenance.adapter.MainContentPicAdapter;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.OnItemClickListener;
import unnamed.UserInfo;

public class MainContentLookActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    @BindView(R.id.relastep)
    public RelativeLayout relastep;

    @BindView(R.id.image_setting)
    public TextView image_setting;

    @BindView(R.id.dit_wbcontent)
    public EditText dit_wbcontent;

    @BindView(R.id.linearoptionlist)
    public LinearLayout linearoptionlist;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.txt_pingjtis)
    public TextView txt_devicename, txt_pictic, txt_pingjtis;

    /**
     * Holds the media list from the most recent picker result; each pick replaces it instead of
     * adding to it.
     */
    public List<LocalMedia> selectMedia = new ArrayList<LocalMedia>();
    public String orderJson;
    /**
     * contentInId filters spare rows and is sent as the request key, contentId is passed on to
     * OperateStepActivity, and isImage only changes the picture label.
     */
    public int contentInId, contentId, isImage;
    public String content;

    //创建intent
    public static Intent newIntent(AppCompatActivity activity) {
        Intent intent = new Intent(activity, MainContentLookActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maincontentlook);
        // Binding has to follow setContentView and come before initView, which uses the bound
        // fields at once.
        ButterKnife.bind(this);
        dit_wbcontent.setFilters(new InputFilter[]{CommonUtils.inputFilter});
        PushAgent.getInstance(this).onAppStart();
        initView();
        initPictureStyle();
    }


    /**
     * The ids must be read before fetchOrderInfo because the request sends contentInId. The
     * adapter must be attached first as well, because showBasicOrderInfo casts
     * recyclerView.getAdapter() to MainContentPicAdapter.
     */
    public final void initView() {

        image_setting.setOnClickListener(this);
        relastep.setOnClickListener(this);
        initToolbar(toolbar, false, "");
        this.getIntent().getIntExtra("order_id", 0);
        contentInId = this.getIntent().getIntExtra("content_in_id", 0);
        contentId = this.getIntent().getIntExtra("content_id", 0);
        orderJson = this.getIntent().getStringExtra("orderJson");
        isImage = this.getIntent().getIntExtra("is_image", 0);
        content = this.getIntent().getStringExtra("content");

        // A value of 0 marks pictures as optional; any other value, such as 1, shows the required
        // label.
        if (isImage == 0) {
            txt_pictic.setText("上传图片/视频（选填）");
        } else {
            txt_pictic.setText("上传图片/视频（必填）");
        }

        CommonUtils.toLinkedTreeMap(JSON.parseObject(orderJson));
        txt_devicename.setText(content + "");
        List<LinkedTreeMap<String, Object>> picList = new ArrayList<LinkedTreeMap<String, Object>>();
        // Index 0 of every picture list is this placeholder, with picture "0" and ishttp "0"; the
        // click handler and both list rebuilds depend on it staying first.
        LinkedTreeMap<String, Object> litem = new LinkedTreeMap<String, Object>();
        litem.put("picture", "0");
        litem.put("ishttp", "0");
        picList.add(litem);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        MainContentPicAdapter adapter = new MainContentPicAdapter(picList, this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the placeholder and opens nothing. For other positions the URL
                // list is built from the whole adapter data, placeholder included, so myposition
                // lines up with it. For example, position 2 points at urlList index 2, the second
                // real picture.
                if (position != 0) {
                    ArrayList<String> urlList = new ArrayList<String>();
                    for (LinkedTreeMap<String, Object> lmap : adapter.getData()) {
                        String CmPictureURL = (String) lmap.get("picture");
                        urlList.add(MyBaseActivity.resourceBaseUrl + CmPictureURL);
                    }
                    ARouter.getInstance().build("/app/PhotoPictureActivity")
                            .withInt("myposition", position)
                            .withSerializable("urlList", urlList)
                            .navigation();
                }
            }
        });

        dit_wbcontent.addTextChangedListener(new TextWatcher() {

            private CharSequence previousText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the counter as the user types, for example 150 characters shows
                // "150/200".
                txt_pingjtis.setText(String.format("%d/200", s.length()));
                // The warning fires on every change once the length reaches 200, since the check
                // is greater than 199.
                if (s.length() > 199) {
                    //弹出提示
                    showMessage("您最多只能输入200个字符！");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                previousText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        fetchOrderInfo();


    }


    //显示
    public static void displayOrderInfo(MainContentLookActivity activity, String responseData) {
        activity.showBasicOrderInfo(responseData);
    }

    //开始解析
    public final void showBasicOrderInfo(String responseData) {

        // Only the "data" object of the reply is used; when it is missing the method returns and
        // the screen keeps its current state.
        JSONObject object = (JSONObject) CommonUtils.parseMap(responseData).get("data");
        if (object == null) {
            return;
        }
        LinkedTreeMap<String, Object> coninfoItem = CommonUtils.toLinkedTreeMap(object);

        String conContent = (String) coninfoItem.get("content");
        dit_wbcontent.setText(conContent + "");
        //加载备件信息
        List<LinkedTreeMap<String, Object>> beijianlist = CommonUtils.parseMapList((JSONArray) coninfoItem.get("spareList"));
        addSparePartsView(beijianlist);
        // Walks every child of the option list but acts only on rows tagged "beijian" by
        // addSparePartsView. Each row's displayed text is rebuilt into the same phrase that
        // addSparePartsView builds.
        int count = linearoptionlist.getChildCount();
        for (int i = 0; i < count; i++) {
            View vitem = linearoptionlist.getChildAt(i);
            String canskey = (String) vitem.getTag();
            if (canskey.equals("beijian")) {
                TextView txt_sparename, txt_spareunit, txt_sparevalue;
                CheckBox checkBox_spare;
                txt_sparename = (TextView) vitem.findViewById(R.id.txt_sparename);
                txt_spareunit = (TextView) vitem.findViewById(R.id.txt_spareunit);
                txt_sparevalue = (TextView) vitem.findViewById(R.id.txt_sparevalue);
                checkBox_spare = (CheckBox) vitem.findViewById(R.id.checkbox);
                //设置不能选择
                checkBox_spare.setEnabled(false);
                // The regex removes the double space that addSparePartsView puts into the value
                // field. For example, count 2, unit "个", model "A1" and name "轴承" appear as "2
                // 个", "A1" and "轴承", giving "使用2个A1轴承"; the box is ticked when the content
                // contains that phrase.
                String clicktempstr = txt_sparevalue.getText().toString().replaceAll(" +", "") + txt_spareunit.getText().toString() + txt_sparename.getText().toString();
                String clickstr = "使用" + clicktempstr;
                if (conContent.contains(clickstr)) {
                    checkBox_spare.setChecked(true);
                }
            }
        }
        //显示储存图片列表
        List<LinkedTreeMap<String, Object>> cmimglist = CommonUtils.parseMapList((JSONArray) coninfoItem.get("commonImgs"));
        // Rebuilds the strip as the placeholder followed by each commonImgs image_url. These
        // entries get ishttp "1" to mark server images, while picked files get "0".
        List<LinkedTreeMap<String, Object>> picList = new ArrayList<LinkedTreeMap<String, Object>>();
        LinkedTreeMap<String, Object> litem = new LinkedTreeMap<String, Object>();
        litem.put("picture", "0");
        litem.put("ishttp", "0");
        picList.add(litem);
        for (LinkedTreeMap<String, Object> lmap : cmimglist) {
            String CmPictureURL = (String) lmap.get("image_url");
            LinkedTreeMap<String, Object> lipic = new LinkedTreeMap<String, Object>();
            lipic.put("picture", CmPictureURL + "");
            lipic.put("ishttp", "1");
            picList.add(lipic);
        }
        ((MainContentPicAdapter) recyclerView.getAdapter()).setNewData(picList);
    }

    //添加备件信息到控件
    public final void addSparePartsView(List<LinkedTreeMap<String, Object>> beijianlist) {
        for (LinkedTreeMap<String, Object> lsmap : beijianlist) {
            String spare_name = (String) lsmap.get("spare_name");
            int spare_count = (Integer) lsmap.get("spare_count");
            String unit = (String) lsmap.get("unit");
            int spare_in_id = (Integer) lsmap.get("spare_in_id");
            int content_in_id = (Integer) lsmap.get("content_in_id");
            String spareid = String.valueOf(spare_in_id);
            String spareunit = (String) lsmap.get("spare_model");
            // A null or empty model becomes an empty string, so nothing is shown in the model
            // field and it adds nothing to the usage phrase.
            if (TextUtils.isEmpty(spareunit)) {
                spareunit = "";
            }
            String clickstr = "使用" + spare_count + unit + spareunit + spare_name + ",";
            if (contentInId == content_in_id) {
                View craftview = getLayoutInflater().inflate(R.layout.order_spareparttwo, null);
                // This tag is how showBasicOrderInfo later tells spare rows apart from other
                // children of the list.
                craftview.setTag("beijian");
                TextView txt_sparename, txt_spareunit, txt_sparevalue;
                CheckBox checkBox_spare;
                txt_sparename = (TextView) craftview.findViewById(R.id.txt_sparename);
                txt_spareunit = (TextView) craftview.findViewById(R.id.txt_spareunit);
                txt_sparevalue = (TextView) craftview.findViewById(R.id.txt_sparevalue);
                checkBox_spare = (CheckBox) craftview.findViewById(R.id.checkbox);
                //设置不能选择
                checkBox_spare.setEnabled(false);
                txt_sparename.setText(spare_name + "");
                txt_spareunit.setText(spareunit + "");
                // The count and unit are joined with two spaces here; showBasicOrderInfo strips
                // them again when it matches the phrase.
                txt_sparevalue.setText(spare_count + "  " + unit);
                linearoptionlist.addView(craftview);
            }
        }
    }

    //获取工单信息
    public final void fetchOrderInfo() {
        // The token comes from the first stored user. If the store is empty, login is started and
        // this screen finishes, and the early return stops the request from being sent.
        List<UserInfo> userlist = ChatMessageDao.loadAll();
        String token = "";
        UserInfo user;
        if (userlist.size() > 0) {
            user = userlist.get(0);
            token = user.getToken();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        HttpParams params = new HttpParams();
        // The empty boolean array fills the varargs replace flag of OkGo's HttpParams.put, so the
        // library's default applies.
        params.put("token", token, new boolean[0]);
        params.put("content_in_id", contentInId, new boolean[0]);
        String urlStr = MyBaseActivity.apiBaseUrl + ApiPaths.selectMasContentByContentId;
        // The request is asynchronous. onStart, onComplete and onError do nothing, so a failed
        // call leaves the screen with only its intent data.
        ApiRequests.postForm(params, urlStr, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(String responseData) {
                String errorResponse = validateResponse(MainContentLookActivity.this, responseData);
                if (TextUtils.isEmpty(errorResponse)) {
                    return;
                }
                displayOrderInfo(MainContentLookActivity.this, responseData);
            }

            @Override
            public void onError(String stringResponse) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Results for request code 188 are read with PictureSelector. The strip is rebuilt
                // as the placeholder followed by each chosen file's real path with ishttp "0",
                // which replaces any server images shown before.
                case 188:
                    selectMedia = PictureSelector.obtainMultipleResult(data);
                    List<LinkedTreeMap<String, Object>> piclist = new ArrayList<LinkedTreeMap<String, Object>>();
                    LinkedTreeMap<String, Object> litem = new LinkedTreeMap<String, Object>();
                    litem.put("picture", "0");
                    litem.put("ishttp", "0");
                    piclist.add(litem);
                    for (LocalMedia media : selectMedia) {
                        Log.i("图片-----》", media.getRealPath());
                        LinkedTreeMap<String, Object> liphoto = new LinkedTreeMap<String, Object>();
                        liphoto.put("picture", media.getRealPath());
                        liphoto.put("ishttp", "0");
                        piclist.add(liphoto);
                    }
                    ((MainContentPicAdapter) recyclerView.getAdapter()).setNewData(piclist);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // image_setting closes the screen, and relastep opens OperateStepActivity with contentId.
        switch (v.getId()) {
            case R.id.image_setting:
                finish();
                break;
            case R.id.relastep:
                Intent intent = OperateStepActivity.newIntent(MainContentLookActivity.this);
                intent.putExtra("content_id", contentId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng session calls here and in onPause are paired so that each visible period of
        // the screen is counted.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // 不能滑动关闭
        return false;
    }
}
