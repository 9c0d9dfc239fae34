package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the compare table. getItemType is 0 for a first-level row and 1 for a second-level row.
 */
public interface CompareTableItem extends MultiItemEntity {
}
