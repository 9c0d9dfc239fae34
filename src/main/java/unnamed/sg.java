/*
 * Single-method callback that takes a BaseQuickAdapter, a view and a position, and returns a
 * boolean.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface sg {
    boolean a(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position);
}
