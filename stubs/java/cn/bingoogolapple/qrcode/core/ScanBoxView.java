// Stand-in for bga-qrcode's ScanBoxView: the scan frame, showing its tip text.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.widget.TextView;

public class ScanBoxView extends TextView {
    public String tipText = "";

    public ScanBoxView(Context context) {
        super(context);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        setText(tipText);
    }
}
