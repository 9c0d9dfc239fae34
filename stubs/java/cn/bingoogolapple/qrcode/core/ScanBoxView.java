// Stand-in for bga-qrcode's ScanBoxView: the scan frame, holding the tip text shown under it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.View;

public class ScanBoxView extends View {
    public String tipText = "";

    public ScanBoxView(Context context) {
        super(context);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }
}
