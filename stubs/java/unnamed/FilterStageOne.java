// Stand-in for the first mp4compose filter of MainActivity's group.
package unnamed;

public class FilterStageOne extends GlFilter {
}
