/*
 * Non-cancelable dialog that fetches the condition cases for one content id and lists them as
 * numbered rows. onCreate calls loadConditions through initViews, so setContentId must be called
 * before the dialog is first shown, or the request sends content_in_id 0. Without a stored user
 * token, the host activity opens login and finishes. A validated response is parsed in onResult
 * into one row per case, and confirm reports through the callback and dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.maintenance.AddMainProjectActivity;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;

import java.util.List;
import java.util.Map;

public class WbConditionDialog extends Dialog implements View.OnClickListener {
    public AddMainProjectActivity activity;
    public Button confirmButton;
    public LinearLayout conditionLayout;
    public int contentInId;
    public ResultCallback callback;

    public WbConditionDialog(AddMainProjectActivity activity, ResultCallback callback) {
        super(activity, R.style.dialog_add);

        this.callback = callback;
        this.activity = activity;
    }

    public void setContentId(String name, String pName, int contentInId) {

        this.contentInId = contentInId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wbcondition);

        initViews();
    }

    public final void initViews() {
        confirmButton = findViewById(R.id.btn_ok);
        conditionLayout = findViewById(R.id.linearcondition);
        confirmButton.setOnClickListener(this);

        // Back presses and outside taps do not close the dialog; the confirm button calls dismiss.
        setCancelable(false);

        loadConditions();
    }

    public final void loadConditions() {
        final List<UserInfo> token = ChatMessageDao.loadAll();
        // An empty user table sends the host activity to LoginActivity and makes no request. Only
        // the first stored user's token is used.
        if (token.size() <= 0) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        String t = token.get(0).getToken();
        HttpParams params = new HttpParams();
        params.put("token", t, new boolean[0]);
        params.put("content_in_id", contentInId, new boolean[0]);
        ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectMasContentByContentId, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                // An empty result from validateResponse stops here. Otherwise the original
                // response, not the returned string, is parsed.
                String result = activity.validateResponse(activity, response);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                WbConditionDialog.this.onResult(response);
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void onResult(String response) {
        // Expects data to be a fastjson JSONObject whose case_json is a string holding a list of
        // cases. A missing data object adds no rows.
        Map<String, Object> mySwitchMap = CommonUtils.parseMap(response);
        JSONObject jsonObject = (JSONObject) mySwitchMap.get("data");
        if (jsonObject == null) {
            return;
        }

        LinkedTreeMap linkedTreeMap = CommonUtils.toLinkedTreeMap(jsonObject);
        String caseJson = (String) linkedTreeMap.get("case_json");
        List<LinkedTreeMap<String, Object>> mapList = CommonUtils.parseMapListFromString(caseJson);
        int count = 0;

        for (LinkedTreeMap<String, Object> map : mapList) {
            // case_type must unbox from an Integer. Values 1 to 5 pick a fixed label, and any
            // other value leaves the label empty.
            int caseType = (int) map.get("case_type");
            JSONArray caseContentList = (JSONArray) map.get("case_content_list");
            List<LinkedTreeMap<String, Object>> mapList1 = CommonUtils.parseMapList(caseContentList);
            View view = getLayoutInflater().inflate(R.layout.order_wbconditionitem, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, 120));

            TextView txt_number = view.findViewById(R.id.txt_numb);
            TextView txt_type = view.findViewById(R.id.txt_type);
            TextView txt_condition = view.findViewById(R.id.txt_condition);

            txt_number.setText((count + 1) + "");

            String type = "";
            if (caseType == 1) {
                type = "维保间隔";
            }
            if (caseType == 2) {
                type = "运行时间";
            }
            if (caseType == 3) {
                type = "事件条件";
            }
            if (caseType == 4) {
                type = "运行条件";
            }
            if (caseType == 5) {
                type = "时间设置";
            }

            txt_type.setText(type + "");
            conditionLayout.addView(view);

            // A case with no content entries keeps an empty condition but still takes a number, so
            // rows stay numbered 1, 2, 3 without gaps.
            if (mapList1.size() <= 0) {
                txt_condition.setText("");
                count++;
                continue;
            }

            // Only the first content entry of each case is shown. All four fields are cast to
            // String, so they must be strings in the JSON.
            LinkedTreeMap<String, Object> objectMap = mapList1.get(0);
            String name = (String) objectMap.get("case_content_cn");
            String symbol = (String) objectMap.get("case_symbol");
            String caseCount = (String) objectMap.get("case_count");
            String caseUnit = (String) objectMap.get("case_unit");
            String currentValue = "";
            if (objectMap.containsKey("current_val")) {
                currentValue = (String) objectMap.get("current_val");
            }

            // Without a current value only count and unit appear. With one, e.g. name Pressure,
            // symbol >, count 5, unit MPa and current 3, the text is Pressure>5MPa followed by the
            // current-value note holding 3.
            if (TextUtils.isEmpty(currentValue)) {
                txt_condition.setText(caseCount + caseUnit + "(当前值：无)");
            } else {
                txt_condition.setText(name + symbol + caseCount + caseUnit + "(当前值：" + currentValue + ")");
            }
            count++;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Confirm passes an empty string to callback.onFailure before dismissing.
                callback.onFailure("");
                dismiss();
                break;
            default:
                break;
        }
    }

}
