package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Callback for a click on a view inside a list item, as opposed to the whole item.
 */
public interface ItemChildClickListener {
    /**
     * callback method to be invoked when a child view of an item has been
     * clicked
     *
     * @param adapter  The BaseQuickAdapter bound to the RecyclerView.
     * @param view     The view within the ItemView that was clicked
     * @param position The position of the clicked itemView within the adapter's data set
     */
    void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position);
}
