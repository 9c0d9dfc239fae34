/*
 * A class-tagged event holding a refresh flag and a page number; page is kept as given, with no
 * range check.
 */
package unnamed;

import java.util.List;

/**
 * The list of tabs to update is not stored.
 */
public class OrderPagingEvent extends ClassEvent {
    public boolean refresh;
    public int page;

    public OrderPagingEvent(Class<?> clazz, boolean refresh, List<String> tabs, int page) {
        super(clazz);
        this.refresh = refresh;
        this.page = page;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public int getPage() {
        return page;
    }
}
