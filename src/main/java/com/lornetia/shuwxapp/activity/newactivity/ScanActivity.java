/*
 * QR scanner screen: the ZXingView camera runs from onStart to onStop, and each decoded text
 * reaches onScanQRCodeSuccess. That method splits the text by newline and routes on the second
 * line. "1" opens ScanloginActivity with the third line as uuid. "2" and "3" post the third line
 * as a device or position uuid, then open ReportDoctorActivity or PositionDetailsActivity from the
 * response. Other values, and codes with fewer than three lines, go to the web page route. Both
 * request methods take the first stored user's token, or send the user to login and finish.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.ReportDoctorActivity;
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
import unnamed.UserInfo;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener {
	public static final String TAG = ScanActivity.class.getSimpleName();

	@BindView(R.id.zxingview)
	public ZXingView mZXingView;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.image_setting)
	public TextView image_setting;

	@Override
	public boolean isSwipeBackEnabled() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);
		//绑定 ButterKnife
		ButterKnife.bind(this);
		//启动统计
		PushAgent.getInstance(this).onAppStart();
		//设置toolbar
		initToolbar(toolbar, false, "");

		image_setting.setOnClickListener(this);
		// The view is looked up again under the same id that ButterKnife bound. setDelegate must
		// run before onStart starts the camera so decodes reach this activity.
		mZXingView = (ZXingView) findViewById(R.id.zxingview);
		mZXingView.setDelegate(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_setting:
				finish();
				break;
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

	@Override
	public void onStart() {
		super.onStart();
		// Tying start and stop to onStart and onStop keeps the camera held only while the screen
		// is visible; startSpotAndShowRect begins detection and draws the scan box.
		mZXingView.startCamera();
		mZXingView.startSpotAndShowRect();
	}

	@Override
	public void onStop() {
		mZXingView.stopCamera();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		mZXingView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Detection restarts whenever a launched activity returns a result.
		mZXingView.startSpotAndShowRect();
	}

	@Override
	public void onScanQRCodeSuccess(String result) {


		Log.i("jdoe", "-result:" + result);
		vibrate2();

		// String.split drops trailing empty strings. "a\n2\nD7" gives three entries and calls
		// requestDeviceInfo("D7"). "a\n1\n" gives two entries and goes to the web route with the
		// whole text.
		String[] message = result.split("\n");
		List<String> results = new ArrayList<String>();
		for (int i = 0; i < message.length; i++) {
			results.add(message[i]);
		}
		if (results.size() > 2) {
			String abc = results.get(1);
			if (abc.equals("1")) {
				String uuid = results.get(2);
				Intent intent = new Intent(ScanActivity.this, ScanloginActivity.class);
				intent.putExtra("uuid", uuid);
				startActivity(intent);
			} else if (abc.equals("2")) {
				requestDeviceInfo(results.get(2));
			} else if (abc.equals("3")) {
				requestPositionInfo(results.get(2));
			}
			else {

				// The web route receives only the first line as myUrl when the second line matches
				// no known value.
				ARouter.getInstance().build("/app/WebHtmlActivity")
						.withString("myUrl",""+results.get(0))
						.navigation();//跳转到网页

			}
		} else {


			ARouter.getInstance().build("/app/WebHtmlActivity")
					.withString("myUrl",""+result)
					.navigation();//跳转到网页
		}
	}

	@Override
	public void onScanQRCodeOpenCameraError() {
		Log.e(TAG, "打开相机出错");
	}

	/**
	 * 震动
	 *
	 */
	public final void vibrate2() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(200L);    // 震动200毫秒
	}

	/**
	 * 环境亮度变化时调用，光线过暗时提示打开闪光灯
	 */
	@Override
	public void onCameraAmbientBrightnessChanged(boolean isDark) {
		// The dark-light tip is appended only if absent, so repeated dark callbacks don't stack
		// copies. When light returns, the text is cut at the tip's first index, which restores the
		// original text.
		String tipText = mZXingView.getScanBoxView().getTipText();
		String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
		if (isDark) {
			if (!tipText.contains(ambientBrightnessTip)) {
				mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
			}
		} else {
			if (tipText.contains(ambientBrightnessTip)) {
				tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
				mZXingView.getScanBoxView().setTipText(tipText);
			}
		}
	}

	/**
	 * No stored user means login opens and the scanner finishes.
	 */
	public final void requestDeviceInfo(String deviceCode) {
		List<UserInfo> userInfoList = ChatMessageDao.loadAll();

		if (userInfoList.size() <= 0) {
			startActivity(new Intent(ScanActivity.this, LoginActivity.class));
			finish();
			return;
		}
		String token = userInfoList.get(0).getToken();

		HttpParams params = new HttpParams();
		params.put("token", token);
		params.put("device_uuid", deviceCode);
		ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectObjectInfoOrPositionByUUID, new HttpCallback() {


			@Override
			public void onSuccess(String info) {
				// Only non-empty validated content passes, and the raw response is forwarded.
				// onError is empty, so a failed request leaves the scanner open with no feedback.
				String content = validateResponse(ScanActivity.this, info);
				if (TextUtils.isEmpty(content)) {
					return;
				}
				dispatchDeviceInfo(ScanActivity.this, info);

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete() {

			}

			@Override
			public void onError(String error) {

			}
		});
	}

	/**
	 * Both static helpers just forward the callback's raw response to the matching instance
	 * method.
	 */
	public static void dispatchDeviceInfo(ScanActivity obj, String params) {
		obj.openDeviceReport(params);
	}

	public static void dispatchPositionInfo(ScanActivity obj, String params) {
		obj.openPositionDetails(params);
	}

	/**
	 * Returns if "data" is missing or null. object_id must be an Integer, or the cast throws. With
	 * object_id 17 the extra deviceId is "17" and type is 2.
	 */
	public final void openDeviceReport(String info) {
		HashMap<String, Object> mDescribeObjectArray = CommonUtils.parseMap(info);
		if (!mDescribeObjectArray.containsKey("data")) return;
		JSONObject data = (JSONObject) mDescribeObjectArray.get("data");
		if (data == null) return;
		LinkedTreeMap<String, Object> map = CommonUtils.toLinkedTreeMap(data);
		int objectId = (int) map.get("object_id");
		String objectName = (String) map.get("object_name");
		String longitude = (String) map.get("longitude");
		String latitude = (String) map.get("latitude");
		// isEmpty covers null and "", so the only real change is null becoming "", which keeps
		// both extras non-null.
		if (TextUtils.isEmpty(longitude)) {
			longitude = "";
		}
		if (TextUtils.isEmpty(latitude)) {
			latitude = "";
		}
		Intent intent = ReportDoctorActivity.newIntent(this);
		intent.putExtra("deviceId", String.valueOf(objectId));
		intent.putExtra("object_name", objectName);
		intent.putExtra("type", 2);
		intent.putExtra("latitude", latitude);
		intent.putExtra("longitude", longitude);
		startActivity(intent);
	}

	public final void requestPositionInfo(String positionCode) {
		List<UserInfo> userInfoList = ChatMessageDao.loadAll();

		if (userInfoList.size() <= 0) {
			startActivity(new Intent(ScanActivity.this, LoginActivity.class));
			finish();
			return;
		}
		String token = userInfoList.get(0).getToken();

		HttpParams params = new HttpParams();
		params.put("token", token);
		params.put("position_uuid", positionCode);
		ApiRequests.postForm(params, MyBaseActivity.apiBaseUrl + ApiPaths.selectPositionByUUID, new HttpCallback() {


			@Override
			public void onSuccess(String info) {
				String content = validateResponse(ScanActivity.this, info);
				if (TextUtils.isEmpty(content)) {
					return;
				}
				dispatchPositionInfo(ScanActivity.this, info);

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete() {

			}

			@Override
			public void onError(String error) {

			}
		});
	}

	/**
	 * pos_id travels as the int object_id extra with type 1, so a repair tap on the details screen
	 * takes its first branch. The scanner stays open beneath that screen.
	 */
	public final void openPositionDetails(String info) {
		HashMap<String, Object> mDescribeObjectArray = CommonUtils.parseMap(info);
		if (!mDescribeObjectArray.containsKey("data")) return;
		JSONObject data = (JSONObject) mDescribeObjectArray.get("data");
		if (data == null) return;
		LinkedTreeMap<String, Object> map = CommonUtils.toLinkedTreeMap(data);
		int posId = (int) map.get("pos_id");
		String posName = (String) map.get("pos_name");
		Intent intent = PositionDetailsActivity.newIntent(this);
		intent.putExtra("pos_name", posName);
		intent.putExtra("object_id", posId);
		intent.putExtra("type", 1);
		startActivity(intent);
	}
}
