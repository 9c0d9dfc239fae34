/*
 * AddressSource over a fixed list; getItems returns the same list reference it was given.
 */
package unnamed;

import java.util.List;

public class PlanList implements AddressSource {
    public final List<Address> items;

    public PlanList(List<Address> addrs) {
        items = addrs;
    }

    @Override
    public List<Address> getItems() {
        return items;
    }
}
