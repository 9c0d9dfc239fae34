// Stand-in for mp4compose's GlFilter: a picture effect (the stand-in composer draws no frames, so it changes nothing).
package unnamed;

public class GlFilter {
}
