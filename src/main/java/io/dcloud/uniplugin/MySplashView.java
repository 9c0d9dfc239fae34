/*
 * Supplies the mini-program startup screen: a white FrameLayout holding a full-size, centered
 * ImageView whose drawable Glide loads according to CommonUtils.getDataVersion(). The layout is
 * kept in the splashView field, so onCloseSplash can later remove that same view from the
 * container it is given.
 */
package io.dcloud.uniplugin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lornetia.shuwxapp.R;
import com.bumptech.glide.Glide;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

import unnamed.CommonUtils;

/**
 * 小程序启动的自定义画面
 **/

public class MySplashView implements IDCUniMPAppSplashView {
    public FrameLayout splashView;
    @Override
    public View getSplashView(Context context, String appid) {
        splashView = new FrameLayout(context);
        splashView.setBackgroundColor(Color.WHITE);
        ImageView imageView = new ImageView(context);

        // Any version other than 1 or 2 loads no image, leaving a plain white screen.
        if (CommonUtils.getDataVersion() == 2){
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.xzsminisplash))
                    .into(imageView);
        }
        if (CommonUtils.getDataVersion() == 1){
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.minisplash))
                    .into(imageView);
        }
        // -1 is MATCH_PARENT, so the image fills both width and height.
        FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(-1, -1);
        imageLp.gravity = Gravity.CENTER;
        splashView.addView(imageView, imageLp);

        return splashView;
    }
    @Override
    public void onCloseSplash(ViewGroup splashview) {
        if (splashview != null) {
            // Each getSplashView call overwrites the field, so only the most recently built view
            // is removed.
            splashview.removeView(splashView);
        }
    }
}
