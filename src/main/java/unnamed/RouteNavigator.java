package unnamed;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter under the name the app uses. ARouter is final, so this hands each call on to it.
 */
public final class RouteNavigator {

    private static final RouteNavigator INSTANCE = new RouteNavigator();

    private RouteNavigator() {
    }

    public static RouteNavigator getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }

    public <T> T navigation(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }
}
