/*
 * Two lists, matched by index: tip i goes with picture i.
 */
package unnamed;

import java.util.List;

/**
 * Picture addresses for a banner, with one tip per picture.
 */
public class BannerModel {

    public List<String> pictures;
    public List<String> tips;
}
