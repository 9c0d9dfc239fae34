// Stand-in for DCloud's mini-program host screen: shows the splash view of the started mini program.
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class DCUniMPActivity extends Activity {
    public static final String EXTRA_APPID = "appid";
    public static final String EXTRA_SPLASH = "splash";

    public FrameLayout root;
    public IDCUniMPAppSplashView splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        setContentView(root);
        String appid = getIntent().getStringExtra(EXTRA_APPID);
        try {
            splash = (IDCUniMPAppSplashView) Class.forName(getIntent().getStringExtra(EXTRA_SPLASH)).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // onCloseSplash is never called here, while the SDK calls it to remove the splash view
        // once the mini program is ready.
        root.addView(splash.getSplashView(this, appid));
    }
}
