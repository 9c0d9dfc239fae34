/*
 * Lets the user confirm an alarm message by choosing a reason and entering a handling method, then
 * submitting both. initViews, run from createView, sets up the button and the layout params, then
 * calls loadTags, which posts the message id and token. parseTags fills tags from the response and
 * adds a removable tag view to flowLayout for each entry in selectedTags. It then appends the
 * input box and builds the selectable TagFlowLayout. Tapping a selectable tag copies its text into
 * txt_select. submitFeedback sends that text together with edit_clff's text. A code 200 reply
 * posts an event and finishes the host after one second.
 */
package com.lornetia.shuwxapp.activity.devicedoctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseFragment;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.maning.mndialoglibrary.MStatusDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CommonUtils;
import unnamed.FlaggedClassEvent;
import unnamed.HttpCallback;
import com.zhy.view.flowlayout.TagAdapter;
import unnamed.UserInfo;

public class ExperienceOkFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.btn_ok)       public Button                   btn_ok;
    @BindView(R.id.txt_select)   public EditText                 txt_select;
    @BindView(R.id.edit_clff)    public EditText                 edit_clff;
    @BindView(R.id.flowLayout)   public FlowLayout               flowLayout;
    @BindView(R.id.allFlowLayout)  public TagFlowLayout           allFlowLayout;
    /**
     * Set through setMessageId and sent as msg_id, both when loading tags and when submitting.
     */
    public int mMessageId;
    /**
     * A value of 1 makes initViews disable btn_ok and grey it out.
     */
    public int              status;
    public MStatusDialog    statusDialog;
    public Handler          handler       = new Handler();

    /**
     * Shared 5-pixel margins for every tag view and the input box. initViews creates it, so it
     * must exist before createTagView or setupInputField runs.
     */
    public LinearLayout.LayoutParams tagLayoutParams;
    /**
     * tagViews and tagSelected are parallel lists. Index i of tagSelected tells whether
     * tagViews[i] is marked for deletion, in which case its text ends with " ×". Both lists must
     * change together so their indexes stay aligned.
     */
    public final List<TextView> tagViews = new ArrayList<>();
    public final List<Boolean> tagSelected = new ArrayList<>();
    public Context context;

    // 标签相关变量
    public List<String> tags;
    public TagAdapter<String> tagAdapter;
    /**
     * Mirrors the selection last reported by allFlowLayout's onSelected. removeTagSelection edits
     * it and pushes it back to the adapter.
     */
    public final Set<Integer> selectedPositions = new HashSet<>();

    // 已选标签与输入框
    public List<String>     selectedTags     = new ArrayList<>();
    /**
     * parseTags replaces this several times, and the last value is the input box built by
     * setupInputField.
     */
    public EditText         inputEdit;


    // 工具方法
    public final boolean addTag(EditText input) {
        
        // 输入为空时不添加
        if (input.getText().toString().equals("")) {
            // Returns true on every path. Empty input adds nothing.
            return true;
        }
        // 判断标签是否已存在
        for (TextView tagView : tagViews) {
            // A duplicate only clears the input. The check compares against each view's current
            // text, which carries the " ×" suffix while that tag is marked.
            if (tagView.getText().toString().equals(input.getText().toString())) {
                input.setText("");
                input.requestFocus();
                return true;
            }
        }

        // A new tag starts unmarked, with matching entries added to both parallel lists.
        final TextView tagView = createTagView(input.getText().toString());
        tagViews.add(tagView);
        tagSelected.add(false);
        // 标签点击的操作
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 找出当前标签在数组中的位置。
                int indextemp = tagViews.indexOf(tagView);
                // The first tap marks the tag by appending " ×" and switching to label_del with
                // white text. A second tap removes it.
                if (tagSelected.get(indextemp) == false) {
                    tagView.setText(tagView.getText()+" ×");
                    tagView.setBackgroundResource(R.drawable.label_del);
                    tagView.setTextColor(Color.parseColor("#ffffff"));
                    tagSelected.set(indextemp, true);
                } else {
                    // Passes the marked text, suffix included, which is the form
                    // removeTagSelection compares against.
                    removeTagSelection(tagView.getText().toString());
                    flowLayout.removeView(tagView);
                    tagViews.remove(indextemp);
                    tagSelected.remove(indextemp);
                    // Reapplies adapter selection for each selectedTags entry that still matches a
                    // remaining tag view's text, then refreshes the adapter.
                    for (int i = 0; i < selectedTags.size(); i++) {
                        for (int j = 0; j < tagViews.size(); j++) {
                            if (selectedTags.get(i).equals(tagViews.get(j).getText())) {
                                tagAdapter.setSelected(i);
                            }
                        }
                    }
                    tagAdapter.notifyDataChanged();
                }
            }
        });
        flowLayout.addView(tagView);
        // bringToFront moves the input to the end of flowLayout's children, so it stays after the
        // new tag. The input is then cleared and refocused for the next entry.
        input.bringToFront();
        input.setText("");
        input.requestFocus();
        return true;
    }
    
    /**
     * Builds the inline reason box with the emoji filter, single-line input and a Done action. It
     * is added as the last child of flowLayout using tagLayoutParams, so initViews must have run
     * first.
     */
    public final void setupInputField() {
        inputEdit = new EditText(activity);
        inputEdit.setHint("报警原因");
        inputEdit.setMinEms(4);
        inputEdit.setTextSize(12);
        inputEdit.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        inputEdit.setSingleLine();
        inputEdit.setMaxLines(1);
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputEdit.setBackgroundResource(R.drawable.label_add);
        inputEdit.setHintTextColor(Color.parseColor("#b4b4b4"));
        inputEdit.setTextColor(Color.parseColor("#000000"));
        inputEdit.setLayoutParams(tagLayoutParams);
        flowLayout.addView(inputEdit);
        
        // 文本框 - 键盘快捷键
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent keyEvent) {
                // On Done, empty input unmarks all tags and non-empty input becomes a tag.
                // Returning false lets the default editor handling go on.
                if (TextUtils.isEmpty(inputEdit.getText().toString())){
                    clearSelectedTags();
                } else {
                    addTag(inputEdit);
                }
                return false;
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // Any typing unmarks every tag, so a pending deletion is dropped once the text
                // changes.
                clearSelectedTags();
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    // 初始化可选标签列表
    public final void setupTagLayout() {
        // Adapter over the tags list, with each item inflated from flag_adapter.
        tagAdapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.flag_adapter,
                     allFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        allFlowLayout.setAdapter(tagAdapter);

        // Marks adapter selection for selectedTags entries found in tags, then refreshes.
        for (int i = 0; i < selectedTags.size(); i++) {
            for (int j = 0; j < tags.size(); j++) {
                if (selectedTags.get(i).equals(tags.get(j))) {
                    tagAdapter.setSelected(i);
                }
            }
        }
        tagAdapter.notifyDataChanged();

        allFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int p, FlowLayout parent) {
                // The chosen reason goes into txt_select, which submitFeedback sends as tag_name.
                txt_select.setText(tags.get(p)+"");
                return false;
            }
        });
        allFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Replaces the stored positions with the layout's latest selection set.
                selectedPositions.clear();
                selectedPositions.addAll(selectPosSet);
            }
        });

    }

    public final void initViews() {
        // Starts from an empty list each time, so the loaded reasons fill a fresh list.
        tags = new ArrayList<>();
        btn_ok.setOnClickListener(this);
        if(status == 1){
            btn_ok.setEnabled(false);
            btn_ok.setBackgroundColor(Color.parseColor("#dddddd"));
        }
        // 设置标签参数
        tagLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Built before loadTags, because parseTags creates views that use these params.
        tagLayoutParams.setMargins(5, 5, 5, 5);
        // flowLayout点击
        flowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // inputEdit stays null until parseTags runs, so taps before the tags load do
                // nothing.
                if (inputEdit == null) {
                    return;
                }
                if (TextUtils.isEmpty(inputEdit.getText().toString())){
                    clearSelectedTags();
                } else {
                    addTag(inputEdit);
                }
            }
        });
        if (inputEdit!=null) {
            inputEdit.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
        }
        loadTags();
    }

    /** 解析输入标签 */
    public final void parseTags(String jsonStr) {
        HashMap<String, Object> hashMap      = CommonUtils.parseMap(jsonStr);
        JSONArray               objectList   =(JSONArray) hashMap.get("data");
        // Without a "data" array the method returns before building the input box or the tag
        // layout.
        if (objectList==null) {
            return;
        }
        List<LinkedTreeMap<String, Object>> dataObjectList   = CommonUtils.parseMapList(objectList);
        for (int i=0; i<dataObjectList.size(); i++) {
            LinkedTreeMap<String, Object> dataObject = dataObjectList.get(i);

            //报警原因
            String tagName     = (String) dataObject.get("tag_name");
            // Names are appended in response order, so a position in tags matches the adapter
            // position.
            tags.add(tagName);

        }
        for (int i = 0; i < selectedTags.size(); i++) {
            // A throwaway EditText carries each preset name into addTag, which turns it into a tag
            // view.
            inputEdit=new EditText(activity);
            inputEdit.setFilters(new InputFilter[]{CommonUtils.emojiFilter});
            inputEdit.setText(selectedTags.get(i));
            addTag(inputEdit);
        }
        // Preset tag views are added before the input box, so the box ends up last. setupTagLayout
        // runs after tags is filled.
        setupInputField();
        setupTagLayout();
    }
    
    public final void loadTags() {
        // Uses the same login check as submitFeedback. A request error leaves the tag areas empty
        // without any message.
        List<UserInfo> voList   = ChatMessageDao.loadAll();
        if (voList.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        UserInfo userInfo = voList.get(0);
        String   auth     = userInfo.getToken();
        HttpParams params = new HttpParams();
        params.put("token", auth);
        params.put("msg_id", mMessageId);
        String url = MyBaseActivity.apiBaseUrl + ApiPaths.selectAlarmReasonTagsByParams;
        ApiRequests.postForm(params, url, new HttpCallback() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(String body) {
                String validateMsg = activity.validateResponse(activity, body);
                if (!TextUtils.isEmpty(validateMsg)) {
                    parseTags(body);
                }
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Builds a tag in the unmarked style: label_normal background, blue text and the shared
     * margins.
     */
    public final TextView createTagView(String tag) {
        TextView tagView = new TextView(activity);
        tagView.setTextSize(12);
        tagView.setBackgroundResource(R.drawable.label_normal);
        tagView.setTextColor(Color.parseColor("#0089ff"));
        tagView.setText(tag);
        tagView.setLayoutParams(tagLayoutParams);
        return tagView;
    }

    public final void handleSubmitResultBody(String jsonStr) {
        HashMap<String, Object> body    = CommonUtils.parseMap(jsonStr);
        // code must be an integer to pass the int cast.
        int     code       = (int) body.get("code");
        String  msg        = (String)body.get("message");
        // Only code 200 shows the dialog, runs the delayed finish, clears the text and posts the
        // event.
        if (code == 200) {
            statusDialog = new MStatusDialog(activity);
            // The dialog is given 5000 ms, but the delayed task dismisses it after 1000 ms and
            // finishes the host.
            statusDialog.show("提交成功", this.getResources().getDrawable(R.drawable.mn_icon_dialog_ok),5000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusDialog.dismiss();
                    activity.finish();
                }
            }, 1000);
            edit_clff.getText().clear();
            // Posts this class and true on the default EventBus for any listening screen.
            FlaggedClassEvent flaggedClassEvent =
                    new FlaggedClassEvent(ExperienceOkFragment.class, true);
            EventBus.getDefault().post(flaggedClassEvent);
        }
    }

    /**
     * Must be called before createView, because initViews triggers loadTags, which sends the id.
     */
    public void setMessageId(int id){
        mMessageId = id;
    }

    /**
     * Only takes effect if called before createView, where initViews checks it.
     */
    public void setStatus(int status){
        this.status = status;
    }

    // 清除选中标签
    public final void clearSelectedTags() {
        // Reverts each marked tag by stripping " ×", unmarking it and restoring label_normal with
        // blue text. Unmarked tags are left as they are.
        for (int i = 0; i < tagSelected.size(); i++) {
            if (tagSelected.get(i) == true) {
                TextView tagBtn = tagViews.get(i);
                tagBtn.setText(tagBtn.getText().toString().replace(" ×", ""));
                tagSelected.set(i, false);
                tagBtn.setBackgroundResource(R.drawable.label_normal);
                tagBtn.setTextColor(Color.parseColor("#0089ff"));
            }
        }
    }

    // 移除指定标签的选中状态
    public final void removeTagSelection(String tag) {
        // Matches each tags entry plus " ×" against the given text. For example, with tags
        // ["a","b"], "b ×" removes position 1. The set is then pushed back to the adapter.
        for (int i = 0; i < tags.size(); i++) {
            String itemTag = tags.get(i) + " ×";
            if (itemTag.equals(tag)) {
                selectedPositions.remove(i);
            }
        }
        tagAdapter.setSelectedPositions(selectedPositions);
    }
    
    /** 提交处理意见 */
    public final void submitFeedback() {
        // Checks the reason first and the handling method second. Each empty field shows a toast
        // and stops the submit before the login check.
        String mCode = txt_select.getText().toString();
        if (TextUtils.isEmpty(mCode)) {
            CommonUtils.showToast(activity, "请输入报警原因");
            return;
        }
        String feedback = edit_clff.getText().toString();
        if (TextUtils.isEmpty(feedback)) {
            CommonUtils.showToast(activity, "请输入处理方法");
            return;
        }
        List<UserInfo> voList   = ChatMessageDao.loadAll();
        if (voList.size() <= 0) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        }
        UserInfo userInfo = voList.get(0);
        String   auth     = userInfo.getToken();
        Integer  id       = userInfo.getUserId();
        HttpParams params = new HttpParams();
        params.put("token", auth);
        // The stored user's id is sent as the confirming user.
        params.put("confirm_user", id);
        params.put("msg_id", mMessageId);
        params.put("tag_name", mCode + "");

        params.put("press_method", feedback + "");
        String url = MyBaseActivity.apiBaseUrl + ApiPaths.confirmAlarmMsg;
        ApiRequests.postForm(params, url, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String body) {
                // Only a non-empty validateResponse result reaches handleSubmitResultBody. Request
                // errors show nothing.
                String validateMsg = activity.validateResponse(activity, body);
                if (!TextUtils.isEmpty(validateMsg)) {
                    handleSubmitResultBody(body);
                }
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static ExperienceOkFragment newInstance() {
        ExperienceOkFragment fragment    = new ExperienceOkFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context){
        this.context = context;
        super.onAttach(context);
    }

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ExperienceOkFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ExperienceOkFragment");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_experienceok, container, false);
        ButterKnife.bind(this, view);
        // activity is replaced only when the host is OkExperienceHistoryActivity.
        if (context instanceof OkExperienceHistoryActivity) {
            activity = (OkExperienceHistoryActivity) context;
        }
        // Runs after binding because it uses btn_ok and flowLayout.
        initViews();
        return view;
    }

	/**
	 * Left empty, because loading starts from initViews through loadTags.
	 */
	@Override
	public void loadData() {
		
	}

    @Override
    public void onClick(View view) {
        // Only btn_ok is handled. It is disabled when status is 1.
        if(view.getId() == R.id.btn_ok) {
            submitFeedback();
        }
    }
}
