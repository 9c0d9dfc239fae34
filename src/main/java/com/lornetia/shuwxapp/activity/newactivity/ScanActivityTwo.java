/*
 * A scanner with the same camera lifecycle and dark-light tip handling as ScanActivity, except
 * every decoded result goes to ScanloginActivity. onCreate binds the views and sets this activity
 * as the ZXingView delegate. onStart and onStop start and stop the camera. The first successful
 * decode sends the whole text as "uuid" and finishes this screen, so each launch handles exactly
 * one scan.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class ScanActivityTwo extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener {
	public static final String TAG = ScanActivityTwo.class.getSimpleName();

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
		// This looks the view up again under the id ButterKnife already bound; the delegate has to
		// be set before onStart starts the camera.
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
		// Starting in onStart and stopping in onStop means the camera is held only while visible.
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
		// The view is released before super.onDestroy tears the activity down.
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
		Log.i(TAG, "result:" + result);
		vibrate3();

		String[] message = result.split("\n");
		List<String> results = new ArrayList<String>();
		for(int i = 0;i<message.length;i++) {
			results.add(message[i]);

		}

		// The full decoded text, newlines included, becomes the uuid, whereas ScanActivity passes
		// only the third line.
		Intent intent = new Intent(this, ScanloginActivity.class);
		intent.putExtra("uuid",result);
		startActivity(intent);

		// Finishing right after the launch means back from the login screen skips this scanner.
		finish();
	}

	@Override
	public void onScanQRCodeOpenCameraError() {
		Log.e(TAG, "打开相机出错");
	}

	/**
	 * 震动
	 *
	 */
	public final void vibrate3() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(200L);    // 震动200毫秒
	}

	/**
	 * 环境亮度变化时调用，光线过暗时提示打开闪光灯
	 */
	@Override
	public void onCameraAmbientBrightnessChanged(boolean isDark) {
		// The tip is appended once while dark and cut off at its first index when light returns,
		// leaving the original text.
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
}
