/*
 * Lets the user hand a repair order on with a required reason, either as transfer type 1 or, as
 * type 2, to a chosen person. Tapping the person field checks the second option and opens
 * RebootDeptActivity for the same order; the pick comes back as a SelectPersonEvent on the
 * EventBus, to which this activity is subscribed from onCreate to onDestroy. btn_submit checks the
 * input and posts it with the stored token, and on a 200 code handleSubmitResult broadcasts close
 * events and finishes the screen three seconds later.
 */
package com.lornetia.shuwxapp.activity.wisdomrepair;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.newactivity.LoginActivity;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.lornetia.shuwxapp.base.MyBaseActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiPaths;
import unnamed.ApiRequests;
import unnamed.ChatMessageDao;
import unnamed.CloseActivityEventA;
import unnamed.CommonUtils;
import unnamed.DurableQueueDeclaration;
import unnamed.FlaggedKeyedSpec;
import unnamed.HttpCallback;
import unnamed.CloseActivityEventK;
import unnamed.CloseActivityEventM;
import unnamed.ListedType;
import unnamed.CloseActivityEventG;
import unnamed.CloseActivityEventC;
import unnamed.CloseActivityEventB;
import unnamed.CloseActivityEventE;
import unnamed.CloseActivityEventN;
import unnamed.CloseActivityEventF;
import unnamed.CloseActivityEventH;
import unnamed.CloseActivityEventJ;
import unnamed.SelectPersonEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToggleField;
import unnamed.UserInfo;

