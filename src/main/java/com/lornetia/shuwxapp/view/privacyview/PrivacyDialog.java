/*
 * Shows the dialog_privacy layout in a dialog that neither the back key nor a tap outside can
 * close, so only the layout's own buttons can end it.
 */
package com.lornetia.shuwxapp.view.privacyview;

import android.app.Dialog;
import android.content.Context;

import com.lornetia.shuwxapp.R;

/**
 * 隐私协议弹框（tv_privacy_tips、btn_exit、btn_enter），须选择后才能关闭
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
