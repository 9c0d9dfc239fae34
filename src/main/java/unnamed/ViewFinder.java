package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * butterknife.internal.Utils under the name the _ViewBinding classes use, with the finder names they call.
 * castView also finds: View.findViewById returns the view itself when it carries the id.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static View findView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findRequiredView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findViewAs(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T find(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T bindView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T c(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(view, id, who, cls);
    }
}