public class RebootOrderActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.toolbar)
	public Toolbar toolbar;

	@BindView(R.id.image_setting)
	public TextView image_setting;

	// 提交
	@BindView(R.id.btn_submit)
	public Button btn_submit;

	// 选择转交人
	@BindView(R.id.txt_selectper)
	public TextView txt_selectper;

	// 转交方式
	@BindView(R.id.radiogroup_reboot)
	public RadioGroup radiogroup_reboot;

	@BindView(R.id.radiobutton_one)
	public RadioButton radiobutton_one;

	// 选择转交人
	@BindView(R.id.radiobutton_two)
	public RadioButton radiobutton_two;

	@BindView(R.id.edit_cljl)
	public EditText edit_cljl;

	/**
	 * Read from the "order_id" extra in initView, 0 if absent, then passed to RebootDeptActivity
	 * and sent with the submit request.
	 */
	public int orderId;
	// 转交方式
	public int transferType = 1;
	// 转交人
	public String nextManId = "";

	/**
	 * Only feeds the label; nextManId is what the request carries.
	 */
	public String nextManName = "";

	/**
	 * The intent has no extras, so a caller must add "order_id" or orderId reads 0.
	 */
	public static Intent newIntent(AppCompatActivity activity) {
		return new Intent(activity, RebootOrderActivity.class);
	}

	@Override
	public boolean isSwipeBackEnabled() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rebootorder);
		ButterKnife.bind(this);
		PushAgent.getInstance(this).onAppStart();
		initToolbar(toolbar, false, "");
		// Registering here rather than in onResume lets a selection arrive while
		// RebootDeptActivity covers this screen.
		EventBus.getDefault().register(this);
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
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Delivered on the main thread, so the label can be set directly; an unsuccessful event leaves
	 * the current choice as it was.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBusReveice(SelectPersonEvent event) {
		if (event.isSuccess()) {
			LinkedTreeMap<String, Object> vMap = event.getData();
			nextManId = (String) vMap.get("id");
			nextManName = (String) vMap.get("name");
			txt_selectper.setText("" + nextManName);
		}
	}

	public final void initView() {
		orderId = getIntent().getIntExtra("order_id", 0);

		txt_selectper.setOnClickListener(this);
		image_setting.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		edit_cljl.setFilters(new InputFilter[]{CommonUtils.inputFilter});
		// Keeps transferType in step with the buttons, 1 for the first and 2 for the second; its
		// start value of 1 matches the first button.
		radiogroup_reboot.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.radiobutton_one:
						transferType = 1;
						break;
					case R.id.radiobutton_two:
						transferType = 2;
						break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_setting:
				finish();
				break;
			case R.id.txt_selectper:
				// Picking a person implies type 2, so the second button is checked before the
				// picker opens, which fires the group listener and sets transferType to 2.
				radiobutton_one.setChecked(false);
				radiobutton_two.setChecked(true);
				// 跳转转交人界面
				Intent intent = new Intent(RebootOrderActivity.this, RebootDeptActivity.class);
				intent.putExtra("order_id", orderId);
				startActivity(intent);
				break;
			case R.id.btn_submit:
				btn_submit();
				break;
		}
	}

	public final void btn_submit() {
		String content = edit_cljl.getText().toString();
		// The reason is checked first and then, only for type 2, that a person was picked; either
		// gap shows a message and sends nothing.
		if (TextUtils.isEmpty(content)) {
			showMessage("请填写转交理由！");
			return;
		}
		if (transferType == 2) {
			if (TextUtils.isEmpty(nextManId)) {
				showMessage("请选择转交人！");
				return;
			}
		}
		List<UserInfo> userInfoList = ChatMessageDao.queryAll();
		if (userInfoList.size() > 0) {
			String token = userInfoList.get(0).getToken();
			HttpParams params = new HttpParams();
			params.put("token", token);
			params.put("order_id", orderId);
			// "sign" carries transferType, and "next_man" is added only for type 2, so a type 1
			// submit never sends a person even if one was picked earlier.
			params.put("sign", transferType);
			if (transferType == 2) {
				params.put("next_man", nextManId);
			}
			params.put("content", content);
			ApiRequests.post(params, MyBaseActivity.apiBaseUrl + ApiPaths.rebootOrderInfo, new HttpCallback() {
				@Override
				public void onSuccess(String t) {
					// An empty result from checkResponse stops here; otherwise the raw response is
					// parsed.
					if (TextUtils.isEmpty(checkResponse(RebootOrderActivity.this, t))) {
						return;
					}
					handleSubmitResult(t);
				}

				@Override
				public void onStart() {

				}

				@Override
				public void onError(String msg) {
					CommonUtils.showToast(RebootOrderActivity.this, "" + msg);
				}

				@Override
				public void onComplete() {

				}
			});
		} else {
			startActivity(new Intent(RebootOrderActivity.this, LoginActivity.class));
			finish();
		}
	}

	public final void handleSubmitResult(String json) {
		LinkedTreeMap<String, Object> map = CommonUtils.parseJson(json);
		// The code is cast to int, so it must arrive as an integer; the toast shows the message
		// for any code, but only 200 goes on.
		int code = (int) map.get("code");
		String msg = CommonUtils.getOperationResultMessage(code);
		CommonUtils.showToast(this, msg);
		if (code == 200) {
			// Fifteen events are posted, each carrying this class, true and an empty string, for
			// whatever screens subscribe to those types.
			EventBus.getDefault().post(new CloseActivityEventA(RebootOrderActivity.class, true, ""));
			EventBus.getDefault().post(new CloseActivityEventB(RebootOrderActivity.class, true, ""));
			EventBus.getDefault().post(new CloseActivityEventC(RebootOrderActivity.class, true, ""));
			EventBus.getDefault().post(new FlaggedKeyedSpec(RebootOrderActivity.class, true, ""));
			EventBus.getDefault().post(new CloseActivityEventE(RebootOrderActivity.class, true, ""));
			EventBus.getDefault().post(new CloseActivityEventF(RebootOrderActivity.class, true, ""));
			EventBus.getDefault().post(new CloseActivityEventG(RebootOrderActivity.class, true, ""));
			EventBus.getDefault().post(new CloseActivityEventH(RebootOrderActivity.class, true, ""));
			EventBus.getDefault().post(new ListedType(RebootOrderActivity.class, true, ""));
			EventBus.getDefault().post(new CloseActivityEventJ(RebootOrderActivity.class, true, ""));
			EventBus.getDefault().post(new CloseActivityEventK(RebootOrderActivity.class, true, ""));
			EventBus.getDefault().post(new ToggleField(RebootOrderActivity.class, true, ""));
			EventBus.getDefault().post(new CloseActivityEventM(RebootOrderActivity.class, true, ""));
			EventBus.getDefault().post(new CloseActivityEventN(RebootOrderActivity.class, true, ""));
			EventBus.getDefault().post(new DurableQueueDeclaration(RebootOrderActivity.class, true, ""));
			// The screen closes 3000 ms later through finishRunnable, not at once.
			handler.postDelayed(finishRunnable, 3000);
		}
	}

	// 延时操作
	public Handler handler = new Handler();
	/**
	 * The handler above has no looper argument, so it posts to the thread that built the activity,
	 * the main thread, where finish must run.
	 */
	public Runnable finishRunnable = new Runnable() {
		@Override
		public void run() {
			finish();
		}
	};
}
