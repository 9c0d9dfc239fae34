/*
 * Callback that receives a Date and the View to bind it into.
 */
package unnamed;

import android.view.View;

import java.util.Date;

public interface DateBindListener {

    void bindDate(Date date, View dateView);
}
