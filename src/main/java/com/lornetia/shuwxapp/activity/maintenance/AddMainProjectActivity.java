/*
 * Lists the optional maintenance items that the caller passes in as JSON, lets the user tick which
 * ones to include, and sends the ticked ids to the server. onCreate binds the views and then calls
 * initView. initView reads the "allJson" and "selectList" extras, inflates one checkbox row for
 * each entry of the "noRequerdList" array, and keeps selectedItems in step with the checkboxes.
 * The submit button runs submitSelection, which needs a stored user for its token and posts the
 * ids as one comma-joined form field. handleResponse shows the result; on code 200 it broadcasts
 * the selection on the EventBus and closes the screen 3000 ms later.
 */
package com.lornetia.shuwxapp.activity.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.HttpCallback;
import unnamed.OrderPagingEvent;
import unnamed.ResultCallback;
import unnamed.UserInfo;
import unnamed.WbConditionDialog;

public class AddMainProjectActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.image_setting)
    public TextView image_setting;
    @BindView(R.id.linearoptionlist)
    public LinearLayout linearoptionlist;
    @BindView(R.id.btn_submit)
    public Button btn_submit;
    /**
     * Raw JSON string from the "allJson" extra; only its "noRequerdList" array is read.
     */
    public String allJson;
    /**
     * Ids of the ticked items, stored as strings. initView replaces this list with the
     * "selectList" extra, and from then on the checkbox listeners, submitSelection and the success
     * event all share that one list.
     */
    public ArrayList<String> selectedItems=new ArrayList<>();

    public static Intent newIntent(AppCompatActivity activity) {
        return new Intent(activity, AddMainProjectActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmainproject);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initView();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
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

    public final void initView(){
        allJson = getIntent().getStringExtra("allJson");
        selectedItems = getIntent().getStringArrayListExtra("selectList");
        image_setting.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        initToolbar(toolbar, false, "");
        LinkedTreeMap linkedTreeMap = CommonUtils.toLinkedTreeMap(JSON.parseObject(allJson));
        // Each entry must carry a String "content_name" and an Integer "content_in_id", because
        // the int cast below unboxes that value.
        List<LinkedTreeMap<String, Object>> mainContents = CommonUtils.parseMapList((JSONArray) linkedTreeMap.get("noRequerdList"));
        Iterator<LinkedTreeMap<String, Object>> iterator = mainContents.iterator();
        while(iterator.hasNext()){
            LinkedTreeMap<String, Object> mainContent = iterator.next();
            String content_name =(String) mainContent.get("content_name");
            int content_in_id = (int) mainContent.get("content_in_id");
            // A missing name becomes an empty row label rather than the text "null".
            if (TextUtils.isEmpty(content_name))
                content_name = "";
            // Copied into final locals so the anonymous listeners below capture this row's id, not
            // the id of a later row.
            final String contentIdStr = String.valueOf(content_in_id);
            final int contentId = content_in_id;
            View view = getLayoutInflater().inflate(R.layout.order_optianitemtext, null);
            TextView txt_sparename = (TextView) view.findViewById(R.id.txt_sparename);
            TextView txt_wbcondition = (TextView) view.findViewById(R.id.txt_wbcondition);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            // The row is checked before its listener is attached, so restoring a preselected id
            // does not run the toggle and remove the id from selectedItems again.
            if (selectedItems.contains(contentIdStr))
                checkBox.setChecked(true);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Toggles membership by whether the id is already listed rather than by
                    // isChecked, so selectedItems holds each id at most once. The setChecked calls
                    // only restate the state the click already produced.
                    if (!selectedItems.contains(contentIdStr)) {//不包含当前添加，检查并且勾选
                        selectedItems.add(contentIdStr);
                        buttonView.setChecked(true);
                    }else{
                        selectedItems.remove(contentIdStr);
                        buttonView.setChecked(false);
                    }
                }
            });
            txt_sparename.setText(""+content_name);
            txt_wbcondition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNameDialog(contentId);
                }
            });
            // The height 120 is in raw pixels, since layout params take pixel sizes.
            LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,120);
            view.setLayoutParams(linearParams);
            linearoptionlist.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_setting:
                finish();
                break;
            case R.id.btn_submit:
                submitSelection();
                break;
        }
    }

    public final void submitSelection(){
        // No stored user means no token, so the user is sent to the login screen and this screen
        // closes instead of submitting.
        List<UserInfo> findall = ChatMessageDao.loadAll();
        if (findall.size() <= 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // For ["3","7"] this builds "3,7,"; the substring below drops the trailing comma to give
        // "3,7".
        String typeIds="";
        for (String idStr:selectedItems){
            typeIds+=idStr+",";
        }
        // An empty selection gives "", so this check catches the no-item case; a single id already
        // yields at least two characters, such as "3,".
        if (typeIds.length()<=1){
            showToast("请选择维保项！");
            return;
        }
        typeIds = typeIds.substring(0,typeIds.length()-1);
        String token = ((UserInfo) findall.get(0)).getToken();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token, new boolean[0]);
        httpParams.put("content_in_ids", typeIds, new boolean[0]);
        // is_check is always sent as 1 for every listed id.
        httpParams.put("is_check", 1, new boolean[0]);
        ApiRequests.postForm(httpParams, MyBaseActivity.apiBaseUrl + ApiPaths.updataContextIsCheck, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                // If validateResponse returns null or an empty string, the callback stops here and
                // the body is never parsed.
                if (TextUtils.isEmpty(validateResponse(AddMainProjectActivity.this, s)))
                    return;
                handleResponse(s);
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Opens a WbConditionDialog for one row's content id with fixed title and name labels. Both
     * callbacks are empty, so this screen does not react to the dialog's outcome.
     */
    public final void openNameDialog(int contentInId){
        WbConditionDialog conditionDialog = new WbConditionDialog(this, new ResultCallback() {
            @Override
            public void onSuccess(Map<String, Object> result) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
        conditionDialog.setContentId("标题", "名称", contentInId);
        conditionDialog.show();
    }

    public final void handleResponse(String response) {
        Map<String, Object> resultMap = CommonUtils.parseMap(response);
        // The server's "code" must parse as an Integer for this cast, and the toast text comes
        // from CommonUtils for whatever code arrives.
        int code = (int) resultMap.get("code");
        String showMsg = CommonUtils.getOperationMessage(code);
        CommonUtils.showToast(this, showMsg);
        if (code == 200) {
            // Receivers get this class, true, the current selectedItems list and 0. The screen
            // then closes 3000 ms later through finishRunnable.
            EventBus.getDefault().post(new OrderPagingEvent(AddMainProjectActivity.class,true,selectedItems,0));
            handler.postDelayed(finishRunnable, 3000);
        }
    }

    /**
     * Created along with the activity on the main thread, so finishRunnable runs on the UI thread.
     */
    public Handler handler = new Handler();
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };
}
