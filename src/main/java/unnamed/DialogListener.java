package unnamed;

import android.app.Dialog;

/**
 * Callbacks for a dialog being shown or failing to load.
 */
public interface DialogListener {
    /**
     * 显示回调
     * @param dialog 对话框
     */
    void onShow(Dialog dialog);

    /**
     * 加载失败回调
     * @param dialog           对话窗口
     * @param errorCode       错误代码.
     * @param message            错误描述
     */
    void onFailure(Dialog dialog, int errorCode, String message);
}
