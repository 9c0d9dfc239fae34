/*
 * Screen where the user types a full company name, which is posted as a form field to the
 * company-info endpoint; a usable reply opens CompanyInfoOkActivity. A btn_save click calls
 * submitCompany, which checks for empty input and sends the request. On success the reply must
 * pass validateResponse, then handleResponse checks its 'data' entry, and only then does
 * openCompanyInfo run. companyName is the state shared by the last two steps, and it holds the
 * whole reply text rather than the typed name. Emoji are filtered out of the input field.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.CommonUtils;
import unnamed.HttpCallback;

@Route(path = "/app/ServiceIpActivity")
public class ServiceIpActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_save)
    public Button btn_save;
    @BindView(R.id.edit_content)
    public EditText edit_content;
    /**
     * Starts empty and is set to the full server reply after a successful lookup; openCompanyInfo
     * passes it on as the 'companyName' extra.
     */
    public String companyName="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serviceip);
        // Must follow setContentView so the @BindView fields can be found, and must precede the
        // filter setup and initView, which both use bound views.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        // Replaces any filters already on the field with the single CommonUtils.emojiFilter.
        edit_content.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//监听系统返回事件
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Explicit intent with no extras; callers add whatever they need.
     */
    public static Intent newIntent(AppCompatActivity activity) {
        Intent i = new Intent(activity, ServiceIpActivity.class);
        return i;
    }

    public final void submitCompany(){
        // The text is sent as typed, untrimmed; a whitespace-only entry is not empty to
        // TextUtils.isEmpty and is still sent.
        String companyNames=edit_content.getText().toString();
        if (TextUtils.isEmpty(companyNames)){
            CommonUtils.showToast(this,"请输入公司全称");
            return;
        }
        HttpParams mParams=new HttpParams();
        mParams.put("companyName",companyNames);
        ApiRequests.postForm(mParams, MyBaseActivity.apiBaseUrl + ApiPaths.getCompanyInfo, new HttpCallback() {
            @Override
            public void onSuccess(String t) {

                // An empty result from validateResponse ends handling here, so handleResponse only
                // ever sees replies that passed it.
                if (TextUtils.isEmpty(validateResponse(ServiceIpActivity.this, t))) {
                    return;
                }
                handleResponse(t);

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String err) {

            }
        });
    }

    public final void handleResponse(String response) {
        HashMap hashMap = CommonUtils.parseMap(response);
        // A missing 'data' key or a String value is shown as a toast; for a missing key get
        // returns null, and the concatenation turns that into the text "null".
        if (!hashMap.containsKey("data")||hashMap.get("data") instanceof String){
            CommonUtils.showToast(this,""+(String) hashMap.get("data"));
            return;
        }
        // Any other value must be a JSONObject or the cast throws; a key present with a null value
        // reaches the check below and gives the not-found prompt.
        JSONObject leveldata = (JSONObject) hashMap.get("data");
        if (leveldata==null){
            CommonUtils.showToast(this,"未查到有效的公司信息，是否重新输入？");
            return;
        }
        // Stores the whole response, not the typed name, for the next screen.
        companyName=response;
        openCompanyInfo();
    }

    public final void openCompanyInfo() {
        // Re-reads the input box, so if the user cleared it while the request was running, the
        // next screen is not opened.
        String companyNames=edit_content.getText().toString();
        if (TextUtils.isEmpty(companyNames)){
            CommonUtils.showToast(this,"请输入公司全称");
            return;
        }
        Intent intent=CompanyInfoOkActivity.newIntent(ServiceIpActivity.this);
        intent.putExtra("companyName",companyName);
        startActivity(intent);
    }

    public final void initView() {
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_save:
                submitCompany();
                break;
            default:
                break;
        }
    }
}
