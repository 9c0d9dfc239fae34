/*
 * Three lists for a banner; entries at the same index belong together.
 */
package unnamed;

import java.util.List;

/**
 * Image addresses for a banner, with one title or description per image.
 */
public class BannerData {

    public List<String> images;
    public List<String> titles;
    public List<String> descriptions;
}
