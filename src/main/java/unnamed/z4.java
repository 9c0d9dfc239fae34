package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * butterknife.internal.Utils under a short name: b = findRequiredView, c = findRequiredViewAsType, a = castView.
 */
public final class z4 {

    private z4() {
    }

    public static View b(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T c(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T a(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
