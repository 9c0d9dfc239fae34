// Stand-in for the second mp4compose filter of MainActivity's group.
package unnamed;

public class FilterStageTwo extends GlFilter {
}
