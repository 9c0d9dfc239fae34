package unnamed;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

/**
 * Instances of this class handle messages for single {@link WheelView} instance.
 */
public final class WheelHandler extends Handler {

    /**
     * The {@link WheelView} this handler works on.
     */
    public final WheelView wheelView;

    /**
     * Constructor for handler.
     *
     * @param wheelView the {@link WheelView} this handler works on.
     */
    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    /*
     * what == 1000 redraws the view, what == 2000 starts a fling
     * action, what == 3000 calls onItemSelected() on the view.
     */
    @Override
    public final void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case 1000:
                wheelView.invalidate();
                break;

            case 2000:
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;

            case 3000:
                // There is no break here, but the fall-through is harmless because default only
                // breaks.
                wheelView.onItemSelected();
            default:
                break;
        }
    }
}
