// Stand-in for Alibaba anet's bandwidth monitor (class b, as dead bundled code names it): keeps the last sample.
package anet.channel.monitor;

public class b {
    public static final b instance = new b();
    public long start;
    public long end;
    public long size;

    public static b a() {
        return instance;
    }

    public void a(long start, long end, long size) {
        this.start = start;
        this.end = end;
        this.size = size;
    }
}
