/*
 * Supplies, through one method, the list of Address values to connect to.
 */
package unnamed;

import java.util.List;

/**
 * Gives the addresses that a connection may be opened to.
 */
public interface AddressSource {
    List<Address> getItems();
}
