package unnamed;

/**
 * EventBus's default bus under a short name: c() = the bus, p = register, r = unregister, l = post,
 * j = isRegistered. Every bus name in the app hands on to the one org.greenrobot.eventbus.EventBus.getDefault().
 */
public class qo0 {

    private static final qo0 INSTANCE = new qo0();

    public static qo0 c() {
        return INSTANCE;
    }

    public void p(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
    }

    public void r(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
    }

    public void l(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    public boolean j(Object subscriber) {
        return org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber);
    }
}
