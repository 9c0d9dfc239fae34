// Stand-in for mp4compose's GlFilterGroup: effects applied one after another.
package unnamed;

import java.util.Arrays;
import java.util.List;

public class GlFilterGroup extends GlFilter {
    public final List<GlFilter> filters;

    public GlFilterGroup(GlFilter... filters) {
        this.filters = Arrays.asList(filters);
    }
}
